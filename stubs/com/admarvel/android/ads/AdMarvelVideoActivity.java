/* Stand-in for AdMarvel's video ad activity, which no registry here serves: no video ad is shown. */
package com.admarvel.android.ads;

import android.app.Activity;

public class AdMarvelVideoActivity extends Activity {
}
