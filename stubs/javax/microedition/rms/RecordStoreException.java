// Stand-in for MIDP's javax.microedition.rms.RecordStoreException. Unchecked here, unlike MIDP,
// so the stand-in's RecordStore methods need not declare it; the game catches it where it closes.
package javax.microedition.rms;

public class RecordStoreException extends RuntimeException {

	public RecordStoreException(String message) {
		super(message);
	}

	public RecordStoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
