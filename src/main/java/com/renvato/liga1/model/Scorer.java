/*
 * Parses one scorer row from a feed array by column position and looks up the team column in the
 * season's team map. An id that is not in the map leaves the team null.
 */
package com.renvato.liga1.model;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.Map;

/** A player's goals in the season up to one stage. */
public class Scorer implements Serializable {

	private int stage;
	private String player;
	private Team team;
	private int goals;

	/** The feed's row: [stage, player, team, goals]. */
	public Scorer(JSONArray json, Map teams) {
		stage = json.optInt(0);
		player = json.optString(1);
		team = (Team) teams.get(json.optInt(2));
		goals = json.optInt(3);
	}

	public int getStage() {
		return stage;
	}

	public String getPlayer() {
		return player;
	}

	public Team getTeam() {
		return team;
	}

	public int getGoals() {
		return goals;
	}
}
