/*
 * Binds match rows for the results list. Each row shows team names with the higher scorer in bold,
 * then one of three mutually exclusive panels chosen by match status: live minute with an
 * animation, final score, or scheduled date with TV station and a postponed marker. Every bind
 * attaches fresh listeners: TeamClickListener and TeamClickListenerAway on the team areas, and
 * popup listeners on the result, live and date areas, using pivot-based ones from Honeycomb on and
 * half-width-based ones before. Views are recycled through a ResultsHolder tag, logos load through
 * the activity's Volley ImageLoader, and rows alternate two background colours.
 */
package com.renvato.liga1.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.renvato.copa.america.R;
import com.renvato.liga1.model.Match;

import java.util.List;

class ResultsAdapter extends BaseAdapter {
    /**
     * Read by the click listeners to reach showResultPopup and the hosting activity, and here for
     * resources and the ImageLoader.
     */
    final ResultsFragment fragment;

    private List items;
    private Context context;

    private LayoutInflater inflater;

    public ResultsAdapter(ResultsFragment fragment, Context context, List list) {
        super();
        this.fragment = fragment;
        this.items = list;
        this.context = context;

        // When no context is given, the inflater is fetched on the first getView call.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ResultsHolder holder;

        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        // Only a fresh view looks up its child views. A recycled view reuses the holder stored in
        // its tag, so every field shown must be rewritten below.
        if (vi == null) {

            holder = new ResultsHolder();
            vi = inflater.inflate(R.layout.results_list_item, parent, false);

            holder.homeTeamLayout = (LinearLayout) vi.findViewById(R.id.homeTeamLayout);
            holder.awayTeamLayout = (LinearLayout) vi.findViewById(R.id.awayTeamLayout);

            holder.homeTeamName = (TextView) vi.findViewById(R.id.homeTeamName);
            holder.awayTeamName = (TextView) vi.findViewById(R.id.awayTeamName);
            holder.resultLayout = (LinearLayout) vi.findViewById(R.id.matchResultLayout);
            holder.dateLayout = (LinearLayout) vi.findViewById(R.id.matchDateLayout);
            holder.liveMinuteLayout = (LinearLayout) vi.findViewById(R.id.matchLiveMinuteLayout);
            holder.date = (TextView) vi.findViewById(R.id.matchDateTextView);
            holder.pastDate = (TextView) vi.findViewById(R.id.matchPastDateTextView);
            holder.liveDate = (TextView) vi.findViewById(R.id.matchLiveDateTextView);
            holder.homeTeamScore = (TextView) vi.findViewById(R.id.homeTeamScore);
            holder.awayTeamScore = (TextView) vi.findViewById(R.id.awayTeamScore);
            holder.homeTeamLiveScore = (TextView) vi.findViewById(R.id.homeTeamLiveScore);
            holder.awayTeamLiveScore = (TextView) vi.findViewById(R.id.awayTeamLiveScore);
            holder.homeTeamLogo = (NetworkImageView) vi.findViewById(R.id.homeTeamLogo);
            holder.awayTeamLogo = (NetworkImageView) vi.findViewById(R.id.awayTeamLogo);
            holder.tvStation = (TextView) vi.findViewById(R.id.matchTvPostTextView);
            holder.postponed = (TextView) vi.findViewById(R.id.matchPostponedTextView);
            holder.liveMinute = (TextView) vi.findViewById(R.id.matchLiveMinuteTextView);
            holder.liveAnimation = (ImageView) vi.findViewById(R.id.matchLiveAnimation);

            vi.setTag(holder);
        } else {
            holder = (ResultsHolder) vi.getTag();
        }

        ImageLoader imageLoader = null;
        // Out-of-range positions return null instead of a view.
        if (items == null || position >= items.size()) {
            return null;
        }

        Match match = (Match) items.get(position);
        // A null match skips all binding; only the background stripe below is applied.
        if (match != null) {
            int homeTeamScore = match.getHomeScore();
            int awayTeamScore = match.getAwayScore();

            // New listeners are created on every bind so a recycled row never keeps the previous
            // match.
            holder.homeTeamLayout.setOnClickListener(new TeamClickListener(this, match));
            holder.awayTeamLayout.setOnClickListener(new TeamClickListenerAway(this, match));

            // offset and halfWidth use the result layout's current size, which is 0 before its
            // first layout pass. Example: position 3 with a 120px-high layout gives offset 360,
            // and a 300px-wide layout gives halfWidth 150.
            int offset = position * holder.resultLayout.getHeight();
            int halfWidth = holder.resultLayout.getWidth() / 2;
            // View.getPivotX exists only from Honeycomb on, so older devices get listeners that
            // carry halfWidth instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                holder.resultLayout.setOnClickListener(new ResultClickListener(this, offset, match));
                holder.liveMinuteLayout.setOnClickListener(new LiveMinuteClickListener(this, offset, match));
                holder.dateLayout.setOnClickListener(new DateClickListener(this, offset, match));
            } else {
                holder.resultLayout.setOnClickListener(new LegacyResultClickListener(this, halfWidth, offset, match));
                holder.liveMinuteLayout.setOnClickListener(new LegacyLiveMinuteClickListener(this, halfWidth, offset, match));
                holder.dateLayout.setOnClickListener(new LegacyDateClickListener(this, halfWidth, offset, match));
            }

            if (match.getHomeTeam() != null) {
                holder.homeTeamName.setText(match.getHomeTeam().getName());

                // Only a strictly higher score is bold: at 2–1 the home name is bold and the away
                // name normal, while at 0–0 or 1–1 both stay normal.
                if (homeTeamScore > awayTeamScore) {
                    holder.homeTeamName.setTypeface(null, Typeface.BOLD);
                } else {
                    holder.homeTeamName.setTypeface(null, Typeface.NORMAL);
                }
            } else {
                holder.homeTeamName.setText("");
            }

            if (match.getAwayTeam() != null) {
                holder.awayTeamName.setText(match.getAwayTeam().getName());
                if (homeTeamScore < awayTeamScore) {
                    holder.awayTeamName.setTypeface(null, Typeface.BOLD);
                } else {
                    holder.awayTeamName.setTypeface(null, Typeface.NORMAL);
                }
            } else {
                holder.awayTeamName.setText("");
            }

            // status 1 shows the live layout, status 2 the final result, anything else the match date
            if (match.getStatus() == 1) {
                holder.resultLayout.setVisibility(View.GONE);
                holder.dateLayout.setVisibility(View.GONE);
                holder.liveMinuteLayout.setVisibility(View.VISIBLE);
                holder.liveDate.setText(match.getDate());
                if (holder.homeTeamLiveScore != null) {
                    holder.homeTeamLiveScore.setText(String.valueOf(homeTeamScore));
                }

                if (holder.awayTeamLiveScore != null) {
                    holder.awayTeamLiveScore.setText(String.valueOf(awayTeamScore));
                }
                holder.liveMinute.setText(match.getStatusText());
                // The animation background is reset on each bind and restarted, so a recycled live
                // row animates again.
                holder.liveAnimation.setBackgroundResource(R.drawable.live_animation);
                AnimationDrawable frameAnimation = (AnimationDrawable) holder.liveAnimation.getBackground();
                if (frameAnimation != null) {
                    frameAnimation.start();
                }
            } else if (match.getStatus() == 2) {
                holder.resultLayout.setVisibility(View.VISIBLE);
                holder.dateLayout.setVisibility(View.GONE);
                holder.liveMinuteLayout.setVisibility(View.GONE);
                holder.pastDate.setText(match.getDate());

                if (holder.homeTeamScore != null) {
                    holder.homeTeamScore.setText(String.valueOf(homeTeamScore));
                }

                if (holder.awayTeamScore != null) {
                    holder.awayTeamScore.setText(String.valueOf(awayTeamScore));
                }
            } else {
                holder.resultLayout.setVisibility(View.GONE);
                holder.dateLayout.setVisibility(View.VISIBLE);
                holder.liveMinuteLayout.setVisibility(View.GONE);
                holder.date.setText(match.getDate());
                holder.tvStation.setText(match.getTvStation());
                // && binds tighter than ||, so the test is true when the kickoff is past, the
                // status is 3, 4 or 5 and the status text is empty, or when the date is null or
                // empty. The first case always has empty status text, so the postponed label
                // becomes visible only through the empty-date case. Example: an empty date with
                // status text "X" shows "X" in the date slot with the label visible.
                if (match.getStartTime() - System.currentTimeMillis() < 0 && (match.getStatus() == 3 || match.getStatus() == 4 || match.getStatus() == 5) && (match.getStatusText() == null || match.getStatusText().length() == 0) || match.getDate() == null || match.getDate().length() == 0) {
                    holder.date.setText(match.getStatusText());
                    if (match.getStatusText() != null && match.getStatusText().length() != 0) {
                        holder.postponed.setVisibility(View.VISIBLE);
                    } else {
                        holder.postponed.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.postponed.setVisibility(View.INVISIBLE);
                }
            }

            if (fragment.activity != null) {
                imageLoader = fragment.activity.getImageLoader();
                // Passing a null URL clears a logo left on a recycled row when a team is missing.
                if (match.getHomeTeam() != null) {
                    holder.homeTeamLogo.setImageUrl(match.getHomeTeam().getLogoUrl(), imageLoader);
                } else {
                    holder.homeTeamLogo.setImageUrl(null, imageLoader);
                }

                if (match.getAwayTeam() != null) {
                    holder.awayTeamLogo.setImageUrl(match.getAwayTeam().getLogoUrl(), imageLoader);
                } else {
                    holder.awayTeamLogo.setImageUrl(null, imageLoader);
                }
            }
        }

        // Fragment.getResources throws once the fragment is detached, so stripes are only applied
        // while it is added.
        if (fragment.isAdded()) {
            if (position % 2 == 1) {
                vi.setBackgroundColor(fragment.getResources().getColor(R.color.dashboard_bg_color));
            } else {
                vi.setBackgroundColor(fragment.getResources().getColor(R.color.white));
            }
        }
        return vi;
    }
}
