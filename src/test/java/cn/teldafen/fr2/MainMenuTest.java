package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import org.junit.Test;

/** J2: a tap on the title opens the main menu; ◀/▶ cycle its five entries. */
public class MainMenuTest extends GameTest {
	@Test
	public void arrowsCycleTheEntries() {
		startToMenu();
		assertEquals(0, cgame("mainMenuIndex"));
		Bitmap first = caption();
		tap(RIGHT);
		assertEquals(1, cgame("mainMenuIndex"));
		assertFalse(first.sameAs(caption()));
		tap(LEFT);
		tap(LEFT);
		assertEquals(4, cgame("mainMenuIndex"));
		tap(RIGHT);
		assertEquals(0, cgame("mainMenuIndex"));
	}

	private Bitmap caption() {
		return Bitmap.createBitmap(player.screenshot(), 270, 285, 100, 20);
	}
}
