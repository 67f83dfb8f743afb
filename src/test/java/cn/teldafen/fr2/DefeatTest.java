package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J24: a lost fight says 战斗失败 and, unpaid, offers no revive: the main menu follows. */
public class DefeatTest extends GameTest {
	@Test
	public void defeatLeadsToTheMainMenu() {
		newGameToMap();
		// The first door leads into world 10.
		assertTrue(walk(DOWN, () -> CGame.s_gameStatus == 7));
		waitState(10);
		// World 10's enemy below the arrival is far too strong.
		assertTrue(walk(DOWN, () -> CGame.s_gameStatus == 7));
		waitState(8);
		// The hero may get a turn or two before the enemy's blow; each is spent on an attack.
		for (int i = 0; i < 5 && FightingGame.attackState != FightingGame.SET_LOST; i++) {
			assertTrue(player.waitFor(() -> FightingGame.attackState == FightingGame.SET_LOST
					|| FightingGame.attackState == FightingGame.SET_HERO && FightingGame.atkType == FightingGame.ATK_WAIT,
					20 * SECONDS));
			if (FightingGame.attackState != FightingGame.SET_LOST) {
				tap(ATTACK);
				tapTarget(FightingGame.f_M_Max);
				tapTarget(FightingGame.f_M_Max);
				player.pause(500);
			}
		}
		assertEquals(FightingGame.SET_LOST, FightingGame.attackState);
		assertEquals("战斗失败", field(Draw.class, "strError"));
		// Up to 10 taps clear the defeat messages until the fight state is left.
		for (int i = 0; i < 10 && CGame.s_gameStatus == 8; i++) {
			player.tap(320, 180);
			player.pause(300);
		}
		waitState(4);
		// The hero is left with 0 HP after the defeat.
		assertEquals(0, Hero.n_heroPro[0][2]);
	}
}
