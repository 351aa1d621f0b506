package unnamed;

/**
 * Turns key bits and touch actions into state changes on the shared GameCanvas, whose actionQueue
 * and queueLength it fills. Bits 0x4000 and 0x10 with touch action 1 confirm, and bit 0x8000 with
 * touch action 3 backs out.
 */
public final class KeyInputHandler
{
	private GameCanvas game;
	private boolean pendingFlag;
	/**
	 * Lowered at the start of each menu-state-2 probe and raised after the first scanned index is
	 * handled. It switches the code-81 path in queueMiniGame from starting the list to appending
	 * to it.
	 */
	private boolean huntListStarted;
	private int scanIndex;
	/**
	 * Each caller sets this before each queueActionsFor call, and queueActionsFor raises it once
	 * an entry has been queued. While it is true, queueActionsFor skips its fallback entries
	 * (queueExamine, queueExamineAndTake, queueExamineWithoutTake), so a caller that presets it
	 * to true gets only the matched entries.
	 */
	private boolean suppressed;
	private byte heldItem;
	private int screenAfterCraft;
	private boolean raftActionQueued;

	public KeyInputHandler(GameCanvas canvas)
	{
		pendingFlag = false;
		huntListStarted = false;
		scanIndex = 4;
		suppressed = false;
		screenAfterCraft = 0;
		raftActionQueued = false;
		game = canvas;
	}

	/**
	 * Returns value moved within min..max. Bit 4 or touch action 2 lowers it, bit 8 or touch action
	 * 8 raises it, and both can apply in one call. Single steps stay inside min..max. Touch paging
	 * moves by visibleRows and clamps at min or max. For example, with min 0, max 20 and visibleRows 6,
	 * paging down from 4 gives 0 and from 10 gives 4.
	 */
	public final int stepWithinRange(int value, int min, int max)
	{
		if((game.keyState & 4) != 0 || game.touchInput.action == 2)
		{
			// Menu states 1, 5 and 8 reset both arrow timers and flag the scroll even when value is
			// already at an edge and does not move.
			if(game.menuState == 1 || game.menuState == 5 || game.menuState == 8)
			{
				game.tabArrowTime = 0L;
				game.listArrowTime = 0L;
				game.upArrowActive = true;
			}
			// In sub state 3 the step is the helpListStarts value at helpListPage (helpListNextPage when raising)
			// and is not clamped; helpListStarts must hold an Integer at that index.
			if(value > min && value <= max)
			{
				if(game.hasPointerEvents())
				{
					if(game.touchInput.action != -1 && game.subState == 6 && (game.menuState == 1 && (game.notebookState == 0 || game.notebookState == 4) || game.menuState == 5 || game.menuState == 8) || game.touchInput.action != -1 && game.subState == 3)
					{
						if(game.subState == 3)
						{
							game.touchInput.pagedUp = true;
							value -= ((Integer)game.helpListStarts.elementAt(game.helpListPage)).intValue();
						} else
						if(value > min + game.visibleRows)
							value -= game.visibleRows;
						else
							value = min;
					} else
					{
						value--;
					}
				} else
				{
					value--;
				}
				game.repaintNeeded = true;
			}
		}
		if((game.keyState & 8) != 0 || game.touchInput.action == 8)
		{
			if(game.menuState == 1 || game.menuState == 5 || game.menuState == 8)
			{
				game.tabArrowTime = 0L;
				game.listArrowTime = 0L;
				game.downArrowActive = true;
			}
			if(value >= min && value < max)
			{
				if(game.hasPointerEvents())
				{
					if(game.touchInput.action != -1 && game.subState == 6 && (game.menuState == 1 && (game.notebookState == 0 || game.notebookState == 4) || game.menuState == 5 || game.menuState == 8) || game.touchInput.action != -1 && game.subState == 3)
					{
						if(game.subState == 3)
						{
							game.touchInput.pagedUp = false;
							value += ((Integer)game.helpListStarts.elementAt(game.helpListNextPage)).intValue();
						} else
						if(value < max - game.visibleRows)
							value += game.visibleRows;
						else
							value = max;
					} else
					{
						value++;
					}
				} else
				{
					value++;
				}
				game.repaintNeeded = true;
			}
		}
		return value;
	}

	/**
	 * Moves tab around 0 to 5 with wrap-around. Bit 1 or touch action 4 steps down (0 wraps to 5),
	 * and bit 2 or touch action 6 steps up (5 wraps to 0). Values outside 0 to 5 are returned
	 * unchanged, but any press still resets the list cursors and listTopRow. In menu state 1 the
	 * result sets notebookState: 0→0, 1→2, 2→3, 3→5, 4→6, 5→4.
	 */
	public final int cycleNotebookTab(int tab, int min, int max)
	{
		if((game.keyState & 1) != 0 || game.touchInput.action == 4)
		{
			if(game.menuState == 1)
			{
				game.tabArrowTime = 0L;
				game.leftTabArrowActive = true;
			}
			if(tab == 0)
			{
				tab = 5;
				game.repaintNeeded = true;
			} else
			if(tab > 0 && tab <= 5)
			{
				tab--;
				game.repaintNeeded = true;
			}
			if(tab == 3)
				game.syncSector = true;
			game.inventoryCursor = 0;
			game.layerCursor = 0;
			game.toolCursor = 0;
			game.listTopRow = 0;
		}
		if((game.keyState & 2) != 0 || game.touchInput.action == 6)
		{
			if(game.menuState == 1)
			{
				game.tabArrowTime = 0L;
				game.rightTabArrowActive = true;
			}
			if(tab == 5)
			{
				tab = 0;
				game.repaintNeeded = true;
			} else
			if(tab >= 0 && tab < 5)
			{
				tab++;
				game.repaintNeeded = true;
			}
			if(tab == 3)
				game.syncSector = true;
			game.inventoryCursor = 0;
			game.layerCursor = 0;
			game.toolCursor = 0;
			game.listTopRow = 0;
		}
		label0:
		{
			if(game.menuState == 1)
			{
				int selection = tab;
				if(selection == 0)
				{
					game.notebookState = 0;
					break label0;
				}
				if(selection == 1)
				{
					game.notebookState = 2;
					break label0;
				}
				if(selection == 2)
				{
					game.notebookState = 3;
					break label0;
				}
				if(selection == 3)
				{
					game.notebookState = 5;
					// snap the offset to the 60-pixel cell holding the player
					if(game.playerCol >= 0 && game.playerCol <= 60 && game.playerRow >= 0 && game.playerRow <= 60)
					{
						game.mapViewY = 0;
						game.mapViewX = 0;
					}
					// The cell ranges share their edges and later checks overwrite earlier ones,
					// so an edge value lands in the higher cell: playerCol 120 with playerRow 60
					// gives mapViewX 120 and mapViewY 60. Values outside 0 to 180 leave both offsets
					// unchanged.
					if(game.playerCol >= 60 && game.playerCol <= 120 && game.playerRow >= 0 && game.playerRow <= 60)
					{
						game.mapViewX = 60;
						game.mapViewY = 0;
					}
					if(game.playerCol >= 120 && game.playerCol <= 180 && game.playerRow >= 0 && game.playerRow <= 60)
					{
						game.mapViewX = 120;
						game.mapViewY = 0;
					}
					if(game.playerCol >= 0 && game.playerCol <= 60 && game.playerRow >= 60 && game.playerRow <= 120)
					{
						game.mapViewX = 0;
						game.mapViewY = 60;
					}
					if(game.playerCol >= 60 && game.playerCol <= 120 && game.playerRow >= 60 && game.playerRow <= 120)
					{
						game.mapViewX = 60;
						game.mapViewY = 60;
					}
					if(game.playerCol >= 120 && game.playerCol <= 180 && game.playerRow >= 60 && game.playerRow <= 120)
					{
						game.mapViewX = 120;
						game.mapViewY = 60;
					}
					if(game.playerCol >= 0 && game.playerCol <= 60 && game.playerRow >= 120 && game.playerRow <= 180)
					{
						game.mapViewX = 0;
						game.mapViewY = 120;
					}
					if(game.playerCol >= 60 && game.playerCol <= 120 && game.playerRow >= 120 && game.playerRow <= 180)
					{
						game.mapViewX = 60;
						game.mapViewY = 120;
					}
					if(game.playerCol >= 120 && game.playerCol <= 180 && game.playerRow >= 120 && game.playerRow <= 180)
					{
						game.mapViewY = 120;
						game.mapViewX = 120;
					}
					break label0;
				}
				if(selection == 4)
				{
					game.notebookState = 6;
					break label0;
				}
				if(selection == 5)
					game.notebookState = 4;
			}
		}
		return tab;
	}

