package unnamed;

import static org.junit.Assert.*;
import static unnamed.CraftJobsTest.*;

import org.junit.Test;

/** Building, boarding, sailing and leaving the raft; the shelter choice: rest, or save and quit. */
public class RaftAndRestJobsTest {

	static final int SITE = 144 * 180 + 5;

	static int healthPercent() {
		GameCanvas g = Host.game();
		return (int) (g.layoutW * 100.0F / g.layoutH);
	}

	@Test
	public void buildingTheRaftAtTheSiteTurnsTheSiteIntoTheRaft() {
		final GameCanvas g = start(6, 144, Host.LEFT);
		assertEquals(85, g.tileFlags[SITE]);
		Host.give(11, 4);
		Host.give(6, 5);
		giveTool(15);
		choose(CRAFT);
		String recipe = recipeLines();
		assertEquals("the raft site goes straight to the raft", 94, g.comboCount);
		assertEquals("Materials:/Log..4 (4)/Vine..4 (5)//Tools:/Stone axe/", recipe);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 0);
		assertEquals(95, g.tileFlags[SITE]);
		assertEquals(0, Host.held(11));
		assertEquals(1, Host.held(6));
		assertTrue(hasTool(15));
	}

	@Test
	public void boardSailAndLeaveTheRaft() {
		final GameCanvas g = start(6, 144, Host.LEFT);
		Host.onGameThread(() -> g.tileFlags[SITE] = 95);
		assertArrayEquals(new int[] {FIRE_OR_RAFT, EXAMINE}, openStrip());
		Host.press(Host.BACK);
		choose(FIRE_OR_RAFT);
		Host.waitFor(() -> g.playerCombo == 5 && g.keyA);
		assertEquals("the raft left the map with the player", 0, g.tileFlags[SITE]);

		// Sailing: water and sea, not land.
		Host.hold(Host.LEFT);
		Host.waitFor(() -> g.playerCombo <= 3);
		Host.release(Host.LEFT);
		Host.frames(8);
		assertArrayEquals("no land beside: no raft icon", new int[] {NOTEBOOK}, openStrip());
		Host.press(Host.BACK);
		Host.hold(Host.RIGHT);
		Host.waitFor(() -> g.playerCombo == 5);
		Host.sleep(800);
		Host.release(Host.RIGHT);
		Host.frames(8);
		assertEquals("the shore stops the raft", 5, g.playerCombo);

		choose(FIRE_OR_RAFT);
		Host.waitFor(() -> g.playerCombo == 6 && !g.keyA);
		assertEquals(144, g.playerShots);
		assertEquals("the raft stays where the player left it", 95, g.tileFlags[SITE]);
	}

	@Test
	public void aRaftStripLeftUnchosenDoesNotBoardAtTheFireplace() {
		final GameCanvas g = start(6, 144, Host.LEFT);
		Host.onGameThread(() -> g.tileFlags[SITE] = 95);
		openStrip();
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 0);
		Host.place(11, 148);
		Host.onGameThread(() -> {
			g.keyE = false;
			g.keyF = true;
		});
		choose(FIRE_OR_RAFT);
		Host.frames(5);
		assertFalse("not on a raft", g.keyA);
		assertEquals("the fireplace stays", 18, g.tileFlags[148 * 180 + 12]);
		assertEquals("the fire list", 8, g.menuState);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 0);
	}

	@Test
	public void restingByTouchGivesHealthBackAfterTenSeconds() {
		final GameCanvas g = start(8, 148, Host.DOWN);
		Host.onGameThread(() -> g.layoutW = g.layoutH / 2);
		// The player's square opens the strip; its shelter icon; the upper half is choice 0.
		Host.tap((g.scrollY / 2 + 1) * g.scrollStep - g.scrollStep / 2, (g.cameraX / 2 + 1) * g.scrollStep + g.scrollStep / 2);
		Host.waitFor(() -> g.menuState == 2 && g.queueLength > 0 && g.enemyKills == g.queueLength);
		final int at = indexOf(icons(), SHELTER);
		final int[] xy = new int[2];
		Host.onGameThread(() -> {
			int width = g.queueLength * 20 + (g.queueLength - 1) * 6;
			xy[0] = 120 - width / 2 + at * 26 + 10 - 26 * (g.queueCursor - g.enemyKills / 2);
			xy[1] = g.bottomY - 10;
		});
		Host.tap(xy[0], xy[1]);
		Host.waitFor(() -> g.menuState == 4);
		Host.tap(120, 100);
		Host.waitFor(() -> g.keyB);
		long asleep = System.currentTimeMillis();
		assertEquals(0, g.menuState);

		// Asleep: no walking, no strip.
		Host.walk(Host.RIGHT, 2);
		Host.press(Host.FIRE);
		assertEquals(8, g.playerCombo);
		assertEquals(0, g.menuState);
		Host.waitFor(() -> !g.keyB);
		assertTrue(System.currentTimeMillis() - asleep > 9000);
		assertEquals("50 + 30 percent", 80, healthPercent());
	}

	@Test
	public void aCreatureWakesTheRestingPlayer() {
		final GameCanvas g = start(8, 148, Host.DOWN);
		// The snake (code 49) wanders around its home 24 / 156.
		final int[] snake = new int[1];
		final int[] beside = new int[1];
		Host.onGameThread(() -> {
			for (int cell = 140 * 180; cell < 170 * 180; cell++) {
				if (g.tileFlags[cell] == 49) {
					snake[0] = cell;
				}
			}
			for (int step : new int[] {-1, 1, -180, 180}) {
				if (g.tileFlags[snake[0] + step] == 0 && g.pageOptions.canSelect(snake[0] + step)) {
					beside[0] = snake[0] + step;
				}
			}
		});
		assertTrue(beside[0] > 0);
		Host.place(beside[0] % 180, beside[0] / 180);
		// Facing away from the snake, as a creature in front takes the place of the shelter icon.
		Host.onGameThread(() -> {
			g.keyE = beside[0] - snake[0] == -1;
			g.keyF = beside[0] - snake[0] == 1;
			g.keyC = beside[0] - snake[0] == -180;
			g.keyD = beside[0] - snake[0] == 180;
		});
		final int before = healthPercent();
		choose(SHELTER);
		Host.waitFor(() -> g.menuState == 4);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.keyB);
		long asleep = System.currentTimeMillis();
		Host.waitFor(() -> !g.keyB);
		assertTrue("woken before the ten seconds", System.currentTimeMillis() - asleep < 8000);
		assertTrue("bitten", healthPercent() < before);
	}

	@Test
	public void theSheltersSecondChoiceSavesAndReturnsToTheMainMenu() throws Exception {
		final GameCanvas g = start(12, 145, Host.UP);
		choose(SHELTER);
		Host.waitFor(() -> g.menuState == 4);
		Host.press(Host.DOWN);
		assertEquals(1, g.menuChoice);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.subState == 1);
		assertTrue(g.saveExists);
		assertEquals("Continue is offered", 0, g.firstRun);
		byte[] record = RecordStorage.readRecord("RobinsonSave_1", 3);
		assertEquals(12, record[6]);
		assertEquals(145, record[7] & 255);
	}
}
