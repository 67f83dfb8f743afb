// Stand-in for MIDP's javax.microedition.lcdui.Font: a text size and typeface kept in an
// android.graphics.Paint, usable without a Context (Data builds its fonts in a static initialiser).
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {

	public static final int FACE_SYSTEM = 0;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;

	private static final int SMALL_PX = 16;
	private static final int OTHER_PX = 20;

	private final Paint paint = new Paint();

	private Font(int px) {
		paint.setTypeface(Typeface.DEFAULT);
		paint.setTextSize(px);
	}

	public static Font getDefaultFont() {
		return new Font(OTHER_PX);
	}

	// Face and style are not told apart: every font is the plain system typeface.
	public static Font getFont(int face, int style, int size) {
		return new Font(size == SIZE_SMALL ? SMALL_PX : OTHER_PX);
	}

	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	public int charWidth(char c) {
		return Math.round(paint.measureText(String.valueOf(c)));
	}

	public int charsWidth(char[] ch, int offset, int length) {
		return Math.round(paint.measureText(ch, offset, length));
	}

	Paint paint() {
		return paint;
	}
}