	/**
	 * Moves helpListPage and helpListNextPage together. chooseHelpTopic starts them at 0 and 1, so helpListNextPage
	 * stays helpListPage + 1. helpListStarts holds Integer values compared with helpPage.
	 */
	public final void scrollHelpList()
	{
		if((game.keyState & 4) != 0 || game.touchInput.action == 2)
		{
			game.listArrowTime = 0L;
			game.upArrowActive = true;
			// Keeps helpListPage from dropping below 0; at 0 the list is not read at all.
			if(game.helpListPage > 0)
				if(game.hasPointerEvents())
				{
					if(game.touchInput.action != -1 && game.helpPage <= ((Integer)game.helpListStarts.elementAt(game.helpListPage)).intValue())
					{
						game.helpListPage--;
						game.helpListNextPage--;
						game.repaintNeeded = true;
					} else
					if(game.helpPage == ((Integer)game.helpListStarts.elementAt(game.helpListPage)).intValue() - 1 && game.helpPage != 0)
					{
						game.helpListPage--;
						game.helpListNextPage--;
						game.repaintNeeded = true;
					}
				} else
				if(game.helpPage == ((Integer)game.helpListStarts.elementAt(game.helpListPage)).intValue() - 1 && game.helpPage != 0)
				{
					game.helpListPage--;
					game.helpListNextPage--;
					game.repaintNeeded = true;
				}
		}
		if((game.keyState & 8) != 0 || game.touchInput.action == 8)
		{
			game.listArrowTime = 0L;
			game.downArrowActive = true;
			// helpListNextPage < size - 1 keeps helpListNextPage a valid index both before and after the
			// increment.
			if(game.helpListNextPage < game.helpListStarts.size() - 1 && game.helpPage >= ((Integer)game.helpListStarts.elementAt(game.helpListNextPage)).intValue() && game.helpPage != game.helpTopicCount)
			{
				game.helpListPage++;
				game.helpListNextPage++;
				game.repaintNeeded = true;
			}
		}
	}

	/**
	 * Scrolls listTopRow through a list of inventoryEntryCount entries. Lowering needs listTopRow above 0.
	 * Raising needs inventoryCursor at or past visibleRows and stops single steps at inventoryEntryCount - visibleRows,
	 * so with 20 entries and 6 rows it reaches 14. Touch paging steps visibleRows at once only in
	 * sub state 6, menu state 1, notebook state 0. A raise press requests a repaint even when
	 * nothing moves.
	 */
	public final void scrollInventoryList()
	{
		if(((game.keyState & 4) != 0 || game.touchInput.action == 2) && game.listTopRow > 0)
		{
			if(game.hasPointerEvents())
			{
				if(game.touchInput.action != -1 && game.subState == 6 && game.menuState == 1 && game.notebookState == 0)
				{
					if(game.inventoryCursor >= game.visibleRows)
						game.listTopRow -= game.visibleRows;
					else
						game.listTopRow = 0;
				} else
				{
					game.listTopRow--;
				}
			} else
			{
				game.listTopRow--;
			}
			game.repaintNeeded = true;
		}
		if(((game.keyState & 8) != 0 || game.touchInput.action == 8) && game.inventoryCursor >= game.visibleRows)
		{
			if(game.listTopRow < game.inventoryEntryCount - game.visibleRows)
			{
				if(game.hasPointerEvents())
				{
					if(game.touchInput.action != -1 && game.subState == 6 && game.menuState == 1 && game.notebookState == 0)
						game.listTopRow += game.visibleRows;
					else
						game.listTopRow++;
				} else
				{
					game.listTopRow++;
				}
			}
			game.repaintNeeded = true;
		}
	}

	/**
	 * Same rules as scrollInventoryList for toolCursor and toolEntryCount, with touch paging in notebook
	 * state 4.
	 */
	public final void scrollToolList()
	{
		if(((game.keyState & 4) != 0 || game.touchInput.action == 2) && game.listTopRow > 0)
		{
			if(game.hasPointerEvents())
			{
				if(game.touchInput.action != -1 && game.subState == 6 && game.menuState == 1 && game.notebookState == 4)
				{
					if(game.toolCursor >= game.visibleRows)
						game.listTopRow -= game.visibleRows;
					else
						game.listTopRow = 0;
				} else
				{
					game.listTopRow--;
				}
			} else
			{
				game.listTopRow--;
			}
			game.repaintNeeded = true;
		}
		if(((game.keyState & 8) != 0 || game.touchInput.action == 8) && game.toolCursor >= game.visibleRows)
		{
			if(game.listTopRow < game.toolEntryCount - game.visibleRows)
			{
				if(game.hasPointerEvents())
				{
					if(game.touchInput.action != -1 && game.subState == 6 && game.menuState == 1 && game.notebookState == 4)
						game.listTopRow += game.visibleRows;
					else
						game.listTopRow++;
				} else
				{
					game.listTopRow++;
				}
			}
			game.repaintNeeded = true;
		}
	}

	/**
	 * Same rules with craftCursor in menu state 5; atFireplace makes cookingCount the limit, otherwise
	 * craftingCount is used.
	 */
	public final void scrollCraftList()
	{
		if(game.atFireplace)
		{
			if(((game.keyState & 4) != 0 || game.touchInput.action == 2) && game.listTopRow > 0)
			{
				if(game.hasPointerEvents())
				{
					if(game.touchInput.action != -1 && game.subState == 6 && game.menuState == 5)
					{
						if(game.craftCursor >= game.visibleRows)
							game.listTopRow -= game.visibleRows;
						else
							game.listTopRow = 0;
					} else
					{
						game.listTopRow--;
					}
				} else
				{
					game.listTopRow--;
				}
				game.repaintNeeded = true;
			}
			if(((game.keyState & 8) != 0 || game.touchInput.action == 8) && game.craftCursor >= game.visibleRows)
			{
				if(game.listTopRow < game.cookingCount - game.visibleRows)
				{
					if(game.hasPointerEvents())
					{
						if(game.touchInput.action != -1 && game.subState == 6 && game.menuState == 5)
							game.listTopRow += game.visibleRows;
						else
							game.listTopRow++;
					} else
					{
						game.listTopRow++;
					}
				}
				game.repaintNeeded = true;
			}
		} else
		{
			if(((game.keyState & 4) != 0 || game.touchInput.action == 2) && game.listTopRow > 0)
			{
				if(game.hasPointerEvents())
				{
					if(game.touchInput.action != -1 && game.subState == 6 && game.menuState == 5)
					{
						if(game.craftCursor >= game.visibleRows)
							game.listTopRow -= game.visibleRows;
						else
							game.listTopRow = 0;
					} else
					{
						game.listTopRow--;
					}
				} else
				{
					game.listTopRow--;
				}
				game.repaintNeeded = true;
			}
			if(((game.keyState & 8) != 0 || game.touchInput.action == 8) && game.craftCursor >= game.visibleRows)
			{
				if(game.listTopRow < game.craftingCount - game.visibleRows)
				{
					if(game.hasPointerEvents())
					{
						if(game.touchInput.action != -1 && game.subState == 6 && game.menuState == 5)
							game.listTopRow += game.visibleRows;
						else
							game.listTopRow++;
					} else
					{
						game.listTopRow++;
					}
				}
				game.repaintNeeded = true;
			}
		}
	}

	/**
	 * Keys act only while gameStarted is false; while it is set, each call steps the transition for
	 * mainMenuCursor 0 or 1. Confirm dispatches on mainMenuCursor 0 to 5. Back enters sub state 11 with
	 * confirmQuestion 0, whereas mainMenuCursor 1 with a save uses confirmQuestion 1. Both can fire in one call,
	 * with back running last.
	 */
	public final void runRequestedAction()
	{
		if(!game.gameStarted)
		{
			if((game.keyState & 0x4000) != 0 || (game.keyState & 0x10) != 0 || game.touchInput.action == 1)
				if(game.mainMenuCursor == 0)
				{
					game.display.release(14);
					game.startChosen = true;
					game.screenPainter.drawMenuPage(0);
					game.screenUpdater.stepIntro();
					game.screenUpdater.performTransition(true);
				} else
				if(game.mainMenuCursor == 1)
				{
					game.display.release(14);
					if(game.saveExists)
					{
						game.confirmQuestion = 1;
						game.subState = 11;
						game.repaintNeeded = true;
					} else
					{
						game.startChosen = true;
						game.screenPainter.drawMenuPage(1);
						game.screenUpdater.stepIntro();
						game.screenUpdater.performTransition(false);
					}
				} else
				if(game.mainMenuCursor == 2)
				{
					game.subState = 2;
					game.startLoading();
					game.menuRenderer.resetMenuState();
				} else
				if(game.mainMenuCursor == 3)
				{
					game.subState = 3;
					game.startLoading();
					game.menuRenderer.resetMenuState();
				} else
				if(game.mainMenuCursor == 4)
				{
					game.subState = 4;
					game.startLoading();
					game.menuRenderer.resetMenuState();
				} else
				if(game.mainMenuCursor == 5)
				{
					// A failed or interrupted sleep is ignored and the exit path runs anyway.
					try
					{
						Thread.sleep(1000L);
					}
					catch(Exception e) { }
					try
					{
						// destroyApp(true) follows whether platformRequest returns true, returns
						// false or throws, so mainMenuCursor 5 always ends the MIDlet.
						game.midlet.platformRequest(game.catalogUrl);
						game.midlet.destroyApp(true);
					}
					catch(Exception e)
					{
						game.midlet.destroyApp(true);
					}
				}
			if((game.keyState & 0x8000) != 0 || game.touchInput.action == 3)
			{
				game.confirmQuestion = 0;
				game.subState = 11;
				game.repaintNeeded = true;
			}
		}
		if(game.gameStarted)
		{
			game.screenUpdater.stepIntro();
			if(game.mainMenuCursor == 0)
				game.screenUpdater.performTransition(true);
			else
			if(game.mainMenuCursor == 1)
				game.screenUpdater.performTransition(false);
		}
	}

	/**
	 * Confirm moves to sub state 10. Back returns to sub state 1 and rewinds the help paging to
	 * helpPage 0, helpListPage 0 and helpListNextPage 1 with an empty helpListStarts; if both are pressed, back
	 * wins.
	 */
	public final void chooseHelpTopic()
	{
		if((game.keyState & 0x4000) != 0 || (game.keyState & 0x10) != 0 || game.touchInput.action == 1)
		{
			game.subState = 10;
			game.layoutDirty = true;
		}
		if((game.keyState & 0x8000) != 0 || game.touchInput.action == 3)
		{
			game.subState = 1;
			game.helpPage = 0;
			game.helpListPage = 0;
			game.helpListNextPage = 1;
			game.helpListStarts.removeAllElements();
			game.layoutDirty = true;
			game.menuRenderer.resetMenuState();
			game.startLoading();
		}
	}

