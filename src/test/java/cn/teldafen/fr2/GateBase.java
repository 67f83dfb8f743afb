package cn.teldafen.fr2;

import static org.junit.Assert.assertTrue;

/** Base of the J27 tests: the way to the full-version gate, held by NPC 4 (world 9, up and right). */
public abstract class GateBase extends GameTest {
	/** Walks up, then right to NPC 4, talks and taps its line away: the gate's page (-5) opens. */
	void talkToGate() {
		// Only the walk right is checked. The walk up just has to clear the way.
		walk(UP, () -> hero().getPy() <= 200);
		assertTrue(walk(RIGHT, () -> CGame.nowNpcNameId == 4));
		tap(OK);
		assertTrue(player.waitFor(() -> CGame.openDialog, 5 * SECONDS));
		player.tap(320, 180);
		// State -2 is reached first. The gate's page is ready once smsState is 0.
		waitState(-2);
		assertTrue(player.waitFor(() -> cgame("smsState") == 0, 5 * SECONDS));
	}
}
