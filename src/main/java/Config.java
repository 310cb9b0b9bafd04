import javax.microedition.rms.RecordStore;

/**
 * The stored record: the top five and three further parts in one string, kept as the first
 * record of the phone's record store.
 */
public final class Config {

	private static final String STORE_NAME = "record";

	/** The record as read or last saved; null or "" while none is stored. */
	public static String record;

	/** The score handed to the name entry. */
	public static int lastScore;

	public static void loadRecord() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			if (store.getNumRecords() > 0) {
				byte data[] = store.getRecord(1);
				record = data == null ? "" : new String(data);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveRecord() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			byte data[] = record.getBytes();
			if (store.getNumRecords() > 0) {
				store.setRecord(1, data, 0, data.length);
			} else {
				store.addRecord(data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
