package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** J23: 商店 → 随身商店 buys a medicine for 灵石, refuses when money is short, sells at half price. */
public class PortableShopTest extends MenuTest {
	@Test
	public void buysSellsAndRefusesWithoutMoney() {
		newGameToMap();
		int money = Hero.getMoney(), price = Hero.ITEM_LIST[3][0][0];
		shop(true);
		tap(OK);
		tap(OK);
		assertEquals("购买成功", message());
		assertEquals(6, bagCount(300));
		assertEquals(money - price, Hero.getMoney());
		tap(OK);
		tap(LEFT); // 9 of them cost more than is left
		tap(OK);
		assertEquals("灵石不足", message());
		assertEquals(6, bagCount(300));
		tap(TOP_RIGHT);
		tap(TOP_RIGHT);
		waitState(-2);

		shop(false);
		tap(UP);
		tap(RIGHT);
		tap(RIGHT);
		tap(DOWN);
		tap(OK);
		tap(OK);
		assertEquals(5, bagCount(300));
		assertEquals(money - price + price / 2, Hero.getMoney());
		tap(TOP_RIGHT);
		tap(TOP_RIGHT);
		waitState(-2);

		// A cancelled 灵气 count leaves the next purchase an ordinary one.
		int lingQi = GMenu.LingQi;
		shop(true);
		tap(UP);
		tap(RIGHT);
		tap(DOWN);
		tap(OK);
		tap(TOP_RIGHT);
		tap(UP);
		tap(LEFT);
		tap(DOWN);
		tap(OK);
		tap(OK);
		assertEquals("购买成功", message());
		assertEquals(6, bagCount(300));
		assertEquals(lingQi, GMenu.LingQi);
	}

	/** From the map or the list: 商店 (top-right) → 随身商店 → 购买 or 出售. */
	private void shop(boolean buy) {
		if (CGame.s_gameStatus == 10) {
			tap(TOP_RIGHT);
			waitState(-2);
		}
		tap(OK);
		if (buy) {
			tap(DOWN);
		}
		tap(OK);
		waitState(11);
	}
}
