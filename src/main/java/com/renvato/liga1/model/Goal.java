/*
 * Holds one goal read from a feed object: the scorer, the minute as text, and whether the home
 * side scored.
 */
package com.renvato.liga1.model;

import org.json.JSONObject;

import java.io.Serializable;

/** A goal of one match, as listed in the result popup. */
public class Goal implements Serializable {

	private String player;
	private String minute;
	private boolean home;

	public Goal(JSONObject json) {
		player = json.optString("player");
		minute = json.optString("minute");
		// A missing key reads as false, so that goal counts for the away side.
		home = json.optBoolean("home");
	}

	public String getPlayer() {
		return player;
	}

	public String getMinute() {
		return minute;
	}

	public boolean isHome() {
		return home;
	}
}
