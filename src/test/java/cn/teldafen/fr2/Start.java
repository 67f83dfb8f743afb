package cn.teldafen.fr2;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The start: runs the game as Android would and plays the steps of the file named by -Dinput,
 * one a line (see README). Screens go to the folder named by -Dshots (target/shots); with
 * -Dstorage=DIR the app's private files (its saves) are taken from DIR and kept there.
 */
@RunWith(GameRunner.class)
public class Start {
	@Test
	public void play() throws Exception {
		List<String> lines = Files.readAllLines(Paths.get(System.getProperty("input")),
				StandardCharsets.UTF_8);
		Player p = new Player().start();
		System.out.println("started");
		for (String line : lines) {
			if (line.trim().isEmpty() || line.trim().startsWith("#")) {
				continue;
			}
			if (p.ended()) {
				break;
			}
			System.out.println("step: " + line.trim());
			if (!p.step(line)) {
				System.out.println("  not a step, passed over");
			}
		}
		p.keepStorage();
		System.out.println(p.ended() ? "the game has ended" : "steps done");
	}
}
