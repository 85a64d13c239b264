/*
 * Stage button: opens StagesActivity for a result under request code 400, which the main screen
 * must match when the pick comes back.
 */
package com.renvato.liga1;

import android.content.Intent;
import android.view.View;

class StageButtonListener implements View.OnClickListener {
	final MainScreenActivity activity;

	StageButtonListener(MainScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivityForResult(new Intent(activity, StagesActivity.class), 400);
	}
}
