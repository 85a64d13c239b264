package com.renvato.liga1;

import android.app.Application;

import com.google.android.gms.a.m;
import com.renvato.liga1.data.PreferencesManager;

import java.util.HashMap;

public class Liga1Application extends Application {

	private static Liga1Application instance;
	private final HashMap trackers = new HashMap();

	public static Liga1Application getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		PreferencesManager.init(this);
	}

	public synchronized m getTracker(TrackerId trackerId) {
		m tracker = (m) trackers.get(trackerId);
		if (tracker == null) {
			tracker = new m();
			trackers.put(trackerId, tracker);
		}
		return tracker;
	}
}
