/*
 * Live preview while the season picker scrolls.
 */
package com.renvato.liga1;

import android.widget.NumberPicker;

import com.renvato.liga1.data.LeagueDataManager;
import com.renvato.liga1.model.Standings;

/** Shows the season being picked on the season button. */
class SeasonValueListener implements NumberPicker.OnValueChangeListener {
	final MainScreenActivity activity;

	SeasonValueListener(MainScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldValue, int newValue) {
		// newValue is an index into the same season list that SeasonSetListener reads; on cancel,
		// SeasonCancelListener restores the name.
		Standings season = (Standings) LeagueDataManager.getInstance().getSeasons().get(newValue);
		activity.seasonPickerButton.setText(season.getName());
	}
}
