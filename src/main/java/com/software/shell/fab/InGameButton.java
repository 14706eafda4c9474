/*
 * Shows a floating image button in a window of its own over an activity and opens a Facebook page
 * when it is tapped. The constructor posts the window setup to the UI thread and then posts a
 * hide, so the button starts invisible until showButton is called. Later visibility changes are
 * posted the same way, while isVisible changes at once on the caller's thread.
 */
package com.software.shell.fab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

public class InGameButton {
	/**
	 * Set by the constructor from its Context argument, so that argument must be an Activity or
	 * the cast throws ClassCastException.
	 */
	Activity activity = null;

	private static final String TAG = "INGAMEBUTTON";

	ActionButton actionButton = null;

	public boolean isVisible = false;

	public InGameButton(Context activity, final int btnImg) {
		this(activity, btnImg, Gravity.BOTTOM | Gravity.CENTER);
	}

	public InGameButton(Context context, final int btnImg, final int gravity) {
		final long start = System.currentTimeMillis();
		activity = (Activity) context;
		if (actionButton == null) {
			actionButton = new ActionButton(activity);

			// The flags keep the window unfocusable and not touch-modal, so key input and touches
			// outside the button still reach the activity beneath.
			final WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
			windowParams.gravity = gravity;
			windowParams.y = 0;
			windowParams.x = 0;
			windowParams.format = PixelFormat.TRANSLUCENT;
			windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			windowParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
					| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
					| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
					| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			final WindowManager wm = activity.getWindowManager();

			if (activity != null && !activity.isDestroyed()
					&& !activity.isFinishing()) {

				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (wm != null) {
							wm.addView(actionButton, windowParams);

							actionButton.setImageResource(btnImg);
							actionButton.setButtonColor(activity
									.getResources().getColor(
											R.color.facebook));
							actionButton.setButtonColorPressed(activity
									.getResources().getColor(
											R.color.facebook_pressed));
							actionButton.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									Log.i(TAG,"KLIK");
									openFacebook();
								}
							});
							// The logged time includes the wait for the UI thread, since start is
							// taken before the runnable is posted.
							Log.i(TAG,"Init time: "+(System.currentTimeMillis()-start));
						}
					}
				});
			}

			// runOnUiThread runs at once on the UI thread and queues otherwise, so in both cases
			// this hide follows the addView runnable posted above.
			hideButton();
		} else {
			Log.i(TAG,"Button already created!!");
		}
	}

	public void hideButton() {
		isVisible = false;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (actionButton != null) {
					actionButton.setVisibility(ActionButton.INVISIBLE);
				}

			}
		});
	}

	public void showButton() {
		isVisible = true;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (actionButton != null) {
					actionButton.show();
					actionButton.bringToFront();
				}

			}
		});
	}

	/**
	 * Unlike hide and show, dismiss runs on the caller's thread. The button sits in its own window,
	 * so it is removed from the window manager: ActionButton.dismiss() expects a ViewGroup parent.
	 */
	public void destroyButton() {
		isVisible = false;
		if (actionButton != null)
			activity.getWindowManager().removeView(actionButton);
	}

	public void openFacebook() {
		activity.startActivity(getOpenFacebookIntent());
	}

	private Intent getOpenFacebookIntent() {
		try {
			activity.getPackageManager().getPackageInfo(
					"com.facebook.katana", 0);
			return new Intent(Intent.ACTION_VIEW, Uri
					.parse("fb://page/" + "000000000000000"));
		} catch (Exception e) {
			return new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/examplestudio"));
		}
	}
}
