/*
 * Shows AdMob interstitial ads and attaches extras read from content providers and the package
 * manager. The constructor starts a load, which happens only if the ownership provider does not
 * report this app's package as owned. The show methods display a loaded ad, or start a new load
 * when none is ready, and they share the same 120-second cooldown and ignoreTime rules. onAdClosed
 * restarts the cooldown, preloads the next ad and then notifies the optional close listener.
 */
package sk.minotra.ads;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.List;

public class WildTangentFullscreenAd extends AdListener
{
	/**
	 * Starts true. It is set true again each time an ad is shown and false when one closes.
	 */
	public static boolean adWasCreated = true;
	public static boolean isOpened = false;

	RelativeLayout adLayout;
	RelativeLayout rootLayout;

	InterstitialAd interstitial;

	private Activity act;
	private Context context;

	private final String wildTangentAdUnitId = "YOUR_AD_UNIT_ID";

	public long closeAdTimeMillis = 0;

	private final String TAG = "WILDTANGENTFULLSCREEN";

	public WildTangentFullscreenAd(Context context)
	{
		this.context = context;
		act = (Activity) context;
		closeAdTimeMillis = System.currentTimeMillis();

		act.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				loadAd();
			}
		});
	}

	OnFullscrenCloseListener onCloseListener = null;

	public void setOnCloseListener(OnFullscrenCloseListener onCloseListener)
	{
		this.onCloseListener = onCloseListener;
	}

	public WildTangentFullscreenAd getWildTangentFullscreenAd()
	{
		return this;
	}

	public void show()
	{
		long secondsFromLastClose = (System.currentTimeMillis() - closeAdTimeMillis) / 1000;
		logInfo("Time from last ad: " + secondsFromLastClose);
		if (secondsFromLastClose > 120)
		{
			isOpened = true;
			ignoreTime = true;
			act.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// This relies on loadAd having created interstitial, which happens only when
					// isOwned returned false.
					if (interstitial.isLoaded())
					{
						interstitial.show();
						adWasCreated = true;
					}
					else
					{
						logInfo("AD NOT LOADED!");
						loadAd();
					}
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
					if (interstitial.isLoaded())
					{
						interstitial.show();
						adWasCreated = true;
					}
					else
					{
						logInfo("AD NOT LOADED!");
						loadAd();
					}
				}
			});
		}
	}

	public void showAlways()
	{
		isOpened = true;
		act.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (interstitial.isLoaded())
				{
					interstitial.show();
					adWasCreated = true;
				}
				else
				{
					logInfo("AD NOT LOADED!");
					loadAd();
				}
			}
		});
	}

	private void loadAd()
	{
		// An owned package gets no interstitial and no request.
		if (!isOwned(act.getPackageName()))
		{
			act.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (interstitial == null)
					{
						interstitial = new InterstitialAd(act);
						interstitial.setAdUnitId(wildTangentAdUnitId);
					}

					// Each helper returns "na" when its value is unavailable, so the bundle never
					// holds null from these sources.
					String isrc = getInstallerPackage();
					String dp = getPartner("com.wildtangent.android.provider.propertyprovider", context);
					String ap = getPartner("com.ampsvc.providers.propertyprovider", context);

					Bundle bundle = new Bundle();
					bundle.putString("agsv", getPackageVersion("com.wildtangent.android", context));
					bundle.putString("ampv", getPackageVersion("com.ampsvc.android", context));
					bundle.putString("ap", ap);
					bundle.putString("dp", dp);
					bundle.putString("isrc", isrc);
					bundle.putString("pkg", act.getPackageName());
					// wti is "true" only when no installer is recorded and at least one provider
					// answered: isrc "na", dp "x", ap "na" gives "true", while any real installer
					// name gives "false".
					bundle.putString("wti", isrc.equals("na") && ((!dp.equals("na")) || (!ap.equals("na"))) ? "true" : "false");

					AdRequest adRequest = new AdRequest.Builder()
							.addTestDevice("YOUR_TEST_DEVICE_ID")
							.addNetworkExtras(new AdMobExtras(bundle))
							.build();
					interstitial.loadAd(adRequest);
					// This object is its own listener, so onAdClosed below receives the close
					// events.
					interstitial.setAdListener(getWildTangentFullscreenAd());

				}
			});
		}
	}

	@Override
	public void onAdClosed()
	{
		isOpened = false;
		Log.i("FULLSCREENAD", "CLOSED");
		closeAdTimeMillis = System.currentTimeMillis();

		adWasCreated = false;

		super.onAdClosed();
		// Starts preloading right after a close, so the next show is more likely to find a loaded
		// ad.
		loadAd();
		if (onCloseListener != null)
			onCloseListener.doThisOnClose();
	}

	private String getPartner(String provider, Context c)
	{
		try
		{
			Uri teleUri = Uri.parse("content://" + provider + "/dp");
			String[] retCols = { "dp" };

			Cursor cursor = c.getContentResolver().query(teleUri, retCols, null, null, null);
			if (cursor != null && cursor.moveToFirst())
			{
				int colIndex = cursor.getColumnIndex("dp");
				String dp = cursor.getString(colIndex);
				cursor.close();
				return dp;
			}
			if (cursor != null)
				cursor.close();
		}
		catch (Exception e)
		{
		}
		return "na";
	}

	private String getPackageVersion(String packageName, Context c)
	{

		try
		{
			PackageManager pm = c.getPackageManager();
			// Scans every installed package for an exact name match and returns its versionCode as
			// a decimal string. It returns "na" when there is no match or on any exception.
			List<PackageInfo> apps = pm.getInstalledPackages(0);
			for (PackageInfo pi : apps)
			{
				if (pi.packageName.equals(packageName))
				{
					return Integer.toString(pi.versionCode);
				}
			}

		}
		catch (Exception e)
		{

		}
		return "na";
	}

	public String getInstallerPackage()
	{
		String store = act.getPackageManager().getInstallerPackageName(act.getPackageName());
		// A null or empty installer name becomes "na", which the wti calculation treats as "no
		// installer".
		if (store == null || store.isEmpty())
		{
			store = "na";
		}
		logInfo("getInstallerPackage() : " + store);
		return store;
	}

	private void logInfo(String text)
	{
		Log.i(TAG, text);
	}

	public boolean isOwned(String packageName)
	{
		boolean isOwned = false;
		String PROVIDER = "com.wildtangent.android.provider.propertyprovider";
		Uri CONTENT_URI = Uri.parse("content://" + PROVIDER + "/ownership");

		try
		{
			String[] SELECTION_ARGS = { packageName };
			// Asks the ownership provider for rows whose package_name matches. The first column of
			// the first row is read, and parseBoolean yields true only for "true" in any letter
			// case. No row, no provider or an exception leaves the result false.
			Cursor cursor = context.getContentResolver().query(CONTENT_URI, new String[] { "package_name" }, "package_name = ?", SELECTION_ARGS, null);

			if (cursor != null && cursor.moveToFirst())
			{
				isOwned = Boolean.parseBoolean(cursor.getString(0));
			}
			if (cursor != null)
				cursor.close();
		}
		catch (Exception ex)
		{
			Log.e(TAG, "IS OWNED EXCEPTION: " + ex);
		}

		return isOwned;
	}
}
