package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The play jobs on the faced cell: walking by the touch pad and on the raft, the action
 * strip, take, use in place and examine.
 */
public class ActionJobsTest {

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
		Host.waitFor(() -> g.playerCol == col && g.playerRow == row);
		Host.frames(10);
		Host.release(key);
		Host.frames(5);
		assertEquals(col, g.playerCol);
		assertEquals(row, g.playerRow);
	}

	static int cell(int col, int row) {
		return row * 180 + col;
	}

	@Test
	public void touchPadTapTurnsAndHoldWalks() {
		final GameCanvas g = Host.newGame();
		assertTrue(g.facesRight);
		// A tap on the left triangle of the pad only turns the player; a second tap steps once.
		Host.tap(Host.PAD_X - 60, Host.PAD_Y);
		assertTrue(g.facesLeft);
		assertEquals(8, g.playerCol);
		Host.tap(Host.PAD_X - 60, Host.PAD_Y);
		Host.waitFor(() -> g.playerCol == 7);
		// Held, it walks on to the shore at column 6 and stops before the water.
		touchDown(Host.PAD_X - 60, Host.PAD_Y);
		Host.waitFor(() -> g.playerCol == 6);
		Host.frames(10);
		touchUp(Host.PAD_X - 60, Host.PAD_Y);
		Host.frames(5);
		assertEquals(6, g.playerCol);
		assertEquals(148, g.playerRow);
	}

	@Test
	public void theRaftSailsOnWaterAndStopsAtTheShoreAndTheReef() {
		final GameCanvas g = Host.newGame();
		Host.stand(5, 148, Host.LEFT);
		Host.onGameThread(() -> g.onRaft = true);
		// Flood water 3-5, sea 1-2, rock at column 0; at the map's edge the view stays put.
		walkTo(g, Host.LEFT, 1, 148);
		// Back east it stops before the shore at column 6, which it cannot enter.
		walkTo(g, Host.RIGHT, 5, 148);
	}

	@Test
	public void actionStripOffersForTheFacedCellAndClosesByKeys() {
		GameCanvas g = Host.newGame();
		// Walking right from the start ends facing the fireplace.
		walkTo(g, Host.RIGHT, 11, 148);
		Host.press(Host.FIRE);
		assertEquals(2, g.menuState);
		assertArrayEquals(new int[] {Host.FIRE_OR_RAFT, Host.CRAFT, Host.EXAMINE}, Host.offers());
		assertEquals("the cursor starts in the middle", 1, g.queueCursor);
		Host.press(Host.RIGHT);
		Host.press(Host.RIGHT);
		assertEquals(2, g.queueCursor);
		Host.press(Host.LEFT);
		Host.press(Host.LEFT);
		Host.press(Host.LEFT);
		assertEquals(0, g.queueCursor);
		Host.press(Host.BACK);
		assertEquals(0, g.menuState);
		assertEquals("the back key that closed it does not pause the game", 6, g.subState);
		// The left soft key opens it too; up and down close it.
		Host.press(Host.CONFIRM);
		assertEquals(2, g.menuState);
		Host.press(Host.UP);
		assertEquals(0, g.menuState);
		Host.press(Host.FIRE);
		assertEquals(2, g.menuState);
		Host.press(Host.DOWN);
		assertEquals(0, g.menuState);
		assertEquals("closing keys do not walk", 11, g.playerCol);
		assertEquals(148, g.playerRow);
	}

	@Test
	public void offersFollowTheFacedCellAndTheToolsHeld() {
		final GameCanvas g = Host.newGame();
		int[][] expected = {
				{Host.EXAMINE, Host.TAKE}, // a stone can always be taken
				{Host.USE, Host.TAKE, Host.EXAMINE}, // fruit can be eaten where it grows
				{Host.EXAMINE}, // a log only with the stone axe
				{Host.EXAMINE, Host.TAKE}, // ... which the player then holds
				{Host.CRAFT, Host.NOTEBOOK, Host.SHELTER}, // nothing faced on dry land
				{Host.NOTEBOOK}}; // nothing faced, standing on the shore
		int[][] where = {{10, 147, Host.UP}, {10, 149, Host.DOWN}, {21, 149, Host.DOWN}, {21, 149, Host.DOWN},
				{9, 148, Host.LEFT}, {6, 150, Host.LEFT}};
		for (int i = 0; i < where.length; i++) {
			if (i == 3) {
				Host.onGameThread(() -> {
					g.toolItems[0] = 15;
					g.toolCounts[0] = 1;
					g.toolEntryCount = 1;
				});
			}
			Host.stand(where[i][0], where[i][1], where[i][2]);
			Host.press(Host.FIRE);
			assertEquals(2, g.menuState);
			assertArrayEquals("case " + i, expected[i], Host.offers());
			Host.press(Host.BACK);
			assertEquals(0, g.menuState);
		}
	}

	@Test
	public void actionStripByTouch() {
		GameCanvas g = Host.newGame();
		Host.stand(9, 148, Host.LEFT);
		// The centre square of the pad opens the strip; a tap beside the icons closes it.
		Host.tap(Host.PAD_X, Host.PAD_Y);
		assertEquals(2, g.menuState);
		assertArrayEquals(new int[] {Host.CRAFT, Host.NOTEBOOK, Host.SHELTER}, Host.offers());
		Host.tap(Host.PAD_X, 100);
		assertEquals(0, g.menuState);
		assertEquals(9, g.playerCol);
		// Three icons 26 px apart, centred at the bottom: a tap on the last one runs it.
		Host.tap(Host.PAD_X, Host.PAD_Y);
		Host.tap(Host.PAD_X + 26, g.bottomY - 10);
		assertEquals("shelter choice", 4, g.menuState);
		Host.press(Host.BACK);
		assertEquals(0, g.menuState);
	}

	@Test
	public void takeMovesTheFacedObjectIntoTheInventoryAndQueuesItsRespawn() {
		final GameCanvas g = Host.newGame();
		Host.place(10, 148);
		// Walking up stops below the row of stones at 146, facing them.
		walkTo(g, Host.UP, 10, 147);
		assertTrue(g.facesUp);
		assertEquals(0, Host.held(3));
		Host.press(Host.FIRE);
		assertArrayEquals(new int[] {Host.EXAMINE, Host.TAKE}, Host.offers());
		Host.press(Host.FIRE);
		assertEquals(0, g.menuState);
		assertEquals(1, Host.held(3));
		assertEquals("the stone left the map", 0, g.objectLayer[cell(10, 146)]);
		assertEquals("its respawn is queued", cell(10, 146) << 8 | 4, g.shortRespawnQueue[g.shortRespawnIndex - 1]);
		// Now the way up is free: a tap on the upper triangle of the pad steps once.
		Host.tap(Host.PAD_X, Host.PAD_Y - 60);
		Host.waitFor(() -> g.playerRow == 146);
	}

	@Test
	public void takeStacksCountsAndQueuesCoconutsForTheLongRespawn() {
		GameCanvas g = Host.newGame();
		Host.give(21, 1);
		int entries = g.inventoryEntryCount;
		int longQueue = g.longRespawnIndex;
		Host.stand(11, 149, Host.DOWN);
		Host.press(Host.FIRE);
		assertArrayEquals(new int[] {Host.USE, Host.TAKE, Host.EXAMINE}, Host.offers());
		Host.press(Host.FIRE);
		assertEquals(2, Host.held(21));
		assertEquals("one inventory entry for both", entries, g.inventoryEntryCount);
		assertEquals(0, g.objectLayer[cell(11, 150)]);
		assertEquals(longQueue + 1, g.longRespawnIndex);
		assertEquals(cell(11, 150) << 8 | 22, g.longRespawnQueue[longQueue]);
	}

	@Test
	public void cuttingALogPlaysTheRemovalAnimationThenTakesItOffTheMap() {
		final GameCanvas g = Host.newGame();
		Host.giveTool(15);
		int longQueue = g.longRespawnIndex;
		Host.stand(21, 149, Host.DOWN);
		Host.choose(Host.TAKE);
		assertEquals(1, Host.held(11));
		assertTrue("the axe is at work", g.removalAnimActive);
		assertEquals("the log stays while it is cut", 12, g.objectLayer[cell(21, 150)]);
		Host.press(Host.BACK);
		assertEquals("the strip takes no input meanwhile", 2, g.menuState);
		Host.waitFor(() -> g.menuState == 0);
		assertFalse(g.removalAnimActive);
		assertEquals(0, g.objectLayer[cell(21, 150)]);
		assertEquals(cell(21, 150) << 8 | 12, g.longRespawnQueue[longQueue]);
	}

	@Test
	public void useEatsTheFacedFruitWhereItGrows() {
		final GameCanvas g = Host.newGame();
		Host.place(10, 148);
		walkTo(g, Host.DOWN, 10, 149);
		assertTrue(g.facesDown);
		Host.onGameThread(() -> {
			g.foodLevel = g.maxStat / 4; // food 25 %
			g.waterLevel = g.maxStat / 2; // water 50 %
		});
		Host.press(Host.FIRE);
		assertArrayEquals(new int[] {Host.USE, Host.TAKE, Host.EXAMINE}, Host.offers());
		Host.press(Host.LEFT);
		Host.press(Host.FIRE);
		assertEquals(0, g.menuState);
		// Fruit: food +15, water +5 percent points.
		assertEquals(g.maxStat * 40 / 100, g.foodLevel, 0.01f);
		assertEquals(g.maxStat * 55 / 100, g.waterLevel, 0.01f);
		assertEquals("eaten, it is gone", 0, g.objectLayer[cell(10, 150)]);
		assertEquals("and not taken", 0, Host.held(1));
	}

	@Test
	public void drinkingIsCappedAtFull() {
		final GameCanvas g = Host.newGame();
		Host.stand(12, 149, Host.DOWN);
		Host.onGameThread(() -> g.waterLevel = g.maxStat * 90 / 100);
		Host.press(Host.FIRE);
		Host.press(Host.LEFT);
		Host.press(Host.FIRE);
		assertEquals("fresh water +40 stops at 100 %", g.maxStat, g.waterLevel, 0.01f);
		assertEquals(0, g.objectLayer[cell(12, 150)]);
	}

	@Test
	public void examineShowsTheFacedObjectThenReturnsToPlay() {
		GameCanvas g = Host.newGame();
		Host.place(10, 148);
		walkTo(g, Host.UP, 10, 147);
		Host.press(Host.FIRE);
		Host.press(Host.LEFT);
		Host.press(Host.FIRE);
		assertEquals(3, g.menuState);
		assertEquals(3, g.examinedItem);
		assertEquals("Stone", g.itemLabels[g.examinedItem]);
		assertTrue(g.itemDescriptions[g.examinedItem].length() > 0);
		Host.press(Host.BACK);
		assertEquals(0, g.menuState);
		assertEquals("examined, not taken", 4, g.objectLayer[cell(10, 146)]);
	}
}
