/* Stand-in for AdMob's banner view, which no registry here serves: there is no ad to pause. */
package com.google.android.gms.ads;

public class AdView {

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
