/*
 * First step of the billing chain for MainScreenActivity.
 */
package com.renvato.liga1;

import com.renvato.liga1.util.billing.BillingHelper;

/** Once billing is set up, asks what the user already bought. */
class SetupListener implements BillingHelper.OnSetupFinishedListener {
	final MainScreenActivity activity;

	SetupListener(MainScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSetupFinished(boolean success, String message) {
		if (success) {
			// Purchases are queried only after setup succeeds, and the answer goes to the
			// activity's purchaseListener.
			activity.billingHelper.queryPurchases(activity.purchaseListener);
		} else {
			activity.showAlert(message);
		}
	}
}
