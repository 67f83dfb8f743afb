/*
 * Starts a fight and tries escape up to 20 times, each outcome being a message tapped away; a
 * success must bring the hero back to world 9 at the height he stood at when the fight began.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J24: escape fails or succeeds as rolled; a success returns to the map. */
public class EscapeTest extends GameTest {
	@Test
	public void escapeReturnsToTheMap() {
		newGameToMap();
		fight();
		int y = hero().getPy();
		boolean escaped = false;
		for (int i = 0; i < 20 && !escaped; i++) {
			heroTurn();
			tap(ESCAPE);
			assertTrue(player.waitFor(() -> Draw.isErrorMessage, 20 * SECONDS));
			escaped = "成功逃跑".equals(field(Draw.class, "strError"));
			if (!escaped) {
				assertEquals("逃跑失败", field(Draw.class, "strError"));
			}
			player.tap(320, 180);
			player.pause(300);
		}
		assertTrue(escaped);
		waitState(10);
		assertEquals(9, CGame.nowWorldIndex);
		assertEquals(y, hero().getPy());
	}
}
