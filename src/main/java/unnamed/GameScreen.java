/*
 * Advances the game one frame at a time for whichever screen subState selects. Inside subState 6
 * the work is dispatched again by menuState, and then by notebookState, minigameKind or
 * optionKind. tick draws the island layers and runs the spawner and animators. updateState reads
 * keyState and touchInput.action and changes the state fields, cursors and inventory arrays, all
 * of which live in GameCanvas. stepIntro advances transitionStep by 2 and draws a progress bar,
 * and performTransition does the loading work tied to particular step values. applyTimeAway
 * adjusts three stat levels on a continued game, and resetGame returns the shared state to the
 * main menu.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Runs the per-frame update for the screens selected by subState and menuState, paints the game-over
 * and escape screens, and drives the staged transition. All shared state lives in GameCanvas.
 */
public final class GameScreen {
    /**
     * Every method reads and writes its state through this canvas; the class keeps only the few
     * fields below of its own.
     */
    private GameCanvas game;
    private boolean resetPending = false;
    /**
     * Starts at -2 so that the first stepIntro call moves it to 0. stepIntro puts it back to -2
     * once it passes 100, and performTransition branches on the even values 0, 20, 40, 60, 70, 80
     * and 100 that stepIntro passes through.
     */
    public int transitionStep = -2;
    /**
     * Chooses where menuState 3 leads when it closes. It is set every frame in menuState 0 and in
     * option view 0 of menuState 8, and cleared by the two list pages (notebookState 0 and 4) and
     * after menuState 3 has used it.
     */
    private boolean selectPending = false;
    /**
     * Together with selectPending, sends menuState 3 back to option view 0 of menuState 8 instead
     * of to menuState 0. It is cleared when that view or its popup is left.
     */
    private boolean fromOptionView = false;
    /**
     * Day number read from the save at transition step 70; applyTimeAway subtracts it from
     * dayNumber to get the days away.
     */
    public long savedDay = 0;
    /**
     * True until performTransition first reaches step 20. Step 0 also reads it to decide whether
     * the island objects are reloaded.
     */
    private boolean firstEntry = true;
    /**
     * Cleared at transition step 20 by both branches that run there; the animation-counter reset
     * needs it still set.
     */
    private boolean introPending = true;
    /**
     * Fill colour that stepIntro passes to drawProgress for its loading bar.
     */
    private int loadingBarColor = 39423;

    /**
     * Only stores the canvas; the fields above keep their initial values until stepIntro,
     * performTransition or resetGame change them.
     */
    public GameScreen(GameCanvas g) {
        game = g;
    }

    /**
     * Drawing follows a fixed order: ground first, then the optional objects, figures and
     * creatures, and then the player, after the page loading check.
     */
    public final void tick() {
        // loadIslandIfNeeded runs before every other page update in the frame. The objects, the
        // figures and the creatures are drawn only while their switches are on.
        game.playerActions.loadIslandIfNeeded();
        game.islandMap.drawGround();
        if (game.objectsShown)
            game.islandMap.drawObjects();
        if (game.figuresShown)
            game.islandMap.drawFigures();
        if (game.creaturesShown)
            game.spawner.drawCreatures();
        game.islandMap.drawPlayer();
        // The spawner and the three animators are advanced only after every drawing call above has
        // run in this frame.
        game.spawner.tick();
        game.tileAnimator.animateTiles();
        game.tileAnimator.animateOverlay();
        game.tileAnimator.animateSprites();
        // The progress bars are the last thing drawn by tick.
        game.menuRenderer.drawProgressBars();
    }

