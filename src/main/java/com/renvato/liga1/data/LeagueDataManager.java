/*
 * Turns the flat lists of a loaded season (matches, ranking figures, table rows and scorers) into
 * maps keyed by stage number, plus the stage list and the per-team maps in DataManager. The
 * setters take the raw lists, and each build method reads them and replaces its own result, so the
 * setters must run first. buildTables reads both the stage count and rankingsByStage, so it must
 * follow buildStages and buildRankings. reset drops all season data but keeps the league and
 * selectedSeason.
 */
package com.renvato.liga1.data;

import com.renvato.liga1.model.League;
import com.renvato.liga1.model.Match;
import com.renvato.liga1.model.RankingEntry;
import com.renvato.liga1.model.RankingItem;
import com.renvato.liga1.model.Scorer;
import com.renvato.liga1.model.Stage;
import com.renvato.liga1.model.Standings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** Builds, from the loaded season, what each screen shows by stage. */
public class LeagueDataManager extends DataManager {

	/**
	 * The season list with its default season, taken from storage by selectLeague.
	 */
	private League league;
	private List matches;
	private List rankings;
	private List rows;
	private List scorers;
	private HashMap matchesByStage;
	private HashMap rankingsByStage;
	private HashMap scorersByStage;

	public static LeagueDataManager getInstance() {
		if (instance == null) {
			instance = new LeagueDataManager();
		}
		return instance;
	}

	/** Takes the stored season list if it is the given league's. */
	public void selectLeague(int leagueId) {
		League stored = (League) PreferencesManager.getInstance().get("current_league");
		// A stored list for another league is ignored, and the previous one is kept, which may be
		// null.
		if (stored != null && stored.getId() == leagueId) {
			league = stored;
		}
	}

	public int getDefaultLeague() {
		return league.getDefaultSeason();
	}

	public List getSeasons() {
		return league == null ? null : league.getSeasons();
	}

	/** The season-list entry with the given season id, or null. */
	public Standings getLeague(int seasonId) {
		// A linear scan in which the first entry with the id wins; a missing list also gives null.
		for (int i = 0; getSeasons() != null && i < getSeasons().size(); i++) {
			Standings season = (Standings) getSeasons().get(i);
			if (season.getSeasonId() == seasonId) {
				return season;
			}
		}
		return null;
	}

	public void reset() {
		standings = null;
		matches = null;
		rankings = null;
		rows = null;
		scorers = null;
		matchesByStage = null;
		rankingsByStage = null;
		scorersByStage = null;
		stages = null;
		teamMatches = null;
		teamFixtures = null;
	}

	/** Selects the season; only a season with its matches, or an empty one, is stored. */
	public void saveSeason(int seasonId, Standings season) {
		// The in-memory season is always replaced. Storage is written only for a season with
		// matches, or for null, and storing null deletes the saved file. Example: season 12 goes
		// under current_season12.
		selectedSeason = seasonId;
		standings = season;
		if (season == null || season.getMatches() != null) {
			PreferencesManager.getInstance().put("current_season" + seasonId, season);
		}
	}

	public void setMatches(List matches) {
		this.matches = matches;
	}

	public void setRankings(List rankings) {
		this.rankings = rankings;
	}

	public void setRows(List rows, boolean sorted) {
		if (!sorted) {
			// Sorted in place in natural order, so the caller's own list is reordered.
			Collections.sort(rows);
		}
		this.rows = rows;
	}

	public void setScorers(List scorers) {
		this.scorers = scorers;
	}

