/*
 * Season button: each tap asks the main screen to open its season picker dialog.
 */
package com.renvato.liga1;

import android.view.View;

class SeasonPickerListener implements View.OnClickListener {
	final MainScreenActivity activity;

	SeasonPickerListener(MainScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showSeasonPicker();
	}
}
