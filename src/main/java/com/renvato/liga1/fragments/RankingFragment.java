/*
 * Builds the standings list shown by this screen. showRankings takes a list of ranking items and
 * splits it into titled sections according to what DataManager reports: play-offs once the split
 * stage is reached, groups, conferences, or one table. It then appends one legend row per distinct
 * legend id, fills the zone bound fields and hands the combined rows to a new RankingAdapter.
 * getColumnCount and getColumnIndex read the same DataManager state to tell how many sections
 * there are and where a row sits within one, so they depend on rows having been built first. A
 * pull-to-refresh gesture asks the activity to reload, and the next non-null showRankings call
 * ends the refresh.
 */
package com.renvato.liga1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvato.copa.america.R;
import com.renvato.liga1.MainScreenActivity;
import com.renvato.liga1.data.DataManager;
import com.renvato.liga1.model.RankingItem;
import com.renvato.liga1.model.Standings;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class RankingFragment extends BaseFragment implements uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher.OnRefreshListener  {

	private View rootView; 
	private ListView rankingsList;
	private RankingAdapter adapter;
	private RankingClickListener clickListener;
	/**
	 * Header, team and legend items in display order; rebuilt by every showRankings call and
	 * handed as is to the adapter.
	 */
	ArrayList rows;
	/**
	 * Legend rows only; they are also appended at the end of rows, so getColumnIndex subtracts
	 * them to count team rows.
	 */
	ArrayList distinctRows;
	private ArrayList headers;
	MainScreenActivity activity;
	private PullToRefreshLayout refreshLayout;
	private uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher refreshAttacher;
	private Standings standings;
	

	/**
	 * The zone bounds are written only by showRankings in this class; when play-offs are on and
	 * the split stage has been reached they keep their earlier values.
	 */
	int firstZoneStart; 
	int firstZoneEnd; 
	int secondZoneStart; 
	int thirdZoneStart; 
	int secondZoneEnd; 


	
	/**
	 * The checks run in a fixed order and the first match wins: conferences give 2, groups 3,
	 * play-offs at or after the split stage 4, a split stage of 0 or a stage before it 1, and
	 * anything else 2.
	 */
	public int getColumnCount() {
		int numberOfColumns = 2;
		int season = DataManager.getInstance().getSelectedSeason();
		Standings st = DataManager.getInstance().getStandings(season);
		int stage = DataManager.getInstance().getCurrentStage();
		if (DataManager.getInstance().hasConferences()) {
			numberOfColumns = 2;
		} else if (DataManager.getInstance().hasGroups()) {
			numberOfColumns = 3;
		} else if (DataManager.getInstance().hasPlayOffs() && stage >= st.getSplitStage()) {
			numberOfColumns = 4;
		} else if (st.getSplitStage() == 0) {
			numberOfColumns = 1;
		} else if (stage < st.getSplitStage()){
			numberOfColumns = 1;
		} else {
			numberOfColumns = 2;
		}

		return numberOfColumns;
	}
	
	/**
	 * Returns the offset of position within its column. Team rows per column are (rows minus
	 * legend rows) divided by the column count, with header rows still counted in rows. Example:
	 * 22 rows, 2 legend rows and 2 columns give 10 per column, so position 13 maps to 13 -
	 * (13/10)*10 = 3.
	 */
	public int getColumnIndex(int position) {
		int numberOfTeamsPerColumn;
		int numberOfColumns = getColumnCount();
		
		numberOfTeamsPerColumn = rows.size();
		if (this.distinctRows != null) {
			numberOfTeamsPerColumn -= this.distinctRows.size();
		} 
		numberOfTeamsPerColumn = numberOfTeamsPerColumn / numberOfColumns;
		
		int columnIndex = (position /(numberOfTeamsPerColumn))  * numberOfTeamsPerColumn;
		int index = position - columnIndex;
		
		
		return index;
	}
	
	

	// Inflates the layout and attaches pull-to-refresh where supported
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.ranking_fragment, container, false);

		// The listener is given this fragment so it can reach it when an item is clicked.
		this.clickListener = new RankingClickListener(this);
		this.rankingsList = (ListView) rootView.findViewById(R.id.rankingsList);
		this.rankingsList.setOnItemClickListener(this.clickListener);
		
		// The host must be a MainScreenActivity or the cast throws ClassCastException.
		this.activity = (MainScreenActivity) this.getActivity();
		
		
		// Below API 14 the refresh layout and attacher stay null, which showRankings checks before
		// ending a refresh.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			this.refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.ptr_layout);

			this.refreshAttacher = activity.getPullToRefreshAttacher();

			this.refreshLayout.setPullToRefreshAttacher(this.refreshAttacher, this);
		}
		
		// Runs after the list and refresh fields are set, so anything the activity does with this
		// fragment finds them in place.
		this.activity.refreshFragments(this);
		
		return rootView;
	}
	
	/**
	 * activity is null until onCreateView has run, so a pull before that does nothing.
	 */
	@Override
	public void onRefreshStarted(View view) {
		if (this.activity != null) {
			this.activity.reloadAll();
		}
	}

	

	/**
	 * Null items hide the list. Input that is not an ArrayList leaves the list and fields
	 * untouched but still ends a pending refresh.
	 */
	public void showRankings(Object items) {
		if (items == null) {
			if (this.rankingsList != null) {
				this.rankingsList.setVisibility(View.GONE);
			}
		} else {
		
			if (items instanceof ArrayList) {
				
				this.rows = new ArrayList();
				ArrayList rankingItems = (ArrayList) items;
				int season = DataManager.getInstance().getSelectedSeason();
				this.standings = DataManager.getInstance().getStandings(season);
				int stage = DataManager.getInstance().getCurrentStage();
				
				this.headers = new ArrayList();
				// The play-off slices are fixed. With exclusive ends they take items 0-4, 6-8,
				// 10-12 and 14, so the list needs at least 15 items or subList throws
				// IndexOutOfBoundsException.
				if (DataManager.getInstance().hasPlayOffs() && stage >= this.standings.getSplitStage()) {
					
					RankingItem header = new RankingItem();
					header.setHeader(true);
					header.setTitle("Play-Off I");
					this.headers.add(header);
					this.rows.add(header);
					this.rows.addAll(rankingItems.subList(0, 5));
					
					header =  new RankingItem();
					header.setHeader(true);
					header.setTitle("Play-Off II Group A");
					this.headers.add(header);
					this.rows.add(header);
					this.rows.addAll(rankingItems.subList(6, 9));
					
					header =  new RankingItem();
					header.setHeader(true);
					header.setTitle("Play-Off II Group B");
					this.headers.add(header);
					this.rows.add(header);
					this.rows.addAll(rankingItems.subList(10, 13));
					
					header =  new RankingItem();
					header.setHeader(true);
					header.setTitle("Play-Off III (Relegation)");
					this.headers.add(header);
					this.rows.add(header);
					this.rows.addAll(rankingItems.subList(14, 15));
					
				} else if (DataManager.getInstance().hasGroups() && rankingItems != null && rankingItems.size() > 0) {
					RankingItem header = new RankingItem();
					header.setHeader(true);
					header.setTitle(this.getResources().getString(R.string.group_a_title));
					this.rows.add(header);
					this.headers.add(header);
					this.rows.addAll(rankingItems.subList(0, rankingItems.size()/3));
					
					header = new RankingItem();
					header.setHeader(true);
					header.setTitle(this.getResources().getString(R.string.group_b_title));
					this.headers.add(header);
					this.rows.add(header);
					this.rows.addAll(rankingItems.subList(rankingItems.size()/3, (rankingItems.size() * 2)/3));
					
					header =  new RankingItem();
					header.setHeader(true);
					header.setTitle(this.getResources().getString(R.string.group_c_title));
					this.headers.add(header);
					this.rows.add(header);
					this.rows.addAll(rankingItems.subList((rankingItems.size() * 2)/3, rankingItems.size()));
				} else if (DataManager.getInstance().hasConferences()) {
					RankingItem header = new RankingItem();
					header.setHeader(true);
					header.setTitle("East Conference");
					this.rows.add(header);
					this.headers.add(header);
					this.rows.addAll(rankingItems.subList(0, rankingItems.size()/2));
					
					header = new RankingItem();
					header.setHeader(true);
					header.setTitle("West Conference");
					this.headers.add(header);
					
					this.rows.add(header);
					this.rows.addAll(rankingItems.subList(rankingItems.size()/2, rankingItems.size()));
				} else {
					RankingItem header =  new RankingItem();
					header.setHeader(true);
					header.setTitle("Team");
					this.headers.add(header);
					this.rows.add(header);
					this.rows.addAll(rankingItems);
				}
				
				
				// one legend row per distinct zone, appended after the table
				this.distinctRows = new ArrayList();
				
				// Every non-header row must have an entry. Rows in zone 0 get no legend. For the
				// rest, only the first item of each legend id yields a legend row, in order of
				// first appearance, so ids 1, 1, 2, 1 yield two legend rows.
				for (RankingItem item: (ArrayList<RankingItem>) this.rows) {
					if (!item.isHeader()) {
						if (item.getEntry().getZone() == 0) {
							continue;
						}
						RankingItem row = new RankingItem();
						row.setLegend(true);
						row.setEntry(item.getEntry());
						// The empty case gives the same result as the search below finding no
						// match.
						if (this.distinctRows.size() == 0) {
							this.distinctRows.add(row);
						} else {
							boolean matchFound = false;
							for (RankingItem distinctRow : (ArrayList<RankingItem>) this.distinctRows) {
								if (distinctRow.getEntry().getLegendId() != row.getEntry().getLegendId()) {
									continue;
								}
								matchFound = true;
								break;
							}
							if (!matchFound) {
								this.distinctRows.add(row);
							}
						}
					}
				}
				this.rows.addAll(this.distinctRows);



				// With play-offs, only a stage before a nonzero split stage sets fixed bounds.
				if (DataManager.getInstance().hasPlayOffs()) {
					if (this.standings.getSplitStage() != 0 && stage < this.standings.getSplitStage()) {
						firstZoneStart = 6; 
						firstZoneEnd = 0; 
						secondZoneStart = 8; 
						secondZoneEnd = 2; 
						thirdZoneStart = 0; 

					} 
				} else {
					// This test compares the current round, not the stage, against the split
					// stage.
					if (this.standings.getSplitStage() == 0 || DataManager.getInstance().getCurrentRound() >= this.standings.getSplitStage()) {
						firstZoneStart = this.standings.getFirstZoneStart(); 
						firstZoneEnd = this.standings.getFirstZoneEnd(); 
						secondZoneStart = this.standings.getSecondZoneStart(); 
						thirdZoneStart = this.standings.getThirdZoneStart(); 
						secondZoneEnd = this.standings.getSecondZoneEnd(); 
					} else {
						// Before the split the table is cut in half: 18 teams give firstZoneEnd
						// and secondZoneEnd of 9, with every start at 0.
						firstZoneStart = 0;
						firstZoneEnd = this.standings.getTeams().size() / 2; 
						secondZoneStart = 0;
						thirdZoneStart = 0;
						secondZoneEnd = this.standings.getTeams().size() / 2; 
					}

				}

				
				// Each call builds a fresh adapter over the rows list itself. Making the list
				// visible undoes an earlier hide caused by null input.
				this.adapter = new RankingAdapter(this, this.getActivity(),this.rows);
				if (this.rankingsList != null) {
					this.rankingsList.setVisibility(View.VISIBLE);
					this.rankingsList.setAdapter(this.adapter);
				}
			}
			
			// Runs whenever items is non-null; the attacher is null below API 14.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				if (this.refreshAttacher != null) {
					this.refreshAttacher.setRefreshComplete();
				}
			}
		}
		
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
