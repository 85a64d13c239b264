/*
 * Success side of the league request: the league is stored first, and then the main screen moves
 * on to its season.
 */
package com.renvato.liga1;

import com.android.volley.Response;
import com.renvato.liga1.data.PreferencesManager;
import com.renvato.liga1.model.League;

/** Keeps the season list, selects its default season and loads that season's matches. */
class LeagueLoadListener implements Response.Listener {
	final MainScreenActivity activity;
	final int priority;

	LeagueLoadListener(MainScreenActivity activity, int priority) {
		this.activity = activity;
		this.priority = priority;
	}

	@Override
	public void onResponse(Object response) {
		League league = (League) response;
		PreferencesManager.getInstance().put("current_league", league);
		// The league is written to storage before loadCurrentLeague runs, and currentLeague is
		// read only after that call returns, so the season loaded is the one the call left
		// selected.
		activity.loadCurrentLeague();
		activity.loadLeague(league.getId(), activity.currentLeague, priority);
	}
}
