package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** J1: no to the music question turns the music off and still leads to the title. */
public class MusicOffTest extends GameTest {
	@Test
	public void noTurnsMusicOffAndShowsTheTitle() {
		player.start();
		waitState(3);
		tap(BOTTOM_RIGHT);
		waitState(4);
		assertEquals(0, Resourse.soundLevel);
	}
}
