package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** J25: leaving the app shows the pause screen; back in the app, a tap returns to the page. */
public class PauseTest extends GameTest {
	@Test
	public void leavingPausesAndATapReturns() {
		startToMenu();
		menuTo(3);
		tap(OK);
		waitState(5);
		player.key("HOME");
		waitState(-5);
		player.returnToApp();
		player.pause(300);
		assertEquals(-5, CGame.s_gameStatus);
		player.tap(320, 180);
		waitState(5);
	}
}
