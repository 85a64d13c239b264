/*
 * Tests the main screen against the stub feed. They cover the season and stage it opens on, how
 * rows show each match state, pull to reload, and falling back to the stored season when the feed
 * fails. They also cover the empty-season case, which seasons are stored, and the logo cache. The
 * helpers read the stage button and a row's text views, and find the progress view by its
 * position.
 */
package com.renvato.liga1;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvato.copa.america.R;
import com.renvato.liga1.cache.CacheManager;
import com.renvato.liga1.data.LeagueDataManager;
import com.renvato.liga1.data.PreferencesManager;
import com.renvato.liga1.model.Match;
import com.renvato.liga1.model.Standings;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

	static String stage(MainScreenActivity activity) {
		return ((Button) activity.findViewById(R.id.stage_button)).getText().toString();
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static View row(MainScreenActivity activity, int position) {
		// Builds the row straight from the adapter with no recycled view, so rows the ListView has
		// not laid out can be checked too.
		return results(activity).getAdapter().getView(position, null, results(activity));
	}

	static View progress(MainScreenActivity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// Takes the last child of the content frame as the progress view, so this depends on that
		// view being added after the screen's layout.
		return content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void opensOnTheDefaultSeasonsLatestStageWithHelpOnFirstLaunchOnly() throws Exception {
		MainScreenActivity activity = launch();
		// The first launch also starts the help overlay.
		assertEquals(HelpOverlayActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("Copa America 2015", activity.seasonPickerButton.getText().toString());
		assertEquals("Quarter-finals", stage(activity));
		assertEquals(4, results(activity).getCount());
		Match first = (Match) results(activity).getAdapter().getItem(0);
		assertEquals("Chile", first.getHomeTeam().getName());
		assertEquals("24.06.2015 20:30", first.getDate());
		// Counts the dispatchers before a second activity is built. After that activity is
		// destroyed the count must return to this value, so its network threads must end.
		long before = dispatchers();
		ActivityController<MainScreenActivity> again = Robolectric.buildActivity(MainScreenActivity.class).setup();
		// A second launch must not show the help overlay again.
		assertNull(shadowOf(again.get()).getNextStartedActivity());
		again.destroy();
		waitUntil(() -> dispatchers() == before);
	}

	@Test
	public void rowsShowLiveFinishedAndUpcomingMatches() throws Exception {
		MainScreenActivity activity = launch();
		View finished = row(activity, 0);
		assertEquals(View.VISIBLE, finished.findViewById(R.id.matchResultLayout).getVisibility());
		assertEquals("2", text(finished, R.id.homeTeamScore));
		View live = row(activity, 2);
		assertEquals(View.VISIBLE, live.findViewById(R.id.matchLiveMinuteLayout).getVisibility());
		assertEquals("67'", text(live, R.id.matchLiveMinuteTextView));
		View upcoming = row(activity, 3);
		assertEquals(View.VISIBLE, upcoming.findViewById(R.id.matchDateLayout).getVisibility());
		assertEquals("TV Uno", text(upcoming, R.id.matchTvPostTextView));
	}

	@Test
	public void aPostponedMatchWithoutDateShowsItsStatus() throws Exception {
		MainScreenActivity activity = launch();
		activity.onLeagueSelected(2014);
		// onLeagueSelected loads in the background, so the test waits for the stage button to
		// change.
		waitUntil(() -> "Round 3".equals(stage(activity)));
		View postponed = row(activity, 3);
		assertEquals("New date to come", text(postponed, R.id.matchDateTextView));
		assertEquals(View.VISIBLE, postponed.findViewById(R.id.matchPostponedTextView).getVisibility());
	}

	@Test
	public void comesBackWithTheStoredSeasonAndKeepsItWhenTheFeedFails() throws Exception {
		launch();
		// The first launch has already stored the season, so with the feed down the new activity
		// must show it at once from storage.
		feedDown();
		MainScreenActivity again = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		assertEquals("Quarter-finals", stage(again));
		assertEquals(4, results(again).getCount());
		// A load against the failing feed must show progress and then hide it, and the 4 stored
		// results must stay.
		again.showProgress();
		again.loadLeague(100, 2015, 2);
		assertEquals(View.VISIBLE, progress(again).getVisibility());
		waitUntil(() -> progress(again).getVisibility() == View.GONE);
		assertEquals(4, results(again).getCount());
	}

	@Test
	public void pullingTheResultsDownReloads() throws Exception {
		MainScreenActivity activity = launch();
		Object shown = results(activity).getAdapter();
		View list = activity.findViewById(R.id.ptr_layout);
		// Presses at y 10 and moves to y 400, a 390-pixel pull. A new adapter afterwards shows
		// that a reload ran.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 400, 0));
		assertNotSame(shown, results(activity).getAdapter());
	}

	@Test
	public void aSeasonWithNoMatchesShowsNoInformation() throws Exception {
		MainScreenActivity activity = launch();
		activity.showProgress();
		// An empty matches array makes a loaded but empty season, which takes the screen down its
		// no-information path.
		activity.onSeasonLoaded(new Standings(new JSONObject("{\"id\":2013,\"matches\":[]}")));
		assertEquals("No information available", stage(activity));
		assertEquals(0, results(activity).getCount());
		assertEquals(View.GONE, progress(activity).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.rankingsList).getVisibility());
	}

	@Test
	public void onlySeasonsWithTheirMatchesAreStored() throws Exception {
		launch();
		// Without a "matches" key the season's match list is null, so isEmpty is false even though
		// it has no matches. saveSeason must still not store it.
		Standings listEntry = new Standings(new JSONObject("{\"id\":2013}"));
		assertFalse(listEntry.isEmpty());
		LeagueDataManager.getInstance().saveSeason(2013, listEntry);
		assertNull(PreferencesManager.getInstance().get("current_season2013"));
		assertNotNull(PreferencesManager.getInstance().get("current_season2015"));
	}

	@Test
	public void changingStageClearsTheLogoCache() throws Exception {
		MainScreenActivity activity = launch();
		// Puts a 4×4 bitmap under "logo"; moveStage(true) must clear it from the cache.
		CacheManager.getInstance().putBitmap("logo", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		activity.moveStage(true);
		assertNull(CacheManager.getInstance().getBitmap("logo"));
	}
}
