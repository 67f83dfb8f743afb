package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J3: a new game from an empty slot loads world 9, plays the opening film, then the map. */
public class NewGameTest extends GameTest {
	@Test
	public void newGameLoadsTheWorldAfterTheFilm() {
		newGameToMap();
		assertEquals(9, CGame.nowWorldIndex);
		assertTrue(hero().isVisible());
		assertEquals(480, hero().getPx());
		assertEquals(320, hero().getPy());
		assertEquals(100, Hero.getMoney());
		assertEquals(30, GMenu.LingQi);
		assertEquals(5, bagCount(300));
		assertEquals(6, bagCount(303));
		// The film set the task, and is closed: it does not play again.
		assertEquals(0, CGame.getNowTaskId());
		assertEquals(2, Resourse.nCurrentSoundIndex);
	}
}
