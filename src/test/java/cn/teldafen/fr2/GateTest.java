package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tencent.webnet.WebNetInterface;

/** J27 unpaid: the gate shows the full-version page; declined, the unpaid record ends the story there. */
public class GateTest extends GateBase {
	@Test
	public void declinedGateStopsTheStory() {
		newGameToMap();
		int money = Hero.getMoney();
		talkToGate();
		assertEquals(-5, cgame("smsPage"));
		assertTrue(((String[]) field(CGame.class, "smsItemStr"))[0].contains("并赠送5000灵石"));
		assertEquals(WebNetInterface.PreSMSBillingPoint(1).m_contents, ((String[]) field(CGame.class, "smsInfo"))[0]);
		tap(BOTTOM_RIGHT);
		assertTrue(player.waitFor(() -> CGame.openDialog, 5 * SECONDS));
		assertTrue(Script.nowNpcDialogStr.contains("故事就到这里"));
		tapThrough();
		assertEquals(10, CGame.s_gameStatus);
		assertEquals(money, Hero.getMoney());
		assertFalse(CGame.checkPay(0) || CGame.showSMS);
		// Reaching the gate again opens the page again.
		talkToGate();
	}
}
