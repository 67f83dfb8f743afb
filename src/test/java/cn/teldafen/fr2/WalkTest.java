package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J10: the pad walks the hero, the camera follows, walls stop it, the orb adds LingQi. */
public class WalkTest extends GameTest {
	@Test
	public void walkingPicksUpTheOrbAndStopsAtWalls() {
		newGameToMap();
		int camY = MapCam.getCamY();
		MySprite orb = Resourse.Object[orb()];
		assertTrue(walk(UP, () -> GMenu.LingQi > 30));
		assertFalse(orb.isVisible());
		assertTrue(hero().getPy() < 320);
		assertTrue(MapCam.getCamY() < camY);
		// Left from here a wall stands at x 240..271: the hero stops short of it.
		assertFalse(walk(LEFT, () -> hero().getPx() < 272 + 11));
		int x = hero().getPx();
		walk(LEFT, () -> false);
		assertEquals(x, hero().getPx());
	}

	private static int orb() {
		for (int i = 3; i < Resourse.object_length; i++) {
			if (Resourse.Object[i].isLingQi) {
				return i;
			}
		}
		throw new AssertionError("no orb");
	}
}
