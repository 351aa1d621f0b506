package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/** The jobs of the main menu: start, navigate, options, help and about (keys and touch). */
public class MenuJobsTest {

	@Test
	public void mainMenuCursorStaysOnTheRowsThatCanBeChosen() {
		GameCanvas g = Host.menuRow(1);
		Host.press(Host.UP);
		assertEquals("without a save, Continue cannot be chosen", 1, g.mainMenuCursor);
		Host.menuRow(4);
		Host.press(Host.DOWN);
		assertEquals("five rows without the more-games row", 4, g.mainMenuCursor);
	}

	@Test
	public void optionsChangeLanguageAndDaylightSavingAndKeepThem() throws Exception {
		GameCanvas g = Host.menuRow(2);
		Host.press(Host.CONFIRM);
		assertEquals(2, g.subState);
		Host.press(Host.RIGHT);
		assertFalse("row 0 toggles daylight saving", g.daylightSavingOn);
		Host.press(Host.DOWN);
		Host.press(Host.RIGHT);
		assertEquals(1, g.languageIndex);
		assertEquals("Continuer", g.textTable.getPageText(50).toString());
		Host.press(Host.CONFIRM);
		assertEquals(1, g.subState);
		assertEquals(1, g.saveSerializer.readLanguage());
		assertFalse(g.saveSerializer.isDaylightSaving());

		// A restart reads both back on its first frame.
		GameCanvas restarted = new GameCanvas(g.midlet);
		restarted.paintFrame(restarted.graphics);
		assertEquals(1, restarted.languageIndex);
		assertFalse(restarted.daylightSavingOn);

		// Put English back.
		Host.menuRow(2);
		Host.press(Host.CONFIRM);
		Host.press(Host.DOWN);
		Host.press(Host.LEFT);
		Host.press(Host.CONFIRM);
		assertEquals(0, g.saveSerializer.readLanguage());
	}

	@Test
	public void optionsBackDropsTheChange() {
		GameCanvas g = Host.menuRow(2);
		Host.press(Host.CONFIRM);
		// A tap in the lower half of the middle third picks the language row and changes it.
		Host.tap(120, 200);
		assertEquals(1, g.optionsRow);
		assertNotEquals(g.savedLanguageIndex, g.languageIndex);
		Host.press(Host.BACK);
		assertEquals(1, g.subState);
		assertEquals(g.savedLanguageIndex, g.languageIndex);
		assertEquals("Continue", g.textTable.getPageText(50).toString());
	}

	@Test
	public void helpShowsTopicsAndTheirPages() {
		GameCanvas g = Host.menuRow(3);
		Host.press(Host.FIRE);
		assertEquals(3, g.subState);
		Host.press(Host.DOWN);
		assertEquals(1, g.helpPage);
		Host.press(Host.FIRE);
		assertEquals(10, g.subState);
		Host.frames(3);
		assertTrue("the page text is laid out in pages", g.textPageStarts.size() >= 1);
		Host.press(Host.BACK);
		assertEquals(3, g.subState);
		Host.press(Host.BACK);
		assertEquals(1, g.subState);
		assertEquals(0, g.helpPage);
	}

	@Test
	public void aboutOpensByTouchAndCloses() {
		GameCanvas g = Host.mainMenu();
		// Row 5 of the main menu (About): rows start at 320 / 5 + 1 + 34 * row - 10.
		Host.tap(120, 65 + 34 * 5 - 10 + 10);
		assertEquals(4, g.subState);
		Host.press(Host.BACK);
		assertEquals(1, g.subState);
	}
}
