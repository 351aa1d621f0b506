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
		long stopped = g.totalTime;
		Host.sleep(200);
		assertEquals("no frame runs while paused", stopped, g.totalTime);
		MIDletBridge.getMIDletAccess().startApp();
		Host.waitFor(() -> g.totalTime > stopped);
		assertEquals(1, g.subState);
	}
}
