package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * Crafting (the craft list, the recipe, the result in its list, the autosave), the fire list at
 * the fireplace, and the escape by boat with its victory screen.
 */
public class CraftJobsTest {

	static final int CRAFT = 655391, NOTEBOOK = 655389, SHELTER = 655386, EXAMINE = 655388, FIRE_OR_RAFT = 655392;

	/** A new game with the player on the cell, facing the direction (LEFT, RIGHT, UP or DOWN). */
	static GameCanvas start(int col, int row, final int facing) {
		final GameCanvas g = Host.game();
		// As Host.newGame, with waits that hold on a busy machine: presses that fall into one
		// frame count once, and the start transition takes 51 frames.
		for (int i = 0; i < 8 && g.screenState == 0 && g.subState != 1; i++) {
			Host.press(Host.BACK);
			Host.frames(3);
		}
		// Before its first frame the game also reads screenState 0: wait for the loaded names.
		awaitLong(() -> g.screenState == 2 || g.screenState == 0 && g.enemyNames[1] != null);
		Host.mainMenu();
		while (g.firstRun != 1) {
			Host.press(g.firstRun < 1 ? Host.DOWN : Host.UP);
		}
		Host.press(Host.FIRE);
		awaitLong(() -> g.subState == 11 || g.subState == 6);
		if (g.subState == 11) {
			Host.press(Host.CONFIRM);
		}
		awaitLong(() -> g.subState == 6 && g.pageHud.transitionStep == -2);
		clearOfTideNotices(g);
		Host.place(col, row);
		Host.onGameThread(() -> {
			g.keyE = facing == Host.LEFT;
			g.keyF = facing == Host.RIGHT;
			g.keyC = facing == Host.UP;
			g.keyD = facing == Host.DOWN;
		});
		return g;
	}

	/** Host.waitFor, three times as long. */
	static void awaitLong(java.util.function.BooleanSupplier condition) {
		for (int i = 0; ; i++) {
			try {
				Host.waitFor(condition);
				return;
			} catch (AssertionError e) {
				if (i == 2) {
					throw e;
				}
			}
		}
	}

	/**
	 * The tide notices come when the clock reaches the minutes 5 and 0 of every six
	 * (GameCanvas.paintFrame) and take the next key. The clock is read now (formatTime reads it
	 * once timeoutMs reaches a minute), so it does not turn during the test; a notice it brings
	 * now is sent away.
	 */
	static void clearOfTideNotices(final GameCanvas g) {
		Host.onGameThread(() -> g.timeoutMs = 60000L);
		Host.waitFor(() -> g.timeoutMs < 60000L);
		Host.frames(3);
		if (g.menuState == 10) {
			Host.press(Host.FIRE);
			Host.waitFor(() -> g.menuState != 10);
		}
	}

	/** Gives a tool (tools list: spriteFlagBytes with counts in spriteX). */
	static void giveTool(final int item) {
		final GameCanvas g = Host.game();
		Host.onGameThread(() -> {
			g.spriteFlagBytes[g.nameCount] = (byte) item;
			g.spriteX[g.nameCount] = 1;
			g.nameCount++;
		});
	}

	static boolean hasTool(int item) {
		GameCanvas g = Host.game();
		for (int i = 0; i < g.nameCount; i++) {
			if (g.spriteFlagBytes[i] == item) {
				return true;
			}
		}
		return false;
	}

	/** FIRE opens the action strip; its icons as the game offers them. */
	static int[] openStrip() {
		final GameCanvas g = Host.game();
		Host.press(Host.FIRE);
		// The strip is built by processKeys and sized by the next paint (updateSelection).
		Host.waitFor(() -> g.menuState == 2 && g.queueLength > 0 && g.enemyKills == g.queueLength);
		return icons();
	}

