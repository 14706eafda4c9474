/* Stand-in for AdMarvel's received ad, which no registry here serves: the placeholder has no data. */
package com.admarvel.android.ads;

public class AdMarvelAd {
}
