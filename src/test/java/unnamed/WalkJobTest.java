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
		final int home = 156 * 180 + 24;
		assertEquals("the snake starts at its home", 49, g.tileFlags[home]);
		// Within its range the snake leaves its home for the player and its code goes with it.
		Host.stand(24, 152, Host.DOWN);
		Host.waitFor(() -> g.tileFlags[home] != 49);
		int found = 0;
		for (int cell = 0; cell < 32400; cell++) {
			if (g.tileFlags[cell] == 49) {
				found++;
				assertTrue("towards the player", cell / 180 < 156);
			}
		}
		assertEquals(1, found);
	}
}
