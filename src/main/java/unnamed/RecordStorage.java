package unnamed;

import javax.microedition.rms.RecordStore;

/**
 * Keeps one record per RMS record store, named by the caller. Any failure, a missing store
 * included, is thrown as a PrintingException.
 */
public final class RecordStorage {

	private static RecordStorage instance;

	public static RecordStorage getInstance() {
		if (instance == null) {
			instance = new RecordStorage();
		}
		return instance;
	}

	/**
	 * Returns the record of the store, or null when the store holds none. The id names the value
	 * for the caller; the store name alone selects it.
	 */
	public static byte[] readRecord(String store, int id) throws PrintingException {
		RecordStore records = null;
		try {
			records = RecordStore.openRecordStore(store, false);
			if (records.getNumRecords() == 0) {
				return null;
			}
			return records.getRecord(1);
		} catch (Exception e) {
			throw new PrintingException(e.toString());
		} finally {
			close(records);
		}
	}

	/**
	 * Stores length bytes of data as the record of the store, creating the store when needed.
	 */
	public static void writeRecord(String store, int id, int length, byte[] data) throws PrintingException {
		RecordStore records = null;
		try {
			records = RecordStore.openRecordStore(store, true);
			if (records.getNumRecords() == 0) {
				records.addRecord(data, 0, length);
			} else {
				records.setRecord(1, data, 0, length);
			}
		} catch (Exception e) {
			throw new PrintingException(e.toString());
		} finally {
			close(records);
		}
	}

	private static void close(RecordStore records) {
		if (records != null) {
			try {
				records.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}
}
