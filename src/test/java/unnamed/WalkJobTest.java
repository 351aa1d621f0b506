package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** Walking on the island: a held arrow turns the player, then steps; water and objects stop it. */
public class WalkJobTest {

	@Test
	public void heldArrowWalksAndStopsAtWaterAndAtObjects() {
		GameCanvas g = Host.newGame();
		assertEquals(8, g.playerCombo);
		assertEquals(148, g.playerShots);
		// The fireplace stands at 12 / 148: walking right ends on the cell before it.
		Host.walk(Host.RIGHT, 6);
		assertTrue(g.keyF);
		assertEquals(11, g.playerCombo);
		assertEquals(148, g.playerShots);
		// West of the start, column 6 is shore and column 5 water.
		Host.walk(Host.LEFT, 8);
		assertTrue(g.keyE);
		assertEquals(6, g.playerCombo);
	}

	@Test
	public void theIslandAnswersItsCellPredicates() {
		GameCanvas g = Host.newGame();
		OptionScreen island = g.pageOptions;
		assertTrue("land at the start", island.isWalkable(148 * 180 + 8, 1));
		assertFalse("sea", island.isWalkable(148 * 180 + 1, 0));
		assertTrue("the raft sails on the sea", island.isSailable(148 * 180 + 1, 0));
		assertFalse("the fireplace occupies its cell", island.isObjectFree(148 * 180 + 12, 1));
		assertTrue(island.isObjectFree(148 * 180 + 10, 1));
	}

	@Test
	public void creaturesOfTheIslandMoveAndChaseThePlayer() {
		final GameCanvas g = Host.newGame();
		// The snake (code 49) wanders about its home. A player two cells from it is chased: the
		// snake comes next to the player and stays there, its code going with it.
		Host.onGameThread(() -> {
			int at = Host.cellOf(49);
			int[] steps = {2, -2, 360, -360};
			for (int i = 0; i < steps.length; i++) {
				int cell = at + steps[i];
				if (g.pageOptions.isWalkable(cell, 1) && g.tileFlags[cell] == 0) {
					Host.put(cell % 180, cell / 180);
					return;
				}
			}
			fail("no free land two cells from the snake");
		});
		Host.waitFor(() -> nextToPlayer(g));
		Host.frames(20);
		final boolean[] near = new boolean[1];
		Host.onGameThread(() -> near[0] = nextToPlayer(g));
		assertTrue("the snake stays by the player", near[0]);
	}

	private static boolean nextToPlayer(GameCanvas g) {
		int at = Host.cellOf(49);
		return Math.abs(at % 180 - g.playerCombo) <= 1 && Math.abs(at / 180 - g.playerShots) <= 1;
	}
}
