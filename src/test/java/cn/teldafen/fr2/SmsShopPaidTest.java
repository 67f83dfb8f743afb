package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tencent.webnet.WebNetInterface;

/** J26 paid (set by this test): 灵气礼包 is granted, "购买成功" shows, 确定 goes back to the list. */
public class SmsShopPaidTest extends GameTest {
	@Test
	public void paidPurchaseGrantsTheItem() {
		newGameToMap();
		WebNetInterface.setPaid(true);
		int money = Hero.getMoney(), lingQi = GMenu.LingQi;
		tap(TOP_RIGHT);
		waitState(-2);
		tap(DOWN);
		tap(DOWN);
		tap(OK);
		assertTrue(player.waitFor(() -> cgame("smsState") == 0, 5 * SECONDS));
		tap(BOTTOM_LEFT);
		assertTrue(player.waitFor(() -> cgame("smsState") == -2, 10 * SECONDS));
		assertEquals(lingQi + 1000, GMenu.LingQi);
		assertEquals(money + 2000, Hero.getMoney());
		tap(BOTTOM_LEFT);
		assertTrue(player.waitFor(() -> CGame.isSmsMenu, 5 * SECONDS));
		assertEquals(-2, CGame.s_gameStatus);
	}
}
