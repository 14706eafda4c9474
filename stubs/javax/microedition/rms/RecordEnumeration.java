/* Stand-in for the MIDP runtime's RecordEnumeration, which can't be had. */
package javax.microedition.rms;

public interface RecordEnumeration {

	int nextRecordId() throws RecordStoreException;
}
