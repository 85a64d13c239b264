/*
 * Same logging and progress hiding as LeagueErrorListener, used for the season request.
 */
package com.renvato.liga1;

/** A failed season load stops the progress and leaves what is shown. */
class MatchesErrorListener extends LeagueErrorListener {

	MatchesErrorListener(MainScreenActivity activity) {
		super(activity);
	}
}
