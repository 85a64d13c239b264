// Stand-in for the Google analytics library: the tracker; it only logs hits, nothing is sent.
package com.google.android.gms.a;

import android.util.Log;

import java.util.Map;

public class m {
	private String screenName;

	public m() {
	}

	public void a(String screenName) {
		this.screenName = screenName;
	}

	public void a(Map hit) {
		Log.i("Tracker", "screen=" + screenName + " hit=" + hit);
	}
}
