/*
 * Holds one row of the ranking list. Header and legend rows carry only their flags and a title.
 * Team rows hold one stage's figures from a feed array, plus the RankingEntry that callers attach
 * later through setEntry. compareTo reads the group from that entry, so every row must have one
 * before the list is sorted.
 */
package com.renvato.liga1.model;

import org.json.JSONArray;

import java.io.Serializable;

/**
 * A row of the ranking list: a section header, a team's figures after one stage, or a legend
 * row drawn as a footer.
 */
public class RankingItem implements Serializable, Comparable {

	private boolean header;
	private boolean legend;
	private String title;
	private RankingEntry entry;
	private int stage;
	private int teamId;
	private int matchesPlayed;
	private int wins;
	private int draws;
	private int losses;
	private int goalsFor;
	private int goalsAgainst;
	private int points;

	public RankingItem() {
	}

	/** The feed's row: [stage, team, played, won, drawn, lost, goals for, goals against, points]. */
	public RankingItem(JSONArray json) {
		stage = json.optInt(0);
		// This is the team id as the feed gives it; getTeam reads the team from the entry instead.
		teamId = json.optInt(1);
		matchesPlayed = json.optInt(2);
		wins = json.optInt(3);
		draws = json.optInt(4);
		losses = json.optInt(5);
		goalsFor = json.optInt(6);
		goalsAgainst = json.optInt(7);
		points = json.optInt(8);
	}

	public boolean isHeader() {
		return header;
	}

	public void setHeader(boolean header) {
		this.header = header;
	}

	public boolean isFooter() {
		return legend;
	}

	public void setLegend(boolean legend) {
		this.legend = legend;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public RankingEntry getEntry() {
		return entry;
	}

	public void setEntry(RankingEntry entry) {
		this.entry = entry;
	}

	public Team getTeam() {
		// setEntry must have been called first, because the team comes from the entry and not from
		// teamId.
		return entry.getTeam();
	}

	public int getStage() {
		return stage;
	}

	public int getTeamId() {
		return teamId;
	}

	public int getMatchesPlayed() {
		return matchesPlayed;
	}

	public int getWins() {
		return wins;
	}

	public int getDraws() {
		return draws;
	}

	public int getLosses() {
		return losses;
	}

	public int getGoalsFor() {
		return goalsFor;
	}

	public int getGoalsAgainst() {
		return goalsAgainst;
	}

	public int getPoints() {
		return points;
	}

	/** Group first, then points, goal difference and goals scored, best first. */
	@Override
	public int compareTo(Object other) {
		RankingItem item = (RankingItem) other;
		if (entry.getGroup() != item.entry.getGroup()) {
			return entry.getGroup() - item.entry.getGroup();
		}
		if (points != item.points) {
			// The reversed operands put more points first. Example: 10 against 7 gives 7 - 10 =
			// -3, so the 10-point row sorts first.
			return item.points - points;
		}
		if (goalsFor - goalsAgainst != item.goalsFor - item.goalsAgainst) {
			// Example: a difference of 5-2=3 against 4-3=1 gives 1 - 3 = -2, so the better
			// difference sorts first. Rows with equal differences fall through to goals scored,
			// which also sorts descending.
			return (item.goalsFor - item.goalsAgainst) - (goalsFor - goalsAgainst);
		}
		return item.goalsFor - goalsFor;
	}
}
