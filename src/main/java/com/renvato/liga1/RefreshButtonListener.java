/*
 * Manual refresh button: each tap calls reloadAll on the main screen.
 */
package com.renvato.liga1;

import android.view.View;

class RefreshButtonListener implements View.OnClickListener {
	final MainScreenActivity activity;

	RefreshButtonListener(MainScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.reloadAll();
	}
}
