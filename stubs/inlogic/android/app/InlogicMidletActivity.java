/*
 * Stand-in for the publisher's MIDP runtime activity, which can't be had: it creates the MIDlet
 * named in the manifest, drives its lifecycle, keeps its records in the files folder and draws the
 * current Canvas into its default view, scaled from the registered resolution.
 */
package inlogic.android.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class InlogicMidletActivity extends Activity {

	public static InlogicMidletActivity DEFAULT_ACTIVITY;
	public static boolean bDisableWakeLock = false;

	private View defaultView;
	private MIDlet midlet;
	private boolean paused = false;

	/** The size that the canvas reports and paints at. */
	public static void addSupportedResolution(int w, int h) {
		Display.width = w;
		Display.height = h;
	}

	public View getDefaultView() {
		return defaultView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DEFAULT_ACTIVITY = this;
		RecordStore.folder = getFilesDir();
		MIDlet.destroyer = new Runnable() {
			@Override
			public void run() {
				finish();
			}
		};
		defaultView = new View(this) {
			@Override
			protected void onDraw(final android.graphics.Canvas screen) {
				Displayable current = Display.getDisplay(midlet).getCurrent();
				if (current instanceof Canvas && Display.width > 0) {
					screen.scale(getWidth() / (float) Display.width, getHeight() / (float) Display.height);
					final Paint paint = new Paint();
					((Canvas) current).paint(new Graphics() {
						@Override
						public void setColor(int rgb) {
							paint.setColor(0xff000000 | rgb);
						}

						@Override
						public void fillRect(int x, int y, int width, int height) {
							screen.drawRect(x, y, x + width, y + height, paint);
						}
					});
				}
			}
		};
		Display.screenUpdater = new Runnable() {
			@Override
			public void run() {
				defaultView.postInvalidate();
			}
		};
		setContentView(defaultView);
		// The MIDlet reads the view's size, so it is created once the view is laid out.
		defaultView.post(new Runnable() {
			@Override
			public void run() {
				startMidlet();
			}
		});
	}

	private void startMidlet() {
		try {
			String name = getPackageManager().getActivityInfo(getComponentName(),
					PackageManager.GET_META_DATA).metaData.getString("midlet");
			midlet = (MIDlet) Class.forName(name).newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Cannot create the MIDlet", e);
		}
		if (!bDisableWakeLock)
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		midlet.startApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (midlet != null) {
			paused = true;
			midlet.pauseApp();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (paused) {
			paused = false;
			midlet.startApp();
		}
	}
}
