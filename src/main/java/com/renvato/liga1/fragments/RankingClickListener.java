/*
 * Handles item clicks on RankingFragment's ranking list.
 */
package com.renvato.liga1.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.renvato.liga1.TeamMatchesActivity;
import com.renvato.liga1.model.RankingItem;

/** A team row opens the team's page; header and legend rows open nothing. */
class RankingClickListener implements AdapterView.OnItemClickListener {
	final RankingFragment fragment;

	RankingClickListener(RankingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// getItemAtPosition can return null for rows without data, so null is checked before the
		// header and footer flags.
		RankingItem item = (RankingItem) parent.getItemAtPosition(position);
		if (item != null && !item.isHeader() && !item.isFooter()) {
			// The team page gets the fragment's activity as its context.
			TeamMatchesActivity.show(fragment.getActivity(), item.getTeam());
		}
	}
}
