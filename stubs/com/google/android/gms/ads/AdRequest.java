/* Stand-in for AdMob's AdRequest, which no registry here serves: it keeps what it was given. */
package com.google.android.gms.ads;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	/**
	 * These public lists exist only in this stub, so tests can read back what a request was built
	 * with; AdMob's AdRequest has no such fields.
	 */
	public final List<String> testDevices;
	public final List<AdMobExtras> networkExtras;

	private AdRequest(Builder builder) {
		testDevices = builder.testDevices;
		networkExtras = builder.networkExtras;
	}

	public static class Builder {
		private final List<String> testDevices = new ArrayList<String>();
		private final List<AdMobExtras> networkExtras = new ArrayList<AdMobExtras>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public Builder addNetworkExtras(AdMobExtras extras) {
			networkExtras.add(extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
