/*
 * Reacts to the end of a purchase flow for MainScreenActivity.
 */
package com.renvato.liga1;

import com.renvato.liga1.util.billing.BillingListener;

/** Hides the ads once ads_free is bought; else tells the user why not. */
class BillingListenerImpl implements BillingListener {
	final MainScreenActivity activity;

	BillingListenerImpl(MainScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPurchaseFinished(boolean success, String sku, String message) {
		// A success for any other product still goes to the alert branch, with its message.
		if (success && "ads_free".equals(sku)) {
			activity.hideAds();
		} else {
			activity.showAlert(message);
		}
	}
}
