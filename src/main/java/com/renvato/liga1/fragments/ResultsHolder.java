/*
 * View holder for one results row: each team's layout, name, logo and score, separate score and
 * date views for live matches, TV station, postponed and live-minute views, and an image for the
 * live animation.
 */
package com.renvato.liga1.fragments;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

class ResultsHolder {
	LinearLayout homeTeamLayout;
	LinearLayout awayTeamLayout;
	TextView homeTeamName;
	TextView awayTeamName;
	LinearLayout resultLayout;
	LinearLayout dateLayout;
	LinearLayout liveMinuteLayout;
	TextView date;
	TextView pastDate;
	TextView liveDate;
	TextView homeTeamScore;
	TextView awayTeamScore;
	TextView homeTeamLiveScore;
	TextView awayTeamLiveScore;
	NetworkImageView homeTeamLogo;
	NetworkImageView awayTeamLogo;
	TextView tvStation;
	TextView postponed;
	TextView liveMinute;
	ImageView liveAnimation;
}
