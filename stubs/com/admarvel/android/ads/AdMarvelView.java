/*
 * Stand-in for AdMarvel's banner view, which no registry here serves and no ad service backs: each
 * request is answered at once with a plain placeholder banner.
 */
package com.admarvel.android.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Map;

public class AdMarvelView extends TextView {

	public interface AdMarvelViewListener {
		void onClickAd(AdMarvelView view, String url);

		void onClose();

		void onExpand();

		void onFailedToReceiveAd(AdMarvelView view, int errorCode, AdMarvelUtils.ErrorReason errorReason);

		void onReceiveAd(AdMarvelView view);

		void onRequestAd(AdMarvelView view);
	}

	private AdMarvelViewListener listener;

	public AdMarvelView(Context context) {
		super(context);
	}

	public void setEnableClickRedirect(boolean enable) {
	}

	public void setDisableAnimation(boolean disable) {
	}

	public void setEnableAutoScaling(boolean enable) {
	}

	public void setListener(AdMarvelViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Unlike AdMarvel's SDK, which fetches the ad from its servers, this stub answers inside the
	 * call with a yellow placeholder sized from SIZE_WIDTH and SIZE_HEIGHT in dp.
	 */
	public void requestNewAd(Map<String, Object> targetParams, String partnerId, String siteId) {
		listener.onRequestAd(this);
		float density = getResources().getDisplayMetrics().density;
		setWidth((int) (Integer.parseInt((String) targetParams.get("SIZE_WIDTH")) * density));
		setHeight((int) (Integer.parseInt((String) targetParams.get("SIZE_HEIGHT")) * density));
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.YELLOW);
		setText("Ad " + siteId);
		listener.onReceiveAd(this);
	}
}
