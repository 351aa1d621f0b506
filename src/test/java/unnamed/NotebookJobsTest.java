package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The notebook: its six tabs, the inventory and tools popups with examine, use and
 * discard, dressing up and the map; keys and touch.
 */
public class NotebookJobsTest {

	/** Opens the notebook from the action strip, facing nothing at 9 / 148. */
	private static void notebook(GameCanvas g) {
		Host.stand(9, 148, Host.LEFT);
		notebookHere(g);
	}

	private static void notebookHere(GameCanvas g) {
		Host.press(Host.FIRE);
		assertEquals(Host.NOTEBOOK, g.actionQueue[g.queueCursor]);
		Host.press(Host.FIRE);
		assertEquals(1, g.menuState);
	}

	@Test
	public void notebookOpensOnTheInventoryCyclesSixTabsAndCloses() {
		final GameCanvas g = Host.newGame();
		notebook(g);
		assertEquals(0, g.notebookTab);
		assertEquals(0, g.notebookState);
		// Tabs 0-5: inventory, stats, dress up, map, status, tools (their sub-states).
		int[] subStates = {2, 3, 5, 6, 4, 0};
		for (int i = 0; i < 6; i++) {
			Host.press(Host.RIGHT);
			assertEquals((i + 1) % 6, g.notebookTab);
			assertEquals(subStates[i], g.notebookState);
			if (i == 3) {
				assertEquals("the status tab tells the tide", g.textTable.getPageText(g.highTide ? 107 : 106).toString(),
						g.menuRenderer.tideText);
			}
		}
		Host.press(Host.LEFT);
		assertEquals("left wraps from the first tab to the last", 5, g.notebookTab);
		Host.press(Host.LEFT);
		assertEquals(4, g.notebookTab);
		Host.press(Host.BACK);
		assertEquals(0, g.menuState);
		assertEquals(9, g.playerCol);
	}

	@Test
	public void inventoryPopupExaminesUsesAndDiscards() {
		final GameCanvas g = Host.newGame();
		Host.give(90, 1);
		Host.give(1, 2);
		Host.give(3, 1);
		Host.onGameThread(() -> g.foodLevel = g.maxStat / 4);
		notebook(g);
		// Worms: examine or discard; the description of an item above 59 comes from page 3.
		Host.press(Host.FIRE);
		assertEquals(1, g.notebookState);
		assertArrayEquals(new int[] {Host.DISCARD, Host.EXAMINE}, Host.offers());
		Host.press(Host.FIRE);
		assertEquals(3, g.menuState);
		assertEquals(90, g.examinedItem);
		assertEquals("Worms", g.itemLabels[g.examinedItem]);
		assertTrue(g.itemDescriptions[90].length() > 0);
		Host.press(Host.BACK);
		assertEquals("examine returns to the list", 1, g.menuState);
		assertEquals(0, g.notebookState);
		// Fruit: examine, eat, discard; eating takes one and raises food by 15 points.
		Host.press(Host.DOWN);
		Host.press(Host.FIRE);
		assertArrayEquals(new int[] {Host.EXAMINE, Host.USE, Host.DISCARD}, Host.offers());
		Host.press(Host.FIRE);
		assertEquals(1, Host.held(1));
		assertEquals(g.maxStat * 40 / 100, g.foodLevel, 0.01f);
		assertEquals(0, g.notebookState);
		// Up closes the popup; the stone is then discarded and leaves the list.
		Host.press(Host.DOWN);
		Host.press(Host.DOWN);
		assertEquals(2, g.inventoryCursor);
		Host.press(Host.FIRE);
		assertEquals(1, g.notebookState);
		Host.press(Host.UP);
		assertEquals(0, g.notebookState);
		Host.press(Host.FIRE);
		Host.press(Host.LEFT);
		Host.press(Host.FIRE);
		assertEquals(0, Host.held(3));
		assertEquals(2, g.inventoryEntryCount);
		Host.press(Host.BACK);
		assertEquals(0, g.menuState);
	}

