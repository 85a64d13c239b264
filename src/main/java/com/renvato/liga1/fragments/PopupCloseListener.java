/*
 * Close button of ResultsFragment's popup: it dismisses the popup held in that field.
 */
package com.renvato.liga1.fragments;

import android.view.View;

class PopupCloseListener implements View.OnClickListener {
	final ResultsFragment fragment;

	PopupCloseListener(ResultsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.popup.dismiss();
	}
}
