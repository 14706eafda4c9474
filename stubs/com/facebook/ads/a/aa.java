/* Stand-in for the debug messages of Facebook's Audience Network SDK, which no registry here serves. */
package com.facebook.ads.a;

import android.content.Context;
import android.util.Log;

public class aa {

	public static void a(Context context, String message) {
		Log.d("FBAudienceNetwork", message);
	}
}
