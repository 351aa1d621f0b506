package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;

import org.junit.Test;

/**
 * The four minigames, opened from the action popup and drawn in menuState 7 by minigameKind: line
 * fishing (0), the net drop game (1), throwing at the flyers of a fruit tree (2) and hunting with
 * the sling (3).
 */
public class MiniGameJobsTest {

	private static final int LINE = 851976, NET = 851986, THROW = 851985, HUNT = 851977;

	private static GameCanvas g;

	@Test
	public void lineGameHooksAFishWithHeldArrowsAndFire() {
		start();
		Host.giveTool(14);
		Host.give(90, 2);
		Host.stand(6, 150, Host.LEFT);
		open(LINE);
		assertEquals(0, g.minigameKind);
		float skill = g.skillLevel;
		int fish = Host.held(40) + Host.held(56) + Host.held(57) + Host.held(58);

		// Follow the fish up and down with the held arrows; fire when it swims over the hook, in
		// its upper half so that there is time to reel it in.
		final MiniGame m = g.fishingGames;
		pressWhen(Host.FIRE, () -> Math.abs(num(m, "fishX") - m.posX) <= 5 && Math.abs(num(m, "fishY") - m.posY) <= 2
				&& num(m, "fishY") < 50, () -> flag(m, "hooked") || m.lost);
		long end = System.currentTimeMillis() + 60000;
		int held = 0;
		while (!flag(m, "hooked")) {
			assertFalse("the strike missed", m.lost);
			assertTrue("the fish came by", System.currentTimeMillis() < end);
			int dy = num(m, "fishY") - m.posY;
			int want = dy > 1 ? Host.DOWN : dy < -1 ? Host.UP : 0;
			if (want != held) {
				if (held != 0) {
					Host.release(held);
				}
				if (want != 0) {
					Host.hold(want);
				}
				held = want;
			}
			Host.sleep(5);
		}
		if (held != 0) {
			Host.release(held);
		}
		// Hooked: reel it in over the top.
		Host.hold(Host.UP);
		Host.waitFor(() -> m.lost || flag(m, "caught"));
		Host.release(Host.UP);
		assertFalse("the fish got away", m.lost);
		// Fire skips the catch screen; it strikes no more, and one worm is spent.
		until(Host.FIRE, () -> g.menuState != 7);
		assertEquals(1, Host.held(90));
		assertEquals(fish + 1, Host.held(40) + Host.held(56) + Host.held(57) + Host.held(58));
		assertEquals(skill + g.skillEffect[14] * g.maxStat / 100, g.skillLevel, 0.01f);
	}

	@Test
	public void lineGameStrikesWhenThePadIsLetGo() {
		start();
		Host.giveTool(14);
		Host.give(90, 1);
		Host.stand(6, 150, Host.LEFT);
		open(LINE);
		// A tap on the pad's left triangle, around the hook: held it steers, let go it strikes.
		MiniGame m = g.fishingGames;
		Host.tap(DisplaySize.width() / 2 + m.offsetX - 40, DisplaySize.height() / 2 + m.offsetY);
		Host.waitFor(() -> m.lost || flag(m, "hooked"));
	}

	@Test
	public void netGameTakesFiveDropsByTouchAndPaysFromTen() {
		start();
		Host.giveTool(83);
		Host.give(26, 2);
		Host.stand(7, 152, Host.LEFT);
		float skill = g.skillLevel;
		int catches = Host.held(59) + Host.held(60) + Host.held(2);

		// A tap on the player opens the popup; a tap on the net icon runs it.
		until(() -> Host.tap(Host.PAD_X, Host.PAD_Y), () -> g.menuState == 2 && g.queueLength > 0);
		Host.frames(3);
		Host.tap(Host.iconX(NET), g.bottomY - 16);
		Host.waitFor(() -> g.menuState == 7);
		assertEquals(1, g.minigameKind);

		// The left soft key skips the title; then each tap drops the zone once.
		MiniGame m = g.fishingGames;
		Host.tap(10, DisplaySize.height() - 10);
		Host.waitFor(() -> !flag(m, "showingTitle"));
		assertEquals(0, num(m, "rounds"));
		for (int drop = 1; drop <= 5 && !over(m); drop++) {
			Host.waitFor(() -> over(m) || !flag(m, "dropping") && !flag(m, "frozen"));
			Host.tap(120, 160);
			final int d = drop;
			Host.waitFor(() -> num(m, "rounds") == d);
		}
		Host.waitFor(() -> over(m));
		boolean won = num(m, "score") >= 10;
		assertEquals(won, flag(m, "caught"));
		// The left soft key closes the result screen.
		until(() -> Host.tap(10, DisplaySize.height() - 10), () -> g.menuState != 7);
		onTheIsland();
		assertEquals(1, Host.held(26));
		assertEquals(catches + (won ? 1 : 0), Host.held(59) + Host.held(60) + Host.held(2));
		assertEquals(skill + g.skillEffect[83] * g.maxStat / 100, g.skillLevel, 0.01f);
	}

