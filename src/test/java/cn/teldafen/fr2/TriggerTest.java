package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J10: walking into the trigger starts its film, which shows the title reveal; it fires once. */
public class TriggerTest extends GameTest {
	@Test
	public void triggerStartsItsFilmOnce() {
		newGameToMap();
		assertTrue(walk(DOWN, () -> hero().getPy() >= 430));
		assertTrue(walk(LEFT, () -> CGame.s_gameStatus == 9));
		assertTrue(player.waitFor(() -> field(CGame.class, "img_piantou") != null, 5 * SECONDS));
		assertTrue(player.waitFor(() -> CGame.openDialog, 60 * SECONDS));
		assertEquals(null, field(CGame.class, "img_piantou"));
		assertEquals(-5, cgame("dialogType"));
		tapThrough();
		assertFalse(CGame.isTriggerOpen((byte) 0));
		walk(RIGHT, () -> hero().getPx() > 360);
		assertFalse(walk(LEFT, () -> CGame.s_gameStatus == 9));
	}
}
