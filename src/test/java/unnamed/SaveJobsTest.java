package unnamed;

import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Pause, save and quit, continue the saved game, and a new game over a save (keys and touch). */
public class SaveJobsTest {

	@Test
	public void pauseResumesAndSaveAndQuitThenContinueRestoresThePlay() {
		final GameCanvas g = Host.newGame();
		Host.place(58, 140);
		Host.give(3, 4);
		Host.give(5, 2);
		Host.onGameThread(() -> {
			g.foodLevel = 40;
			g.waterLevel = 30;
			g.healthLevel = 50;
			g.skillLevel = 20;
			// A stone axe (15) in the tools, a drying rack (23) in the camp list.
			g.toolItems[0] = 15;
			g.toolCounts[0] = 1;
			g.toolEntryCount = 1;
			g.campItemNames[0] = g.itemLabels[23];
			g.campCounts[0] = 1;
			g.campEntryCount = 1;
			// A palm hat (111) made and worn.
			g.hatSlots[1] = 111;
			g.hatCount = 2;
			g.hatIndex = 1;
		});
		// Back pauses the game, fire resumes it.
		Host.press(Host.BACK);
		Host.waitFor(() -> g.subState == 5);
		assertTrue(g.soundPaused);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.subState == 6);
		assertEquals(58, g.playerCol);

		Host.saveAndQuit();
		assertTrue(g.saveExists);
		assertEquals("quitting empties the lists", 0, g.inventoryEntryCount);
		// What a restart of the application would lose.
		Host.onGameThread(() -> {
			g.playerCol = 8;
			g.playerRow = 148;
			g.foodLevel = g.waterLevel = g.healthLevel = 64;
		});

		Host.continueGame();
		assertEquals(58, g.playerCol);
		assertEquals(140, g.playerRow);
		assertEquals(4, Host.held(3));
		assertEquals(2, Host.held(5));
		assertEquals(1, g.toolEntryCount);
		assertEquals(15, g.toolItems[0]);
		assertEquals(1, g.campEntryCount);
		assertEquals(g.itemLabels[23], g.campItemNames[0]);
		assertEquals(40f, g.foodLevel, 0.01f);
		assertEquals(30f, g.waterLevel, 0.01f);
		assertEquals(50f, g.healthLevel, 0.01f);
		assertEquals(20f, g.skillLevel, 0.01f);
		assertEquals(111, g.hatSlots[g.hatIndex]);
		assertEquals(2, g.hatCount);
		assertEquals("no raft was built", 85, g.objectLayer[Host.RAFT_SITE]);
		// Play goes on from there: steps down.
		Host.stopClock();
		Host.hold(Host.DOWN);
		Host.waitFor(() -> g.playerRow > 140);
		Host.release(Host.DOWN);
		assertEquals(58, g.playerCol);
	}

	@Test
	public void pauseByTouchResumesAndSavesAndQuits() {
		final GameCanvas g = Host.newGame();
		Host.place(58, 140);
		// The right soft key area pauses, the left one resumes.
		Host.tap(220, 310);
		Host.waitFor(() -> g.subState == 5);
		Host.tap(20, 310);
		Host.waitFor(() -> g.subState == 6);
		Host.tap(220, 310);
		Host.waitFor(() -> g.subState == 5);
		Host.tap(220, 310);
		Host.waitFor(() -> g.subState == 1);
		assertTrue(g.saveExists);
		assertEquals(0, g.mainMenuCursor);
	}

	@Test
	public void continueKeepsABuiltRaftWhereItWasLeft() {
		final GameCanvas g = Host.newGame();
		assertEquals("the site of the raft", 85, g.objectLayer[Host.RAFT_SITE]);
		// The raft was built (crafting 94 turns the site into the raft 95), then sailed and left
		// on the water at 4 / 150.
		Host.onGameThread(() -> {
			g.objectLayer[Host.RAFT_SITE] = 0;
			g.objectLayer[150 * 180 + 4] = 95;
		});
		Host.saveAndQuit();
		Host.continueGame();
		assertEquals("the raft is where it was left", 95, g.objectLayer[150 * 180 + 4]);
		assertEquals("the site does not come back", 0, g.objectLayer[Host.RAFT_SITE]);
	}

	@Test
	public void continueOfAStoreWithoutItsRecordStartsANewGame() {
		final GameCanvas g = Host.newGame();
		Host.place(58, 140);
		Host.saveAndQuit();
		// The store stays, but holds no record (as when its first write failed).
		Host.onGameThread(() -> {
			try {
				RecordStore.deleteRecordStore("RobinsonSave_1");
				RecordStore.openRecordStore("RobinsonSave_1", true).closeRecordStore();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		Host.continueGame();
		assertEquals(8, g.playerCol);
		assertEquals(148, g.playerRow);
	}

	@Test
	public void continueTakesTheTimeAwayOffTheStats() {
		final GameCanvas g = Host.newGame();
		Host.place(58, 140);
		Host.onGameThread(() -> {
			g.foodLevel = 50;
			g.waterLevel = 50;
			g.healthLevel = 50;
		});
		Host.saveAndQuit();
		// The game was saved two days ago: the three stats lose 30 % of their full value.
		Host.onGameThread(() -> g.saveSerializer.saveDays(g.dayNumber - 2));
		Host.continueGame();
		float loss = g.maxStat * 0.3f;
		assertEquals(50 - loss, g.foodLevel, 0.01f);
		assertEquals(50 - loss, g.waterLevel, 0.01f);
		assertEquals(50 - loss, g.healthLevel, 0.01f);
	}

	@Test
	public void newGameOverASaveAsksFirstAndStartsFresh() {
		final GameCanvas g = Host.newGame();
		Host.place(58, 140);
		Host.give(3, 4);
		Host.onGameThread(() -> g.foodLevel = 20);
		Host.saveAndQuit();
		Host.press(Host.DOWN);
		Host.waitFor(() -> g.mainMenuCursor == 1);
		// The overwrite question (confirmQuestion 1: text 114); back returns to the menu.
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.subState == 11);
		assertEquals(1, g.confirmQuestion);
		Host.press(Host.BACK);
		Host.waitFor(() -> g.subState == 1);
		Host.press(Host.FIRE);
		Host.waitFor(() -> g.subState == 11);
		Host.press(Host.CONFIRM);
		Host.waitFor(() -> g.subState == 6 && g.screenUpdater.transitionStep == -2);
		Host.frames(2);
		assertEquals(8, g.playerCol);
		assertEquals(148, g.playerRow);
		assertEquals(0, g.inventoryEntryCount);
		assertEquals(g.maxStat, g.foodLevel, 0.01f);
		assertEquals(g.maxStat, g.healthLevel, 0.01f);
		assertEquals("nothing worn", -1, g.hatSlots[g.hatIndex]);
		assertEquals("day 1", 1, g.dayNumber);
	}
}
