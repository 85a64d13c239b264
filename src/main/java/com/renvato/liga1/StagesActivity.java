/*
 * Shows the stage titles from LeagueDataManager in a plain list built in code, with no layout
 * file.
 */
package com.renvato.liga1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvato.liga1.data.LeagueDataManager;
import com.renvato.liga1.model.Stage;

import java.util.ArrayList;

/** Lists the season's stages; the picked one goes back as extra current_stage (1-based). */
public class StagesActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList titles = new ArrayList();
		// With no stages built, getStageCount is 0 and the list is empty.
		for (int i = 0; i < LeagueDataManager.getInstance().getStageCount(); i++) {
			titles.add(((Stage) LeagueDataManager.getInstance().getStages().get(i)).getTitle());
		}
		ListView listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(this);
		setContentView(listView);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The row position is 0-based, and adding 1 matches getCurrentStage's numbering, so a tap
		// on the third row returns 3. Leaving with Back sets no result, so the caller gets
		// RESULT_CANCELED.
		setResult(Activity.RESULT_OK, new Intent().putExtra("current_stage", position + 1));
		finish();
	}
}
