/*
 * Applies the answer to the purchases query that SetupListener starts.
 */
package com.renvato.liga1;

import com.renvato.liga1.util.billing.PurchaseListener;

import java.util.List;

/** Hides the ads when ads_free was bought before. */
class PurchaseListenerImpl implements PurchaseListener {
	final MainScreenActivity activity;

	PurchaseListenerImpl(MainScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPurchasesQueried(boolean success, List owned, String message) {
		if (!success) {
			activity.showAlert(message);
		} else if (owned.contains("ads_free")) {
			activity.hideAds();
		}
	}
}
