/*
 * Plain holder of one row's views, filled by whoever inflates the row; the score and the date each
 * have their own layout and text.
 */
package com.renvato.liga1.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of a team page row. */
class FixtureViewHolder {
	TextView positionView;
	TextView homeTeamView;
	TextView awayTeamView;
	LinearLayout resultLayout;
	LinearLayout dateLayout;
	TextView dateView;
	TextView homeScoreView;
	TextView awayScoreView;
}
