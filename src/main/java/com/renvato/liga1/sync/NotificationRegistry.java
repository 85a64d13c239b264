/*
 * Holds a static list of refresh listeners and calls each one when a sync is requested.
 */
package com.renvato.liga1.sync;

import java.util.ArrayList;

/** The listeners that reload when a sync is due. */
public class NotificationRegistry {

	private static final ArrayList listeners = new ArrayList();

	public static void register(RefreshListener listener) {
		// A listener that is already present, judged by equals, is not added twice.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void unregister(RefreshListener listener) {
		listeners.remove(listener);
	}

	static void requestSync() {
		// Iterates over a copy so that a listener may unregister itself during its own callback.
		for (Object listener : new ArrayList(listeners)) {
			((RefreshListener) listener).onSyncRequested();
		}
	}
}
