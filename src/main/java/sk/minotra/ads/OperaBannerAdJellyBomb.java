/*
 * Shows a banner ad as a floating window pinned to the top centre of the screen, separate from the
 * activity's own views. The constructor does all setup in a runnable on the UI thread. That
 * runnable creates the AdMarvel view, registers the AdColony publisher id, wraps the ad and a
 * close button in a transparent RelativeLayout, adds it to the window manager hidden, and then
 * requests the first ad. A close-button click goes through closeAd, which asks for a new ad. A
 * failed load does the same, so the request loop keeps the same targeting, partner and site values
 * throughout.
 */
package sk.minotra.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelView;

import java.util.HashMap;
import java.util.Map;

public class OperaBannerAdJellyBomb extends BannerAdMain implements AdMarvelView.AdMarvelViewListener
{
	private String appVersion;
	private String appId;
	private String zoneId;

	AdMarvelView adMarvelView;
	Map<String, Object> targetParams;
	private String partnerId = "YOUR_ADMARVEL_PARTNER_ID";
	private String siteId = "";

	// Sets the log tag inherited from BannerAdMain
	static
	{
		TAG = "OperaBANNERAD";
	}

	/**
	 * Returns null until the constructor's UI-thread runnable has run; runOnUiThread runs it at
	 * once only when the constructor is called on the UI thread.
	 */
	public AdMarvelView getadAdView()
	{
		return adMarvelView;
	}

	public OperaBannerAdJellyBomb(Context context, String appVersion, String appId, String zoneId, String _siteId)
	{
		this.context = context;
		act = (Activity) context;
		siteId = _siteId;

		this.appVersion = appVersion;
		this.appId = appId;
		this.zoneId = zoneId;

		act.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				adMarvelView = new AdMarvelView(act);

				adMarvelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

				Map<AdMarvelUtils.SDKAdNetwork, String> publisherIds = new HashMap<AdMarvelUtils.SDKAdNetwork, String>();
				// The three ids are joined with a pipe, so appVersion "1.0", appId "a" and zoneId
				// "z" give "1.0|a|z".
				publisherIds.put(AdMarvelUtils.SDKAdNetwork.ADCOLONY, appVersion + "|" + appId + "|" + zoneId);

				AdMarvelUtils.initialize(act, publisherIds);

				targetParams = new HashMap<String, Object>();
				// These targeting values are built once and reused by every later requestNewAd
				// call, including the ones from closeAd and onFailedToReceiveAd.
				targetParams.put("SIZE_WIDTH", "320");
				targetParams.put("SIZE_HEIGHT", "50");

				adMarvelView.setEnableClickRedirect(true);
				adMarvelView.setDisableAnimation(false);
				adMarvelView.setListener(OperaBannerAdJellyBomb.this);
				adMarvelView.setEnableAutoScaling(false);
				AdMarvelUtils.enableLogging(true);

				adLayout = new RelativeLayout(context);
				RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				relParams.leftMargin = 0;
				relParams.rightMargin = 0;

				adLayout.setBackgroundColor(Color.TRANSPARENT);

				adLayout.addView(adMarvelView, relParams);

				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

				DisplayMetrics metrics = context.getResources().getDisplayMetrics();

				float density = metrics.density;
				// The negative margins shift the close button up and left of the layout's corner,
				// and the cast truncates toward zero: at density 1.5, -5 and -8 become -7.5 and
				// -12, giving -7 and -12 pixels.
				params.topMargin = (int) (-5 * density);
				params.leftMargin = (int) (-8 * density);
				// The button has no layout rules, so like the ad view it sits at the top-left of
				// the RelativeLayout, and because it is added later it is drawn above the ad.
				adLayout.addView(new CloseView2(context, R.drawable.close), params);

				WindowManager wm = act.getWindowManager();
				WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
				windowParams.y = 0;
				windowParams.x = 0;
				windowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
				windowParams.width = WindowManager.LayoutParams.FILL_PARENT;
				// FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL let key events and touches outside
				// this window reach the activity underneath.
				windowParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				windowParams.format = PixelFormat.TRANSLUCENT;
				windowParams.windowAnimations = 0;
				wm.addView(adLayout, windowParams);
				// The overlay starts hidden, and the first request is sent only after the window
				// exists, so the listener never fires for a view that has no window.
				adLayout.setVisibility(View.GONE);
				adMarvelView.requestNewAd(targetParams, partnerId, siteId);

			}
		});
	}

	@Override
	public void closeAd()
	{
		super.closeAd();
		// This relies on adMarvelView already having been assigned by the constructor's runnable.
		adMarvelView.requestNewAd(targetParams, partnerId, siteId);
	}

	/**
	 * A Button with the close image as its background. Its maximum size is capped to the pixel
	 * size of the decoded bitmap, and a click calls the outer closeAd.
	 */
	private class CloseView extends Button
	{
		Bitmap closeBtn;

		public CloseView(Context context, int resource)
		{
			super(context);
			closeBtn = BitmapFactory.decodeResource(getResources(), resource);

			this.setBackgroundResource(resource);
			this.setMinHeight(0);
			this.setMinWidth(0);
			this.setMaxHeight(closeBtn.getHeight());
			this.setMaxWidth(closeBtn.getWidth());
			this.invalidate();

			this.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					closeAd();
				}
			});
		}
	}

	/**
	 * The image button used in the overlay. It shows the drawable scaled to fit with no
	 * background, so only the icon is visible, and its maximum size is capped to the decoded
	 * bitmap. A click calls the outer closeAd.
	 */
	private class CloseView2 extends ImageButton
	{
		Bitmap closeBtn;

		public CloseView2(Context context, int resource)
		{
			super(context);
			closeBtn = BitmapFactory.decodeResource(getResources(), resource);
			this.setImageResource(resource);
			this.setBackgroundDrawable(null);
			this.setScaleType(ScaleType.FIT_CENTER);
			this.setMaxHeight(closeBtn.getHeight());
			this.setMaxWidth(closeBtn.getWidth());

			this.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					closeAd();
				}
			});
		}
	}

	/**
	 * An image button that shows the decoded bitmap directly. Because adjustViewBounds is set, the
	 * view keeps the bitmap's aspect ratio.
	 */
	private class CloseViewTest extends ImageButton
	{
		Bitmap closeBtn;

		public CloseViewTest(Context context, int resource)
		{
			super(context);
			closeBtn = BitmapFactory.decodeResource(getResources(), resource);
			this.setImageBitmap(closeBtn);
			this.setScaleType(ScaleType.FIT_CENTER);
			this.setAdjustViewBounds(true);
			this.setBackground(null);
			this.invalidate();

			this.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					closeAd();
				}
			});
		}
	}

	/**
	 * Clicks, SDK close, expand, receive and request events change no state here.
	 */
	@Override
	public void onClickAd(AdMarvelView view, String url)
	{

	}

	@Override
	public void onClose()
	{

	}

	@Override
	public void onExpand()
	{

	}

	@Override
	public void onFailedToReceiveAd(AdMarvelView view, int errorCode, AdMarvelUtils.ErrorReason errorReason)
	{
		logInfo("Failed to receive ad");
		// Each failure sends a new request right away with the same parameters, so failures repeat
		// the request for as long as they continue.
		adMarvelView.requestNewAd(targetParams, partnerId, siteId);
	}

	@Override
	public void onReceiveAd(AdMarvelView view)
	{

	}

	@Override
	public void onRequestAd(AdMarvelView view)
	{

	}

}