	@Test
	public void throwingGameAtTheFruitTreeIsLostAfterTenThrows() {
		start();
		Host.give(3, 2);
		Host.stand(9, 142, Host.RIGHT);
		// A level of the fewest targets (9) draws the most flyers (7): six fit past the first three.
		ShooterScreen s = g.throwingGame;
		Object random = get(s, "random");
		set(s, "random", new Random() {
			int n = 40;

			public int nextInt() {
				return n++;
			}
		});
		open(THROW);
		set(s, "random", random);
		assertEquals(2, g.minigameKind);
		assertEquals(9, num(s, "targetCount"));
		assertEquals(6, num(s, "flyerCount"));
		// Five results have passed: this one wears out a stone.
		s.streak = 5;

		Host.press(Host.FIRE);
		Host.waitFor(() -> !flag(s, "introActive"));
		// The first fire after the intro only takes aim.
		Host.press(Host.FIRE);
		Host.waitFor(() -> !flag(s, "aimPending"));
		MiniGame aim = g.fishingGames;
		assertEquals(40, aim.power);
		assertEquals(70, aim.angle);
		holdUntil(Host.UP, () -> aim.power == 100);
		Host.frames(3);
		assertEquals("speed stays within 40..100", 100, aim.power);
		holdUntil(Host.RIGHT, () -> aim.angle == 10);
		Host.frames(3);
		assertEquals("angle stays within 10..70", 10, aim.angle);

		for (int shot = 1; shot <= 10; shot++) {
			Host.press(Host.FIRE);
			final int n = shot;
			Host.waitFor(() -> num(s, "shotCount") == n && !flag(s, "ballInFlight"));
		}
		assertTrue(flag(s, "levelLost"));
		assertEquals(0, num(s, "hitCount"));
		// The right soft key closes the result screen, and does not pause the game as well.
		until(Host.BACK, () -> g.menuState != 7);
		onTheIsland();
		assertEquals(1, Host.held(3));
		assertEquals(0, Host.held(1));
		assertEquals(0, s.streak);
	}

