package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** J4: after the program is closed and started again, a saved slot continues where it was saved. */
public class ContinueTest extends GameTest {
	@Test
	public void savedSlotContinuesAfterARestart() throws Exception {
		// The first run walks up over the LingQi orb and saves into slot 1.
		earlierRun(NEW_GAME + "hold 92 207 900\nwait 500\n" + SAVE_SLOT_1);
		startToMenu();
		tap(OK);
		waitState(16);
		assertEquals(Hero.f_Id[0], CGame.rmsIndex[0][0]);
		assertEquals(50, CGame.rmsIndex[0][4]);
		// -1 in field 3 marks a slot as empty, as DeleteTest shows. Only slot 1 was saved.
		assertEquals(-1, CGame.rmsIndex[1][3]);
		DataInputStream saved = new DataInputStream(new ByteArrayInputStream(
				RecordStore.openRecordStore("frxxz2_l1", false).getRecord(1)));
		// A save record begins with the hero's x and y as shorts.
		int x = saved.readShort(), y = saved.readShort();
		// A y under 320 shows the first run really walked up.
		assertTrue(y < 320);
		tap(OK);
		tap(OK);
		waitState(10);
		assertEquals(9, CGame.nowWorldIndex);
		assertEquals(x, hero().getPx());
		assertEquals(y, hero().getPy());
		assertTrue(GMenu.LingQi > 30);
		assertEquals(5, bagCount(300));
		for (int i = 3; i < Resourse.object_length; i++) {
			// The collected orb stays hidden after loading.
			assertFalse(Resourse.Object[i].isLingQi && Resourse.Object[i].isVisible());
		}
	}
}
