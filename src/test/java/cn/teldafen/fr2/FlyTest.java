package cn.teldafen.fr2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J14: unpaid, the fly icon says flight must be bought, and nothing flies. */
public class FlyTest extends GameTest {
	@Test
	public void flightMustBeBought() {
		newGameToMap();
		// This tap hits the fly icon on the map.
		player.tap(528, 233);
		assertTrue(Draw.isDoubleMessage);
		assertTrue(((String) field(Draw.class, "strDouble2")).contains(((String[]) field(CGame.class, "smsMenuStr"))[1]));
		assertFalse(CGame.isHeroFly);
		player.tap(320, 180);
		assertTrue(player.waitFor(() -> !Draw.isDoubleMessage, 2 * SECONDS));
		// Walking past y 340 still happens on foot.
		assertTrue(walk(DOWN, () -> hero().getPy() > 340));
		assertFalse(CGame.isHeroFly);
	}
}
