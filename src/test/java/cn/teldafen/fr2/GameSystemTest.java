/*
 * Opens the in-game system page, raises the sound level by one and lowers it by two, then opens
 * the help, scrolls it by holding DOWN for a second and closes it.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J6, J7 in game: 菜单 → 系统 → 音乐控制 changes the volume; 系统 → 帮助 shows the help. */
public class GameSystemTest extends MenuTest {
	@Test
	public void soundAndHelpFromTheSystemPage() {
		newGameToMap();
		openTab(6);
		assertEquals(GMenu.menu_sys, GMenu.menuState);
		int level = Resourse.soundLevel;
		tap(DOWN);
		tap(DOWN);
		tap(OK);
		tap(RIGHT);
		assertEquals(level + 1, Resourse.soundLevel);
		tap(LEFT);
		tap(LEFT);
		assertEquals(level - 1, Resourse.soundLevel);
		tap(OK);

		tap(DOWN);
		tap(OK);
		assertEquals(1, GMenu.point1);
		// The same array, compared by identity, marks the help text as the one shown.
		assertTrue(CGame.nowHelpAboutStr == Data.getHelp);
		player.hold(DOWN[0], DOWN[1], 1000);
		assertTrue(((Number) field(GMenu.class, "nowHelpAboutIndex")).intValue() > 0);
		tap(OK);
		assertEquals(0, GMenu.point1);
	}
}
