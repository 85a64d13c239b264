/*
 * Handles taps on a row's final-result area before Honeycomb. View.getPivotX only exists from
 * Honeycomb on, so the popup is placed using the half-width measured when the row was bound,
 * passed along with the row offset.
 */
package com.renvato.liga1.fragments;

import android.view.View;

import com.renvato.liga1.model.Match;

class LegacyResultClickListener implements View.OnClickListener {
    final ResultsAdapter adapter;
    final int halfWidth;
    final int offset;
    final Match match;

    LegacyResultClickListener(ResultsAdapter adapter, int halfWidth, int offset, Match match) {
        this.adapter = adapter;
        this.halfWidth = halfWidth;
        this.offset = offset;
        this.match = match;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.showResultPopup(adapter.fragment.activity, halfWidth, offset, match);
    }
}
