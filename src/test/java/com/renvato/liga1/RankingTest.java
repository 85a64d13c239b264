/*
 * Checks the main screen's tables: the grouped table of the season shown at start, and the single
 * table after switching to the 2014 league, with its coloured zones and a footer for penalty
 * points. It also checks the scorers list for each stage and the popup that a result opens. Rows
 * are built by calling the list adapter's getView directly, so they exist whether or not the list
 * has laid them out. The helpers row, stage and text are MainScreenTest's and work on the screen
 * that launch() opens.
 */
package com.renvato.liga1;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvato.copa.america.R;
import com.renvato.liga1.model.RankingItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.renvato.liga1.MainScreenTest.row;
import static com.renvato.liga1.MainScreenTest.stage;
import static com.renvato.liga1.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RankingTest extends AppTest {

	static ListView list(MainScreenActivity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	/**
	 * Passes no view to recycle, so each call inflates a fresh row for the given adapter position.
	 */
	static View rankingRow(MainScreenActivity activity, int position) {
		ListView ranking = list(activity, R.id.rankingsList);
		return ranking.getAdapter().getView(position, null, ranking);
	}

	/**
	 * Returns the drawable resource id that the row's position background was loaded from, so it
	 * can be compared with R.drawable constants.
	 */
	static int background(View row) {
		return shadowOf(row.findViewById(R.id.rankingPositonLayout).getBackground()).getCreatedFromResId();
	}

	@Test
	public void aGroupSeasonsTableHasAHeaderAndPositionsPerGroup() throws Exception {
		MainScreenActivity activity = launch();
		// The 15 rows are three group headers with four teams each: header A at 0, teams at 1–4,
		// header B at 5, teams at 6–9, header C at 10, teams at 11–14. That is why row 6 shows
		// position 1 and row 14 shows position 4.
		assertEquals(15, list(activity, R.id.rankingsList).getCount());
		assertEquals("Group B", text(rankingRow(activity, 5), R.id.rankingTeamName));
		View argentina = rankingRow(activity, 6);
		assertEquals("1", text(argentina, R.id.rankingPositon));
		assertEquals("Argentina", text(argentina, R.id.rankingTeamName));
		assertEquals("6 - 0", text(argentina, R.id.rankingTeamGoals));
		assertEquals("9", text(argentina, R.id.rankingTeamNrPoints));
		assertEquals("4", text(rankingRow(activity, 14), R.id.rankingPositon));
	}

	@Test
	public void aSingleTableHasZonesAndALegendRowForPenaltyPoints() throws Exception {
		final MainScreenActivity activity = launch();
		// The new league loads asynchronously, so the test polls until its stage label reads Round
		// 3.
		activity.onLeagueSelected(2014);
		waitUntil(() -> "Round 3".equals(stage(activity)));
		ListView ranking = list(activity, R.id.rankingsList);
		// The ten rows are nine teams plus a footer item at position 9, which lists the penalty.
		assertEquals(10, ranking.getCount());
		assertTrue(((RankingItem) ranking.getItemAtPosition(9)).isFooter());
		assertEquals("*Juventud Puerto      3p", text(rankingRow(activity, 9), R.id.rankingTeamName));
		assertEquals(R.drawable.bg_rank_pos_champ_league_qualifications, background(rankingRow(activity, 1)));
		assertEquals(R.drawable.bg_rank_pos_europa_league, background(rankingRow(activity, 3)));
		assertEquals(R.drawable.bg_rank_pos_default, background(rankingRow(activity, 5)));
		assertEquals(R.drawable.bg_rank_pos_pre_last_teams, background(rankingRow(activity, 7)));
		assertEquals(R.drawable.bg_rank_pos_last_teams, background(rankingRow(activity, 8)));
		// Within rows 1 to 8, only the penalised team's name may end with the asterisk.
		for (int i = 1; i < 9; i++) {
			String name = text(rankingRow(activity, i), R.id.rankingTeamName);
			assertEquals(name.startsWith("Juventud Puerto"), name.endsWith("*"));
		}
	}

	@Test
	public void theScorersTabListsTheShownStagesScorers() throws Exception {
		MainScreenActivity activity = launch();
		ListView scorers = list(activity, R.id.scorersList);
		assertEquals(5, scorers.getCount());
		assertEquals("5   M. Rojas (Chile)", scorers.getItemAtPosition(0));
		// One step back from the start stage drops the top scorer's count from 5 to 4.
		activity.moveStage(false);
		assertEquals("4   M. Rojas (Chile)", list(activity, R.id.scorersList).getItemAtPosition(0));
		// The start stage is Stage 4, as StagesTest's right arrow shows. Five steps back go 3, 2,
		// 1, then wrap to 6 and land on 5. Stage 5's teams are still names like Winner QF 1, and
		// there the scorers list is GONE.
		activity.moveStage(false);
		activity.moveStage(false);
		activity.moveStage(false);
		activity.moveStage(false);
		assertEquals("Stage 5", stage(activity));
		assertEquals(View.GONE, list(activity, R.id.scorersList).getVisibility());
	}

	@Test
	public void aResultOpensItsPopupWithGoalsOddsAndVideo() throws Exception {
		MainScreenActivity activity = launch();
		row(activity, 0).findViewById(R.id.matchResultLayout).performClick();
		// The popup is not a child of the activity's views, so it is fetched from the application
		// shadow as the latest one shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View content = popup.getContentView();
		ListView goals = (ListView) content.findViewById(R.id.scorersListView);
		assertEquals(2, goals.getCount());
		assertEquals("2.90", ((TextView) content.findViewById(R.id.homeOddView)).getText().toString());
		content.findViewById(R.id.rezumatVideo).performClick();
		assertEquals("http://video.apps.example/2015/19",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// Opening the popup must lead AppTest to see a hit with the text ec=showResultPopup.
		waitForHit("ec=showResultPopup");
		content.findViewById(R.id.closeButton).performClick();
		assertFalse(popup.isShowing());
	}
}
