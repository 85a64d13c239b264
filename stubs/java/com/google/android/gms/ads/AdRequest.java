// Stand-in for the Google ads library: an ad request holding the test device ids.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	private final List testDevices;

	private AdRequest(List testDevices) {
		this.testDevices = testDevices;
	}

	public static class Builder {
		private final List testDevices = new ArrayList();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		/**
		 * Keeps only test device ids, unlike Google's request, which carries many other settings.
		 */
		public AdRequest build() {
			return new AdRequest(new ArrayList(testDevices));
		}
	}
}
