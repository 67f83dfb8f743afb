// Stand-in for MIDP's javax.microedition.rms.RecordStore: each store is one file under the app's
// private files dir (<filesDir>/rms/<name>), rewritten on every change so records outlive a restart.
package javax.microedition.rms;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class RecordStore {

	private static File dir;

	private final File file;
	private final ArrayList<byte[]> records = new ArrayList<byte[]>(); // record id = index + 1

	private RecordStore(File file) {
		this.file = file;
	}

	// Non-standard: called once at start with the app's Context.
	public static void init(Context context) {
		dir = new File(context.getFilesDir(), "rms");
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary) {
		// Each call builds a new object, unlike MIDP, which returns the same store when it is
		// already open; two opens of one name overwrite each other's file.
		RecordStore rs = new RecordStore(new File(dir, name));
		if (rs.file.exists()) {
			rs.read();
		} else if (!createIfNecessary) {
			throw new RecordStoreException("no record store " + name);
		} else {
			rs.write();
		}
		return rs;
	}

	public int getNumRecords() {
		return records.size();
	}

	public int getRecordSize(int id) {
		return record(id).length;
	}

	public byte[] getRecord(int id) {
		return record(id).clone();
	}

	public int addRecord(byte[] data, int offset, int length) {
		records.add(copy(data, offset, length));
		write();
		return records.size();
	}

	public void setRecord(int id, byte[] data, int offset, int length) {
		record(id);
		records.set(id - 1, copy(data, offset, length));
		write();
	}

	// Everything is already on disk; closing twice is harmless.
	public void closeRecordStore() {
	}

	private byte[] record(int id) {
		if (id < 1 || id > records.size()) {
			throw new RecordStoreException("invalid record id " + id);
		}
		return records.get(id - 1);
	}

	private static byte[] copy(byte[] data, int offset, int length) {
		byte[] b = new byte[length];
		System.arraycopy(data, offset, b, 0, length);
		return b;
	}

	// File layout: record count, then for each record its length and bytes.
	private void read() {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				byte[] b = new byte[in.readInt()];
				in.readFully(b);
				records.add(b);
			}
		} catch (IOException e) {
			throw new RecordStoreException("cannot read " + file, e);
		}
	}

	private void write() {
		dir.mkdirs();
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(records.size());
			for (byte[] b : records) {
				out.writeInt(b.length);
				out.write(b);
			}
		} catch (IOException e) {
			throw new RecordStoreException("cannot write " + file, e);
		}
	}
}
