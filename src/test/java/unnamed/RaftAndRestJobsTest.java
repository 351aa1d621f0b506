/*
 * Drives a new game through the raft and shelter jobs with the Host helper: it presses keys, taps
 * the screen and sets GameCanvas fields on the game thread, then checks objectLayer, held items,
 * menuState and stats. The raft tests turn on the cell Host.RAFT_SITE, which holds 85 for the
 * unbuilt site, 95 for the built raft and 0 while the raft carries the player. The shelter tests
 * open menuState 4 and pick choice 0 to rest or choice 1 to save and return to the main menu.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Building, boarding, sailing and leaving the raft; the shelter choice: rest, or save and quit. */
public class RaftAndRestJobsTest {

	/**
	 * Truncated integer percent of health over maxStat, so 80.4 of 100 reads as 80.
	 */
	static int healthPercent() {
		GameCanvas g = Host.game();
		return (int) (g.healthLevel * 100.0F / g.maxStat);
	}

	@Test
	public void buildingTheRaftAtTheSiteTurnsTheSiteIntoTheRaft() {
		final GameCanvas g = Host.newGame();
		Host.stand(6, 144, Host.LEFT);
		assertEquals(85, g.objectLayer[Host.RAFT_SITE]);
		Host.give(11, 4);
		Host.give(6, 5);
		Host.giveTool(15);
		Host.choose(Host.CRAFT);
		String recipe = Host.recipeLines();
		assertEquals("the raft site goes straight to the raft", 94, g.recipeItem);
		// Each material line shows the count needed, then the count held in brackets: 4 logs of 4
		// held, 4 vines of 5 held.
		assertEquals("Materials:/Log..4 (4)/Vine..4 (5)//Tools:/Stone axe/", recipe);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 0);
		assertEquals(95, g.objectLayer[Host.RAFT_SITE]);
		// Crafting spends exactly the listed materials, so one vine (5 - 4) is left, and the axe
		// is a tool that is kept.
		assertEquals(0, Host.held(11));
		assertEquals(1, Host.held(6));
		assertTrue(Host.hasTool(15));
	}

	@Test
	public void boardSailAndLeaveTheRaft() {
		final GameCanvas g = Host.newGame();
		Host.stand(6, 144, Host.LEFT);
		// Puts the built raft in place directly instead of crafting it first.
		Host.onGameThread(() -> g.objectLayer[Host.RAFT_SITE] = 95);
		assertArrayEquals(new int[] {Host.FIRE_OR_RAFT, Host.EXAMINE}, Host.openStrip());
		Host.press(Host.BACK);
		Host.choose(Host.FIRE_OR_RAFT);
		Host.waitFor(() -> g.playerCol == 5 && g.onRaft);
		assertEquals("the raft left the map with the player", 0, g.objectLayer[Host.RAFT_SITE]);

		// Sailing: water and sea, not land.
		Host.hold(Host.LEFT);
		Host.waitFor(() -> g.playerCol <= 3);
		Host.release(Host.LEFT);
		// Lets the raft come to rest before the strip is read.
		Host.frames(8);
		assertArrayEquals("no land beside: no raft icon", new int[] {Host.NOTEBOOK}, Host.openStrip());
		Host.press(Host.BACK);
		Host.hold(Host.RIGHT);
		Host.waitFor(() -> g.playerCol == 5);
		// Keeps holding right after reaching column 5, to show that the shore blocks any further
		// move.
		Host.sleep(800);
		Host.release(Host.RIGHT);
		Host.frames(8);
		assertEquals("the shore stops the raft", 5, g.playerCol);

		Host.choose(Host.FIRE_OR_RAFT);
		Host.waitFor(() -> g.playerCol == 6 && !g.onRaft);
		assertEquals(144, g.playerRow);
		assertEquals("the raft stays where the player left it", 95, g.objectLayer[Host.RAFT_SITE]);
	}

	@Test
	public void aRaftStripLeftUnchosenDoesNotBoardAtTheFireplace() {
		final GameCanvas g = Host.newGame();
		Host.stand(6, 144, Host.LEFT);
		// A raft strip opened here and then closed must leave no raft choice behind for the
		// fireplace strip below.
		Host.onGameThread(() -> g.objectLayer[Host.RAFT_SITE] = 95);
		Host.openStrip();
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 0);
		Host.stand(11, 148, Host.RIGHT);
		Host.choose(Host.FIRE_OR_RAFT);
		Host.frames(5);
		assertFalse("not on a raft", g.onRaft);
		// Cell 148 * 180 + 12 is the fireplace to the player's right; it must keep its code 18.
		assertEquals("the fireplace stays", 18, g.objectLayer[148 * 180 + 12]);
		assertEquals("the fire list", 8, g.menuState);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 0);
	}

	@Test
	public void restingByTouchGivesHealthBackAfterTenSeconds() {
		final GameCanvas g = Host.newGame();
		Host.stand(8, 148, Host.DOWN);
		// Starts at half health, so the 30 percent gained from resting gives 80.
		Host.onGameThread(() -> g.healthLevel = g.maxStat / 2);
		// The player's square opens the strip; its shelter icon; the upper half is choice 0.
		Host.tap(Host.PAD_X, Host.PAD_Y);
		// Waits until every strip slot is shown, so the shelter icon sits where Host.iconX puts
		// it.
		Host.waitFor(() -> g.menuState == 2 && g.queueLength > 0 && g.shownSlots == g.queueLength);
		Host.tap(Host.iconX(Host.SHELTER), g.bottomY - 10);
		Host.waitFor(() -> g.menuState == 4);
		Host.tap(120, 100);
		Host.waitFor(() -> g.resting);
		long asleep = System.currentTimeMillis();
		assertEquals(0, g.menuState);

		// Asleep: no walking, no strip.
		Host.walk(Host.RIGHT, 2);
		Host.press(Host.FIRE);
		assertEquals(8, g.playerCol);
		assertEquals(0, g.menuState);
		Host.waitFor(() -> !g.resting);
		// Just over nine seconds, a margin below the ten-second rest for timer slack.
		assertTrue(System.currentTimeMillis() - asleep > 9000);
		assertEquals("50 + 30 percent", 80, healthPercent());
	}

	@Test
	public void aCreatureWakesTheRestingPlayer() {
		final GameCanvas g = Host.newGame();
		Host.stand(8, 148, Host.DOWN);
		// The snake (code 49) wanders around its home 24 / 156; held where it is, it still bites.
		final int[] snake = new int[1];
		final int[] beside = new int[1];
		Host.onGameThread(() -> {
			// Of the four neighbours in this order, the last one that is empty and dry wins; pin
			// keeps the snake from wandering off it.
			snake[0] = Host.cellOf(49);
			for (int step : new int[] {-1, 1, -180, 180}) {
				if (g.objectLayer[snake[0] + step] == 0 && g.islandMap.isDryLand(snake[0] + step)) {
					beside[0] = snake[0] + step;
				}
			}
			Host.pin(snake[0]);
		});
		assertTrue(beside[0] > 0);
		// Facing away from the snake, as a creature in front takes the place of the shelter icon.
		int away = beside[0] - snake[0];
		// A step of -1 means the player stands left of the snake, so facing left faces away from
		// it.
		Host.stand(beside[0] % 180, beside[0] / 180,
				away == -1 ? Host.LEFT : away == 1 ? Host.RIGHT : away == -180 ? Host.UP : Host.DOWN);
		final int before = healthPercent();
		Host.choose(Host.SHELTER);
		Host.waitFor(() -> g.menuState == 4);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.resting);
		long asleep = System.currentTimeMillis();
		Host.waitFor(() -> !g.resting);
		assertTrue("woken before the ten seconds", System.currentTimeMillis() - asleep < 8000);
		assertTrue("bitten", healthPercent() < before);
	}

	@Test
	public void theSheltersSecondChoiceSavesAndReturnsToTheMainMenu() throws Exception {
		final GameCanvas g = Host.newGame();
		Host.stand(12, 145, Host.UP);
		Host.choose(Host.SHELTER);
		Host.waitFor(() -> g.menuState == 4);
		Host.press(Host.DOWN);
		assertEquals(1, g.restChoice);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.subState == 1);
		assertTrue(g.saveExists);
		assertEquals("Continue is offered", 0, g.mainMenuCursor);
		// Record 3 holds the column in byte 6; the row in byte 7 is masked with 255 because 145 is
		// read back as the signed byte -111.
		byte[] record = RecordStorage.readRecord("RobinsonSave_1", 3);
		assertEquals(12, record[6]);
		assertEquals(145, record[7] & 255);
	}
}
