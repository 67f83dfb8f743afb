package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J7: help and about show, scroll while ▼/▲ are held, and go back to the menu. */
public class HelpAboutTest extends GameTest {
	@Test
	public void helpAndAboutScrollAndGoBack() {
		startToMenu();
		for (int id : new int[] { 3, 4 }) {
			menuTo(id);
			tap(OK);
			waitState(5);
			player.hold(DOWN[0], DOWN[1], 600);
			int scrolled = cgame("nowHelpAboutIndex");
			assertTrue(scrolled > 0);
			assertTrue(scrolled < cgame("maxHelpAbout"));
			player.hold(UP[0], UP[1], 150);
			assertTrue(cgame("nowHelpAboutIndex") < scrolled);
			tap(TOP_LEFT);
			waitState(4);
		}
		assertEquals(4, CGame.MainMenuArray[cgame("mainMenuIndex")]);
	}
}
