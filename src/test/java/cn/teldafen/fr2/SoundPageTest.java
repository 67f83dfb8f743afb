package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** J6: the sound page and the volume keys change the volume within 0..8. */
public class SoundPageTest extends GameTest {
	@Test
	public void volumeChangesWithinItsRange() {
		startToMenu();
		menuTo(2);
		tap(OK);
		waitState(3);
		for (int i = 0; i < 6; i++) {
			tap(RIGHT);
		}
		assertEquals(8, Resourse.soundLevel);
		tap(LEFT);
		assertEquals(7, Resourse.soundLevel);
		tap(TOP_RIGHT);
		waitState(4);
		player.key("VOLUME_DOWN");
		assertEquals(6, Resourse.soundLevel);
		player.key("VOLUME_UP");
		player.key("VOLUME_UP");
		player.key("VOLUME_UP");
		assertEquals(8, Resourse.soundLevel);
	}
}
