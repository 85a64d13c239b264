/*
 * Shows the match results list with pull-to-refresh, and opens a popup with a match's scorers,
 * odds and video link when a row is tapped. onCreateView inflates the list, caches the hosting
 * MainScreenActivity and screen size, wires pull-to-refresh on Ice Cream Sandwich and later, and
 * calls activity.refreshFragments. Data arrives through showResults, which installs a new adapter
 * and ends the refresh indicator. Row listeners call showResultPopup, which builds a new
 * PopupWindow each time and stores it in popup.
 */
package com.renvato.liga1.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvato.copa.america.R;
import com.renvato.liga1.Liga1Application;
import com.renvato.liga1.MainScreenActivity;
import com.renvato.liga1.TrackerId;
import com.renvato.liga1.model.Match;

import java.util.ArrayList;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

public class ResultsFragment extends BaseFragment implements uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher.OnRefreshListener {
    private ArrayList results;
    private View resultsView;
    private ListView resultsList;
    private ResultsAdapter resultsAdapter;
    /**
     * Set in onCreateView; screenHeight is 0 until then and places the popup vertically.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Cached in onCreateView and read by ResultsAdapter and the row listeners; it is null before
     * the view is created.
     */
    MainScreenActivity activity;
    /**
     * Package-visible so other classes in this package can reach the current popup; it is replaced
     * on every showResultPopup call.
     */
    PopupWindow popup;

    private ListView scorersList;
    private ScorersAdapter scorersAdapter;

    private PullToRefreshLayout refreshLayout;
    private uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher refreshAttacher;

    /**
     * Only x affects placement. The popup is filled with a ScorersAdapter for the match, close and
     * video listeners, the three odds and a web view.
     */
    void showResultPopup(Activity appActivity, float x, float offset, Match match) {
        // A missing activity or match shows nothing and sends no analytics event.
        if (appActivity == null || match == null) {
            return;
        }

        // The event label joins the two team objects' string forms with " - ".
        Liga1Application.getInstance().getTracker(TrackerId.APP_TRACKER)
                .send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("showResultPopup").setAction("selected")
                        .setLabel(match.getHomeTeam() + " - " + match.getAwayTeam()).build());

        LayoutInflater inflater = (LayoutInflater) appActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.rezume_popup_layout, null);
        popup = new PopupWindow(appActivity);
        popup.setContentView(layout);
        popup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);

        // A non-null background lets a focusable PopupWindow close on outside touches and the back
        // key.
        popup.setBackgroundDrawable(new BitmapDrawable());

        // The popup is centred horizontally, shifted by x - 20, and placed a quarter of the screen
        // height down. Example: x=150 on an 800px-high screen gives a shift of 130 and y=200.
        popup.showAtLocation(layout, Gravity.CENTER_HORIZONTAL, (-20 + (int) x), (screenHeight / 4));

        scorersList = (ListView) layout.findViewById(R.id.scorersListView);
        scorersAdapter = new ScorersAdapter(this, getActivity(), match);
        scorersList.setAdapter(scorersAdapter);

        ImageButton closeButton = (ImageButton) layout.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new PopupCloseListener(this));

        TextView rezumatVideoTextView = (TextView) layout.findViewById(R.id.rezumatVideo);
        // LinkMovementMethod makes the anchor set below tappable inside the TextView.
        rezumatVideoTextView.setMovementMethod(LinkMovementMethod.getInstance());
        rezumatVideoTextView.setOnClickListener(new VideoClickListener(this));

        TextView homeOdd = (TextView) layout.findViewById(R.id.homeOddView);
        TextView drawOdd = (TextView) layout.findViewById(R.id.drawOddView);
        TextView awayOdd = (TextView) layout.findViewById(R.id.awayOddView);

        WebView adWebView = (WebView) layout.findViewById(R.id.adWebView);

        // Resources are only reachable while the fragment is added; otherwise the popup stays with
        // its layout defaults.
        if (isAdded()) {
            String videoText = getResources().getString(R.string.rezumat_video);
            // With no URL or an empty one, the text view keeps whatever the layout gives it, and
            // no link is shown.
            if (match.getVideoUrl() != null && match.getVideoUrl().compareTo("") != 0) {
                rezumatVideoTextView.setText(Html.fromHtml("<a href=\"" + match.getVideoUrl() + "\">" + videoText + "</a>"));
            }
            homeOdd.setText(match.getHomeOdd());
            drawOdd.setText(match.getDrawOdd());
            awayOdd.setText(match.getAwayOdd());

            WebSettings webSettings = adWebView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            String data = "<!-- Affiliate Code Do NOT Modify--><a href=\"http://affiliates.pinnaclesports.com/processing/clickthrgh.asp?btag=YOUR_AFFILIATE_TAG&aid=\" ><img src=\"http://affiliates.pinnaclesports.com/processing/impressions.asp?btag=YOUR_AFFILIATE_TAG&aid=\" style=\"border:none;width:120px;height:60px;\" border=\"\"></a><!-- End affiliate Code-->";
            adWebView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        resultsView = inflater.inflate(R.layout.results_fragment, container, false);
        resultsList = (ListView) resultsView.findViewById(R.id.resultsList);

        // The cast assumes the host is a MainScreenActivity; another host fails here.
        activity = (MainScreenActivity) getActivity();

        // Pull-to-refresh is wired only from Ice Cream Sandwich on. On older devices
        // refreshAttacher stays null, which showResults checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            refreshLayout = (PullToRefreshLayout) resultsView.findViewById(R.id.ptr_layout);

            refreshAttacher = activity.getPullToRefreshAttacher();
            refreshLayout.setPullToRefreshAttacher(refreshAttacher, this);
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        // Called last, after resultsList and the screen size are set.
        activity.refreshFragments(this);

        return resultsView;
    }

    @Override
    public void onRefreshStarted(View view) {
        if (activity != null) {
            activity.reloadAll();
        }
    }

    /**
     * A null argument installs an empty adapter, an ArrayList installs one over that list, and any
     * other type leaves the current adapter untouched. The adapter is kept even if the list view
     * is not yet created.
     */
    public void showResults(Object obj) {
        if (obj == null) {
            resultsAdapter = new ResultsAdapter(this, getActivity(), null);
            if (resultsList != null) {
                resultsList.setAdapter(resultsAdapter);
            }
        }

        if (obj instanceof ArrayList) {
            results = (ArrayList) obj;
            resultsAdapter = new ResultsAdapter(this, getActivity(), results);
            if (resultsList != null) {
                resultsList.setAdapter(resultsAdapter);
            }
        }

        // The refresh indicator is ended whatever obj was, so a failed or empty load still stops
        // the spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && refreshAttacher != null) {
            refreshAttacher.setRefreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
