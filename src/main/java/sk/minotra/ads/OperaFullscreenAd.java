/*
 * Shows AdMarvel interstitial ads, with a 120-second cooldown counted from construction or from
 * the last close. The three show methods set isOpened and post loadAd to the UI thread. loadAd
 * requests an ad only when no interstitial object is pending, and onReceiveInterstitialAd then
 * displays the result. Closing or a failed request clears the interstitial, so the next loadAd
 * starts fresh. isOpened and adWasCreated are static, so every instance shares them.
 */
package sk.minotra.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelAd;
import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelVideoActivity;

import java.util.HashMap;
import java.util.Map;

public class OperaFullscreenAd implements AdMarvelInterstitialAds.AdMarvelInterstitialAdListener
{
	public static boolean adWasCreated = false;
	public static boolean isOpened = false;

	RelativeLayout adLayout;
	RelativeLayout rootLayout;
	private String partnerId = "YOUR_ADMARVEL_PARTNER_ID";
	private String siteId = "";

	AdMarvelInterstitialAds interstitial = null;

	private Activity act;
	private Context context;
	/**
	 * Set to the construction time, so the first show call waits out a full cooldown.
	 */
	public long closeAdTimeMillis = 0;

	private final String TAG = "OPERAFULLSCREEN";

	public OperaFullscreenAd(Context context, String _siteId)
	{
		this.context = context;
		act = (Activity) context;
		siteId = _siteId;
		closeAdTimeMillis = System.currentTimeMillis();
	}

	public OperaFullscreenAd getOperaFullscreenAd()
	{
		return this;
	}

	Map<String, Object> targetParams = new HashMap<String, Object>();

	public void show()
	{
		// Integer division truncates, so 120,999 ms gives 120, which is not above 120. The check
		// passes only from 121,000 ms onward.
		long secondsFromLastClose = (System.currentTimeMillis() - closeAdTimeMillis) / 1000;
		logInfo("Time from last ad: " + secondsFromLastClose);
		if (secondsFromLastClose > 120)
		{
			isOpened = true;
			// Once show has passed the cooldown, ignoreTime stays true for this object. Later
			// showAlwaysAfterTime calls then skip the cooldown.
			ignoreTime = true;
			act.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					loadAd();
				}
			});
		}
	}

	boolean ignoreTime = false;

	public void showAlwaysAfterTime()
	{
		long secondsFromLastClose = (System.currentTimeMillis() - closeAdTimeMillis) / 1000;
		logInfo("Time from last ad: " + secondsFromLastClose);
		if (secondsFromLastClose > 120 || ignoreTime)
		{
			isOpened = true;
			ignoreTime = true;
			act.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					loadAd();
				}
			});
		}
	}

	/**
	 * Skips the cooldown and leaves ignoreTime unchanged.
	 */
	public void showAlways()
	{
		isOpened = true;
		act.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				loadAd();
			}
		});
	}

	private void loadAd()
	{
		logInfo("LOAD AD");
		// loadAd is only called from code already running on the UI thread, so this runnable
		// executes immediately.
		act.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// While a request or a displayed ad is pending, repeated show calls do nothing
				// until a close or a failure resets the field to null.
				if (interstitial == null)
				{
					interstitial = new AdMarvelInterstitialAds(act, 0, 7499117, 0x00ff00, 0);
					interstitial.setListener(OperaFullscreenAd.this);
					interstitial.setEnableClickRedirect(true);
					interstitial.requestNewInterstitialAd(context, targetParams, partnerId, siteId);

				}
			}
		});
	}

	private AdMarvelActivity adMarvelActivity = null;
	private AdMarvelVideoActivity adMarvelVideoActivity = null;

	@Override
	public void onCloseInterstitialAd()
	{
		isOpened = false;
		Log.i("FULLSCREENAD", "CLOSED");

		// Restarts the cooldown that show and showAlwaysAfterTime measure.
		closeAdTimeMillis = System.currentTimeMillis();

		adWasCreated = false;
		interstitial = null;

		// Finishes whichever SDK activity reported launching, preferring the non-video one, and
		// forgets both so the next close finishes only the activity launched after this one.
		if (adMarvelActivity != null)
			adMarvelActivity.finish();
		else if (adMarvelVideoActivity != null)
			adMarvelVideoActivity.finish();
		adMarvelActivity = null;
		adMarvelVideoActivity = null;

	}

	private void logInfo(String text)
	{
		Log.i(TAG, text);
	}

	@Override
	public void onClickInterstitialAd(String url)
	{
		logInfo("FULL AD CLICKED");
	}

	@Override
	public void onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork sdkAdNetwork, String publisherId, int errorCode, AdMarvelUtils.ErrorReason errorReason)
	{
		// Clearing the interstitial lets the next loadAd try again.
		isOpened = false;
		interstitial = null;
	}

	@Override
	public void onAdMarvelVideoActivityLaunched(AdMarvelVideoActivity adMarvelVideoActivity)
	{
		Log.e("admarvel", "onAdmarvelVideoActivityLaunched");
		// Kept so onCloseInterstitialAd can finish this activity.
		this.adMarvelVideoActivity = adMarvelVideoActivity;

	}

	@Override
	public void onAdmarvelActivityLaunched(AdMarvelActivity adMarvelActivity)
	{
		Log.e("admarvel", "onAdmarvelActivityLaunched");
		// Kept so onCloseInterstitialAd can finish this activity; on close it is finished before
		// the video activity is considered.
		this.adMarvelActivity = adMarvelActivity;
	}

	@Override
	public void onReceiveInterstitialAd(final AdMarvelUtils.SDKAdNetwork sdkAdNetwork, final String publisherid, final AdMarvelAd adMarvelAd)
	{
		logInfo("FULL AD RECEIVED");
		act.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The interstitial field is read when the runnable runs, not when the ad arrives.
				interstitial.displayInterstitial(act, sdkAdNetwork, publisherid, adMarvelAd);
			}
		});
		// Set as soon as the ad arrives, possibly before the posted display has run.
		adWasCreated = true;
	}

	@Override
	public void onRequestInterstitialAd()
	{
		logInfo("FULL AD RECEIVED");
	}

}
