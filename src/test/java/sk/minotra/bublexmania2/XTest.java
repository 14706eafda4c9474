/*
 * Starts the game through the MIDP launcher activity stub and checks what the player sees: the
 * canvas size picked from the screen, the menu music, a kept-on screen and a painted frame scaled
 * to the view. It also checks pause, resume and quit, and the tracker flag's round trip through
 * the record store. The canvas and game mode are static, so they are reset before each test. The
 * loop thread is paused again after each test.
 */
package sk.minotra.bublexmania2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import inlogic.android.app.InlogicMidletActivity;

import javax.microedition.lcdui.Display;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import sk.minotra.cbsfree.R;

/** The game as the MIDP runtime's launcher activity drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class XTest {

	private ActivityController<InlogicMidletActivity> game;

	@Before
	public void start() {
		// ShadowMediaPlayer needs media info for every source; returning default info lets
		// MediaPlayer.create succeed for the raw resources.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo();
			}
		});
		// The canvas and mode are static and outlive a test, so each test starts from no canvas
		// and the main menu.
		X.canvas = null;
		WholeGame.mode = 2;
		game = Robolectric.buildActivity(InlogicMidletActivity.class).setup();
		// The activity stub posts the MIDlet's start to the view, so the looper must run before
		// the game exists.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void stopLoop() {
		// Pausing the canvas stops its repaints and releases the music player left by the test.
		X.canvas.hideNotify();
	}

	private static int music() {
		return shadowOf(WholeGame.sounds.music).getSourceResId();
	}

	@Test
	public void startShowsTheCanvasAtTheChosenResolutionScaledToTheView() {
		assertSame(X.canvas, Display.getDisplay(X.singleton).getCurrent());
		// At mdpi one dp is one pixel, so the 480x800dp screen picks the 480x800 entry.
		assertEquals(480, X.canvas.getWidth());
		assertEquals(800, X.canvas.getHeight());
		assertEquals(R.raw.music_mainmenu, music());
		assertTrue(WholeGame.sounds.music.isPlaying());
		assertTrue((game.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		// Registering 240x320 makes the activity stub scale drawing by view width/240 and view
		// height/320, and the canvas paints at that size.
		InlogicMidletActivity.addSupportedResolution(240, 320);
		View view = game.get().getDefaultView();
		final float[] scale = new float[2];
		android.graphics.Canvas screen = new android.graphics.Canvas() {
			@Override
			public void scale(float sx, float sy) {
				scale[0] = sx;
				scale[1] = sy;
			}
		};
		view.draw(screen);
		assertEquals(view.getWidth() / 240f, scale[0], 0);
		assertEquals(view.getHeight() / 320f, scale[1], 0);
		ShadowCanvas.RectPaintHistoryEvent fill = shadowOf(screen).getLastDrawnRect();
		// The stub's setColor adds full alpha, so the plain 0x1a4d80 comes back as 0xff1a4d80.
		assertEquals(0xff1a4d80, fill.paint.getColor());
		assertEquals(new RectF(0, 0, 240, 320), fill.rect);
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void resolutionIsTheEntryClosestInShapeThenInWidth() {
		assertEquals(240, X.canvas.getWidth());
		// A 320x480dp screen is expected to get the 240x400 entry.
		assertEquals(400, X.canvas.getHeight());
	}

	@Test
	public void pauseStopsTheGameAndResumePlaysTheMusicOfItsMode() {
		game.pause();
		assertNull(WholeGame.sounds.music);
		// Pausing the activity reaches the canvas, which is expected to stop its repaints and
		// release the player.
		assertTrue(X.canvas.paused);
		game.resume();
		assertFalse(X.canvas.paused);
		assertEquals(R.raw.music_mainmenu, music());

		game.pause();
		WholeGame.mode = 11;
		game.resume();
		// Resume picks the music of the current mode, so mode 11 gets the level selection track.
		assertEquals(R.raw.music_levelselection, music());
	}

	@Test
	public void quitStopsTheMusicAndFinishesTheActivity() {
		X.quitApp();
		assertNull(WholeGame.sounds.music);
		// The activity stub hooks MIDlet destruction to finish(), so quitting is expected to
		// finish the activity.
		assertTrue(game.get().isFinishing());
	}

	@Test
	public void trackerFlagIsSavedAndReadBackByALaterGame() {
		X.trackWasSend = true;
		X.singleton.saveTracker();
		X.trackWasSend = false;
		// A new X reads the flag back from the record store, so the value must persist beyond the
		// saving instance.
		new X().loadTracker();
		assertTrue(X.trackWasSend);

		X.singleton.deleteSave(X.RS_TRACKER);
		// Deleting a store that no longer exists is expected not to throw, and a later load then
		// leaves the flag false.
		X.singleton.deleteSave(X.RS_TRACKER);
		X.trackWasSend = false;
		X.singleton.loadTracker();
		assertFalse(X.trackWasSend);
	}
}
