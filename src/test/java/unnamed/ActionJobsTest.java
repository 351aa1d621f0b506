package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The play jobs on the faced cell: walking by the touch pad and on the raft (J10), the action
 * strip (J11), take (J12), use in place (J13) and examine (J14).
 */
public class ActionJobsTest {

	static final int TAKE = 655385, SHELTER = 655386, USE = 655387, EXAMINE = 655388, NOTEBOOK = 655389,
			DISCARD = 655390, CRAFT = 655391, FIRE_LIST = 655392;

	/** The player stands in the middle of the view, drawn at 120 / 168 on the 240 x 320 screen. */
	static final int PAD_X = 120, PAD_Y = 168;

	/**
	 * A new game, as Host.newGame starts it but with each key waited for, and with its clock's
	 * next move a minute away, so that no tide notice, stat decay or tide turn falls into the test
	 * (the clock moves when timeoutMs reaches 60000).
	 */
	static GameCanvas play() {
		final GameCanvas g = Host.game();
		if (g.subState != 6) {
			// Before its first frame the game reads screenState 0 as well: wait for the logo, or
			// for the menu after the loading (which has read the item names).
			Host.waitFor(() -> g.screenState == 2 || g.screenState == 0 && g.enemyNames[1] != null);
			Host.mainMenu();
			// The logo was skipped with FIRE held: its release may still be on its way.
			Host.waitFor(() -> g.anyKeyHeld == 0);
		} else {
			// Close the panels, then pause, save and quit.
			for (int i = 0; i < 4 && g.menuState != 0; i++) {
				press(g, Host.BACK);
			}
			press(g, Host.BACK);
			press(g, Host.BACK);
			assertEquals(1, g.subState);
		}
		while (g.firstRun < 1) {
			press(g, Host.DOWN);
		}
		while (g.firstRun > 1) {
			press(g, Host.UP);
		}
		press(g, Host.FIRE);
		if (g.subState == 11) {
			press(g, Host.CONFIRM);
		}
		Host.waitFor(() -> g.subState == 6 && g.pageHud.transitionStep == -2);
		frames(g, 3);
		Host.onGameThread(() -> g.timeoutMs = 0L);
		if (g.menuState == 10) {
			press(g, Host.CONFIRM);
		}
		Host.waitFor(() -> g.menuState == 0);
		return g;
	}

	/** Waits until the game has run n more frames (each adds its length to playTime). */
	static void frames(final GameCanvas g, int n) {
		for (int i = 0; i < n; i++) {
			final long t = g.playTime;
			Host.waitFor(() -> g.playTime != t);
		}
	}

	/**
	 * A key press and release, then frames until the game has acted on it: a frame draws before it
	 * reads the keys, so a strip opened in one frame gets its entries in the next and its cursor in
	 * the one after.
	 */
	static void press(GameCanvas g, int key) {
		Host.hold(key);
		Host.release(key);
		frames(g, 5);
	}

	static void tap(GameCanvas g, int x, int y) {
		touchDown(x, y);
		touchUp(x, y);
		frames(g, 5);
	}

