package com.renvato.liga1.fragments;

import android.view.View;

import com.renvato.liga1.model.Match;

class LiveMinuteClickListener implements View.OnClickListener {
    final ResultsAdapter adapter;
    final int position;
    final Match match;

    LiveMinuteClickListener(ResultsAdapter adapter, int position, Match match) {
        this.adapter = adapter;
        this.position = position;
        this.match = match;
    }

    @Override
    public void onClick(View view) {
        adapter.fragment.showResultPopup(adapter.fragment.activity, view.getPivotX(), position, match);
    }
}
