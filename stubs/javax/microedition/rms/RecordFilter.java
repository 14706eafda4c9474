/* Stand-in for the MIDP runtime's RecordFilter, which can't be had: the game passes none. */
package javax.microedition.rms;

public interface RecordFilter {
}
