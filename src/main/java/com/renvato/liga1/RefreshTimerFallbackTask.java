/*
 * Adds no behaviour of its own; a TimerTask instance can be scheduled only once.
 */
package com.renvato.liga1;

/** The same reload, scheduled on a new timer once the first was cancelled. */
class RefreshTimerFallbackTask extends RefreshTimerTask {

	RefreshTimerFallbackTask(MainScreenActivity activity) {
		super(activity);
	}
}
