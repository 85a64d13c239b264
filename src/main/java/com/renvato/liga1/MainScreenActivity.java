/*
 * Drives the main screen of a league browser: it shows saved league and season data from
 * PreferencesManager, queues Volley requests for fresh data, and lets onSeasonLoaded copy
 * standings into the LeagueDataManager singleton. The int currentStage is the shared cursor. Stage
 * buttons, the season picker and loaded seasons all change it and then call updateStageView, which
 * looks up the matches, rankings and scorers for that stage number and pushes them into the three
 * tab fragments. A repeating timer and a delayed sync callback drive reloads, while a
 * pull-to-refresh bar or a progress dialog shows loading. Ads load unless a stored ads-free flag
 * is set, and billing is set up only when ads are shown.
 */
package com.renvato.liga1;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;

import com.FeedbackHelper;
import com.android.volley.Cache;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.renvato.copa.america.R;
import com.renvato.liga1.model.League;
import com.renvato.liga1.model.Match;
import com.renvato.liga1.model.Stage;
import com.renvato.liga1.model.Standings;
import com.renvato.liga1.model.Team;
import com.renvato.liga1.sync.RefreshListener;
import com.renvato.liga1.sync.NotificationRegistry;
import com.renvato.liga1.sync.SyncManager;
import com.renvato.liga1.data.LeagueDataManager;
import com.renvato.liga1.data.PreferencesManager;
import com.renvato.liga1.network.DataRequest;
import com.renvato.liga1.network.RequestFactory;
import com.renvato.liga1.cache.CacheManager;
import com.renvato.liga1.util.ImageCache;
import com.renvato.liga1.util.billing.BillingHelper;
import com.renvato.liga1.util.billing.BillingListener;
import com.renvato.liga1.util.billing.PurchaseListener;
import com.renvato.liga1.fragments.BaseFragment;
import com.renvato.liga1.fragments.RankingFragment;
import com.renvato.liga1.fragments.ResultsFragment;
import com.renvato.liga1.fragments.ScorersFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshAttacher;

public class MainScreenActivity extends BaseActivity implements RefreshListener{

	private TabHost tabHost;
	/**
	 * Owns fragment switching for tabHost; it is created in onCreate right after tabHost.setup(),
	 * which TabHost needs before tabs can be added.
	 */
	private TabManager tabManager;
	/* tab titles, shown in tab header */
	private static String tabTitle1 = "";
	private static String tabTitle2 = "";
	private static String tabTitle3 = "";
	/**
	 * These tags serve both as TabHost tab tags and as fragment tags, so findFragmentByTag with
	 * them returns the fragments TabManager added.
	 */
	private static String resultsTabTag = "tab_results";
	private static String rankingTabTag = "tab_ranking";
	private static String scorersTabTag = "tab_scorers";
	private ImageButton leftButton;
	private ImageButton rightButton;
	private Button stageButton;
	Button seasonPickerButton;
	private ImageButton refreshButton;
	private AdView adView;

	private Handler handler;
	private Timer refreshTimer;
	/**
	 * Guards against scheduling a second task on the same Timer; only stopRefreshTimer resets it
	 * to false.
	 */
	private boolean	timerStarted = false;
	/**
	 * One-based stage number used directly as the key into LeagueDataManager's by-stage lists; -1
	 * or 0 means no stage, which updateStageView shows as the no-information text.
	 */
	int currentStage = -1;
	int previousStage = -1;
	/**
	 * Stays -1 until loadCurrentLeague picks the default league; it also forms the preference key
	 * of the saved season.
	 */
	int currentLeague = -1;
	private RankingFragment rankingFragment;
	private ResultsFragment resultsFragment;
	private ScorersFragment scorersFragment;
	private ProgressDialog progressDialog;
    private int sdkVersion;
	private PullToRefreshAttacher pullToRefreshAttacher;
	/**
	 * Created lazily by loadLeague or loadMatches; images use the separate imageRequestQueue.
	 */
	private RequestQueue requestQueue;
	private RequestQueue imageRequestQueue;
	private ImageLoader imageLoader;
	AlertDialog.Builder alertBuilder;

	BillingHelper billingHelper;
	PurchaseListener purchaseListener = new PurchaseListenerImpl(this);

