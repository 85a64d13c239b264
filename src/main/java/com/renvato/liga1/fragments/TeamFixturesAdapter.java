/*
 * Turns one team's fixtures into list rows. getView reuses a recycled row through the
 * FixtureViewHolder kept in its tag, then shows the 1-based position and both team names. Only the
 * name of the team whose id the fragment holds is styled: bold in the winning or losing colour, or
 * plain grey on a draw. The score box background is chosen the same way from that team's point of
 * view, unplayed matches show their date in place of the score, and rows alternate two background
 * colours by position.
 */
package com.renvato.liga1.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvato.copa.america.R;
import com.renvato.liga1.model.Match;

import java.util.List;

/**
 * List adapter showing the fixtures of one team.
 */
class TeamFixturesAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Raw list of Match; it may be null, which the count and lookups treat as empty.
	 */
	private List fixtures;
	/**
	 * Read for teamId and for getResources() when styling rows.
	 */
	final TeamFixturesFragment fragment;

	/**
	 * The list is stored as given, not copied. The fragment supplies teamId for highlighting and
	 * getResources() for colours and drawables.
	 */
	public TeamFixturesAdapter(TeamFixturesFragment fragment ,Context context, List items) {
		this.fragment = fragment;
		this.fixtures = items;
		this.context = context;

		this.inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return this.fixtures == null ? 0 : this.fixtures.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing.
		return this.fixtures != null && position < this.fixtures.size() ? this.fixtures.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final FixtureViewHolder holder;
		// Lookups run once per inflated view and are cached in the tag, so recycled rows skip
		// findViewById. Inflating with a null parent means layout parameters declared on the
		// item's root are not applied.
		if (convertView == null) {
			holder = new FixtureViewHolder();
			
			convertView = this.inflater.inflate(R.layout.team_matches_list_item, null);

				holder.positionView = (TextView) convertView.findViewById(R.id.teamMatchPositon);
				holder.homeTeamView = (TextView) convertView.findViewById(R.id.homeTeamName);
				holder.awayTeamView = (TextView) convertView.findViewById(R.id.awayTeamName);
				holder.resultLayout = (LinearLayout) convertView.findViewById(R.id.matchResultLayout);
				holder.dateLayout = (LinearLayout) convertView.findViewById(R.id.matchDateLayout);
				holder.dateView = (TextView) convertView.findViewById(R.id.matchDateTextView);
				holder.homeScoreView = (TextView) convertView.findViewById(R.id.homeTeamScore);
				holder.awayScoreView = (TextView) convertView.findViewById(R.id.awayTeamScore);

			convertView.setTag(holder);
		}
		else {
			holder = (FixtureViewHolder) convertView.getTag();
		}

		// The guard comes after holder setup, so an out-of-range position still inflates a view
		// before returning null.
		if (this.fixtures == null || position >= this.fixtures.size()) {
			return null;
		}
		
		// The shown number is 1-based, so row 0 reads 1.
		holder.positionView.setText(String.valueOf(position+1));
		
		Match match = (Match) this.fixtures.get(position);

		
		if (match != null) {
			// Scores are read even for unplayed matches because they also drive the styling below.
			int homeScore = match.getHomeScore();
			int awayScore = match.getAwayScore();
			
			if (match.getHomeTeam() != null) {
				holder.homeTeamView.setText(match.getHomeTeam().getName());
				// Every branch sets both typeface and colour, so a recycled row never keeps the
				// previous match's styling.
				if (this.fragment.teamId == match.getHomeTeamId()) {
					if (homeScore > awayScore) {
						holder.homeTeamView.setTypeface(null,Typeface.BOLD);
						holder.homeTeamView.setTextColor(fragment.getResources().getColor(R.color.team_matches_winning_team_color));
					} 
					else if (homeScore < awayScore) {
						holder.homeTeamView.setTypeface(null,Typeface.BOLD);
						holder.homeTeamView.setTextColor(fragment.getResources().getColor(R.color.team_matches_losing_team_color));
					} else {
						holder.homeTeamView.setTypeface(null,Typeface.NORMAL);
						holder.homeTeamView.setTextColor(fragment.getResources().getColor(R.color.custom_dark_grey));
					}
				} else {
					holder.homeTeamView.setTypeface(null,Typeface.NORMAL);
					holder.homeTeamView.setTextColor(fragment.getResources().getColor(R.color.custom_dark_grey));
				}
			} else {
				holder.homeTeamView.setText("");
			}
			if (match.getAwayTeam() != null){
				holder.awayTeamView.setText(match.getAwayTeam().getName());	
				
				// Mirrors the home check: the tracked away team has won when awayScore exceeds
				// homeScore.
				if (this.fragment.teamId == match.getAwayTeamId()) {
					if (homeScore < awayScore) {
						holder.awayTeamView.setTypeface(null,Typeface.BOLD);
						holder.awayTeamView.setTextColor(fragment.getResources().getColor(R.color.team_matches_winning_team_color));
					} 
					else if (homeScore > awayScore) {
						holder.awayTeamView.setTypeface(null,Typeface.BOLD);
						holder.awayTeamView.setTextColor(fragment.getResources().getColor(R.color.team_matches_losing_team_color));
					}
					else {
						holder.awayTeamView.setTypeface(null,Typeface.NORMAL);
						holder.awayTeamView.setTextColor(fragment.getResources().getColor(R.color.custom_dark_grey));
					}
				} else {
					holder.awayTeamView.setTypeface(null,Typeface.NORMAL);
					holder.awayTeamView.setTextColor(fragment.getResources().getColor(R.color.custom_dark_grey));
				}
			} else {
				holder.awayTeamView.setText("");

			}
			
			
			
		    // setBackground exists from API 16; older versions need setBackgroundDrawable.
		    int sdk = android.os.Build.VERSION.SDK_INT;
			// The result counts as won when the tracked team is home and the home score is higher,
			// or away and the away score is higher. Lost is the mirror. A draw, or a match without
			// the tracked team, gets the neutral drawable. Example: tracked team away at 1-2
			// selects the won drawable.
			if ((this.fragment.teamId == match.getHomeTeamId() && homeScore > awayScore) || 
					(this.fragment.teamId == match.getAwayTeamId() && homeScore < awayScore) ) {
				if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				    holder.resultLayout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.rounded_edges_won_score));
				} else {
				    holder.resultLayout.setBackground(fragment.getResources().getDrawable(R.drawable.rounded_edges_won_score));
				}
			} else if ((this.fragment.teamId == match.getHomeTeamId() && homeScore < awayScore) || 
					(this.fragment.teamId == match.getAwayTeamId() && homeScore > awayScore) ) {
				if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				    holder.resultLayout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.rounded_edges_lost_score));
				} else {
				    holder.resultLayout.setBackground(fragment.getResources().getDrawable(R.drawable.rounded_edges_lost_score));
				}
			} else {
				if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
				    holder.resultLayout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.rounded_edges_score));
				} else {
				    holder.resultLayout.setBackground(fragment.getResources().getDrawable(R.drawable.rounded_edges_score));
				}
			}
		
			// status 0: not played yet, show the date instead of the score
			if (match.getStatus() == 0) {
				holder.resultLayout.setVisibility(View.GONE);
				holder.dateLayout.setVisibility(View.VISIBLE);
				holder.dateView.setText(match.getDate());
				
			} else {
				holder.resultLayout.setVisibility(View.VISIBLE);
				holder.dateLayout.setVisibility(View.GONE);
				// A layout lacking either score view leaves that score unset instead of failing.
				if (holder.homeScoreView != null) {
					holder.homeScoreView.setText(String.valueOf(homeScore));
				}
				if (holder.awayScoreView != null) {
					holder.awayScoreView.setText(String.valueOf(awayScore));
				}
			}
		
		}
		
		// Set on every bind because recycled rows carry their old colour: odd positions get the
		// dashboard colour and even ones white.
		if (position % 2 == 1) {
			convertView.setBackgroundColor(fragment.getResources().getColor(R.color.dashboard_bg_color));
		} else {
			convertView.setBackgroundColor(fragment.getResources().getColor(R.color.white));
		}

		return convertView;
	}
}
