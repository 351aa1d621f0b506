/*
 * Drives crafting through Host as a player would. Each test starts a new game, stands the player
 * at a spot and fills the inventory with Host.give. It opens the craft list with the CRAFT icon,
 * reaches a recipe with openRecipe and compares its drawn rows as slash-joined text. FIRE on the
 * recipe crafts only when every material and tool is held. The tests then check the menuState and
 * notebook tab that follow, the counts left and, for the axe, the tool bytes of the autosave read
 * by savedTools.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * Crafting (the craft list, the recipe, the result in its list, the autosave), the fire list at
 * the fireplace, and the escape by boat with its victory screen.
 */
public class CraftJobsTest {

	/** In the craft list (menuState 5), moves the cursor to the item and opens its recipe. */
	static void openRecipe(final int item) {
		final GameCanvas g = Host.game();
		// The list is built by the first paint of menuState 5, which clears craftListsDirty.
		Host.waitFor(() -> g.menuState == 5 && !g.craftListsDirty);
		// A one-element array lets the lambda run on the game thread hand the row index back; it
		// stays -1 when no row matches.
		final int[] at = {-1};
		Host.onGameThread(() -> {
			// The list is read on the game thread, between frames, because the fireplace switches
			// it between the cooking and crafting arrays. Names are compared by reference, so only
			// the item's own label object matches, and the last match wins.
			for (int i = 0; i < (g.atFireplace ? g.cookingCount : g.craftingCount); i++) {
				if ((g.atFireplace ? g.cookingNames : g.craftingNames)[i] == g.itemLabels[item]) {
					at[0] = i;
				}
			}
		});
		assertTrue("the craft list offers " + g.itemLabels[item], at[0] >= 0);
		// DOWN only moves the cursor further down, so the cursor must start at or above the row:
		// with at[0] = 2 and the cursor at 0, two presses land on it.
		while (g.craftCursor < at[0]) {
			Host.press(Host.DOWN);
		}
		Host.press(Host.FIRE);
	}

	/** The tool ids of the saved game (SaveGameSerializer.saveGame: 8 bytes, inventory, tools). */
	static int[] savedTools() throws Exception {
		byte[] record = RecordStorage.readRecord("RobinsonSave_1", 3);
		// Byte 8 counts the inventory entries, which take two bytes each from byte 9, so the tool
		// count sits right after them: with one entry (the stone left over) it is byte 11.
		int at = 9 + 2 * record[8];
		int[] tools = new int[record[at]];
		for (int i = 0; i < tools.length; i++) {
			// Another block of tools.length bytes comes first, so the ids start at at + 1 +
			// tools.length: with one tool counted at byte 11, its id is byte 13.
			tools[i] = record[at + 1 + tools.length + i];
		}
		return tools;
	}

	@Test
	public void craftingTheStoneAxeUsesUpTheMaterialsPutsItInTheToolsAndSaves() throws Exception {
		final GameCanvas g = Host.newGame();
		Host.stand(8, 148, Host.DOWN);
		Host.onGameThread(() -> {
			try {
				// The store is removed first so that the record savedTools reads can only come
				// from the autosave of this craft.
				RecordStore.deleteRecordStore("RobinsonSave_1");
			} catch (Exception e) {
				// no save yet
			}
		});
		// The recipe takes two of the three stones, so one stone is left, and the branch and vine
		// entries are used up.
		Host.give(3, 3);
		Host.give(5, 1);
		Host.give(6, 1);
		Host.choose(Host.CRAFT);
		openRecipe(15);
		// Each row gives the needed count, two dots, then the held count in brackets; recipeLines
		// joins the rows with slashes.
		assertEquals("Materials:/Stone..2 (3)/Branch..1 (1)/Vine..1 (1)/", Host.recipeLines());
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 1);
		assertEquals("the axe is shown in the tools tab", 4, g.notebookState);
		assertTrue(Host.hasTool(15));
		assertEquals(1, Host.held(3));
		assertEquals(0, Host.held(5));
		assertEquals(0, Host.held(6));
		assertArrayEquals("the game saved itself with the axe", new int[] {15}, savedTools());

