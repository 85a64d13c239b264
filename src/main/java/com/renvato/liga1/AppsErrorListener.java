/*
 * Handles a failed load of the other-apps list: it logs the error and hides the progress bar, and
 * the list stays as it was.
 */
package com.renvato.liga1;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AppsErrorListener implements Response.ErrorListener {
	final OtherAppsActivity activity;

	AppsErrorListener(OtherAppsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.d("OtherAppsActivity", String.valueOf(error));
		activity.progressBar.setVisibility(View.GONE);
	}
}
