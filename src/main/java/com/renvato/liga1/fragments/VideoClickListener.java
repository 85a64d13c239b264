/*
 * Handles a click on a text view by opening the first link in its text with an ACTION_VIEW intent.
 */
package com.renvato.liga1.fragments;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

/** Opens the match video that the popup's link points to. */
class VideoClickListener implements View.OnClickListener {
	final ResultsFragment fragment;

	VideoClickListener(ResultsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		CharSequence text = ((TextView) view).getText();
		// Plain text carries no spans, so a click on text without a link does nothing.
		if (text instanceof Spanned) {
			URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
			if (links.length > 0) {
				fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[0].getURL())));
			}
		}
	}
}
