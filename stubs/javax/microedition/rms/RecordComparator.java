/* Stand-in for the MIDP runtime's RecordComparator, which can't be had: the game passes none. */
package javax.microedition.rms;

public interface RecordComparator {
}
