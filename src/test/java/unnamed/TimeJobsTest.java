package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The jobs of the real-time clock: tides and their notices, the clock and day counter on the
 * status tab, stats falling every minute, death and game over. The minute is set in the game's
 * own clock state; the game's per-frame code does the rest.
 */
public class TimeJobsTest {

	/**
	 * The clock at minute m, with the next reading of the real clock an hour away; returns when
	 * the game has run two frames with it.
	 */
	private static void minute(final GameCanvas g, final int m) {
		Host.onGameThread(() -> {
			g.clockMinute = m;
			g.clockRefreshTime = -3600000L;
		});
		Host.frames(2);
	}

	/**
	 * A new game at minute 1 of a stopped clock, with no tide notice showing and none pending.
	 * The game may have begun at a real minute 5, 11, ...: minute 0 ends that phase with its
	 * second notice.
	 */
	private static GameCanvas play() {
		final GameCanvas g = Host.newGame();
		minute(g, 0);
		for (int i = 0; i < 2; i++) {
			if (g.menuState == 10) {
				Host.press(Host.FIRE);
				Host.waitFor(() -> g.menuState == 0);
				Host.frames(2);
			}
		}
		Host.onGameThread(() -> g.decayReset = true);
		minute(g, 1);
		Host.waitFor(() -> g.menuState == 0);
		return g;
	}

