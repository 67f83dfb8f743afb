// Stand-in for MIDP's javax.microedition.lcdui.Canvas: a View that paints the game's 640x360
// frame into a bitmap and shows it scaled to the view, and passes touches and keys to the game.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.midlet.MIDlet;

public abstract class Canvas extends Displayable {

	public static final int KEY_NUM0 = 48;
	public static final int KEY_NUM7 = 55;
	public static final int KEY_NUM9 = 57;
	public static final int KEY_STAR = 42;
	public static final int KEY_POUND = 35;

	private static final int WIDTH = 640;
	private static final int HEIGHT = 360;

	private final Object lock = new Object();
	private final Bitmap back = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final Bitmap front = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final int[] pixels = new int[WIDTH * HEIGHT];
	private final Rect viewRect = new Rect();
	private volatile boolean repaintWanted;

	protected Canvas() {
		super(MIDlet.midlet);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * Ignored in this stub, unlike MIDP, where it switches the canvas between normal and
	 * full-screen mode; here the frame always fills the whole view.
	 */
	public void setFullScreenMode(boolean mode) {
	}

	public void repaint() {
		// Only sets a flag in this stub: nothing paints until serviceRepaints is called, whereas
		// MIDP schedules the paint call by itself.
		repaintWanted = true;
	}

	// Paints on the calling (game) thread; returns once the frame has been handed to the view.
	public void serviceRepaints() {
		if (!repaintWanted) {
			return;
		}
		repaintWanted = false;
		paint(new Graphics(back));
		back.getPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
		synchronized (lock) {
			front.setPixels(pixels, 0, WIDTH, 0, 0, WIDTH, HEIGHT);
		}
		postInvalidate();
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		viewRect.set(0, 0, getWidth(), getHeight());
		synchronized (lock) {
			canvas.drawBitmap(front, null, viewRect, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int x = getWidth() > 0 ? (int) (e.getX() * WIDTH / getWidth()) : (int) e.getX();
		int y = getHeight() > 0 ? (int) (e.getY() * HEIGHT / getHeight()) : (int) e.getY();
		// Moves fall through unhandled, so MIDP's pointerDragged has no counterpart in this stub.
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			pointerPressed(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			pointerReleased(x, y);
			break;
		}
		return true;
	}

	// Hardware keys reach keyPressed/keyReleased here; View.onKeyDown still runs afterwards.
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		int code = midpKey(e.getKeyCode());
		if (code != 0) {
			if (e.getAction() == KeyEvent.ACTION_DOWN) {
				keyPressed(code);
			} else if (e.getAction() == KeyEvent.ACTION_UP) {
				keyReleased(code);
			}
		}
		return super.dispatchKeyEvent(e);
	}

	private static int midpKey(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_SOFT_LEFT:
			return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return -7;
		case KeyEvent.KEYCODE_STAR:
			return KEY_STAR;
		case KeyEvent.KEYCODE_POUND:
			return KEY_POUND;
		}
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			return KEY_NUM0 + keyCode - KeyEvent.KEYCODE_0;
		}
		return 0;
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode) {
	}

	protected void keyReleased(int keyCode) {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}

	protected void hideNotify() {
	}

	protected void showNotify() {
	}
}
