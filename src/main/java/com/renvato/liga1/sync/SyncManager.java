/*
 * Runs itself on a main-thread Handler once per interval. Each run notifies the registry's
 * listeners and then schedules the next run.
 */
package com.renvato.liga1.sync;

import android.os.Handler;
import android.os.Looper;

import com.renvato.liga1.data.PreferencesManager;

/** While notifications are on, asks the registered listeners to sync at a fixed interval. */
public class SyncManager implements Runnable {

	/**
	 * 5 × 60 × 1000 = 300000 ms, which is five minutes.
	 */
	static final long SYNC_INTERVAL = 5 * 60 * 1000;
	private static SyncManager instance;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static SyncManager getInstance() {
		if (instance == null) {
			instance = new SyncManager();
		}
		return instance;
	}

	public void start() {
		// Removing any pending run first keeps at most one run pending, however often start is
		// called.
		handler.removeCallbacks(this);
		// The setting is checked at every reschedule, so turning notifications off ends the cycle
		// after the next run.
		if (PreferencesManager.getInstance().isNotificationsOn()) {
			handler.postDelayed(this, SYNC_INTERVAL);
		}
	}

	public void stop() {
		handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		NotificationRegistry.requestSync();
		start();
	}
}
