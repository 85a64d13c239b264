/*
 * Handles a click on a team in a result row by opening that team's match screen, using the
 * adapter's fragment activity. Subclasses choose the team by overriding getTeam.
 */
package com.renvato.liga1.fragments;

import android.view.View;

import com.renvato.liga1.TeamMatchesActivity;
import com.renvato.liga1.model.Match;
import com.renvato.liga1.model.Team;

/** Opens the home team's page; TeamClickListenerAway the away team's. */
class TeamClickListener implements View.OnClickListener {
	final ResultsAdapter adapter;
	final Match match;

	TeamClickListener(ResultsAdapter adapter, Match match) {
		this.adapter = adapter;
		this.match = match;
	}

	Team getTeam() {
		return match.getHomeTeam();
	}

	@Override
	public void onClick(View view) {
		TeamMatchesActivity.show(adapter.fragment.getActivity(), getTeam());
	}
}
