/*
 * Base for banner ads that shows or hides an ad layout from any thread by posting visibility
 * changes to the activity's UI thread. The visible flag stops repeated posts, and closed blocks
 * showAd after closeAd until forceShowAd clears it once enough time has passed since
 * closeAdTimeMillis. act, context and adLayout are set by subclasses, as OperaBannerAd does.
 */
package sk.minotra.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

public abstract class BannerAdMain extends AdListener {

	Activity act;
	boolean visible = false;

	RelativeLayout adLayout;

	public long closeAdTimeMillis = 0;

	RelativeLayout rootLayout;

	boolean closed, show;

	Context context;

	AdView adView;

	/**
	 * Static, so one TAG is shared by every subclass; OperaBannerAd's static block overwrites it
	 * for all of them.
	 */
	static String TAG = "BANNERAD";


	static void logInfo(String info) {
		Log.i(TAG, info);
	}

	public void forceShowAd() {
		// Integer seconds must exceed 19, so at 19,900 ms since closing 19 fails and showing needs
		// at least 20,000 ms; with closeAdTimeMillis still 0 it always passes.
		if ((System.currentTimeMillis() - closeAdTimeMillis) / 1000 > 19) {
			closed = false;
			if (context != null) {
				showAd();
			}
		}
	}

	public void showAd() {

		if (!visible && !closed) {
			visible = true;
			if (act != null) {
				act.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (adLayout != null) {
							adLayout.setVisibility(View.VISIBLE);
							adLayout.bringToFront();
						}
					}
				});

			}
		}
	}

	public boolean isVisible() {
		// Reads the view itself rather than the visible flag, so it lags a posted change and needs
		// adLayout to exist.
		return adLayout.getVisibility() == View.VISIBLE;
	}

	public void closeAd() {
		closed = true;
		closeAdTimeMillis = System.currentTimeMillis();
		hideAd();
	}

	public void hideAd() {
		if (visible) {
			visible = false;
			if (act != null) {
				act.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (adLayout != null) {
							adLayout.setVisibility(View.GONE);
						}
					}
				});

			}
		}
	}

	public RelativeLayout getRootLayout() {
		return rootLayout;
	}

	public void setRootLayout(RelativeLayout rootLayout) {
		this.rootLayout = rootLayout;
	}

	protected class CloseView extends Button {
		Bitmap closeBtn;

		public CloseView(Context context, int resId) {
			super(context);
			closeBtn = BitmapFactory.decodeResource(this.getResources(), resId);
			this.setBackgroundResource(resId);
			this.setMaxHeight(closeBtn.getHeight());
			this.setMaxWidth(closeBtn.getWidth());
			// closeViewListener is read here, so it must be assigned before a CloseView is built;
			// decodeResource needs resId to name a bitmap.
			this.setOnClickListener(closeViewListener);
		}

	}

	View.OnClickListener closeViewListener;

	public void pause() {
		if (adView != null) {
			adView.pause();
		}
	}

	public void resume() {
		if (adView != null) {
			adView.resume();
		}

	}

	public void destroy() {
		if (adView != null) {
			adView.destroy();
		}
		// The banners put adLayout in a window of its own, which must not outlive the activity.
		if (adLayout != null) {
			act.getWindowManager().removeView(adLayout);
		}
	}

	public void onAdLoaded() {

	}

	public void onAdFailedToLoad(int errorCode) {

	}

}
