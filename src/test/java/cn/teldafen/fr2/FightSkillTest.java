package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J24: a skill spends MP on a target; a skill that costs more MP than the hero has is refused. */
public class FightSkillTest extends GameTest {
	@Test
	public void skillSpendsMpAndShortMpIsRefused() {
		newGameToMap();
		fight();
		int mp = Hero.n_heroPro[0][3];
		tap(SKILL);
		assertEquals(FightingGame.SET_SKILL, FightingGame.attackState);
		// Row 1: the skill that costs 200 MP.
		player.tap(314, 140);
		player.tap(314, 140);
		assertTrue(Draw.isErrorMessage);
		assertEquals("魔法不足", field(Draw.class, "strError"));
		assertEquals(mp, Hero.n_heroPro[0][3]);
		player.tap(320, 180);
		int hp = enemies()[0][2];
		player.tap(314, 75);
		player.tap(314, 75);
		// An affordable skill moves on to choosing an enemy.
		assertEquals(FightingGame.SET_ENEMY, FightingGame.attackState);
		tapTarget(FightingGame.f_M_Max);
		if (FightingGame.attackState == FightingGame.SET_ENEMY) {
			tapTarget(FightingGame.f_M_Max);
		}
		assertTrue(player.waitFor(() -> enemies()[0][2] < hp, 5 * SECONDS));
		// The cost is a percentage of the hero's MP.
		assertEquals(mp - mp * Hero.Skill_Pro[0][1] / 100, Hero.n_heroPro[0][3]);
	}
}