    /**
     * Dispatches on subState, and inside subState 6 on menuState, reading keyState bits and
     * touchInput.action once per frame. Most panels share one pattern: bit 0x8000 or touch action
     * 3 leaves the panel, usually to menuState 0 with resetSelection, while bit 0x4000, bit 0x10
     * or touch action 1 confirms. subStates 0 and 7 do nothing here.
     */
    public final void updateState() {
        switch (game.subState) {
        // subState 0 has no per-frame update in this method.
        case 0: {
            break;
        }
        case 1: {
            if (!game.gameStarted) {
                // Without a save the cursor's lower bound is 1, so entry 0 cannot be chosen.
                // resetGame uses the same default. The cursor is frozen while gameStarted is set,
                // which performTransition sets on every step.
                if (game.saveExists)
                    game.mainMenuCursor = game.keyInput
                            .stepWithinRange(game.mainMenuCursor, 0, game.mainMenuRows - 1);
                else
                    game.mainMenuCursor = game.keyInput
                            .stepWithinRange(game.mainMenuCursor, 1, game.mainMenuRows - 1);
            }
            // Runs whatever the main menu requests, even on frames where gameStarted keeps the
            // cursor from moving.
            game.keyInput.runRequestedAction();
            break;
        }
        case 2: {
            // The options screen has exactly two rows, 0 and 1.
            game.optionsRow = game.keyInput
                    .stepWithinRange(game.optionsRow, 0, 1);
            game.keyInput.applyOption();
            break;
        }
        case 3: {
            // Help topics run from 0 to helpTopicCount - 1 under key stepping.
            game.helpPage = game.keyInput
                    .stepWithinRange(game.helpPage, 0, game.helpTopicCount - 1);
            // A touch selection can leave helpPage above the cursor range; it is then replaced by
            // an Integer from helpListStarts. pagedUp is consumed after one use.
            if (game.hasPointerEvents() && game.helpPage > game.helpTopicCount - 1)
                if (game.touchInput.pagedUp) {
                    game.helpPage = ((Integer) game.helpListStarts
                            .elementAt(game.helpListPage)).intValue();
                    game.touchInput.pagedUp = false;
                } else
                    game.helpPage = ((Integer) game.helpListStarts
                            .elementAt(game.helpListNextPage)).intValue();
            // Scrolling and topic choice run after the correction above, so both read the replaced
            // helpPage.
            game.keyInput.scrollHelpList();
            game.keyInput.chooseHelpTopic();
            break;
        }
        case 4: {
            // subState 4 only pages; navigatePages handles all of its input.
            game.keyInput.navigatePages();
            break;
        }
        case 5: {
            // Both checks in this subState run in the same frame. If a confirm and bit 0x8000
            // match together, the second check runs last and the run ends, overriding the return
            // to subState 6.
            if ((game.keyState & 0x4000) != 0 || (game.keyState & 0x10) != 0
                    || game.touchInput.action == 1) {
                game.subState = 6;
                game.startLoading();
            }
            if ((game.keyState & 0x8000) != 0
                    || game.touchInput.action == 3) {
                // endRun comes before saveGame, and the day count is saved on its own. Both happen
                // before resetGame clears the inventory, tool and camp entries.
                game.playerActions.endRun();
                game.saveSerializer.saveGame();
                game.saveSerializer.saveDays(game.dayNumber);
                resetGame();
                game.subState = 1;
                game.menuRenderer.resetMenuState();
                game.startLoading();
            }
            break;
        }
        case 6: {
            // Stats decay on every frame of subState 6, whichever panel menuState shows.
            game.playerActions.decayStats();
            switch (game.menuState) {
            case 0: {
                // menuState 0 shows the HUD and sets selectPending and layoutDirty on every frame
                // it runs.
                game.noHud = false;
                selectPending = true;
                game.layoutDirty = true;
                // panelClosed is set by panels that close back to this state, and it is cleared at the
                // end of this case. So the key press that closed a panel is ignored for one frame
                // instead of also acting here.
                if (!game.panelClosed && !game.boatBuilt) {
                    // The two resting checks are separate ifs rather than an if-else, so a frame
                    // in which update sets resting also runs checkIdleTimeout.
                    if (!game.resting)
                        game.playerMovement.update();
                    if (game.resting)
                        game.playerActions.checkIdleTimeout();
                    // Leaving the game view here goes to subState 5 and pauses sound; subState 5
                    // later either resumes or ends the run.
                    if ((game.keyState & 0x8000) != 0
                            || game.touchInput.action == 3) {
                        game.subState = 5;
                        game.soundPaused = true;
                        game.repaintNeeded = true;
                    }
                    // Confirm opens menuState 2, but only while not resting.
                    if (!game.resting
                            && ((game.keyState & 0x10) != 0 || (game.keyState & 0x4000) != 0 || game.touchInput.action == 1))
                        game.menuState = 2;
                }
                // endScreenTime is zeroed so that subState 9 measures its 8000 wait from this moment.
                if (game.boatBuilt && game.escapeTime > 8000) {
                    // subState 9 then waits for a key or for endScreenTime to pass 8000 before
                    // resetGame runs.
                    game.subState = 9;
                    game.endScreenTime = 0;
                    game.repaintNeeded = true;
                }
                game.panelClosed = false;
                break;
            }
            // menuState 1 has pages selected by notebookState, and notebookTab cycles over 0 to 5.
            case 1: {
                // The notebook tab only moves while no popup, map browsing or dressing holds
                // the input.
                if (game.notebookState != 1 && !game.mapBrowsing
                        && !game.dressing)
                    game.notebookTab = game.keyInput.cycleNotebookTab(
                            game.notebookTab, 0, 5);
                // Pages 0 and 4 are lists with an action popup, 1 is that popup, 3 has a two-level
                // dressing view, and 5 has map browsing. Pages 2 and 6 only wait for bit 0x8000 or
                // touch action 3.
                switch (game.notebookState) {
                case 0: {
                    // Clearing selectPending here means a menuState 3 opened from this list
                    // returns to the notebook page stored in popupList.
                    selectPending = false;
                    game.inventoryCursor = game.keyInput.stepWithinRange(
                            game.inventoryCursor, 0, game.inventoryEntryCount - 1);
                    game.keyInput.scrollInventoryList();
                    // The argument 0 matches this page's notebookState.
                    game.keyInput.openActionPopup(0);
                    if ((game.keyState & 0x8000) != 0
                            || game.touchInput.action == 3) {
                        // Leaving resets the cursor and listTopRow, so the list reopens at its
                        // top.
                        game.menuState = 0;
                        game.menuRenderer.resetSelection();
                        game.inventoryCursor = 0;
                        game.listTopRow = 0;
                    }
                    break;
                }
                case 1: {
                    // buildActionQueue runs before runChosenAction on every popup frame, so the
                    // chosen action is taken from a queue built in the same frame.
                    game.keyInput.buildActionQueue();
                    game.keyInput.runChosenAction();
                    if ((game.keyState & 0x8000) != 0
                            || (game.keyState & 4) != 0
                            || (game.keyState & 8) != 0
                            || game.touchInput.action == 3
                            || game.touchInput.action == 2
                            || game.touchInput.action == 8) {
                        // The popup returns to the list page recorded in popupList. panelClosed
                        // stays set until menuState 0 next runs, and menuState 0 then skips its
                        // input for that frame.
                        game.notebookState = game.popupList;
                        game.repaintNeeded = true;
                        game.panelClosed = true;
                    }
                    break;
                }
                // Page 2 has no input of its own here besides leaving.
                case 2: {
                    if ((game.keyState & 0x8000) != 0
                            || game.touchInput.action == 3) {
                        game.menuState = 0;
                        game.notebookState = 0;
                        game.menuRenderer.resetSelection();
                    }
                    break;
                }
                case 3: {
                    // dressing switches this panel between two levels. Back on the inner level returns
                    // to the outer level with layerCursor -1 instead of leaving the menu.
                    if (!game.dressing) {
                        if ((game.keyState & 0x4000) != 0
                                || (game.keyState & 0x10) != 0
                                || game.touchInput.action == 1) {
                            // Entering the inner level starts layerCursor at 0, the first of its
                            // four rows 0 to 3.
                            game.dressing = true;
                            game.layerCursor = 0;
                            game.repaintNeeded = true;
                        }
                        if ((game.keyState & 0x8000) != 0
                                || game.touchInput.action == 3) {
                            game.menuState = 0;
                            game.notebookState = 0;
                            game.menuRenderer.resetSelection();
                        }
                    } else {
                        game.layerCursor = game.keyInput.stepWithinRange(
                                game.layerCursor, 0, 3);
                        // Clothing cycling runs on every inner-level frame after the cursor has
                        // moved.
                        game.keyInput.cycleClothing();
                        if ((game.keyState & 0x8000) != 0
                                || game.touchInput.action == 3) {
                            game.dressing = false;
                            game.layerCursor = -1;
                            game.repaintNeeded = true;
                        }
                    }
                    break;
                }
                case 4: {
                    selectPending = false;
                    // Same pattern as page 0, but over toolEntryCount with openActionPopup(4).
                    game.toolCursor = game.keyInput.stepWithinRange(
                            game.toolCursor, 0, game.toolEntryCount - 1);
                    game.keyInput.scrollToolList();
                    game.keyInput.openActionPopup(4);
                    if ((game.keyState & 0x8000) != 0
                            || game.touchInput.action == 3) {
                        game.menuState = 0;
                        game.notebookState = 0;
                        game.menuRenderer.resetSelection();
                        game.toolCursor = 0;
                        game.listTopRow = 0;
                    }
                    break;
                }
                case 5: {
                    if (game.mapBrowsing) {
                        if ((game.keyState & 4) != 0) {
                            // mapViewY and mapViewX step by 60 within 0..120, giving three positions
                            // per axis to match the three rows and columns of mapSector.
                            if (game.mapViewY > 0)
                                game.mapViewY -= 60;
                            // Each direction sets repaintNeeded, resets panelArrowTime and lights
                            // its arrow flag even when the view is already at its edge and nothing
                            // moves.
                            game.repaintNeeded = true;
                            game.panelArrowTime = 0;
                            game.mapUpArrowActive = true;
                            // Moving up, sector 4 becomes 1, but sectors 1 to 3 stay, because
                            // subtracting 3 does not leave a value above 0.
                            if (game.mapSector - 3 > 0)
                                game.mapSector -= 3;
                        }
                        if ((game.keyState & 8) != 0) {
                            if (game.mapViewY < 120)
                                game.mapViewY += 60;
                            game.repaintNeeded = true;
                            game.panelArrowTime = 0;
                            game.mapDownArrowActive = true;
                            // Moving down, 6 + 3 = 9 is allowed, but 7 + 3 = 10 is not, so the
                            // bottom row stays.
                            if (game.mapSector + 3 <= 9)
                                game.mapSector += 3;
                        }
                        if ((game.keyState & 1) != 0) {
                            if (game.mapViewX > 0)
                                game.mapViewX -= 60;
                            game.repaintNeeded = true;
                            game.panelArrowTime = 0;
                            game.mapLeftArrowActive = true;
                            // mapSector walks a 3 by 3 grid numbered 1 to 9 row by row. Bits 1 and
                            // 2 move one cell within a row and never wrap, so 1, 4 and 7 cannot go
                            // left and 3, 6 and 9 cannot go right. Bits 4 and 8 move one row by
                            // adding or subtracting 3, staying within 1..9.
                            if (game.mapSector - 1 == 2
                                    || game.mapSector - 1 == 1
                                    || game.mapSector - 1 == 4
                                    || game.mapSector - 1 == 5
                                    || game.mapSector - 1 == 7
                                    || game.mapSector - 1 == 8)
                                game.mapSector--;
                        }
                        if ((game.keyState & 2) != 0) {
                            if (game.mapViewX < 120)
                                game.mapViewX += 60;
                            game.repaintNeeded = true;
                            game.panelArrowTime = 0;
                            game.mapRightArrowActive = true;
                            // Moving right, 5 becomes 6 because 6 is in the list, while 6 stays
                            // because 7 is not.
                            if (game.mapSector + 1 == 2
                                    || game.mapSector + 1 == 3
                                    || game.mapSector + 1 == 5
                                    || game.mapSector + 1 == 6
                                    || game.mapSector + 1 == 8
                                    || game.mapSector + 1 == 9)
                                game.mapSector++;
                        }
                        // Back while browsing returns to the outer map level rather than leaving
                        // the notebook; a second back press is needed for that.
                        if ((game.keyState & 0x8000) != 0
                                || game.touchInput.action == 3) {
                            game.mapBrowsing = false;
                            game.repaintNeeded = true;
                        }
                    } else {
                        // On the outer level, confirm starts browsing and bit 0x8000 or touch
                        // action 3 leaves to menuState 0.
                        if ((game.keyState & 0x4000) != 0
                                || (game.keyState & 0x10) != 0
                                || game.touchInput.action == 1) {
                            game.mapBrowsing = true;
                            game.repaintNeeded = true;
                        }
                        if ((game.keyState & 0x8000) != 0
                                || game.touchInput.action == 3) {
                            game.menuState = 0;
                            game.notebookState = 0;
                            game.menuRenderer.resetSelection();
                        }
                    }
                    break;
                }
                case 6: {
                    // Page 6 has no input besides leaving.
                    if ((game.keyState & 0x8000) != 0
                            || game.touchInput.action == 3) {
                        game.menuState = 0;
                        game.notebookState = 0;
                        game.menuRenderer.resetSelection();
                    }
                    break;
                }
                }
                // Set even on a frame in which a back press has just moved menuState to 0;
                // menuState 0 clears it again on its next frame.
                game.noHud = true;
                break;
            }
            // menuState 2 is opened from menuState 0 by confirm and uses the same queue-and-run
            // calls as the notebook popup.
            case 2: {
                // While removalAnimActive is set, this state ignores input.
                if (!game.removalAnimActive) {
                    game.keyInput.buildActionQueue();
                    game.keyInput.runChosenAction();
                    if ((game.keyState & 0x8000) != 0
                            || (game.keyState & 4) != 0
                            || (game.keyState & 8) != 0
                            || game.touchInput.action == 3
                            || game.touchInput.action == 2
                            || game.touchInput.action == 8) {
                        game.menuState = 0;
                        game.menuRenderer.resetSelection();
                        // panelClosed makes menuState 0 skip its input on the next frame, so a
                        // closing bit 0x8000 is not read again there as a request for subState 5.
                        game.panelClosed = true;
                        game.repaintNeeded = true;
                    }
                }
                game.noHud = true;
                break;
            }
            case 3: {
                // Any of these keys closes the page view. Without one, navigatePages below handles
                // paging.
                if ((game.keyState & 0x8000) != 0
                        || (game.keyState & 0x10) != 0
                        || (game.keyState & 0x4000) != 0
                        || game.touchInput.action == 1
                        || game.touchInput.action == 3) {
                    // selectPending and fromOptionView are set every frame by option view 0 in
                    // menuState 8, so leaving here goes back to that view. Without selectPending
                    // the stored popupList panel opens instead.
                    if (selectPending) {
                        if (fromOptionView) {
                            game.optionKind = 0;
                            game.menuState = 8;
                            game.campCursor = 0;
                            game.menuRenderer.resetSelection();
                            fromOptionView = false;
                        } else {
                            game.notebookState = 0;
                            game.menuState = 0;
                            game.menuRenderer.resetSelection();
                            // Clearing atFireplace, atSlipway and atRaftSite ends whichever
                            // location panel led here.
                            game.atFireplace = false;
                            game.atSlipway = false;
                            game.atRaftSite = false;
                        }
                        selectPending = false;
                    } else {
                        // The stored popupList page reopens inside the notebook (menuState 1).
                        game.menuState = 1;
                        game.notebookState = game.popupList;
                        // Sub-states 0 and 4 start their notebookTab at 0 and 5.
                        if (game.popupList == 0)
                            game.notebookTab = 0;
                        if (game.popupList == 4)
                            game.notebookTab = 5;
                        game.menuRenderer.resetSelection();
                    }
                    game.repaintNeeded = true;
                    game.startLoading();
                }
                // navigatePages still runs in a frame where the view closes, after menuState has
                // already been changed.
                game.keyInput.navigatePages();
                game.noHud = true;
                break;
            }
            case 4: {
                // Two choices, 0 and 1, which confirmShelterChoice acts on.
                game.restChoice = game.keyInput.stepWithinRange(
                        game.restChoice, 0, 1);
                game.keyInput.confirmShelterChoice();
                if ((game.keyState & 0x8000) != 0
                        || game.touchInput.action == 3) {
                    game.menuState = 0;
                    game.menuRenderer.resetSelection();
                }
                game.noHud = true;
                break;
            }
            case 5: {
                // atFireplace picks cookingCount or craftingCount as the cursor bound, so one
                // cursor serves both lists.
                if (game.atFireplace)
                    game.craftCursor = game.keyInput.stepWithinRange(
                            game.craftCursor, 0, game.cookingCount - 1);
                else
                    game.craftCursor = game.keyInput.stepWithinRange(
                            game.craftCursor, 0, game.craftingCount - 1);
                game.keyInput.scrollCraftList();
                game.keyInput.openCraftRecipe();
                if ((game.keyState & 0x8000) != 0
                        || game.touchInput.action == 3) {
                    // This back branch sets no menuState itself; it only calls resetLists and then
                    // resetSelection.
                    game.menuRenderer.resetLists();
                    game.menuRenderer.resetSelection();
                }
                game.noHud = true;
                break;
            }
            case 6: {
                // confirmCraft runs before the scroll keys are read.
                game.keyInput.confirmCraft();
                if ((game.keyState & 8) != 0
                        || game.touchInput.action == 8) {
                    // The bound is read from recipeRowCount before it is cleared below. listOffset
                    // stays within 0..recipeRowCount - visibleRows.
                    if (game.listOffset < game.recipeRowCount
                            - game.visibleRows)
                        game.listOffset++;
                    game.repaintNeeded = true;
                    game.listArrowTime = 0;
                    game.downArrowActive = true;
                    game.recipeRowCount = 0;
                }
                if ((game.keyState & 4) != 0
                        || game.touchInput.action == 2) {
                    // Scrolling up stops at offset 0.
                    if (game.listOffset > 0)
                        game.listOffset--;
                    game.repaintNeeded = true;
                    game.listArrowTime = 0;
                    game.upArrowActive = true;
                    game.recipeRowCount = 0;
                }
                // While craftedShown is set, bit 0x8000 and touch action 3 are ignored on this
                // page.
                if (!game.craftedShown) {
                    if ((game.keyState & 0x8000) != 0
                            || game.touchInput.action == 3) {
                        // Back goes to menuState 5 only when neither atSlipway nor atRaftSite is
                        // set; otherwise both are cleared and the menu returns to state 0.
                        if (!game.atSlipway && !game.atRaftSite) {
                            game.menuState = 5;
                        } else {
                            game.menuState = 0;
                            game.atRaftSite = false;
                            game.atSlipway = false;
                            game.menuRenderer.resetSelection();
                        }
                        game.repaintNeeded = true;
                        // listOffset is reset on leaving, so the next recipe opens at its top.
                        game.listOffset = 0;
                        game.menuRenderer.resetSelection();
                    }
                }
                game.noHud = true;
                break;
            }
            case 7: {
                // Each minigame kind first runs its own update and then consumes
                // fishingGames.resultShowing; all four kinds read that same flag.
                switch (game.minigameKind) {
                case 0: {
                    game.fishingGames.moveLine();
                    // resultShowing is a one-shot flag and is cleared before the keys are read. A
                    // frame where the minigame finishes without a qualifying key drops the action.
                    if (game.fishingGames.resultShowing) {
                        game.fishingGames.resultShowing = false;
                        // Unlike minigame kinds 1 to 3, kind 0 does not accept key bit 0x10 here.
                        if ((game.keyState & 0x8000) != 0
                                || (game.keyState & 0x4000) != 0
                                || game.touchInput.action == 1
                                || game.touchInput.action == 3) {
                            // Taking one unit from a stack: when its count reaches 0, every later
                            // entry shifts down one slot and inventoryEntryCount shrinks. For example, with
                            // inventoryEntryCount 3 and stockIndex 0, entries 1 and 2 become 0 and 1 and
                            // inventoryEntryCount becomes 2. The old last slot keeps its values.
                            if (game.fishingGames.stockCount > 0) {
                                game.inventoryCounts[game.fishingGames.stockIndex]--;
                                if (game.inventoryCounts[game.fishingGames.stockIndex] == 0) {
                                    for (int k = game.fishingGames.stockIndex; k < game.inventoryEntryCount - 1; k++) {
                                        game.inventoryItems[k] = game.inventoryItems[k + 1];
                                        game.inventoryCounts[k] = game.inventoryCounts[k + 1];
                                    }
                                    game.inventoryEntryCount--;
                                }
                            }
                            // The stock is used up only when a qualifying key dismisses the
                            // result; the panel then returns to menuState 0.
                            game.menuState = 0;
                            game.menuRenderer.resetSelection();
                        }
                    }
                    break;
                }
                case 1: {
                    // Kind 1 repeats kind 0's stock consumption, with dropNet as its update.
                    game.fishingGames.dropNet();
                    if (game.fishingGames.resultShowing) {
                        game.fishingGames.resultShowing = false;
                        if ((game.keyState & 0x8000) != 0
                                || (game.keyState & 0x4000) != 0
                                || (game.keyState & 0x10) != 0
                                || game.touchInput.action == 1
                                || game.touchInput.action == 3) {
                            if (game.fishingGames.stockCount > 0) {
                                game.inventoryCounts[game.fishingGames.stockIndex]--;
                                if (game.inventoryCounts[game.fishingGames.stockIndex] == 0) {
                                    for (int k = game.fishingGames.stockIndex; k < game.inventoryEntryCount - 1; k++) {
                                        game.inventoryItems[k] = game.inventoryItems[k + 1];
                                        game.inventoryCounts[k] = game.inventoryCounts[k + 1];
                                    }
                                    game.inventoryEntryCount--;
                                }
                            }
                            game.menuState = 0;
                            game.menuRenderer.resetSelection();
                        }
                    }
                    break;
                }
                case 2: {
                    // Kinds 2 and 3 have their own input handlers but still report through
                    // fishingGames.resultShowing, stockCount and stockIndex.
                    game.throwingGame.handleInput();
                    if (game.fishingGames.resultShowing) {
                        game.fishingGames.resultShowing = false;
                        if ((game.keyState & 0x8000) != 0
                                || (game.keyState & 0x4000) != 0
                                || (game.keyState & 0x10) != 0
                                || game.touchInput.action == 1
                                || game.touchInput.action == 3) {
                            if (game.fishingGames.stockCount > 0) {
                                game.inventoryCounts[game.fishingGames.stockIndex]--;
                                // Same shift-down removal as kind 0: when the count reaches 0,
                                // later entries move one slot lower and inventoryEntryCount drops
                                // by one.
                                if (game.inventoryCounts[game.fishingGames.stockIndex] == 0) {
                                    for (int k = game.fishingGames.stockIndex; k < game.inventoryEntryCount - 1; k++) {
                                        game.inventoryItems[k] = game.inventoryItems[k + 1];
                                        game.inventoryCounts[k] = game.inventoryCounts[k + 1];
                                    }
                                    game.inventoryEntryCount--;
                                }
                            }
                            game.menuState = 0;
                            game.menuRenderer.resetSelection();
                        }
                    }
                    break;
                }
                case 3: {
                    game.huntingGame.handleInput();
                    if (game.fishingGames.resultShowing) {
                        game.fishingGames.resultShowing = false;
                        if ((game.keyState & 0x8000) != 0
                                || (game.keyState & 0x4000) != 0
                                || (game.keyState & 0x10) != 0
                                || game.touchInput.action == 1
                                || game.touchInput.action == 3) {
                            if (game.fishingGames.stockCount > 0) {
                                game.inventoryCounts[game.fishingGames.stockIndex]--;
                                if (game.inventoryCounts[game.fishingGames.stockIndex] == 0) {
                                    for (int k = game.fishingGames.stockIndex; k < game.inventoryEntryCount - 1; k++) {
                                        game.inventoryItems[k] = game.inventoryItems[k + 1];
                                        game.inventoryCounts[k] = game.inventoryCounts[k + 1];
                                    }
                                    game.inventoryEntryCount--;
                                }
                            }
                            game.menuState = 0;
                            game.menuRenderer.resetSelection();
                        }
                    }
                    break;
                }
                }
                // repaintNeeded is set on every minigame frame, whether or not a result was shown.
                game.repaintNeeded = true;
                game.noHud = true;
                // The minigames close in their draw calls, before the update, so the key that
                // closes one reaches state 0 in the same frame; panelClosed makes state 0 ignore it.
                game.panelClosed = true;
                break;
            }
            case 8: {
                // optionKind 0 is a list over campEntryCount entries, and 1 is its popup, which
                // uses the same queue calls as the other popups.
                switch (game.optionKind) {
                case 0: {
                    selectPending = true;
                    fromOptionView = true;
                    game.campCursor = game.keyInput.stepWithinRange(
                            game.campCursor, 0, game.campEntryCount - 1);
                    // The popup is opened from this view while selectPending and fromOptionView
                    // are both set, so a menuState 3 reached from it returns here.
                    game.keyInput.openFireListPopup();
                    if ((game.keyState & 0x8000) != 0
                            || game.touchInput.action == 3) {
                        game.menuState = 0;
                        fromOptionView = false;
                        selectPending = false;
                        // Leaving clears atFireplace along with both option flags.
                        game.atFireplace = false;
                        game.menuRenderer.resetSelection();
                    }
                    break;
                }
                case 1: {
                    game.keyInput.buildActionQueue();
                    game.keyInput.runChosenAction();
                    if ((game.keyState & 0x8000) != 0
                            || (game.keyState & 4) != 0
                            || (game.keyState & 8) != 0
                            || game.touchInput.action == 3
                            || game.touchInput.action == 2
                            || game.touchInput.action == 8) {
                        // Closing the popup returns to view 0 of this menuState, not to menuState
                        // 0.
                        game.optionKind = 0;
                        fromOptionView = false;
                        game.repaintNeeded = true;
                    }
                    break;
                }
                }
                game.noHud = true;
                break;
            }
            case 9: {
                // menuState 9 only pages.
                game.keyInput.navigatePages();
                break;
            }
            case 10: {
                if (game.tideWarningShown) {
                    game.repaintNeeded = true;
                    // A key press forces the clock one past its threshold, so the dismissal below
                    // runs in this same frame. tideWarningShown uses 4000 and tideTurnedShown uses 8000.
                    if ((game.keyState & 0x8000) != 0
                            || (game.keyState & 0x10) != 0
                            || (game.keyState & 0x4000) != 0
                            || game.touchInput.action == 1
                            || game.touchInput.action == 3)
                        game.tideNoticeTime = 4001;
                    if (game.tideNoticeTime > 4000) {
                        game.panelClosed = false;
                        game.tideNoticeTime = 0;
                        game.tideWarningShown = false;
                        game.fullRedraw = true;
                        game.showArrows = true;
                        // The menu goes back to savedMenuState, and restoreMenuState runs after
                        // that assignment.
                        game.menuState =
                                game.savedMenuState;
                        game.restoreMenuState();
                    }
                }
                // If both notices are set, one key press dismisses both in this frame: the warning
                // sets 4001, is dismissed and resets the time to 0, and then the second check sets
                // 8001. Without a key, the warning closes after 4000, and the turned notice then
                // needs 8000 more.
                if (game.tideTurnedShown) {
                    game.repaintNeeded = true;
                    if ((game.keyState & 0x8000) != 0
                            || (game.keyState & 0x10) != 0
                            || (game.keyState & 0x4000) != 0
                            || game.touchInput.action == 1
                            || game.touchInput.action == 3)
                        game.tideNoticeTime = 8001;
                    if (game.tideNoticeTime > 8000) {
                        game.panelClosed = false;
                        game.tideNoticeTime = 0;
                        game.tideTurnedShown = false;
                        game.fullRedraw = true;
                        game.showArrows = true;
                        game.menuState =
                                game.savedMenuState;
                        game.restoreMenuState();
                    }
                }
                break;
            }
            }
            break;
        }
        case 7: {
            break;
        }
        // subState 8 waits for a key or for endScreenTime to pass 8000.
        case 8: {
            // Setting endScreenTime to 8001 skips the rest of the wait, and resetGame runs in this
            // same frame.
            if ((game.keyState & 0x8000) != 0
                    || (game.keyState & 0x10) != 0
                    || (game.keyState & 0x4000) != 0
                    || game.touchInput.action == 1
                    || game.touchInput.action == 3)
                game.endScreenTime = 8001;
            if (game.endScreenTime > 8000)
                resetGame();
            // resetMenuState runs on every frame of this wait, not only on the frame that ends it.
            game.menuRenderer.resetMenuState();
            break;
        }
        case 9: {
            // subState 9 uses the same wait and reset as subState 8.
            if ((game.keyState & 0x8000) != 0
                    || (game.keyState & 0x10) != 0
                    || (game.keyState & 0x4000) != 0
                    || game.touchInput.action == 1
                    || game.touchInput.action == 3)
                game.endScreenTime = 8001;
            if (game.endScreenTime > 8000)
                resetGame();
            game.menuRenderer.resetMenuState();
            break;
        }
        case 10: {
            // subState 10 only pages.
            game.keyInput.navigatePages();
            break;
        }
        case 11: {
            // For confirmQuestion 1, confirm starts a new game. For any other confirmQuestion, confirm
            // ends the MIDlet through destroyApp(true). The later back check covers the other
            // questions, because confirmQuestion 1 has already returned.
            if (game.confirmQuestion == 1) {
                if ((game.keyState & 0x4000) != 0
                        || (game.keyState & 0x10) != 0
                        || game.touchInput.action == 1) {
                    // From the reset value -2, stepIntro moves transitionStep to 0, so
                    // performTransition(false) runs its step 0 setup for a new game in this same
                    // frame.
                    game.startChosen = true;
                    game.screenPainter.drawMenuPage(1);
                    game.screenUpdater.stepIntro();
                    game.screenUpdater.performTransition(false);
                    // stepIntro sets subState 6 only after passing 100, so the intro goes on from
                    // subState 1.
                    game.subState = 1;
                    return;
                }
                if ((game.keyState & 0x8000) != 0
                        || game.touchInput.action == 3) {
                    game.subState = 1;
                    game.repaintNeeded = true;
                    return;
                }
            } else if ((game.keyState & 0x4000) != 0
                    || (game.keyState & 0x10) != 0
                    || game.touchInput.action == 1) {
                game.midlet.destroyApp(true);
                return;
            }
            if ((game.keyState & 0x8000) != 0
                    || game.touchInput.action == 3) {
                game.subState = 1;
                game.repaintNeeded = true;
                return;
            }
            break;
        }
        }
    }

