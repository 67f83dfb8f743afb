package cn.teldafen.fr2;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

/**
 * Plays the user's part against the game as Android runs it under Robolectric: builds Midlet
 * through its lifecycle, then delivers taps and held touches to the game's view, keys to the
 * activity, presses buttons of an open dialog, waits, and saves the screen. It holds no game logic.
 */
public class Player {
	public static final int W = 640, H = 360;
	private ActivityController<Midlet> controller;

	/**
	 * Starts the program: the activity is created, started and resumed as Android does it. With
	 * -Dstorage=DIR the app's private files are those an earlier run left in DIR.
	 */
	public Player start() {
		// The host tells Robolectric's MediaPlayer about the music files the game plays.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		if (storage() != null) {
			try {
				copy(storage(), files());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		controller = Robolectric.buildActivity(Midlet.class).setup();
		return this;
	}

	/** Keeps the app's private files in the -Dstorage folder for the next run. */
	public void keepStorage() throws IOException {
		if (storage() != null) {
			copy(files(), storage());
		}
	}

	private static Path storage() {
		String dir = System.getProperty("storage");
		return dir == null ? null : Paths.get(dir);
	}

	private static Path files() {
		return RuntimeEnvironment.getApplication().getFilesDir().toPath();
	}

	private static void copy(Path from, Path to) throws IOException {
		if (!Files.isDirectory(from)) {
			return;
		}
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	public Midlet activity() {
		return controller.get();
	}

	public View screen() {
		return (View) Midlet.s_game;
	}

	/** True once the game has ended: the activity finished or the process was killed. */
	public boolean ended() {
		return controller.get().isFinishing() || ShadowProcess.wasKilled(Process.myPid());
	}

	/** Runs one line of a steps file; returns false when the line is not a step. */
	public boolean step(String line) throws IOException {
		String[] a = line.trim().split("\\s+");
		switch (a[0]) {
		case "tap":
			hold(Integer.parseInt(a[1]), Integer.parseInt(a[2]), 150);
			return true;
		case "hold":
			hold(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
			return true;
		case "key":
			key(a[1]);
			return true;
		case "return":
			returnToApp();
			return true;
		case "dialog":
			dialog(a[1].equals("yes"));
			return true;
		case "wait":
			pause(Integer.parseInt(a[1]));
			return true;
		case "shot":
			shot(new File(System.getProperty("shots", "target/shots"), a[1] + ".png"));
			return true;
		}
		return false;
	}

	public void tap(int x, int y) {
		hold(x, y, 150);
	}

	/** A touch at (x, y) of the 640x360 screen, held for ms milliseconds. */
	public void hold(int x, int y, int ms) {
		down(x, y);
		pause(ms);
		up(x, y);
	}

	/** The finger goes down at (x, y) and stays. */
	public void down(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	/** The finger leaves the screen at (x, y). */
	public void up(int x, int y) {
		touch(MotionEvent.ACTION_UP, x, y);
		pause(100);
	}

	private void touch(int action, int x, int y) {
		View v = screen();
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * v.getWidth() / (float) W,
				y * v.getHeight() / (float) H, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		idle();
	}

	/** An Android key by its name (BACK, VOLUME_UP, DPAD_LEFT …); HOME leaves the app. */
	public void key(String name) {
		if (name.equals("HOME")) {
			controller.pause().stop();
			idle();
			return;
		}
		int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		idle();
		pause(150);
		activity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		idle();
		pause(100);
	}

	/** The user comes back to the app after HOME. */
	public void returnToApp() {
		controller.restart().start().resume();
		idle();
	}

	/** Presses "是" (yes) or "否" (no) of the open dialog. */
	public void dialog(boolean yes) {
		Dialog d = ShadowDialog.getLatestDialog();
		((AlertDialog) d).getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE)
				.performClick();
		idle();
		pause(100);
	}

	/** Lets the game run for ms milliseconds while the main thread handles its messages. */
	public void pause(int ms) {
		long end = System.nanoTime() + ms * 1000000L;
		while (System.nanoTime() < end) {
			idle();
			sleep(10);
		}
	}

	/** Waits until the condition holds, at most ms milliseconds; returns whether it held. */
	public boolean waitFor(BooleanSupplier condition, int ms) {
		long end = System.nanoTime() + ms * 1000000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				return false;
			}
			idle();
			sleep(20);
		}
		return true;
	}

	/** The screen as it shows now, 640x360. */
	public Bitmap screenshot() {
		View v = screen();
		Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		c.scale(W / (float) v.getWidth(), H / (float) v.getHeight());
		v.draw(c);
		return b;
	}

	public void shot(File file) throws IOException {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
