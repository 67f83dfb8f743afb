package cn.teldafen.fr2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** J13: the task icon shows the current task's hint. */
public class TaskHintTest extends GameTest {
	@Test
	public void taskIconShowsTheCurrentTask() {
		newGameToMap();
		player.tap(589, 218);
		assertTrue(player.waitFor(() -> CGame.openDialog, 5 * SECONDS));
		assertEquals("提示:" + Script.TaskName[0], new String((char[]) field(CGame.class, "npcDialog")));
		tapThrough();
	}
}
