// Stand-in for MIDP's javax.microedition.io.Connector. This device has no SMS (nor any other
// protocol): every open fails as MIDP does for an unsupported protocol.
package javax.microedition.io;

import java.io.IOException;

public class Connector {

	public static Connection open(String url) throws IOException {
		throw new ConnectionNotFoundException("not supported here: " + url);
	}
}
