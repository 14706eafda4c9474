/*
 * Stand-in for the MIDP runtime's MIDlet, which can't be had. Like the rest of javax.microedition
 * here it is plain Java: the runtime's activity drives it and sets the hook that ends the application.
 */
package javax.microedition.midlet;

public abstract class MIDlet {

	/** Set by the runtime: ends the application. */
	public static Runnable destroyer;

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	public final void notifyDestroyed() {
		destroyer.run();
	}
}
