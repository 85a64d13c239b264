/*
 * Checks the team screen reached from the main screen: from either side of a result row and from a
 * table row. It covers the screen's matches and fixtures tabs and how the team's name is coloured
 * and weighted per outcome. open() builds TeamMatchesActivity from the intent the main screen
 * started last. list() reaches each tab's list through its fragment tag.
 */
package com.renvato.liga1;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renvato.copa.america.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.renvato.liga1.MainScreenTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TeamTest extends AppTest {

	static TeamMatchesActivity open(MainScreenActivity activity) {
		// Consumes the most recent started intent, so each call opens the team picked by the click
		// just before.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(TeamMatchesActivity.class, intent).setup().get();
	}

	static ListView list(TeamMatchesActivity team, String tab) {
		return (ListView) team.getSupportFragmentManager().findFragmentByTag(tab).getView()
				.findViewById(R.id.teamMatchesList);
	}

	@Test
	public void aResultsTeamOpensItsPageWithItsMatchesAndFixtures() throws Exception {
		MainScreenActivity activity = launch();
		// Drops the intent started at launch, so the first open() gets the clicked team.
		shadowOf(activity).getNextStartedActivity();
		row(activity, 3).findViewById(R.id.homeTeamLayout).performClick();
		TeamMatchesActivity team = open(activity);
		assertEquals("Uruguay", team.getTitle());
		assertEquals(3, list(team, "tab_team_matches").getCount());
		((TabHost) team.findViewById(R.id.tabHost)).setCurrentTab(1);
		assertEquals(1, list(team, "tab_team_fixtures").getCount());
		row(activity, 3).findViewById(R.id.awayTeamLayout).performClick();
		assertEquals("Peru", open(activity).getTitle());
	}

	@Test
	public void aTableRowOpensItsTeamAndAHeaderOpensNothing() throws Exception {
		MainScreenActivity activity = launch();
		shadowOf(activity).getNextStartedActivity();
		ListView ranking = (ListView) activity.findViewById(R.id.rankingsList);
		// Position 0 is a group header, so clicking it must start nothing; position 2 is a team
		// row and opens Ecuador.
		ranking.performItemClick(null, 0, 0);
		assertNull(shadowOf(activity).getNextStartedActivity());
		ranking.performItemClick(null, 2, 0);
		assertEquals("Ecuador", open(activity).getTitle());
	}

	@Test
	public void theTeamsWinsLossesAndDrawsAreStyled() throws Exception {
		MainScreenActivity activity = launch();
		shadowOf(activity).getNextStartedActivity();
		row(activity, 2).findViewById(R.id.awayTeamLayout).performClick();
		ListView matches = list(open(activity), "tab_team_matches");
		// Row by row: the first has Ecuador at home with the winning colour, the second away with
		// the losing colour, the third away in custom_dark_grey. Only the first two are bold.
		int[] sides = {R.id.homeTeamName, R.id.awayTeamName, R.id.awayTeamName};
		int[] colours = {R.color.team_matches_winning_team_color, R.color.team_matches_losing_team_color,
				R.color.custom_dark_grey};
		for (int i = 0; i < 3; i++) {
			TextView ecuador = (TextView) matches.getAdapter().getView(i, null, matches).findViewById(sides[i]);
			assertEquals("Ecuador", ecuador.getText().toString());
			assertEquals(activity.getResources().getColor(colours[i]), ecuador.getCurrentTextColor());
			assertEquals(i < 2, ecuador.getTypeface() != null && ecuador.getTypeface().getStyle() == Typeface.BOLD);
		}
	}
}
