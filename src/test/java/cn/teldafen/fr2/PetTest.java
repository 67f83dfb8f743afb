package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J17: the pet page lists the pet; it rests, goes to fight again and is fed a herb. */
public class PetTest extends MenuTest {
	@Test
	public void petRestsFightsAndIsFed() {
		gifts();
		openTab(2);
		assertEquals(GMenu.menu_Pet, GMenu.menuState);
		assertEquals(1, Hero.f_Id_all[GMenu.HeroIndex]);
		assertTrue(Pet.isFightNow(1));
		tap(DOWN);
		tap(OK);
		assertTrue(!Pet.isFightNow(1) && Hero.f_Len == 0);
		tap(OK);
		assertTrue(Pet.isFightNow(1) && Hero.f_Len == 1);

		int def = Hero.f_heroPro[1][1];
		tap(RIGHT);
		tap(OK);
		assertEquals(1, GMenu.tmpBagLen);
		tap(OK);
		tap(OK);
		assertEquals("喂养成功", message());
		assertEquals(0, bagCount(119));
		assertEquals(def + Hero.ITEM_LIST[1][19][4], Hero.f_heroPro[1][1]);
	}
}
