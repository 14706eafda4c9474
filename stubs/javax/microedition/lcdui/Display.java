/* Stand-in for the MIDP runtime's Display, which can't be had: one per application. */
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display {

	/** Set by the runtime: redraws the screen with the current Displayable. */
	public static Runnable screenUpdater;

	/** Set by the runtime: the size that a Canvas reports and paints at. */
	public static int width, height;

	private static final Display display = new Display();

	private Displayable current;

	public static Display getDisplay(MIDlet midlet) {
		return display;
	}

	public Displayable getCurrent() {
		return current;
	}

	public void setCurrent(Displayable displayable) {
		current = displayable;
		screenUpdater.run();
	}
}