	/**
	 * The change set includes bit 0x10 and touch action 5, but the save set below accepts only bit
	 * 0x4000 and touch action 1, so 0x10 changes an option without saving it.
	 */
	public final void applyOption()
	{
		if((game.keyState & 2) != 0 || (game.keyState & 0x10) != 0 || game.touchInput.action == 6 || game.touchInput.action == 5)
		{
			if(game.optionsRow == 0)
			{
				if(game.daylightSavingOn)
					game.daylightSavingOn = false;
				else
					game.daylightSavingOn = true;
				game.menuRenderer.updateClock();
				game.repaintNeeded = true;
			}
			if(game.optionsRow == 1)
			{
				game.languageIndex++;
				game.repaintNeeded = true;
				if(game.languageIndex == 5)
					game.languageIndex = 0;
				switch(game.languageIndex)
				{
				case 0:
					game.textTable.setVariant(0);
					break;

				case 1:
					game.textTable.setVariant(1);
					break;

				case 2:
					game.textTable.setVariant(2);
					break;

				case 3:
					game.textTable.setVariant(3);
					break;

				case 4:
					game.textTable.setVariant(4);
					break;
				}
			}
		}
		if((game.keyState & 1) != 0 || game.touchInput.action == 4)
		{
			if(game.optionsRow == 0)
			{
				if(game.daylightSavingOn)
					game.daylightSavingOn = false;
				else
					game.daylightSavingOn = true;
				game.menuRenderer.updateClock();
				game.repaintNeeded = true;
			}
			if(game.optionsRow == 1)
			{
				game.languageIndex--;
				game.repaintNeeded = true;
				if(game.languageIndex == -1)
					game.languageIndex = 4;
				switch(game.languageIndex)
				{
				case 0:
					game.textTable.setVariant(0);
					break;

				case 1:
					game.textTable.setVariant(1);
					break;

				case 2:
					game.textTable.setVariant(2);
					break;

				case 3:
					game.textTable.setVariant(3);
					break;

				case 4:
					game.textTable.setVariant(4);
					break;
				}
			}
		}
		if((game.keyState & 0x8000) != 0 || game.touchInput.action == 3)
		{
			game.daylightSavingOn = game.savedDaylightSavingOn;
			game.languageIndex = game.savedLanguageIndex;
			// A savedLanguageIndex outside 0 to 4 restores the index but leaves the current text
			// table selected.
			switch(game.savedLanguageIndex)
			{
			case 0:
				game.textTable.setVariant(0);
				break;

			case 1:
				game.textTable.setVariant(1);
				break;

			case 2:
				game.textTable.setVariant(2);
				break;

			case 3:
				game.textTable.setVariant(3);
				break;

			case 4:
				game.textTable.setVariant(4);
				break;
			}
			game.subState = 1;
			game.menuRenderer.resetMenuState();
			game.optionsRow = 0;
			game.optionsSaved = false;
			game.startLoading();
		}
		if((game.keyState & 0x4000) != 0 || game.touchInput.action == 1)
		{
			int language = game.languageIndex;
			byte data[] = new byte[1];
			// The cycling above keeps languageIndex in 0 to 4, which a byte holds unchanged.
			data[0] = (byte)language;
			try
			{
				// The unreachable throw keeps the PrintingException catch legal whatever
				// RecordStorage.writeRecord declares. A failed write is dropped, and the values in
				// memory are still updated below.
				if(false)
					throw (PrintingException)null;
				RecordStorage.writeRecord("lang", 0, data.length, data);
			}
			catch(PrintingException e) { }
			boolean daylight = game.daylightSavingOn;
			byte daylightData[] = new byte[1];
			daylightData[0] = (byte)(daylight ? 1 : 0);
			try
			{
				if(false)
					throw (PrintingException)null;
				RecordStorage.writeRecord("daylightSaving", 1, daylightData.length, daylightData);
			}
			catch(PrintingException e) { }
			// These copies are what a later back press restores.
			game.savedDaylightSavingOn = game.daylightSavingOn;
			game.savedLanguageIndex = game.languageIndex;
			game.subState = 1;
			game.menuRenderer.resetMenuState();
			game.optionsRow = 0;
			game.optionsSaved = true;
			game.startLoading();
		}
	}