	/** Each stage's table: the feed's figures, each with its team's row, best first. */
	public void buildRankings() {
		HashMap rowsByTeam = new HashMap();
		// When team ids repeat, the last row wins.
		for (Object row : rows) {
			rowsByTeam.put(((RankingEntry) row).getTeam().getId(), row);
		}
		rankingsByStage = new HashMap();
		for (Object ranking : rankings) {
			RankingItem item = (RankingItem) ranking;
			item.setEntry((RankingEntry) rowsByTeam.get(item.getTeamId()));
			// Figures whose team has no row are dropped from every table.
			if (item.getEntry() != null) {
				listOf(rankingsByStage, item.getStage()).add(item);
			}
		}
		for (Object table : rankingsByStage.values()) {
			// Each stage's table is sorted in the items' natural order once all items are placed.
			Collections.sort((List) table);
		}
	}

	public void buildScorers() {
		scorersByStage = new HashMap();
		for (Object scorer : scorers) {
			listOf(scorersByStage, ((Scorer) scorer).getStage()).add(scorer);
		}
	}

	public void buildResults() {
		matchesByStage = new HashMap();
		for (Object match : matches) {
			listOf(matchesByStage, ((Match) match).getStage()).add(match);
		}
	}

	/** Each team's matches played or under way, and those not played yet. */
	public void buildMatches() {
		teamMatches = new HashMap();
		teamFixtures = new HashMap();
		for (Object object : matches) {
			Match match = (Match) object;
			// Status 1 or 2 goes to teamMatches; any other status goes to teamFixtures.
			HashMap byTeam = match.getStatus() == 1 || match.getStatus() == 2 ? teamMatches : teamFixtures;
			// Each match is filed under both teams, so it appears in two lists.
			listOf(byTeam, match.getHomeTeamId()).add(match);
			listOf(byTeam, match.getAwayTeamId()).add(match);
		}
	}

	/** The season's stages; the latest one with a match played or under way is current. */
	public void buildStages() {
		// Starts at 1, so with nothing played the first stage is current. Example: played matches
		// in stages 1 and 3 give 3, and the third stage gets the flag. If latest exceeds the stage
		// count, no stage is flagged and getCurrentStage returns 0.
		int latest = 1;
		for (Object match : matches) {
			if (((Match) match).getStatus() == 1 || ((Match) match).getStatus() == 2) {
				latest = Math.max(latest, ((Match) match).getStage());
			}
		}
		stages = new ArrayList();
		for (int i = 0; i < standings.getStages().size(); i++) {
			stages.add(new Stage((String) standings.getStages().get(i), i + 1 == latest));
		}
	}

	/** A stage with no table of its own shows the table of the stage before. */
	public void buildTables() {
		// The ascending order lets gaps chain: if stages 2 and 3 both lack tables, stage 2 copies
		// stage 1's table, and stage 3 then copies stage 2's, which is stage 1's. Stage 1 is never
		// filled in, and with 0 or 1 stages the loop does nothing.
		for (int stage = 2; stage <= getStageCount(); stage++) {
			if (rankingsByStage.get(stage) == null) {
				rankingsByStage.put(stage, rankingsByStage.get(stage - 1));
			}
		}
	}

	/**
	 * Gets or creates the list for an int key. The key is boxed to Integer, so a later get with an
	 * int stage finds it.
	 */
	private static ArrayList listOf(HashMap map, int key) {
		ArrayList list = (ArrayList) map.get(key);
		if (list == null) {
			list = new ArrayList();
			map.put(key, list);
		}
		return list;
	}

	public HashMap getMatchesByStage() {
		return matchesByStage;
	}

	public HashMap getRankingsByStage() {
		return rankingsByStage;
	}

	public HashMap getScorersByStage() {
		return scorersByStage;
	}

	public List getStages() {
		return stages;
	}

	public int getStageCount() {
		return stages == null ? 0 : stages.size();
	}

	public int getLatestStage() {
		// Same value as getCurrentStage: the 1-based current stage, or 0.
		return getCurrentStage();
	}

	public boolean isKnockout() {
		return standings != null && standings.isKnockout();
	}

	public boolean isStageLoaded(ArrayList stageMatches) {
		// False both for null and for an empty list.
		return stageMatches != null && !stageMatches.isEmpty();
	}
}
