/*
 * Stand-in for AdMarvel's AdMarvelUtils, which no registry here serves: ad services are not
 * rebuilt, so there is no network to set up and nothing to log.
 */
package com.admarvel.android.ads;

import android.app.Activity;

import java.util.Map;

public class AdMarvelUtils {

	public enum SDKAdNetwork {
		ADMARVEL, ADCOLONY
	}

	public enum ErrorReason {
		NO_AD_FOUND
	}

	public static void initialize(Activity activity, Map<SDKAdNetwork, String> publisherIds) {
	}

	public static void enableLogging(boolean enable) {
	}
}
