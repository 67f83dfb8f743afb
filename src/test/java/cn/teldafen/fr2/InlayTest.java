package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J16: a gem is inlaid into the sword's first socket, then replaced; LingQi is paid each time. */
public class InlayTest extends MenuTest {
	@Test
	public void gemIsInlaidAndReplaced() {
		gifts();
		int lingQi = GMenu.LingQi;
		openTab(1);
		assertEquals(GMenu.menu_Equ, GMenu.menuState);
		inlay();
		assertEquals("镶嵌成功", message());
		assertEquals(0, Hero.Inlay_pro[0][0]);
		assertEquals(0, bagCount(0));
		assertEquals(lingQi - Hero.ITEM_LIST[0][0][5], GMenu.LingQi);

		inlay();
		String result = message();
		assertTrue(result, result.equals("替换成功") || result.equals("替换失败，辅助材料破裂"));
		assertEquals(result.equals("替换成功") ? 1 : -1, Hero.Inlay_pro[0][0]);
		assertEquals(0, bagCount(1));
		assertEquals(lingQi - Hero.ITEM_LIST[0][0][5] - Hero.ITEM_LIST[0][1][5], GMenu.LingQi);
	}

	/** Socket 0 → 镶嵌/替换 → the first gem → confirm. */
	private void inlay() {
		tap(OK);
		tap(OK);
		tap(OK);
		tap(OK);
	}
}
