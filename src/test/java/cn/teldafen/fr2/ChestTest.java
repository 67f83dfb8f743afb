package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J12: opening the chest gives its item in a reward box; the chest is gone after. */
public class ChestTest extends GameTest {
	@Test
	public void chestGivesItsItemOnce() {
		newGameToMap();
		// Actor 32 is the chest the hero walks into on the left.
		assertTrue(walk(LEFT, () -> cgame("nowHeroCollisionActor") == 32));
		// The sprite is kept because the current NPC changes after the reward.
		MySprite chest = Resourse.Object[cgame("nowNpcShowId")];
		tap(OK);
		assertTrue(player.waitFor(() -> (Boolean) field(CGame.class, "openTaskBox"), 5 * SECONDS));
		assertEquals(2, bagCount(302));
		tapThrough();
		assertFalse(chest.isVisible());
		// The box id stays marked as opened, so the chest does not come back.
		assertTrue(CGame.getBoxOpen(chest.getBoxId()));
	}
}
