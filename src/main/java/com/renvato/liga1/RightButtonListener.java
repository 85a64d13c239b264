/*
 * Forward stage arrow: LeftButtonListener with direction true.
 */
package com.renvato.liga1;

class RightButtonListener extends LeftButtonListener {

	RightButtonListener(MainScreenActivity activity) {
		super(activity, true);
	}
}
