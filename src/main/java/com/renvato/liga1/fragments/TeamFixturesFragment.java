/*
 * Shows one team's fixtures. onCreateView reads the team id from the host activity's intent
 * extras, looks up that team's list in DataManager's team fixtures and binds it through
 * TeamFixturesAdapter, which reads teamId back from this fragment to style rows. The refresh
 * callback does nothing.
 */
package com.renvato.liga1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvato.copa.america.R;
import com.renvato.liga1.TeamMatchesActivity;
import com.renvato.liga1.data.DataManager;

import java.util.List;

/**
 * Shows the fixtures of the team passed in the activity extras.
 */
public class TeamFixturesFragment extends android.support.v4.app.Fragment implements uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher.OnRefreshListener {

	private View rootView; 
	private ListView matchesList;
	private TeamFixturesAdapter adapter;
	private TeamMatchesActivity activity;


	

	/**
	 * Package-visible so the adapter can read it. It stays 0 when the intent has no extras and is
	 * -1 when the extra is missing.
	 */
	int teamId; 




	// Inflates the layout and fills the list with the team's fixtures
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.team_matches_fragment, container, false);
		this.matchesList = (ListView) rootView.findViewById(R.id.teamMatchesList);

		// The host must be a TeamMatchesActivity or the cast throws.
		this.activity = (TeamMatchesActivity) getActivity();
		Bundle resBundle = this.activity.getIntent().getExtras();
		if (resBundle != null) {
			this.teamId = resBundle.getInt("extra_team_id", -1);
			// A negative id or an absent fixtures collection leaves the list with no adapter, so
			// it shows nothing.
			if (this.teamId >= 0 && DataManager.getInstance().getTeamFixtures() != null) {
				this.adapter = new TeamFixturesAdapter(this, this.getActivity(), (List) DataManager.getInstance().getTeamFixtures().get(this.teamId));
				if (this.matchesList != null) {
					this.matchesList.setAdapter(this.adapter);
				}
			}

		}


		return rootView;
	}

	@Override
	public void onRefreshStarted(View view) {
	}


	@Override
	public void onDestroy() {

		super.onDestroy();
	}	



}
