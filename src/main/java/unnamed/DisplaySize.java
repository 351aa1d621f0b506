package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The base canvas of the game. It runs full screen and draws every frame into one off-screen
 * buffer of screen size, whose Graphics is the field graphics. keyState holds the key bits
 * pressed since the last frame and heldKeys the bits of the keys held now; keyTable is the
 * table that turns a key code into those bits.
 */
public abstract class DisplaySize extends Canvas {

	private static int screenWidth;
	private static int screenHeight;
	/**
	 * Graphics of the off-screen buffer of the canvas built last; placeImage draws on it.
	 */
	private static Graphics screen;

	private Image buffer;
	public Graphics graphics;
	/**
	 * Key table: entries 0-9 KEY_NUM0-9, 10 KEY_STAR, 11 KEY_POUND, 15 left soft key, 16 right
	 * soft key, 18-22 the game actions UP, DOWN, LEFT, RIGHT and FIRE.
	 */
	protected int[] keyTable;
	public int keyState = 0;
	public int heldKeys = 0;

	private int phase = 0;
	private boolean busy = false;
	private int progress = 0;

	protected DisplaySize() {
		// Full screen before the size is read: the size is cached on the first read.
		setFullScreenMode(true);
		screenWidth = getWidth();
		screenHeight = getHeight();
		buffer = Image.createImage(screenWidth, screenHeight);
		graphics = buffer.getGraphics();
		screen = graphics;
	}

	public static int width() {
		return screenWidth;
	}

	public static int height() {
		return screenHeight;
	}

	/**
	 * True once a canvas has been built, so the screen size the engine singletons read is set.
	 */
	public static boolean isAuthorised() {
		return screen != null;
	}

	/**
	 * Clears the screen buffer to the background colour and draws the image at x, y with the
	 * given anchor (0 is TOP | LEFT).
	 */
	public static void placeImage(Image image, int x, int y, int anchor, int background, int a, int b, int c, int d, int e, int f) {
		screen.setColor(background);
		screen.fillRect(0, 0, screenWidth, screenHeight);
		if (image != null) {
			screen.drawImage(image, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
		}
	}

	/**
	 * Draws a progress bar: a frame in the first colour, filled value/max of its width with the
	 * second.
	 */
	public static void drawProgress(Graphics g, int x, int y, int w, int h, int value, int max, int frameColor, int fillColor) {
		if (value > max) {
			value = max;
		}
		g.setColor(fillColor);
		g.fillRect(x, y, w * value / max, h);
		g.setColor(frameColor);
		g.drawRect(x, y, w, h);
	}

	public abstract void paintFrame(Graphics graphics);

	public abstract void handleState(int state);

	public void setPhase(int phase) {
		this.phase = phase;
	}

	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	public void showProgress(int progress) {
		this.progress = progress;
	}

	public void run() {
		while (true) {
			repaint();
			serviceRepaints();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected void paint(Graphics g) {
		paintFrame(graphics);
		keyState = 0;
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	private int keyBits(int keyCode) {
		if (keyTable == null) {
			return 0;
		}
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			return keyTable[keyCode - KEY_NUM0];
		}
		switch (keyCode) {
			case KEY_STAR:
				return keyTable[10];
			case KEY_POUND:
				return keyTable[11];
			case -6:
				return keyTable[15];
			case -7:
				return keyTable[16];
		}
		switch (getGameAction(keyCode)) {
			case UP:
				return keyTable[18];
			case DOWN:
				return keyTable[19];
			case LEFT:
				return keyTable[20];
			case RIGHT:
				return keyTable[21];
			case FIRE:
				return keyTable[22];
		}
		return 0;
	}

	protected void keyPressed(int keyCode) {
		int bits = keyBits(keyCode);
		keyState |= bits;
		heldKeys |= bits;
	}

	protected void keyReleased(int keyCode) {
		heldKeys &= ~keyBits(keyCode);
	}

	protected void showNotify() {
		handleState(4);
	}

	protected void hideNotify() {
		handleState(2);
	}
}
