/* Stand-in for AdMarvel's AdMarvelUtils, which no registry here serves: ad services are not rebuilt. */
package com.admarvel.android.ads;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class AdMarvelUtils {

	public enum SDKAdNetwork {
		ADMARVEL, ADCOLONY
	}

	public enum ErrorReason {
		NO_AD_FOUND
	}

	private static boolean logging = false;

	public static void initialize(Activity activity, Map<SDKAdNetwork, String> publisherIds) {
		if (logging)
			Log.d("AdMarvel", "initialized with " + publisherIds);
	}

	public static void enableLogging(boolean enable) {
		logging = enable;
	}
}
