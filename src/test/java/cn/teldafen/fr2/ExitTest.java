package cn.teldafen.fr2;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J8: the menu's exit entry asks, and confirming ends the game. */
public class ExitTest extends GameTest {
	@Test
	public void exitAsksThenEnds() {
		startToMenu();
		menuTo(5);
		tap(OK);
		waitState(12);
		// TOP_RIGHT declines and returns to the main menu (state 4). TOP_LEFT confirms.
		tap(TOP_RIGHT);
		waitState(4);
		tap(OK);
		waitState(12);
		tap(TOP_LEFT);
		assertTrue(player.waitFor(player::ended, 5 * SECONDS));
	}
}
