package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J20: 菜单 → 任务 lists the tasks begun; OK on a row shows that task's hint. */
public class TaskListTest extends MenuTest {
	@Test
	public void taskListShowsTasksAndAHint() {
		gifts();
		openTab(5);
		assertEquals(GMenu.menu_Task, GMenu.menuState);
		assertEquals(2, ((Number) field(GMenu.class, "taskLength")).intValue());
		tap(DOWN);
		tap(OK);
		assertTrue(player.waitFor(() -> CGame.openDialog, 5 * SECONDS));
		assertEquals("提示:" + Script.TaskName[1], new String((char[]) field(CGame.class, "npcDialog")));
		player.tap(320, 180);
		assertTrue(player.waitFor(() -> !CGame.openDialog, 5 * SECONDS));
	}
}
