/*
 * Walks plot 3 of the garden through its cycle after MenuTest's gifts: reclaiming costs 5000 灵石,
 * planting uses up seed 101, ripening costs 3 LingQi, and harvest adds one herb 119 and empties
 * the plot.
 */
package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** J18: plot 3 is reclaimed with 灵石, seed 101 planted, ripened with LingQi, harvested. */
public class GardenTest extends MenuTest {
	@Test
	public void plotIsReclaimedPlantedRipenedAndHarvested() {
		gifts();
		int money = Hero.getMoney(), lingQi = GMenu.LingQi;
		openTab(3);
		assertEquals(GMenu.menu_Plant, GMenu.menuState);
		for (int i = 0; i < 3; i++) {
			tap(RIGHT);
		}
		tap(OK);
		tap(OK);
		assertEquals("开垦成功", message());
		assertEquals(money - 5000, Hero.getMoney());

		tap(OK);
		tap(OK);
		tap(OK);
		assertEquals("种植成功", message());
		// The plot's first entry tracks the stage: 1 planted, 2 ripe, 0 empty again.
		assertEquals(1, Plant.palntBag[3][0]);
		assertEquals(0, bagCount(101));

		tap(OK);
		tap(OK);
		tap(OK);
		assertEquals(2, Plant.palntBag[3][0]);
		assertEquals(lingQi - 3, GMenu.LingQi);

		int herbs = bagCount(119);
		tap(OK);
		tap(OK);
		assertEquals(herbs + 1, bagCount(119));
		assertEquals(0, Plant.palntBag[3][0]);
	}
}