	/** A key dismisses the tide notice showing. */
	private static void dismiss(final GameCanvas g) {
		Host.waitFor(() -> g.menuState == 10);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 0);
	}

	@Test
	public void tideNoticesComeAtTheMinutesAndTheTideFloodsTheStrip() {
		final GameCanvas g = play();
		// A whole tide: minute 5 warns (text 81), minute 6 turns it high (text 82), minute 11
		// and 12 turn it low again.
		minute(g, 5);
		Host.waitFor(() -> g.menuState == 10);
		assertTrue("the first notice, text 81", g.tideWarningShown);
		long shown = System.currentTimeMillis();
		Host.waitFor(() -> g.menuState == 0);
		assertTrue("it goes after 4 s", System.currentTimeMillis() - shown > 3500);
		minute(g, 6);
		Host.waitFor(() -> g.menuState == 10);
		assertTrue("the second notice, text 82", g.tideTurnedShown);
		assertTrue(g.highTide);
		assertEquals("the tidal strip is flood water", 5, g.terrainLayer[162 * 180 + 22]);
		// A key dismisses it.
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.menuState == 0);
		minute(g, 11);
		Host.waitFor(() -> g.menuState == 10);
		// The left soft key area dismisses a notice too.
		Host.tap(20, 310);
		Host.waitFor(() -> g.menuState == 0);
		minute(g, 12);
		dismiss(g);
		assertFalse(g.highTide);
		assertEquals("at low tide the strip is shore", 4, g.terrainLayer[162 * 180 + 22]);

		// A stone taken, and the player left on the strip.
		Host.place(10, 147);
		Host.hold(Host.UP);
		Host.waitFor(() -> g.facesUp);
		Host.release(Host.UP);
		Host.choose(Host.TAKE);
		Host.waitFor(() -> g.menuState == 0);
		assertEquals(1, Host.held(3));
		assertEquals(0, g.objectLayer[146 * 180 + 10]);
		Host.place(12, 162);

		minute(g, 17);
		dismiss(g);
		minute(g, 18);
		dismiss(g);
		assertTrue(g.highTide);
		assertEquals("the player is moved off the flood to the shore", 161, g.playerRow);
		assertEquals(4, g.terrainLayer[g.playerRow * 180 + g.playerCol]);
		assertEquals("the stone is back", 3 + 1, g.objectLayer[146 * 180 + 10]);
	}

	/** The time of day as the game shows it: UTC plus one hour, or two with daylight saving. */
	private static String clock(long millis, boolean summer) {
		long minutes = millis / 60000 + (summer ? 120 : 60);
		return minutes / 60 % 24 + ":" + (minutes % 60 < 10 ? "0" : "") + minutes % 60;
	}

	/** The shown time is the wall clock's between the two instants. */
	private static void assertClock(GameCanvas g, long before, long after) {
		String shown = g.clockText.toString();
		assertTrue(shown, shown.equals(clock(before, g.daylightSavingOn)) || shown.equals(clock(after, g.daylightSavingOn)));
	}

	@Test
	public void clockAndDayCounterShowOnTheStatusTab() {
		final GameCanvas g = play();
		Host.place(58, 140);
		// Saved on its first day, two days ago; then the application starts again, which sets
		// the latch for a new game, and continues the save: day 3, the stats 30 % lower.
		Host.onGameThread(() -> {
			g.firstDay -= 2;
			g.foodLevel = g.waterLevel = g.healthLevel = 50;
		});
		Host.saveAndQuit();
		Host.onGameThread(() -> g.recordFirstDay = true);
		long before = System.currentTimeMillis();
		Host.continueGame();
		assertClock(g, before, System.currentTimeMillis());
		if (g.menuState == 10) {
			Host.press(Host.FIRE);
			Host.waitFor(() -> g.menuState == 0);
		}
		assertEquals("day 3", 3, g.dayNumber);
		float loss = g.maxStat * 0.3f;
		assertEquals(50 - loss, g.foodLevel, 0.01f);
		assertEquals(50 - loss, g.waterLevel, 0.01f);
		assertEquals(50 - loss, g.healthLevel, 0.01f);
		// The minute's reading shows the same clock.
		final long again = System.currentTimeMillis();
		Host.stopClock();
		assertClock(g, again, System.currentTimeMillis());

		// The notebook, then its status tab (tab 4, two to the left of tab 0).
		Host.place(58, 140);
		Host.choose(Host.NOTEBOOK);
		Host.waitFor(() -> g.menuState == 1);
		Host.press(Host.LEFT);
		Host.waitFor(() -> g.notebookTab == 5);
		Host.press(Host.LEFT);
		Host.waitFor(() -> g.notebookTab == 4 && g.notebookState == 6);
		Host.frames(2);
		boolean low = g.clockMinute % 12 < 6;
		assertEquals(g.textTable.getPageText(low ? 106 : 107).toString(), g.menuRenderer.tideText);
		assertEquals("minutes to the next tide", 6 - g.clockMinute % 6, g.menuRenderer.minutesToTide);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.menuState == 0);

		// A new game over it is on day 1 as soon as it is entered, before any minute's reading.
		Host.saveAndQuit();
		Host.startNewGame();
		assertEquals("a new game's day 1", 1, g.dayNumber);
	}

	@Test
	public void statsFallEachMinuteAlsoAfterTheHourUntilThirstEndsTheGame() {
		final GameCanvas g = play();
		Host.place(58, 140);
		Host.onGameThread(() -> g.foodLevel = g.waterLevel = g.healthLevel = 50);
		minute(g, 2);
		Host.waitFor(() -> g.foodLevel < 50);
		float full = g.maxStat;
		assertEquals("food -10 %", 50 - full * 0.10f, g.foodLevel, 0.01f);
		assertEquals("water -14 %", 50 - full * 0.14f, g.waterLevel, 0.01f);
		assertEquals("health -4 %", 50 - full * 0.04f, g.healthLevel, 0.01f);
		assertEquals(6, g.subState);

		// The clock turns from minute 59 to 0; the minute after that takes its share again.
		minute(g, 59);
		minute(g, 0);
		Host.onGameThread(() -> g.waterLevel = 5);
		minute(g, 1);
		Host.waitFor(() -> g.subState == 8);
		assertEquals(0f, g.waterLevel, 0f);
		assertFalse("text 96: neither killed nor poisoned", g.killedByCreature || g.wasPoisoned);
		long shown = System.currentTimeMillis();
		Host.waitFor(() -> g.subState == 1);
		assertTrue("the main menu after 8 s", System.currentTimeMillis() - shown > 7000);
	}

	@Test
	public void aBiteTakesTheLastHealthEvenWithClothesOn() {
		final GameCanvas g = play();
		// Bark sandals (107) worn: the snake bites 5 % instead of 10 %.
		final int[] snake = new int[1];
		Host.onGameThread(() -> {
			g.shoesSlots[1] = 107;
			g.shoesCount = 2;
			g.shoesIndex = 1;
			g.healthLevel = 2;
			snake[0] = Host.cellOf('1');
		});
		Host.place(snake[0] % 180, snake[0] / 180 - 1);
		Host.waitFor(() -> g.subState == 8);
		assertTrue("text 95: killed", g.killedByCreature);
		assertEquals(0f, g.healthLevel, 0f);
		// A key goes back to the main menu.
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.subState == 1);
	}

	@Test
	public void redBerriesPoisonWhereTheyGrowAndNoOtherFoodDoes() {
		final GameCanvas g = play();
		// Red berries under the inventory cursor: the faced fruit eaten does not poison.
		Host.give(31, 1);
		Host.stand(10, 149, Host.DOWN);
		Host.choose(Host.USE);
		Host.waitFor(() -> g.menuState == 0);
		assertEquals("the fruit is eaten", 0, g.objectLayer[150 * 180 + 10]);
		assertFalse(g.wasPoisoned);
		// The faced berries eaten end the game with text 110.
		Host.stand(15, 149, Host.DOWN);
		Host.choose(Host.USE);
		Host.waitFor(() -> g.subState == 8);
		assertTrue("text 110: poisoned", g.wasPoisoned);
		Host.tap(20, 310);
		Host.waitFor(() -> g.subState == 1);
	}

	@Test
	public void poisonousBerriesEatenEndTheGame() {
		final GameCanvas g = play();
		Host.place(58, 140);
		Host.give(31, 1);
		Host.choose(Host.NOTEBOOK);
		Host.waitFor(() -> g.menuState == 1 && g.notebookTab == 0 && g.notebookState == 0);
		// The berries are the only entry: fire opens its popup, then use.
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.notebookState == 1 && g.queueLength > 0);
		Host.pick(Host.USE);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.subState == 8);
		assertTrue("text 110: poisoned", g.wasPoisoned);
		Host.tap(20, 310);
		Host.waitFor(() -> g.subState == 1);
	}
}
