package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** J22: 系统 → 读取存档 takes up a saved slot from inside a running game. */
public class LoadInGameTest extends GameTest {
	@Test
	public void loadTakesUpTheSavedSlot() {
		newGameToMap();
		walk(RIGHT, () -> hero().getPx() > 500);
		int x = hero().getPx(), y = hero().getPy();
		tap(TOP_LEFT);
		waitState(11);
		tap(LEFT);
		tap(OK);
		tap(OK);
		tap(OK);
		tap(OK);
		tap(OK);
		tap(TOP_RIGHT);
		tap(TOP_RIGHT);
		waitState(10);
		walk(DOWN, () -> hero().getPy() > 400);
		tap(TOP_LEFT);
		waitState(11);
		tap(LEFT);
		tap(OK);
		tap(DOWN);
		tap(OK);
		tap(OK);
		waitState(7);
		waitState(10);
		assertEquals(x, hero().getPx());
		assertEquals(y, hero().getPy());
	}
}
