/*
 * Checks three engine services directly rather than through play: a sprite frame drawn by
 * SpriteCache onto an off-screen image, a text page read in two languages, and RecordStorage
 * overwriting a record and failing on a store never written. start only makes sure the game, and
 * with it its loaded data, is running before any test.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class EngineTest {

	@BeforeClass
	public static void start() {
		Host.game();
	}

	private static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		// Reads a single pixel and masks off the alpha byte, so colours compare as plain RGB.
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void spriteSlotLoadsFromD0AndItsImageAndIsClippedAtTheScreenEdge() {
		Image target = Image.createImage(40, 40);
		Graphics g = target.getGraphics();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 40, 40);
		// Frame 5 of slot 3: a 16 x 16 frame, drawn 5 pixels past the left edge of the screen.
		SpriteCache.getInstance().drawSprite(g, 3 << 16 | 5, -5, 2);
		// The 16-pixel frame spans x -5 to 10 and y 2 to 17, so only columns 0 to 10 show: (10,
		// 17) is its last pixel, and (11, 2) and (0, 18) stay white.
		assertEquals(0xCC9966, pixel(target, 0, 2));
		assertEquals(0xCC9966, pixel(target, 10, 17));
		assertEquals(0xFFFFFF, pixel(target, 11, 2));
		assertEquals(0xFFFFFF, pixel(target, 0, 18));
	}

	@Test
	public void textPageIsReadInTheChosenLanguage() {
		ItemSelector texts = ItemSelector.getInstance();
		texts.setVariant(2);
		assertEquals("Neues Spiel", texts.getPageText(51).toString());
		// Variant 0 is set back so that later tests read English pages.
		texts.setVariant(0);
		assertEquals("New game", texts.getPageText(51).toString());
	}

	@Test
	public void recordWrittenReadsBackAndAMissingStoreHasNoValue() throws Exception {
		RecordStorage.writeRecord("days", 2, 1, new byte[] {7});
		// Writing the same record twice keeps only the second byte.
		RecordStorage.writeRecord("days", 2, 1, new byte[] {9});
		assertArrayEquals(new byte[] {9}, RecordStorage.readRecord("days", 2));
		try {
			// A store that was never written makes readRecord throw PrintingException instead of
			// returning an empty array.
			RecordStorage.readRecord("neverWritten", 5);
			fail("a store that was never written has no record");
		} catch (PrintingException expected) {
		}
	}
}
