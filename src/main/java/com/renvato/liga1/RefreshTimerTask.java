/*
 * Timer callbacks run on the timer's own thread, so the reload is posted to the UI thread, where
 * the activity's views may be changed.
 */
package com.renvato.liga1;

import java.util.TimerTask;

/** Reloads on the UI thread each time the refresh timer fires. */
class RefreshTimerTask extends TimerTask {
	final MainScreenActivity activity;

	RefreshTimerTask(MainScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new SyncTask(activity));
	}
}