	@Test
	public void throwingGameIsWonByTheFifthHitAndPaysAFruit() {
		start();
		Host.give(3, 2);
		Host.stand(9, 142, Host.RIGHT);
		open(THROW);
		ShooterScreen s = g.throwingGame;
		s.streak = 0;
		Host.press(Host.FIRE);
		Host.waitFor(() -> !flag(s, "introActive"));
		Host.press(Host.FIRE);
		Host.waitFor(() -> !flag(s, "aimPending"));

		// Four flyers are down and the fifth sways: aim the throw through it.
		MiniGame aim = g.fishingGames;
		int[] xs = (int[]) get(s, "flyerXs"), ys = (int[]) get(s, "flyerYs");
		int reach = num(s, "launchRange"), best = Integer.MAX_VALUE, power = 0, angle = 0, flyer = 0;
		for (int f = 0; f < xs.length; f++) {
			for (int p = 40; p <= 100; p += 2) {
				for (int w = 10; w <= 70; w += 5) {
					int l = (w + 15) / 5 - 3, cos = aim.cosines[l], sin = aim.sines[l], u = xs[f] - 10;
					int y = DisplaySize.height() - 50 - (-(sin * 10000 / (cos * cos) * u * u / (p * reach)) + 2 * sin * u / cos);
					if (Math.abs(y - ys[f]) < best) {
						best = Math.abs(y - ys[f]);
						power = p;
						angle = w;
						flyer = f;
					}
				}
			}
		}
		final int target = flyer;
		Host.onGameThread(() -> {
			try {
				Field hits = ShooterScreen.class.getDeclaredField("hitCount");
				hits.setAccessible(true);
				hits.setInt(s, 4);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			((int[]) get(s, "flyerStates"))[target] = 1;
		});
		aim(power, angle);
		Host.press(Host.FIRE);
		Host.waitFor(() -> flag(s, "levelWon"));
		assertEquals(5, num(s, "hitCount"));
		until(Host.CONFIRM, () -> g.menuState != 7);
		onTheIsland();
		assertEquals(1, Host.held(1));
		assertEquals(2, Host.held(3));
		assertEquals(1, s.streak);
	}

	@Test
	public void huntingWithTheSlingCatchesTheCrabItHits() {
		start();
		Host.giveTool(81);
		Host.give(45, 2);
		nextTo(5);
		open(HUNT);
		assertEquals(3, g.minigameKind);
		assertTrue(g.huntTargetCount >= 1);
		assertEquals(4, g.fishingGames.creatureKinds[0]);
		AimingMinigame a = g.huntingGame;
		float skill = g.skillLevel;

		Host.press(Host.FIRE);
		Host.waitFor(() -> !flag(a, "skipFirst"));
		aimAtOneOf(a, 1);
		int crabs = Host.held(4);
		Host.press(Host.FIRE);
		Host.waitFor(() -> flag(a, "catchPending"));
		// Fire closes the catch screen, and does not open the action popup as well.
		until(Host.FIRE, () -> g.menuState != 7);
		onTheIsland();
		assertEquals(crabs + 1, Host.held(4));
		assertEquals(1, Host.held(45));
		assertEquals(skill + g.skillEffect[81] * g.maxStat / 100, g.skillLevel, 0.01f);
	}

	@Test
	public void withoutStockEachGameShowsItsTextAndCloses() {
		start();
		Host.giveTool(14);
		Host.giveTool(83);
		Host.giveTool(81);
		Host.give(5, 1);
		// Line and worms 90 (text 85), net and mussels 26 (text 88), stones 3 at the fruit tree
		// (text 91), sling stones 45 at a crab (text 92).
		int[] icons = {LINE, NET, THROW, HUNT};
		for (int game = 0; game < 4; game++) {
			switch (game) {
			case 0: Host.stand(6, 150, Host.LEFT); break;
			case 1: Host.stand(7, 152, Host.LEFT); break;
			case 2: Host.stand(9, 142, Host.RIGHT); break;
			default: nextTo(5); break;
			}
			open(icons[game]);
			assertEquals(game, g.minigameKind);
			assertEquals(0, g.fishingGames.stockCount);
			Host.frames(2);
			until(Host.FIRE, () -> g.menuState != 7);
			onTheIsland();
			assertEquals(1, g.inventoryEntryCount);
			assertEquals(1, Host.held(5));
		}
	}

	@Test
	public void aBaitIsTakenOncePerGameEvenWithAQuickSecondPress() {
		start();
		Host.giveTool(14);
		Host.giveTool(83);
		Host.give(90, 2);
		Host.give(26, 2);
		// A strike far from the fish loses the round: one worm, not two.
		Host.stand(6, 150, Host.LEFT);
		open(LINE);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.fishingGames.lost);
		Host.waitFor(() -> g.menuState == 0);
		assertEquals(1, Host.held(90));

		// Fire twice on the net icon, the second press in the game's first frame: it skips the
		// title and takes no mussels.
		Host.stand(7, 152, Host.LEFT);
		Host.openStrip();
		Host.pick(NET);
		pressWhen(Host.FIRE, () -> true, () -> false);
		Host.press(Host.FIRE);
		MiniGame m = g.fishingGames;
		Host.waitFor(() -> g.menuState != 7 || !flag(m, "showingTitle"));
		assertEquals(7, g.menuState);
		assertEquals(2, Host.held(26));

		// Fire drops the zone once per press; a press during a drop is not counted.
		assertEquals(0, num(m, "rounds"));
		for (int drop = 1; drop <= 5 && !over(m); drop++) {
			Host.waitFor(() -> over(m) || !flag(m, "dropping") && !flag(m, "frozen"));
			Host.press(Host.FIRE);
			final int d = drop;
			Host.waitFor(() -> num(m, "rounds") == d);
			if (drop == 1) {
				Host.press(Host.FIRE);
				assertEquals(1, num(m, "rounds"));
			}
		}
		Host.waitFor(() -> over(m));
		until(Host.CONFIRM, () -> g.menuState != 7);
		onTheIsland();
		assertEquals(1, Host.held(26));
	}

