/*
 * Starts a fight and checks that the first attack lowers the enemy's HP, then attacks each turn
 * until victory. Afterwards it checks the level, money, actor count, hero position and one fewer
 * visible enemy on the map.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J24: meeting an enemy starts a fight; attacks lower its HP; victory pays and returns to the map. */
public class FightAttackTest extends GameTest {
	@Test
	public void attackUntilVictoryThenBackOnTheMap() {
		newGameToMap();
		int objects = Resourse.object_length;
		int enemiesOnMap = enemiesOnMap();
		fight();
		int x = hero().getPx(), y = hero().getPy();
		assertEquals(1, FightingGame.f_M_Max);
		assertTrue(FightingGame.f_E_Max >= 1 && FightingGame.f_E_Max <= 3);
		int hp = enemies()[0][2];
		tap(ATTACK);
		tapTarget(FightingGame.f_M_Max);
		// The first tap may only pick the target; a second one confirms when HP has not changed
		// yet.
		if (enemies()[0][2] == hp) {
			tapTarget(FightingGame.f_M_Max);
		}
		assertTrue(enemies()[0][2] < hp);
		boolean won = false;
		// Each pass, 500 ms apart and at most 80, taps away a message, taps past the victory, or
		// attacks the first living enemy.
		for (int i = 0; i < 80 && CGame.s_gameStatus == 8; i++) {
			if (Draw.isErrorMessage) {
				player.tap(320, 180);
			} else if (FightingGame.attackState == FightingGame.SET_WIN) {
				won = true;
				player.tap(320, 180);
			} else if (FightingGame.attackState == FightingGame.SET_HERO && FightingGame.atkType == FightingGame.ATK_WAIT) {
				tap(ATTACK);
				for (int e = 0; e < FightingGame.f_E_Max; e++) {
					if (enemies()[e][2] > 0) {
						// Enemy rows follow the hero rows in the target table, hence the offset by
						// f_M_Max.
						tapTarget(FightingGame.f_M_Max + e);
						tapTarget(FightingGame.f_M_Max + e);
						break;
					}
				}
			}
			player.pause(500);
		}
		assertTrue(won);
		waitState(10);
		assertTrue(Hero.heroLv[0] > 50);
		assertTrue(Hero.getMoney() > 100);
		assertEquals(objects, Resourse.object_length);
		assertEquals(x, hero().getPx());
		assertEquals(y, hero().getPy());
		assertEquals(enemiesOnMap - 1, enemiesOnMap());
	}

	private static int enemiesOnMap() {
		int n = 0;
		for (int i = 3; i < Resourse.object_length; i++) {
			if (Resourse.Object[i].isEnemy && Resourse.Object[i].isVisible()) {
				n++;
			}
		}
		return n;
	}
}
