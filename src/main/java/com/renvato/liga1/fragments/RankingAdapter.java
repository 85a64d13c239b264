/*
 * Binds a standings list into three row kinds: section headers, team rows, and footer rows that
 * show a team's penalty points. The row kind comes from each RankingItem's footer and header
 * flags. Team rows read their rank text, zone sizes and trailing-row count from the owning
 * RankingFragment, and load logos through the activity's Volley ImageLoader. Views are recycled
 * per kind through a RankingHolder stored as the view tag, so each bind must overwrite every field
 * that kind shows.
 */
package com.renvato.liga1.fragments;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.renvato.copa.america.R;
import com.renvato.liga1.model.RankingItem;

import java.util.List;

class RankingAdapter extends BaseAdapter {
    /**
     * Source of the rank numbers, zone sizes, distinctRows, resources and the hosting activity
     * used while binding team rows.
     */
    final RankingFragment fragment;

    private List items;
    private Context context;

    /**
     * Obtained in the constructor when a context is given, otherwise on the first getView call.
     */
    private LayoutInflater inflater;

    public RankingAdapter(RankingFragment fragment, Context context, List list) {
        super();
        this.fragment = fragment;
        this.items = list;
        this.context = context;

        if (context != null) {
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end yield null instead of throwing.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Always 0, so rows carry no stable identity.
        return 0;
    }

    // 0: team row, 1: footer note, 2: section header
    @Override
    public int getItemViewType(int position) {
        // Footer is tested before header, so an item flagged as both counts as a footer (1).
        // Positions past the end give -1, the value of AdapterView.ITEM_VIEW_TYPE_IGNORE, so
        // ListView never recycles such a view.
        return items != null && position < items.size()
                ? ((RankingItem) items.get(position)).isFooter()
                ? 1 : ((RankingItem) items.get(position)).isHeader() ? 2 : 0
                : -1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the non-negative types getItemViewType returns (0, 1, 2). A higher type would
        // fall outside ListView's recycle bins.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        RankingHolder holder;
        // The type is read before inflation because it picks the layout and decides which holder
        // fields exist.
        int type = getItemViewType(position);
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        // Only headers get their own layout. Footers (type 1) inflate the team-row layout and keep
        // its fields, which is why the footer branch below can hide positionLayout and blank the
        // stat views.
        if (vi == null) {

            if (type == 2) {
                vi = inflater.inflate(R.layout.ranking_list_header_item, parent, false);
                holder = new RankingHolder();

                // The header layout reuses the rankingTeamName id for its title, so only
                // headerName is set and every team-row field of this holder stays null.
                holder.headerName = (TextView) vi.findViewById(R.id.rankingTeamName);
            } else {
                vi = inflater.inflate(R.layout.ranking_list_item, parent, false);
                holder = new RankingHolder();

                holder.position = (TextView) vi.findViewById(R.id.rankingPositon);
                holder.positionLayout = (LinearLayout) vi.findViewById(R.id.rankingPositonLayout);
                holder.teamLogo = (NetworkImageView) vi.findViewById(R.id.rankingTeamLogo);
                holder.teamName = (TextView) vi.findViewById(R.id.rankingTeamName);
                holder.matchesPlayed = (TextView) vi.findViewById(R.id.rankingTeamNrOfMatches);
                holder.matchesWon = (TextView) vi.findViewById(R.id.rankingMatchesWon);
                holder.matchesDrawn = (TextView) vi.findViewById(R.id.rankingTeamMatchesEqual);
                holder.matchesLost = (TextView) vi.findViewById(R.id.rankingTeamMatchesLost);
                holder.goals = (TextView) vi.findViewById(R.id.rankingTeamGoals);
                holder.goalDifference = (TextView) vi.findViewById(R.id.rankingTeamGoalsDif);
                holder.points = (TextView) vi.findViewById(R.id.rankingTeamNrPoints);
                holder.truth = (TextView) vi.findViewById(R.id.rankingTeamTruth);
            }

            vi.setTag(holder);
        } else {
            holder = (RankingHolder) vi.getTag();
        }

        ImageLoader imageLoader = null;
        // Out-of-range positions return null instead of a view.
        if (items == null || position >= items.size()) {
            return null;
        }

        final RankingItem item = (RankingItem) items.get(position);
        // A null item leaves the inflated or recycled view as it is, without rebinding.
        if (item == null) {
            return vi;
        }

        if (type == 2) {
            holder.headerName.setText(item.getTitle());
        } else if (type == 0) {
            // The rank text comes from fragment.getColumnIndex, not from position + 1.
            holder.position.setText(String.valueOf(fragment.getColumnIndex(position)));
            holder.positionLayout.setVisibility(View.VISIBLE);

            // size is the count of fragment.distinctRows, or 0 when that list is null or empty. It
            // is subtracted from the list length so the two bottom zones are counted upward from
            // before that many trailing rows.
            int size = 0;
            if (fragment.distinctRows != null && fragment.distinctRows.size() > 0) {
                size = fragment.distinctRows.size();
            }

            // Zones are checked top-down, so on a short table the top zones win any overlap. Ranks
            // use position + 1, and each zone field acts as a count. Example: firstZoneStart=1,
            // firstZoneEnd=2, secondZoneStart=2, 20 items, size=2, thirdZoneStart=2,
            // secondZoneEnd=1 gives rank 1 the first zone, ranks 2–3 the qualification zone and
            // ranks 4–5 the third zone. Positions at or above 20-2-2=16 (ranks 17–20) get the
            // last-teams colour, position 15 gets pre-last, and the rest get default.
            if (position + 1 <= fragment.firstZoneStart) {
                holder.positionLayout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bg_rank_pos_champ_league));
            } else if (position + 1 > fragment.firstZoneStart && position + 1 <= fragment.firstZoneStart + fragment.firstZoneEnd) {
                holder.positionLayout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bg_rank_pos_champ_league_qualifications));
            } else if (position + 1 > fragment.firstZoneStart + fragment.firstZoneEnd && position + 1 <= fragment.firstZoneStart + fragment.firstZoneEnd + fragment.secondZoneStart) {
                holder.positionLayout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bg_rank_pos_europa_league));
            } else if (position >= items.size() - size - fragment.thirdZoneStart) {
                holder.positionLayout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bg_rank_pos_last_teams));
            } else if (position >= items.size() - size - fragment.thirdZoneStart - fragment.secondZoneEnd) {
                holder.positionLayout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bg_rank_pos_pre_last_teams));
            } else {
                holder.positionLayout.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.bg_rank_pos_default));
            }

            // Logos load only while the fragment still holds its activity; without it the logo
            // view is not updated.
            if (fragment.activity != null) {
                imageLoader = fragment.activity.getImageLoader();

                holder.teamLogo.setImageUrl(item.getTeam().getLogoUrl(), imageLoader);
            }

            // Any non-zero penalty, negative included, adds an asterisk that pairs the team with
            // its footer row.
            if (item.getTeam().getPenaltyPoints() != 0) {
                holder.teamName.setText(item.getTeam().getName() + "*");
            } else {
                holder.teamName.setText(item.getTeam().getName());
            }
            holder.matchesPlayed.setText(String.valueOf(item.getMatchesPlayed()));
            holder.matchesWon.setText(String.valueOf(item.getWins()));
            holder.matchesDrawn.setText(String.valueOf(item.getDraws()));
            holder.matchesLost.setText(String.valueOf(item.getLosses()));
            holder.goals.setText(item.getGoalsFor() + " - " + item.getGoalsAgainst());
            holder.points.setText(String.valueOf(item.getPoints()));

            // The goal difference is derived from the two totals, e.g. 12 for and 7 against shows
            // "(5)", and 4 for and 7 against shows "(-3)".
            holder.goalDifference.setText("(" + String.valueOf(item.getGoalsFor() - item.getGoalsAgainst()) + ")");

            // View.setBackground exists only from Jelly Bean (API 16), so older devices use
            // setBackgroundDrawable with the same drawables.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // Stripes follow the list position, headers included, not the team's rank: odd
                // positions get custom_list_item_selector and even ones
                // custom_list_item_pare_selector.
                if (position % 2 == 1) {
                    vi.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.custom_list_item_selector));
                } else {
                    vi.setBackgroundDrawable(fragment.getResources().getDrawable(R.drawable.custom_list_item_pare_selector));
                }
            } else {
                if (position % 2 == 1) {
                    vi.setBackground(fragment.getResources().getDrawable(R.drawable.custom_list_item_selector));
                } else {
                    vi.setBackground(fragment.getResources().getDrawable(R.drawable.custom_list_item_pare_selector));
                }
            }
        } else {
            // Footer rows reuse the team-row layout, so the rank block is hidden and every stat
            // field is blanked, leaving only the name line.
            holder.positionLayout.setVisibility(View.GONE);

            holder.teamLogo.setImageDrawable(null);
            // A team with 3 penalty points reads as "*" plus its name, six spaces, then "3p".
            holder.teamName.setText("*" + item.getTeam().getName() + "      " + item.getTeam().getPenaltyPoints() + "p");
            holder.matchesPlayed.setText("");
            holder.matchesWon.setText("");
            holder.matchesDrawn.setText("");
            holder.matchesLost.setText("");
            holder.goals.setText("");
            holder.points.setText("");
            holder.goalDifference.setText("");

            // A flat colour replaces the striped selector, so footers stand apart from team rows.
            vi.setBackgroundColor(fragment.getResources().getColor(R.color.ranking_footer_bg_color));
        }

        return vi;
    }
}