	@Test
	public void huntedHazardsDrainHealthAfterTheTenthBall() {
		start();
		Host.giveTool(81);
		Host.give(45, 1);
		// The snake (item 48, code 49) takes 10 percent of full health.
		nextTo(49);
		open(HUNT);
		float health = g.healthLevel;
		float drain = 0;
		for (int i = 0; i < g.huntTargetCount; i++) {
			int kind = g.fishingGames.creatureKinds[i];
			drain += kind == 48 ? 10 : kind == 49 ? 20 : kind == 42 || kind == 43 ? 50 : 0;
		}
		assertTrue(drain >= 10);
		AimingMinigame a = g.huntingGame;
		Host.press(Host.FIRE);
		Host.waitFor(() -> !flag(a, "skipFirst"));
		shoot(a, 10);
		Host.waitFor(() -> flag(a, "finished"));
		assertEquals(health - drain * g.maxStat / 100, g.healthLevel, 0.01f);
		until(Host.FIRE, () -> g.menuState != 7);
		onTheIsland();
		assertEquals(0, Host.held(45));
	}

	@Test
	public void aCatchWithTheTenthBallEndsTheHuntBeforeTheHazardsCome() {
		start();
		Host.giveTool(81);
		Host.give(45, 1);
		nextTo(49);
		open(HUNT);
		float health = g.healthLevel;
		AimingMinigame a = g.huntingGame;
		Host.press(Host.FIRE);
		Host.waitFor(() -> !flag(a, "skipFirst"));
		shoot(a, 9);
		Host.waitFor(() -> !flag(a, "shooting"));
		// The targets hold still (a target moves only while active), and the last ball hits one.
		Host.onGameThread(() -> Arrays.fill((boolean[]) get(a, "active"), false));
		aimAtOneOf(a, g.huntTargetCount);
		float skill = g.skillLevel;
		Host.press(Host.FIRE);
		Host.waitFor(() -> flag(a, "catchPending"));
		int kind = g.fishingGames.creatureKinds[num(a, "hitIndex")], caught = Host.held(kind);
		// The catch is read for two seconds, longer than the hazards took to come.
		Host.sleep(2000);
		until(Host.FIRE, () -> g.menuState != 7);
		onTheIsland();
		assertEquals("no hazard came", health, g.healthLevel, 0.01f);
		assertEquals(caught + 1, Host.held(kind));
		assertEquals(0, Host.held(45));
		assertEquals(Math.min(g.maxStat, skill + g.skillEffect[81] * g.maxStat / 100), g.skillLevel, 0.01f);
	}

	// ---------------------------------------------------------------------------------------

	/** Fires the first balls of a hunt with the aim as it is, each once the last has landed. */
	private static void shoot(final AimingMinigame a, int balls) {
		for (int ball = 1; ball <= balls; ball++) {
			Host.waitFor(() -> !flag(a, "shooting"));
			Host.press(Host.FIRE);
			final int n = ball;
			Host.waitFor(() -> num(a, "shotCount") == n);
		}
	}

	/**
	 * Sets power and angle so that the next ball comes down on the one of the first targets that
	 * it can come closest to.
	 */
	private static void aimAtOneOf(AimingMinigame a, int targets) {
		MiniGame aim = g.fishingGames;
		int[] xs = (int[]) get(a, "targetX"), ys = (int[]) get(a, "targetY");
		int reach = num(a, "maxDistance"), best = Integer.MAX_VALUE, power = 0, angle = 0;
		for (int t = 0; t < targets; t++) {
			for (int p = 40; p <= 100; p += 2) {
				for (int w = 10; w <= 70; w += 5) {
					int l = (w + 15) / 5 - 3, cos = aim.cosines[l], sin = aim.sines[l];
					int x = cos * p * reach / 10000 + 10, u = x - 11;
					int y = DisplaySize.height() - 50 + 10000 * sin / (cos * cos) * u * u / (p * reach) - 2 * sin * u / cos;
					int miss = (x + 1 - xs[t] + 4) * (x + 1 - xs[t] + 4) + (y - ys[t] - 3) * (y - ys[t] - 3);
					if (miss < best) {
						best = miss;
						power = p;
						angle = w;
					}
				}
			}
		}
		aim(power, angle);
	}

