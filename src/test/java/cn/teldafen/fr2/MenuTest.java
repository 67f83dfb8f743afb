package cn.teldafen.fr2;

import static org.junit.Assert.assertTrue;

/** Base of the in-game menu tests: NPC 2's gifts, the menu opened on a tab, messages. */
public abstract class MenuTest extends GameTest {
	/** A new game; NPC 2 hands over gems, a herb, a 内丹, medicine 304, money, LingQi and the pet. */
	void gifts() {
		newGameToMap();
		assertTrue(walk(RIGHT, () -> CGame.nowNpcNameId == 2));
		tap(OK);
		assertTrue(player.waitFor(() -> CGame.openDialog, 5 * SECONDS));
		tapThrough();
		assertTrue(player.waitFor(() -> CGame.taskState[1] == 2, 5 * SECONDS));
	}

	/** From the map: 菜单 (top-left), then ▶ to tab t (0 属性 … 6 系统) and OK into it. */
	void openTab(int t) {
		tap(TOP_LEFT);
		waitState(11);
		for (int i = 0; i < t; i++) {
			tap(RIGHT);
		}
		tap(OK);
	}

	/** Waits for the message the menu shows, taps it away and returns it. */
	String message() {
		assertTrue(player.waitFor(() -> Draw.isErrorMessage, 5 * SECONDS));
		String s = (String) field(Draw.class, "strError");
		player.pause(300);
		player.tap(320, 180);
		assertTrue(player.waitFor(() -> !Draw.isErrorMessage, 10 * SECONDS));
		return s;
	}
}
