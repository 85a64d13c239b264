/*
 * One listener class serves both stage arrows; the flag passed to moveStage picks the way.
 */
package com.renvato.liga1;

import android.view.View;

/** Steps to the stage before, or after for RightButtonListener. */
class LeftButtonListener implements View.OnClickListener {
	final MainScreenActivity activity;
	final boolean direction;

	LeftButtonListener(MainScreenActivity activity) {
		// false is the step back; RightButtonListener passes true.
		this(activity, false);
	}

	LeftButtonListener(MainScreenActivity activity, boolean direction) {
		this.activity = activity;
		this.direction = direction;
	}

	@Override
	public void onClick(View view) {
		activity.moveStage(direction);
	}
}
