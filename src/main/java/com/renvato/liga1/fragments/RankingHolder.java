/*
 * View holder for one ranking row: a header name, the position, the team logo and name, the
 * numeric table columns and truth, filled by whoever inflates the row.
 */
package com.renvato.liga1.fragments;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class RankingHolder {
	TextView headerName;
	TextView position;
	LinearLayout positionLayout;
	NetworkImageView teamLogo;
	TextView teamName;
	TextView matchesPlayed;
	TextView matchesWon;
	TextView matchesDrawn;
	TextView matchesLost;
	TextView goals;
	TextView goalDifference;
	TextView points;
	TextView truth;
}
