package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Turns pen coordinates into a code in action, chosen by game.subState and then by menuState and
 * its sub-modes. action is never cleared here, so a touch that hits nothing leaves the previous
 * code in place. A code 1 to 8 with pressed set marks a held direction.
 */
public final class TouchHandler {
	/** Reference to the game. */
	private GameCanvas game;

	/**
	 * Line count of the help entry measured last; used only inside hitTest.
	 */
	private int entryLines = 0;

	private int centerX = 0;
	private int centerY = 0;

	/** X location of a touch. */
	public int touchX = -1;

	/** Y location of a touch. */
	private int touchY = -1;

	/** Set while a directional area is held. */
	public boolean pressed = false;

	/** Identifies a touch action. */
	public int action = -1;

	/**
	 * Help list paging by touch: KeyInputHandler.stepWithinRange sets it when paging up and clears
	 * it when paging down; GameScreen reads and clears it.
	 */
	public boolean pagedUp = false;

	/** Set on release so that the soft key areas are skipped. */
	private boolean released = false;

	/**
	 * Set by onRelease and consumed by reset.
	 */
	private boolean pendingTap = false;

	private int rowBottom;

	/**
	 * Initialize the variables.
	 * 
	 * @param game - the game screen
	 */
	public TouchHandler(GameCanvas game) {
		this.game = game;
	}

	/**
	 * Process a <code>PEN_DOWN</code> event.
	 * 
	 * @param x - x-coordinate of the event
	 * @param y - y-coordinate of the event
	 */
	public final void onPress(final int x, final int y) {
		// Outside these screen states a press is ignored, and the last touch position stays in
		// place.
		if (this.game.screenState == 2 || (this.game.screenState == 0 && this.game.screenUpdater.transitionStep == -2 && !this.game.startChosen)) {
			touchX = x;
			touchY = y;
			hitTest();
		}
	}

	/**
	 * Reset the values.
	 */
	public final void reset() {
		touchX = -1;
		touchY = -1;
		pressed = false;
		released = false;

		// A release that onRelease saw on the directional pad becomes action 5 here, after pressed
		// has been cleared. If the mode has left menuState 7 / minigameKind 0 by then, pendingTap
		// stays set until a later reset in that mode.
		if (pendingTap && this.game.menuState == 7 && this.game.minigameKind == 0) {
			action = 5;
			pendingTap = false;
		}
	}

	/**
	 * Process a <code>PEN_UP</code> event.
	 * 
	 * @param x - x-coordinate of the event
	 * @param y - y-coordinate of the event
	 */
	public final void onRelease(final int x, final int y) {
		if (this.game.screenState == 2 || (this.game.screenState == 0 && this.game.screenUpdater.transitionStep == -2 && !this.game.startChosen)) {
			// Runs only when a press on the pad already set pressed. released makes hitTest skip
			// the soft key areas, so a finger released over a soft key does not fire it. released
			// is cleared only by reset.
			if (pressed && this.game.menuState == 7 && this.game.minigameKind == 0) {
				released = true;
				pendingTap = true;
				touchX = x;
				touchY = y;
				hitTest();
			}
		}
	}

