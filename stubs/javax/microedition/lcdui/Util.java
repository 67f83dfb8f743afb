// Stand-in for the non-standard javax.microedition.lcdui.Util of the original port: opens a file
// of the game's data from the classpath, as a J2ME program reads its jar.
package javax.microedition.lcdui;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Util {

	// path is relative to the classpath root, without a leading slash, e.g. "d/fm.hy".
	public static InputStream getInputStream(String path) throws IOException {
		InputStream in = Util.class.getResourceAsStream("/" + path);
		if (in == null) {
			throw new FileNotFoundException(path);
		}
		return in;
	}
}
