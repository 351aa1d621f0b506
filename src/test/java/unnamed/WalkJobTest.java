package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;

import org.junit.Test;

/** Walking on the island: a held arrow turns the player, then steps; water and objects stop it. */
public class WalkJobTest {

	@Test
	public void heldArrowWalksAndStopsAtWaterAndAtObjects() {
		GameCanvas g = Host.newGame();
		assertEquals(8, g.playerCol);
		assertEquals(148, g.playerRow);
		// The fireplace stands at 12 / 148: walking right ends on the cell before it.
		Host.walk(Host.RIGHT, 6);
		assertTrue(g.facesRight);
		assertEquals(11, g.playerCol);
		assertEquals(148, g.playerRow);
		// West of the start, column 6 is shore and column 5 water.
		Host.walk(Host.LEFT, 8);
		assertTrue(g.facesLeft);
		assertEquals(6, g.playerCol);
	}

	@Test
	public void aStepCutShortByACreatureEndsOnTheOldCell() throws Exception {
		final GameCanvas g = Host.newGame();
		final int target = 148 * 180 + 9;
		final boolean[] cut = new boolean[1];
		// Between the two half steps of 8 px, a crab (code 5) steps into the target cell.
		final Display display = Display.getDisplay(g.midlet);
		display.callSerially(new Runnable() {
			public void run() {
				if (g.viewOffsetX != 0 || g.playerOffsetX != 0) {
					g.objectLayer[target] = 5;
					cut[0] = true;
				} else {
					display.callSerially(this);
				}
			}
		});
		Host.hold(Host.RIGHT);
		Host.waitFor(() -> cut[0]);
		Host.release(Host.RIGHT);
		Host.frames(4);
		Field progress = PlayerMovement.class.getDeclaredField("moveProgress");
		progress.setAccessible(true);
		final int[] state = new int[4];
		Host.onGameThread(() -> {
			try {
				state[0] = progress.getInt(g.playerMovement);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
			state[1] = g.viewOffsetX;
			state[2] = g.playerOffsetX;
			state[3] = g.playerCol;
			g.objectLayer[target] = 0;
		});
		assertArrayEquals("no progress, no offset, the old cell", new int[] {0, 0, 0, 8}, state);
	}

	@Test
	public void theIslandAnswersItsCellPredicates() {
		GameCanvas g = Host.newGame();
		OptionScreen island = g.islandMap;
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
				if (g.islandMap.isWalkable(cell, 1) && g.objectLayer[cell] == 0) {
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
		return Math.abs(at % 180 - g.playerCol) <= 1 && Math.abs(at / 180 - g.playerRow) <= 1;
	}
}