	/**
	 * Rebuilds actionQueue for the current context and moves queueCursor. A cursor already beyond
	 * queueLength - 1 is not moved by either key.
	 */
	public final void buildActionQueue()
	{
		if((game.keyState & 1) != 0)
		{
			game.slotArrowTime = 0L;
			if(game.queueCursor > 0 && game.queueCursor <= game.queueLength - 1)
			{
				game.queueCursor--;
				game.leftArrowActive = true;
				game.repaintNeeded = true;
			}
		}
		if((game.keyState & 2) != 0)
		{
			game.slotArrowTime = 0L;
			if(game.queueCursor >= 0 && game.queueCursor < game.queueLength - 1)
			{
				game.queueCursor++;
				game.rightArrowActive = true;
				game.repaintNeeded = true;
			}
		}
		if(game.menuState == 2)
		{
			game.queueLength = 0;
			huntListStarted = false;
			raftActionQueued = false;
			boolean handled;
			if(game.menuState == 2)
			{
				if(game.onRaft)
				{
					game.landLeft = false;
					game.landRight = false;
					game.landUp = false;
					game.landDown = false;
					boolean matched = false;
					// The four slot checks form one else-if chain, so only the first matching slot
					// flag is set. Slots 0 to 3 pair with cells playerCellBase + 180, +182, +1 and +361.
					if(game.islandMap.isWalkable(game.playerCellBase + 180, 0) && game.islandMap.isWalkable(game.playerCellBase + 180, 0) && game.islandMap.isCreatureFree(game.playerCellBase + 180, 0) && game.islandMap.isItemFree(game.playerCellBase + 180, 0))
					{
						game.landLeft = true;
						matched = true;
					} else
					if(game.islandMap.isWalkable(game.playerCellBase + 180 + 2, 1) && game.islandMap.isWalkable(game.playerCellBase + 180 + 2, 1) && game.islandMap.isCreatureFree(game.playerCellBase + 180 + 2, 1) && game.islandMap.isItemFree(game.playerCellBase + 180 + 2, 1))
					{
						game.landRight = true;
						matched = true;
					} else
					if(game.islandMap.isWalkable(game.playerCellBase + 1, 2) && game.islandMap.isWalkable(game.playerCellBase + 1, 2) && game.islandMap.isCreatureFree(game.playerCellBase + 1, 2) && game.islandMap.isItemFree(game.playerCellBase + 1, 2))
					{
						game.landUp = true;
						matched = true;
					} else
					if(game.islandMap.isWalkable(game.playerCellBase + 360 + 1, 3) && game.islandMap.isWalkable(game.playerCellBase + 360 + 1, 3) && game.islandMap.isCreatureFree(game.playerCellBase + 360 + 1, 3) && game.islandMap.isItemFree(game.playerCellBase + 360 + 1, 3))
					{
						game.landDown = true;
						matched = true;
					}
					if(matched)
					{
						queueRaftAction();
					} else
					{
						game.actionQueue[game.queueLength] = 655389;
						game.queueLength++;
					}
					handled = true;
				} else
				{
					boolean found = false;
					// The four facings probe the cell beside playerCellBase + 181: -1 for left, +1 for
					// right, -180 for up and +180 for down, which fits a row stride of 180.
					// queueDefaultActions tests playerCellBase + 181 itself. The scans reach from playerCellBase
					// - 361 (facing up) to playerCellBase + 723 (facing down), so objectLayer must cover
					// that span.
					if(game.facesLeft)
					{
						if(game.terrainLayer[game.playerCellBase + 180] == 5)
						{
							suppressed = true;
							queueActionsFor(40);
							found = true;
						}
						if(game.terrainLayer[game.playerCellBase + 180] == 4)
						{
							suppressed = true;
							queueActionsFor(59);
							found = true;
						}
						if(game.figureLayer[game.playerCellBase + 180] == 18 && game.figureNumberLayer[game.playerCellBase + 180] == 8)
						{
							suppressed = false;
							queueActionsFor(-1);
							found = true;
						} else
						if(game.figureLayer[game.playerCellBase] == 18 && game.figureNumberLayer[game.playerCellBase] == 8)
						{
							suppressed = false;
							queueActionsFor(-1);
							found = true;
						} else
						if(game.figureLayer[game.playerCellBase + 360] == 18 && game.figureNumberLayer[game.playerCellBase + 360] == 8)
						{
							suppressed = false;
							queueActionsFor(-1);
							found = true;
						}
						scanIndex = 4;
						game.huntTargetCount = 0;
						// collect up to five object ids (4, 41-54, 61-63) found around the target
						do
						{
							if(scanIndex == 64)
								break;
							// Map cells store the index plus one, so a cell holding 42 records
							// index 41. An index is recorded again for every cell that holds it.
							// Recording stops at five in total, and because the outer loop walks
							// the indices in order, lower indices take the slots first.
							if(game.objectLayer[game.playerCellBase - 180] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 360] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 540] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase - 180 - 1] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase - 1] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 180 - 1] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase - 180 - 2] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 540 - 1] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 360 - 1] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase - 2] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 180 - 2] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 360 - 2] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 540 - 2] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							// The jumps from 4 to 41 and from 54 to 61 skip the indices in
							// between. A new index must be added here and in the three copies of
							// this loop.
							if(scanIndex == 4)
							{
								scanIndex = 41;
								continue;
							}
							if(scanIndex < 54)
							{
								scanIndex++;
								continue;
							}
							if(scanIndex == 54)
								scanIndex = 61;
							else
								scanIndex++;
						} while(true);
						if(game.huntTargetCount != 0)
						{
							suppressed = true;
							queueActionsFor(game.fishingGames.creatureKinds[0]);
							// huntListStarted is raised only after this call, so the call for
							// creatureKinds[0] still sees it false while huntTargetCount is above
							// zero. If that index reaches queueMiniGame with code 81, it queues
							// 851977 alone. Every later call in this pass, including the object
							// loop below, takes the append branch instead. The three other facing
							// branches follow the same order.
							huntListStarted = true;
							found = true;
						}
						// Every index whose objectIds entry equals the faced cell is handled, not
						// only the first. An entry of 17 clears found, which also cancels hits
						// from the probes above unless a later index matches again.
						for(int i = 0; i < 120; i++)
							if(game.objectLayer[game.playerCellBase + 180] == game.objectIds[i])
							{
								if(game.objectIds[i] == 17)
								{
									found = false;
								} else
								{
									suppressed = false;
									queueActionsFor(i);
									found = true;
								}
							}

					} else
					if(game.facesRight)
					{
						if(game.terrainLayer[game.playerCellBase + 180 + 2] == 5)
						{
							suppressed = true;
							queueActionsFor(40);
							found = true;
						}
						if(game.terrainLayer[game.playerCellBase + 180 + 2] == 4)
						{
							suppressed = true;
							queueActionsFor(59);
							found = true;
						}
						if(game.figureLayer[game.playerCellBase + 180 + 2] == 18 && game.figureNumberLayer[game.playerCellBase + 180 + 2] == 8)
						{
							suppressed = false;
							queueActionsFor(-1);
							found = true;
						} else
						if(game.figureLayer[game.playerCellBase + 2] == 18 && game.figureNumberLayer[game.playerCellBase + 2] == 8)
						{
							suppressed = false;
							queueActionsFor(-1);
							found = true;
						} else
						if(game.figureLayer[game.playerCellBase + 360 + 2] == 18 && game.figureNumberLayer[game.playerCellBase + 360 + 2] == 8)
						{
							suppressed = false;
							queueActionsFor(-1);
							found = true;
						}
						game.huntTargetCount = 0;
						scanIndex = 4;
						do
						{
							if(scanIndex == 64)
								break;
							if(game.objectLayer[game.playerCellBase - 180 + 2] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 2] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 360 + 2] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 540 + 2] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase - 180 + 3] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 3] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 180 + 3] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 360 + 3] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 540 + 3] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase - 180 + 4] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 4] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 180 + 4] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 360 + 4] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 540 + 4] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(scanIndex == 4)
							{
								scanIndex = 41;
								continue;
							}
							if(scanIndex < 54)
							{
								scanIndex++;
								continue;
							}
							if(scanIndex == 54)
								scanIndex = 61;
							else
								scanIndex++;
						} while(true);
						if(game.huntTargetCount != 0)
						{
							suppressed = true;
							queueActionsFor(game.fishingGames.creatureKinds[0]);
							huntListStarted = true;
							found = true;
						}
						for(int j = 0; j < 120; j++)
							if(game.objectLayer[game.playerCellBase + 180 + 2] == game.objectIds[j])
							{
								if(game.objectIds[j] == 17)
								{
									found = false;
								} else
								{
									suppressed = false;
									queueActionsFor(j);
									found = true;
								}
							}

					} else
					if(game.facesUp)
					{
						if(game.terrainLayer[game.playerCellBase + 1] == 5)
						{
							suppressed = true;
							queueActionsFor(40);
							found = true;
						}
						if(game.terrainLayer[game.playerCellBase + 1] == 4)
						{
							suppressed = true;
							queueActionsFor(59);
							found = true;
						}
						if(game.figureLayer[game.playerCellBase + 1] == 18 && game.figureNumberLayer[game.playerCellBase + 1] == 8)
						{
							suppressed = false;
							queueActionsFor(-1);
							found = true;
						} else
						if(game.figureLayer[game.playerCellBase] == 18 && game.figureNumberLayer[game.playerCellBase] == 8)
						{
							suppressed = false;
							queueActionsFor(-1);
							found = true;
						} else
						if(game.figureLayer[game.playerCellBase + 2] == 18 && game.figureNumberLayer[game.playerCellBase + 2] == 8)
						{
							suppressed = false;
							queueActionsFor(-1);
							found = true;
						}
						game.huntTargetCount = 0;
						scanIndex = 4;
						do
						{
							if(scanIndex == 64)
								break;
							if(game.objectLayer[game.playerCellBase - 1] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 2] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 3] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase - 1 - 180] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase - 180] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 1 - 180] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 2 - 180] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 3 - 180] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase - 1 - 360] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase - 360] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 1 - 360] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 2 - 360] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 3 - 360] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(scanIndex == 4)
							{
								scanIndex = 41;
								continue;
							}
							if(scanIndex < 54)
							{
								scanIndex++;
								continue;
							}
							if(scanIndex == 54)
								scanIndex = 61;
							else
								scanIndex++;
						} while(true);
						if(game.huntTargetCount != 0)
						{
							suppressed = true;
							queueActionsFor(game.fishingGames.creatureKinds[0]);
							huntListStarted = true;
							found = true;
						}
						for(int k = 0; k < 120; k++)
							if(game.objectLayer[game.playerCellBase + 1] == game.objectIds[k])
							{
								if(game.objectIds[k] == 17)
								{
									found = false;
								} else
								{
									suppressed = false;
									queueActionsFor(k);
									found = true;
								}
							}

					} else
					if(game.facesDown)
					{
						if(game.terrainLayer[game.playerCellBase + 360 + 1] == 5)
						{
							suppressed = true;
							queueActionsFor(40);
							found = true;
						}
						if(game.terrainLayer[game.playerCellBase + 360 + 1] == 4)
						{
							suppressed = true;
							queueActionsFor(59);
							found = true;
						}
						if(game.figureLayer[game.playerCellBase + 360 + 1] == 18 && game.figureNumberLayer[game.playerCellBase + 360 + 1] == 8)
						{
							suppressed = false;
							queueActionsFor(-1);
							found = true;
						} else
						if(game.figureLayer[game.playerCellBase + 360] == 18 && game.figureNumberLayer[game.playerCellBase + 360] == 8)
						{
							suppressed = false;
							queueActionsFor(-1);
							found = true;
						} else
						if(game.figureLayer[game.playerCellBase + 360 + 2] == 18 && game.figureNumberLayer[game.playerCellBase + 360 + 2] == 8)
						{
							suppressed = false;
							queueActionsFor(-1);
							found = true;
						}
						game.huntTargetCount = 0;
						scanIndex = 4;
						do
						{
							if(scanIndex == 64)
								break;
							if(game.objectLayer[game.playerCellBase + 360 - 1] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 360] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 360 + 2] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 360 + 3] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 540 - 1] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 540] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 540 + 1] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 540 + 2] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 540 + 3] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 720 - 1] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 720] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 720 + 1] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 720 + 2] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(game.objectLayer[game.playerCellBase + 720 + 3] == scanIndex + 1 && game.huntTargetCount < 5)
							{
								game.fishingGames.creatureKinds[game.huntTargetCount] = scanIndex;
								game.huntTargetCount++;
							}
							if(scanIndex == 4)
							{
								scanIndex = 41;
								continue;
							}
							if(scanIndex < 54)
							{
								scanIndex++;
								continue;
							}
							if(scanIndex == 54)
								scanIndex = 61;
							else
								scanIndex++;
						} while(true);
						if(game.huntTargetCount != 0)
						{
							suppressed = true;
							queueActionsFor(game.fishingGames.creatureKinds[0]);
							huntListStarted = true;
							found = true;
						}
						for(int l = 0; l < 120; l++)
							if(game.objectLayer[game.playerCellBase + 360 + 1] == game.objectIds[l])
							{
								if(game.objectIds[l] == 17)
								{
									found = false;
								} else
								{
									suppressed = false;
									queueActionsFor(l);
									found = true;
								}
							}

					}
					// queueDefaultActions runs whenever the probe ends without a hit, and also
					// after a hit that queued nothing. Only a hit that left entries in the queue
					// skips it.
					if(found && game.queueLength == 0)
						queueDefaultActions();
					handled = found;
				}
			} else
			{
				handled = false;
			}
			if(!handled)
				queueDefaultActions();
		} else
		if(game.menuState == 1)
		{
			game.queueLength = 0;
			if(game.popupList == 0)
			{
				// (byte)i covers 0 to 119, so an inventory byte outside that range queues
				// nothing.
				for(int i = 0; i < 120; i++)
					if(game.inventoryItems[game.inventoryCursor] == (byte)i)
					{
						suppressed = false;
						int item = i;
						boolean queued = false;
						if(game.inventoryEntryCount != 0)
						{
							for(int j = 0; j < game.inventoryEntryCount; j++)
							{
								heldItem = game.inventoryItems[j];
								if(game.useRequirement[item] == 0)
								{
									setQueueExamineUseDiscard();
									queued = true;
									break;
								}
								if(game.useRequirement[item] == heldItem)
								{
									setQueueExamineUseDiscard();
									suppressed = true;
									queued = true;
									break;
								}
								// Each inventory item that is not the item's type resets the queue
								// to the two-entry form, and a later match replaces it with three
								// entries and stops. With inventoryEntryCount 0 this pass is skipped and
								// pickedItem is set only by the tool pass.
								if(!suppressed)
									setQueueDiscardExamine();
							}

							game.pickedItem = item;
						}
						// The tool list is searched only when the inventory pass queued
						// nothing.
						if(!queued && game.toolEntryCount != 0)
						{
							for(int j = 0; j < game.toolEntryCount; j++)
								if(game.useRequirement[item] == 0)
								{
									setQueueExamineUseDiscard();
									break;
								}
								else
								if(game.useRequirement[item] == game.toolItems[j])
								{
									setQueueExamineUseDiscard();
									suppressed = true;
									break;
								}
								else
								if(!suppressed)
									setQueueDiscardExamine();

							game.pickedItem = item;
						}
					}

			}
			if(game.popupList == 4)
			{
				// queueLength was zeroed above, so the single byte match leaves one 655388 entry.
				for(int item = 0; item < 120; item++)
					if(game.toolItems[game.toolCursor] == (byte)item)
					{
						suppressed = false;
						queueExamineFor(item);
					}

			}
		} else
		if(game.optionKind == 1)
		{
			game.queueLength = 0;
			for(int item = 0; item < 120; item++)
				if(game.campItemNames[game.campCursor] == game.itemLabels[item])
				{
					suppressed = false;
					queueExamineFor(item);
				}

		}
	}

	/**
	 * Acts on the queue entry under queueCursor when bit 0x4000, bit 0x10 or touch action 5 is
	 * pressed; touch action 1 is not accepted here. notebookState 1 takes precedence over optionKind
	 * 1, which takes precedence over menu state 2. queueCursor must index within actionQueue.
	 */
	public final void runChosenAction()
	{
		if(game.notebookState == 1)
		{
			if((game.keyState & 0x4000) != 0 || (game.keyState & 0x10) != 0 || game.touchInput.action == 5)
			{
				if(game.actionQueue[game.queueCursor] == 655388)
				{
					for(int i = 0; i < 120; i++)
					{
						if(game.popupList == 0 && game.inventoryItems[game.inventoryCursor] == (byte)i)
						{
							game.menuState = 3;
							game.examinedItem = i;
							game.repaintNeeded = true;
							game.startLoading();
						}
						if(game.popupList == 4 && game.toolItems[game.toolCursor] == (byte)i)
						{
							game.menuState = 3;
							game.examinedItem = i;
							game.repaintNeeded = true;
							game.startLoading();
						}
					}

				}
				if(game.actionQueue[game.queueCursor] == 655387)
				{
					// Item byte 31 also sets wasPoisoned before the confirm; applyFacedObjectEffects sets
					// it for red berries eaten where they grow.
					if(game.inventoryItems[game.inventoryCursor] == 31)
						game.wasPoisoned = true;
					game.itemUsed = false;
					game.playerActions.applyItemEffects();
					game.repaintNeeded = true;
					game.startLoading();
				}
				if(game.actionQueue[game.queueCursor] == 655390)
				{
					game.itemUsed = false;
					game.playerActions.consumeItem();
					game.repaintNeeded = true;
					game.startLoading();
				}
			}
		} else
		if(game.optionKind == 1)
		{
			if((game.keyState & 0x4000) != 0 || (game.keyState & 0x10) != 0 || game.touchInput.action == 5)
			{
				if(game.actionQueue[game.queueCursor] == 655388 && game.campEntryCount != 0)
				{
					for(int j = 0; j < 120; j++)
					{
						if(game.campItemNames[game.campCursor] == game.itemLabels[j])
						{
							game.menuState = 3;
							game.examinedItem = j;
							game.repaintNeeded = true;
							game.startLoading();
						}
					}

				}
				if(game.actionQueue[game.queueCursor] == 655390)
				{
					game.itemUsed = false;
					game.playerActions.removeCampItem();
					game.repaintNeeded = true;
					game.startLoading();
				}
			}
		} else
		if(game.menuState == 2)
		{
			if((game.keyState & 0x4000) != 0 || (game.keyState & 0x10) != 0 || game.touchInput.action == 5)
			{
				game.panelClosed = false;
				if(game.actionQueue[game.queueCursor] == 655389)
				{
					game.menuState = 1;
					game.notebookState = 0;
					game.notebookTab = 0;
					game.repaintNeeded = true;
					game.startLoading();
				}
				if(game.actionQueue[game.queueCursor] == 655391)
				{
					// atSlipway and atRaftSite both lead to menu state 6 with recipeRows cleared.
					// Otherwise the entry opens state 5 and empties the name lists and counts.
					if(game.atSlipway)
					{
						game.menuState = 6;
						for(int k = 0; k < game.recipeRows.length; k++)
							game.recipeRows[k] = null;

						game.recipeRowCount = 0;
						game.repaintNeeded = true;
					} else
					if(game.atRaftSite)
					{
						game.menuState = 6;
						for(int l = 0; l < game.recipeRows.length; l++)
							game.recipeRows[l] = null;

						game.recipeRowCount = 0;
						game.repaintNeeded = true;
					} else
					{
						game.menuState = 5;
						game.craftListsDirty = true;
						game.repaintNeeded = true;
						for(int i = 0; i < 120; i++)
						{
							game.craftCandidates[i] = "";
							game.cookingNames[i] = "";
							game.craftingNames[i] = "";
						}

						game.craftCandidateCount = 0;
						game.cookingCount = 0;
						game.craftingCount = 0;
						game.craftCursor = 0;
					}
					game.startLoading();
				}
				if(game.actionQueue[game.queueCursor] == 655386)
				{
					game.menuState = 4;
					game.repaintNeeded = true;
					game.startLoading();
				}
				if(game.actionQueue[game.queueCursor] == 655385)
					game.playerActions.pickUpItem();
				if(game.actionQueue[game.queueCursor] == 655387)
					game.playerActions.applyFacedObjectEffects();
				if(game.actionQueue[game.queueCursor] == 655392)
				{
					if(game.atFireplace)
					{
						game.menuState = 8;
						game.optionKind = 0;
						game.campCursor = 0;
					}
					// This runs after the atFireplace block and overrides its menu state 8 with 0.
					// raftActionQueued is cleared so it fires once per queued confirm.
					if(raftActionQueued)
					{
						if(!game.onRaft)
							game.playerActions.boardRaft();
						else
							game.playerActions.leaveRaft();
						game.menuState = 0;
						game.menuRenderer.resetSelection();
						raftActionQueued = false;
					}
					game.repaintNeeded = true;
					game.startLoading();
				}
				if(game.actionQueue[game.queueCursor] == 851976)
				{
					game.fishingGames.startLineGame();
					game.menuState = 7;
					game.minigameKind = 0;
					game.repaintNeeded = true;
				}
				if(game.actionQueue[game.queueCursor] == 851986)
				{
					game.fishingGames.startNetGame();
					game.menuState = 7;
					game.minigameKind = 1;
					game.repaintNeeded = true;
				}
				if(game.actionQueue[game.queueCursor] == 851985)
				{
					game.throwingGame.startLevel();
					game.menuState = 7;
					game.minigameKind = 2;
					game.repaintNeeded = true;
				}
				if(game.actionQueue[game.queueCursor] == 851977)
				{
					game.huntingGame.begin();
					game.menuState = 7;
					game.minigameKind = 3;
					game.repaintNeeded = true;
				}
				if(game.actionQueue[game.queueCursor] == 655388)
				{
					// Probes the same faced cells as buildActionQueue. The inverted facesUp test keeps
					// the same precedence: left, right, up, then down. Several objectIds entries
					// equal to the cell each restart loading, and the last one sets examinedItem.
					for(int item = 0; item < 120; item++)
						if(game.facesLeft)
						{
							if(game.objectLayer[game.playerCellBase + 180] == game.objectIds[item])
							{
								game.menuState = 3;
								game.examinedItem = item;
								game.repaintNeeded = true;
								game.startLoading();
							}
						} else
						if(game.facesRight)
						{
							if(game.objectLayer[game.playerCellBase + 180 + 2] == game.objectIds[item])
							{
								game.menuState = 3;
								game.examinedItem = item;
								game.repaintNeeded = true;
								game.startLoading();
							}
						} else
						if(!game.facesUp)
						{
							if(game.facesDown && game.objectLayer[game.playerCellBase + 360 + 1] == game.objectIds[item])
							{
								game.menuState = 3;
								game.examinedItem = item;
								game.repaintNeeded = true;
								game.startLoading();
							}
						} else
						if(game.objectLayer[game.playerCellBase + 1] == game.objectIds[item])
						{
							game.menuState = 3;
							game.examinedItem = item;
							game.repaintNeeded = true;
							game.startLoading();
						}

				}
			}
		}
	}

	private void queueActionsFor(int item)
	{
		// -1 comes from a faced cell with figureLayer 18 and figureNumberLayer 8. It queues 851985 through
		// queueMiniGame and returns before pickedItem is updated.
		if(item == -1)
		{
			queueMiniGame((byte)121, -1);
			suppressed = true;
			return;
		}
		// Codes 18, 9, 10 and 17 skip the table lookups. Every other code indexes minigameTool,
		// useRequirement and takeRequirement, so item must lie inside those arrays. The tables are tried in that
		// order and the first entry that is not -1 decides. When all three are -1, the
		// queueDefaultActions entries are queued.
		if(item != 18 && item != 9 && item != 10 && item != 17)
		{
			if(item == 94)
				queueRaftAction();
			else
			if(item == 84)
			{
				game.actionQueue[game.queueLength] = 655391;
				game.queueLength++;
				if(!game.onRaft)
				{
					game.actionQueue[game.queueLength] = 655388;
					game.queueLength++;
				}
				// atRaftSite, like atSlipway, routes the 655391 entry to menu state 6.
				game.atRaftSite = true;
			} else
			if(game.minigameTool[item] != -1)
			{
				if(game.toolEntryCount != 0)
				{
					// There is no break, so every tool item equal to minigameTool[item] queues
					// its own entry.
					for(int i = 0; i < game.toolEntryCount; i++)
					{
						if(game.minigameTool[item] != game.toolItems[i])
							continue;
						queueMiniGame(game.minigameTool[item], item);
						suppressed = true;
					}

					if(!suppressed)
						queueExamine();
				} else
				if(!suppressed)
					queueExamine();
			} else
			if(game.useRequirement[item] != -1)
			{
				// A useRequirement value of 0 queues the secondary entries without searching. A nonzero
				// value is looked up in the inventory first and then among the tool items,
				// falling back to queueExamineAndTake.
				if(game.useRequirement[item] == 0)
				{
					queueUseTakeExamine();
				} else
				if(game.inventoryEntryCount != 0)
				{
					for(int j = 0; j < game.inventoryEntryCount; j++)
					{
						heldItem = game.inventoryItems[j];
						if(game.useRequirement[item] != heldItem)
							continue;
						queueUseTakeExamine();
						suppressed = true;
						break;
					}

					if(!suppressed)
						if(game.toolEntryCount != 0)
						{
							for(int k = 0; k < game.toolEntryCount; k++)
							{
								if(game.useRequirement[item] != game.toolItems[k])
									continue;
								queueUseTakeExamine();
								suppressed = true;
								break;
							}

							if(!suppressed)
								queueExamineAndTake();
						} else
						{
							queueExamineAndTake();
						}
				} else
				if(game.toolEntryCount != 0)
				{
					for(int l = 0; l < game.toolEntryCount; l++)
					{
						if(game.useRequirement[item] != game.toolItems[l])
							continue;
						queueUseTakeExamine();
						suppressed = true;
						break;
					}

					if(!suppressed)
						queueExamineAndTake();
				} else
				{
					queueExamineAndTake();
				}
			} else
			if(game.takeRequirement[item] != -1)
			{
				// takeRequirement works the other way round. A value of 0, or a match in the tool items
				// or the inventory, queues queueExamineAndTake, and no match falls back to
				// queueExamineWithoutTake.
				if(game.takeRequirement[item] == 0)
				{
					queueExamineAndTake();
				} else
				if(game.toolEntryCount != 0)
				{
					for(int i = 0; i < game.toolEntryCount; i++)
					{
						if(game.takeRequirement[item] != game.toolItems[i])
							continue;
						queueExamineAndTake();
						suppressed = true;
						break;
					}

					if(!suppressed)
						if(game.inventoryEntryCount != 0)
						{
							for(int j = 0; j < game.inventoryEntryCount; j++)
							{
								heldItem = game.inventoryItems[j];
								if(game.takeRequirement[item] != heldItem)
									continue;
								queueExamineAndTake();
								suppressed = true;
								break;
							}

							if(!suppressed)
								queueExamineWithoutTake();
						} else
						{
							queueExamineWithoutTake();
						}
				} else
				if(game.inventoryEntryCount != 0)
				{
					for(int k = 0; k < game.inventoryEntryCount; k++)
					{
						heldItem = game.inventoryItems[k];
						if(game.takeRequirement[item] != heldItem)
							continue;
						queueExamineAndTake();
						suppressed = true;
						break;
					}

					if(!suppressed)
						queueExamineWithoutTake();
				} else
				{
					queueExamineWithoutTake();
				}
			} else
			{
				queueDefaultActions();
			}
		} else
		if(item == 18)
		{
			// atSlipway makes the 655391 entry open menu state 6 in runChosenAction instead of
			// state 5.
			game.actionQueue[game.queueLength] = 655391;
			game.actionQueue[game.queueLength + 1] = 655388;
			game.queueLength += 2;
			game.atSlipway = true;
		} else
		{
			// Codes 9, 10 and 17 all set atFireplace, which the 655392 handler in runChosenAction
			// reads to switch to menu state 8.
			game.actionQueue[game.queueLength] = 655392;
			game.actionQueue[game.queueLength + 1] = 655391;
			game.actionQueue[game.queueLength + 2] = 655388;
			game.queueLength += 3;
			game.atFireplace = true;
		}
		// Reached by every path except -1, including the queueDefaultActions fallback.
		game.pickedItem = item;
	}

	private void queueDefaultActions()
	{
		if(!game.pendingFlagB)
		{
			// Both checks ask isDryLand about the same cell, so unless its answer changes between
			// calls, 655391 and 655386 are queued as a pair around the 655389 entry that is always
			// added. Nothing is queued while pendingFlagB is set.
			if(game.islandMap.isDryLand(game.playerCellBase + 180 + 1))
			{
				game.actionQueue[game.queueLength] = 655391;
				game.queueLength++;
			}
			game.actionQueue[game.queueLength] = 655389;
			game.queueLength++;
			if(game.islandMap.isDryLand(game.playerCellBase + 180 + 1))
			{
				game.actionQueue[game.queueLength] = 655386;
				game.queueLength++;
			}
			game.stepDirty = true;
		}
	}

	/**
	 * Writes 655388, the same code that queueExamineWithoutTake and queueExamineFor write, so
	 * changing it here leaves those unchanged.
	 */
	private void queueExamine()
	{
		game.actionQueue[game.queueLength] = 655388;
		game.queueLength++;
	}

	private void queueExamineWithoutTake()
	{
		game.actionQueue[game.queueLength] = 655388;
		game.queueLength++;
	}

	/**
	 * Queues 655392, plus 655388 when not onRaft, and raises raftActionQueued, which the 655392
	 * handler in runChosenAction consumes.
	 */
	private void queueRaftAction()
	{
		game.actionQueue[game.queueLength] = 655392;
		game.queueLength++;
		if(!game.onRaft)
		{
			game.actionQueue[game.queueLength] = 655388;
			game.queueLength++;
		}
		raftActionQueued = true;
	}

	/**
	 * Appends two entries with no bounds check; actionQueue must hold every entry that one
	 * buildActionQueue pass appends.
	 */
	private void queueExamineAndTake()
	{
		game.actionQueue[game.queueLength] = 655388;
		game.actionQueue[game.queueLength + 1] = 655385;
		game.queueLength += 2;
	}

	private void queueUseTakeExamine()
	{
		game.actionQueue[game.queueLength] = 655387;
		game.actionQueue[game.queueLength + 1] = 655385;
		game.actionQueue[game.queueLength + 2] = 655388;
		game.queueLength += 3;
	}

	private void queueMiniGame(byte code, int item)
	{
		if(code == 14)
		{
			game.actionQueue[game.queueLength] = 851976;
			game.queueLength++;
			return;
		}
		if(code == 83)
		{
			game.actionQueue[game.queueLength] = 851986;
			game.queueLength++;
			return;
		}
		if(code == 121)
		{
			game.actionQueue[game.queueLength] = 851985;
			game.queueLength++;
			return;
		}
		// Code 81 has two paths. Before huntListStarted is raised, it queues 851977, preceded by
		// 655388 and the recorded item when nothing is recorded yet. Afterwards it queues 655388
		// and records the item while fewer than five are held. Any other code queues nothing.
		if(code == 81)
			if(!huntListStarted)
			{
				if(game.huntTargetCount == 0)
				{
					// Slot +1 is written before slot +0, so the queue order is 655388 and then
					// 851977. The item is recorded as the first entry only when nothing was
					// recorded yet.
					game.actionQueue[game.queueLength + 1] = 851977;
					game.actionQueue[game.queueLength] = 655388;
					game.queueLength += 2;
					game.fishingGames.creatureKinds[0] = item;
					game.huntTargetCount++;
				} else
				{
					game.actionQueue[game.queueLength] = 851977;
					game.queueLength++;
				}
			} else
			{
				game.actionQueue[game.queueLength] = 655388;
				game.queueLength++;
				if(game.huntTargetCount < 5)
				{
					game.fishingGames.creatureKinds[game.huntTargetCount] = item;
					game.huntTargetCount++;
				}
			}
	}

	private void queueExamineFor(int item)
	{
		game.pickedItem = item;
		queueExamine();
	}

	/**
	 * Unlike the queue helpers, this and setQueueExamineUseDiscard write from slot 0 and set the
	 * length outright, discarding anything queued before.
	 */
	public final void setQueueDiscardExamine()
	{
		game.queueLength = 2;
		game.actionQueue[0] = 655390;
		game.actionQueue[1] = 655388;
	}

	private void setQueueExamineUseDiscard()
	{
		game.queueLength = 3;
		game.actionQueue[0] = 655388;
		game.actionQueue[1] = 655387;
		game.actionQueue[2] = 655390;
	}

	/**
	 * On confirm, popupList and the HUD always update. notebookState becomes 1 only when the chosen
	 * list has entries: list 0 checks inventoryEntryCount, list 4 checks toolEntryCount.
	 */
	public final void openActionPopup(int list)
	{
		if((game.keyState & 0x4000) != 0 || (game.keyState & 0x10) != 0 || game.touchInput.action == 1)
		{
			if(list == 0 && game.inventoryEntryCount > 0 || list == 4 && game.toolEntryCount > 0)
				game.notebookState = 1;
			game.popupList = list;
			game.menuRenderer.resetSelection();
		}
	}

	public final void openFireListPopup()
	{
		if((game.keyState & 0x4000) != 0 || (game.keyState & 0x10) != 0 || game.touchInput.action == 1)
		{
			game.optionKind = 1;
			game.menuRenderer.resetSelection();
		}
	}

	/**
	 * The HUD refresh runs before the branch, so restChoice values other than 0 and 1 only
	 * refresh.
	 */
	public final void confirmShelterChoice()
	{
		if((game.keyState & 0x4000) != 0 || (game.keyState & 0x10) != 0 || game.touchInput.action == 1)
		{
			game.menuRenderer.resetSelection();
			if(game.restChoice == 0)
				game.playerActions.startRest();
			if(game.restChoice == 1)
			{
				game.leftAsleep = 1;
				game.saveSerializer.saveGame();
				game.saveSerializer.saveDays(game.dayNumber);
				game.screenUpdater.resetGame();
				game.subState = 1;
			}
		}
	}

	/**
	 * Switches to menu state 6 only when the current list has entries: cookingCount at the fireplace,
	 * craftingCount otherwise.
	 */
	public final void openCraftRecipe()
	{
		if((game.keyState & 0x4000) != 0 || (game.keyState & 0x10) != 0 || game.touchInput.action == 1)
			if(game.atFireplace)
			{
				if(game.cookingCount > 0)
				{
					game.menuState = 6;
					for(int j = 0; j < game.recipeRows.length; j++)
						game.recipeRows[j] = null;

					game.recipeRowCount = 0;
					game.repaintNeeded = true;
				}
			} else
			if(game.craftingCount > 0)
			{
				game.menuState = 6;
				for(int i = 0; i < game.recipeRows.length; i++)
					game.recipeRows[i] = null;

				game.recipeRowCount = 0;
				game.repaintNeeded = true;
			}
	}

	public final void confirmCraft()
	{
		// Runs only while no crafted item is shown. Setting touchInput.action to 0 consumes the tap so
		// later handlers do not see it.
		if(!game.craftedShown && ((game.keyState & 0x4000) != 0 || (game.keyState & 0x10) != 0 || game.touchInput.action == 5 || game.touchInput.action == 1))
		{
			game.touchInput.action = 0;
			// The rows are written out by hand. In most of them, materialCount 1 to 6 requires that
			// many of hasMaterial1, hasMaterial2, hasMaterial3, hasMaterial4, hasMaterial5 and hasMaterial6, taken in
			// that order. toolCount 1 to 6 adds that many of hasTool1, hasTool2, hasTool3, hasTool4,
			// hasTool5 and hasTool6. For example, materialCount 3 with toolCount 2 needs hasMaterial1,
			// hasMaterial2, hasMaterial3, hasTool1 and hasTool2. A toolCount of 0 or above 6 falls through
			// to the materialCount-only rows at the end, and materialCount 0 or above 6 never calls
			// craftItem.
			if(game.materialCount == 1 && game.toolCount == 1)
			{
				if(game.hasMaterial1 && game.hasTool1)
					craftItem();
			} else
			if(game.materialCount == 2 && game.toolCount == 1)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasTool1)
					craftItem();
			} else
			if(game.materialCount == 3 && game.toolCount == 1)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasTool1)
					craftItem();
			} else
			if(game.materialCount == 4 && game.toolCount == 1)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasTool1)
					craftItem();
			} else
			if(game.materialCount == 5 && game.toolCount == 1)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5 && game.hasTool1)
					craftItem();
			} else
			if(game.materialCount == 6 && game.toolCount == 1)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5 && game.hasMaterial6 && game.hasTool1)
					craftItem();
			} else
			if(game.materialCount == 1 && game.toolCount == 2)
			{
				if(game.hasMaterial1 && game.hasTool1 && game.hasTool2)
					craftItem();
			} else
			if(game.materialCount == 2 && game.toolCount == 2)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasTool1 && game.hasTool2)
					craftItem();
			} else
			if(game.materialCount == 3 && game.toolCount == 2)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasTool1 && game.hasTool2)
					craftItem();
			} else
			if(game.materialCount == 4 && game.toolCount == 2)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasTool1 && game.hasTool2)
					craftItem();
			} else
			if(game.materialCount == 5 && game.toolCount == 2)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5 && game.hasTool1 && game.hasTool2)
					craftItem();
			} else
			if(game.materialCount == 6 && game.toolCount == 2)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5 && game.hasMaterial6 && game.hasTool1 && game.hasTool2)
					craftItem();
			} else
			if(game.materialCount == 1 && game.toolCount == 3)
			{
				if(game.hasMaterial1 && game.hasTool1 && game.hasTool2 && game.hasTool3)
					craftItem();
			} else
			if(game.materialCount == 2 && game.toolCount == 3)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasTool1 && game.hasTool2 && game.hasTool3)
					craftItem();
			} else
			if(game.materialCount == 3 && game.toolCount == 3)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasTool1 && game.hasTool2 && game.hasTool3)
					craftItem();
			} else
			if(game.materialCount == 4 && game.toolCount == 3)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasTool1 && game.hasTool2 && game.hasTool3)
					craftItem();
			} else
			if(game.materialCount == 5 && game.toolCount == 3)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5 && game.hasTool1 && game.hasTool2 && game.hasTool3)
					craftItem();
			} else
			if(game.materialCount == 6 && game.toolCount == 3)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5 && game.hasMaterial6 && game.hasTool1 && game.hasTool2 && game.hasTool3)
					craftItem();
			} else
			if(game.materialCount == 1 && game.toolCount == 4)
			{
				if(game.hasMaterial1 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4)
					craftItem();
			} else
			if(game.materialCount == 2 && game.toolCount == 4)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4)
					craftItem();
			} else
			if(game.materialCount == 3 && game.toolCount == 4)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4)
					craftItem();
			} else
			if(game.materialCount == 4 && game.toolCount == 4)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4)
					craftItem();
			} else
			if(game.materialCount == 5 && game.toolCount == 4)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4)
					craftItem();
			} else
			if(game.materialCount == 6 && game.toolCount == 4)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5 && game.hasMaterial6 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4)
					craftItem();
			} else
			if(game.materialCount == 1 && game.toolCount == 5)
			{
				if(game.hasMaterial1 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5)
					craftItem();
			} else
			if(game.materialCount == 2 && game.toolCount == 5)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5)
					craftItem();
			} else
			if(game.materialCount == 3 && game.toolCount == 5)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5)
					craftItem();
			} else
			if(game.materialCount == 4 && game.toolCount == 5)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5)
					craftItem();
			} else
			if(game.materialCount == 5 && game.toolCount == 5)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5)
					craftItem();
			} else
			if(game.materialCount == 6 && game.toolCount == 5)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5 && game.hasMaterial6 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5)
					craftItem();
			} else
			if(game.materialCount == 1 && game.toolCount == 6)
			{
				if(game.hasMaterial1 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5 && game.hasTool6)
					craftItem();
			} else
			if(game.materialCount == 2 && game.toolCount == 6)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5 && game.hasTool6)
					craftItem();
			} else
			if(game.materialCount == 3 && game.toolCount == 6)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5 && game.hasTool6)
					craftItem();
			} else
			if(game.materialCount == 4 && game.toolCount == 6)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5 && game.hasTool6)
					craftItem();
			} else
			if(game.materialCount == 5 && game.toolCount == 6)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5 && game.hasTool6)
					craftItem();
			} else
			if(game.materialCount == 6 && game.toolCount == 6)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5 && game.hasMaterial6 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5 && game.hasTool6)
					craftItem();
			} else
			if(game.materialCount == 1)
			{
				if(game.hasMaterial1)
					craftItem();
			} else
			if(game.materialCount == 2)
			{
				if(game.hasMaterial1 && game.hasMaterial2)
					craftItem();
			} else
			if(game.materialCount == 3)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3)
					craftItem();
			} else
			if(game.materialCount == 4)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4)
					craftItem();
			} else
			if(game.materialCount == 5)
			{
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5)
					craftItem();
			} else
			if(game.materialCount == 6)
				if(game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5 && game.hasMaterial6)
					craftItem();
		}
		// While craftedShown is set, this clears the cooking and crafting names on every call. The pending
		// transition waits until craftedTime passes 8000.
		if(game.craftedShown && game.subState != 8)
		{
			game.screenPainter.drawMessage();
			for(int i = 0; i < 120; i++)
			{
				game.cookingNames[i] = "";
				game.craftingNames[i] = "";
			}

			game.cookingCount = 0;
			game.craftingCount = 0;
			if(game.craftedTime > 8000L)
			{
				if(screenAfterCraft == 0)
				{
					game.menuState = 1;
					game.notebookState = 4;
					game.notebookTab = 5;
				} else
				if(screenAfterCraft == 1)
				{
					game.menuState = 8;
					game.optionKind = 0;
				} else
				if(screenAfterCraft == 2)
				{
					game.menuState = 0;
					game.inventoryCursor = 0;
					game.listTopRow = 0;
				} else
				if(screenAfterCraft == 3)
				{
					game.menuState = 1;
					game.notebookState = 0;
					game.notebookTab = 0;
				} else
				if(screenAfterCraft == 4)
				{
					game.menuState = 1;
					game.notebookState = 3;
					game.notebookTab = 2;
					game.inventoryCursor = 0;
					game.listTopRow = 0;
				}
				// -1 matches none of the branches above, so another expiry without a new
				// craftItem only resets the crafting state.
				screenAfterCraft = -1;
				game.repaintNeeded = true;
				game.craftedShown = false;
				game.missCount = 0;
				game.materialCount = 0;
				game.toolCount = 0;
				game.difficultyBonus = 0;
				// Read before atSlipway is cleared below; moving this after the clear would skip
				// the timer reset.
				if(game.atSlipway)
				{
					game.pauseTime = 0L;
					game.escapeTime = 0L;
				}
				game.atFireplace = false;
				game.atSlipway = false;
				game.atRaftSite = false;
			}
			// Confirm or back forces craftedTime past the limit, but the check above has already run,
			// so the transition happens on a later call. For example, at craftedTime 500 a key press
			// sets 8001, and the following call applies screenAfterCraft.
			if((game.keyState & 0x4000) != 0 || (game.keyState & 0x10) != 0 || (game.keyState & 0x8000) != 0 || game.touchInput.action == 1 || game.touchInput.action == 3)
				game.craftedTime = 8001L;
		}
	}

	/**
	 * Chooses screenAfterCraft for confirmCraft and shows the result. recipeItem 9, 10, 19 and 94
	 * are special-cased; any other value must index itemCategory. An itemCategory value with no
	 * branch leaves screenAfterCraft as it was: -1 after a finished craft, or 0 on a fresh handler.
	 */
	private void craftItem()
	{
		if(game.recipeItem == 9)
		{
			game.spriteIds[17] = game.spriteIds[9];
			game.itemValues[17] = game.itemValues[9];
			game.itemLabels[17] = game.itemLabels[9];
			screenAfterCraft = 2;
			game.playerActions.applyStatChanges();
		} else
		if(game.recipeItem == 10)
		{
			game.spriteIds[17] = game.spriteIds[10];
			game.itemValues[17] = game.itemValues[10];
			game.itemLabels[17] = game.itemLabels[10];
			screenAfterCraft = 2;
			game.playerActions.applyStatChanges();
		} else
		if(game.recipeItem == 19)
		{
			game.spriteIds[18] = game.spriteIds[19];
			game.viewTop -= 2;
			// Integer division: with viewTop 12 it becomes 10, and viewRows 61 then gives
			// playerRow 10 + 30 = 40.
			game.playerRow = game.viewTop + game.viewRows / 2;
			game.walkFrameDown = 0;
			game.facesUp = false;
			game.facesDown = true;
			game.facesLeft = false;
			game.facesRight = false;
			game.boatBuilt = true;
			game.escapeTime = 0L;
			screenAfterCraft = 2;
			game.playerActions.applyStatChanges();
		} else
		if(game.recipeItem == 94)
		{
			game.lastEnemy = 1;
			// Rewrites every map cell holding 85 to 95, across the whole map.
			for(int i = 0; i < game.objectLayer.length; i++)
				if(game.objectLayer[i] == 85)
					game.objectLayer[i] = 95;

			screenAfterCraft = 2;
			game.playerActions.applyStatChanges();
		} else
		if(game.itemCategory[game.recipeItem] == 1)
		{
			game.playerActions.addCraftedTool();
			screenAfterCraft = 0;
		} else
		if(game.itemCategory[game.recipeItem] == 3 || game.itemCategory[game.recipeItem] == 5)
		{
			game.playerActions.addCraftedCampItem();
			screenAfterCraft = 1;
		} else
		if(game.itemCategory[game.recipeItem] == 0)
		{
			game.playerActions.addCraftedInventoryItem();
			screenAfterCraft = 3;
		} else
		if(game.itemCategory[game.recipeItem] == 10)
		{
			game.playerActions.addCraftedClothing("hat");
			screenAfterCraft = 4;
		} else
		if(game.itemCategory[game.recipeItem] == 7)
		{
			game.playerActions.addCraftedClothing("shirt");
			screenAfterCraft = 4;
		} else
		if(game.itemCategory[game.recipeItem] == 8)
		{
			game.playerActions.addCraftedClothing("trousers");
			screenAfterCraft = 4;
		} else
		if(game.itemCategory[game.recipeItem] == 9)
		{
			game.playerActions.addCraftedClothing("shoes");
			screenAfterCraft = 4;
		}
		game.playerActions.removeIngredients();
		game.craftedShown = true;
		game.repaintNeeded = true;
		// craftedTime restarts at 0, so confirmCraft waits for it to pass 8000 again unless a key
		// skips ahead.
		game.craftedTime = 0L;
		game.saveSerializer.saveGame();
	}

	/**
	 * Each index wraps within 0..count-1, which needs a count of at least 1. For example, with
	 * shirtCount 4, shirtIndex 0 stepped down becomes 3, and 3 stepped up becomes 0. The arrow flag
	 * depends on the direction, not on layerCursor.
	 */
	public final void cycleClothing()
	{
		if((game.keyState & 1) != 0 || game.touchInput.action == 4)
		{
			switch(game.layerCursor)
			{
			case 0:
				game.hatIndex--;
				if(game.hatIndex == -1)
					game.hatIndex = game.hatCount - 1;
				break;

			case 1:
				game.shirtIndex--;
				if(game.shirtIndex == -1)
					game.shirtIndex = game.shirtCount - 1;
				break;

			case 2:
				game.trousersIndex--;
				if(game.trousersIndex == -1)
					game.trousersIndex = game.trousersCount - 1;
				break;

			case 3:
				game.shoesIndex--;
				if(game.shoesIndex == -1)
					game.shoesIndex = game.shoesCount - 1;
				break;
			}
			game.repaintNeeded = true;
			game.leftLayerArrowActive = true;
			game.panelArrowTime = 0L;
		}
		if((game.keyState & 2) != 0 || game.touchInput.action == 6)
		{
			switch(game.layerCursor)
			{
			case 0:
				game.hatIndex++;
				if(game.hatIndex == game.hatCount)
					game.hatIndex = 0;
				break;

			case 1:
				game.shirtIndex++;
				if(game.shirtIndex == game.shirtCount)
					game.shirtIndex = 0;
				break;

			case 2:
				game.trousersIndex++;
				if(game.trousersIndex == game.trousersCount)
					game.trousersIndex = 0;
				break;

			case 3:
				game.shoesIndex++;
				if(game.shoesIndex == game.shoesCount)
					game.shoesIndex = 0;
				break;
			}
			game.repaintNeeded = true;
			game.rightLayerArrowActive = true;
			game.panelArrowTime = 0L;
		}
	}

	/**
	 * Confirm or back maps sub state 4 to 1 and 10 to 3, leaves other sub states as they are, and
	 * restarts loading in every case. The other keys keep textPage within 0..textPageStarts.size() -
	 * 1 and act only with two or more pages; textArrowPressed records the direction, 1 for lower and 2
	 * for higher.
	 */
	public final void navigatePages()
	{
		if((game.keyState & 0x4000) != 0 || (game.keyState & 0x8000) != 0 || (game.keyState & 0x10) != 0 || game.touchInput.action == 1 || game.touchInput.action == 3)
		{
			switch(game.subState)
			{
			case 4:
				game.subState = 1;
				game.menuRenderer.resetMenuState();
				break;

			case 10:
				game.subState = 3;
				game.repaintNeeded = true;
				break;
			}
			if(game.menuState == 9)
				game.menuState = 0;
			game.layoutDirty = true;
			game.startLoading();
		}
		if((game.keyState & 4) != 0 || game.touchInput.action == 2)
			if(game.textPageStarts.size() > 1 && game.textPage != 0)
			{
				game.fullRedraw = true;
				game.showArrows = true;
				game.textPage--;
				game.textArrowPressed = 1;
			}
		if((game.keyState & 8) != 0 || game.touchInput.action == 8)
			if(game.textPageStarts.size() > 1 && game.textPage != game.textPageStarts.size() - 1)
			{
				game.fullRedraw = true;
				game.showArrows = true;
				game.textPage++;
				game.textArrowPressed = 2;
			}
	}

	/**
	 * iconSprites needs at least 21 slots. Slots 3 to 10 and 11 to 14 hold the codes the queue
	 * helpers write, so keep them in step when a code changes.
	 */
	public final void initActionCodes()
	{
		game.iconSprites[0] = 655382;
		game.iconSprites[1] = 655383;
		game.iconSprites[2] = 655384;
		game.iconSprites[3] = 655385;
		game.iconSprites[4] = 655386;
		game.iconSprites[5] = 655387;
		game.iconSprites[6] = 655388;
		game.iconSprites[7] = 655389;
		game.iconSprites[8] = 655390;
		game.iconSprites[9] = 655391;
		game.iconSprites[10] = 655392;
		game.iconSprites[11] = 851976;
		game.iconSprites[12] = 851986;
		game.iconSprites[13] = 851985;
		game.iconSprites[14] = 851977;
		game.iconSprites[15] = 655393;
		game.iconSprites[16] = 655394;
		game.iconSprites[17] = 655395;
		game.iconSprites[18] = 655396;
		game.iconSprites[19] = 655397;
		game.iconSprites[20] = 655398;
	}

	/**
	 * getAppProperty reads the MIDlet descriptor attribute. When it is present, its value becomes
	 * catalogUrl, which mainMenuCursor 5 passes to platformRequest, and mainMenuRows is 6 instead of 5.
	 */
	public final void loadCatalogUrl()
	{
		if(game.midlet.getAppProperty("UNITYGAMECATALOGURL") == null)
		{
			game.catalogAvailable = false;
			game.catalogUrl = "";
			game.mainMenuRows = 5;
		} else
		{
			game.catalogAvailable = true;
			game.catalogUrl = game.midlet.getAppProperty("UNITYGAMECATALOGURL");
			game.mainMenuRows = 6;
		}
	}
}
