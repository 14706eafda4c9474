/*
 * Stand-in for the report sender of Facebook's Audience Network SDK, which no registry here serves:
 * sends an HTTP GET to each address it is given.
 */
package com.facebook.ads.a;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class as extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... urls) {
		for (String url : urls) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				try {
					connection.getResponseCode();
				} finally {
					connection.disconnect();
				}
			} catch (Exception e) {
				Log.w("FBAudienceNetwork", "Report not sent: " + url, e);
			}
		}
		return null;
	}
}
