package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Leaving the game from the main menu asks first; confirming ends the MIDlet. */
public class ExitJobTest {

	@Test
	public void exitAsksThenEndsTheMidlet() {
		GameCanvas g = Host.mainMenu();
		Host.press(Host.BACK);
		assertEquals(11, g.subState);
		assertEquals("the exit question (text 113)", 0, g.confirmQuestion);
		Host.press(Host.BACK);
		assertEquals(1, g.subState);
		Host.press(Host.BACK);
		// The game ends in this frame: no later frame takes the release in.
		Host.hold(Host.CONFIRM);
		Host.release(Host.CONFIRM);
		Host.waitFor(() -> MIDletBridge.getCurrentMIDlet() != g.midlet);
	}
}
