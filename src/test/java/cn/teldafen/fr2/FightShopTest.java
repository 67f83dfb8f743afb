package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** J24: the fight shop sells a medicine for 灵石 at twice its price. */
public class FightShopTest extends GameTest {
	@Test
	public void buysAMedicineAtTheFightPrice() {
		newGameToMap();
		fight();
		int money = Hero.getMoney();
		int medicines = bagCount(300);
		tap(SHOP);
		waitState(11);
		tap(OK);
		tap(OK);
		assertEquals(medicines + 1, bagCount(300));
		// The fight price is twice the ITEM_LIST[3][0] price.
		assertEquals(money - 2 * Hero.ITEM_LIST[3][0][Hero.ITEM_PRISE], Hero.getMoney());
		tap(TOP_RIGHT);
		tap(TOP_RIGHT);
		waitState(8);
	}
}
