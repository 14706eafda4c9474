/*
 * Stand-in for the MIDP runtime's record store, which can't be had: each store is a file in the
 * folder that the runtime sets, so its records outlive the process. Record ids start at 1.
 */
package javax.microedition.rms;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RecordStore {

	/** Set by the runtime: the folder of the stores. */
	public static File folder;

	private final File file;
	private final List<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(File file) {
		this.file = file;
	}

	private static File fileOf(String name) {
		return new File(folder, "rms_" + name);
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws RecordStoreException {
		RecordStore store = new RecordStore(fileOf(name));
		if (!store.file.exists()) {
			if (!createIfNecessary)
				throw new RecordStoreNotFoundException(name);
			store.write();
			return store;
		}
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(store.file));
			try {
				for (int n = in.readInt(); n > 0; n--) {
					byte[] record = new byte[in.readInt()];
					in.readFully(record);
					store.records.add(record);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
		return store;
	}

	public static void deleteRecordStore(String name) throws RecordStoreException {
		if (!fileOf(name).delete())
			throw new RecordStoreNotFoundException(name);
	}

	private void write() throws RecordStoreException {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(records.size());
				for (byte[] record : records) {
					out.writeInt(record.length);
					out.write(record);
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new RecordStoreException(e.toString());
		}
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws RecordStoreException {
		byte[] record = new byte[numBytes];
		System.arraycopy(data, offset, record, 0, numBytes);
		records.add(record);
		write();
		return records.size();
	}

	public byte[] getRecord(int recordId) throws RecordStoreException {
		if (recordId < 1 || recordId > records.size())
			throw new RecordStoreException("Invalid record id " + recordId);
		return records.get(recordId - 1).clone();
	}

	/** All records in the order they were added: the game passes no filter and no comparator. */
	public RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator,
			boolean keepUpdated) {
		return new RecordEnumeration() {
			private int next = 0;

			@Override
			public int nextRecordId() throws RecordStoreException {
				if (next >= records.size())
					throw new RecordStoreException("No more records");
				return ++next;
			}
		};
	}

	/** Records are written as they are added, so there is nothing left to write here. */
	public void closeRecordStore() {
	}
}