	/**
	 * Determine if <code>x</code> and <code>y</code> are valid and, if so, what their context is.
	 * Sets <code>action</code>.
	 */
	private void hitTest() {
		// Left soft key area
		if (!released && touchX > 0 && touchX < this.game.leftSoftKeyAreaRight && touchY > this.game.leftSoftKeyAreaTop && touchY < this.game.leftSoftKeyAreaBottom) {
			action = 1;
			return;
		}
		// Right soft key area
		if (!released && touchX > this.game.rightSoftKeyAreaLeft && touchX < this.game.rightSoftKeyAreaRight && touchY > this.game.rightSoftKeyAreaTop && touchY < this.game.rightSoftKeyAreaBottom) {
			action = 3;
			return;
		}

		switch (this.game.subState) {
		case 0:
			break;
		case 2:
			// Precedence makes this (width / 3) << 1. With width 240 the band is 80 < x < 160.
			if (touchX > DisplaySize.width() / 3 && touchX < DisplaySize.width() / 3 << 1) {
				// A touch exactly on height / 2 matches neither half and sets nothing.
				if (touchY < DisplaySize.height() >> 1) {
					this.game.optionsRow = 0;
					action = 5;
					break;
				} else if (touchY > DisplaySize.height() >> 1) {
					this.game.optionsRow = 1;
					action = 5;
					break;
				}
			}
			break;
		case 1:
			int firstRow = 2;
			if (touchX > DisplaySize.width() / 6 && touchX < DisplaySize.width() / 6 + 2 * this.game.buttonSegments) {

				if (this.game.saveExists) {
					firstRow = 1;
				}
				// The loop starts at row 2, or at row 1 when a save exists, so the first row can
				// be hit only then. mainMenuCursor gets the row minus one.
				for (int menuRow = firstRow; menuRow < this.game.mainMenuRows + 1; menuRow++) {

					// Precedence gives height / mainMenuRows, then + 1, not height / (mainMenuRows +
					// 1); mainMenuRows must be nonzero here. With height 320, mainMenuRows 4, buttonHeight
					// 20, rowGap 6, slotGapX 4 and slotGapY 2, row 1 spans 101 to 121,
					// strict.
					if (touchY > (DisplaySize.height() / this.game.mainMenuRows + 1) + (this.game.buttonHeight + this.game.rowGap - this.game.slotGapX) * menuRow - this.game.slotGapY && touchY < (DisplaySize.height() / this.game.mainMenuRows + 1) + (this.game.buttonHeight + this.game.rowGap - this.game.slotGapX) * menuRow
							- this.game.slotGapY + this.game.buttonHeight) {

						this.game.mainMenuCursor = menuRow - 1;

						action = 1;
						break;
					}
				}
			}
			break;
		case 5:
			break;
		case 3:
			// The arrows are checked first, but the list scan below still runs and can replace
			// action 2 or 8 with 1. The down arrow counts only while helpListNextPage is below the last
			// index of helpListStarts.
			if (touchX >= (DisplaySize.width() >> 1) - 24 && touchX <= (DisplaySize.width() >> 1) + 24) {
				if (touchY >= 21 && touchY <= 45) {
					action = 2;
				} else if (this.game.helpListNextPage < this.game.helpListStarts.size() - 1 && touchY >= DisplaySize.height() - 20 && touchY <= DisplaySize.height() - 20 + 24) {
					action = 8;
				}
			}
			int startY = 38;
			if (touchX > 20 && touchX < DisplaySize.width() - 40) {

				// helpListStarts holds Integer bounds; entries from the value at helpListPage up to, but
				// not including, the value at helpListNextPage are laid out again to find their rows.
				for (int entry = ((Integer) this.game.helpListStarts.elementAt(this.game.helpListPage)).intValue(); entry < ((Integer) this.game.helpListStarts.elementAt(this.game.helpListNextPage)).intValue(); entry++) {
					int rowEnd = this.game.textTable.drawWrapped(null, this.game.textTable.getPageText(33 + entry), 20, startY + 5, 0, Graphics.TOP | Graphics.LEFT, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width() - 40, DisplaySize.height(), 0);
					// Number of text lines the entry took
					entryLines = (rowEnd - startY) / this.game.fontHeight;
					// The hit band covers the entry's text lines, shifted down by 2. With startY
					// 38, rowEnd 62 and fontHeight 12, entryLines is 2 and the band is 40 to 64.
					if (touchY >= rowEnd - (this.game.fontHeight * entryLines) - 2 + 4 && touchY <= rowEnd - 2 + 4) {
						this.game.helpPage = entry;
						action = 1;
						break;
					}
					// Each entry starts where the one before ended, so the laid-out rows match the
					// drawn list.
					startY = rowEnd;
				}
			}
			break;
		case 4:
			if (touchX >= (DisplaySize.width() >> 1) - 24 && touchX <= (DisplaySize.width() >> 1) + 24) {
				if (touchY > 21 && touchY < 45) {
					action = 2;
				} else if (touchY >= DisplaySize.height() - 20 && touchY <= DisplaySize.height() - 20 + 24) {
					action = 8;
				}
			}
			break;
		case 6:
			switch (this.game.menuState) {
			case 0:
				// Middle-column centre is (viewCols / 2 + 1) * tileSize - tileSize / 2. Near
				// either end of the 0 to 179 range the view stops, so the centre moves one step
				// per cell past the limit. With viewCols 9, tileSize 16 and playerCol 2: 72 - 2
				// * 16 = 40.
				if (this.game.playerCol < this.game.viewCols / 2) {
					centerX = (this.game.viewCols / 2 + 1) * this.game.tileSize - this.game.tileSize / 2 - (this.game.viewCols / 2 - this.game.playerCol) * this.game.tileSize;
				} else if (this.game.playerCol > 179 - this.game.viewCols / 2) {
					centerX = (this.game.viewCols / 2 + 1) * this.game.tileSize - this.game.tileSize / 2 + (this.game.playerCol - (179 - this.game.viewCols / 2)) * this.game.tileSize;
				} else {
					centerX = (this.game.viewCols / 2 + 1) * this.game.tileSize - this.game.tileSize / 2;
				}

				// Same clamp on the other axis, with + tileSize / 2. With viewRows 9 and
				// tileSize 16 the unclamped centre is 88.
				if (this.game.playerRow < this.game.viewRows / 2) {
					centerY = (this.game.viewRows / 2 + 1) * this.game.tileSize + this.game.tileSize / 2 - (this.game.viewRows / 2 - this.game.playerRow) * this.game.tileSize;
				} else if (this.game.playerRow > 179 - this.game.viewRows / 2) {
					centerY = (this.game.viewRows / 2 + 1) * this.game.tileSize + this.game.tileSize / 2 + (this.game.playerRow - (179 - this.game.viewRows / 2)) * this.game.tileSize;
				} else {
					centerY = (this.game.viewRows / 2 + 1) * this.game.tileSize + this.game.tileSize / 2;
				}

				// Center square selects, the four triangles around it move
				if (touchX < centerX + 3 * this.game.tileSize / 2 && touchX > centerX - 3 * this.game.tileSize / 2 &&

				touchY < centerY + 3 * this.game.tileSize / 2 && touchY > centerY - 3 * this.game.tileSize / 2) {
					action = 1;
				} else if (touchX > centerX && touchY < centerY + Math.abs(touchX - centerX) && touchY > centerY - Math.abs(touchX - centerX)) {
					action = 6;
					pressed = true;
				} else if (touchX < centerX && touchY < centerY + Math.abs(touchX - centerX) && touchY > centerY - Math.abs(touchX - centerX)) {
					action = 4;
					pressed = true;
				} else if (touchY > centerY && touchX < centerX + Math.abs(touchY - centerY) && touchX > centerX - Math.abs(touchY - centerY)) {
					action = 8;
					pressed = true;
				} else if (touchY < centerY && touchX < centerX + Math.abs(touchY - centerY) && touchX > centerX - Math.abs(touchY - centerY)) {
					action = 2;
					pressed = true;
				}
				break;
			case 1:
				// The top arrows are tested before the notebookState switch, which can still change
				// action.
				if (!this.game.dressing && touchY > (16) && touchY < (40)) {
					if (touchX < (20)) {
						action = 4;

					} else if (touchX > DisplaySize.width() - (8) - 12) {
						action = 6;
					}
				}
				switch (this.game.notebookState) {
				case 0:
					// rowBottom is 52 + rowHeight * visibleRows, so the down arrow band runs from
					// rowBottom to rowBottom + 12.
					rowBottom = 64 - 12 + (this.game.rowHeight * this.game.visibleRows);
					if (touchX > DisplaySize.width() / 3 && touchX < DisplaySize.width() / 3 << 1) {
						if (touchX >= (DisplaySize.width() >> 1) - 16 && touchX <= (DisplaySize.width() >> 1) + 16 && touchY > 40 && touchY < 52) {
							action = 2;
							break;
						}
						if (touchX >= (DisplaySize.width() >> 1) - 16 && touchX <= (DisplaySize.width() >> 1) + 16 + 8 && touchY > rowBottom && touchY < rowBottom + 12) {
							action = 8;
							break;
						}
						for (int listRow = this.game.listTopRow; listRow < this.game.shownRows + this.game.listTopRow; listRow++) {
							// Visible row listRow starts at 56 + rowHeight * (listRow - listTopRow) and is
							// fontHeight tall. With rowHeight 14 and fontHeight 12, the second
							// row spans 70 to 81.
							if (touchY >= 52 + (this.game.rowHeight * (listRow - this.game.listTopRow)) + 4 && touchY < 52 + (this.game.rowHeight * (listRow - this.game.listTopRow)) + 4 + this.game.fontHeight) {
								action = 1;
								this.game.inventoryCursor = listRow;
								this.game.repaintNeeded = true;
								break;
							}
						}
						break;
					}
					break;
				case 1: {
					// The strip is 20 px buttons with 6 px gaps, so a 26
					// px pitch. Five options give 124. The strip is centred and then shifted by 26
					// px per step that queueCursor is from shownSlots / 2.
					int stripWidth = this.game.queueLength * 20 + (this.game.queueLength - 1) * 6;
					for (int button = 0; button < this.game.queueLength; button++) {
						if (touchX > (DisplaySize.width() >> 1) - (stripWidth >> 1) + button * 26 + 10 - 26 * (this.game.queueCursor - this.game.shownSlots / 2) - 10 && touchX < (DisplaySize.width() >> 1) - (stripWidth >> 1) + button * 26 + 10 - 26 * (this.game.queueCursor - this.game.shownSlots / 2) + 10 && touchY > this.game.bottomY - 10 - 10 && touchY < this.game.bottomY - 10 + 10) {
							action = 5;
							this.game.queueCursor = button;
							// A hit clears queueLength and returns, so action 3 below applies only
							// when no button was hit.
							this.game.queueLength = 0;
							return;
						}
					}
					action = 3;
					break;
				}
				case 2:
					break;
				case 3:
					if (this.game.dressing) {
						// Four 16 px rows sit around mid = 32 + (height - 52) / 2, starting at mid
						// - 35, mid - 17, mid + 1 and mid + 19. layerCursor changes even when x
						// misses both arrows.
						if (touchY > (32 + ((DisplaySize.height() - 32 - 20) >> 1)) - 32 - 3 && touchY < (32 + ((DisplaySize.height() - 32 - 20) >> 1)) - 32 - 3 + 16) {
							this.game.layerCursor = 0;
							if (touchX > (DisplaySize.width() >> 1) - 19 - 21 - 15 && touchX < (DisplaySize.width() >> 1) - 19 - 21 + 8) {
								action = 4;
							} else if (touchX > (DisplaySize.width() >> 1) + 19 + 14 && touchX < (DisplaySize.width() >> 1) + 19 + 14 + 8 + 15) {
								action = 6;
							}
							break;
						}
						if (touchY > (32 + ((DisplaySize.height() - 32 - 20) >> 1)) - 16 - 1 && touchY < (32 + ((DisplaySize.height() - 32 - 20) >> 1)) - 16 - 1 + 16) {
							this.game.layerCursor = 1;
							if (touchX > (DisplaySize.width() >> 1) - 19 - 21 - 15 && touchX < (DisplaySize.width() >> 1) - 19 - 21 + 8) {
								action = 4;
							} else if (touchX > (DisplaySize.width() >> 1) + 19 + 14 && touchX < (DisplaySize.width() >> 1) + 19 + 14 + 8 + 15) {
								action = 6;
							}
							break;
						}
						if (touchY > (32 + ((DisplaySize.height() - 32 - 20) >> 1)) + 1 && touchY < (32 + ((DisplaySize.height() - 32 - 20) >> 1)) + 1 + 16) {
							this.game.layerCursor = 2;
							if (touchX > (DisplaySize.width() >> 1) - 19 - 21 - 15 && touchX < (DisplaySize.width() >> 1) - 19 - 21 + 8) {
								action = 4;
							} else if (touchX > (DisplaySize.width() >> 1) + 19 + 14 && touchX < (DisplaySize.width() >> 1) + 19 + 14 + 8 + 15) {
								action = 6;
							}
							break;
						}
						if (touchY > (32 + ((DisplaySize.height() - 32 - 20) >> 1)) + 16 + 3 && touchY < (32 + ((DisplaySize.height() - 32 - 20) >> 1)) + 16 + 3 + 16) {
							this.game.layerCursor = 3;
							if (touchX > (DisplaySize.width() >> 1) - 19 - 21 - 15 && touchX < (DisplaySize.width() >> 1) - 19 - 21 + 8) {
								action = 4;
							} else if (touchX > (DisplaySize.width() >> 1) + 19 + 14 && touchX < (DisplaySize.width() >> 1) + 19 + 14 + 8 + 15) {
								action = 6;
							}
						}
					} else if (touchY > 32 && touchY < DisplaySize.height() - 20) {
						action = 1;
					}
					break;
				case 4:
					rowBottom = 64 - 12 + (this.game.rowHeight * this.game.visibleRows);
					if (touchX > DisplaySize.width() / 3 && touchX < DisplaySize.width() / 3 << 1) {
						if (touchX >= (DisplaySize.width() >> 1) - 24 && touchX <= (DisplaySize.width() >> 1) + 24 && touchY > 40 && touchY < 52) {
							action = 2;
							break;
						}
						if (touchX >= (DisplaySize.width() >> 1) - 24 && touchX <= (DisplaySize.width() >> 1) + 24 && touchY > rowBottom && touchY < rowBottom + 12) {
							action = 8;
							break;
						}
						for (int listRow = this.game.listTopRow; listRow < this.game.shownRows + this.game.listTopRow; listRow++) {
							if (touchY >= 52 + (this.game.rowHeight * (listRow - this.game.listTopRow)) + 4 && touchY < 52 + (this.game.rowHeight * (listRow - this.game.listTopRow)) + 4 + this.game.fontHeight) {
								action = 1;
								this.game.toolCursor = listRow;
								this.game.repaintNeeded = true;
								break;
							}
						}
					}
					break;
				case 5:
					// The grid is 3 by 3, 16 px cells centred at x = width / 2 - 17, width / 2 and
					// width / 2 + 17. Row centres are 140, 157 and 174, each less paddingBottom and
					// offsetY. mapViewX and mapViewY take 0, 60 or 120 for the column and row.
					// mapSector numbers the cells 1 to 9 row by row.
					if (this.game.mapBrowsing) {
						if (touchY > 140 - this.game.menuRenderer.paddingBottom - this.game.menuRenderer.offsetY - (16 / 2) && touchY < 140 - this.game.menuRenderer.paddingBottom - this.game.menuRenderer.offsetY + (16 / 2)) {
							this.game.mapViewY = 0;
							if (touchX > DisplaySize.width() / 2 - 16 - 1 - (16 / 2) && touchX < DisplaySize.width() / 2 - 16 - 1 + (16 / 2)) {
								this.game.mapViewX = 0;

								this.game.mapSector = 1;
							} else if (touchX > DisplaySize.width() / 2 - (16 / 2) && touchX < DisplaySize.width() / 2 + (16 / 2)) {
								this.game.mapViewX = 60;
								this.game.mapSector = 2;
							} else if (touchX > DisplaySize.width() / 2 + 16 + 1 - (16 / 2) && touchX < DisplaySize.width() / 2 + 16 + 1 + (16 / 2)) {
								this.game.mapViewX = 120;
								this.game.mapSector = 3;
							}
						} else if (touchY > 157 - this.game.menuRenderer.paddingBottom - this.game.menuRenderer.offsetY - (16 / 2) && touchY < 157 - this.game.menuRenderer.paddingBottom - this.game.menuRenderer.offsetY + (16 / 2)) {
							this.game.mapViewY = 60;
							if (touchX > DisplaySize.width() / 2 - 16 - 1 - (16 / 2) && touchX < DisplaySize.width() / 2 - 16 - 1 + (16 / 2)) {
								this.game.mapViewX = 0;
								this.game.mapSector = 4;
							} else if (touchX > DisplaySize.width() / 2 - (16 / 2) && touchX < DisplaySize.width() / 2 + (16 / 2)) {
								this.game.mapViewX = 60;
								this.game.mapSector = 5;
							} else if (touchX > DisplaySize.width() / 2 + 16 + 1 - (16 / 2) && touchX < DisplaySize.width() / 2 + 16 + 1 + (16 / 2)) {
								this.game.mapViewX = 120;
								this.game.mapSector = 6;
							}
						} else if (touchY > 174 - this.game.menuRenderer.paddingBottom - this.game.menuRenderer.offsetY - (16 / 2) && touchY < 174 - this.game.menuRenderer.paddingBottom - this.game.menuRenderer.offsetY + (16 / 2)) {
							this.game.mapViewY = 120;
							if (touchX > DisplaySize.width() / 2 - 16 - 1 - (16 / 2) && touchX < DisplaySize.width() / 2 - 16 - 1 + (16 / 2)) {
								this.game.mapViewX = 0;
								this.game.mapSector = 7;
							} else if (touchX > DisplaySize.width() / 2 - (16 / 2) && touchX < DisplaySize.width() / 2 + (16 / 2)) {
								this.game.mapViewX = 60;
								this.game.mapSector = 8;
							} else if (touchX > DisplaySize.width() / 2 + 16 + 1 - (16 / 2) && touchX < DisplaySize.width() / 2 + 16 + 1 + (16 / 2)) {
								this.game.mapViewX = 120;
								this.game.mapSector = 9;
							}
						}
					} else if (touchY > 32 && touchY < DisplaySize.height() - 20) {
						action = 1;
					}
					// A repaint is asked for whether or not a cell was hit.
					this.game.repaintNeeded = true;
					break;
				}
				break;
			case 2: {
				int stripWidth = this.game.queueLength * 20 + (this.game.queueLength - 1) * 6;
				for (int button = 0; button < this.game.queueLength; button++) {
					// The y test has only a lower bound, unlike the notebookState version.
					if (touchX > (DisplaySize.width() >> 1) - (stripWidth >> 1) + button * 26 + 10 - 26 * (this.game.queueCursor - this.game.shownSlots / 2) - 10 && touchX < (DisplaySize.width() >> 1) - (stripWidth >> 1) + button * 26 + 10 - 26 * (this.game.queueCursor - this.game.shownSlots / 2) + 10 && touchY > this.game.bottomY - 20) {
						action = 5;
						this.game.queueCursor = button;
						this.game.queueLength = 0;
						return;
					}
				}
				action = 3;
				break;
			}
			case 3:
				if (touchX >= (DisplaySize.width() >> 1) - 24 && touchX <= (DisplaySize.width() >> 1) + 24) {
					if (touchY > 86 && touchY < 110) {
						action = 2;
						break;
					}
					if (touchY > (DisplaySize.height() - 20) - 9 && touchY < (DisplaySize.height() - 20) - 9 + 24) {
						action = 8;
						break;
					}
				}
				action = 3;
				break;
			case 4:
				if (touchX > DisplaySize.width() / 3 && touchX < DisplaySize.width() / 3 << 1) {
					if (touchY < DisplaySize.height() >> 1) {
						this.game.restChoice = 0;
						action = 1;
						break;
					} else if (touchY > DisplaySize.height() >> 1) {
						this.game.restChoice = 1;
						action = 1;
						break;
					}
				}
				break;
			case 5:
				rowBottom = 64 - 12 + (this.game.rowHeight * this.game.visibleRows);
				if (touchX > DisplaySize.width() / 3 && touchX < DisplaySize.width() / 3 << 1) {
					if (touchX >= (DisplaySize.width() >> 1) - 24 && touchX <= (DisplaySize.width() >> 1) + 24 && touchY > 40 && touchY < 52) {
						action = 2;
						break;
					}
					if (touchX >= (DisplaySize.width() >> 1) - 24 && touchX <= (DisplaySize.width() >> 1) + 24 && touchY > rowBottom && touchY < rowBottom + 12) {
						action = 8;
						break;
					}
					for (int listRow = this.game.listTopRow; listRow < this.game.shownRows + this.game.listTopRow; listRow++) {
						if (touchY >= 52 + (this.game.rowHeight * (listRow - this.game.listTopRow)) + 4 && touchY < 52 + (this.game.rowHeight * (listRow - this.game.listTopRow)) + 4 + this.game.fontHeight) {
							action = 1;
							this.game.craftCursor = listRow;
							this.game.repaintNeeded = true;
							return;
						}
					}
					break;
				}
				break;
			case 6:
				rowBottom = 64 - 12 + (this.game.rowHeight * this.game.visibleRows);
				if (touchX > DisplaySize.width() / 3 && touchX < DisplaySize.width() / 3 << 1) {
					if (touchX >= (DisplaySize.width() >> 1) - 24 && touchX <= (DisplaySize.width() >> 1) + 24 && touchY > 40 && touchY < 52) {
						action = 2;
						break;
					}
					if (touchX >= (DisplaySize.width() >> 1) - 24 && touchX <= (DisplaySize.width() >> 1) + 24 && touchY > rowBottom && touchY < rowBottom + 12) {
						action = 8;
						break;
					}

					action = 5;
				}
				break;
			case 7:
				switch (this.game.minigameKind) {
				case 0:
					// The pad centre is the screen centre moved by fishingGames.offsetX and
					// fishingGames.offsetY. There is no centre square, so selecting comes only through
					// pendingTap in reset.
					if (touchX > (DisplaySize.width() >> 1) + this.game.fishingGames.offsetX && touchY < (DisplaySize.height() >> 1) + this.game.fishingGames.offsetY + Math.abs(touchX - ((DisplaySize.width() >> 1) + this.game.fishingGames.offsetX)) && touchY > (DisplaySize.height() >> 1) + this.game.fishingGames.offsetY - Math.abs(touchX - ((DisplaySize.width() >> 1) + this.game.fishingGames.offsetX))) {
						action = 6;
						pressed = true;
					} else if (touchX < (DisplaySize.width() >> 1) + this.game.fishingGames.offsetX && touchY < (DisplaySize.height() >> 1) + this.game.fishingGames.offsetY + Math.abs(touchX - ((DisplaySize.width() >> 1) + this.game.fishingGames.offsetX)) && touchY > (DisplaySize.height() >> 1) + this.game.fishingGames.offsetY - Math.abs(touchX - ((DisplaySize.width() >> 1) + this.game.fishingGames.offsetX))) {
						action = 4;
						pressed = true;
					} else if (touchY > (DisplaySize.height() >> 1) + this.game.fishingGames.offsetY && touchX < (DisplaySize.width() >> 1) + this.game.fishingGames.offsetX + Math.abs(touchY - ((DisplaySize.height() >> 1) + this.game.fishingGames.offsetY)) && touchX > (DisplaySize.width() >> 1) + this.game.fishingGames.offsetX - Math.abs(touchY - ((DisplaySize.height() >> 1) + this.game.fishingGames.offsetY))) {
						action = 8;
						pressed = true;
					} else if (touchY < (DisplaySize.height() >> 1) + this.game.fishingGames.offsetY && touchX < (DisplaySize.width() >> 1) + this.game.fishingGames.offsetX + Math.abs(touchY - ((DisplaySize.height() >> 1) + this.game.fishingGames.offsetY)) && touchX > (DisplaySize.width() >> 1) + this.game.fishingGames.offsetX - Math.abs(touchY - ((DisplaySize.height() >> 1) + this.game.fishingGames.offsetY))) {
						action = 2;
						pressed = true;
					}
					break;
				case 1:
					if (touchX > 0) {
						action = 5;
					}
					break;
				case 2:
					if (touchX >= DisplaySize.width() / 2 - 12 && touchX <= DisplaySize.width() / 2 + 12) {
						// Up spans height - 76 to height - 28 and down starts at height - 26, both
						// inside width / 2 ± 12. Left runs from width / 2 - 74 to width / 2 - 14
						// and right from width / 2 + 14 to width / 2 + 50, both from height - 64
						// down.
						if (touchY >= DisplaySize.height() - 2 - 12 - 2 - 24 - 36 && touchY <= DisplaySize.height() - 2 - 12 - 2 - 24 - 12 + 24) {
							action = 2;
							pressed = true;
						} else if (touchY >= DisplaySize.height() - 2 - 24) {
							action = 8;
							pressed = true;
						}
					} else if (touchY >= DisplaySize.height() - 2 - 12 - 2 - 48) {
						if (touchX >= DisplaySize.width() / 2 - 72 - 2 && touchX <= DisplaySize.width() / 2 - 24 - 2 + 12) {
							action = 4;
							pressed = true;
						} else if (touchX >= DisplaySize.width() / 2 + 12 + 2 && touchX <= DisplaySize.width() / 2 + 12 + 2 + 36) {
							action = 6;
							pressed = true;
						}
					}
					// The box at the left edge, x 0 to 27 and y from height - 80 to height,
					// overrides any direction with 5.
					if (touchX >= 0 && touchX <= 27 && touchY >= DisplaySize.height() - 32 - 48 && touchY <= DisplaySize.height() - 32 + 32) {
						action = 5;
						return;
					}
					break;
				case 3:
					if (touchX >= DisplaySize.width() / 2 - 12 && touchX <= DisplaySize.width() / 2 + 12) {
						if (touchY >= DisplaySize.height() - 2 - 12 - 2 - 24 - 36 && touchY <= DisplaySize.height() - 2 - 12 - 2 - 24 - 12 + 24) {
							action = 2;
							pressed = true;
						} else if (touchY >= DisplaySize.height() - 2 - 24) {
							action = 8;
							pressed = true;
						}
					} else if (touchY >= DisplaySize.height() - 2 - 12 - 2 - 48) {
						if (touchX >= DisplaySize.width() / 2 - 72 - 2 && touchX <= DisplaySize.width() / 2 - 24 - 2 + 12) {
							action = 4;
							pressed = true;
						} else if (touchX >= DisplaySize.width() / 2 + 12 + 2 && touchX <= DisplaySize.width() / 2 + 12 + 2 + 36) {
							action = 6;
							pressed = true;
						}
					}
					if (touchX >= 0 && touchX <= 27 && touchY >= DisplaySize.height() - 32 - 48 && touchY <= DisplaySize.height() - 32 + 32) {
						action = 5;
					}
					break;
				default:
					break;
				}
				break;
			case 8:
				switch (this.game.optionKind) {
				case 0:
					rowBottom = 64 - 12 + (this.game.rowHeight * this.game.visibleRows);
					if (touchX > DisplaySize.width() / 3 && touchX < DisplaySize.width() / 3 << 1) {
						if (touchX >= (DisplaySize.width() >> 1) - 24 && touchX <= (DisplaySize.width() >> 1) + 24 && touchY > 40 && touchY < 52) {
							action = 2;
							break;
						}
						// In this mode the down arrow band is rowBottom - 12 to rowBottom, one row
						// higher than in the other lists.
						if (touchX >= (DisplaySize.width() >> 1) - 24 && touchX <= (DisplaySize.width() >> 1) + 24 && touchY > rowBottom - 12 && touchY < rowBottom) {
							action = 8;
							break;
						}
						for (int listRow = this.game.listTopRow; listRow < this.game.shownRows + this.game.listTopRow; listRow++) {
							if (touchY >= 52 + (this.game.rowHeight * (listRow - this.game.listTopRow)) + 4 && touchY < 52 + (this.game.rowHeight * (listRow - this.game.listTopRow)) + 4 + this.game.fontHeight) {
								action = 1;
								this.game.campCursor = listRow;
								this.game.repaintNeeded = true;
								return;
							}
						}
					}
					break;
				case 1: {
					int stripWidth = this.game.queueLength * 20 + (this.game.queueLength - 1) * 6;
					for (int button = 0; button < this.game.queueLength; button++) {
						// Unlike the other option strips, queueLength is kept on a hit.
						if (touchX > (DisplaySize.width() >> 1) - (stripWidth >> 1) + button * 26 + 10 - 26 * (this.game.queueCursor - this.game.shownSlots / 2) - 10 && touchX < (DisplaySize.width() >> 1) - (stripWidth >> 1) + button * 26 + 10 - 26 * (this.game.queueCursor - this.game.shownSlots / 2) + 10 && touchY > this.game.bottomY - 10 - 10 && touchY < this.game.bottomY - 10 + 10) {
							action = 5;
							this.game.queueCursor = button;
							return;
						}
					}
					action = 3;
					break;
				}
				default:
					break;
				}
				// Set for every touch in this state except the hits that return early above.
				this.game.dropTouched = true;
				break;
			case 9:
				if (touchX >= (DisplaySize.width() >> 1) - 24 && touchX <= (DisplaySize.width() >> 1) + 24) {
					if (touchY > this.game.menuRenderer.topY && touchY < this.game.menuRenderer.topY + 24) {
						action = 2;
						break;
					}
					if (touchY >= DisplaySize.height() - 20 && touchY <= DisplaySize.height() - 20 + 24) {
						action = 8;
						break;
					}
				}
				// A touch that misses both arrows counts as 1.
				action = 1;
				break;
			case 10:
				if (touchX > 0) {
					action = 1;
				}
				break;
			default:
				break;
			}
			break;
		case 10:
			// The band is asymmetric: width / 2 - 21 to width / 2 + 29.
			if (touchX >= (DisplaySize.width() >> 1) - 16 - 5 && touchX <= (DisplaySize.width() >> 1) + 24 + 5) {
				if (touchY > this.game.menuRenderer.topY && touchY < this.game.menuRenderer.topY + 24) {
					action = 2;
				} else if (touchY >= DisplaySize.height() - 20 && touchY <= DisplaySize.height() - 20 + 24) {
					action = 8;
				}
			}

			break;
		default:
			break;
		}
	}
}
