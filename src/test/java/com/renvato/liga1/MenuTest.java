/*
 * Drives the main screen's options menu under Robolectric and checks what each item starts or
 * changes: the notifications dialog and its timed background sync, the feedback mail and rating
 * intents, the other-apps list, the ads-free purchase, and the report sent on a tab change. Each
 * test launches the main screen through AppTest, clicks a menu item and reads the next intent that
 * Robolectric's activity shadow recorded. Robolectric only records started activities and never
 * runs them, so each screen a menu item opens is built by hand from that recorded intent. Timed
 * work is moved forward on the main looper's clock instead of in real time.
 */
package com.renvato.liga1;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;

import com.renvato.copa.america.R;
import com.renvato.liga1.data.PreferencesManager;
import com.renvato.liga1.sync.NotificationRegistry;
import com.renvato.liga1.util.billing.BillingHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTest {

	/**
	 * Launches the main screen and clicks one menu item, so the caller can read the intent that
	 * click started as the next recorded one.
	 */
	static MainScreenActivity menu(int item) throws Exception {
		MainScreenActivity activity = launch();
		// Drops the intent the launched screen started by itself; without this, the caller would
		// read that intent instead of the menu item's.
		shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).clickMenuItem(item);
		return activity;
	}

	@Test
	public void notificationsTurnTheBackgroundSyncOnAndOff() throws Exception {
		MainScreenActivity activity = menu(R.id.action_activate_notifications);
		ActivateNotificationsDialogActivity dialog = Robolectric.buildActivity(ActivateNotificationsDialogActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		// A one-element array lets the lambda below increment a count that the test can still read
		// afterwards.
		final int[] syncs = {0};
		NotificationRegistry.register(() -> syncs[0]++);
		CheckBox box = (CheckBox) dialog.findViewById(R.id.notificationsCheckBox);
		box.setChecked(true);
		assertTrue(PreferencesManager.getInstance().isNotificationsOn());
		// With the box checked, eleven minutes of looper time must give exactly two calls to the
		// registered counter.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
		assertEquals(2, syncs[0]);
		box.setChecked(false);
		// After unchecking, another eleven minutes must add no calls, so the count stays at 2.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
		assertEquals(2, syncs[0]);
	}

	@Test
	public void feedbackIsMailedAndRatingFallsBackToTheWebPage() throws Exception {
		MainScreenActivity activity = menu(R.id.action_send_feedback);
		// The started intent carries the mail intent in EXTRA_INTENT, as a chooser intent does, so
		// the mail address and subject are read from the inner intent.
		Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("mailto:feedback@apps.example", mail.getDataString());
		assertEquals("Copa America", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Nothing is checked yet, so Robolectric records the market intent even though no app on
		// the test device can handle it.
		shadowOf(activity).clickMenuItem(R.id.action_rate_app);
		assertEquals("market://details?id=com.renvato.copa.america",
				shadowOf(activity).getNextStartedActivity().getDataString());
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://play.google.com/store/apps/details?id=com.renvato.copa.america"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
		// From here, starting an intent that no registered activity resolves throws, as on a
		// device. The market intent now fails, and the next click must fall back to the web page
		// registered just above.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		shadowOf(activity).clickMenuItem(R.id.action_rate_app);
		assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void otherAppsAreListedAndOpenTheirPage() throws Exception {
		MainScreenActivity activity = menu(R.id.action_other_apps);
		// Whatever AppTest's dispatchers() counts before the screen opens must be reached again
		// once the screen is destroyed.
		long before = dispatchers();
		ActivityController<OtherAppsActivity> screen = Robolectric.buildActivity(OtherAppsActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup();
		final OtherAppsActivity apps = screen.get();
		// The list fills asynchronously, so the test polls until all three apps are present rather
		// than checking at once.
		waitUntil(() -> apps.listView.getCount() == 3);
		assertEquals(View.GONE, apps.progressBar.getVisibility());
		// Builds the first row directly from the adapter, with no view to recycle, so its texts
		// can be read without a layout pass.
		View row = apps.adapter.getView(0, null, apps.listView);
		assertEquals("Liga Results", ((TextView) row.findViewById(R.id.appName)).getText().toString());
		apps.listView.performItemClick(row, 0, 0);
		assertEquals("http://www.apps.example/apps/liga-results",
				shadowOf(apps).getNextStartedActivity().getDataString());
		screen.destroy();
		waitUntil(() -> dispatchers() == before);
	}

	@Test
	public void anOtherAppsLoadErrorHidesTheProgress() throws Exception {
		// With the feed made unavailable, the load fails; the progress bar must still be hidden
		// and the list must stay empty.
		feedDown();
		final OtherAppsActivity apps = Robolectric.buildActivity(OtherAppsActivity.class).setup().get();
		waitUntil(() -> apps.progressBar.getVisibility() == View.GONE);
		assertEquals(0, apps.listView.getCount());
	}

	@Test
	public void theBannerStaysUntilAdsFreeIsBought() throws Exception {
		MainScreenActivity activity = menu(R.id.action_purchase_ads_free);
		// No billing helper exists at this point, so the first purchase click must show no dialog
		// at all.
		assertNull(activity.billingHelper);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Installs the stub helper by hand. Its setup reports success synchronously, so the banner
		// state can be checked right after startSetup.
		activity.billingHelper = new BillingHelper(activity, "key of the test");
		activity.billingHelper.startSetup(new SetupListener(activity));
		View banner = activity.findViewById(R.id.adView);
		assertEquals(View.VISIBLE, banner.getVisibility());
		// The sku is not owned yet, so the stub reports a failure; its message is shown in a
		// dialog and the banner stays.
		shadowOf(activity).clickMenuItem(R.id.action_purchase_ads_free);
		assertEquals("The store answered: not paid.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Once the sku is owned, the same click succeeds and hides the banner.
		activity.billingHelper.markOwned("ads_free");
		shadowOf(activity).clickMenuItem(R.id.action_purchase_ads_free);
		assertEquals(View.GONE, banner.getVisibility());
		// Rebuilding the options menu after the purchase must leave out the purchase item.
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertNull(menu.findItem(R.id.action_purchase_ads_free));
	}

	@Test
	public void aPurchaseMadeBeforeHidesTheBannerAtSetup() throws Exception {
		MainScreenActivity activity = launch();
		activity.billingHelper = new BillingHelper(activity, "key of the test");
		activity.billingHelper.markOwned("ads_free");
		// Setup runs after the sku is marked owned, so the setup listener alone has to hide the
		// banner and store the ads-free flag.
		activity.billingHelper.startSetup(new SetupListener(activity));
		assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
		assertTrue(PreferencesManager.getInstance().isAdsFree());
	}

	@Test
	public void tabChangesAreReported() throws Exception {
		MainScreenActivity activity = launch();
		((TabHost) activity.findViewById(R.id.tabHost)).setCurrentTab(2);
		// Selecting tab 2 must lead AppTest to see a hit that contains the text cd=tab_scorers.
		waitForHit("cd=tab_scorers");
	}
}
