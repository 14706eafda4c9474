package com.software.shell.fab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InGameButtonTest {

	@Test
	public void buttonShowsHidesAndOpensTheFacebookPage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		InGameButton button = new InGameButton(activity, android.R.drawable.ic_menu_share);
		// Runs the tasks queued by the constructor, so the button's initial visibility can be
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		ActionButton view = button.actionButton;
		assertEquals(View.INVISIBLE, view.getVisibility());
		// Colours are compared as full ARGB values, so the alpha byte 0xff is part of each
		// expected number.
		assertEquals(0xff3b5998, view.getButtonColor());
		assertEquals(0xff1e2d4c, view.getButtonColorPressed());

		button.showButton();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view.getVisibility());
		view.performClick();
		// getNextStartedActivity removes the intent it returns, so each click's intent is read
		// exactly once.
		assertEquals("https://www.facebook.com/examplestudio",
				shadowOf(activity).getNextStartedActivity().getDataString());

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		view.performClick();
		assertEquals("fb://page/000000000000000", shadowOf(activity).getNextStartedActivity().getDataString());

		button.hideButton();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, view.getVisibility());
		button.destroyButton();
		shadowOf(Looper.getMainLooper()).idle();
		// Destroying is expected to take the view out of the window, not just hide it.
		assertFalse(view.isAttachedToWindow());
	}
}
