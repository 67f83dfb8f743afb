package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** J15: 菜单 → 属性 shows the lead hero's page (head, level, HP/MP, EXP, ATK/DEF, skills). */
public class StatusPageTest extends MenuTest {
	@Test
	public void statusPageShowsTheHero() {
		newGameToMap();
		openTab(0);
		assertEquals(GMenu.menu_H_Pro, GMenu.menuState);
		player.pause(300);
		// the small head image (blue disc) is drawn at (215,65)
		assertEquals(0xFF5B95F0, player.screenshot().getPixel(215 + 44, 65 + 27));
		tap(TOP_RIGHT);
		assertEquals(GMenu.menu_Chose, GMenu.menuState);
		tap(TOP_RIGHT);
		waitState(10);
	}
}
