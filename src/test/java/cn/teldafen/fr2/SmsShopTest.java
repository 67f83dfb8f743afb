package cn.teldafen.fr2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.tencent.webnet.WebNetInterface;

/** J26 unpaid: the shop lists the items, an item's page shows the SDK notice, a purchase waits and grants nothing. */
public class SmsShopTest extends GameTest {
	@Test
	public void unpaidPurchaseWaitsAndGrantsNothing() {
		newGameToMap();
		int money = Hero.getMoney(), lingQi = GMenu.LingQi, gems = gems();
		tap(TOP_RIGHT);
		waitState(-2);
		assertTrue(CGame.isSmsMenu);
		assertArrayEquals(new byte[] { 12, 6, 8, 1, 11, 5, 2, 14, 16 }, (byte[]) field(CGame.class, "smsArray"));
		tap(DOWN);
		tap(OK);
		assertFalse(CGame.isSmsMenu);
		assertTrue(player.waitFor(() -> cgame("smsState") == 0, 5 * SECONDS));
		assertEquals(WebNetInterface.PreSMSBillingPoint(CGame.getSmsCode()).m_contents,
				((String[]) field(CGame.class, "smsInfo"))[0]);
		tap(BOTTOM_RIGHT);
		assertTrue(player.waitFor(() -> CGame.isSmsMenu, 5 * SECONDS));
		assertEquals(1, cgame("smsId"));
		tap(OK);
		assertTrue(player.waitFor(() -> cgame("smsState") == 0, 5 * SECONDS));
		tap(BOTTOM_LEFT);
		assertTrue(player.waitFor(() -> cgame("smsState") == -1, 5 * SECONDS));
		player.pause(2 * SECONDS);
		tap(BOTTOM_RIGHT);
		assertEquals(-1, cgame("smsState"));
		assertEquals(-2, CGame.s_gameStatus);
		assertEquals(money, Hero.getMoney());
		assertEquals(lingQi, GMenu.LingQi);
		assertEquals(gems, gems());
		player.key("BACK");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		player.dialog(true);
		assertTrue(player.ended());
	}

	/** The gems 88..91 that 终极辅助材料 grants. */
	private static int gems() {
		return bagCount(88) + bagCount(89) + bagCount(90) + bagCount(91);
	}
}