	/** The icons of the strip, read between two frames (processKeys builds it anew each frame). */
	static int[] icons() {
		final GameCanvas g = Host.game();
		final int[][] icons = new int[1][];
		Host.onGameThread(() -> icons[0] = java.util.Arrays.copyOf(g.waveSizes, g.queueLength));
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

	/** Opens the strip, moves to the icon with LEFT / RIGHT and runs it with FIRE. */
	static void choose(int icon) {
		final GameCanvas g = Host.game();
		int at = indexOf(openStrip(), icon);
		assertTrue("the strip offers " + icon, at >= 0);
		while (g.queueCursor != at) {
			Host.press(g.queueCursor < at ? Host.RIGHT : Host.LEFT);
		}
		Host.press(Host.FIRE);
	}

	/** In the craft list (menuState 5), moves the cursor to the item and opens its recipe. */
	static void openRecipe(final int item) {
		final GameCanvas g = Host.game();
		// The list is built by the first paint of menuState 5, which clears inShop.
		Host.waitFor(() -> g.menuState == 5 && !g.inShop);
		final int[] at = {-1};
		Host.onGameThread(() -> {
			for (int i = 0; i < (g.hardMode ? g.hintCount : g.messageCount); i++) {
				if ((g.hardMode ? g.hintNames : g.messageNames)[i] == g.enemyNames[item]) {
					at[0] = i;
				}
			}
		});
		assertTrue("the craft list offers " + g.enemyNames[item], at[0] >= 0);
		while (g.cursorC < at[0]) {
			Host.press(Host.DOWN);
		}
		Host.press(Host.FIRE);
	}

	/** The recipe (menuState 6) as drawn: materials with need and held count, then the tools. */
	static String recipeLines() {
		final GameCanvas g = Host.game();
		Host.waitFor(() -> g.menuState == 6);
		final StringBuffer lines = new StringBuffer();
		Host.waitFor(() -> {
			Host.onGameThread(() -> {
				lines.setLength(0);
				for (int i = 0; i < g.spriteCount; i++) {
					lines.append(g.stageNames[i]).append('/');
				}
			});
			return lines.length() > 0;
		});
		return lines.toString();
	}

	/** The tool ids of the saved game (SaveGameSerializer.saveGame: 8 bytes, inventory, tools). */
	static int[] savedTools() throws Exception {
		byte[] record = RecordStorage.readRecord("RobinsonSave_1", 3);
		int at = 9 + 2 * record[8];
		int[] tools = new int[record[at]];
		for (int i = 0; i < tools.length; i++) {
			tools[i] = record[at + 1 + tools.length + i];
		}
		return tools;
	}

	@Test
	public void craftingTheStoneAxeUsesUpTheMaterialsPutsItInTheToolsAndSaves() throws Exception {
		final GameCanvas g = start(8, 148, Host.DOWN);
		Host.onGameThread(() -> {
			try {
				RecordStore.deleteRecordStore("RobinsonSave_1");
			} catch (Exception e) {
				// no save yet
			}
		});
		Host.give(3, 3);
		Host.give(5, 1);
		Host.give(6, 1);
		choose(CRAFT);
		openRecipe(15);
		assertEquals("Materials:/Stone..2 (3)/Branch..1 (1)/Vine..1 (1)/", recipeLines());
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 1);
		assertEquals("the axe is shown in the tools tab", 4, g.actionState);
		assertTrue(hasTool(15));
		assertEquals(1, Host.held(3));
		assertEquals(0, Host.held(5));
		assertEquals(0, Host.held(6));
		assertArrayEquals("the game saved itself with the axe", new int[] {15}, savedTools());

		// Back in play, the inventory still opens its popup on the stone that is left.
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 0);
		choose(NOTEBOOK);
		Host.waitFor(() -> g.menuState == 1);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.actionState == 1 && g.queueLength > 0);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.actionState == 0);
	}

	@Test
	public void theRecipeCraftsOnlyWhenEveryMaterialAndToolIsHeld() {
		final GameCanvas g = start(8, 148, Host.DOWN);
		Host.give(3, 1);
		Host.give(6, 4);
		choose(CRAFT);
		openRecipe(45);
		assertEquals("Materials:/Stone..2 (1)/", recipeLines());
		Host.press(Host.FIRE);
		Host.frames(3);
		assertEquals("one stone is not enough", 6, g.menuState);
		assertFalse(g.scoreShown);
		assertEquals(1, Host.held(3));

		Host.press(Host.BACK);
		openRecipe(83);
		assertEquals("Materials:/Vine..4 (4)//Tools:/Knife/", recipeLines());
		Host.press(Host.FIRE);
		Host.frames(3);
		assertEquals("the net needs the knife", 6, g.menuState);
		assertEquals(4, Host.held(6));
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 5);
	}

	@Test
	public void aCraftedInventoryItemIsSelectedInTheInventory() {
		final GameCanvas g = start(8, 148, Host.DOWN);
		Host.give(45, 1);
		Host.give(3, 2);
		choose(CRAFT);
		openRecipe(45);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 1);
		assertEquals("the inventory tab", 0, g.actionState);
		assertEquals(2, Host.held(45));
		assertEquals(0, Host.held(3));
		assertEquals(1, g.itemCount);
		assertEquals(0, g.cursorA);
		// Its popup opens on the sling stones: the used-up stones must not leave the cursor on -1.
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.actionState == 1 && g.queueLength > 0);
		assertEquals(45, g.pickedItem);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.actionState == 0);
	}

	@Test
	public void craftedClothesGoToTheirLayerInTheDressUp() {
		final GameCanvas g = start(8, 148, Host.DOWN);
		Host.give(12, 2);
		choose(CRAFT);
		openRecipe(111);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 1);
		assertEquals("the dress-up tab", 3, g.actionState);
		assertEquals("the palm hat joins the hats", 2, g.hatCount);
		assertEquals(111, g.scoreSlots[1]);
		assertEquals(0, g.itemCount);
	}

	@Test
	public void theFireListAtTheFireplaceShowsTheCampItemsAndExaminesThem() {
		final GameCanvas g = start(11, 148, Host.RIGHT);
		Host.give(5, 5);
		Host.give(6, 2);
		assertArrayEquals(new int[] {FIRE_OR_RAFT, CRAFT, EXAMINE}, openStrip());
		Host.press(Host.BACK);
		choose(CRAFT);
		openRecipe(23);
		assertTrue("the fire's craft list", g.hardMode);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 8);
		assertEquals("the drying rack went to the fire list", 1, g.imageCount);
		assertSame(g.enemyNames[23], g.itemNames[0]);
		assertEquals(1, Host.held(5));

		// Its popup offers only examine (the discard of removeWornItem is never queued here).
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.optionKind == 1 && g.queueLength > 0);
		assertArrayEquals(new int[] {EXAMINE}, icons());
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 3);
		assertEquals(23, g.lastShot);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 8 && g.optionKind == 0);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 0);

		// The fire icon opens the same list.
		choose(FIRE_OR_RAFT);
		Host.waitFor(() -> g.menuState == 8);
		assertEquals("the fireplace stays", 18, g.tileFlags[148 * 180 + 12]);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 0);
	}

	@Test
	public void aCampfireLightsTheFireplaceAndOpensTheFireRecipes() {
		final GameCanvas g = start(11, 148, Host.RIGHT);
		Host.give(5, 4);
		Host.give(7, 3);
		choose(CRAFT);
		openRecipe(9);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 0);
		assertSame("the fireplace is now a campfire", g.enemyNames[9], g.enemyNames[17]);
		assertEquals(1, Host.held(5));
		assertEquals(1, Host.held(7));
		// The torch needs the campfire (items.txt: fire 9).
		choose(CRAFT);
		openRecipe(24);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 5);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 0);
	}

	@Test
	public void theBoatBuiltAtTheSlipwayWinsTheGame() {
		final GameCanvas g = start(6, 140, Host.LEFT);
		Host.give(11, 6);
		Host.give(6, 4);
		Host.give(12, 4);
		Host.give(38, 2);
		giveTool(15);
		giveTool(20);
		assertArrayEquals(new int[] {CRAFT, EXAMINE}, openStrip());
		Host.press(Host.BACK);
		choose(CRAFT);
		String recipe = recipeLines();
		assertEquals("the slipway goes straight to the boat", 19, g.comboCount);
		assertEquals("Materials:/Log..6 (6)/Vine..4 (4)/Palm leaf..4 (4)/Driftwood..2 (2)//Tools:/Stone axe/Knife/",
				recipe);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.showScore);
		assertEquals(0, g.itemCount);
		assertTrue("tools are kept", hasTool(15) && hasTool(20));
		Host.waitFor(() -> g.subState == 9);
		Host.frames(2);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.subState == 1);
	}
}
