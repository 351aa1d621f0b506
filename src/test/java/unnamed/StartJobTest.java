package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Starting the MIDlet shows the loading bar, then the logo, then the main menu. */
public class StartJobTest {

	@Test
	public void startShowsLoadingBarThenLogoThenMainMenu() {
		GameCanvas g = Host.game();
		// The loading bar (screenState 1) ends in the logo (2), which a held key skips.
		Host.waitFor(() -> g.screenState == 2);
		Host.mainMenu();
		assertEquals(0, g.screenState);
		assertEquals("no save yet: the cursor starts on New game", 1, g.mainMenuCursor);
	}
}
