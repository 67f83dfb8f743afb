package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J11: each NPC has its own dialog with name and head; a choice runs its branch. */
public class TalkTest extends GameTest {
	@Test
	public void npcsTalkAndTheChoiceRunsItsBranch() {
		newGameToMap();
		assertTrue(walk(RIGHT, () -> CGame.nowNpcNameId == 2));
		tap(OK);
		assertTrue(player.waitFor(() -> CGame.openDialog, 5 * SECONDS));
		assertEquals(2, cgame("dialogType"));
		assertEquals(Script.NpcName[2], field(CGame.class, "dialogNpcName"));
		assertTrue(GMenu.menu_Head != null);
		tapThrough();

		walk(LEFT, () -> hero().getPx() <= 480);
		assertTrue(walk(UP, () -> CGame.nowNpcNameId == 3));
		int money = Hero.getMoney();
		choose(1);
		assertEquals(1, bagCount(301));
		assertEquals(money, Hero.getMoney());
		choose(0);
		assertEquals(money + 50, Hero.getMoney());
		assertEquals(1, bagCount(301));
	}

	/** Talks to NPC 3 and takes option n of its question. */
	private void choose(int n) {
		tap(OK);
		assertTrue(player.waitFor(() -> CGame.openDialog, 5 * SECONDS));
		player.tap(320, 180);
		assertTrue(player.waitFor(() -> (Boolean) field(CGame.class, "isOptionSet"), 5 * SECONDS));
		for (int i = 0; i < n; i++) {
			tap(DOWN);
		}
		tap(OK);
		tapThrough();
	}
}
