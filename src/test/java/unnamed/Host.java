package unnamed;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

/**
 * Starts the game as MicroEmulator runs it (Robinson.MyMidlet, headless, 240 x 320, record
 * stores in memory) once per test JVM, and sends keys and pointer events through the host's
 * event queue, as a player does.
 */
final class Host {

	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, CONFIRM = -6, BACK = -7;

	private static GameCanvas game;

	/** The running game, started on first use; its first frames load the data and show the logo. */
	static GameCanvas game() {
		return game(new String[0]);
	}

	/** The running game, started on first use with these emulator arguments added. */
	static synchronized GameCanvas game(String[] extra) {
		if (game == null) {
			String[] args = {"--rms", "memory", "--resizableDevice", "240", "320", "--appclassloader", "system"};
			String[] all = new String[args.length + extra.length + 1];
			System.arraycopy(args, 0, all, 0, args.length);
			System.arraycopy(extra, 0, all, args.length, extra.length);
			all[all.length - 1] = "Robinson.MyMidlet";
			org.microemu.app.Headless.main(all);
			waitFor(() -> MIDletBridge.getCurrentMIDlet() != null
					&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof GameCanvas);
			game = (GameCanvas) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			// Until its first frame the canvas still holds its initial states, which read as the menu.
			waitFor(() -> game.screenState != 0);
		}
		return game;
	}

	/** The game at its main menu: the loading bar has run and the logo has been skipped. */
	static GameCanvas mainMenu() {
		GameCanvas g = game();
		waitFor(() -> g.screenState == 2 || g.screenState == 0);
		if (g.screenState == 2) {
			hold(FIRE);
			waitFor(() -> g.screenState == 0);
			release(FIRE);
		}
		// Back leaves the options, help and about screens and the exit question.
		for (int i = 0; i < 3 && g.subState != 1; i++) {
			press(BACK);
		}
		waitFor(() -> g.subState == 1);
		return g;
	}

	/** A new game from the main menu, after its start transition: the player stands at 8 / 148. */
	static GameCanvas newGame() {
		GameCanvas g = mainMenu();
		while (g.firstRun < 1) {
			press(DOWN);
		}
		while (g.firstRun > 1) {
			press(UP);
		}
		press(FIRE);
		if (g.subState == 11) {
			press(CONFIRM);
		}
		waitFor(() -> g.subState == 6 && g.pageHud.transitionStep == -2);
		frames(2);
		return g;
	}

	/** Runs the change on the game's event thread, between two frames, and waits for it. */
	static void onGameThread(final Runnable change) {
		final boolean[] done = new boolean[1];
		Display.getDisplay(game.midlet).callSerially(() -> {
			change.run();
			done[0] = true;
		});
		waitFor(() -> done[0]);
	}

	/** Puts the player on a cell with the view around it, as a new game does. */
	static void place(final int col, final int row) {
		onGameThread(() -> {
			game.playerCombo = col;
			game.playerShots = row;
			game.playerBombs = col - game.scrollY / 2;
			game.playerLevel = row - game.cameraX / 2;
			game.pageMenu.clampPosition();
			game.cameraY = (col - 1) + (row - 1) * 180;
			game.repaintNeeded = true;
		});
		frames(2);
	}

	/** Adds count of the item to the inventory list (ids in stageFlags, counts in stageIds). */
	static void give(final int item, final int count) {
		onGameThread(() -> {
			for (int i = 0; i < game.itemCount; i++) {
				if (game.stageFlags[i] == item) {
					game.stageIds[i] += count;
					return;
				}
			}
			game.stageFlags[game.itemCount] = (byte) item;
			game.stageIds[game.itemCount] = count;
			game.itemCount++;
		});
	}

	/** The count of the item in the inventory list. */
	static int held(int item) {
		for (int i = 0; i < game.itemCount; i++) {
			if (game.stageFlags[i] == item) {
				return game.stageIds[i];
			}
		}
		return 0;
	}

	/** Holds a direction key for the time of about the given number of steps, then lets go. */
	static void walk(int key, int steps) {
		hold(key);
		sleep(60L + 200L * steps);
		release(key);
		frames(8);
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static void hold(int key) {
		display().keyPressed(key);
	}

	static void release(int key) {
		display().keyReleased(key);
	}

	/** A key press and release, and the frame that has acted on it. */
	static void press(int key) {
		hold(key);
		release(key);
		frameDone();
	}

	static void tap(int x, int y) {
		display().pointerPressed(x, y);
		display().pointerReleased(x, y);
		frameDone();
	}

	/** Waits until the events sent so far have been handled and a frame has taken them in. */
	private static void frameDone() {
		onGameThread(() -> {
		});
		waitFor(() -> game.keyState == 0 && game.touchInput.action == -1);
		frames(1);
	}

	/** Waits about n frames of the game's loop. */
	static void frames(int n) {
		sleep(40L * n);
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the game did not reach the expected state in time");
			}
			sleep(10);
		}
	}
}
