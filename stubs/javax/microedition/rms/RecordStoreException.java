// Stand-in for MIDP's javax.microedition.rms.RecordStoreException. Unchecked here, unlike MIDP:
// the game closes stores in finally blocks without declaring or always catching it.
package javax.microedition.rms;

public class RecordStoreException extends RuntimeException {

	public RecordStoreException(String message) {
		super(message);
	}

	public RecordStoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
