package sk.minotra.bublexmania2;

import android.media.MediaPlayer;

import inlogic.android.app.InlogicMidletActivity;
import sk.minotra.cbsfree.R;

/** The game's music: one looping player at a time, on the tones in res/raw. */
public class Sounds {

	MediaPlayer music = null;

	public void playMusic_MainMenu() {
		playMusic(R.raw.music_mainmenu);
	}

	public void playMusic_LevelSelection() {
		playMusic(R.raw.music_levelselection);
	}

	private void playMusic(int resId) {
		stopMusic();
		music = MediaPlayer.create(InlogicMidletActivity.DEFAULT_ACTIVITY, resId);
		music.setLooping(true);
		music.start();
	}

	public void stopMusic() {
		if (music != null) {
			music.release();
			music = null;
		}
	}
}
