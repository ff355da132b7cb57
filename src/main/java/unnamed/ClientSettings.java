package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import javax.microedition.rms.RecordStore;

/**
 * The client's stored settings (account, speeds, feature flags...): a key/value table kept in
 * memory and written whole to one record of the RecordStore "ClientSettings" on every change.
 */
public final class ClientSettings {
	private static Hashtable values;
	/** The "lowGraphic" setting: 1 hides the member sprites of lists (only text is drawn). */
	public static int displayMode;

	static {
		// The first read loads the whole table from the store. The value is -1 when the setting
		// was never saved.
		displayMode = readInt("lowGraphic");
	}

	private static Hashtable values() {
		// The table is loaded once. If the store cannot be read, the table stays empty, and the
		// next save overwrites the record with whatever is in memory.
		if (values == null) {
			values = new Hashtable();
			try {
				RecordStore store = RecordStore.openRecordStore("ClientSettings", true);
				if (store.getNumRecords() > 0) {
					// Record 1 holds an int count followed by that many pairs of UTF key and UTF
					// value, exactly as save() writes them.
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
					int count = in.readInt();
					for (int i = 0; i < count; i++) {
						values.put(in.readUTF(), in.readUTF());
					}
				}
				store.closeRecordStore();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return values;
	}

	/** Writes the whole table to the record store. */
	public static void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(values().size());
			for (Enumeration keys = values().keys(); keys.hasMoreElements();) {
				String key = (String) keys.nextElement();
				out.writeUTF(key);
				out.writeUTF((String) values().get(key));
			}
			byte[] data = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore("ClientSettings", true);
			// The first save adds the record, which gets id 1. Later saves replace record 1.
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveString(String key, String value) {
		values().put(key, value);
		save();
	}

	/** The stored text, or null when the key was never saved. */
	public static String readString(String key) {
		return (String) values().get(key);
	}

	public static void saveInt(String key, int value) {
		// This keeps the cached displayMode in step with the stored value.
		if ("lowGraphic".equals(key)) {
			displayMode = value;
		}
		saveString(key, String.valueOf(value));
	}

	/** The stored number, or -1 when the key was never saved. */
	public static int readInt(String key) {
		String value = readString(key);
		// A stored value that is not a number throws NumberFormatException here.
		return value == null ? -1 : Integer.parseInt(value);
	}
}
