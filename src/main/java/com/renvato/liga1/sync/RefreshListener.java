/*
 * Called by the registry whenever a timed sync comes due.
 */
package com.renvato.liga1.sync;

public interface RefreshListener {
	void onSyncRequested();
}
