/*
 * Opens two outside screens from any activity: a mail draft for feedback, and the app's listing in
 * the store.
 */
package com;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.renvato.copa.america.R;

public class FeedbackHelper {

	/** An e-mail to the feedback address, with the app's name as the subject. */
	public static void sendFeedback(Activity activity) {
		// ACTION_SENDTO with a mailto URI is answered only by mail apps, and the chooser lets the
		// user pick one each time.
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.action_send_feedback)));
	}

	/** The app's store page, or its web page where no store app is there. */
	public static void rateApp(Activity activity) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + activity.getPackageName())));
		} catch (ActivityNotFoundException e) {
			// Reached when no installed app handles the market scheme, so the same listing opens
			// from its web link instead.
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
		}
	}
}