	@Test
	public void toolsPopupOnlyExamines() {
		final GameCanvas g = Host.newGame();
		Host.onGameThread(() -> {
			g.toolItems[0] = 20;
			g.toolCounts[0] = 1;
			g.toolEntryCount = 1;
		});
		notebook(g);
		Host.press(Host.LEFT);
		assertEquals(5, g.notebookTab);
		Host.press(Host.FIRE);
		assertEquals(1, g.notebookState);
		assertArrayEquals(new int[] {Host.EXAMINE}, Host.offers());
		Host.press(Host.FIRE);
		assertEquals(3, g.menuState);
		assertEquals(20, g.examinedItem);
		Host.press(Host.CONFIRM);
		assertEquals("back on the tools tab", 1, g.menuState);
		assertEquals(5, g.notebookTab);
		assertEquals(4, g.notebookState);
	}

	@Test
	public void dressingUpWearsTheChosenClothes() {
		final GameCanvas g = Host.newGame();
		Host.onGameThread(() -> {
			g.hatSlots[1] = 111;
			g.hatCount = 2;
		});
		notebook(g);
		Host.press(Host.RIGHT);
		Host.press(Host.RIGHT);
		assertEquals(3, g.notebookState);
		Host.press(Host.FIRE);
		assertTrue("edit mode", g.dressing);
		assertEquals(0, g.layerCursor);
		Host.press(Host.RIGHT);
		assertEquals("wears the palm hat", 111, g.hatSlots[g.hatIndex]);
		Host.press(Host.RIGHT);
		assertEquals("wraps to no hat", -1, g.hatSlots[g.hatIndex]);
		Host.press(Host.LEFT);
		assertEquals(111, g.hatSlots[g.hatIndex]);
		Host.press(Host.DOWN);
		assertEquals(1, g.layerCursor);
		Host.press(Host.BACK);
		assertFalse(g.dressing);
		assertEquals("tabs do not move in edit mode", 2, g.notebookTab);
		Host.press(Host.BACK);
		assertEquals(0, g.menuState);
		assertEquals(111, g.hatSlots[g.hatIndex]);
	}

	@Test
	public void mapShowsThePlayersSectorAndItsArrowsMoveTheWindow() {
		final GameCanvas g = Host.newGame();
		// The east beach at column 60 lies in the middle column of the 3 x 3 sectors of 60 cells.
		Host.stand(60, 140, Host.LEFT);
		notebookHere(g);
		Host.press(Host.LEFT);
		Host.press(Host.LEFT);
		Host.press(Host.LEFT);
		assertEquals(3, g.notebookTab);
		assertEquals("sectors 1-9 row by row", 8, g.mapSector);
		assertEquals("the window holds the player's column", 60, g.mapViewX);
		assertEquals(120, g.mapViewY);
		Host.press(Host.FIRE);
		assertTrue(g.mapBrowsing);
		Host.press(Host.RIGHT);
		Host.press(Host.RIGHT);
		assertEquals("no sector east of 9", 9, g.mapSector);
		assertEquals(120, g.mapViewX);
		Host.press(Host.UP);
		assertEquals(6, g.mapSector);
		assertEquals(60, g.mapViewY);
		Host.press(Host.BACK);
		assertFalse(g.mapBrowsing);
		assertEquals(1, g.menuState);
		Host.press(Host.BACK);
		assertEquals(0, g.menuState);
	}

	@Test
	public void notebookByTouch() {
		final GameCanvas g = Host.newGame();
		Host.give(1, 1);
		Host.give(3, 1);
		notebook(g);
		// The arrows at the top corners change the tab.
		Host.tap(230, 28);
		assertEquals(1, g.notebookTab);
		Host.tap(10, 28);
		assertEquals(0, g.notebookTab);
		// A tap on the second row selects it and opens its popup; a tap on an icon runs it.
		Host.tap(120, 56 + g.rowHeight + 4);
		assertEquals(1, g.inventoryCursor);
		assertEquals(1, g.notebookState);
		assertArrayEquals(new int[] {Host.DISCARD, Host.EXAMINE}, Host.offers());
		Host.tap(Host.PAD_X + 13, g.bottomY - 10);
		assertEquals(3, g.menuState);
		assertEquals(3, g.examinedItem);
		Host.tap(120, 200);
		assertEquals(1, g.menuState);
		// The right soft key closes the notebook.
		Host.tap(230, 312);
		assertEquals(0, g.menuState);
	}
}
