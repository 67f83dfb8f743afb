package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J10: the door loads the second world, and its door brings the hero back past another door's level gate. */
public class DoorTest extends GameTest {
	@Test
	public void doorsLeadThereAndBack() {
		newGameToMap();
		assertTrue(walk(DOWN, () -> CGame.s_gameStatus == 7));
		waitState(10);
		assertEquals(10, CGame.nowWorldIndex);
		// This is the arrival point in world 10.
		assertEquals(480, hero().getPx());
		assertEquals(160, hero().getPy());
		assertTrue(walk(UP, () -> CGame.s_gameStatus == 7));
		waitState(10);
		assertEquals(9, CGame.nowWorldIndex);
		// Returning puts the hero at (480, 500) in world 9, not back at the start.
		assertEquals(480, hero().getPx());
		assertEquals(500, hero().getPy());
	}
}
