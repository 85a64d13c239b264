/*
 * Uses two kinds of storage: simple flags in the private SharedPreferences file liga1, and whole
 * objects written with Java serialization into app-private files named by their key. The single
 * instance exists only after init, which Liga1Application.onCreate calls; before that, getInstance
 * returns null. Read errors become null and write errors are only logged, so callers see a missing
 * value rather than an exception.
 */
package com.renvato.liga1.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Keeps the user's settings and the last loaded league and seasons between starts. */
public class PreferencesManager {

	private static PreferencesManager instance;
	private final Context context;
	private final SharedPreferences preferences;

	private PreferencesManager(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("liga1", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		instance = new PreferencesManager(context);
	}

	public static PreferencesManager getInstance() {
		return instance;
	}

	public boolean isFirstLaunch() {
		// Defaults when never set: first launch is true, and ads-free and notifications are false.
		return preferences.getBoolean("first_launch", true);
	}

	public void setFirstLaunch(boolean firstLaunch) {
		// apply writes in the background and reports no failure.
		preferences.edit().putBoolean("first_launch", firstLaunch).apply();
	}

	public boolean isAdsFree() {
		return preferences.getBoolean("ads_free", false);
	}

	public void setAdsFree(boolean adsFree) {
		preferences.edit().putBoolean("ads_free", adsFree).apply();
	}

	public boolean isNotificationsOn() {
		return preferences.getBoolean("notifications", false);
	}

	public void setNotificationsOn(boolean on) {
		preferences.edit().putBoolean("notifications", on).apply();
	}

	/** The object stored under the key, or null. */
	public Object get(String key) {
		// The key is used as the file name, for example current_season12.
		File file = new File(context.getFilesDir(), key);
		if (!file.exists()) {
			return null;
		}
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			// The caller casts the result, so a file holding another class fails at that cast, not
			// here.
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			Log.d("PreferencesManager", e.toString());
			return null;
		}
	}

	/** Stores the object under the key; null removes it. */
	public void put(String key, Serializable value) {
		File file = new File(context.getFilesDir(), key);
		if (value == null) {
			// The delete result is ignored, so removing a key that was never stored is not an
			// error.
			file.delete();
			return;
		}
		// FileOutputStream truncates the old file first, so a write that fails partway leaves a
		// file that get cannot read and reports as null.
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(value);
		} catch (IOException e) {
			Log.d("PreferencesManager", e.toString());
		}
	}
}
