/* Stand-in for the MIDP runtime's RecordStoreNotFoundException, which can't be had. */
package javax.microedition.rms;

public class RecordStoreNotFoundException extends RecordStoreException {

	public RecordStoreNotFoundException(String name) {
		super(name);
	}
}
