/*
 * Parses a team's season row and looks up its team id in the season's team map. Rows are ordered
 * by group, then by team id.
 */
package com.renvato.liga1.model;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.Map;

/** A team's row of the season: its group and the zone it stands in. */
public class RankingEntry implements Serializable, Comparable {

	private Team team;
	private int group;
	private int zone;
	private int legendId;

	public RankingEntry(JSONObject json, Map teams) {
		team = (Team) teams.get(json.optInt("team"));
		group = json.optInt("group");
		zone = json.optInt("zone");
		legendId = json.optInt("legendId");
	}

	public Team getTeam() {
		return team;
	}

	public int getGroup() {
		return group;
	}

	public int getZone() {
		return zone;
	}

	public int getLegendId() {
		return legendId;
	}

	@Override
	public int compareTo(Object other) {
		RankingEntry entry = (RankingEntry) other;
		if (group != entry.group) {
			// Example: group 1 against group 2 gives -1, so group 1 sorts first. Within a group,
			// lower team ids come first.
			return group - entry.group;
		}
		return team.getId() - entry.team.getId();
	}
}