    /**
     * Fills the screen and draws text page 94 above the centre, then one cause line at the centre:
     * page 95, 110 or 96.
     */
    public final void paintGameOver() {
        // The flag is not cleared here, so the screen is redrawn every frame while it stays set.
        // killedByCreature takes priority over wasPoisoned.
        if (game.repaintNeeded) {
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, 0, DisplaySize.width(),
                    DisplaySize.height());
            // The heading starts 30 pixels above the vertical middle, and the cause text starts at
            // the middle; for a screen 320 high those are y 130 and y 160.
            game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(94),
                    DisplaySize.width() >> 1,
                    (DisplaySize.height() >> 1) - 30, 16777215, Graphics.TOP | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                    game.fontHeight, DisplaySize.width(), DisplaySize
                            .height(), 0);
            if (game.killedByCreature) {
                game.textTable.drawWrapped(game.graphics, game.textTable
                        .getPageText(95), DisplaySize.width() >> 1, DisplaySize
                        .height() >> 1, 16777215, Graphics.TOP | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                        game.fontHeight, DisplaySize.width(), DisplaySize
                                .height(), 0);
                return;
            } else if (game.wasPoisoned) {
                game.textTable.drawWrapped(game.graphics, game.textTable
                        .getPageText(110), DisplaySize.width() >> 1, DisplaySize
                        .height() >> 1, 16777215, Graphics.TOP | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                        game.fontHeight, DisplaySize.width(), DisplaySize
                                .height(), 0);
                return;
            } else {
                game.textTable.drawWrapped(game.graphics, game.textTable
                        .getPageText(96), DisplaySize.width() >> 1, DisplaySize
                        .height() >> 1, 16777215, Graphics.TOP | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                        game.fontHeight, DisplaySize.width(), DisplaySize
                                .height(), 0);
                return;
            }
        }
        return;
    }

    /**
     * Unlike paintGameOver, this clears repaintNeeded, so the two lines are painted once until
     * something sets the flag again.
     */
    public final void paintEscaped() {
        if (game.repaintNeeded) {
            game.repaintNeeded = false;
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, 0, DisplaySize.width(),
                    DisplaySize.height());
            game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(97),
                    DisplaySize.width() >> 1,
                    DisplaySize.height() / 4, 16777215, Graphics.TOP | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                    game.fontHeight, DisplaySize.width(), DisplaySize
                            .height(), 0);
            // The second line starts 20 pixels below the first, which sits at a quarter of the
            // height; for a screen 320 high those are y 80 and y 100.
            game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(98),
                    DisplaySize.width() >> 1,
                    DisplaySize.height() / 4 + 20, 16777215, Graphics.TOP | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                    game.fontHeight, DisplaySize.width(), DisplaySize
                            .height(), 0);
            return;
        }
        return;
    }

    /**
     * Does the work tied to the current transitionStep, and through continueGame chooses between
     * starting a new run and resuming a saved one. Steps 0, 20, 40 and 60 run for both kinds.
     * After them, a continued game loads the save at 70 and applies the time away at 100, while a
     * new game reloads item data at 80 and places the player at 100. Any other step only sets the
     * two flags at the top.
     */
    public final void performTransition(boolean continueGame) {
        game.tideWarningShown = false;
        game.gameStarted = true;
        // gameStarted and a cleared tideWarningShown are applied on every step, whatever the step value.
        if (transitionStep != 0) {
            if (transitionStep == 20) {
                // The first arrival at step 20 sets the island's view size once and clears both
                // entry flags. Only a new game with introPending still set zeroes every
                // animation counter first.
                if (firstEntry) {
                    game.islandMap.setViewSize();
                    firstEntry = false;
                    introPending = false;
                    game.startLoading();
                } else if (!continueGame && introPending) {
                    introPending = false;
                    game.islandMap.fadeStep = 0;
                    game.islandMap.fadeTick = 0;
                    game.islandMap.fadeCount = 0;
                    game.islandMap.slideX = 0;
                    game.islandMap.slideY = 0;
                    game.islandMap.pulseStep = 0;
                    game.islandMap.pulseTick = 0;
                    game.islandMap.blinkStep = 0;
                    game.islandMap.blinkTick = 0;
                    game.islandMap.flashStep = 0;
                    game.islandMap.flashTick = 0;
                    game.islandMap.dropStep = 0;
                    game.islandMap.dropTick = 0;
                    game.islandMap.bounceStep = 0;
                    game.islandMap.bounceTick = 0;
                    game.islandMap.shakeStep = 0;
                    game.islandMap.shakeTick = 0;
                    game.islandMap.flipStep = 0;
                    game.islandMap.flipTick = 0;
                    game.islandMap.glowStep = 0;
                    game.islandMap.glowTick = 0;
                    game.islandMap.wobbleStep = 0;
                    game.islandMap.wobbleTick = 0;
                    game.islandMap.jumpStep = 0;
                    game.islandMap.setViewSize();
                    game.startLoading();
                }
            } else if (transitionStep == 40) {
                // Step 40 starts the spawner, resets the selection and loads the menu labels.
                game.spawner.start();
                game.menuRenderer.resetSelection();
                game.menuRenderer.loadLabels();
                game.startLoading();
            } else if (transitionStep == 60) {
                if (!continueGame) {
                    // A new game's first reading records today as its first day.
                    game.recordFirstDay = true;
                    game.menuRenderer.updateClock();
                    game.playerActions.updateTide();
                }
                // Both kinds of run start in menuState 0 on notebookState 0 with the three stat
                // levels reset; skill, warmth and energy start at 0.
                game.menuState = 0;
                game.notebookState = 0;
                // For example, a display width of 240 gives 240 / 3 - 16 = 64 for all three stat
                // levels.
                game.foodLevel = DisplaySize.width() / 3 - 16;
                game.waterLevel = game.foodLevel;
                game.healthLevel = game.foodLevel;
                game.skillLevel = 0.0F;
                game.warmthLevel = 0.0F;
                game.energyLevel = 0.0F;
                game.energyProgress = 0;
                game.startLoading();
            }
        } else {
            // Step 0 clears all thirteen flags, flagA to flagM, before anything else.
            game.flagA = false;
            game.flagB = false;
            game.flagC = false;
            game.flagD = false;
            game.flagE = false;
            game.flagF = false;
            game.flagG = false;
            game.flagH = false;
            game.flagI = false;
            game.flagJ = false;
            game.flagK = false;
            game.flagL = false;
            game.flagM = false;
            game.startLoading();
            // A new run starts the timer. A continued run with optionsSaved instead clears the
            // cached item descriptions and reloads the names.
            if (!continueGame) {
                game.timerRunning = true;
            } else if (game.optionsSaved) {
                // This loop assumes itemDescriptions holds at least 120 entries.
                for (int i = 0; i < 120; i++)
                    if (game.itemDescriptions[i] != null)
                        game.itemDescriptions[i] = null;
                game.spawner.reloadNames();
            }
            // On the very first transition firstEntry is still true at step 0, so the object layer
            // is loaded from the named resource only on later transitions.
            if (!firstEntry)
                game.islandMap.loadObjects("BIGislandObjects",
                        game.objectLayer);
            game.playerMovement.faceRight();
            game.spawner.init();
            // stepPixels is half a tile; for tileSize 16 that is 8, using integer division.
            game.stepPixels = game.tileSize / 2;
            game.startLoading();
        }
        if (continueGame) {
            if (transitionStep == 100) {
                // leftAsleep 0 shrinks the stats for the time away; any other value grows them.
                if (game.leftAsleep == 0) {
                    applyTimeAway(false);
                    return;
                } else {
                    applyTimeAway(true);
                    return;
                }
            } else if (transitionStep == 80)
                return;
            else if (transitionStep == 70) {
                // The save is loaded before savedDay is read, and then the clock, tide and island
                // are refreshed. Because step 70 comes before step 100, savedDay is already set
                // when applyTimeAway reads it.
                game.saveSerializer.loadGame();
                savedDay = game.saveSerializer.readDays();
                game.playerActions.clampPosition();
                // The saved first day stays: the latch is for a new game (step 60).
                game.recordFirstDay = false;
                game.menuRenderer.updateClock();
                game.playerActions.updateTide();
                game.playerActions.reloadIsland();
                return;
            }
        } else if (transitionStep == 80) {
            // Step 80 of a new game reloads item data and prepares the spawner.
            game.islandMap.reloadItemData();
            game.spawner.prepare();
            return;
        } else if (transitionStep == 100) {
            // For example, viewCols 4 gives viewLeft 8 - 2 = 6, and viewRows 10 gives viewTop
            // 148 - 5 = 143.
            game.playerCol = 8;
            game.playerRow = 148;
            game.viewLeft = game.playerCol - game.viewCols / 2;
            game.viewTop = game.playerRow - game.viewRows / 2;
            // clampPosition runs after the view has been centred on the start tile.
            game.playerActions.clampPosition();
        }
    }

    /**
     * Advances the bar by 2 per call; starting from -2, 51 calls cover 0..100 and the 52nd
     * finishes. The menu page is redrawn from mainMenuCursor on every call.
     */
    public final void stepIntro() {
        transitionStep += 2;
        if (transitionStep <= 100) {
            // Only cursor values 0 and 1 draw a menu page; other values draw the bar alone.
            if (game.mainMenuCursor == 0)
                game.screenPainter.drawMenuPage(0);
            else if (game.mainMenuCursor == 1)
                game.screenPainter.drawMenuPage(1);
            // The y argument is (height / 3) << 1, two thirds of the way down; for height 320 that
            // is 106 * 2 = 212. For a screen 240 wide the width argument is 200.
            GameCanvas.drawProgress(game.graphics, 20,
                    (DisplaySize.height() / 3) << 1, DisplaySize
                            .width() - 40, 12, transitionStep, 100, 0, loadingBarColor);
            return;
        }
        // Past 100 the step returns to -2, ready for the next intro.
        transitionStep = -2;
        game.menuRenderer.resetMenuState();
        // In demoMode play does not begin: gameStarted is cleared, levelTime is reset and the flag
        // turns itself off. Otherwise the game moves to subState 6.
        if (game.demoMode) {
            game.repaintNeeded = true;
            game.levelTime = 0;
            game.gameStarted = false;
            game.demoMode = false;
        } else
            game.subState = 6;
        game.startLoading();
    }

    /**
     * Only one 50-unit share is taken per call. For example, 120 from 0 leaves energyProgress at 70 and
     * raises energyLevel once. energyLevel only rises while it is below maxStat.
     */
    public final void addProgress(int amount) {
        game.energyProgress += amount;
        // Because only 50 is taken per call, energyProgress can stay at 50 or above until a later
        // call.
        if (game.energyProgress >= 50) {
            game.energyProgress -= 50;
            if (game.energyLevel < game.maxStat)
                game.energyLevel += 1.0F;
        }
    }

    /**
     * Runs once clockRefreshTime reaches 60000 and then resets it. updateClock builds the shown time.
     */
    public final void updateClockEveryMinute() {
        if (game.clockRefreshTime >= 60000) {
            // repaintNeeded makes the refreshed clock appear on the next paint.
            game.menuRenderer.updateClock();
            game.clockRefreshTime = 0L;
            game.repaintNeeded = true;
            return;
        }
        return;
    }

    /**
     * Changes the three stat levels by a share of maxStat chosen from the total hours between the
     * saved day and clock and the current ones. It is called only from transition step 100 of a
     * continued game.
     */
    private void applyTimeAway(boolean grow) {
        // days comes from dayNumber minus this object's own savedDay, which is recorded at
        // transition step 70. game.savedClockHour is a separate field and only feeds the hour
        // arithmetic below.
        long days = game.dayNumber - savedDay;
        // percent stays 0 when totalHours is 0 or below, so the levels do not change.
        int percent = 0;
        long hours;
        // When clockHour is below game.savedClockHour the span crosses midnight, so a day is
        // borrowed. For example, savedClockHour 22, clockHour 3 and days 2 give days 1 and hours 5,
        // which is 29 hours in total and so 20 percent.
        if (game.clockHour < game.savedClockHour) {
            if (days > 0L)
                days -= 1L;
            hours = 24L - game.savedClockHour + game.clockHour;
        } else
            hours = game.clockHour - game.savedClockHour;
        // A partial last hour is not counted: when clockMinute is below savedClockMinute, one hour is
        // taken off, but hours never drops below 0 here.
        if (game.clockMinute < game.savedClockMinute && hours > 0L)
            hours -= 1L;
        // the elapsed hours choose the percentage of maxStat to apply
        long totalHours = 24L * days + hours;
        // For example, 29 hours fall in 16 to 35 and give 20, 100 hours give 40, and 120 hours
        // give 50.
        if (totalHours >= 1L && totalHours <= 15L)
            percent = 10;
        else if (totalHours >= 16L && totalHours <= 35L)
            percent = 20;
        else if (totalHours >= 36L && totalHours <= 72L)
            percent = 30;
        else if (totalHours >= 73L && totalHours <= 119L)
            percent = 40;
        else if (totalHours > 119L)
            percent = 50;
        // Each of the three stat levels moves by maxStat * percent / 100. With maxStat 100 and
        // 20 percent that is 20. Growth is capped at maxStat; shrinking stops at 10 and never
        // touches a value already at or below 10.
        if (grow) {
            // The share is computed in float, so maxStat 50 with 30 percent adds 15.0 to each
            // level.
            game.foodLevel += game.maxStat / 100.0F * percent;
            game.waterLevel += game.maxStat / 100.0F * percent;
            game.healthLevel += game.maxStat / 100.0F * percent;
            if (game.foodLevel >= game.maxStat)
                game.foodLevel = game.maxStat;
            if (game.waterLevel >= game.maxStat)
                game.waterLevel = game.maxStat;
            if (game.healthLevel >= game.maxStat)
                game.healthLevel = game.maxStat;
        } else {
            // For example, food 25 with maxStat 100 and 20 percent would become 5, so it is raised
            // to 10.
            if (game.foodLevel > 10.0F) {
                game.foodLevel -= game.maxStat / 100.0F * percent;
                if (game.foodLevel < 10.0F)
                    game.foodLevel = 10.0F;
            }
            if (game.waterLevel > 10.0F) {
                game.waterLevel -= game.maxStat / 100.0F * percent;
                if (game.waterLevel < 10.0F)
                    game.waterLevel = 10.0F;
            }
            if (game.healthLevel > 10.0F) {
                game.healthLevel -= game.maxStat / 100.0F * percent;
                if (game.healthLevel < 10.0F)
                    game.healthLevel = 10.0F;
            }
        }
        return;
    }

    /**
     * Returns the shared state to the main menu. It clears the death causes, the boat and raft
     * flags, the inventory, tool and camp entries and both respawn queues, and gives each clothing
     * category a new five-slot array. It is called from subStates 5, 8 and 9.
     */
    public final void resetGame() {
        game.display.getSlot(14);
        game.subState = 1;
        game.lastEnemy = 0;
        game.raftTile = 0L;
        game.killedByCreature = false;
        game.wasPoisoned = false;
        // Matches the cursor lower bound used for mainMenuCursor in subState 1.
        if (game.saveExists)
            game.mainMenuCursor = 0;
        else
            game.mainMenuCursor = 1;
        resetPending = false;
        game.boatBuilt = false;
        game.gameStarted = false;
        game.repaintNeeded = true;
        game.onRaft = false;
        // Only counts are zeroed here; the item arrays keep their values. Each counts array is
        // walked using the length of its items array, so it must be at least that long.
        game.inventoryEntryCount = 0;
        for (int i = 0; i < game.inventoryItems.length; i++)
            game.inventoryCounts[i] = 0;
        game.toolEntryCount = 0;
        for (int i = 0; i < game.toolItems.length; i++)
            game.toolCounts[i] = 0;
        game.campEntryCount = 0;
        for (int i = 0; i < game.campItemNames.length; i++) {
            // Camp entries also lose their names, not only their counts.
            game.campItemNames[i] = null;
            game.campCounts[i] = 0;
        }
        for (int i = 0; i < game.longRespawnQueue.length; i++)
            game.longRespawnQueue[i] = 0;
        game.longRespawnIndex = 0;
        for (int i = 0; i < game.shortRespawnQueue.length; i++)
            game.shortRespawnQueue[i] = 0;
        game.shortRespawnIndex = 0;
        // New arrays replace the old ones, and each category starts with count 1 and index 0.
        game.hatSlots = new int[5];
        game.shirtSlots = new int[5];
        game.trousersSlots = new int[5];
        game.shoesSlots = new int[5];
        game.hatCount = 1;
        game.shirtCount = 1;
        game.trousersCount = 1;
        game.shoesCount = 1;
        game.hatIndex = 0;
        game.shirtIndex = 0;
        game.trousersIndex = 0;
        game.shoesIndex = 0;
    }
}
