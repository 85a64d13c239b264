/*
 * Base class for the Robolectric tests. It starts the stub feed once per class if nothing is
 * listening on the port, and resets static state before each test. It also offers helpers that
 * launch the main screen and idle the main looper until a condition holds. Replies come back on
 * other threads and reach the UI only when the looper is idled, so tests poll with waitUntil or
 * settle instead of asserting at once.
 */
package com.renvato.liga1;

import android.Manifest;
import android.os.Looper;
import android.util.Log;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.renvato.copa.america.R;
import com.renvato.liga1.data.DataManager;
import com.renvato.liga1.sync.NotificationRegistry;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app against the sample feed, served by stubs/DataServer.java on the proxy port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * This port serves both the stub server and the app's proxy setting. An http.proxyPort set
	 * outside the tests takes precedence.
	 */
	static final String PORT = System.getProperty("http.proxyPort", "8089");

	@BeforeClass
	public static void startFeed() throws Exception {
		// A server that is already listening, such as one started by an earlier test class, is
		// reused.
		if (!feedIsUp()) {
			// The server's output is discarded, and the shutdown hook kills the process when the
			// test JVM exits.
			final Process server = new ProcessBuilder("java", "stubs/DataServer.java", PORT, "stubs/data")
					.redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			// Waits at most 200 tries of 100 ms, about 20 s.
			for (int i = 0; i < 200 && !feedIsUp(); i++) {
				Thread.sleep(100);
			}
		}
	}

	private static boolean feedIsUp() {
		// A successful TCP connect counts as the feed being up. Try-with-resources closes the
		// socket at once.
		try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(PORT))) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Each test starts with no league loaded and no sync listeners, as a new process would. */
	@Before
	public void clearSingletons() throws Exception {
		// Clears DataManager's private static instance by reflection.
		Field instance = DataManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// The listeners list is static and final, so it is cleared in place rather than replaced.
		Field listeners = NotificationRegistry.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		((List) listeners.get(null)).clear();
		// Restores the stub port, which undoes a feedDown from an earlier test.
		System.setProperty("http.proxyPort", PORT);
		asInstalled();
		// Makes the analytics tag's debug logs visible in ShadowLog, where waitForHit reads them.
		ShadowLog.setLoggable("GAv4", Log.DEBUG);
	}

	/** The permissions an install grants; analytics then runs, and sends no hit from a test or the start. */
	static void asInstalled() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).setDryRun(true);
	}

	static void feedDown() {
		// Moves the proxy port away from the stub's. The tests use this to make feed requests
		// fail.
		System.setProperty("http.proxyPort", "9");
	}

	/** The main screen as the launcher opens it, once the feed's season is shown. */
	static MainScreenActivity launch() throws Exception {
		// setup drives the activity through create, start and resume.
		final MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A non-empty results list marks the season's matches as shown.
				return results(activity).getCount() > 0;
			}
		});
		return activity;
	}

	static ListView results(MainScreenActivity activity) {
		return (ListView) activity.findViewById(R.id.resultsList);
	}

	static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Polls up to 200 times 50 ms, about 10 s. Each round idles the main looper first, so
		// replies already posted run before the check.
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		// The last check turns a timeout into a test failure with the message "timed out".
		assertTrue("timed out", condition.call());
	}

	/** Analytics takes a hit on its own thread; waits until it logs the hit's field. */
	static void waitForHit(final String field) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowLog.getLogsForTag("GAv4").toString().contains(field);
			}
		});
	}

	/** Volley's network threads still running. */
	static long dispatchers() {
		// Counts live NetworkDispatcher threads. Tests compare the count before and after
		// destroying an activity.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
	}

	/** Lets the replies to requests already sent arrive. */
	static void settle() throws Exception {
		// Waits about 1 s in 20 steps of 50 ms, idling the looper each time. Unlike waitUntil, it
		// has no condition to stop on.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
