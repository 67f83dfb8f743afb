package cn.teldafen.fr2;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.runner.RunWith;

/**
 * Base of the job tests: each test class runs in a JVM of its own (the game's state is static) and
 * starts the game as the README's start does.
 */
@RunWith(GameRunner.class)
public abstract class GameTest {
	// Touch centres on the 640x360 screen.
	static final int[] OK = { 581, 293 }, LEFT = { 32, 267 }, RIGHT = { 152, 267 }, UP = { 92, 207 },
			DOWN = { 92, 328 }, TOP_LEFT = { 52, 22 }, TOP_RIGHT = { 587, 22 },
			BOTTOM_LEFT = { 52, 344 }, BOTTOM_RIGHT = { 587, 344 };
	static final int SECONDS = 1000;

	final Player player = new Player();

	void tap(int[] at) {
		player.tap(at[0], at[1]);
	}

	void waitState(int state) {
		assertTrue("state " + state + ", was " + CGame.s_gameStatus,
				player.waitFor(() -> CGame.s_gameStatus == state, 20 * SECONDS));
	}

	/** Starts the game and answers the music question with yes (bottom-left). */
	void startToTitle() {
		player.start();
		waitState(3);
		tap(BOTTOM_LEFT);
		waitState(4);
	}

	/** Starts the game and taps the title away: the main menu shows. */
	void startToMenu() {
		startToTitle();
		tap(new int[] { 320, 180 });
		assertTrue(player.waitFor(() -> !CGame.firstOpenGame, 5 * SECONDS));
	}

	/** A private static field of CGame, for what the screen shows but the class keeps to itself. */
	static int cgame(String name) {
		try {
			Field f = CGame.class.getDeclaredField(name);
			f.setAccessible(true);
			return ((Number) f.get(null)).intValue();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Moves the main menu to the entry with the given id (0 start, 2 sound, 3 help, 4 about, 5 exit). */
	void menuTo(int id) {
		while (CGame.MainMenuArray[cgame("mainMenuIndex")] != id) {
			tap(RIGHT);
		}
	}
}
