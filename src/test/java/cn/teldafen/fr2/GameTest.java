package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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
	// The fight's command buttons.
	static final int[] ATTACK = { 537, 193 }, SKILL = { 583, 289 }, ITEM = { 83, 193 }, SHOP = { 48, 87 },
			ESCAPE = { 48, 289 };

	final Player player = new Player();

	void tap(int[] at) {
		player.tap(at[0], at[1]);
	}

	void waitState(int state) {
		// Each state gets up to 20 s. The failure message shows the state actually reached.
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
		// The main menu is up once firstOpenGame clears.
		assertTrue(player.waitFor(() -> !CGame.firstOpenGame, 5 * SECONDS));
	}

	/** From the main menu: the first slot, 进入游戏, then the opening film is tapped through to the map. */
	void newGameToMap() {
		startToMenu();
		tap(OK);
		waitState(16);
		tap(OK);
		tap(OK);
		assertTrue(player.waitFor(() -> CGame.s_gameStatus == 9, 20 * SECONDS));
		// The opening film takes at most 20 taps, each given a second to reach the map.
		for (int i = 0; i < 20 && CGame.s_gameStatus != 10; i++) {
			player.tap(320, 180);
			player.waitFor(() -> CGame.s_gameStatus == 10, SECONDS);
		}
		waitState(10);
	}

	/** Holds a pad key until the condition holds (at most 8 s); returns whether it held. */
	boolean walk(int[] pad, BooleanSupplier until) {
		player.down(pad[0], pad[1]);
		boolean reached = player.waitFor(until, 8 * SECONDS);
		// The key is released even when the condition never held, so the next step starts with no
		// key down.
		player.up(pad[0], pad[1]);
		return reached;
	}

	/** Taps through dialogs and boxes until the map takes input again. */
	void tapThrough() {
		// At most 20 taps of 200 ms are made, so a box that never closes cannot hang the test.
		for (int i = 0; i < 20 && (CGame.s_gameStatus != 10 || CGame.openDialog || (Boolean) field(CGame.class, "openTaskBox")); i++) {
			player.tap(320, 180);
			player.pause(200);
		}
	}

	/** From the map start, walks down and right into an enemy of world 9; the fight starts. */
	void fight() {
		// The outcome is not checked. The walk right below must start the fight.
		walk(DOWN, () -> hero().getPy() >= 505);
		assertTrue(walk(RIGHT, () -> CGame.s_gameStatus == 7));
		waitState(8);
		heroTurn();
	}

	/** Waits until the hero may act: the fight's command buttons show. */
	void heroTurn() {
		assertTrue(player.waitFor(() -> CGame.s_gameStatus == 8 && FightingGame.attackState == FightingGame.SET_HERO
				&& FightingGame.atkType == FightingGame.ATK_WAIT, 20 * SECONDS));
	}

	/** Taps the fight target in row i of the touch table (heroes first, then enemies). */
	void tapTarget(int i) {
		int[] r = KeyPad.P_KEY6[i];
		// A row holds x, y, width and height from index 1. Its centre is x + w/2: x 100 with w 40
		// taps at 120.
		player.tap(r[1] + r[3] / 2, r[2] + r[4] / 2);
	}

	static int[][] enemies() {
		return (int[][]) instance(CGame.fg, "f_E_Pro");
	}

	static Object instance(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static int bagCount(int id) {
		int n = 0;
		for (short[] item : Hero.Bag) {
			if (item[Hero.BAG_ID] == id) {
				n += item[Hero.BAG_COUNT];
			}
		}
		return n;
	}

	static MySprite hero() {
		return Resourse.Object[Hero.f_Id[0]];
	}

	/** Steps of the start: boot, music on, title, a new game in slot 1, the film tapped through. */
	static final String NEW_GAME = "wait 8000\ntap 52 344\nwait 1000\ntap 320 180\nwait 1000\n"
			+ "tap 581 293\nwait 1000\ntap 581 293\nwait 500\ntap 581 293\nwait 5000\n"
			+ "tap 320 180\nwait 1500\ntap 320 180\nwait 1500\ntap 320 180\nwait 1500\n"
			+ "tap 320 180\nwait 1500\ntap 320 180\nwait 1500\n";
	/** Steps of the start: menu → 系统 → 存档 into slot 1. */
	static final String SAVE_SLOT_1 = "tap 52 22\nwait 1000\ntap 32 267\nwait 500\ntap 581 293\nwait 500\n"
			+ "tap 581 293\nwait 500\ntap 581 293\nwait 500\ntap 581 293\nwait 1000\n";

	/**
	 * Runs the program once before this test's run, in a JVM of its own, playing the steps with
	 * the start; this run then starts on the storage that run left.
	 */
	static void earlierRun(String steps) throws Exception {
		Path storage = Files.createTempDirectory("storage");
		Path input = Files.write(Files.createTempFile("steps", ".txt"), steps.getBytes(StandardCharsets.UTF_8));
		// The child JVM runs Start with the recorded steps and its own storage directory. It must
		// exit with 0 within 300 s.
		Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Drobolectric.usePreinstrumentedJars=false", "-Dinput=" + input, "-Dstorage=" + storage,
				"-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", Start.class.getName())
				.inheritIO().start();
		assertTrue(run.waitFor(300, TimeUnit.SECONDS));
		assertEquals(0, run.exitValue());
		// From here on, this JVM's game reads the storage the child left.
		System.setProperty("storage", storage.toString());
	}

	/** A private static field of CGame, for what the screen shows but the class keeps to itself. */
	static int cgame(String name) {
		return ((Number) field(CGame.class, name)).intValue();
	}

	static Object field(Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Moves the main menu to the entry with the given id (0 start, 2 sound, 3 help, 4 about, 5 exit). */
	void menuTo(int id) {
		// This loops without end if no entry has the id.
		while (CGame.MainMenuArray[cgame("mainMenuIndex")] != id) {
			tap(RIGHT);
		}
	}
}
