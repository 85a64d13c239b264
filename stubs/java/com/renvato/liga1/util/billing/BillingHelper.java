// Stand-in for the Play billing helper: answers "not paid" unless a test marked the item bought; no store is contacted.
package com.renvato.liga1.util.billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {
	public interface OnSetupFinishedListener {
		void onSetupFinished(boolean success, String message);
	}

	private final List owned = new ArrayList();

	public BillingHelper(Context context, String key) {
	}

	public void startSetup(OnSetupFinishedListener listener) {
		listener.onSetupFinished(true, "Billing set up");
	}

	public void queryPurchases(PurchaseListener listener) {
		listener.onPurchasesQueried(true, new ArrayList(owned), null);
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, BillingListener listener, String payload) {
		if (owned.contains(sku)) {
			listener.onPurchaseFinished(true, sku, null);
		} else {
			listener.onPurchaseFinished(false, sku, "The store answered: not paid.");
		}
	}

	// For tests only: marks the sku as bought. The app never calls this.
	public void markOwned(String sku) {
		if (!owned.contains(sku)) {
			owned.add(sku);
		}
	}
}
