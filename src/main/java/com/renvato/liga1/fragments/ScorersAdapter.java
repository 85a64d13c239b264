/*
 * Shows one text row per goal of a single match. It reads the match's goal list on every call, so
 * the count and the rows always follow that list's current contents. Each row shows the minute and
 * the scorer, aligned to the side that scored.
 */
package com.renvato.liga1.fragments;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvato.liga1.model.Goal;
import com.renvato.liga1.model.Match;

/** The goals of one match in the result popup: home goals on the left, away goals on the right. */
class ScorersAdapter extends BaseAdapter {
	final ResultsFragment fragment;
	private final Context context;
	private final Match match;

	ScorersAdapter(ResultsFragment fragment, Context context, Match match) {
		this.fragment = fragment;
		this.context = context;
		this.match = match;
	}

	@Override
	public int getCount() {
		return match.getGoals().size();
	}

	@Override
	public Object getItem(int position) {
		return match.getGoals().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are plain TextViews, so a recycled view can be cast and reused as it is.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		Goal goal = (Goal) getItem(position);
		view.setText(goal.getMinute() + " " + goal.getPlayer());
		// A goal whose home flag is false goes to the right. That includes a feed goal that lacks
		// the flag.
		view.setGravity(goal.isHome() ? Gravity.LEFT : Gravity.RIGHT);
		return view;
	}
}
