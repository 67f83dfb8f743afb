package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J24: a medicine used on the hurt hero in a fight raises HP, and the bag holds one less. */
public class FightItemTest extends GameTest {
	@Test
	public void medicineHealsTheHero() {
		newGameToMap();
		fight();
		int max = Hero.f_heroPro[0][2];
		// The hero attacks once; the enemies hit back before the next turn.
		tap(ATTACK);
		tapTarget(FightingGame.f_M_Max);
		tapTarget(FightingGame.f_M_Max);
		heroTurn();
		// The enemies' blow is what lowers the HP before the medicine is used.
		assertTrue(Hero.n_heroPro[0][2] < max);
		int hp = Hero.n_heroPro[0][2];
		int medicines = bagCount(300);
		tap(ITEM);
		waitState(11);
		tap(OK);
		waitState(8);
		tapTarget(0);
		// A second tap is needed when the first one only selected the hero.
		if (Hero.n_heroPro[0][2] == hp) {
			tapTarget(0);
		}
		assertTrue(player.waitFor(() -> Hero.n_heroPro[0][2] > hp, 5 * SECONDS));
		assertEquals(medicines - 1, bagCount(300));
	}
}
