/*
 * Keys for Liga1Application's tracker map; each key gets its own tracker.
 */
package com.renvato.liga1;

public enum TrackerId {
	APP_TRACKER
}
