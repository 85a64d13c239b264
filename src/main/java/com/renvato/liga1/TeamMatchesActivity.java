/*
 * Opens a team's page from anywhere: show packs the team into the intent, and onCreate builds a
 * TabHost whose two tabs hold fragments.
 */
package com.renvato.liga1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.renvato.copa.america.R;
import com.renvato.liga1.fragments.TeamFixturesFragment;
import com.renvato.liga1.fragments.TeamMatchesFragment;
import com.renvato.liga1.model.Team;

/** A team's page: its matches and its fixtures in two tabs. */
public class TeamMatchesActivity extends BaseActivity {

	public static void show(Context context, Team team) {
		Intent intent = new Intent(context, TeamMatchesActivity.class);
		// Two extras go in, extra_team_id and extra_team_name; only the name is read here, for the
		// title.
		intent.putExtra("extra_team_id", team.getId());
		intent.putExtra("extra_team_name", team.getName());
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.team_matches_layout);
		setTitle(getIntent().getStringExtra("extra_team_name"));
		TabHost tabHost = (TabHost) findViewById(R.id.tabHost);
		// setup must run before any tab is added, because this TabHost comes from a layout rather
		// than a TabActivity.
		tabHost.setup();
		// The tab fragments are placed in the realtabcontent container, not in the empty views
		// from TabContentFactory.
		TabManager tabManager = new TabManager(this, tabHost, R.id.realtabcontent);
		tabManager.addTab(tabHost.newTabSpec("tab_team_matches").setIndicator(
				getString(R.string.team_matches_tab1_title)), TeamMatchesFragment.class, null, false);
		tabManager.addTab(tabHost.newTabSpec("tab_team_fixtures").setIndicator(
				getString(R.string.team_matches_tab2_title)), TeamFixturesFragment.class, null, true);
	}
}
