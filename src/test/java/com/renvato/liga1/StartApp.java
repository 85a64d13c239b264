/*
 * Runs the app once from its launcher intent and walks the screens named in the steps system
 * property. It keeps its own back stack, because Robolectric records started activities but does
 * not open them. start() opens the launcher activity, passes a first-launch screen if one is
 * started, then for each step calls run(), lets time pass and calls show(). run() acts on the
 * current activity, or on a dialog or popup that window() finds. It then either delivers a
 * finishing activity's result to the activity below, or opens the newly started activity on top.
 * show() prints the shown texts and saves a picture of the window.
 */
package com.renvato.liga1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric from the manifest's launcher intent, as a user would.
 * -Dsteps="right,tab:1,click:stage_button,item:0,menu:action_other_apps,back" walks the screens;
 * each step's window is saved as target/screen-N.png and its texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StartApp {

	/**
	 * The activity that steps act on; the activities beneath it wait in back, newest first.
	 */
	private Activity current;
	private final java.util.ArrayDeque<Activity> back = new java.util.ArrayDeque<Activity>();
	/**
	 * Counts saved pictures, so file names run screen-0.png, screen-1.png and so on in step order.
	 */
	private int screen;

	@Test
	public void start() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		AppTest.asInstalled();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		current = open(launch);
		// An activity started right at launch is opened on top. The first child of its content is
		// clicked, and the launcher activity becomes current again without receiving a result.
		Intent help = shadowOf(current).getNextStartedActivity();
		if (help != null) {
			back.push(current);
			current = open(help);
			show("first launch");
			((ViewGroup) current.findViewById(android.R.id.content)).getChildAt(0).performClick();
			current = back.pop();
		}
		// The seconds property defaults to 6, which gives background loads time to finish before
		// the first picture.
		waitFor(Integer.getInteger("seconds", 6));
		show("start");
		String steps = System.getProperty("steps", "");
		// An empty property splits into one empty element, which the trim check skips, so with no
		// steps only the start screen is shown.
		for (String step : steps.split(",")) {
			if (step.trim().length() > 0) {
				run(step.trim());
				waitFor(2);
				show(step.trim());
			}
		}
	}

	private void run(String step) throws Exception {
		// A step is a verb with arguments separated by colons, for example item:2:homeTeamLayout
		// clicks that view inside list row 2.
		String[] parts = step.split(":");
		View root = window();
		if (parts[0].equals("right") || parts[0].equals("left")) {
			// right and left become the ids buttonRight and buttonLeft.
			current.findViewById(id("button" + (parts[0].equals("right") ? "Right" : "Left"))).performClick();
		} else if (parts[0].equals("tab")) {
			((TabHost) current.findViewById(id("tabHost"))).setCurrentTab(Integer.parseInt(parts[1]));
		} else if (parts[0].equals("click")) {
			// The id is looked up under window(), so an open dialog or popup takes precedence over
			// the activity behind it.
			root.findViewById(id(parts[1])).performClick();
		} else if (parts[0].equals("item")) {
			AdapterView list = firstList(root);
			int position = Integer.parseInt(parts[1]);
			// Runs pending layout work first, so the list's rows exist before getChildAt.
			shadowOf(Looper.getMainLooper()).idle();
			// Children are only the rows laid out now, indexed from the first visible one: item:12
			// with row 10 at the top reads child 2.
			View row = list.getChildAt(position - list.getFirstVisiblePosition());
			if (parts.length > 2) {
				row.findViewById(id(parts[2])).performClick();
			} else {
				list.performItemClick(row, position, 0);
			}
		} else if (parts[0].equals("menu")) {
			shadowOf(current).clickMenuItem(id(parts[1]));
		} else if (parts[0].equals("value")) {
			((android.widget.NumberPicker) root.findViewById(id("seasonPicker"))).setValue(Integer.parseInt(parts[1]));
		} else if (parts[0].equals("back")) {
			current.finish();
		}
		// After any step, a finishing activity with one beneath it is dropped. Its result code and
		// data go to the activity below, with its own starting intent as the request.
		if (current.isFinishing() && !back.isEmpty()) {
			Activity finished = current;
			current = back.pop();
			shadowOf(current).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
					shadowOf(finished).getResultIntent());
			return;
		}
		// Peek first, then consume. Intents naming a component are in-app screens and are opened;
		// others, such as a URL to view, are only printed.
		Intent next = shadowOf(current).peekNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			shadowOf(current).getNextStartedActivity();
			back.push(current);
			current = open(next);
		} else if (next != null) {
			shadowOf(current).getNextStartedActivity();
			System.out.println("intent sent: " + next);
		}
	}

	private static Activity open(Intent intent) throws Exception {
		// Builds the activity class from the intent's component name; setup() then runs it through
		// create, start and resume.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private int id(String name) {
		// Resolves a view id by its resource name in the app package, so steps can name ids as
		// plain text.
		return current.getResources().getIdentifier(name, "id", current.getPackageName());
	}

	/**
	 * Searches depth first for the first shown AdapterView. A list inside a hidden tab is not
	 * shown, so it is never picked.
	 */
	private static AdapterView firstList(View view) {
		if (view instanceof AdapterView && view.isShown()) {
			return (AdapterView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				AdapterView list = firstList(((ViewGroup) view).getChildAt(i));
				if (list != null) {
					return list;
				}
			}
		}
		return null;
	}

	/**
	 * Each of the ten rounds per second sleeps 100 ms of real time, for background threads, and
	 * then moves the looper 100 ms, for posted work. waitFor(2) makes 20 rounds.
	 */
	private static void waitFor(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 10; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
	}

	/** The open dialog or popup, else the current screen. */
	private View window() {
		// Only the latest dialog and popup are checked; if a dialog is showing, it wins over a
		// popup.
		Dialog dialog = ShadowDialog.getLatestDialog();
		android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (dialog != null && dialog.isShowing()) {
			return dialog.getWindow().getDecorView();
		}
		if (popup != null && popup.isShowing()) {
			return popup.getContentView();
		}
		return current.getWindow().getDecorView();
	}

	private void show(String step) throws Exception {
		View root = window();
		String file = "target/screen-" + screen++ + ".png";
		System.out.println("== " + step + ": " + current.getClass().getSimpleName() + " (" + current.getTitle() + ") -> " + file);
		print(root, "");
		// A window that was never measured has no size, so only its texts are printed and no
		// picture is drawn. Under native graphics mode, draw() renders real pixels into the
		// bitmap.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
	}

	/**
	 * Skips hidden views together with their subtrees. Children of each AdapterView are indented
	 * two more spaces, so rows stand out from the rest of the screen.
	 */
	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), view instanceof AdapterView ? indent + "  " : indent);
			}
		}
	}
}
