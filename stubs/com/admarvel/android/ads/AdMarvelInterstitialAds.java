/*
 * Stand-in for AdMarvel's interstitial ads, which no registry here serves and no ad service backs:
 * each request is answered at once, and the ad is displayed in AdMarvelActivity.
 */
package com.admarvel.android.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class AdMarvelInterstitialAds {

	public interface AdMarvelInterstitialAdListener {
		void onCloseInterstitialAd();

		void onClickInterstitialAd(String url);

		void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherId,
				int errorCode, AdMarvelUtils.ErrorReason errorReason);

		void onAdMarvelVideoActivityLaunched(AdMarvelVideoActivity adMarvelVideoActivity);

		void onAdmarvelActivityLaunched(AdMarvelActivity adMarvelActivity);

		void onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherId,
				AdMarvelAd adMarvelAd);

		void onRequestInterstitialAd();
	}

	/** The listener of the ad that AdMarvelActivity displays. */
	static AdMarvelInterstitialAdListener displayed;

	private AdMarvelInterstitialAdListener listener;

	public AdMarvelInterstitialAds(Context context, int textBackgroundColor, int textBorderColor,
			int textFontColor, int textFontType) {
	}

	public void setListener(AdMarvelInterstitialAdListener listener) {
		this.listener = listener;
	}

	public void setEnableClickRedirect(boolean enable) {
	}

	public void requestNewInterstitialAd(Context context, Map<String, Object> targetParams, String partnerId,
			String siteId) {
		listener.onRequestInterstitialAd();
		listener.onReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork.ADMARVEL, partnerId, new AdMarvelAd());
	}

	public void displayInterstitial(Activity activity, AdMarvelUtils.SDKAdNetwork sdkAdNetwork,
			String publisherId, AdMarvelAd adMarvelAd) {
		displayed = listener;
		activity.startActivity(new Intent(activity, AdMarvelActivity.class));
	}
}
