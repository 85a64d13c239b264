/*
 * Callback that reports a purchase flow's outcome, the item bought and a message.
 */
package com.renvato.liga1.util.billing;

/** Told when a purchase flow ends. */
public interface BillingListener {
	void onPurchaseFinished(boolean success, String sku, String message);
}