	/** A new game with empty tool and item lists. */
	private static void start() {
		g = Host.newGame();
		Host.onGameThread(() -> {
			g.inventoryEntryCount = 0;
			g.toolEntryCount = 0;
		});
	}

	/** Presses the key again every few frames until the game has acted on it. */
	private static void until(final int key, BooleanSupplier done) {
		until(() -> {
			Host.hold(key);
			Host.release(key);
		}, done);
	}

	private static void until(Runnable input, BooleanSupplier done) {
		for (int i = 0; !done.getAsBoolean(); i++) {
			assertTrue("the game takes the input", i < 20);
			input.run();
			for (int f = 0; f < 4 && !done.getAsBoolean(); f++) {
				Host.frames(1);
			}
		}
	}

	/**
	 * Presses the key on the game's event thread, between two frames of a minigame, once the
	 * condition holds there (the press counts in the next frame); gives up once stop holds.
	 */
	private static void pressWhen(final int key, final BooleanSupplier now, final BooleanSupplier stop) {
		final Display display = Display.getDisplay(g.midlet);
		display.callSerially(new Runnable() {
			public void run() {
				if (g.menuState == 7 && now.getAsBoolean()) {
					g.keyPressed(key);
					g.keyReleased(key);
				} else if (!stop.getAsBoolean()) {
					display.callSerially(this);
				}
			}
		});
	}

	/** Holds the key until the condition holds. */
	private static void holdUntil(int key, BooleanSupplier done) {
		Host.hold(key);
		try {
			Host.waitFor(done);
		} finally {
			Host.release(key);
		}
		Host.frames(2);
	}

	/** Sets speed or power and angle with the held arrows (up/down and left/right). */
	private static void aim(final int power, final int angle) {
		final MiniGame aim = g.fishingGames;
		while (aim.power != power || aim.angle != angle) {
			if (aim.power != power) {
				holdUntil(aim.power < power ? Host.UP : Host.DOWN, aim.power < power ? () -> aim.power >= power : () -> aim.power <= power);
			} else {
				holdUntil(aim.angle < angle ? Host.LEFT : Host.RIGHT, aim.angle < angle ? () -> aim.angle >= angle : () -> aim.angle <= angle);
			}
		}
	}

	/** Stands the player right of a creature of the kind (its objectLayer code), facing it. */
	private static void nextTo(final int code) {
		final int[] at = new int[1];
		Host.onGameThread(() -> {
			for (int cell = 0; cell < g.objectLayer.length && at[0] == 0; cell++) {
				if (g.objectLayer[cell] == code && g.islandMap.isWalkable(cell + 1, 1) && g.objectLayer[cell + 1] == 0) {
					at[0] = cell + 1;
					Host.pin(cell);
				}
			}
		});
		assertTrue("the creature is on the island", at[0] != 0);
		Host.stand(at[0] % 180, at[0] / 180, Host.LEFT);
	}

	/** Opens the game of the icon from the action popup. */
	private static void open(int icon) {
		Host.openStrip();
		Host.pick(icon);
		until(Host.FIRE, () -> g.menuState == 7);
	}

	/** Back on the island: no popup or pause opened (a tide notice may have come up since). */
	private static void onTheIsland() {
		assertEquals(6, g.subState);
		assertTrue("menuState " + g.menuState, g.menuState == 0 || g.menuState == 10);
	}

	/** The net game has its result: 10 caught (possibly before the fifth drop) or five drops. */
	private static boolean over(MiniGame m) {
		return m.lost || flag(m, "caught");
	}

	/** A private field of a minigame's state, read for the checks. */
	private static Object get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void set(Object o, String name, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static int num(Object o, String name) {
		return ((Integer) get(o, name)).intValue();
	}

	private static boolean flag(Object o, String name) {
		return ((Boolean) get(o, name)).booleanValue();
	}
}
