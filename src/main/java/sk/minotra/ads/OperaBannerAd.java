/*
 * Banner ad served through AdMarvel that lives in its own full-width window at the top of the
 * activity, built inside one UI-thread runnable posted by the constructor. The window holds the ad
 * view and a close button, starts hidden and is revealed by the inherited showAd. Closing the ad
 * or failing to receive one requests a new ad at once, so a replacement loads while the banner
 * stays hidden.
 */
package sk.minotra.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelView;

import java.util.HashMap;
import java.util.Map;

public class OperaBannerAd extends BannerAdMain implements AdMarvelView.AdMarvelViewListener {

	Map<String, Object> targetParams;
	private String partnerId = "PARTNER_ID_PLACEHOLDER", siteId = "", appVersion,
			appId, zoneId;
	AdMarvelView adMarvelView;

	static {
		// Runs when this class is initialized and replaces the TAG shared with BannerAdMain and
		// every other subclass.
		TAG = "OperaBANNERAD";
	}

	public OperaBannerAd(final Context context, final String appVersion, final String appId,
			final String zoneId, final String siteId) {
		this.context = context;
		act = (Activity) context;
		this.siteId = siteId;
		
		this.appVersion=appVersion;
		this.appId=appId;
		this.zoneId=zoneId;
		
		act.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adMarvelView = new AdMarvelView(act);

				adMarvelView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				Map<AdMarvelUtils.SDKAdNetwork, String> publisherIds = new HashMap<AdMarvelUtils.SDKAdNetwork, String>();
				// The publisher ID for the ADCOLONY network joins three constructor arguments with
				// bars, e.g. "1.0", "app1" and "zone1" give "1.0|app1|zone1".
				publisherIds.put(AdMarvelUtils.SDKAdNetwork.ADCOLONY, appVersion+"|"+appId+"|"+zoneId);
				AdMarvelUtils.initialize(act, publisherIds);

				targetParams = new HashMap<String, Object>();
				// Requests a 320 by 50 ad; these parameters are reused by each later requestNewAd
				// call.
				targetParams.put("SIZE_WIDTH", "320");
				targetParams.put("SIZE_HEIGHT", "50");

				adMarvelView.setEnableClickRedirect(true);
				adMarvelView.setDisableAnimation(false);
				adMarvelView.setListener(OperaBannerAd.this);
				adMarvelView.setEnableAutoScaling(false);

				/* For Debug */
				AdMarvelUtils.enableLogging(true);
				adLayout = new RelativeLayout(context);
				RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rp.leftMargin = 0;
				rp.rightMargin = 0;
				adLayout.setBackgroundColor(Color.TRANSPARENT);

				adLayout.addView(adMarvelView, rp);

				// Resolves to the private CloseView below, which hides the inherited one, so a tap
				// calls closeAd directly instead of closeViewListener.
				adLayout.addView(new CloseView(context, R.drawable.close));

				WindowManager wm = act.getWindowManager();
				WindowManager.LayoutParams p = new WindowManager.LayoutParams();
				p.y = 0;
				p.x = 0;
				p.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				p.height = WindowManager.LayoutParams.WRAP_CONTENT;
				p.width = WindowManager.LayoutParams.MATCH_PARENT;
				p.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				p.format = PixelFormat.TRANSLUCENT;
				p.windowAnimations = 0;

				wm.addView(adLayout, p);

				// Hidden right after adding, so the banner stays off screen until showAd while the
				// first ad already loads.
				adLayout.setVisibility(View.GONE);
				adMarvelView.requestNewAd(targetParams, partnerId, siteId);
			}
		});
	}

	/**
	 * Returns null until the constructor's UI runnable has run.
	 */
	public AdMarvelView getadAdView() {
		return adMarvelView;
	}

	private class CloseView extends Button {
		Bitmap closeBtn;

		public CloseView(Context context, int resId) {
			super(context);
			closeBtn = BitmapFactory.decodeResource(this.getResources(), resId);
			this.setBackgroundResource(resId);

			// Clears Button's default minimum size so the button can shrink to the bitmap's own
			// dimensions, which also cap it.
			this.setMinHeight(0);
			this.setMinWidth(0);
			this.setMaxHeight(closeBtn.getHeight());
			this.setMaxWidth(closeBtn.getWidth());
			this.invalidate();
			this.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					closeAd();

				}
			});
		}
	}

	private class CloseViewTest extends ImageButton {
		Bitmap closeBtn;

		public CloseViewTest(Context context, int resId) {
			super(context);
			closeBtn = BitmapFactory.decodeResource(this.getResources(), resId);
			this.setImageBitmap(closeBtn);
			this.setScaleType(ImageView.ScaleType.FIT_CENTER);
			this.setAdjustViewBounds(true);
			this.setBackground(null);

			this.invalidate();

			this.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					closeAd();

				}
			});
		}
	}

	@Override
	public void closeAd() {
		// The base call marks the ad closed and hides it, so the ad fetched next stays hidden
		// until forceShowAd reopens it.
		super.closeAd();

		adMarvelView.requestNewAd(targetParams, partnerId, siteId);
	}

	@Override
	public void onClickAd(AdMarvelView view, String url) {

	}

	@Override
	public void onClose() {

	}

	@Override
	public void onExpand() {

	}

	@Override
	public void onFailedToReceiveAd(AdMarvelView view, int errorCode,
			AdMarvelUtils.ErrorReason errorReason) {
		logInfo("Failed to receive ad");
		// Retries immediately with the same parameters, with no delay or retry limit.
		adMarvelView.requestNewAd(targetParams, partnerId, siteId);
	}

	/**
	 * Nothing shows the layout here; visibility is driven only by showAd and hideAd.
	 */
	@Override
	public void onReceiveAd(AdMarvelView view) {

	}

	@Override
	public void onRequestAd(AdMarvelView view) {

	}

}