	static void touchDown(int x, int y) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(x, y);
	}

	static void touchUp(int x, int y) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().pointerReleased(x, y);
	}

	/**
	 * Holds the key until the player reaches col / row, and ten frames more to show that he stops
	 * there.
	 */
	static void walkTo(final GameCanvas g, int key, final int col, final int row) {
		Host.hold(key);
		Host.waitFor(() -> g.playerCombo == col && g.playerShots == row);
		frames(g, 10);
		Host.release(key);
		frames(g, 5);
		assertEquals(col, g.playerCombo);
		assertEquals(row, g.playerShots);
	}

	/** Puts the player on the cell facing 0 left, 1 right, 2 up or 3 down. */
	static void stand(final GameCanvas g, int col, int row, final int dir) {
		Host.place(col, row);
		Host.onGameThread(() -> {
			g.keyE = dir == 0;
			g.keyF = dir == 1;
			g.keyC = dir == 2;
			g.keyD = dir == 3;
		});
	}

	/** The entries of the open action strip. */
	static int[] offers(GameCanvas g) {
		int[] q = new int[g.queueLength];
		System.arraycopy(g.waveSizes, 0, q, 0, q.length);
		return q;
	}

	static int cell(int col, int row) {
		return row * 180 + col;
	}

	@Test
	public void touchPadTapTurnsAndHoldWalks() {
		final GameCanvas g = play();
		assertTrue(g.keyF);
		// A tap on the left triangle of the pad only turns the player; a second tap steps once.
		tap(g, PAD_X - 60, PAD_Y);
		assertTrue(g.keyE);
		assertEquals(8, g.playerCombo);
		tap(g, PAD_X - 60, PAD_Y);
		Host.waitFor(() -> g.playerCombo == 7);
		// Held, it walks on to the shore at column 6 and stops before the water.
		touchDown(PAD_X - 60, PAD_Y);
		Host.waitFor(() -> g.playerCombo == 6);
		frames(g, 10);
		touchUp(PAD_X - 60, PAD_Y);
		frames(g, 5);
		assertEquals(6, g.playerCombo);
		assertEquals(148, g.playerShots);
	}

	@Test
	public void theRaftSailsOnWaterAndStopsAtTheShoreAndTheReef() {
		final GameCanvas g = play();
		stand(g, 5, 148, 0);
		Host.onGameThread(() -> g.keyA = true);
		// Flood water 3-5, sea 1-2, rock at column 0; at the map's edge the view stays put.
		walkTo(g, Host.LEFT, 1, 148);
		// Back east it stops before the shore at column 6, which it cannot enter.
		walkTo(g, Host.RIGHT, 5, 148);
	}

	@Test
	public void actionStripOffersForTheFacedCellAndClosesByKeys() {
		GameCanvas g = play();
		// Walking right from the start ends facing the fireplace.
		walkTo(g, Host.RIGHT, 11, 148);
		press(g, Host.FIRE);
		assertEquals(2, g.menuState);
		assertArrayEquals(new int[] {FIRE_LIST, CRAFT, EXAMINE}, offers(g));
		assertEquals("the cursor starts in the middle", 1, g.queueCursor);
		press(g, Host.RIGHT);
		press(g, Host.RIGHT);
		assertEquals(2, g.queueCursor);
		press(g, Host.LEFT);
		press(g, Host.LEFT);
		press(g, Host.LEFT);
		assertEquals(0, g.queueCursor);
		press(g, Host.BACK);
		assertEquals(0, g.menuState);
		assertEquals("the back key that closed it does not pause the game", 6, g.subState);
		// The left soft key opens it too; up and down close it.
		press(g, Host.CONFIRM);
		assertEquals(2, g.menuState);
		press(g, Host.UP);
		assertEquals(0, g.menuState);
		press(g, Host.FIRE);
		assertEquals(2, g.menuState);
		press(g, Host.DOWN);
		assertEquals(0, g.menuState);
		assertEquals("closing keys do not walk", 11, g.playerCombo);
		assertEquals(148, g.playerShots);
	}

	@Test
	public void offersFollowTheFacedCellAndTheToolsHeld() {
		final GameCanvas g = play();
		int[][] expected = {
				{EXAMINE, TAKE}, // a stone can always be taken
				{USE, TAKE, EXAMINE}, // fruit can be eaten where it grows
				{EXAMINE}, // a log only with the stone axe
				{EXAMINE, TAKE}, // ... which the player then holds
				{CRAFT, NOTEBOOK, SHELTER}, // nothing faced on dry land
				{NOTEBOOK}}; // nothing faced, standing on the shore
		int[][] where = {{10, 147, 2}, {10, 149, 3}, {21, 149, 3}, {21, 149, 3}, {9, 148, 0}, {6, 150, 0}};
		for (int i = 0; i < where.length; i++) {
			if (i == 3) {
				Host.onGameThread(() -> {
					g.spriteFlagBytes[0] = 15;
					g.spriteX[0] = 1;
					g.nameCount = 1;
				});
			}
			stand(g, where[i][0], where[i][1], where[i][2]);
			press(g, Host.FIRE);
			assertEquals(2, g.menuState);
			assertArrayEquals("case " + i, expected[i], offers(g));
			press(g, Host.BACK);
			assertEquals(0, g.menuState);
		}
	}

	@Test
	public void actionStripByTouch() {
		GameCanvas g = play();
		stand(g, 9, 148, 0);
		// The centre square of the pad opens the strip; a tap beside the icons closes it.
		tap(g, PAD_X, PAD_Y);
		assertEquals(2, g.menuState);
		assertArrayEquals(new int[] {CRAFT, NOTEBOOK, SHELTER}, offers(g));
		tap(g, PAD_X, 100);
		assertEquals(0, g.menuState);
		assertEquals(9, g.playerCombo);
		// Three icons 26 px apart, centred at the bottom: a tap on the last one runs it.
		tap(g, PAD_X, PAD_Y);
		tap(g, PAD_X + 26, g.bottomY - 10);
		assertEquals("shelter choice", 4, g.menuState);
		press(g, Host.BACK);
		assertEquals(0, g.menuState);
	}

	@Test
	public void takeMovesTheFacedObjectIntoTheInventoryAndQueuesItsRespawn() {
		final GameCanvas g = play();
		Host.place(10, 148);
		// Walking up stops below the row of stones at 146, facing them.
		walkTo(g, Host.UP, 10, 147);
		assertTrue(g.keyC);
		assertEquals(0, Host.held(3));
		press(g, Host.FIRE);
		assertArrayEquals(new int[] {EXAMINE, TAKE}, offers(g));
		press(g, Host.FIRE);
		assertEquals(0, g.menuState);
		assertEquals(1, Host.held(3));
		assertEquals("the stone left the map", 0, g.tileFlags[cell(10, 146)]);
		assertEquals("its respawn is queued", cell(10, 146) << 8 | 4, g.tileAnim[g.waveCount - 1]);
		// Now the way up is free: a tap on the upper triangle of the pad steps once.
		tap(g, PAD_X, PAD_Y - 60);
		Host.waitFor(() -> g.playerShots == 146);
	}

	@Test
	public void takeStacksCountsAndQueuesCoconutsForTheLongRespawn() {
		GameCanvas g = play();
		Host.give(21, 1);
		int entries = g.itemCount;
		int longQueue = g.effectCount;
		stand(g, 11, 149, 3);
		press(g, Host.FIRE);
		assertArrayEquals(new int[] {USE, TAKE, EXAMINE}, offers(g));
		press(g, Host.FIRE);
		assertEquals(2, Host.held(21));
		assertEquals("one inventory entry for both", entries, g.itemCount);
		assertEquals(0, g.tileFlags[cell(11, 150)]);
		assertEquals(longQueue + 1, g.effectCount);
		assertEquals(cell(11, 150) << 8 | 22, g.tileMap[longQueue]);
	}

	@Test
	public void useEatsTheFacedFruitWhereItGrows() {
		final GameCanvas g = play();
		Host.place(10, 148);
		walkTo(g, Host.DOWN, 10, 149);
		assertTrue(g.keyD);
		Host.onGameThread(() -> {
			g.layoutX = g.layoutH / 4; // food 25 %
			g.layoutY = g.layoutH / 2; // water 50 %
		});
		press(g, Host.FIRE);
		assertArrayEquals(new int[] {USE, TAKE, EXAMINE}, offers(g));
		press(g, Host.LEFT);
		press(g, Host.FIRE);
		assertEquals(0, g.menuState);
		// Fruit: food +15, water +5 percent points.
		assertEquals(g.layoutH * 40 / 100, g.layoutX, 0.01f);
		assertEquals(g.layoutH * 55 / 100, g.layoutY, 0.01f);
		assertEquals("eaten, it is gone", 0, g.tileFlags[cell(10, 150)]);
		assertEquals("and not taken", 0, Host.held(1));
	}

	@Test
	public void drinkingIsCappedAtFull() {
		final GameCanvas g = play();
		stand(g, 12, 149, 3);
		Host.onGameThread(() -> g.layoutY = g.layoutH * 90 / 100);
		press(g, Host.FIRE);
		press(g, Host.LEFT);
		press(g, Host.FIRE);
		assertEquals("fresh water +40 stops at 100 %", g.layoutH, g.layoutY, 0.01f);
		assertEquals(0, g.tileFlags[cell(12, 150)]);
	}

	@Test
	public void examineShowsTheFacedObjectThenReturnsToPlay() {
		GameCanvas g = play();
		Host.place(10, 148);
		walkTo(g, Host.UP, 10, 147);
		press(g, Host.FIRE);
		press(g, Host.LEFT);
		press(g, Host.FIRE);
		assertEquals(3, g.menuState);
		assertEquals(3, g.lastShot);
		assertEquals("Stone", g.enemyNames[g.lastShot]);
		assertTrue(g.bulletNames[g.lastShot].length() > 0);
		press(g, Host.BACK);
		assertEquals(0, g.menuState);
		assertEquals("examined, not taken", 4, g.tileFlags[cell(10, 146)]);
	}
}
