/* Stand-in for the MIDP runtime's Graphics, which can't be had: the runtime draws it on its screen. */
package javax.microedition.lcdui;

public abstract class Graphics {

	public abstract void setColor(int rgb);

	public abstract void fillRect(int x, int y, int width, int height);
}
