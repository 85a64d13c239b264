/*
 * Shows the season's scorers as plain text lines in a ListView. When its view is created it asks
 * the main activity to push the current data, and each call to showScorers builds a new adapter.
 */
package com.renvato.liga1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renvato.copa.america.R;
import com.renvato.liga1.MainScreenActivity;
import com.renvato.liga1.model.Scorer;

import java.util.ArrayList;

/** The top scorers after the shown stage. */
public class ScorersFragment extends BaseFragment {

	private ListView scorersList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.scorers_fragment, container, false);
		scorersList = (ListView) rootView.findViewById(R.id.scorersList);
		((MainScreenActivity) getActivity()).refreshFragments(this);
		return rootView;
	}

	/** A null argument hides the list. */
	public void showScorers(Object items) {
		// Calls that arrive before onCreateView has run are dropped.
		if (scorersList == null) {
			return;
		}
		if (items == null) {
			scorersList.setVisibility(View.GONE);
			return;
		}
		ArrayList lines = new ArrayList();
		for (Object item : (ArrayList) items) {
			Scorer scorer = (Scorer) item;
			// Example: a scorer with 3 goals gives "3   player (team)". The team is printed
			// through Team.toString, which gives its name.
			lines.add(scorer.getGoals() + "   " + scorer.getPlayer() + " (" + scorer.getTeam() + ")");
		}
		scorersList.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, lines));
		scorersList.setVisibility(View.VISIBLE);
	}
}
