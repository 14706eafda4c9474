/* Stand-in for AdMob's AdListener, which no registry here serves: ad services are not rebuilt. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
