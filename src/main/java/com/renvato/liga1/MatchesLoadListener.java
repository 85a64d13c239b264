/*
 * Each season request gets its own listener, which carries the season it asked for.
 */
package com.renvato.liga1;

import com.android.volley.Response;
import com.renvato.liga1.model.Standings;

/** Hands the loaded season to the main screen, unless another season was picked meanwhile. */
class MatchesLoadListener implements Response.Listener {
	final MainScreenActivity activity;
	final int season;

	MatchesLoadListener(MainScreenActivity activity, int season) {
		this.activity = activity;
		this.season = season;
	}

	@Override
	public void onResponse(Object response) {
		Standings standings = (Standings) response;
		standings.setLeagueId(season);
		// Example: season 5 is requested, then season 6. When the reply for 5 arrives,
		// currentLeague is 6 and that reply is dropped, although it was still stamped.
		if (season == activity.currentLeague) {
			activity.onSeasonLoaded(standings);
		}
	}
}
