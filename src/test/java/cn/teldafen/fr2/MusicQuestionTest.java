package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J1: splash, logo and loading lead to the music question; yes turns the music on. */
public class MusicQuestionTest extends GameTest {
	@Test
	public void yesTurnsMusicOnAndShowsTheTitle() {
		player.start();
		waitState(3);
		assertTrue(CGame.firstOpenGame);
		tap(BOTTOM_LEFT);
		waitState(4);
		assertEquals(4, Resourse.soundLevel);
		assertEquals(1, Resourse.nCurrentSoundIndex);
		assertTrue(CGame.firstOpenGame);
	}
}
