/*
 * Application object: it keeps itself in a static field, sets up PreferencesManager before any
 * screen runs, and hands out one analytics tracker per TrackerId, created on first request.
 */
package com.renvato.liga1;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.renvato.liga1.data.PreferencesManager;

import java.util.HashMap;

public class Liga1Application extends Application {

	// the analytics property the hits are counted under
	private static final String PROPERTY_ID = "UA-XXXXX-Y";
	private static Liga1Application instance;
	private final HashMap trackers = new HashMap();

	public static Liga1Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// PreferencesManager.getInstance returns null until this init call, so the call must stay
		// in onCreate.
		PreferencesManager.init(this);
	}

	/**
	 * Synchronized so that two threads asking at once still share one tracker per id.
	 */
	public synchronized Tracker getTracker(TrackerId trackerId) {
		Tracker tracker = (Tracker) trackers.get(trackerId);
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID);
			trackers.put(trackerId, tracker);
		}
		return tracker;
	}
}
