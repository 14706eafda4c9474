/* Stand-in for the MIDP runtime's Displayable, which can't be had. */
package javax.microedition.lcdui;

public abstract class Displayable {
}
