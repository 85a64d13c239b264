/*
 * Runnable posted to the UI thread by RefreshTimerTask; it calls loadMatches with 1.
 */
package com.renvato.liga1;

/** Reloads the league and the shown season. */
class SyncTask implements Runnable {
	final MainScreenActivity activity;

	SyncTask(MainScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadMatches(1);
	}
}
