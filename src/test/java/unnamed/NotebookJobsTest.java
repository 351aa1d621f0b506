package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The notebook (J15): its six tabs, the inventory and tools popups with examine (J14), use and
 * discard, dressing up and the map; keys and touch.
 */
public class NotebookJobsTest {

	private static void press(GameCanvas g, int key) {
		ActionJobsTest.press(g, key);
	}

	private static void tap(GameCanvas g, int x, int y) {
		ActionJobsTest.tap(g, x, y);
	}

	/** Opens the notebook from the action strip, facing nothing at 9 / 148. */
	private static void notebook(GameCanvas g) {
		ActionJobsTest.stand(g, 9, 148, 0);
		notebookHere(g);
	}

	private static void notebookHere(GameCanvas g) {
		press(g, Host.FIRE);
		assertEquals(ActionJobsTest.NOTEBOOK, g.waveSizes[g.queueCursor]);
		press(g, Host.FIRE);
		assertEquals(1, g.menuState);
	}

	@Test
	public void notebookOpensOnTheInventoryCyclesSixTabsAndCloses() {
		final GameCanvas g = ActionJobsTest.play();
		notebook(g);
		assertEquals(0, g.pageKind);
		assertEquals(0, g.actionState);
		// Tabs 0-5: inventory, stats, dress up, map, status, tools (their sub-states).
		int[] subStates = {2, 3, 5, 6, 4, 0};
		for (int i = 0; i < 6; i++) {
			press(g, Host.RIGHT);
			assertEquals((i + 1) % 6, g.pageKind);
			assertEquals(subStates[i], g.actionState);
			if (i == 3) {
				assertEquals("the status tab tells the tide", g.textTable.getPageText(g.highTide ? 107 : 106).toString(),
						g.pageMessage.defaultText);
			}
		}
		press(g, Host.LEFT);
		assertEquals("left wraps from the first tab to the last", 5, g.pageKind);
		press(g, Host.LEFT);
		assertEquals(4, g.pageKind);
		press(g, Host.BACK);
		assertEquals(0, g.menuState);
		assertEquals(9, g.playerCombo);
	}

	@Test
	public void inventoryPopupExaminesUsesAndDiscards() {
		final GameCanvas g = ActionJobsTest.play();
		Host.give(90, 1);
		Host.give(1, 2);
		Host.give(3, 1);
		Host.onGameThread(() -> g.layoutX = g.layoutH / 4);
		notebook(g);
		// Worms: examine or discard; the description of an item above 59 comes from page 3.
		press(g, Host.FIRE);
		assertEquals(1, g.actionState);
		assertArrayEquals(new int[] {ActionJobsTest.DISCARD, ActionJobsTest.EXAMINE}, ActionJobsTest.offers(g));
		press(g, Host.FIRE);
		assertEquals(3, g.menuState);
		assertEquals(90, g.lastShot);
		assertEquals("Worms", g.enemyNames[g.lastShot]);
		assertTrue(g.bulletNames[90].length() > 0);
		press(g, Host.BACK);
		assertEquals("examine returns to the list", 1, g.menuState);
		assertEquals(0, g.actionState);
		// Fruit: examine, eat, discard; eating takes one and raises food by 15 points.
		press(g, Host.DOWN);
		press(g, Host.FIRE);
		assertArrayEquals(new int[] {ActionJobsTest.EXAMINE, ActionJobsTest.USE, ActionJobsTest.DISCARD}, ActionJobsTest.offers(g));
		press(g, Host.FIRE);
		assertEquals(1, Host.held(1));
		assertEquals(g.layoutH * 40 / 100, g.layoutX, 0.01f);
		assertEquals(0, g.actionState);
		// Up closes the popup; the stone is then discarded and leaves the list.
		press(g, Host.DOWN);
		press(g, Host.DOWN);
		assertEquals(2, g.cursorA);
		press(g, Host.FIRE);
		assertEquals(1, g.actionState);
		press(g, Host.UP);
		assertEquals(0, g.actionState);
		press(g, Host.FIRE);
		press(g, Host.LEFT);
		press(g, Host.FIRE);
		assertEquals(0, Host.held(3));
		assertEquals(2, g.itemCount);
		press(g, Host.BACK);
		assertEquals(0, g.menuState);
	}

