package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.tencent.webnet.WebNetInterface;

/** J27 paid (set by this test): 5000 灵石 are granted and the story goes on past the gate. */
public class GatePaidTest extends GateBase {
	@Test
	public void paidGateLetsTheStoryGoOn() {
		newGameToMap();
		WebNetInterface.setPaid(true);
		int money = Hero.getMoney();
		talkToGate();
		tap(BOTTOM_LEFT);
		assertTrue(player.waitFor(() -> cgame("smsState") == -2, 10 * SECONDS));
		assertEquals(money + 5000, Hero.getMoney());
		assertTrue(CGame.checkPay(0) && CGame.showSMS);
		tap(BOTTOM_LEFT);
		assertTrue(player.waitFor(() -> CGame.openDialog, 5 * SECONDS));
		assertTrue(Script.nowNpcDialogStr.contains("继续"));
		tapThrough();
		assertEquals(10, CGame.s_gameStatus);
		// Owned now: talking again passes the gate without its page.
		Script.nowNpcDialogStr = "";
		tap(OK);
		assertTrue(player.waitFor(() -> CGame.openDialog, 5 * SECONDS));
		tapThrough();
		assertEquals(10, CGame.s_gameStatus);
		assertTrue(Script.nowNpcDialogStr.contains("继续"));
	}
}
