package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** J21: menu → 系统 → 存档 saves into slot 1 and slot 2; the slot page shows each slot's hero and level. */
public class SaveTest extends GameTest {
	@Test
	public void savesIntoBothSlots() {
		newGameToMap();
		tap(TOP_LEFT);
		waitState(11);
		tap(LEFT);
		tap(OK);
		save(false);
		save(true);
		for (int slot = 0; slot < 2; slot++) {
			assertEquals(Hero.f_Id[0], CGame.rmsIndex[slot][0]);
			assertEquals(0, CGame.rmsIndex[slot][3]);
			assertEquals(50, CGame.rmsIndex[slot][4]);
			assertEquals(1, RecordStore.openRecordStore("frxxz2_l" + (slot + 1), false).getNumRecords());
		}
		tap(TOP_RIGHT);
		tap(TOP_RIGHT);
		waitState(10);
	}

	/** 存档, ▶ to slot 2 or not, then the two confirmations; "存档成功" shows until a key. */
	private void save(boolean second) {
		tap(OK);
		if (second) {
			tap(RIGHT);
			assertEquals(1, CGame.loadIndex);
		}
		tap(OK);
		tap(OK);
		assertTrue((Boolean) field(GMenu.class, "saveFinish"));
		tap(OK);
	}
}
