package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J8: BACK pauses the game and opens the exit dialog; 否 leaves the pause screen, a tap returns, 是 ends the game. */
public class BackDialogTest extends GameTest {
	@Test
	public void backAsksToExit() {
		startToMenu();
		menuTo(2);
		tap(OK);
		waitState(3);
		player.key("BACK");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// -5 is the pause state that the dialog opens over.
		waitState(-5);
		int time = CGame.s_time;
		player.pause(300);
		// The game time does not advance while the dialog shows.
		assertEquals("the game loop stays paused behind the dialog", time, CGame.s_time);
		player.dialog(false);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		player.pause(300);
		// 否 closes only the dialog. The pause screen stays until it is tapped.
		assertEquals(-5, CGame.s_gameStatus);
		player.tap(320, 180);
		waitState(3);
		assertFalse(player.ended());
		player.key("BACK");
		player.dialog(true);
		assertTrue(player.ended());
	}
}
