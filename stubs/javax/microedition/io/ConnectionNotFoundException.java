// Stand-in for MIDP's javax.microedition.io.ConnectionNotFoundException: the protocol of a URL is
// not supported on this device.
package javax.microedition.io;

import java.io.IOException;

public class ConnectionNotFoundException extends IOException {

	public ConnectionNotFoundException(String message) {
		super(message);
	}
}