	@Test
	public void toolsPopupOnlyExamines() {
		final GameCanvas g = ActionJobsTest.play();
		Host.onGameThread(() -> {
			g.spriteFlagBytes[0] = 20;
			g.spriteX[0] = 1;
			g.nameCount = 1;
		});
		notebook(g);
		press(g, Host.LEFT);
		assertEquals(5, g.pageKind);
		press(g, Host.FIRE);
		assertEquals(1, g.actionState);
		assertArrayEquals(new int[] {ActionJobsTest.EXAMINE}, ActionJobsTest.offers(g));
		press(g, Host.FIRE);
		assertEquals(3, g.menuState);
		assertEquals(20, g.lastShot);
		press(g, Host.CONFIRM);
		assertEquals("back on the tools tab", 1, g.menuState);
		assertEquals(5, g.pageKind);
		assertEquals(4, g.actionState);
	}

	@Test
	public void dressingUpWearsTheChosenClothes() {
		final GameCanvas g = ActionJobsTest.play();
		Host.onGameThread(() -> {
			g.scoreSlots[1] = 111;
			g.hatCount = 2;
		});
		notebook(g);
		press(g, Host.RIGHT);
		press(g, Host.RIGHT);
		assertEquals(3, g.actionState);
		press(g, Host.FIRE);
		assertTrue("edit mode", g.won);
		assertEquals(0, g.layerCursor);
		press(g, Host.RIGHT);
		assertEquals("wears the palm hat", 111, g.scoreSlots[g.scoreIndex]);
		press(g, Host.RIGHT);
		assertEquals("wraps to no hat", -1, g.scoreSlots[g.scoreIndex]);
		press(g, Host.LEFT);
		assertEquals(111, g.scoreSlots[g.scoreIndex]);
		press(g, Host.DOWN);
		assertEquals(1, g.layerCursor);
		press(g, Host.BACK);
		assertFalse(g.won);
		assertEquals("tabs do not move in edit mode", 2, g.pageKind);
		press(g, Host.BACK);
		assertEquals(0, g.menuState);
		assertEquals(111, g.scoreSlots[g.scoreIndex]);
	}

	@Test
	public void mapShowsThePlayersSectorAndItsArrowsMoveTheWindow() {
		final GameCanvas g = ActionJobsTest.play();
		// The east beach at column 60 lies in the middle column of the 3 x 3 sectors of 60 cells.
		ActionJobsTest.stand(g, 60, 140, 0);
		notebookHere(g);
		press(g, Host.LEFT);
		press(g, Host.LEFT);
		press(g, Host.LEFT);
		assertEquals(3, g.pageKind);
		assertEquals("sectors 1-9 row by row", 8, g.pageFlags);
		assertEquals("the window holds the player's column", 60, g.shakeX);
		assertEquals(120, g.shakeY);
		press(g, Host.FIRE);
		assertTrue(g.cameraLock);
		press(g, Host.RIGHT);
		press(g, Host.RIGHT);
		assertEquals("no sector east of 9", 9, g.pageFlags);
		assertEquals(120, g.shakeX);
		press(g, Host.UP);
		assertEquals(6, g.pageFlags);
		assertEquals(60, g.shakeY);
		press(g, Host.BACK);
		assertFalse(g.cameraLock);
		assertEquals(1, g.menuState);
		press(g, Host.BACK);
		assertEquals(0, g.menuState);
	}

	@Test
	public void notebookByTouch() {
		final GameCanvas g = ActionJobsTest.play();
		Host.give(1, 1);
		Host.give(3, 1);
		notebook(g);
		// The arrows at the top corners change the tab.
		tap(g, 230, 28);
		assertEquals(1, g.pageKind);
		tap(g, 10, 28);
		assertEquals(0, g.pageKind);
		// A tap on the second row selects it and opens its popup; a tap on an icon runs it.
		tap(g, 120, 56 + g.minFontSize + 4);
		assertEquals(1, g.cursorA);
		assertEquals(1, g.actionState);
		assertArrayEquals(new int[] {ActionJobsTest.DISCARD, ActionJobsTest.EXAMINE}, ActionJobsTest.offers(g));
		tap(g, ActionJobsTest.PAD_X + 13, g.bottomY - 10);
		assertEquals(3, g.menuState);
		assertEquals(3, g.lastShot);
		tap(g, 120, 200);
		assertEquals(1, g.menuState);
		// The right soft key closes the notebook.
		tap(g, 230, 312);
		assertEquals(0, g.menuState);
	}
}
