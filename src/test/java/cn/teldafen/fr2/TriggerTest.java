package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J10, J28: walking into the trigger starts its film (title reveal, a line, a save point); it fires once. */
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
		for (int i = 0; i < 20 && CGame.openDialog; i++) {
			player.tap(320, 180);
			player.pause(200);
		}
		// The film ends at a save point: the save page opens on its own and saves into slot 1.
		waitState(11);
		tap(OK);
		tap(OK);
		assertTrue((Boolean) field(GMenu.class, "saveFinish"));
		tap(OK);
		tap(TOP_RIGHT);
		tap(TOP_RIGHT);
		waitState(10);
		assertEquals(0, CGame.rmsIndex[0][3]);
		assertFalse(CGame.isTriggerOpen((byte) 0));
		walk(RIGHT, () -> hero().getPx() > 360);
		assertFalse(walk(LEFT, () -> CGame.s_gameStatus == 9));
	}
}
