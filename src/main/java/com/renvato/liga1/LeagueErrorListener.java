/*
 * Error side of the league request for MainScreenActivity; MatchesErrorListener reuses it
 * unchanged.
 */
package com.renvato.liga1;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A failed load stops the progress and leaves what is shown. */
class LeagueErrorListener implements Response.ErrorListener {
	final MainScreenActivity activity;

	LeagueErrorListener(MainScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("MainScreenActivity", String.valueOf(error));
		// Hiding the progress is the only state change; no data is cleared.
		activity.hideProgress();
	}
}
