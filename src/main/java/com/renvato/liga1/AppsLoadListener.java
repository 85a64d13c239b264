/*
 * Turns the loaded JSON array into OtherApp objects and swaps them into OtherAppsActivity, whose
 * adapter reads that field.
 */
package com.renvato.liga1;

import android.view.View;

import com.android.volley.Response;
import com.renvato.liga1.model.OtherApp;

import org.json.JSONArray;

import java.util.ArrayList;

/** Shows the loaded list of other apps. */
class AppsLoadListener implements Response.Listener<JSONArray> {
	final OtherAppsActivity activity;

	AppsLoadListener(OtherAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONArray response) {
		// A new list replaces the old one, so a second load never duplicates entries.
		ArrayList apps = new ArrayList();
		for (int i = 0; i < response.length(); i++) {
			apps.add(new OtherApp(response.optJSONObject(i)));
		}
		activity.apps = apps;
		// getCount reads activity.apps, so the list shows the new entries only after this call.
		activity.adapter.notifyDataSetChanged();
		activity.progressBar.setVisibility(View.GONE);
	}
}
