/*
 * Cancel button of the season picker dialog.
 */
package com.renvato.liga1;

import android.app.Dialog;
import android.view.View;

import com.renvato.liga1.data.LeagueDataManager;
import com.renvato.liga1.model.Standings;

/** Keeps the current season: its name goes back on the season button. */
class SeasonCancelListener implements View.OnClickListener {
	final MainScreenActivity activity;
	final Dialog dialog;

	SeasonCancelListener(MainScreenActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// SeasonValueListener rewrites the button while the picker scrolls; this puts back the
		// name of currentLeague's season. If that id is not in the season list, the scrolled name
		// stays.
		Standings season = LeagueDataManager.getInstance().getLeague(activity.currentLeague);
		if (season != null) {
			activity.seasonPickerButton.setText(season.getName());
		}
		dialog.dismiss();
	}
}
