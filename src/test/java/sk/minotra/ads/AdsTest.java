/*
 * Tests the game's ads library in a plain activity against the ad SDK stubs. Full-screen ads wait
 * two minutes before show() displays them, and showAlways skips that wait; banners stay closed for
 * twenty seconds. The tests move each ad's stored close time back instead of waiting. A closed ad
 * is expected to reset its close time, call the close listener and load again. WildTangent ads
 * read partner values from a test content provider.
 */
package sk.minotra.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.admarvel.android.ads.AdMarvelActivity;
import com.admarvel.android.ads.AdMarvelInterstitialAds;
import com.admarvel.android.ads.AdMarvelUtils;
import com.admarvel.android.ads.AdMarvelVideoActivity;
import com.admarvel.android.ads.AdMarvelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The ads library in a game's activity, with the ad SDKs' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private Activity activity;
	/**
	 * Counts close callbacks; the listener below is shared by the full-screen tests.
	 */
	private int closes = 0;
	private final OnFullscrenCloseListener countCloses = new OnFullscrenCloseListener() {
		@Override
		public void doThisOnClose() {
			closes++;
		}
	};

	@Before
	public void createActivity() {
		// Each test gets a new activity, so dialogs and started intents from one test don't leak
		// into the next.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only the latest dialog counts, and only while it is showing, so an ad that has been
	 * dismissed reads as null.
	 */
	private static Dialog shownAd() {
		Dialog ad = ShadowDialog.getLatestDialog();
		return ad != null && ad.isShowing() ? ad : null;
	}

	@Test
	public void fullScreenAdShowsAfterTwoMinutesAndReloadsWhenClosed() {
		FullScreenAd ad = new FullScreenAd(activity, "unit");
		ad.setOnCloseListener(countCloses);
		ad.showAlways();
		// Nothing shows yet: the stub InterstitialAd posts onAdLoaded to the main looper, so the
		// ad is not loaded until idle() runs.
		assertNull(shownAd());
		idle();
		ad.show();
		// The ad is loaded now, but show() still waits out the two minutes counted from
		// construction.
		assertNull(shownAd());

		// Moving the close time 121000 ms back, two minutes and one second, makes show() display
		// the ad.
		ad.closeAdTimeMillis -= 121000;
		ad.show();
		// Dismissing the stub's dialog calls onAdClosed, and the ad is expected to call the close
		// listener and reload.
		shownAd().dismiss();
		idle();
		assertEquals(1, closes);
		assertTrue(System.currentTimeMillis() - ad.closeAdTimeMillis < 1000);
		ad.showAlways();
		// The reload posted on close was delivered by the idle() above, so showAlways can display
		// a new ad at once.
		assertTrue(shownAd() != null);
	}

	/** Answers the partner providers' queries: "dp" from the partner, and the ownership flag. */
	public static class Partner extends ContentProvider {
		/**
		 * Static, so a test can set it before the provider is registered and queried.
		 */
		static String owned = "false";

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { uri.getPath().equals("/ownership") ? owned : "partner" });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Registers the provider under the WildTangent authority before the ad is built, so the ad's
	 * constructor can query it; idle() then delivers the posted load.
	 */
	private WildTangentFullscreenAd wildTangent(String owned) {
		Partner.owned = owned;
		Robolectric.setupContentProvider(Partner.class, "com.wildtangent.android.provider.propertyprovider");
		WildTangentFullscreenAd ad = new WildTangentFullscreenAd(activity);
		ad.setOnCloseListener(countCloses);
		idle();
		return ad;
	}

	@Test
	public void wildTangentAdCarriesThePartnerExtrasAndReloadsWhenClosed() {
		PackageInfo agsv = new PackageInfo();
		agsv.packageName = "com.wildtangent.android";
		// The version code is expected to reach the request extras as the string "7" under agsv.
		agsv.versionCode = 7;
		shadowOf(activity.getPackageManager()).installPackage(agsv);
		WildTangentFullscreenAd ad = wildTangent("false");

		// The stub InterstitialAd keeps the last loaded request, which exposes the extras the ad
		// built.
		Bundle extras = ad.interstitial.request.networkExtras.get(0).getExtras();
		assertEquals("7", extras.getString("agsv"));
		assertEquals("na", extras.getString("ampv"));
		assertEquals("partner", extras.getString("dp"));
		assertEquals("na", extras.getString("ap"));
		assertEquals("na", extras.getString("isrc"));
		assertEquals(activity.getPackageName(), extras.getString("pkg"));
		assertEquals("true", extras.getString("wti"));

		// show() keeps the two-minute wait from construction, while showAlways ignores it.
		ad.show();
		assertNull(shownAd());
		ad.showAlways();
		shownAd().dismiss();
		idle();
		assertEquals(1, closes);
		assertFalse(WildTangentFullscreenAd.isOpened);
		// showAlwaysAfterTime waits two minutes from the close, so it shows nothing until the
		// close time is moved back.
		ad.showAlwaysAfterTime();
		assertNull(shownAd());
		ad.closeAdTimeMillis -= 121000;
		ad.showAlwaysAfterTime();
		assertTrue(shownAd() != null);
	}

	@Test
	public void wildTangentAdIsNotLoadedWhenThePackageIsOwned() {
		// When the ownership query answers "true", the ad is expected to create no interstitial at
		// all.
		assertNull(wildTangent("true").interstitial);
	}

	@Test
	public void operaFullscreenAdIsDisplayedInAdMarvelsActivityAndClosedByBack() {
		OperaFullscreenAd ad = new OperaFullscreenAd(activity, "site");
		ad.show();
		// Here nothing is displayed by starting an activity, which is how the Opera ad shows.
		assertNull(shadowOf(activity).getNextStartedActivity());

		ad.showAlwaysAfterTime();
		assertNull(shadowOf(activity).getNextStartedActivity());
		ad.closeAdTimeMillis -= 121000;
		ad.showAlwaysAfterTime();
		Intent shown = shadowOf(activity).getNextStartedActivity();
		// The stub's displayInterstitial starts AdMarvelActivity, so the started intent names that
		// class.
		assertEquals(AdMarvelActivity.class.getName(), shown.getComponent().getClassName());
		assertTrue(OperaFullscreenAd.isOpened);

		// Building the activity from that intent runs its onCreate, which reports the launch to
		// the ad; back then calls onCloseInterstitialAd.
		ActivityController<AdMarvelActivity> adActivity = Robolectric.buildActivity(AdMarvelActivity.class, shown).setup();
		adActivity.get().onBackPressed();
		assertTrue(adActivity.get().isFinishing());
		assertFalse(OperaFullscreenAd.isOpened);
		// Closing is expected to drop the interstitial, clear isOpened and record the close time.
		assertNull(ad.interstitial);
		assertTrue(System.currentTimeMillis() - ad.closeAdTimeMillis < 1000);

		ad.showAlways();
		// The stub answers each request at once, so showAlways can display right after a close.
		assertTrue(shadowOf(activity).getNextStartedActivity() != null);
		AdMarvelVideoActivity video = Robolectric.buildActivity(AdMarvelVideoActivity.class).setup().get();
		ad.onAdMarvelVideoActivityLaunched(video);
		ad.onCloseInterstitialAd();
		// Closing the ad is expected to finish the video activity reported through
		// onAdMarvelVideoActivityLaunched.
		assertTrue(video.isFinishing());
	}

	@Test
	public void operaFullscreenAdRequestsAgainAfterAFailedRequest() {
		OperaFullscreenAd ad = new OperaFullscreenAd(activity, "site");
		// Sets the state of an ad that is already open before the failure arrives.
		ad.interstitial = new AdMarvelInterstitialAds(activity, 0, 7499117, 0x00ff00, 0);
		OperaFullscreenAd.isOpened = true;
		ad.onFailedToReceiveInterstitialAd(AdMarvelUtils.SDKAdNetwork.ADMARVEL, "site", 0, AdMarvelUtils.ErrorReason.NO_AD_FOUND);
		assertFalse(OperaFullscreenAd.isOpened);
		ad.showAlways();
		// After the failure the ad is expected to request again, and the stub's instant answer
		// lets showAlways display.
		assertTrue(shadowOf(activity).getNextStartedActivity() != null);
	}

	/**
	 * Counts the requests seen by the listener installed in checkBanner, across both of its
	 * checks.
	 */
	private int requests = 0;

	/**
	 * Banner checks shared by the two Opera banner classes: show and hide, closing with the close
	 * button, the twenty-second wait, a reload on failure, and destroy.
	 */
	private void checkBanner(BannerAdMain banner) {
		idle();
		AdMarvelView view = (AdMarvelView) banner.adLayout.getChildAt(0);
		// The stub banner's text is "Ad " plus the site id, so this shows the banner already
		// requested the ad for "site".
		assertEquals("Ad site", view.getText().toString());
		assertFalse(banner.isVisible());
		// Replacing the view's listener detaches the banner from the view, so later requests are
		// counted from zero here.
		view.setListener(new AdMarvelView.AdMarvelViewListener() {
			@Override
			public void onRequestAd(AdMarvelView v) {
				requests++;
			}

			@Override
			public void onReceiveAd(AdMarvelView v) {
			}

			@Override
			public void onFailedToReceiveAd(AdMarvelView v, int errorCode, AdMarvelUtils.ErrorReason reason) {
			}

			@Override
			public void onClickAd(AdMarvelView v, String url) {
			}

			@Override
			public void onClose() {
			}

			@Override
			public void onExpand() {
			}
		});

		banner.showAd();
		assertTrue(banner.isVisible());
		banner.hideAd();
		assertFalse(banner.isVisible());
		banner.showAd();
		// The second child is taken to be the close button: a click hides the banner and requests
		// one new ad.
		banner.adLayout.getChildAt(1).performClick();
		assertFalse(banner.isVisible());
		assertEquals(1, requests);

		banner.showAd();
		banner.forceShowAd();
		// forceShowAd within twenty seconds of the close keeps the banner hidden.
		assertFalse(banner.isVisible());
		banner.closeAdTimeMillis -= 20000;
		banner.forceShowAd();
		assertTrue(banner.isVisible());

		((AdMarvelView.AdMarvelViewListener) banner).onFailedToReceiveAd(view, 0, AdMarvelUtils.ErrorReason.NO_AD_FOUND);
		assertEquals(2, requests);
		assertTrue(banner.adLayout.isAttachedToWindow());
		banner.destroy();
		idle();
		// destroy detaches the layout, but only after the main looper runs the queued removal.
		assertFalse(banner.adLayout.isAttachedToWindow());
	}

	@Test
	public void operaBannerShowsHidesAndClosesForTwentySeconds() {
		checkBanner(new OperaBannerAd(activity, "1.0", "app", "zone", "site"));
	}

	@Test
	public void jellyBombBannerShowsHidesAndClosesForTwentySeconds() {
		checkBanner(new OperaBannerAdJellyBomb(activity, "1.0", "app", "zone", "site"));
	}
}
