package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Starts the MIDP host (MicroEmulator, headless, 240 x 320, record stores in memory) once per
 * test run, and builds the canvas the engine needs.
 */
final class Host {

	private static DisplaySize canvas;

	static synchronized DisplaySize canvas() {
		if (canvas == null) {
			org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "240", "320"});
			canvas = new DisplaySize() {
				public void paintFrame(Graphics graphics) {
				}

				public void handleState(int state) {
				}
			};
		}
		return canvas;
	}
}
