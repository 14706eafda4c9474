/* Stand-in for the MIDP runtime's RecordStoreException, which can't be had. */
package javax.microedition.rms;

public class RecordStoreException extends Exception {

	public RecordStoreException(String message) {
		super(message);
	}
}
