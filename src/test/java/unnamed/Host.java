package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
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

	/** The icons of the action strip; the last opens the fire list, or boards or leaves the raft. */
	static final int TAKE = 655385, SHELTER = 655386, USE = 655387, EXAMINE = 655388, NOTEBOOK = 655389,
			DISCARD = 655390, CRAFT = 655391, FIRE_OR_RAFT = 655392;

	/** The centre square of the touch pad, where the player stands in the middle of the view. */
	static final int PAD_X = 120, PAD_Y = 168;

	/** The raft site (object 85) of the shipped island, at 5 / 144. */
	static final int RAFT_SITE = 144 * 180 + 5;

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

	/**
	 * The game at its main menu: the loading bar has run and the logo has been skipped. Back
	 * closes the panels of play, a tide notice and the pause dialog (which saves and quits), and
	 * leaves the options, help and about screens and the exit question.
	 */
	static GameCanvas mainMenu() {
		GameCanvas g = game();
		waitFor(() -> g.screenState == 2 || g.screenState == 0);
		if (g.screenState == 2) {
			hold(FIRE);
			waitFor(() -> g.screenState == 0);
			release(FIRE);
			waitFor(() -> g.heldKeys == 0);
		}
		for (int i = 0; i < 8 && g.subState != 1; i++) {
			press(BACK);
		}
		waitFor(() -> g.subState == 1);
		return g;
	}

	/** The main menu with its cursor on the row (0 Continue, 1 New game, 2 options, 3 help, 4 about). */
	static GameCanvas menuRow(int row) {
		GameCanvas g = mainMenu();
		for (int i = 0; i < 6 && g.mainMenuCursor != row; i++) {
			press(g.mainMenuCursor < row ? DOWN : UP);
		}
		waitFor(() -> g.mainMenuCursor == row);
		return g;
	}

	/**
	 * A new game from wherever the game is (over a save too), after its start transition and with
	 * the clock stopped: the player stands at 8 / 148.
	 */
	static GameCanvas newGame() {
		GameCanvas g = startNewGame();
		stopClock();
		return g;
	}

	/** New game (and yes over a save) until its start transition has ended; the clock still runs. */
	static GameCanvas startNewGame() {
		GameCanvas g = menuRow(1);
		press(FIRE);
		if (g.subState == 11) {
			press(CONFIRM);
		}
		waitFor(() -> g.subState == 6 && g.screenUpdater.transitionStep == -2);
		return g;
	}

	/**
	 * Reads the wall clock now (updateClockEveryMinute reads it once clockRefreshTime reaches a minute) and puts its
	 * next reading an hour away: no tide notice (minutes 5 and 0 of every six), tide turn or stat
	 * decay (a reading that finds the next minute) falls into the test. A notice that this reading
	 * brings is sent away.
	 */
	static void stopClock() {
		onGameThread(() -> {
			game.clockRefreshTime = 60000L;
			game.decayReset = true;
		});
		waitFor(() -> game.clockRefreshTime < 60000L);
		onGameThread(() -> game.clockRefreshTime = -3600000L);
		frames(2);
		if (game.menuState == 10) {
			press(FIRE);
		}
		waitFor(() -> game.menuState == 0);
	}

	/** Back, then back again on the pause dialog: the game is saved and the main menu shows. */
	static void saveAndQuit() {
		press(BACK);
		waitFor(() -> game.subState == 5);
		press(BACK);
		waitFor(() -> game.subState == 1);
	}

	/** Continue (main menu row 1) and its transition, until play runs again. */
	static void continueGame() {
		// The clock is read again on the way in; the stats must not fall on the first frame.
		onGameThread(() -> game.decayReset = true);
		assertEquals("a save puts the cursor on Continue", 0, game.mainMenuCursor);
		press(FIRE);
		waitFor(() -> game.subState == 6 && game.screenUpdater.transitionStep == -2);
		frames(2);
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
		onGameThread(() -> put(col, row));
		frames(2);
	}

	/** The change of place, for a caller already on the game's event thread. */
	static void put(int col, int row) {
		game.playerCol = col;
		game.playerRow = row;
		game.viewLeft = col - game.viewCols / 2;
		game.viewTop = row - game.viewRows / 2;
		game.playerActions.clampPosition();
		game.playerCellBase = (col - 1) + (row - 1) * 180;
		game.repaintNeeded = true;
	}

	/** The one cell that holds the code (a creature's kind, such as the snake's 49). */
	static int cellOf(int code) {
		int at = -1;
		for (int cell = 0; cell < game.objectLayer.length; cell++) {
			if (game.objectLayer[cell] == code) {
				assertEquals("one creature of the kind", -1, at);
				at = cell;
			}
		}
		return at;
	}

	/**
	 * Holds the walking creature of the cell where it is (no speed, and inside its cell, so no
	 * step leaves it); it still bites. For a caller on the game's event thread: a creature chases
	 * a player this close, and in real time could step out of reach before the keys land.
	 */
	static void pin(int cell) {
		try {
			Field list = EndingScreen.class.getDeclaredField("walkers");
			list.setAccessible(true);
			for (CreatureSprite c : (CreatureSprite[]) list.get(game.spawner)) {
				if (c.row * 180 + c.col == cell) {
					for (String name : new String[] {"slowSpeed", "fastSpeed", "offsetX", "offsetY"}) {
						Field f = CreatureSprite.class.getDeclaredField(name);
						f.setAccessible(true);
						f.setInt(c, name.startsWith("offset") ? 1 : 0);
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Puts the player on a cell, as place does, facing the direction (LEFT, RIGHT, UP or DOWN). */
	static void stand(int col, int row, final int facing) {
		onGameThread(() -> {
			game.facesLeft = facing == LEFT;
			game.facesRight = facing == RIGHT;
			game.facesUp = facing == UP;
			game.facesDown = facing == DOWN;
		});
		place(col, row);
	}

	/** Adds count of the item to the inventory list (ids in inventoryItems, counts in inventoryCounts). */
	static void give(final int item, final int count) {
		onGameThread(() -> {
			for (int i = 0; i < game.inventoryEntryCount; i++) {
				if (game.inventoryItems[i] == item) {
					game.inventoryCounts[i] += count;
					return;
				}
			}
			game.inventoryItems[game.inventoryEntryCount] = (byte) item;
			game.inventoryCounts[game.inventoryEntryCount] = count;
			game.inventoryEntryCount++;
		});
	}

	/** The count of the item in the inventory list. */
	static int held(int item) {
		for (int i = 0; i < game.inventoryEntryCount; i++) {
			if (game.inventoryItems[i] == item) {
				return game.inventoryCounts[i];
			}
		}
		return 0;
	}

	/** Adds the tool to the tools list (ids in toolItems, counts in toolCounts). */
	static void giveTool(final int item) {
		onGameThread(() -> {
			game.toolItems[game.toolEntryCount] = (byte) item;
			game.toolCounts[game.toolEntryCount] = 1;
			game.toolEntryCount++;
		});
	}

	/** Whether the tools list holds the tool. */
	static boolean hasTool(int item) {
		for (int i = 0; i < game.toolEntryCount; i++) {
			if (game.toolItems[i] == item) {
				return true;
			}
		}
		return false;
	}

	/** FIRE opens the action strip; its icons, once a frame has sized it (updateSelection). */
	static int[] openStrip() {
		press(FIRE);
		waitFor(() -> game.menuState == 2 && game.queueLength > 0 && game.shownSlots == game.queueLength);
		return offers();
	}

	/**
	 * The icons of the strip or popup showing, read between two frames (buildActionQueue builds it anew
	 * each frame).
	 */
	static int[] offers() {
		final int[][] icons = new int[1][];
		onGameThread(() -> icons[0] = Arrays.copyOf(game.actionQueue, game.queueLength));
		return icons[0];
	}

	static int indexOf(int[] icons, int icon) {
		for (int i = 0; i < icons.length; i++) {
			if (icons[i] == icon) {
				return i;
			}
		}
		return -1;
	}

	/** Moves the cursor of the strip or popup showing to the icon with LEFT / RIGHT. */
	static void pick(int icon) {
		int at = indexOf(offers(), icon);
		assertTrue("the strip offers " + icon, at >= 0);
		for (int i = 0; i < 8 && game.queueCursor != at; i++) {
			press(game.queueCursor < at ? RIGHT : LEFT);
		}
		assertEquals("the cursor is on " + icon, icon, game.actionQueue[game.queueCursor]);
	}

	/** Opens the action strip, moves to the icon and runs it with FIRE. */
	static void choose(int icon) {
		openStrip();
		pick(icon);
		press(FIRE);
	}

	/**
	 * The x at which the icon of the strip showing is drawn: icons 20 px wide and 26 px apart,
	 * centred on the screen, shifted so that the cursor's slot shows.
	 */
	static int iconX(int icon) {
		final int at = indexOf(offers(), icon);
		final int[] x = new int[1];
		onGameThread(() -> {
			int width = game.queueLength * 20 + (game.queueLength - 1) * 6;
			x[0] = DisplaySize.width() / 2 - width / 2 + at * 26 + 10 - 26 * (game.queueCursor - game.shownSlots / 2);
		});
		return x[0];
	}

	/** The recipe (menuState 6) as drawn: materials with need and held count, then the tools. */
	static String recipeLines() {
		waitFor(() -> game.menuState == 6);
		final StringBuffer lines = new StringBuffer();
		waitFor(() -> {
			onGameThread(() -> {
				lines.setLength(0);
				for (int i = 0; i < game.recipeRowCount; i++) {
					lines.append(game.recipeRows[i]).append('/');
				}
			});
			return lines.length() > 0;
		});
		return lines.toString();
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

	/**
	 * A key press and release, the frame that takes it in and two more: a strip opened in one
	 * frame gets its entries in the next and its cursor in the one after.
	 */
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

	/** Waits until the events sent so far have been handled, and the frames that act on them. */
	private static void frameDone() {
		onGameThread(() -> {
		});
		waitFor(() -> game.keyState == 0 && game.touchInput.action == -1);
		frames(2);
	}

	/**
	 * Waits until the game has run n more whole frames, and 40 ms a frame at the least (the frame
	 * length that the waits in frames, as for walking steps, were measured with).
	 */
	static void frames(int n) {
		long end = System.currentTimeMillis() + 40L * n;
		for (int i = 0; i < n; i++) {
			final long t = game.barBlinkTime;
			waitFor(() -> game.barBlinkTime != t);
		}
		// The last of them has ended: a frame runs on the event thread.
		onGameThread(() -> {
		});
		sleep(Math.max(0, end - System.currentTimeMillis()));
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