	/**
	 * Builds the billing helper only when the licence key resource is non-empty; otherwise
	 * billingHelper stays null and purchaseAdsFree does nothing.
	 */
	private void initBilling() {
		String key = getString(R.string.licence_key);
		if (!TextUtils.isEmpty(key)) {
			billingHelper = new BillingHelper(this, key);
			billingHelper.startSetup(new SetupListener(this));
		}
	}

    private BillingListener billingListener = new BillingListenerImpl(this);

	/**
	 * Starts the purchase of the ads_free item with request code 10001, and the result goes to
	 * billingListener. An IllegalStateException from the helper is only printed, so the menu
	 * action then has no visible effect.
	 */
	private void purchaseAdsFree() {
		if (billingHelper != null) {
			try {
				billingHelper.launchPurchaseFlow(this, "ads_free", 10001,
						billingListener, "");
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}
	void showMessage(String message) {
	}

	/**
	 * The OK button has no listener, so tapping it only closes the dialog.
	 */
	void showAlert(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setNeutralButton("OK", null);
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Stores the ads-free flag before hiding the view. Later launches then skip the ad request and
	 * billing setup in onCreate, and onCreateOptionsMenu drops the purchase item.
	 */
	final void hideAds() {
		PreferencesManager.getInstance().setAdsFree(true);
		adView.setVisibility(View.GONE);
	}

	/**
	 * Jumps straight to a stage number with no range check and without clearing CacheManager;
	 * updateStageView copes with out-of-range numbers by showing the generic stage label.
	 */
	public void selectStage(int index) {
		currentStage = index;
		updateStageView();
	}
	
	/**
	 * Steps forward (true) or back (false), wrapping at the ends. With 7 stages, forward from 7
	 * gives 1 and back from 1 gives 7. Forward from -1 gives 0, which shows as no information.
	 */
	public void moveStage(boolean direction) {
		if (direction) { 
			if (currentStage < LeagueDataManager.getInstance().getStageCount()) {
				currentStage++;
			} else {
				// With zero stages, going forward past the end leaves the stage where it is
				// instead of wrapping to 1.
				if (LeagueDataManager.getInstance().getStageCount() > 0) {
					currentStage = 1;
				}
			}
		} else {
			if (currentStage > 1) {
				currentStage--;
			} else {
				currentStage = LeagueDataManager.getInstance().getStageCount();
			}
		}
		CacheManager.getInstance().clear();
		updateStageView();
	}

	/**
	 * Clears the data manager, then passes the chosen league object straight to onSeasonLoaded as
	 * the season's standings.
	 */
	public void onLeagueSelected(int leagueId) {
		currentLeague = leagueId;
		seasonPickerButton.setText(LeagueDataManager.getInstance().getLeague(currentLeague).getName());
		LeagueDataManager.getInstance().reset();
		onSeasonLoaded(LeagueDataManager.getInstance().getLeague(currentLeague));
	}

	/**
	 * Request code 400 carries the chosen stage in the current_stage extra; if the extra is
	 * missing, the current stage is kept, and results other than RESULT_OK are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 400:
				if (null != data) {
					selectStage(data.getIntExtra("current_stage", currentStage));
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Returns the single image loader built in onCreate; it is null before onCreate has run.
	 */
	public ImageLoader getImageLoader() {
		return imageLoader;
	}


	@Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_screen_layout);
		// The flag is cleared as soon as the help overlay starts, so the overlay appears only
		// once, even if this screen is later recreated.
		if (PreferencesManager.getInstance().isFirstLaunch()) {
			startActivity(new Intent(this, HelpOverlayActivity.class));
			PreferencesManager.getInstance().setFirstLaunch(false);
		}
		handler = new Handler();
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		// Used only below Ice Cream Sandwich; newer versions show loading through the
		// pull-to-refresh bar instead.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.please_wait_generic_text));

		//ads
		try {
			adView = (AdView) findViewById(R.id.adView);
			
			// Ads-free users get neither an ad request nor billing setup, so billingHelper stays
			// null for them.
			if (PreferencesManager.getInstance().isAdsFree()) {
				adView.setVisibility(View.GONE);
			} else {
				initBilling();			
				// Registering the emulator as a test device makes emulator runs receive test ads.
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(
						AdRequest.DEVICE_ID_EMULATOR).build();
				adView.loadAd(adRequest);
			}
			
		} catch (IllegalStateException ex) {
			// A failure while setting up ads is only printed, so the rest of the screen still
			// builds.
			ex.printStackTrace();
		}

		//headerbar
		LinearLayout headerBar = (LinearLayout) findViewById(R.id.headerBar);
		leftButton = (ImageButton) headerBar.findViewById(R.id.buttonLeft);
		rightButton = (ImageButton) headerBar.findViewById(R.id.buttonRight);
		stageButton = (Button) headerBar.findViewById(R.id.stage_button);
		stageButton.setOnClickListener(new StageButtonListener(this));
		leftButton.setOnClickListener(new LeftButtonListener(this));
		rightButton.setOnClickListener(new RightButtonListener(this));

		//tabs
		tabTitle1 = getResources().getString(R.string.main_screen_tab1_title);
		tabTitle2 = getResources().getString(R.string.main_screen_tab2_title);
		tabTitle3 = getResources().getString(R.string.main_screen_tab3_title);
		tabHost = (TabHost)findViewById(R.id.tabHost);
		tabHost.setup();
		tabManager = new TabManager(this, tabHost, R.id.realtabcontent);
		TabHost.TabSpec realtabSpec= tabHost.newTabSpec(resultsTabTag).setIndicator(tabTitle1);
		// Tabs are added as results, ranking, scorers. The last argument hides the fragment right
		// after it is added, so only the results fragment starts out visible.
		tabManager.addTab(realtabSpec, ResultsFragment.class, null, false);
		realtabSpec= tabHost.newTabSpec(rankingTabTag).setIndicator(tabTitle2);
		tabManager.addTab(realtabSpec, RankingFragment.class, null, true);
		realtabSpec= tabHost.newTabSpec(scorersTabTag).setIndicator(tabTitle3);
		tabManager.addTab(realtabSpec, ScorersFragment.class, null, true);
		// addTab runs pending transactions, so these lookups already find the fragments, including
		// instances restored after recreation.
		rankingFragment = (RankingFragment) getSupportFragmentManager().findFragmentByTag(rankingTabTag);
		resultsFragment = (ResultsFragment) getSupportFragmentManager().findFragmentByTag(resultsTabTag);
		scorersFragment = (ScorersFragment) getSupportFragmentManager().findFragmentByTag(scorersTabTag);
		
		if(imageRequestQueue == null)
			imageRequestQueue = Volley.newRequestQueue(this);
		ImageCache imageCache = new ImageCache();
		imageLoader = new ImageLoader(imageRequestQueue, imageCache);
		// On Ice Cream Sandwich and later the pull-to-refresh bar starts in the refreshing state
		// and stays so until hideProgress runs.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			pullToRefreshAttacher = PullToRefreshAttacher.get(this);
			pullToRefreshAttacher.setRefreshing(true);
		}
		refreshButton = (ImageButton) headerBar.findViewById(R.id.refreshButton);
		refreshButton.setOnClickListener(new RefreshButtonListener(this));

		seasonPickerButton = (Button) findViewById(R.id.seasonPickerButton);
		seasonPickerButton.setOnClickListener(new SeasonPickerListener(this));

		// Honeycomb and later get the season picker, which relies on NumberPicker; older versions
		// get a manual refresh button instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			seasonPickerButton.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
		} else {
			seasonPickerButton.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
		}

