package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** With the catalogue attribute in the JAD, a sixth main-menu row opens the link and ends the game. */
public class MoreGamesJobTest {

	@Test
	public void moreGamesRowRequestsTheLinkAndEndsTheMidlet() {
		GameCanvas g = Host.game(new String[] {"--propertiesjad", "target/test-classes/catalog.jad"});
		Host.mainMenu();
		assertEquals(6, g.mainMenuRows);
		assertEquals("http://localhost/more-games", g.catalogUrl);
		while (g.mainMenuCursor < 5) {
			Host.press(Host.DOWN);
		}
		// The game ends in this frame: no later frame takes the release in.
		Host.hold(Host.FIRE);
		Host.release(Host.FIRE);
		Host.waitFor(() -> MIDletBridge.getCurrentMIDlet() != g.midlet);
	}
}
