/*
 * Builds the two feed requests from a shared base address: a league's season list, and one season
 * with its matches.
 */
package com.renvato.liga1.network;

import com.android.volley.Response;

public class RequestFactory {

	private static final String FEED_URL = "http://feed.apps.example/liga1/";
	private static RequestFactory instance;

	/**
	 * The factory is created on the first call and shared by every caller after that.
	 */
	public static RequestFactory getInstance() {
		if (instance == null) {
			instance = new RequestFactory();
		}
		return instance;
	}

	/** The league's season list. */
	public DataRequest createSeasonRequest(int leagueId, Response.Listener listener,
			Response.ErrorListener errorListener) {
		return new DataRequest(FEED_URL + leagueId + "/seasons.json", true, listener, errorListener);
	}

	/** One season with its matches. */
	public DataRequest createMatchesRequest(int leagueId, int season, Response.Listener listener,
			Response.ErrorListener errorListener) {
		// Example: league 7 and season 3 give the base followed by "7/3.json", and the reply is
		// parsed as a Standings.
		return new DataRequest(FEED_URL + leagueId + "/" + season + ".json", false, listener, errorListener);
	}
}
