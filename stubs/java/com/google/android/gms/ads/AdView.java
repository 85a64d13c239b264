// Stand-in for the Google ads library: a banner view that only shows the word "Ad"; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
	private AdRequest request;

	public AdView(Context context) {
		super(context);
		setText("Ad");
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Ad");
	}

	/**
	 * Only stores the request; Google's AdView fetches and shows an ad.
	 */
	public void loadAd(AdRequest request) {
		this.request = request;
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		request = null;
	}
}
