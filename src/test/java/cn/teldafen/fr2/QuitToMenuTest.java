package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** J9: menu → system → 返回主菜单, confirmed, frees the game and shows the main menu. */
public class QuitToMenuTest extends GameTest {
	@Test
	public void systemPageReturnsToTheMainMenu() {
		newGameToMap();
		tap(TOP_LEFT);
		waitState(11);
		tap(LEFT);
		tap(OK);
		for (int i = 0; i < 4; i++) {
			tap(DOWN);
		}
		tap(OK);
		tap(OK);
		waitState(4);
		assertFalse(CGame.firstOpenGame);
		assertEquals(0, Resourse.object_length);
		assertEquals(null, field(Script.class, "eventTable"));
	}
}
