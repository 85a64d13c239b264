/*
 * Handles taps on a row's date area. It has the adapter's results fragment open the match popup at
 * the tapped view's horizontal pivot, passing the row offset captured when the row was bound.
 */
package com.renvato.liga1.fragments;

import android.view.View;

import com.renvato.liga1.model.Match;

class DateClickListener implements View.OnClickListener {
    final ResultsAdapter adapter;
    final int offset;
    final Match match;

    DateClickListener(ResultsAdapter adapter, int offset, Match match) {
        this.adapter = adapter;
        this.offset = offset;
        this.match = match;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.showResultPopup(adapter.fragment.activity, view.getPivotX(), offset, match);
    }
}