		// Back in play, the inventory still opens its popup on the stone that is left.
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 0);
		Host.choose(Host.NOTEBOOK);
		Host.waitFor(() -> g.menuState == 1);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.notebookState == 1 && g.queueLength > 0);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.notebookState == 0);
	}

	@Test
	public void theRecipeCraftsOnlyWhenEveryMaterialAndToolIsHeld() {
		final GameCanvas g = Host.newGame();
		Host.stand(8, 148, Host.DOWN);
		Host.give(3, 1);
		Host.give(6, 4);
		Host.choose(Host.CRAFT);
		openRecipe(45);
		assertEquals("Materials:/Stone..2 (1)/", Host.recipeLines());
		Host.press(Host.FIRE);
		Host.frames(3);
		// A refused craft leaves the recipe open (menuState 6) with craftedShown false and the
		// counts unchanged.
		assertEquals("one stone is not enough", 6, g.menuState);
		assertFalse(g.craftedShown);
		assertEquals(1, Host.held(3));

		Host.press(Host.BACK);
		// Back from the recipe returns to the craft list, so openRecipe can pick another row. The
		// four vines are enough, but the knife is not among the tools.
		openRecipe(83);
		assertEquals("Materials:/Vine..4 (4)//Tools:/Knife/", Host.recipeLines());
		Host.press(Host.FIRE);
		Host.frames(3);
		assertEquals("the net needs the knife", 6, g.menuState);
		assertEquals(4, Host.held(6));
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 5);
	}

	@Test
	public void aCraftedInventoryItemIsSelectedInTheInventory() {
		final GameCanvas g = Host.newGame();
		Host.stand(8, 148, Host.DOWN);
		// With one sling-stone entry already held, crafting adds one to make 2 and removes the
		// stone entry, so one entry is left and the cursor is on index 0.
		Host.give(45, 1);
		Host.give(3, 2);
		Host.choose(Host.CRAFT);
		openRecipe(45);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 1);
		assertEquals("the inventory tab", 0, g.notebookState);
		assertEquals(2, Host.held(45));
		assertEquals(0, Host.held(3));
		assertEquals(1, g.inventoryEntryCount);
		assertEquals(0, g.inventoryCursor);
		// Its popup opens on the sling stones: the used-up stones must not leave the cursor on -1.
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.notebookState == 1 && g.queueLength > 0);
		assertEquals(45, g.pickedItem);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.notebookState == 0);
	}

	@Test
	public void craftedClothesGoToTheirLayerInTheDressUp() {
		final GameCanvas g = Host.newGame();
		Host.stand(8, 148, Host.DOWN);
		// The two palm leaves are used up, and the hat goes into hatSlots after the one already
		// there, not into the inventory, which ends empty.
		Host.give(12, 2);
		Host.choose(Host.CRAFT);
		openRecipe(111);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 1);
		assertEquals("the dress-up tab", 3, g.notebookState);
		assertEquals("the palm hat joins the hats", 2, g.hatCount);
		assertEquals(111, g.hatSlots[1]);
		assertEquals(0, g.inventoryEntryCount);
	}

	@Test
	public void theFireListAtTheFireplaceShowsTheCampItemsAndExaminesThem() {
		final GameCanvas g = Host.newGame();
		// Standing at 11 / 148 facing right puts the fireplace (object 18 at column 12) in front
		// of the player, which adds FIRE_OR_RAFT to the strip.
		Host.stand(11, 148, Host.RIGHT);
		Host.give(5, 5);
		Host.give(6, 2);
		assertArrayEquals(new int[] {Host.FIRE_OR_RAFT, Host.CRAFT, Host.EXAMINE}, Host.openStrip());
		Host.press(Host.BACK);
		Host.choose(Host.CRAFT);
		openRecipe(23);
		assertTrue("the fire's craft list", g.atFireplace);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 8);
		// At the fireplace the crafted item joins the camp list (menuState 8) instead of the
		// notebook. Four of the five branches are used, so one is left.
		assertEquals("the drying rack went to the fire list", 1, g.campEntryCount);
		assertSame(g.itemLabels[23], g.campItemNames[0]);
		assertEquals(1, Host.held(5));

		// Its popup offers only examine (the discard of removeCampItem is never queued here).
		Host.press(Host.FIRE);
		// optionKind 1 is the popup of the camp list; the wait on queueLength lets a frame fill
		// its icons before they are read.
		Host.waitFor(() -> g.optionKind == 1 && g.queueLength > 0);
		assertArrayEquals(new int[] {Host.EXAMINE}, Host.offers());
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 3);
		assertEquals(23, g.examinedItem);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 8 && g.optionKind == 0);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 0);

		// The fire icon opens the same list.
		Host.choose(Host.FIRE_OR_RAFT);
		Host.waitFor(() -> g.menuState == 8);
		// objectLayer is indexed as row * 180 + column, so this is the cell right of the player.
		assertEquals("the fireplace stays", 18, g.objectLayer[148 * 180 + 12]);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 0);
	}

	@Test
	public void aCampfireLightsTheFireplaceAndOpensTheFireRecipes() {
		final GameCanvas g = Host.newGame();
		Host.stand(11, 148, Host.RIGHT);
		// The campfire takes three of the four branches and two of the three item-7 entries,
		// leaving one of each.
		Host.give(5, 4);
		Host.give(7, 3);
		Host.choose(Host.CRAFT);
		openRecipe(9);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 0);
		// Entry 17 of itemLabels now holds the very label object of the campfire, item 9.
		assertSame("the fireplace is now a campfire", g.itemLabels[9], g.itemLabels[17]);
		assertEquals(1, Host.held(5));
		assertEquals(1, Host.held(7));
		// The torch needs the campfire (items.txt: fire 9).
		Host.choose(Host.CRAFT);
		// openRecipe asserts that the torch row is listed, which needs the lit fire; Back then
		// leaves the list and returns to play without crafting.
		openRecipe(24);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 5);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 0);
	}

	@Test
	public void theBoatBuiltAtTheSlipwayWinsTheGame() {
		final GameCanvas g = Host.newGame();
		// At 6 / 140 facing left, the strip has no fire icon and CRAFT opens the boat recipe
		// directly, so recipeLines is read without openRecipe.
		Host.stand(6, 140, Host.LEFT);
		Host.give(11, 6);
		Host.give(6, 4);
		Host.give(12, 4);
		Host.give(38, 2);
		Host.giveTool(15);
		Host.giveTool(20);
		assertArrayEquals(new int[] {Host.CRAFT, Host.EXAMINE}, Host.openStrip());
		Host.press(Host.BACK);
		Host.choose(Host.CRAFT);
		String recipe = Host.recipeLines();
		assertEquals("the slipway goes straight to the boat", 19, g.recipeItem);
		assertEquals("Materials:/Log..6 (6)/Vine..4 (4)/Palm leaf..4 (4)/Driftwood..2 (2)//Tools:/Stone axe/Knife/",
				recipe);
		// The craft removes every material entry but keeps the tools. Play then moves to subState
		// 9, the victory screen, and FIRE there leads back to the main menu, subState 1.
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.boatBuilt);
		assertEquals(0, g.inventoryEntryCount);
		assertTrue("tools are kept", Host.hasTool(15) && Host.hasTool(20));
		Host.waitFor(() -> g.subState == 9);
		Host.frames(2);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.subState == 1);
	}
}
