package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final public class ItemSelector {
	private static ItemSelector					instance;
	private byte 								variant;
	private byte[] 							slotOfPage;
	private StringBuffer[][]					pageData;
	private int									reloadCursor;
	public boolean								lazy;
	private boolean								leftToRight;
	private int[]								colors;
	private Vector								lineTexts;
	private Vector								lineColors;
	private Vector								lineStyles;
	private Vector								lineWidths;
	private int									spaceCount;
	private int									maxWidth;
	private int									lineWidth;
	/**
	 * Shared by all calls. It holds the character offset where the next clipped draw resumes.
	 */
	private static int							drawOffset;
	private static StringBuffer[]				textParams;

	/**
	 * Constructor.
	 */
	private ItemSelector() {
		this.reloadCursor = 0;
		this.lazy = false;
		this.leftToRight = true;
		int black = 0;
		this.colors = new int[10];
		this.colors[0] = black;
		this.colors[1] = black;
		this.colors[2] = black;
		this.colors[3] = black;
		this.colors[4] = black;
		this.colors[5] = black;
		this.colors[6] = black;
		this.colors[7] = black;
		this.colors[8] = black;
		this.colors[9] = black;
		this.init();
	}

	/**
	 * Returns the single instance of this class.
	 * 
	 * @return	the single instance of this class.
	 */
	final public static ItemSelector getInstance() {
		// Checked on every call, not only when the instance is created.
		if (!DisplaySize.isAuthorised()) {
			throw new UnsupportedFeatureException("Unauthorised operation");
		}
		if (instance == null) {
			instance = new ItemSelector();
		}
		return instance;
	}

	/**
	 * Changing variant drops all page data and reloads every mapped page into its same slot.
	 */
	final public void setVariant(int variant) {
		if (this.variant != variant) {
			ItemSelector c = this;
			if (c.pageData != null) {
				for (int i = 0; i < 4; i++) {
					if (c.pageData != null && c.pageData[i] != null) {
						for (int j = 0; j < c.pageData[i].length; j++) {
							c.pageData[i][j] = null;
						}
						c.pageData[i] = null;
					}
				}
				c.pageData = null;
				System.gc();
			}
			this.variant = (byte) variant;
			c = this;
			for (int i = 0; i < 4; i++) {
				if (c.slotOfPage[i] != -1) {
					c.loadPageToSlot(i, c.slotOfPage[i]);
				}
			}
		}
	}

	/**
	 * Reloads the page numbered reloadCursor, then steps reloadCursor through 0 to 3. Returns true
	 * once a full cycle wraps back to 0.
	 */
	final public boolean reloadNextPage() {
		if (this.slotOfPage[this.reloadCursor] != -1) {
			this.loadPageToSlot(this.reloadCursor, this.slotOfPage[this.reloadCursor]);
		}
		this.reloadCursor++;
		if (this.reloadCursor == 4) {
			this.reloadCursor = 0;
			return true;
		} else {
			return false;
		}
	}

	final public void unloadPage(int page) {
		byte slot;
		if ((slot = this.slotOfPage[page]) != -1) {
			for (int i = 0; i < this.pageData[slot].length; i++) {
				this.pageData[slot][i] = null;
			}
			this.pageData[slot] = null;
			this.slotOfPage[page] = -1;
		}
		System.gc();
	}

	final public StringBuffer getPageText(int index) {
		// The index packs the page into the high 16 bits and the item into the low 16. For
		// example, 0x00030005 is item 5 of page 3.
		int page = index >> 16;
		int slot;
		// In non-lazy mode the page is always loaded into slot 0, dropping whatever page held it.
		if ((slot = this.slotOfPage[page]) < 0) {
			if (this.lazy) {
				slot = this.chooseSlot(page);
			} else {
				slot = this.loadPageToSlot(page, 0);
			}
		}
		return this.pageData[slot][index & 0xFFFF];
	}

	/**
	 * Only a page cached in slots 1 to 3 is returned as is. Otherwise the first empty slot from 1
	 * to 3 is used, then slot 0.
	 */
	final public int chooseSlot(int page) {
		if (this.slotOfPage[page] > 0) {
			return this.slotOfPage[page];
		}
		for (int i = 1; i < 4; i++) {
			if (this.pageData == null || this.pageData[i] == null) {
				return this.loadPageToSlot(page, i);
			}
		}
		return this.loadPageToSlot(page, 0);
	}

	private int loadPageToSlot(int page, int slot) {
		if (this.pageData == null) {
			this.pageData = new StringBuffer[4][];
		}
		// A slot belongs to at most one page, so any page mapped to it is marked unloaded first.
		for (int i = 0; i < 4; i++) {
			if (this.slotOfPage[i] == slot) {
				this.slotOfPage[i] = -1;
			}
		}
		try {
			int itemCount = 5;
			InputStream is;
			(is = this.getClass().getResourceAsStream("/".concat("data/").concat("D0"))).skip(80048 * 1L);
			// Page -2 uses a fixed count of 5 and is never recorded in slotOfPage.
			if (page == -2) {
				is.read();
			} else {
				is.skip(1 + page * 27);
				int countLow = is.read();
				int countHigh = is.read();
				itemCount = countLow | countHigh << 8;
				is.skip(5 * this.variant);
				is.read();
				is.read();
				is.read();
				is.read();
				is.read();
			}
			is.close();
			this.pageData[slot] = new StringBuffer[itemCount];
			// The file name depends on both page and language variant: page 1 in variant 2 reads
			// /data/bf1_2.text.
			InputStream is2 = this.getClass().getResourceAsStream("/".concat("data").concat("/").concat("bf").concat(String.valueOf(page)).concat("_").concat(String.valueOf(this.variant)).concat(".").concat("text"));
			DataInputStream dis = new DataInputStream(is2);
			for (int i = 0; i < itemCount; i++) {
				StringBuffer sb;
				(sb = new StringBuffer()).append(dis.readUTF());
				this.pageData[slot][i] = sb;
			}
			dis.close();
			is2.close();
		} catch (Exception e) {
		}
		// Any read failure is swallowed. The page is still recorded for the slot, with unread
		// items left null.
		if (page >= 0) {
			this.slotOfPage[page] = (byte) slot;
		}
		return slot;
	}
	static private String elementString(Vector vector, int i) {
		return (String) vector.elementAt(i);
	}
	static private int elementInt(Vector vector, int i) {
		return ((Integer) vector.elementAt(i)).intValue();
	}
	static private void setElementInt(Vector vector, int value, int i) {
		vector.setElementAt(new Integer(value), i);
	}
	private void drawStyledString(String msg, Graphics g, int x, int y, int attributes, int fgcolor, int bgcolor) {
		if (g != null) {
			// The outline draws the text nine times in bgcolor, offset one pixel each way, then
			// once in fgcolor on top.
			if ((attributes & 256) != 0) {
				g.setColor(bgcolor);
				int anchor = attributes & 127;
				for (int dx = -1; dx < 2; dx++) {
					for (int dy = -1; dy < 2; dy++) {
						g.drawString(msg, x + dx, y + dy, anchor);
					}
				}
				g.setColor(fgcolor);
			}
			g.drawString(msg, x, y, attributes & 127);
		}
	}
	private static void applyFont(Graphics g, int face, int style, int size, int color) {
		if (g != null) {
			g.setColor(color);
			g.setFont(Font.getFont(face, style, size));
		}
	}
	private boolean addSegment(String text, int color, int face, int style, int size) {
		if (text == null) {
			return false;
		}
		if (text.length() == 0) {
			return false;
		}
		int width = measureWidth(text, face, style, size);
		boolean wraps = false;
		// A segment that overflows only because of its trailing space stays on the line without
		// that space, and a lone space is dropped. Returns true when the segment starts a new
		// line.
		if (width + this.lineWidth > this.maxWidth) {
			wraps = true;
			if (text.endsWith(" ")) {
				if (this.lineWidth + measureWidth(text.substring(0, text.length() - 1), face, style, size) <= this.maxWidth) {
					wraps = false;
					if (text.length() > 1) {
						text = text.substring(0, text.length() - 1);
					} else {
						return false;
					}
				}
			}
			// On a wrap, the previous segment loses its trailing space, so the finished line does
			// not end in one.
			if (wraps && this.lineTexts.size() > 0) {
				int last = this.lineTexts.size() - 1;
				String prev;
				if ((prev = elementString(this.lineTexts, last)).endsWith(" ")) {
					if (elementInt(this.lineWidths, last) <= this.maxWidth) {
						prev = prev.substring(0, prev.length() - 1);
						this.lineWidth -= elementInt(this.lineWidths, last);
						this.lineTexts.setElementAt(prev, last);
						setElementInt(this.lineWidths, measureWidth(prev, face, elementInt(this.lineStyles, last), size), last);
						this.lineWidth += elementInt(this.lineWidths, last);
						this.spaceCount--;
					}
				}
			}
		}
		if (text.endsWith(" ")) {
			this.spaceCount++;
		}
		this.lineTexts.addElement(text);
		this.lineColors.addElement(new Integer(color));
		this.lineStyles.addElement(new Integer(style));
		this.lineWidths.addElement(new Integer(measureWidth(text, face, style, size)));
		return wraps;
	}
	private static int measureWidth(String text, int face, int style, int size) {
		int charSpacing = 0;
		int width = Font.getFont(face, style, size).stringWidth(text);
		return width + charSpacing * text.length();
	}
	/**
	 * Results are the MIDP Font style bits: 1 bold, 2 italic, 4 underlined. A '%' parameter gives
	 * the negated bit, which switches it off, and -1 for c restores the default colour. -999 means
	 * the pair is not a style escape.
	 */
	private int styleCode(char letter, char parameter) {
		if (parameter == '%') {
			if (letter == 'c') {
				return -1;
			}
			if (letter == 'u') {
				return -Font.STYLE_UNDERLINED;
			}
			if (letter == 'b') {
				return -Font.STYLE_BOLD;
			}
			if (letter == 'i') {
				return -Font.STYLE_ITALIC;
			}
		} else {
			if (letter == 'c' && parameter >= '0' && parameter <= '9') {
				return this.colors[parameter - '0'];
			}
			if (letter == 'u') {
				return Font.STYLE_UNDERLINED;
			}
			if (letter == 'b') {
				return Font.STYLE_BOLD;
			}
			if (letter == 'i') {
				return Font.STYLE_ITALIC;
			}
		}
		return -999;
	}
	final public static int getDrawOffset() {
		return drawOffset;
	}
	final public static void setDrawOffset(int offset) {
		drawOffset = offset;
	}
	/**
	 * Render (wrapped or not) text to the given graphics context.
	 * Besides the Graphics anchor bits, styleSwitch knows 0x100 (outlined text),
	 * 0x200 (centre the block around y), 0x400 (clip to pageHeight and continue
	 * from the draw offset on the next call), 0x800 (single line, no wrapping)
	 * and 0x1000 (justify by widening spaces).
	 * @param g				graphics context to draw text on or null for no drawing
	 * @param text			text to output
	 * @param x				x-coordinate
	 * @param y				y-coordinate
	 * @param color			text color i.e. 0x00RRGGBB
	 * @param styleSwitch	anchor and layout flags
	 * @param unused		unused argument
	 * @param style			text style (e.g. Font.STYLE_PLAIN)
	 * @param size			text size (e.g. Font.SIZE_SMALL)
	 * @param lineHeight	line height in pixels
	 * @param maxWidth		width in pixels to wrap at
	 * @param pageHeight	page height in pixels, used for page breaks and clipping
	 * @param unused2		unused argument
	 * @return				next available line beyond the drawing area
	 */
	final public int drawWrapped(
			Graphics g, StringBuffer text, 
			int x, int y, 
			int color, int styleSwitch, int unused, 
			int style, int size, int lineHeight, 
			int maxWidth, int pageHeight, 
			int unused2
			) {
		if (text == null) {
			return y;
		}

		// Apply defaults
		int blockX = x;
		int lineY = y;
		int defaultColor = color;
		int currentColor = color;
		int pageNumber = 1;
		String tabSpaces = "   ";
		
		// No anchor bits means TOP | LEFT.
		if ((styleSwitch & 127) == 0) {
			styleSwitch = styleSwitch | Graphics.TOP | Graphics.LEFT;
		}
		// drawString does not accept VCENTER, so it becomes 0x200 (centre the block around y) with
		// a TOP anchor.
		if ((styleSwitch & Graphics.VCENTER) != 0) {
			if ((styleSwitch & 0x200) == 0) {
				styleSwitch |= 0x200;
			}
			styleSwitch = (styleSwitch & (~Graphics.VCENTER)) | Graphics.TOP;
		}
		// For a centred block only the horizontal anchor is kept, paired with TOP.
		if ((styleSwitch & 0x200) != 0) {
			if ((styleSwitch & Graphics.HCENTER) != 0) {
				styleSwitch = (styleSwitch & (~127)) | Graphics.TOP | Graphics.HCENTER;
			} else if ((styleSwitch & Graphics.RIGHT) != 0) {
				styleSwitch = (styleSwitch & (~127)) | Graphics.TOP | Graphics.RIGHT;
			}
		}
		
		// Fast-mode (no wrapping)
		if ((styleSwitch & 0x800) != 0) {
			// Adjust logic which goes from the alignment baseline relative to the alignment mode
			if ((styleSwitch & 0x200) != 0) {
				lineY -= lineHeight / 2;
			}
			applyFont(g, Font.FACE_SYSTEM, style, size, defaultColor);
			// Draw text
			drawStyledString(text.toString(), g, blockX, lineY, styleSwitch, defaultColor, 0);
			// Return next available line
			return lineY + lineHeight;
		}
		
		// Assume wrapping will be performed
		this.lineTexts = new Vector();
		this.lineColors = new Vector();
		this.lineStyles = new Vector();
		this.lineWidths = new Vector();
		this.lineWidth = 0;
		this.maxWidth = maxWidth;
		this.spaceCount = 0;
		String allOfText = text.toString();
		String word = "";
		int textPos = 0;
		int escapeLength = 0;
		int sectionSigns = 0;
		int lineEnd = 0;
		int lineStart = 0;
		Vector newWrapStartX = new Vector();
		// Substitute text parameters written as \&0 to \&9
		for (int escapeAt = allOfText.indexOf("\\&"); escapeAt != -1; escapeAt = allOfText.indexOf("\\&", escapeAt + 2)) {
			char digit;
			int param;
			if ((digit = allOfText.charAt(escapeAt + 2)) >= '0' && digit <= '9' && (param = digit - '0') < textParams.length) {
				if (textParams[param] != null) {
					allOfText =
						new StringBuffer().append(allOfText.substring(0, escapeAt)).append(textParams[param].toString()).append(
								allOfText.substring(escapeAt + 3)).toString();
				} else {
					allOfText = new StringBuffer().append(allOfText.substring(0, escapeAt)).append("***").append("ISSUE").append(
							" ").append("WITH").append(" ").append("TEXT").append(" ").append("PARAM").append("***").append(
							allOfText.substring(escapeAt + 3)).toString();
				}
			}
		}
		// Skip the part already shown, keeping the styles it switched on
		if ((styleSwitch & 0x400) != 0 && drawOffset > 0) {
			if (g != null) {
				String shownText;
				if (drawOffset >= 0 && drawOffset <= allOfText.length()) {
					shownText = allOfText.substring(0, drawOffset);
				} else {
					shownText = "***ISSUE WITH DRAWSTRINGOFFSET***";
				}
				int code;
				char letter;
				// Escapes are a backslash, a letter and a parameter character, so the search skips
				// three.
				for (int offset = shownText.indexOf("\\"); offset >= 0; offset = shownText.indexOf("\\", offset + 3)) {
					if (((letter = shownText.charAt(offset + 1)) == 'c' || letter == 'u' || letter == 'i' || letter == 'b')
						&& (code = this.styleCode(letter, shownText.charAt(offset + 2))) != -999) {
						if (letter == 'c') {
							if (code == -1)
								currentColor = defaultColor;
							else
								currentColor = code;
						} else if (code < 0 && (style & -code) != 0)
							style &= (~(-code));
						else if (code >= 0 && (style & code) == 0)
							style |= code;
					}
				}
			}
			if (drawOffset >= 0 && drawOffset <= allOfText.length()) {
				allOfText = allOfText.substring(drawOffset);
			} else {
				allOfText = "***ISSUE WITH DRAWSTRINGOFFSET***";
			}
		}
		applyFont(g, Font.FACE_SYSTEM, style, size, currentColor);
		// Justified text fills maxWidth, so a centre or right anchor moves x to the left edge of
		// the box. Example: maxWidth 200 centred on x 120 starts at 20.
		if ((styleSwitch & 0x1000) != 0 && (styleSwitch & 127) != 0) {
			if ((styleSwitch & Graphics.HCENTER) != 0) {
				blockX -= maxWidth / 2;
				styleSwitch = (styleSwitch & (~Graphics.HCENTER)) | Graphics.LEFT;
			} else if ((styleSwitch & Graphics.RIGHT) != 0) {
				blockX -= maxWidth;
				styleSwitch = (styleSwitch & (~Graphics.RIGHT)) | Graphics.LEFT;
			}
		}

		// Main text parsing loop
		while (textPos < allOfText.length() || this.lineTexts.size() > lineStart) {
			char escape = 'x';
			int segmentStart = 0;
			int breakAt = -1;
			boolean newLine = false;
			int lastWord = 0;
			int backslashAt;
			// Each pass takes the text up to and including the next space. lastWord marks the last word,
			// or an escape at the very end.
			if (textPos < allOfText.length()) {
				int spaceAt;
				if ((spaceAt = allOfText.indexOf(" ", textPos)) == -1) {
					lastWord = 1;
					spaceAt = allOfText.length() - 1;
				}
				if ((backslashAt = (word = allOfText.substring(textPos, spaceAt + 1)).indexOf("\\")) + 1 >= word.length()) {
					backslashAt = -1;
					lastWord = 1;
				}
			} else {
				backslashAt = -2;
				lastWord = 1;
			}
			if (backslashAt != -1) {
				escapeLength = 0;
				sectionSigns = 0;
				while (backslashAt >= 0) {
					escape = word.charAt(backslashAt + 1);
					int segmentsBefore = this.lineTexts.size();
					if (escape == 'c' || escape == 'u' || escape == 'i' || escape == 'b') {
						int code;
						if ((code = this.styleCode(escape, word.charAt(backslashAt + 2))) != -999) {
							if (backslashAt > 0) {
								newLine = this.addSegment(word.substring(segmentStart, backslashAt), currentColor, Font.FACE_SYSTEM, style, size);
							}
							if (escape == 'c') {
								if (code == -1)
									currentColor = defaultColor;
								else
									currentColor = code;
								escapeLength = 3;
							} else {
								if (code < 0 && (style & -code) != 0)
									style &= (~(-code));
								else if (code >= 0 && (style & code) == 0)
									style |= code;
								if (code < 0) {
									escapeLength = 3;
								} else {
									escapeLength = 2;
								}
							}
						}
					} else if (escape == '@' || escape == 'n' || escape == 'p') {
						// @, n and p end the line. If the text before the escape already
						// overflows, breakAt stays -1 and nothing is consumed, so the escape is
						// met again on the next line.
						if (newLine = this.addSegment(word.substring(segmentStart, backslashAt), currentColor, Font.FACE_SYSTEM, style, size)) {
							breakAt = -1;
							escapeLength = 0;
						} else {
							breakAt = backslashAt;
							escapeLength = 2;
						}
					} else if (escape == '\u00a7') {
						if (word.substring(backslashAt + 2).indexOf("\\") == -1) {
							newLine = this.addSegment(
									word.substring(segmentStart, backslashAt) + " " + word.substring(backslashAt + 2),
									currentColor,
									Font.FACE_SYSTEM, style, size);
							escapeLength = 2;
							textPos--;
						} else {
							word = word.substring(segmentStart, backslashAt) + " " + word.substring(backslashAt + 2);
							escapeLength = 1;
							backslashAt = -1;
						}
						sectionSigns++;
					} else if (escape == 't') {
						newLine = this.addSegment(word.substring(segmentStart, backslashAt) + tabSpaces, currentColor, Font.FACE_SYSTEM, style, size);
						escapeLength = 2;
						// textPos is advanced at the end of this pass by the segment length, which
						// counts the three added spaces, so they are taken off here. Example:
						// "ab\t" adds 5, minus 3, plus 2 for the escape gives 4.
						textPos -= tabSpaces.length();
					} else if (word.substring(backslashAt + 1).indexOf("\\") == -1) {
						newLine = this.addSegment(word.substring(segmentStart), currentColor, Font.FACE_SYSTEM, style, size);
						escapeLength = 0;
						backslashAt++;
					} else {
						escapeLength = 0;
						backslashAt++;
					}
					segmentStart = backslashAt + escapeLength;
					textPos += escapeLength;
					backslashAt = word.indexOf("\\", segmentStart);
					if (lastWord != 0 && backslashAt == -1 && segmentStart < word.length()) {
						lastWord = 0;
					}
					// addSegment never updates lineWidth itself. The segment width is added only when
					// the segment stayed on the current line.
					if (this.lineTexts.size() > segmentsBefore) {
						textPos += ((String) this.lineTexts.lastElement()).length();
						if (!newLine) {
							this.lineWidth += ((Integer) this.lineWidths.lastElement()).intValue();
						}
					}
					if (newLine || breakAt >= 0) {
						break;
					}
				}
			} else {
				escapeLength = 0;
				textPos += word.length();
				int segmentsBefore = this.lineTexts.size();
				if (!(newLine = this.addSegment(word, currentColor, Font.FACE_SYSTEM, style, size)) && this.lineTexts.size() > segmentsBefore) {
					this.lineWidth += elementInt(this.lineWidths, this.lineWidths.size() - 1);
				}
			}
			// Words are collected until a line is complete: an overflow, a forced break or the end
			// of the text.
			if (!newLine && lastWord == 0 && breakAt < 0) {
				continue;
			}
			// A single segment wider than maxWidth is cut from the end, one character at a time,
			// until it fits. The rest becomes the next segment, and textPos steps back 2 so a pending
			// forced break is read again.
			if (this.lineTexts.size() > lineStart) {
				if (elementInt(this.lineWidths, lineStart) > maxWidth) {
					String segment = elementString(this.lineTexts, lineStart);
					int segmentWidth = elementInt(this.lineWidths, lineStart);
					int segmentStyle = elementInt(this.lineStyles, lineStart);
					int cut;
					for (cut = segment.length(); segmentWidth > maxWidth; segmentWidth = measureWidth(segment.substring(0, cut), Font.FACE_SYSTEM, segmentStyle, size)) {
						if (cut > 1) {
							cut--;
						}
					}
					this.lineTexts.setElementAt(segment.substring(0, cut), lineStart);
					setElementInt(this.lineWidths, segmentWidth, lineStart);
					this.lineTexts.insertElementAt(segment.substring(cut), lineStart + 1);
					this.lineColors.insertElementAt(new Integer(elementInt(this.lineColors, lineStart)), lineStart + 1);
					this.lineStyles.insertElementAt(new Integer(segmentStyle), lineStart + 1);
					this.lineWidths.insertElementAt(new Integer(measureWidth(segment.substring(cut), Font.FACE_SYSTEM, segmentStyle, size)), lineStart + 1);
					this.lineWidth = segmentWidth;
					lineEnd = lineStart + 1;
					if (breakAt >= 0) {
						textPos -= 2;
					}
				} else if (newLine) {
					// After an overflow the last segment starts the next line, so it is left out
					// of the drawn range.
					lineEnd = this.lineTexts.size() - 1;
					if ((styleSwitch & 0x1000) != 0 && elementString(this.lineTexts, this.lineTexts.size() - 1).endsWith(" ")) {
						this.spaceCount--;
					}
				} else {
					lineEnd = this.lineTexts.size();
				}
				int segmentX = blockX;
				int anchor = styleSwitch;
				if (styleSwitch != 0) {
					if (this.leftToRight) {
						if ((styleSwitch & Graphics.HCENTER) != 0) {
							// Segments are drawn one at a time, so centre and right anchors become
							// an x shift plus a LEFT anchor. Example: lineWidth 80 centred on x
							// 100 starts at 60. Right-to-left mirrors this with RIGHT.
							segmentX = blockX - this.lineWidth / 2;
							anchor = (styleSwitch & (~Graphics.HCENTER)) | Graphics.LEFT;
						} else if ((styleSwitch & Graphics.RIGHT) != 0) {
							segmentX = blockX - this.lineWidth;
							anchor = (styleSwitch & (~Graphics.RIGHT)) | Graphics.LEFT;
						}
					} else if ((styleSwitch & Graphics.HCENTER) != 0) {
						segmentX = blockX + this.lineWidth / 2;
						anchor = (styleSwitch & (~Graphics.HCENTER)) | Graphics.RIGHT;
					} else if ((styleSwitch & Graphics.LEFT) != 0) {
						segmentX = blockX + this.lineWidth;
						anchor = (styleSwitch & (~Graphics.LEFT)) | Graphics.RIGHT;
					} else if ((styleSwitch & Graphics.RIGHT) != 0) {
						segmentX = blockX + this.lineWidth;
					}
				}
				int wordSpaceLeftOver = this.maxWidth - this.lineWidth;
				int allocWordSpace = 0;
				int remainder = 0;
				int extraPerSpace = 0;
				// Justification applies only to lines not ended by a forced break and filled to at
				// least two thirds of maxWidth. Example: 10 pixels left over and 3 spaces give 3
				// pixels per space, plus 1 extra on the first space, 10 in all.
				if ((styleSwitch & 0x1000) != 0 && breakAt == -1 && wordSpaceLeftOver < this.maxWidth / 3 && this.spaceCount > 0) {
					allocWordSpace = wordSpaceLeftOver / this.spaceCount;
					remainder = wordSpaceLeftOver - allocWordSpace * this.spaceCount;
					extraPerSpace = remainder / this.spaceCount + 1;
				}
				int widthIndex = lineStart;
				// Without 0x200 each segment is drawn and then removed, so index lineStart always names
				// the next one. With 0x200 only its x is stored, and the segment is kept for the
				// centred pass.
				for (int u = lineStart; u < lineEnd; u++) {
					if ((styleSwitch & 0x200) == 0) {
						int segmentColor = elementInt(this.lineColors, lineStart);
						applyFont(g, Font.FACE_SYSTEM, elementInt(this.lineStyles, lineStart), size, segmentColor);
						drawStyledString(elementString(this.lineTexts, lineStart), g, segmentX, lineY, anchor, segmentColor, 0);
					} else {
						newWrapStartX.addElement(new Integer(segmentX));
						widthIndex = u;
					}
					if (this.leftToRight)
						segmentX += elementInt(this.lineWidths, widthIndex);
					else
						segmentX -= elementInt(this.lineWidths, widthIndex);
					if ((styleSwitch & 0x1000) != 0)
						if (elementString(this.lineTexts, widthIndex).endsWith(" ")) {
							segmentX += allocWordSpace;
							if (remainder > 0) {
								segmentX += extraPerSpace;
								if ((remainder -= extraPerSpace) < 0) {
									remainder = 0;
									extraPerSpace = 0;
								}
							}
						}
					if ((styleSwitch & 0x200) == 0) {
						this.lineTexts.removeElementAt(lineStart);
						this.lineWidths.removeElementAt(lineStart);
						this.lineColors.removeElementAt(lineStart);
						this.lineStyles.removeElementAt(lineStart);
					}
				}
				if ((styleSwitch & 0x200) == 0) {
					lineStart = 0;
				} else {
					lineStart = lineEnd;
				}
				// Width and space count are rebuilt from the segments carried into the next line.
				this.lineWidth = 0;
				this.spaceCount = 0;
				if (this.lineTexts.size() > lineStart) {
					int index = lineStart;
					for (; index < this.lineTexts.size(); index++) {
						this.lineWidth += elementInt(this.lineWidths, index);
						if ((styleSwitch & 0x1000) != 0) {
							if (elementString(this.lineTexts, index).endsWith(" ")) {
								this.spaceCount++;
							}
						}
					}
				}
			}
			lineY += lineHeight;
			// A p break also moves lineY down to the next page start, in pageHeight steps from
			// y.
			if (escape == 'p' && breakAt < lineEnd && breakAt >= 0) {
				for (; lineY < y + pageHeight * pageNumber; lineY += lineHeight);
				pageNumber++;
			}
			if ((styleSwitch & 0x400) != 0) {
				if (lineY + lineHeight > y + pageHeight && g != null) {
					break;
				}
			}
		}
		// Centred blocks are drawn only now, when the total height is known. Example: y 100 and
		// three lines of 20 leave lineY at 160, so the first line starts at 100 - 30 = 70. A new
		// line begins whenever the next stored x is not past the end of the current segment.
		if ((styleSwitch & 0x200) != 0 && newWrapStartX.size() > 0) {
			int centredX = elementInt(newWrapStartX, 0);
			int centredY = y - (lineY - y) / 2;
			int index = 0;
			int previousX;
			for (; index < newWrapStartX.size(); index++) {
				int segmentColor = elementInt(this.lineColors, index);
				applyFont(g, Font.FACE_SYSTEM, elementInt(this.lineStyles, index), size, segmentColor);
				// Masking with ~0x27f clears all anchor bits and 0x200, so drawString gets anchor
				// 0, which MIDP treats as TOP | LEFT. This matches the left edges stored in
				// newWrapStartX.
				drawStyledString(elementString(this.lineTexts, index), g, centredX, centredY, styleSwitch & (~0x27f), segmentColor, 0);
				previousX = centredX;
				if (index + 1 < newWrapStartX.size())
					centredX = elementInt(newWrapStartX, index + 1);
				if (centredX < previousX + elementInt(this.lineWidths, index)) {
					centredY += lineHeight;
				}
			}
			lineY = centredY;
		}
		// For continuation, textPos is wound back over the segments not yet drawn and over the escape
		// and § characters counted for the current word, so drawOffset lands on the first undrawn
		// character. Once all text is consumed it resets to 0, and the next call starts from the
		// beginning.
		if ((styleSwitch & 0x400) != 0) {
			if (this.lineTexts.size() > lineStart) {
				for (int index = lineStart; index < this.lineTexts.size(); index++) {
					textPos -= elementString(this.lineTexts, index).length();
				}
				textPos = textPos - escapeLength - sectionSigns;
			}
			if (textPos < allOfText.length()) {
				drawOffset += textPos;
			} else {
				drawOffset = 0;
			}
		}
		this.lineTexts = null;
		this.lineStyles = null;
		this.lineColors = null;
		this.lineWidths = null;
		return lineY;
	}
	/**
	 * Initialise instance fields and resources
	 */
	private void init() {
		// Allocate data structures
		this.slotOfPage = new byte[4];
		// Zero index variant
		this.variant = 0;
		for (int i = 0; i < 4; i++) {
			// -1 marks a page with no slot. slotOfPage is indexed by page, so pages run from 0 to
			// 3.
			this.slotOfPage[i] = -1;
		}
		textParams = new StringBuffer[10];
	}
}
