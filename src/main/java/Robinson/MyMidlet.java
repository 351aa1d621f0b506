package Robinson;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;

/**
 * Starts the game: builds the canvas once, shows it and runs its frame loop.
 */
public class MyMidlet extends MIDlet {

	private GameCanvas canvas;

	protected void startApp() {
		if (canvas == null) {
			canvas = new GameCanvas(this);
			Display.getDisplay(this).setCurrent(canvas);
			new Thread(canvas).start();
		}
		canvas.handleState(1);
	}

	protected void pauseApp() {
		canvas.handleState(0);
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}
}
