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
}
