/*
 * Parses one season object from the feed. Teams are built first and indexed by id, and the rows,
 * matches and scorers parsed after them look up their teams in that index, so they all share the
 * same Team instances. The same class serves both a season-list entry and a loaded season. Only
 * the presence of the matches array tells them apart.
 */
package com.renvato.liga1.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * One season of the league. An entry of the season list has no matches (null) until the season
 * itself is loaded; a loaded season whose feed lists no matches is empty.
 */
public class Standings implements Serializable {

	private int seasonId;
	private int leagueId;
	private String name;
	private String format;
	private boolean knockout;
	private int splitStage;
	private int firstZoneStart;
	private int firstZoneEnd;
	private int secondZoneStart;
	private int secondZoneEnd;
	private int thirdZoneStart;
	private ArrayList stages = new ArrayList();
	private ArrayList teams = new ArrayList();
	private ArrayList rows = new ArrayList();
	private ArrayList ranking = new ArrayList();
	private ArrayList matches;
	private ArrayList scorers = new ArrayList();

	public Standings(JSONObject json) throws JSONException {
		// The id is required: a missing id throws JSONException and fails the whole reply.
		seasonId = json.getInt("id");
		name = json.optString("name");
		format = json.optString("format");
		knockout = json.optBoolean("knockout");
		splitStage = json.optInt("splitStage");
		firstZoneStart = json.optInt("firstZoneStart");
		firstZoneEnd = json.optInt("firstZoneEnd");
		secondZoneStart = json.optInt("secondZoneStart");
		secondZoneEnd = json.optInt("secondZoneEnd");
		thirdZoneStart = json.optInt("thirdZoneStart");
		JSONArray array = json.optJSONArray("stages");
		for (int i = 0; array != null && i < array.length(); i++) {
			stages.add(array.getString(i));
		}
		HashMap teamsById = new HashMap();
		array = json.optJSONArray("teams");
		for (int i = 0; array != null && i < array.length(); i++) {
			Team team = new Team(array.getJSONObject(i));
			teams.add(team);
			// The keys are boxed ints, matching the boxed ints that the entries, matches and
			// scorers use for their lookups.
			teamsById.put(team.getId(), team);
		}
		array = json.optJSONArray("rows");
		for (int i = 0; array != null && i < array.length(); i++) {
			// getJSONObject throws if an element is not an object, which fails the whole season.
			rows.add(new RankingEntry(array.getJSONObject(i), teamsById));
		}
		array = json.optJSONArray("ranking");
		for (int i = 0; array != null && i < array.length(); i++) {
			// Ranking rows are arrays of figures; no RankingEntry is attached to them here.
			ranking.add(new RankingItem(array.getJSONArray(i)));
		}
		array = json.optJSONArray("matches");
		// matches stays null when the key is absent, unlike the other lists, which start empty.
		if (array != null) {
			matches = new ArrayList();
			for (int i = 0; i < array.length(); i++) {
				matches.add(new Match(array.getJSONObject(i), teamsById));
			}
		}
		array = json.optJSONArray("scorers");
		for (int i = 0; array != null && i < array.length(); i++) {
			scorers.add(new Scorer(array.getJSONArray(i), teamsById));
		}
	}

	public int getSeasonId() {
		return seasonId;
	}

	/**
	 * The constructor never sets leagueId, so it stays 0 until this is called.
	 */
	public void setLeagueId(int leagueId) {
		this.leagueId = leagueId;
	}

	public String getName() {
		return name;
	}

	public String getFormat() {
		return format;
	}

	public boolean isKnockout() {
		return knockout;
	}

	/** A loaded season with no matches. */
	public boolean isEmpty() {
		// Example: an entry without "matches" gives false, a "matches": [] array gives true, and a
		// season with one match gives false.
		return matches != null && matches.isEmpty();
	}

	public int getSplitStage() {
		return splitStage;
	}

	public int getFirstZoneStart() {
		return firstZoneStart;
	}

	public int getFirstZoneEnd() {
		return firstZoneEnd;
	}

	public int getSecondZoneStart() {
		return secondZoneStart;
	}

	public int getSecondZoneEnd() {
		return secondZoneEnd;
	}

	public int getThirdZoneStart() {
		return thirdZoneStart;
	}

	public ArrayList getStages() {
		return stages;
	}

	public ArrayList getTeams() {
		return teams;
	}

	public ArrayList getRows() {
		return rows;
	}

	public ArrayList getRanking() {
		return ranking;
	}

	public ArrayList getMatches() {
		// Returns null for a season that has not been loaded.
		return matches;
	}

	public ArrayList getScorers() {
		return scorers;
	}
}
