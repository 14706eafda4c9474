/* Stand-in for the MIDP runtime's Canvas, which can't be had: the runtime paints it at Display's size. */
package javax.microedition.lcdui;

public abstract class Canvas extends Displayable {

	public abstract void paint(Graphics g);

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	public final void repaint() {
		Display.screenUpdater.run();
	}

	public int getWidth() {
		return Display.width;
	}

	public int getHeight() {
		return Display.height;
	}
}
