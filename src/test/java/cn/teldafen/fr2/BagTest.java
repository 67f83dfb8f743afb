/*
 * Opens the bag after MenuTest's gifts and records each of the four categories' lengths by
 * stepping right. It then uses medicine 304, which must raise the hero's maximum HP by 50, and
 * discards one medicine 300.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** J19: the bag's four categories list their items; medicine 304 is used, a medicine discarded. */
public class BagTest extends MenuTest {
	@Test
	public void categoriesListAndItemsAreUsedAndDiscarded() {
		gifts();
		openTab(4);
		assertEquals(GMenu.menu_Bag, GMenu.menuState);
		int[] lengths = new int[4];
		for (int c = 0; c < 4; c++) {
			lengths[c] = GMenu.tmpBagLen;
			tap(RIGHT);
		}
		assertArrayEquals(new int[] { 1, 3, 3, 2 }, lengths); // 内丹, 灵草/种子, 药品, 辅助材料
		tap(LEFT);
		tap(DOWN);
		tap(RIGHT);
		tap(RIGHT);
		assertEquals(304, GMenu.tmpBag[2][0]);
		int hpMax = Hero.f_heroPro[0][2];
		tap(OK);
		tap(OK);
		tap(OK);
		assertEquals("使用成功", message());
		// Using the only 304 empties its stack, so bagCount finds none.
		assertEquals(0, bagCount(304));
		assertEquals(hpMax + 50, Hero.f_heroPro[0][2]);

		tap(LEFT);
		tap(LEFT);
		tap(OK);
		tap(DOWN);
		tap(OK);
		tap(OK);
		assertEquals(4, bagCount(300));
		assertEquals(2, GMenu.tmpBagLen);
	}
}
