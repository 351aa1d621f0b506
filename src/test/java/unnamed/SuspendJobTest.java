package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** A phone interruption pauses the game; resuming goes on where it was. */
public class SuspendJobTest {

	@Test
	public void pauseStopsTheClockAndResumeRestartsIt() throws Exception {
		GameCanvas g = Host.mainMenu();
		MIDletBridge.getMIDletAccess().pauseApp();
		Host.sleep(80);
		long stopped = g.barBlinkTime;
		Host.sleep(200);
		assertEquals("no frame runs while paused", stopped, g.barBlinkTime);
		MIDletBridge.getMIDletAccess().startApp();
		Host.waitFor(() -> g.barBlinkTime > stopped);
		assertEquals(1, g.subState);
	}
}
