/*
 * Parses the league object of the season-list reply into its id, its default season and one
 * Standings per entry of its seasons array.
 */
package com.renvato.liga1.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/** The league's season list; its seasons carry no matches until each is loaded. */
public class League implements Serializable {

	private int id;
	private int defaultSeason;
	private ArrayList seasons = new ArrayList();

	public League(JSONObject json) throws JSONException {
		// getInt makes the id required. A missing id, or a season entry without one, throws
		// JSONException and fails the whole reply.
		id = json.getInt("id");
		// This is 0 when the feed gives no default season.
		defaultSeason = json.optInt("defaultSeason");
		JSONArray array = json.optJSONArray("seasons");
		for (int i = 0; array != null && i < array.length(); i++) {
			seasons.add(new Standings(array.getJSONObject(i)));
		}
	}

	public int getId() {
		return id;
	}

	public int getDefaultSeason() {
		return defaultSeason;
	}

	public ArrayList getSeasons() {
		return seasons;
	}
}
