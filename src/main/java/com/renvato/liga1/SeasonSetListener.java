/*
 * Confirm button of the season picker dialog.
 */
package com.renvato.liga1;

import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.renvato.liga1.data.LeagueDataManager;
import com.renvato.liga1.model.Standings;

/** Loads the picked season and closes the picker. */
class SeasonSetListener implements View.OnClickListener {
	final MainScreenActivity activity;
	final NumberPicker picker;
	final Dialog dialog;

	SeasonSetListener(MainScreenActivity activity, NumberPicker picker, Dialog dialog) {
		this.activity = activity;
		this.picker = picker;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (LeagueDataManager.getInstance().getSeasons() != null) {
			// The picker's value is used as a list index, so its range must run from 0 to the
			// season count minus one. The season is then loaded by its id, not by its index.
			Standings season = (Standings) LeagueDataManager.getInstance().getSeasons().get(picker.getValue());
			activity.onLeagueSelected(season.getSeasonId());
		}
		// The dialog is dismissed even when no season list is loaded.
		dialog.dismiss();
	}
}
