/*
 * Handles the click the same way as its parent, but getTeam returns the match's away team.
 */
package com.renvato.liga1.fragments;

import com.renvato.liga1.model.Match;
import com.renvato.liga1.model.Team;

class TeamClickListenerAway extends TeamClickListener {

	TeamClickListenerAway(ResultsAdapter adapter, Match match) {
		super(adapter, match);
	}

	@Override
	Team getTeam() {
		return match.getAwayTeam();
	}
}
