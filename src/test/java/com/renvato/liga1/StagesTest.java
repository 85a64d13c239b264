/*
 * Checks how the main screen moves between stages and seasons: the arrow buttons with wrap-around,
 * the stage list screen returning its pick as an activity result, and the season picker dialog
 * with its Set and Cancel buttons. The stage list is built by hand from the recorded intent. Its
 * result is handed back with receiveResult, since Robolectric does not make that round trip by
 * itself. The shown stage is read through MainScreenTest's stage().
 */
package com.renvato.liga1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.renvato.copa.america.R;
import com.renvato.liga1.model.Match;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.renvato.liga1.MainScreenTest.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class StagesTest extends AppTest {

	/**
	 * Reads the Match behind a row of the results list, so team names and dates come from the data
	 * rather than from views.
	 */
	static Match result(MainScreenActivity activity, int position) {
		return (Match) results(activity).getAdapter().getItem(position);
	}

	@Test
	public void arrowsStepThroughTheStagesAndWrapAround() throws Exception {
		MainScreenActivity activity = launch();
		// Launch shows Stage 4, so one step right gives Stage 5, whose home team is still the
		// placeholder Winner QF 1.
		activity.findViewById(R.id.buttonRight).performClick();
		assertEquals("Stage 5", stage(activity));
		assertEquals("Winner QF 1", result(activity, 0).getHomeTeam().getName());
		assertEquals("30.06.2015 02:30", result(activity, 0).getDate());
		assertEquals("01.07.2015 02:30", result(activity, 1).getDate());
		activity.findViewById(R.id.buttonRight).performClick();
		assertEquals("Loser SF 1", result(activity, 0).getHomeTeam().getName());
		assertEquals("Winner SF 2", result(activity, 1).getAwayTeam().getName());
		// Right from Stage 6 wraps to Stage 1, and left from Stage 1 wraps back to Stage 6.
		activity.findViewById(R.id.buttonRight).performClick();
		assertEquals("Stage 1", stage(activity));
		assertEquals(6, results(activity).getCount());
		activity.findViewById(R.id.buttonLeft).performClick();
		assertEquals("Stage 6", stage(activity));
	}

	@Test
	public void theStageListReturnsThePickedStage() throws Exception {
		MainScreenActivity activity = launch();
		// Drops the intent started at launch, so the next one read is the stage list request.
		shadowOf(activity).getNextStartedActivity();
		activity.findViewById(R.id.stage_button).performClick();
		Intent request = shadowOf(activity).getNextStartedActivity();
		StagesActivity stages = Robolectric.buildActivity(StagesActivity.class, request).setup().get();
		// The stage screen's only content is its list, so the list is taken as the first child of
		// android.R.id.content.
		ListView list = (ListView) ((android.view.ViewGroup) stages.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(6, list.getCount());
		assertEquals("Quarter-finals", list.getItemAtPosition(3));
		// List positions start at 0 and stage names at 1, so picking position 1 must show Stage 2.
		list.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(stages).getResultCode());
		// Delivers the stage screen's result to the main screen with the same request intent, as
		// the system would when the stage screen finishes.
		shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(stages).getResultIntent());
		assertEquals("Stage 2", stage(activity));
		assertEquals("15.06.2015 20:30", result(activity, 0).getDate());
	}

	@Test
	public void thePickedSeasonIsLoadedAndCancelKeepsTheShownOne() throws Exception {
		final MainScreenActivity activity = launch();
		activity.seasonPickerButton.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		NumberPicker seasons = (NumberPicker) picker.findViewById(R.id.seasonPicker);
		assertEquals("Liga 2014", seasons.getDisplayedValues()[1]);
		// Index 1 of the displayed values is Liga 2014; Set closes the dialog and starts an
		// asynchronous load, which is waited for below.
		seasons.setValue(1);
		picker.findViewById(R.id.buttonSet).performClick();
		assertFalse(picker.isShowing());
		assertEquals("Liga 2014", activity.seasonPickerButton.getText().toString());
		waitUntil(() -> "Round 3".equals(stage(activity)));
		activity.seasonPickerButton.performClick();
		picker = ShadowDialog.getLatestDialog();
		// Calls the listener directly with the value going from 1 to 0, so the button previews the
		// first season before anything is confirmed.
		new SeasonValueListener(activity).onValueChange(seasons, 1, 0);
		assertEquals("Copa America 2015", activity.seasonPickerButton.getText().toString());
		// Cancel must restore the confirmed season's name and leave the loaded stage as it was.
		picker.findViewById(R.id.buttonCancel).performClick();
		assertEquals("Liga 2014", activity.seasonPickerButton.getText().toString());
		assertEquals("Round 3", stage(activity));
	}

	@Test
	public void withNoSeasonListThePickerOpensEmpty() throws Exception {
		// No season list can load, so the picker opens with nothing to choose, and Set must still
		// close it.
		feedDown();
		MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		settle();
		activity.seasonPickerButton.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.buttonSet).performClick();
		assertFalse(picker.isShowing());
	}
}
