// Stand-in for MIDP's javax.microedition.lcdui.Image, holding an android.graphics.Bitmap.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class Image {

	private final Bitmap bitmap;
	private final boolean mutable;

	private Image(Bitmap bitmap, boolean mutable) {
		this.bitmap = bitmap;
		this.mutable = mutable;
	}

	// A PNG from the classpath, as from the MIDlet's jar; "a/b.png" and "/a/b.png" are the same.
	public static Image createImage(String name) throws IOException {
		String path = name.startsWith("/") ? name : "/" + name;
		InputStream in = Image.class.getResourceAsStream(path);
		if (in == null) {
			throw new FileNotFoundException(name);
		}
		Bitmap b = BitmapFactory.decodeStream(in);
		in.close();
		if (b == null) {
			throw new IOException("not an image: " + name);
		}
		return new Image(b, false);
	}

	// A mutable image, white at first.
	public static Image createImage(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.WHITE);
		return new Image(b, true);
	}

	public Graphics getGraphics() {
		if (!mutable) {
			throw new IllegalStateException("immutable image");
		}
		return new Graphics(bitmap);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	Bitmap bitmap() {
		return bitmap;
	}
}
