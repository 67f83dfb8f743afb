// Stand-in for MIDP's javax.microedition.lcdui.Graphics, drawing onto an android.graphics.Canvas.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public class Graphics {

	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final android.graphics.Canvas canvas;
	private final Paint fill = new Paint();
	private final Paint stroke = new Paint();
	private final Paint text = new Paint();
	private int saveCount;

	Graphics(Bitmap bitmap) {
		canvas = new android.graphics.Canvas(bitmap);
		saveCount = canvas.save();
		fill.setAntiAlias(false);
		fill.setStyle(Paint.Style.FILL);
		stroke.setAntiAlias(false);
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(0); // hairline: exactly one pixel wide
		text.setAntiAlias(true);
		setColor(0);
		setFont(Font.getDefaultFont());
	}

	public void setColor(int rgb) {
		int argb = 0xFF000000 | (rgb & 0xFFFFFF);
		fill.setColor(argb);
		stroke.setColor(argb);
		text.setColor(argb);
	}

	public void setFont(Font font) {
		text.setTypeface(font.paint().getTypeface());
		text.setTextSize(font.paint().getTextSize());
	}

	// Replaces the clip; the old clip is dropped, not intersected.
	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(saveCount);
		saveCount = canvas.save();
		canvas.clipRect(x, y, x + Math.max(w, 0), y + Math.max(h, 0));
	}

	// Both end points are drawn, as MIDP does (a line from a point to itself is one pixel).
	public void drawLine(int x1, int y1, int x2, int y2) {
		if (x1 == x2 || y1 == y2) {
			canvas.drawRect(Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2) + 1, Math.max(y1, y2) + 1, fill);
		} else {
			canvas.drawLine(x1, y1, x2, y2, stroke);
			canvas.drawRect(x2, y2, x2 + 1, y2 + 1, fill);
		}
	}

	// The outline covers w+1 by h+1 pixels.
	public void drawRect(int x, int y, int w, int h) {
		if (w < 0 || h < 0) {
			return;
		}
		canvas.drawRect(x, y, x + w, y + h, stroke);
	}

	public void fillRect(int x, int y, int w, int h) {
		if (w <= 0 || h <= 0) {
			return;
		}
		canvas.drawRect(x, y, x + w, y + h, fill);
	}

	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.close();
		canvas.drawPath(path, fill);
	}

	public void drawString(String s, int x, int y, int anchor) {
		float w = text.measureText(s);
		if ((anchor & HCENTER) != 0) {
			x -= (int) (w / 2);
		} else if ((anchor & RIGHT) != 0) {
			x -= (int) w;
		}
		Paint.FontMetricsInt fm = text.getFontMetricsInt();
		int baseline;
		if ((anchor & BASELINE) != 0) {
			baseline = y;
		} else if ((anchor & BOTTOM) != 0) {
			baseline = y - fm.descent;
		} else if ((anchor & VCENTER) != 0) {
			baseline = y - (fm.ascent + fm.descent) / 2;
		} else {
			baseline = y - fm.ascent;
		}
		canvas.drawText(s, x, baseline, text);
	}

	public void drawChar(char c, int x, int y, int anchor) {
		drawString(String.valueOf(c), x, y, anchor);
	}

	public void drawChars(char[] data, int offset, int length, int x, int y, int anchor) {
		drawString(new String(data, offset, length), x, y, anchor);
	}

	// Anchor 0 means TOP|LEFT.
	public void drawImage(Image img, int x, int y, int anchor) {
		canvas.drawBitmap(img.bitmap(), anchorX(x, img.getWidth(), anchor), anchorY(y, img.getHeight(), anchor), null);
	}

	// Transforms 0..3 keep the region's size, so the anchor applies to w and h.
	public void drawRegion(Image img, int xSrc, int ySrc, int w, int h, int transform, int x, int y, int anchor) {
		x = anchorX(x, w, anchor);
		y = anchorY(y, h, anchor);
		float cx = x + w / 2f;
		float cy = y + h / 2f;
		canvas.save();
		// Only transforms 0 to 3 are handled; 4 to 7, which MIDP turns by 90 or 270 degrees, fall
		// through here and draw the region unturned, and this stub never throws for a bad
		// transform as MIDP does.
		switch (transform) {
		case 1: // MIRROR_ROT180: upside down
			canvas.scale(1, -1, cx, cy);
			break;
		case 2: // MIRROR: left to right
			canvas.scale(-1, 1, cx, cy);
			break;
		case 3: // ROT180
			canvas.scale(-1, -1, cx, cy);
			break;
		}
		canvas.drawBitmap(img.bitmap(), new Rect(xSrc, ySrc, xSrc + w, ySrc + h), new Rect(x, y, x + w, y + h), null);
		canvas.restore();
	}

	// scanlength may be 0 (every row repeats the first w values), which Android's own
	// drawBitmap(int[]...) refuses, so the rows are copied into a bitmap here.
	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h, boolean processAlpha) {
		if (w <= 0 || h <= 0) {
			return;
		}
		int[] pixels = new int[w * h];
		for (int row = 0; row < h; row++) {
			System.arraycopy(rgb, offset + row * scanlength, pixels, row * w, w);
		}
		if (!processAlpha) {
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] |= 0xFF000000;
			}
		}
		canvas.drawBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), x, y, null);
	}

	private static int anchorX(int x, int w, int anchor) {
		if ((anchor & HCENTER) != 0) {
			return x - w / 2;
		}
		if ((anchor & RIGHT) != 0) {
			return x - w;
		}
		return x;
	}

	private static int anchorY(int y, int h, int anchor) {
		if ((anchor & VCENTER) != 0) {
			return y - h / 2;
		}
		if ((anchor & BOTTOM) != 0) {
			return y - h;
		}
		return y;
	}
}
