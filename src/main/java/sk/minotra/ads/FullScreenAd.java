/*
 * Wraps a Google Mobile Ads interstitial that is created and loaded on the UI thread, shown on
 * demand and reloaded after each close. show requires more than 120 seconds since construction or
 * the last close, showAlways skips that wait and reloads when nothing is ready, and onAdClosed
 * restarts the timer, preloads the next ad and calls the close listener.
 */
package sk.minotra.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullScreenAd extends AdListener {
	private InterstitialAd interstitial;

	private Activity act;
	public long closeAdTimeMillis = 0;
	private String adID;

	private final String TAG = "ADMOB_FULLSCREEN";

	private Context context;

	/**
	 * Static, so shared by every instance: true at start and after a show, false after a close.
	 */
	public static boolean adWasCreated=true;

	public FullScreenAd(final Context context, final String adId) {
		this.context = context;
		act = (Activity) context;
		adID = adId;
		// Starting the timer here makes show wait after creation, not only after a close.
		closeAdTimeMillis = System.currentTimeMillis();
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				interstitial = new InterstitialAd(context);
				interstitial.setAdUnitId(adId);
			}
		});
		loadAd();
	}

	OnFullscrenCloseListener onCloseListener = null;

	public void setOnCloseListener(OnFullscrenCloseListener l) {
		onCloseListener = l;
	}

	private void loadAd() {

		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(
						"B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(
						"C57C0799624363021685C865834372AE").build();
				if (interstitial == null) {
					interstitial = new InterstitialAd(context);
					interstitial.setAdUnitId(adID);
				}

				interstitial.loadAd(adRequest);
				// Registers this object, so the overridden callbacks below receive this ad's
				// events.
				interstitial.setAdListener(getFullScreenAd());
			}
		});

	}

	private FullScreenAd getFullScreenAd() {
		return this;
	}

	public void show() {
		long timeFromLastAd = (System.currentTimeMillis() - closeAdTimeMillis) / 1000;
		logInfo("Time from last ad: " + timeFromLastAd);
		// Whole seconds must exceed 120, so 120,900 ms still skips and 121,000 ms shows; an ad
		// that is not loaded is skipped without a reload.
		if (timeFromLastAd > 120) {
			act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (interstitial.isLoaded()) {
						interstitial.show();
						adWasCreated=true;
					}
				}
			});

		}
	}

	public void showAlways() {
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (interstitial.isLoaded()) {
					interstitial.show();
					adWasCreated=true;
				} else {
					loadAd();
				}
			}
		});
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		Log.d("FULLSCREENAD", "fullscreenad loaded!");
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public void onAdClosed() {
		Log.i("FULLSCREENAD","CLOSED");
		closeAdTimeMillis = System.currentTimeMillis();
		super.onAdClosed();
		adWasCreated=false;
		loadAd();
		if (onCloseListener != null) {
			onCloseListener.doThisOnClose();
		}
	}

	private void logInfo(String info) {
		Log.i(TAG, info);
	}
}
