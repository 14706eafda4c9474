/* Stand-in for a string helper of Facebook's Audience Network SDK, which no registry here serves. */
package com.facebook.ads.a;

public class aw {

	/** True for a missing or empty string. */
	public static boolean a(String s) {
		return s == null || s.length() == 0;
	}
}
