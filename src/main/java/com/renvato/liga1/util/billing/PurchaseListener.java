/*
 * Callback that reports the owned items after a query, with a success flag and a message.
 */
package com.renvato.liga1.util.billing;

import java.util.List;

/** Told which items the user owns. */
public interface PurchaseListener {
	void onPurchasesQueried(boolean success, List owned, String message);
}
