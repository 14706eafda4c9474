package sk.minotra.bublexmania2;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's canvas: a loop thread repaints it while it is not paused. The game's art is not here,
 * so paint fills the screen in one plain colour.
 */
public class WholeGame extends Canvas implements Runnable {

	/** The game's screen; 2 is the main menu. */
	static int mode = 2;

	static Sounds sounds = new Sounds();

	volatile boolean paused = false;

	void startThreads() {
		Thread loop = new Thread(this, "WholeGame");
		loop.setDaemon(true);
		loop.start();
		sounds.playMusic_MainMenu();
	}

	@Override
	public void run() {
		while (true) {
			if (!paused)
				repaint();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@Override
	protected void showNotify() {
		paused = false;
	}

	@Override
	protected void hideNotify() {
		paused = true;
		sounds.stopMusic();
	}

	@Override
	public void paint(Graphics g) {
		g.setColor(0x1a4d80);
		g.fillRect(0, 0, getWidth(), getHeight());
	}
}
