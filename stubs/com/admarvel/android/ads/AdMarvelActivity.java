/*
 * Stand-in for AdMarvel's interstitial activity, which no registry here serves: it shows a plain
 * placeholder, tells the listener it launched, and the back key closes the ad.
 */
package com.admarvel.android.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AdMarvelActivity extends Activity {

	private AdMarvelInterstitialAds.AdMarvelInterstitialAdListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView ad = new TextView(this);
		ad.setText("Ad");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.BLACK);
		ad.setBackgroundColor(Color.LTGRAY);
		setContentView(ad);
		listener = AdMarvelInterstitialAds.displayed;
		listener.onAdmarvelActivityLaunched(this);
	}

	@Override
	public void onBackPressed() {
		listener.onCloseInterstitialAd();
	}
}