		// Indices 0 to 2 are the three tabs added above; a new tab would need its own line here.
		TextView tv = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
		tv.setTextSize(getResources().getDimension(R.dimen.tabs_text_size));
		tv = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
		tv.setTextSize(getResources().getDimension(R.dimen.tabs_text_size));
		tv = (TextView) tabHost.getTabWidget().getChildAt(2).findViewById(android.R.id.title);
		tv.setTextSize(getResources().getDimension(R.dimen.tabs_text_size));
		
		//load data
		NotificationRegistry.register(this);
		// The screen registers with NotificationRegistry before SyncManager starts, and onDestroy
		// unregisters it.
		SyncManager.getInstance().start();
		// Priority 2 first shows any saved league and season, then forces a network refetch of the
		// season data.
		loadMatches(2);
	}

	/**
	 * Redraws only the fragment that asked, using the current stage's list. A null caller, a
	 * fragment field that is still null, or missing data leaves everything unchanged.
	 */
	public void refreshFragments(BaseFragment callingFragment) {
		if(null != callingFragment) {
			if(callingFragment instanceof ResultsFragment && resultsFragment != null) {
				if(LeagueDataManager.getInstance().getMatchesByStage() != null)
					resultsFragment.showResults(LeagueDataManager.getInstance().getMatchesByStage().get(currentStage));
			}
			if(callingFragment instanceof RankingFragment && rankingFragment != null) {
				if(LeagueDataManager.getInstance().getRankingsByStage() != null)
					rankingFragment.showRankings(LeagueDataManager.getInstance().getRankingsByStage().get(currentStage));
			}
			if(callingFragment instanceof ScorersFragment && scorersFragment != null) {
				if(LeagueDataManager.getInstance().getScorersByStage() != null)
					scorersFragment.showScorers(LeagueDataManager.getInstance().getScorersByStage().get(currentStage));
			}
		}
	}

	/**
	 * Sets the stage title, then pushes the current stage's matches, rankings and scorers into the
	 * three fragments, passing null when LeagueDataManager holds no list of that kind.
	 */
	public void updateStageView() {
		
		// Stages are one-based, so stage n is read from getStages() at index n-1. A current stage
		// shows its own title; other stages, and numbers beyond the list, show the generic stage
		// label followed by the number.
		if(currentStage <= 0)
			stageButton.setText(getResources().getText(R.string.no_information_available));
		else if(LeagueDataManager.getInstance().getStages() != null
				&& ((currentStage -1) >= 0)
				&& ((currentStage - 1) < LeagueDataManager.getInstance().getStages().size())) {
			Stage stage = (Stage) LeagueDataManager.getInstance().getStages().get(currentStage - 1);
			if(stage != null && stage.isCurrent()) {
				stageButton.setText(stage.getTitle());
			} else {
				stageButton.setText(getResources().getText(R.string.main_screen_stage_title) + " " + currentStage);
			}
		} else
			stageButton.setText(getResources().getText(R.string.main_screen_stage_title) + " " + currentStage);

		// Fields looked up in onCreate can still be null, so each one is looked up again by tag
		// before use.
		if (rankingFragment == null) {
			rankingFragment = (RankingFragment) getSupportFragmentManager().findFragmentByTag(rankingTabTag);
		}
		if (resultsFragment == null) {
			resultsFragment = (ResultsFragment) getSupportFragmentManager().findFragmentByTag(resultsTabTag);
		}
		if (scorersFragment == null) {
			scorersFragment = (ScorersFragment) getSupportFragmentManager().findFragmentByTag(scorersTabTag);
		}
		if(LeagueDataManager.getInstance().getMatchesByStage() != null) {
            // In knockout mode, an empty stage 5 or 6 gets two placeholder matches whose team
            // names come from string resources; any other empty stage is passed on unchanged.
            if(LeagueDataManager.getInstance().isKnockout()) {
                ArrayList<Match> knockoutMatches = (ArrayList<Match>) LeagueDataManager.getInstance().getMatchesByStage().get(currentStage);
				// knockout stages without matches yet get placeholder fixtures
				if(knockoutMatches == null || knockoutMatches.size() == 0) {
					if(currentStage == 5) {
						knockoutMatches = new ArrayList<Match>();
						Match m = new Match();
						Team t1 = new Team();
						t1.setName(getResources().getString(R.string.win_qf_1));
						t1.setShortName(getResources().getString(R.string.win_qf_1));
						m.setHome(t1);
						Team t2 = new Team();
						t2.setName(getResources().getString(R.string.win_qf_2));
						t2.setShortName(getResources().getString(R.string.win_qf_2));
						m.setAway(t2);
						m.setDate(m.parseDate("2015-06-30 2:30:00"));
						m.setTime(m.parseTime("2015-06-30 2:30:00"));

						Match m2 = new Match();
						Team t3 = new Team();
						t3.setName(getResources().getString(R.string.win_qf_3));
						t3.setShortName(getResources().getString(R.string.win_qf_3));
						m2.setHome(t3);
						Team t4 = new Team();
						t4.setName(getResources().getString(R.string.win_qf_4));
						t4.setShortName(getResources().getString(R.string.win_qf_4));
						m2.setAway(t4);
						m2.setDate(m2.parseDate("2015-07-1 2:30:00"));
						m2.setTime(m2.parseTime("2015-07-1 2:30:00"));

						knockoutMatches.add(m);
						knockoutMatches.add(m2);
					}
					if(currentStage == 6) {
						knockoutMatches = new ArrayList<Match>();
						Match m = new Match();
						Team t1 = new Team();
						t1.setName(getResources().getString(R.string.los_sf_1));
						t1.setShortName(getResources().getString(R.string.los_sf_1));
						m.setHome(t1);
						Team t2 = new Team();
						t2.setName(getResources().getString(R.string.los_sf_2));
						t2.setShortName(getResources().getString(R.string.los_sf_2));
						m.setAway(t2);
						m.setDate(m.parseDate("2015-07-4 2:30:00"));
						m.setTime(m.parseTime("2015-07-4 2:30:00"));

						Match m2 = new Match();
						Team t3 = new Team();
						t3.setName(getResources().getString(R.string.win_sf_1));
						t3.setShortName(getResources().getString(R.string.win_sf_1));
						m2.setHome(t3);
						Team t4 = new Team();
						t4.setName(getResources().getString(R.string.win_sf_2));
						t4.setShortName(getResources().getString(R.string.win_sf_2));
						m2.setAway(t4);
						m2.setDate(m2.parseDate("2015-07-4 23:00:00"));
						m2.setTime(m2.parseTime("2015-07-4 23:00:00"));

						knockoutMatches.add(m);
						knockoutMatches.add(m2);
					}
				}

				// The placeholder list is local and never stored in LeagueDataManager, so it is
				// rebuilt on every redraw.
				resultsFragment.showResults(knockoutMatches);
			} else {
				resultsFragment.showResults(
						LeagueDataManager.getInstance().getMatchesByStage().get(currentStage));
			}
		} else {
			resultsFragment.showResults(null);
		}
		if(LeagueDataManager.getInstance().getRankingsByStage() != null)
		rankingFragment.showRankings(
				LeagueDataManager.getInstance().getRankingsByStage().get(currentStage));
		else rankingFragment.showRankings(null);
		if(LeagueDataManager.getInstance().getScorersByStage() != null)
		scorersFragment.showScorers(
				LeagueDataManager.getInstance().getScorersByStage().get(currentStage));
		else scorersFragment.showScorers(null);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.welcome_activity_actions, menu);
		// Once ads are removed, the purchase item is not offered again.
		if(PreferencesManager.getInstance().isAdsFree())
			menu.removeItem(R.id.action_purchase_ads_free);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		adView.destroy();
		// Cancelling every pending request with an always-true filter stops queued responses from
		// reaching listeners after the screen is gone; the queues are stopped after that.
		stopRefreshTimer();
		NotificationRegistry.unregister(this);
		requestQueue.cancelAll(request -> true);
		requestQueue.stop();
		imageRequestQueue.stop();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handle item selection
		int id = item.getItemId();
		// Unknown items return false without calling super.
		boolean result = false;

		if(id == R.id.action_activate_notifications) {
	        Intent i = new Intent(this, ActivateNotificationsDialogActivity.class);
	        startActivity(i);
	        result = true;
		} else if (id == R.id.action_send_feedback) {
			FeedbackHelper.sendFeedback(this);
			result = true;
		} else if (id == R.id.action_rate_app) {
			FeedbackHelper.rateApp(this);
			result = true;
		} else if (id == R.id.action_purchase_ads_free) {
			purchaseAdsFree();
			result = true;
		} else if (id == R.id.action_other_apps) {
			Intent i = new Intent(this, OtherAppsActivity.class);
			startActivity(i);
			result = true;
		}

		return result;
	}

	@Override
	public void onPause() {
		// Ad pause and resume mirror each other: pause runs before the activity pauses and resume
		// runs after it resumes.
		adView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
	}

	/**
	 * Shows the progress indicator, then reloads with priority 2, which fully expires the cached
	 * season response so it must be fetched again.
	 */
	public void reloadAll() {
		showProgress();
		loadMatches(2);
	}

	/**
	 * Queues a matches request. The cache entry is found by the request's URL: priority 2 marks it
	 * fully expired, so Volley fetches before answering; priority 1 marks it soft-expired, so the
	 * cached copy is delivered and then refreshed. Any other priority uses the cache as it is.
	 */
	public void loadLeague(int id, int season, int priority) {
		if(requestQueue == null)
			requestQueue = Volley.newRequestQueue(this);
		DataRequest request = RequestFactory.getInstance().createMatchesRequest(id, season,
				new MatchesLoadListener(this, season), new MatchesErrorListener(this));
		if (priority == 2) {
			Cache cache = requestQueue.getCache();
			cache.invalidate(request.getUrl(), true);
		} else if (priority == 1) {
			Cache cache = requestQueue.getCache();
			cache.invalidate(request.getUrl(), false);
		}
		requestQueue.add(request);
	}
	
	/**
	 * Null input clears all data and stores season 0 as null. An empty season clears the data but
	 * keeps the season under its id. A season without matches triggers a fetch. Otherwise
	 * everything is copied into LeagueDataManager and the view opens at the latest stage.
	 */
	public void onSeasonLoaded(Standings standings) {
		
		if(standings != null) {
			
			if(standings.isEmpty()) {
				LeagueDataManager.getInstance().reset();
				LeagueDataManager.getInstance().saveSeason(standings.getSeasonId(), standings);
				currentStage = -1;
				updateStageView();
			} else {
				if(standings.getMatches() == null) {
					// Shows the saved copy, if there is one, before queuing a refetch that
					// bypasses the cache.
					loadCurrentSeason();
					showProgress();
					loadLeague(100, currentLeague, 2);
				} else {
					LeagueDataManager.getInstance().saveSeason(standings.getSeasonId(), standings);
					LeagueDataManager.getInstance().setMatches(standings.getMatches());
					LeagueDataManager.getInstance().setRankings(standings.getRanking());
					// The rows are sorted in place by their natural order before they are stored.
					Collections.sort(standings.getRows());
					LeagueDataManager.getInstance().setRows(standings.getRows(), true);
					LeagueDataManager.getInstance().setScorers(standings.getScorers());
					// The build steps run only after every setter above, and the by-stage lists
					// read below come from LeagueDataManager once these calls are done.
					LeagueDataManager.getInstance().buildRankings();
					LeagueDataManager.getInstance().buildScorers();
					LeagueDataManager.getInstance().buildResults();
					LeagueDataManager.getInstance().buildMatches();
					LeagueDataManager.getInstance().buildStages();
					LeagueDataManager.getInstance().buildTables();

					currentStage = LeagueDataManager.getInstance().getLatestStage();
					// The refresh timer runs only while isStageLoaded accepts the latest stage's
					// matches; otherwise it is stopped, which also hides the progress indicator.
					if(LeagueDataManager.getInstance().isStageLoaded((ArrayList) LeagueDataManager.getInstance().getMatchesByStage().get(currentStage)))
						startRefreshTimer();
					else
						stopRefreshTimer();
					previousStage = currentStage;
					updateStageView();
				}
			}
		} else {
			// No standings at all: clear everything and store season 0 as null.
			LeagueDataManager.getInstance().reset();
			LeagueDataManager.getInstance().saveSeason(0, null);
			currentStage = -1;
			updateStageView();
		}

	}
	
	
	public void loadCurrentLeague() {
		// Does nothing until a league has been saved under current_league. The saved league is
		// selected in LeagueDataManager, but currentLeague takes the default only while it is
		// still -1, so an earlier choice keeps priority.
		League l = (League) PreferencesManager.getInstance().get("current_league");
		if(l != null) {
			LeagueDataManager.getInstance().selectLeague(l.getId()); 
			if(currentLeague == -1) 
				currentLeague = LeagueDataManager.getInstance().getDefaultLeague();	
			if(seasonPickerButton != null)
			seasonPickerButton.setText(LeagueDataManager.getInstance().getLeague(currentLeague).getName());
			loadCurrentSeason();
		}
	}
	
	public void loadCurrentSeason() {
		// Reads the season saved under current_season plus the league id, for example
		// current_season3 for league 3. It tags the season with that id and replays it through
		// onSeasonLoaded; with nothing saved, nothing happens.
		Standings s =(Standings) PreferencesManager.getInstance().get(
				"current_season" + String.valueOf(currentLeague));
		if(s != null) {
			s.setLeagueId(currentLeague);
			onSeasonLoaded(s);
		}
	}
	
	public void loadMatches(int priority) {
		// Saved data is applied synchronously first, so the screen is filled while the request
		// runs. Priorities behave as in loadLeague.
		loadCurrentLeague();
		
		if(requestQueue == null)
			requestQueue = Volley.newRequestQueue(this);

		DataRequest request = RequestFactory.getInstance().createSeasonRequest(100,
				new LeagueLoadListener(this, priority), new LeagueErrorListener(this));
		if (priority == 2) {
			Cache cache = requestQueue.getCache();
			cache.invalidate(request.getUrl(), true);
		} else if (priority == 1) {
			Cache cache = requestQueue.getCache();
			cache.invalidate(request.getUrl(), false);
		}
		requestQueue.add(request);
	}

	public void showProgress() {
		// Both indicators are created in onCreate, so this must not run before it; hideProgress
		// picks the same indicator by the same version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			pullToRefreshAttacher.setRefreshing(true);
		} else {
			progressDialog.show();
		}
	}

	public void hideProgress() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			pullToRefreshAttacher.setRefreshComplete();
		} else {
			progressDialog.dismiss();
		}
	}
	
	public void showSeasonPicker() {
		Dialog d = new Dialog(this);
		d.setTitle(getResources().getString(R.string.season_picker_dialog_title));
		d.setContentView(R.layout.season_picker_layout);
		Button setButton = (Button) d.findViewById(R.id.buttonSet);
		Button cancelButton = (Button) d.findViewById(R.id.buttonCancel);
		final NumberPicker np = (NumberPicker) d.findViewById(R.id.seasonPicker);
		// Picker values 0 to n-1 are positions in getSeasons(), each shown by its name. With 3
		// seasons the range is 0 to 2, and wrapping is turned off so scrolling stops at both ends.
		if(LeagueDataManager.getInstance().getSeasons() != null) {
			String[] displayedValues = new String[LeagueDataManager.getInstance().getSeasons().size()];
			for(int i = 0; i < LeagueDataManager.getInstance().getSeasons().size(); i++) {
				displayedValues[i] = ((Standings) LeagueDataManager.getInstance().getSeasons().get(i)).getName();
			}
			np.setMaxValue(LeagueDataManager.getInstance().getSeasons().size() - 1);
			np.setMinValue(0);
			np.setDisplayedValues(displayedValues);
		}
		np.setWrapSelectorWheel(false);
		np.setOnValueChangedListener(new SeasonValueListener(this));
		if(setButton != null) {
			setButton.setOnClickListener(new SeasonSetListener(this, np, d));
		}
		if(cancelButton != null) {
			cancelButton.setOnClickListener(new SeasonCancelListener(this, d));
		}
		d.show();
	}

	public PullToRefreshAttacher getPullToRefreshAttacher() {
		return pullToRefreshAttacher;
	}

	@Override
	public void onSyncRequested() {
		// The handler was created on the main thread in onCreate, so the sync task runs there 2
		// seconds later.
		handler.postDelayed(new SyncTask(this), 2000);
	}

	public void startRefreshTimer() {
		if(refreshTimer == null)
			refreshTimer = new Timer();
		if(!timerStarted)
			try {
				// Runs at once and then every 60 seconds on the Timer's own background thread.
				// stopRefreshTimer cancels the Timer but keeps it, so after a stop and start this
				// call throws and the catch path below runs.
				refreshTimer.schedule(new RefreshTimerTask(this), 0, 60000);
			} catch (IllegalStateException ex) {
				// a cancelled timer cannot be reused
				refreshTimer = new Timer();
				refreshTimer.schedule(new RefreshTimerFallbackTask(this), 0, 60000);
			}
		timerStarted = true;
	}
	
	public void stopRefreshTimer() {
		// Besides cancelling the timer, this also hides the progress indicator; the cancelled
		// Timer is replaced only when scheduling on it fails.
		hideProgress();
		if(refreshTimer != null)
			refreshTimer.cancel();
		timerStarted = false;
	}
}
