package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** J5: deleting a saved slot empties it on the slot page, and the saved index says so for the next start. */
public class DeleteTest extends GameTest {
	@Test
	public void deletedSlotIsEmpty() throws Exception {
		earlierRun(NEW_GAME + SAVE_SLOT_1);
		startToMenu();
		tap(OK);
		waitState(16);
		// 0 in field 3 marks slot 1 as used.
		assertEquals(0, CGame.rmsIndex[0][3]);
		tap(OK);
		tap(DOWN);
		tap(OK);
		tap(OK);
		assertEquals(-1, CGame.rmsIndex[0][3]);
		assertEquals(16, CGame.s_gameStatus);
		// What the next start reads: the slot index record marks slot 1 empty.
		byte[] index = RecordStore.openRecordStore("frxxz2_l0", false).getRecord(1);
		// Byte 1 + 3 is slot 1's field 3, the same marker as rmsIndex[0][3].
		assertEquals(-1, index[1 + 3]);
	}
}
