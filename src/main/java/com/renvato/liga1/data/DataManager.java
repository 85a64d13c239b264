/*
 * Holds the selected season, its stages and each team's matches. getInstance always returns the
 * LeagueDataManager singleton, so both classes share one object.
 */
package com.renvato.liga1.data;

import com.renvato.liga1.model.Stage;
import com.renvato.liga1.model.Standings;

import java.util.ArrayList;
import java.util.HashMap;

/** The loaded season as the screens read it; LeagueDataManager fills it. */
public class DataManager {

	protected static LeagueDataManager instance;

	/**
	 * Stays -1 until saveSeason selects a season.
	 */
	protected int selectedSeason = -1;
	protected Standings standings;
	protected ArrayList stages;
	protected HashMap teamMatches;
	protected HashMap teamFixtures;

	public static DataManager getInstance() {
		return LeagueDataManager.getInstance();
	}

	public int getSelectedSeason() {
		return selectedSeason;
	}

	public Standings getStandings(int season) {
		// The in-memory season is used only if its id matches. Otherwise the copy saved under
		// "current_season" plus the id is read, or null if there is none.
		if (standings != null && standings.getSeasonId() == season) {
			return standings;
		}
		return (Standings) PreferencesManager.getInstance().get("current_season" + season);
	}

	/** The 1-based number of the stage in play, 0 with no stages. */
	public int getCurrentStage() {
		// The first stage flagged current wins. Example: flags false, true, false give 2.
		for (int i = 0; stages != null && i < stages.size(); i++) {
			if (((Stage) stages.get(i)).isCurrent()) {
				return i + 1;
			}
		}
		return 0;
	}

	public int getCurrentRound() {
		// Rounds and stages are numbered the same here.
		return getCurrentStage();
	}

	public boolean hasGroups() {
		// With no season loaded, all three format checks are false.
		return standings != null && "groups".equals(standings.getFormat());
	}

	public boolean hasConferences() {
		return standings != null && "conferences".equals(standings.getFormat());
	}

	public boolean hasPlayOffs() {
		return standings != null && "playoffs".equals(standings.getFormat());
	}

	/** Each team's matches played or under way, by team id. */
	public HashMap getTeamMatches() {
		return teamMatches;
	}

	/** Each team's matches not played yet, by team id. */
	public HashMap getTeamFixtures() {
		return teamFixtures;
	}
}
