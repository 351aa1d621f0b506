/*
 * Each method works on the fields of the GameCanvas handed to the constructor, so every effect
 * shows up only through that shared object. In the methods that apply item effects, a stat level
 * is turned into a whole percent of maxStat, an effect from tables indexed by item id is added,
 * the result is capped at 100 and written back, and a health result at or below zero also calls
 * endRun. The inventory, tool and camp lists are parallel id and count arrays with an entry count,
 * and removals shift later entries down one place after taking a snapshot in the scratch buffers.
 * The faced tile is derived from playerCellBase and the four facing flags. updateTide runs
 * moveToNearestFree, relocateBlockedObjects and revertBlockedTiles in that order after each tide
 * switch, and the addCrafted methods each end in applyStatChanges.
 */
package unnamed;

/**
 * Applies player actions to the shared GameCanvas: picking up, using and crafting items, stat decay,
 * tide switches and player placement. Apart from the GameCanvas it holds only scratch buffers and a few
 * one-shot flags.
 */
public final class ActionController {

    /**
     * The only link to shared state: every method reads and writes this GameCanvas, so it must be
     * non-null from construction on, and nothing in this class replaces it.
     */
    private GameCanvas game;

    // Set while searching the item lists
    private boolean missing = true;
    /**
     * Scratch copy of inventoryCounts that consumeItem and removeItemCount fill before a shift, so
     * each slot can still be read after its neighbour has been overwritten. Its 120 slots bound
     * the list length, because the copies run through index inventoryEntryCount inclusive.
     */
    private int[] savedCounts = new int[120];

    // pickUpItem state
    public boolean notFound = true;

    // decayStats state
    private long lastTick = 0L;

    // loadIslandIfNeeded state
    private boolean regionLoaded = false;

    // applyFacedObjectEffects tile index
    private int facedTile = 0;

    // applyFacedObjectEffects state
    private boolean changed = false;
    /**
     * Byte scratch buffer that pairs with savedCounts for inventory ids, and that removeCampItem
     * reuses for camp ids parsed from their strings. Each method that reads it fills it again
     * first, so nothing carries over between calls.
     */
    private byte[] savedItems = new byte[120];

    // Tide change state
    private boolean firstTideSwitch = true;
    /**
     * firstTideSwitch suppresses the notice on the first tide switch. firstRun limits the terrain 5
     * check in moveToNearestFree until a call ends without moving the player.
     */
    private boolean firstRun = true;

    /**
     * Keeps the shared game reference. All other fields start from their declared values, so
     * firstTideSwitch and firstRun begin true for each new controller.
     */
    public ActionController(GameCanvas game) {
        this.game = game;
    }

    // Apply item effects when picking up an item
    public final void pickUpItem() {
        // Levels become whole percents of maxStat, truncated by the int cast. Example: maxStat 200
        // and healthLevel 151 give 75, so writing back 75 yields 150 and drops the odd half point.
        int healthPct = (int) (game.healthLevel * 100.0F / game.maxStat);
        int skillPct = (int) (game.skillLevel * 100.0F / game.maxStat);
        int warmthPct = (int) (game.warmthLevel * 100.0F / game.maxStat);

        // Set so the faced tile is cleared at the end of the call. Only the event check further
        // down turns it off.
        game.removePicked = true;
        // Reset on each call. Afterwards it is still true exactly when the picked id matched no
        // entry in the list its category selects, which is also when a new entry was added.
        notFound = true;

        // itemCategory picks the target list: 1 selects the tools, 0 the inventory, 3 and 5 the
        // camp list, and 10, 7, 8 and 9 the hat, shirt, trousers and shoes slots. Any other value
        // goes to the inventory. The stacked lists count units, while the clothing slots only
        // record ownership.
        if (game.itemCategory[game.pickedItem] == 1) {
            // The search does not break, so every entry holding this id gains one; the lists are
            // expected to hold each id once. The byte cast makes the comparison match the byte
            // that the append stores.
            for (int i = 0; i < game.toolEntryCount; i++) {
                if (game.toolItems[i] == (byte) game.pickedItem) {
                    game.toolCounts[i]++;
                    notFound = false;
                }
            }
            if (notFound) {
                // Appends at index toolEntryCount, which must be below the array length. The new
                // entry starts with a count of one.
                game.toolItems[game.toolEntryCount] = (byte) game.pickedItem;
                game.toolCounts[game.toolEntryCount] = 1;
                game.toolEntryCount++;
            }
        } else if (game.itemCategory[game.pickedItem] == 0) {
            for (int i = 0; i < game.inventoryEntryCount; i++) {
                if (game.inventoryItems[i] == (byte) game.pickedItem) {
                    game.inventoryCounts[i]++;
                    notFound = false;
                }
            }
            if (notFound) {
                game.inventoryItems[game.inventoryEntryCount] = (byte) game.pickedItem;
                game.inventoryCounts[game.inventoryEntryCount] = 1;
                game.inventoryEntryCount++;
            }
        } else if (game.itemCategory[game.pickedItem] == 3) {
            for (int i = 0; i < game.campEntryCount; i++) {
                // A category 3 entry matches when its text equals the picked id written in
                // decimal; for example, item 42 matches the text 42.
                if (game.campItemNames[i].equals((new Integer(game.pickedItem)).toString())) {
                    game.campCounts[i]++;
                    notFound = false;
                }
            }
            if (notFound) {
                game.campItemNames[game.campEntryCount] = game.itemLabels[game.pickedItem];
                game.campCounts[game.campEntryCount] = 1;
                game.campEntryCount++;
            }
        } else if (game.itemCategory[game.pickedItem] == 5) {
            for (int i = 0; i < game.campEntryCount; i++) {
                // Category 5 matches on the item's label, the same text the append below stores,
                // so repeated pickups stack on one entry.
                if (game.campItemNames[i].equals(game.itemLabels[game.pickedItem])) {
                    game.campCounts[i]++;
                    notFound = false;
                }
            }
            if (notFound) {
                game.campItemNames[game.campEntryCount] = game.itemLabels[game.pickedItem];
                game.campCounts[game.campEntryCount] = 1;
                game.campEntryCount++;
            }
        } else if (game.itemCategory[game.pickedItem] == 10) {
            // Clothing slots hold each id at most once and carry no count. A second pickup of an
            // owned piece leaves the list unchanged, but the tile below is still cleared.
            for (int i = 0; i < game.hatCount; i++) {
                if (game.hatSlots[i] == game.pickedItem) {
                    notFound = false;
                }
            }
            if (notFound) {
                game.hatSlots[game.hatCount] = game.pickedItem;
                game.hatCount++;
            }
        } else if (game.itemCategory[game.pickedItem] == 7) {
            for (int i = 0; i < game.shirtCount; i++) {
                if (game.shirtSlots[i] == game.pickedItem) {
                    notFound = false;
                }
            }
            if (notFound) {
                game.shirtSlots[game.shirtCount] = game.pickedItem;
                game.shirtCount++;
            }
        } else if (game.itemCategory[game.pickedItem] == 8) {
            for (int i = 0; i < game.trousersCount; i++) {
                if (game.trousersSlots[i] == game.pickedItem) {
                    notFound = false;
                }
            }
            if (notFound) {
                game.trousersSlots[game.trousersCount] = game.pickedItem;
                game.trousersCount++;
            }
        } else if (game.itemCategory[game.pickedItem] == 9) {
            for (int i = 0; i < game.shoesCount; i++) {
                if (game.shoesSlots[i] == game.pickedItem) {
                    notFound = false;
                }
            }
            if (notFound) {
                game.shoesSlots[game.shoesCount] = game.pickedItem;
                game.shoesCount++;
            }
        } else {
            // A category not listed above stacks in the inventory the same way category 0 does.
            // Only the respawn queueing further down is limited to category 0.
            for (int i = 0; i < game.inventoryEntryCount; i++) {
                if (game.inventoryItems[i] == (byte) game.pickedItem) {
                    game.inventoryCounts[i]++;
                    notFound = false;
                }
            }
            if (notFound) {
                game.inventoryItems[game.inventoryEntryCount] = (byte) game.pickedItem;
                game.inventoryCounts[game.inventoryEntryCount] = 1;
                game.inventoryEntryCount++;
            }
        }

        // Stat effects of items without a linked item
        if (game.takeEffect[game.pickedItem] != -1 && game.linkedItem[game.pickedItem] == -1) {
            // These effects use the percents taken before any list change. An effect of 0 leaves
            // its stat alone.
            int percent;

            // Only the upper bound of 100 is applied to skill and warmth.
            if (game.skillEffect[game.pickedItem] != 0) {
                // Example: skillPct 90 and an effect of 20 give 110, which is capped to 100, so
                // skillLevel becomes maxStat. A negative effect lowers the level by that many
                // points.
                percent = skillPct + game.skillEffect[game.pickedItem];
                if (percent > 100) percent = 100;
                game.skillLevel = percent * game.maxStat / 100.0F;
            }

            if (game.warmthEffect[game.pickedItem] != 0) {
                percent = warmthPct + game.warmthEffect[game.pickedItem];
                if (percent > 100) percent = 100;
                game.warmthLevel = percent * game.maxStat / 100.0F;
            }

            if (game.healthEffect[game.pickedItem] != 0) {
                percent = healthPct + game.healthEffect[game.pickedItem];
                if (percent > 100) percent = 100;
                // endRun is called at zero or below, but the method carries on, so healthLevel is
                // still written from the percent. For example, -5 with maxStat 200 gives -10.
                if (percent <= 0) endRun();
                game.healthLevel = percent * game.maxStat / 100.0F;
            }
        }

        // An item that starts an event keeps its tile. The removal animation starts with its timer
        // at zero, and removePicked is cleared, so the block below neither queues a respawn,
        // clears the tile nor resets the menu.
        if (ItemRules.startsEvent(game.pickedItem)) {
            game.removalAnimTime = 0L;
            game.removalAnimActive = true;
            game.removePicked = false;
        }

        // playerCellBase is the top-left of the 3x3 block around the player on the 180-wide map, so
        // the player's own tile is playerCellBase + 181. The faced tile is +180 for left, +182 for
        // right, +1 for up and +361 for down. Example: playerCellBase 1000 gives centre 1181, left
        // 1180, up 1001 and down 1361.
        if (game.removePicked) {
            if (game.facesLeft) {
                // Only inventory-category items are queued for respawn. The queue call must come
                // before the tile is zeroed, because it packs the object id currently on the tile.
                // Ids 93, 21 and 38 go to the 70-entry queue and every other id to the 20-entry
                // one.
                if (game.itemCategory[game.pickedItem] == 0) {
                    if (game.pickedItem != 93 && game.pickedItem != 21 && game.pickedItem != 38) {
                        queueShortRespawn(game.playerCellBase + 180);
                    } else {
                        queueLongRespawn(game.playerCellBase + 180);
                    }
                }
                // The tile is cleared for every category once removePicked holds, whether or not
                // it was queued.
                game.objectLayer[game.playerCellBase + 180] = 0;
            } else if (game.facesRight) {
                if (game.itemCategory[game.pickedItem] == 0) {
                    if (game.pickedItem != 93 && game.pickedItem != 21 && game.pickedItem != 38) {
                        queueShortRespawn(game.playerCellBase + 180 + 2);
                    } else {
                        queueLongRespawn(game.playerCellBase + 180 + 2);
                    }
                }
                game.objectLayer[game.playerCellBase + 180 + 2] = 0;
            } else if (game.facesUp) {
                if (game.itemCategory[game.pickedItem] == 0) {
                    if (game.pickedItem != 93 && game.pickedItem != 21 && game.pickedItem != 38) {
                        queueShortRespawn(game.playerCellBase + 1);
                    } else {
                        queueLongRespawn(game.playerCellBase + 1);
                    }
                }
                game.objectLayer[game.playerCellBase + 1] = 0;
            } else if (game.facesDown) {
                if (game.itemCategory[game.pickedItem] == 0) {
                    if (game.pickedItem != 93 && game.pickedItem != 21 && game.pickedItem != 38) {
                        queueShortRespawn(game.playerCellBase + 360 + 1);
                    } else {
                        queueLongRespawn(game.playerCellBase + 360 + 1);
                    }
                }
                game.objectLayer[game.playerCellBase + 360 + 1] = 0;
            }

            // Closes the menu, resets its selection and asks for a repaint. None of this runs when
            // an event item left removePicked false.
            game.menuState = 0;
            game.menuRenderer.resetSelection();
            game.repaintNeeded = true;
        }
    }

    // Reset player on death
    public final void endRun() {
        // Ending a run stops the timer and zeroes endScreenTime, so the timing under subState 8
        // starts fresh.
        game.subState = 8;
        game.repaintNeeded = true;
        game.timerRunning = false;
        game.endScreenTime = 0L;
        game.endingType = 0;

        // The 0 written just above is replaced here: a set altEnding gives endingType 0 and an
        // unset one gives 1.
        if (game.altEnding) {
            game.endingType = 0;
        } else {
            game.endingType = 1;
        }
    }

    // Store the tile's id in the 20-entry ring buffer
    private void queueShortRespawn(int index) {
        // Packs the tile index into the upper bits and the object id into the low eight, which
        // assumes object ids fit in 0..255. Example: tile 1181 holding object 12 stores 1181 << 8
        // | 12 = 302348, and shortRespawnIndex then moves on by one.
        game.shortRespawnQueue[game.shortRespawnIndex] = index << 8 | game.objectLayer[index];
        game.shortRespawnIndex++;
        // Wraps at 20, so after a full lap the next write overwrites the oldest entry without
        // reading it.
        if (game.shortRespawnIndex == 20) {
            game.shortRespawnIndex = 0;
        }
    }

    // Store the tile's id in the 70-entry ring buffer
    public final void queueLongRespawn(int index) {
        // Same as queueShortRespawn with 70 entries; the 71st entry overwrites the oldest.
        game.longRespawnQueue[game.longRespawnIndex] = index << 8 | game.objectLayer[index];
        game.longRespawnIndex++;
        if (game.longRespawnIndex == 70) {
            game.longRespawnIndex = 0;
        }
    }

    // Start resting
    public final void startRest() {
        // Closes the menu and the notebook and zeroes restTime, so checkIdleTimeout counts from
        // this moment. Nothing in this class advances restTime.
        game.resting = true;
        game.menuState = 0;
        game.notebookState = 0;
        game.restTime = 0L;
    }

    // Handle idle timeout
    public final void checkIdleTimeout() {
        // When restTime exceeds 10000, idle mode ends and health rises by 30 percent points,
        // capped at 100.
        if (game.restTime > 10000L) {
            game.resting = false;
            game.restTime = 0L;
            // Goes through adjustHealth, so the 30 points follow the percent rule: 50% becomes
            // 80%, and 90% stops at 100%.
            adjustHealth(30);
        }
    }

    // Stat decay over time
    public final void decayStats() {
        // decayReset makes this call adopt the current minute as lastTick, so the first check
        // after a reset never counts as a tick.
        if (game.decayReset) {
            lastTick = game.clockMinute;
            game.decayReset = false;
        }

        // Decay fires only when the clock is exactly one minute past the previous call. Example
        // with maxStat 200: food loses 20, water 28 and health 8 per tick. A call in the same
        // minute, or after a jump of two or more minutes, takes nothing.
        if (game.clockMinute == lastTick + 1L) {
            game.foodLevel -= game.maxStat / 100.0F * 10.0F;
            game.waterLevel -= game.maxStat / 100.0F * 14.0F;
            game.healthLevel -= game.maxStat / 100.0F * 4.0F;

            // Each level floors at exactly zero, which is the value the death check below tests
            // for.
            if (game.foodLevel < 0.0F) game.foodLevel = 0.0F;
            if (game.waterLevel < 0.0F) game.waterLevel = 0.0F;
            if (game.healthLevel < 0.0F) game.healthLevel = 0.0F;
        }

        // lastTick follows the clock, also when the minute turns from 59 back to 0; that turn
        // takes nothing.
        lastTick = game.clockMinute;

        // Death once any stat is used up
        if (game.foodLevel == 0.0F || game.waterLevel == 0.0F || game.healthLevel == 0.0F) {
            // Uses the same end-of-run settings as endRun, except that endingType stays 0 whatever
            // altEnding holds.
            game.subState = 8;
            game.repaintNeeded = true;
            game.timerRunning = false;
            game.endScreenTime = 0L;
            game.endingType = 0;
        }
    }

    // Apply effects from inventory items
    public final void applyItemEffects() {
        // Percents are taken once up front and then updated in place, so each effect applied
        // during this call builds on the result of the one before it.
        int foodPct = (int) (game.foodLevel * 100.0F / game.maxStat);
        int waterPct = (int) (game.waterLevel * 100.0F / game.maxStat);
        int healthPct = (int) (game.healthLevel * 100.0F / game.maxStat);
        int skillPct = (int) (game.skillLevel * 100.0F / game.maxStat);
        int warmthPct = (int) (game.warmthLevel * 100.0F / game.maxStat);

        // Scans ids 0 to 119 for the id stored at inventoryCursor. Each id matches a distinct
        // byte, so the body runs once for that item, or not at all if the stored id lies outside
        // that range.
        for (int i = 0; i < 120; i++) {
            if (game.inventoryItems[game.inventoryCursor] == (byte) i) {
                // An item with a linked item applies food, water and health without checking for
                // -1 or 0. It then runs the skill, warmth and health block below and consumes
                // once. addProgress receives the raw food effect.
                if (game.linkedItem[i] != -1 && game.linkedItem[i] != 0) {
                    game.screenUpdater.addProgress(game.foodEffect[i]);
                    foodPct += game.foodEffect[i];
                    if (foodPct > 100) foodPct = 100;
                    game.foodLevel = foodPct * game.maxStat / 100.0F;
                    waterPct += game.waterEffect[i];
                    if (waterPct > 100) waterPct = 100;
                    game.waterLevel = waterPct * game.maxStat / 100.0F;
                    healthPct += game.healthEffect[i];
                    if (healthPct > 100) healthPct = 100;
                    if (healthPct <= 0) endRun();
                    game.healthLevel = healthPct * game.maxStat / 100.0F;

                    if (game.linkedItem[i] != 0 || game.linkedItem[i] != -1) {
                        if (game.skillEffect[i] != 0) {
                            skillPct += game.skillEffect[i];
                            if (skillPct > 100) skillPct = 100;
                            game.skillLevel = skillPct * game.maxStat / 100.0F;
                        }
                        if (game.warmthEffect[i] != 0) {
                            warmthPct += game.warmthEffect[i];
                            if (warmthPct > 100) warmthPct = 100;
                            game.warmthLevel = warmthPct * game.maxStat / 100.0F;
                        }
                        if (game.healthEffect[i] != 0) {
                            healthPct += game.healthEffect[i];
                            if (healthPct > 100) healthPct = 100;
                            if (healthPct <= 0) endRun();
                            game.healthLevel = healthPct * game.maxStat / 100.0F;
                        }
                    }
                    consumeItem();
                } else {
                    // Without a linked item, food and water use -1 for none and health uses 0.
                    // Each applied effect calls consumeItem, but once the first call succeeds
                    // itemUsed is set and the later calls return at once. So only one unit goes,
                    // provided itemUsed was false when this method began.
                    if (game.foodEffect[i] != -1) {
                        game.screenUpdater.addProgress(game.foodEffect[i]);
                        foodPct += game.foodEffect[i];
                        if (foodPct > 100) foodPct = 100;
                        game.foodLevel = foodPct * game.maxStat / 100.0F;
                        consumeItem();
                    }
                    if (game.waterEffect[i] != -1) {
                        waterPct += game.waterEffect[i];
                        if (waterPct > 100) waterPct = 100;
                        game.waterLevel = waterPct * game.maxStat / 100.0F;
                        consumeItem();
                    }
                    if (game.healthEffect[i] != 0) {
                        healthPct += game.healthEffect[i];
                        if (healthPct > 100) healthPct = 100;
                        if (healthPct <= 0) endRun();
                        game.healthLevel = healthPct * game.maxStat / 100.0F;
                        consumeItem();
                    }
                }
            }
        }
    }

    // Consume item from inventory
    public final void consumeItem() {
        // itemID, linkedIndex and wearItemIndex stay -1 until a search fills them. The local
        // notFound hides the public field and only records whether the linked item was found.
        int itemID = -1;
        int linkedIndex = -1;
        int wearItemIndex = -1;
        boolean notFound = true;

        // A unit is consumed at most once while itemUsed stays set. This class only ever sets the
        // flag, here and in removeCampItem.
        if (game.itemUsed) {
            return;
        }

        // With more than one unit, the entry stays and loses one unit. With one unit left, the
        // path further down removes the entry itself.
        if (game.inventoryCounts[game.inventoryCursor] > 1) {
            int count = game.inventoryCounts[game.inventoryCursor];
            count--;
            game.inventoryCounts[game.inventoryCursor] = count;

            // Turns the stored byte into its id by matching it against 0..120. itemID keeps that
            // id for the linked-item lookups.
            for (int i = 0; i <= 120; i++) {
                if (game.inventoryItems[game.inventoryCursor] == i) {
                    itemID = i;
                    break;
                }
            }

            // Linked item 3 is charged by wear. throwingGame.streak rises on each use, and one unit of
            // item 3 is taken when the counter is already 5, after which it resets. That takes one
            // unit on every sixth use.
            if (game.linkedItem[itemID] == 3) {
                if (game.throwingGame.streak >= 5) {
                    // Finds the first inventory entry for item 3. The method expects one to exist,
                    // because wearItemIndex would otherwise stay -1 for the decrement below.
                    for (int j = 0; j <= game.inventoryEntryCount; j++) {
                        if (game.inventoryItems[j] == 3) {
                            wearItemIndex = j;
                            break;
                        }
                    }
                    game.inventoryCounts[wearItemIndex]--;
                    if (game.inventoryCounts[wearItemIndex] == 0) {
                        for (int k = 0; k <= game.inventoryEntryCount; k++) {
                            // savedItems and savedCounts snapshot the list so the shift can read
                            // the old neighbours. Copying up to index inventoryEntryCount needs
                            // inventoryEntryCount below 120.
                            savedItems[k] = game.inventoryItems[k];
                            savedCounts[k] = game.inventoryCounts[k];
                        }

                        // Shift example: items A, B, C, D with a count of 4, removing index 1,
                        // copy C to slot 1 and D to slot 2. The count drops to 3, and slot 3 keeps
                        // a stale D outside the list.
                        for (int l = wearItemIndex; l < game.inventoryEntryCount - 1; l++) {
                            game.inventoryItems[l] = savedItems[l + 1];
                            game.inventoryCounts[l] = savedCounts[l + 1];
                        }

                        game.inventoryEntryCount--;
                        // The cursor steps back one whether or not the removed entry came before
                        // it. If it would fall below 0 it is held at 0 and the scroll is left
                        // alone; otherwise listTopRow also steps back while it is above 0.
                        game.inventoryCursor--;

                        if (game.inventoryCursor < 0) {
                            game.inventoryCursor = 0;
                        } else if (game.listTopRow > 0) {
                            game.listTopRow--;
                        }
                    }
                    game.throwingGame.streak = 0;
                } else {
                    game.throwingGame.streak++;
                }
            } else if (game.linkedItem[itemID] != 0 && game.linkedItem[itemID] != -1 && game.linkedItem[itemID] != 3) {
                for (int i = 0; i <= game.inventoryEntryCount; i++) {
                    if (game.inventoryItems[i] == game.linkedItem[itemID]) {
                        linkedIndex = i;
                        notFound = false;
                        break;
                    }
                }

                if (!notFound) {
                    if (game.inventoryCounts[linkedIndex] > 1) {
                        count = game.inventoryCounts[linkedIndex];
                        count--;
                        game.inventoryCounts[linkedIndex] = count;
                    } else {
                        for (int j = 0; j <= game.inventoryEntryCount; j++) {
                            savedItems[j] = game.inventoryItems[j];
                            savedCounts[j] = game.inventoryCounts[j];
                        }

                        for (int k = linkedIndex; k < game.inventoryEntryCount - 1; k++) {
                            game.inventoryItems[k] = savedItems[k + 1];
                            game.inventoryCounts[k] = savedCounts[k + 1];
                        }

                        game.inventoryEntryCount--;
                        game.inventoryCursor--;

                        if (game.inventoryCursor < 0) {
                            game.inventoryCursor = 0;
                        } else if (game.listTopRow > 0) {
                            game.listTopRow--;
                        }
                    }
                }
            }

            // Ends the multi-unit path: marks the use, closes the notebook, resets the menu and
            // requests a repaint. The single-unit path below does the same apart from the repaint.
            game.itemUsed = true;
            game.notebookState = 0;
            game.menuRenderer.resetSelection();
            game.menuRenderer.resetMenuState();
            game.repaintNeeded = true;
            return;
        }

        // On the single-unit path the id is read before the shift, because the shift overwrites
        // the cursor's slot with the next entry.
        for (int i = 0; i <= 120; i++) {
            if (game.inventoryItems[game.inventoryCursor] == i) {
                itemID = i;
                break;
            }
        }

        for (int j = 0; j <= game.inventoryEntryCount; j++) {
            savedItems[j] = game.inventoryItems[j];
            savedCounts[j] = game.inventoryCounts[j];
        }

        // Removes the entry under the cursor. The linked-item handling below then runs on the
        // shortened list, with the cursor already stepped back.
        for (int k = game.inventoryCursor; k < game.inventoryEntryCount - 1; k++) {
            game.inventoryItems[k] = savedItems[k + 1];
            game.inventoryCounts[k] = savedCounts[k + 1];
        }

        game.inventoryEntryCount--;
        game.inventoryCursor--;

        if (game.inventoryCursor < 0) {
            game.inventoryCursor = 0;
        } else if (game.listTopRow > 0) {
            game.listTopRow--;
        }

        // The same wear rule as above, now applied after the used entry is gone. Each further
        // removal steps the cursor back again.
        if (game.linkedItem[itemID] == 3) {
            if (game.throwingGame.streak >= 5) {
                for (int l = 0; l <= game.inventoryEntryCount; l++) {
                    if (game.inventoryItems[l] == 3) {
                        wearItemIndex = l;
                        break;
                    }
                }
                game.inventoryCounts[wearItemIndex]--;
                if (game.inventoryCounts[wearItemIndex] == 0) {
                    for (int i = 0; i <= game.inventoryEntryCount; i++) {
                        savedItems[i] = game.inventoryItems[i];
                        savedCounts[i] = game.inventoryCounts[i];
                    }

                    for (int j = wearItemIndex; j < game.inventoryEntryCount - 1; j++) {
                        game.inventoryItems[j] = savedItems[j + 1];
                        game.inventoryCounts[j] = savedCounts[j + 1];
                    }

                    game.inventoryEntryCount--;
                    game.inventoryCursor--;

                    if (game.inventoryCursor < 0) {
                        game.inventoryCursor = 0;
                    } else if (game.listTopRow > 0) {
                        game.listTopRow--;
                    }
                }
                game.throwingGame.streak = 0;
            } else {
                game.throwingGame.streak++;
            }
        } else if (game.linkedItem[itemID] != 0 && game.linkedItem[itemID] != -1 && game.linkedItem[itemID] != 3) {
            for (int i = 0; i <= game.inventoryEntryCount; i++) {
                if (game.inventoryItems[i] == game.linkedItem[itemID]) {
                    linkedIndex = i;
                    notFound = false;
                    break;
                }
            }

            if (!notFound) {
                if (game.inventoryCounts[linkedIndex] > 1) {
                    int count = game.inventoryCounts[linkedIndex];
                    count--;
                    game.inventoryCounts[linkedIndex] = count;
                } else {
                    for (int j = 0; j <= game.inventoryEntryCount; j++) {
                        savedItems[j] = game.inventoryItems[j];
                        savedCounts[j] = game.inventoryCounts[j];
                    }

                    for (int k = linkedIndex; k < game.inventoryEntryCount - 1; k++) {
                        game.inventoryItems[k] = savedItems[k + 1];
                        game.inventoryCounts[k] = savedCounts[k + 1];
                    }

                    game.inventoryEntryCount--;
                    game.inventoryCursor--;

                    if (game.inventoryCursor < 0) {
                        game.inventoryCursor = 0;
                    } else if (game.listTopRow > 0) {
                        game.listTopRow--;
                    }
                }
            }
        }

        game.itemUsed = true;
        game.notebookState = 0;
        game.menuRenderer.resetSelection();
        game.menuRenderer.resetMenuState();
    }

    // Remove one item from the camp list
    public final void removeCampItem() {
        // Does nothing while itemUsed is set. With more than one unit, the count drops and the
        // entry stays. optionKind returns to 0 on both paths.
        if (!game.itemUsed) {
            if (game.campCounts[game.campCursor] > 1) {
                int count = game.campCounts[game.campCursor];
                count--;
                game.campCounts[game.campCursor] = count;
                game.optionKind = 0;
                game.itemUsed = true;
            } else {
                for (int i = 0; i <= game.campEntryCount; i++) {
                    // campItemNames holds item ids as decimal strings. Each entry must parse as an
                    // integer, or parseInt throws NumberFormatException. Entries go through a byte
                    // buffer and are written back as strings after the shift.
                    savedItems[i] = (byte) Integer.parseInt(game.campItemNames[i]);
                }

                for (int j = game.campCursor; j < game.campEntryCount - 1; j++) {
                    // Entries from the cursor on take the next entry's value, so entry j becomes
                    // the text of entry j + 1's parsed id. Example: 5, 7, 9 with the cursor on 0
                    // become 7, 9, and the count falls to 2. Entries before the cursor keep their
                    // original text.
                    game.campItemNames[j] = (new Integer(savedItems[j + 1])).toString();
                    game.campCounts[j] = game.campCounts[j + 1];
                }

                game.itemUsed = true;
                // After an entry is removed, the selection returns to the first camp item.
                game.campCursor = 0;
                game.campEntryCount--;
                game.optionKind = 0;
                // The menu selection and state are reset only when an entry is removed, not when a
                // unit is merely taken off.
                game.menuRenderer.resetSelection();
                game.menuRenderer.resetMenuState();
            }
        }
    }

    // Apply effects of the object on the faced tile
    public final void applyFacedObjectEffects() {
        // Works on the object on the faced tile rather than on an inventory entry. Percents are
        // taken up front and updated as each effect lands.
        int foodPct = (int) (game.foodLevel * 100.0F / game.maxStat);
        int waterPct = (int) (game.waterLevel * 100.0F / game.maxStat);
        int healthPct = (int) (game.healthLevel * 100.0F / game.maxStat);
        int skillPct = (int) (game.skillLevel * 100.0F / game.maxStat);
        int warmthPct = (int) (game.warmthLevel * 100.0F / game.maxStat);

        // facedTile is a field, so with no facing flag set the tile from the previous call is used
        // again.
        if (game.facesLeft) {
            facedTile = game.playerCellBase + 180;
        } else if (game.facesRight) {
            facedTile = game.playerCellBase + 180 + 2;
        } else if (game.facesUp) {
            facedTile = game.playerCellBase + 1;
        } else if (game.facesDown) {
            facedTile = game.playerCellBase + 360 + 1;
        }

        // The scan does not stop at the first match, so every id whose objectIds entry equals the
        // faced object is applied.
        for (int i = 0; i < 120; i++) {
            if (game.objectLayer[facedTile] == game.objectIds[i]) {
                // Red berries (item 31) eaten where they grow poison, as from the inventory.
                if (i == 31)
                    game.wasPoisoned = true;
                // Food and water use -1 to mean no effect, and health uses 0. An effect on any of
                // the three sets changed, which later clears the tile.
                if (game.foodEffect[i] != -1) {
                    foodPct += game.foodEffect[i];
                    if (foodPct > 100) foodPct = 100;
                    game.foodLevel = foodPct * game.maxStat / 100.0F;
                    changed = true;
                }

                if (game.waterEffect[i] != -1) {
                    waterPct += game.waterEffect[i];
                    if (waterPct > 100) waterPct = 100;
                    game.waterLevel = waterPct * game.maxStat / 100.0F;
                    changed = true;
                }

                if (game.healthEffect[i] != 0) {
                    healthPct += game.healthEffect[i];
                    if (healthPct > 100) healthPct = 100;
                    // Health at or below zero ends the run and leaves the method at once, so the
                    // tile is not cleared and the menu is not reset.
                    if (healthPct <= 0) {
                        endRun();
                        return;
                    }
                    game.healthLevel = healthPct * game.maxStat / 100.0F;
                    changed = true;
                }

                // Linked objects also add skill and warmth and apply the health effect once more,
                // with the same early exit at zero.
                if (game.linkedItem[i] != 0 && game.linkedItem[i] != -1) {
                    // Skill and warmth changes do not set changed, so an object that only affects
                    // them is not removed.
                    if (game.skillEffect[i] != 0) {
                        skillPct += game.skillEffect[i];
                        if (skillPct > 100) skillPct = 100;
                        game.skillLevel = skillPct * game.maxStat / 100.0F;
                    }

                    if (game.warmthEffect[i] != 0) {
                        warmthPct += game.warmthEffect[i];
                        if (warmthPct > 100) warmthPct = 100;
                        game.warmthLevel = warmthPct * game.maxStat / 100.0F;
                    }

                    if (game.healthEffect[i] != 0) {
                        healthPct += game.healthEffect[i];
                        if (healthPct > 100) healthPct = 100;
                        if (healthPct <= 0) {
                            endRun();
                            return;
                        }
                        game.healthLevel = healthPct * game.maxStat / 100.0F;
                    }
                }

                if (changed) {
                    // addProgress receives foodEffect even when only water or health changed, so
                    // the value passed can be -1.
                    game.screenUpdater.addProgress(game.foodEffect[i]);

                    // The facing flags are read again, in the same left, right, up, down order, to
                    // clear the faced tile. With no flag set, the object stays even though its
                    // effects were applied.
                    if (game.facesLeft) {
                        game.objectLayer[game.playerCellBase + 180] = 0;
                    } else if (game.facesRight) {
                        game.objectLayer[game.playerCellBase + 180 + 2] = 0;
                    } else if (game.facesUp) {
                        game.objectLayer[game.playerCellBase + 1] = 0;
                    } else if (game.facesDown) {
                        game.objectLayer[game.playerCellBase + 360 + 1] = 0;
                    }

                    game.menuState = 0;
                    game.menuRenderer.resetSelection();
                    // changed is a field, so it is cleared here; the next matching id or the next
                    // call then starts from false.
                    changed = false;
                    game.repaintNeeded = true;
                }
            }
        }

    }

    // Heal or hurt player
    public final void adjustHealth(int health) {
        // health is given in percent points. Example: maxStat 200 and health 100 make 50%;
        // adjustHealth(-60) gives -10, which is at or below 0, so endRun() runs.
        int healthPct;
        healthPct = (int) (game.healthLevel * 100.0F / game.maxStat);
        healthPct += health;

        if (healthPct > 100) healthPct = 100;
        if (healthPct <= 0) {
            endRun();
        }

        // Health is written even after endRun, so it can end below zero; -10 with maxStat 200
        // gives healthLevel -20.
        game.healthLevel = healthPct * game.maxStat / 100.0F;
    }

    // Add crafted item to the tool list and select it
    public final void addCraftedTool() {
        // missing stays true while the crafted item is absent from the list.
        missing = true;

        // Matches the stored byte against recipeItem. An existing tool entry is only selected; its
        // count is not raised.
        for (int i = 0; i < game.toolEntryCount; i++) {
            if (game.toolItems[i] == game.recipeItem) {
                missing = false;
                // Selection uses inventoryCursor and listTopRow, the same fields the inventory
                // list uses.
                game.inventoryCursor = i;
                // Scrolls so the selected row is the last visible one. Example: visibleRows 5 and
                // row 7 give offset 3, showing rows 3 to 7. Offsets below 0 become 0.
                game.listTopRow = i + 1 - game.visibleRows;
                if (game.listTopRow < 0) {
                    game.listTopRow = 0;
                }
                break;
            }
        }

        if (missing) {
            // A new tool entry is appended with one unit and selected. The scroll puts it on the
            // bottom visible row, so 8 entries and 5 visible rows give listTopRow 3.
            game.toolItems[game.toolEntryCount] = (byte) game.recipeItem;
            game.toolCounts[game.toolEntryCount] = 1;
            game.toolEntryCount++;
            game.inventoryCursor = game.toolEntryCount - 1;
            game.listTopRow = game.toolEntryCount - game.visibleRows;
            // toolCursor is set only when a new entry is appended.
            game.toolCursor = game.toolEntryCount - 1;
            if (game.listTopRow < 0) {
                game.listTopRow = 0;
            }
        }

        // Stats change whether the tool was new or already owned.
        applyStatChanges();
    }

    // Apply stat changes for the crafted item
    public final void applyStatChanges() {
        // Crafting changes health, skill and warmth only, using the same percent rule as
        // pickUpItem. Food and water are untouched.
        int healthPct = (int) (game.healthLevel * 100.0F / game.maxStat);
        int skillPct = (int) (game.skillLevel * 100.0F / game.maxStat);
        int warmthPct = (int) (game.warmthLevel * 100.0F / game.maxStat);
        int percent;

        // endRun is called at zero or below, yet the health level is still written, and skill and
        // warmth are still processed.
        if (game.healthEffect[game.recipeItem] != 0) {
            percent = healthPct + game.healthEffect[game.recipeItem];
            if (percent > 100) percent = 100;
            if (percent <= 0) endRun();
            game.healthLevel = percent * game.maxStat / 100.0F;
        }

        if (game.skillEffect[game.recipeItem] != 0) {
            percent = skillPct + game.skillEffect[game.recipeItem];
            if (percent > 100) percent = 100;
            game.skillLevel = percent * game.maxStat / 100.0F;
        }

        if (game.warmthEffect[game.recipeItem] != 0) {
            percent = warmthPct + game.warmthEffect[game.recipeItem];
            if (percent > 100) percent = 100;
            game.warmthLevel = percent * game.maxStat / 100.0F;
        }

    }

    // Add crafted item to the camp list and select it
    public final void addCraftedCampItem() {
        // Camp entries are matched by label, and an existing one is selected without a unit being
        // added.
        missing = true;
        for (int i = 0; i < game.campEntryCount; i++) {
            if (game.campItemNames[i].equals(game.itemLabels[game.recipeItem])) {
                missing = false;
                game.inventoryCursor = i;
                game.listTopRow = i + 1 - game.visibleRows;
                if (game.listTopRow < 0) {
                    game.listTopRow = 0;
                }
                break;
            }
        }

        if (missing) {
            game.campItemNames[game.campEntryCount] = game.itemLabels[game.recipeItem];
            game.campCounts[game.campEntryCount] = 1;
            game.campEntryCount++;
            game.inventoryCursor = game.campEntryCount - 1;
            game.listTopRow = game.campEntryCount - game.visibleRows;
            // campCursor follows only a new entry, while listTopRow and inventoryCursor are set in
            // both cases.
            game.campCursor = game.campEntryCount - 1;
            if (game.listTopRow < 0) {
                game.listTopRow = 0;
            }
        }

        applyStatChanges();
    }

    // Add crafted item to the inventory and select it
    public final void addCraftedInventoryItem() {
        missing = true;

        for (int i = 0; i < game.inventoryEntryCount; i++) {
            if (game.inventoryItems[i] == game.recipeItem) {
                // Unlike the tool and camp lists, an existing inventory entry gains one unit.
                game.inventoryCounts[i]++;
                missing = false;
                game.inventoryCursor = i;
                game.listTopRow = i + 1 - game.visibleRows;
                if (game.listTopRow < 0) {
                    game.listTopRow = 0;
                }
                break;
            }
        }

        // A new inventory entry is appended with one unit and selected, scrolled to the bottom
        // visible row as for tools. toolCursor and campCursor are left unchanged.
        if (missing) {
            game.inventoryItems[game.inventoryEntryCount] = (byte) game.recipeItem;
            game.inventoryCounts[game.inventoryEntryCount] = 1;
            game.inventoryEntryCount++;
            game.inventoryCursor = game.inventoryEntryCount - 1;
            game.listTopRow = game.inventoryEntryCount - game.visibleRows;
            if (game.listTopRow < 0) {
                game.listTopRow = 0;
            }
        }

        applyStatChanges();
    }

    // Add crafted clothing to its list if not yet owned
    public final void addCraftedClothing(String clothing) {
        // The string chooses the slot list. An unknown string changes no list, but stats are still
        // applied. Owned pieces are not added twice, and clothing carries no count.
        if (clothing.equals("hat")) {
            missing = true;

            for (int i = 0; i < game.hatCount; i++) {
                if (game.hatSlots[i] == game.recipeItem) {
                    missing = false;
                }
            }

            if (missing) {
                game.hatSlots[game.hatCount] = game.recipeItem;
                game.hatCount++;
            }
        } else if (clothing.equals("shirt")) {
            missing = true;

            for (int i = 0; i < game.shirtCount; i++) {
                if (game.shirtSlots[i] == game.recipeItem) {
                    missing = false;
                }
            }

            if (missing) {
                game.shirtSlots[game.shirtCount] = game.recipeItem;
                game.shirtCount++;
            }
        } else if (clothing.equals("trousers")) {
            missing = true;

            for (int i = 0; i < game.trousersCount; i++) {
                if (game.trousersSlots[i] == game.recipeItem) {
                    missing = false;
                }
            }

            if (missing) {
                game.trousersSlots[game.trousersCount] = game.recipeItem;
                game.trousersCount++;
            }
        } else if (clothing.equals("shoes")) {
            missing = true;

            for (int i = 0; i < game.shoesCount; i++) {
                if (game.shoesSlots[i] == game.recipeItem) {
                    missing = false;
                }
            }

            if (missing) {
                game.shoesSlots[game.shoesCount] = game.recipeItem;
                game.shoesCount++;
            }
        }

        applyStatChanges();
    }

    // Remove the ingredients of the crafted recipe
    public final void removeIngredients() {
        // Recipe rows keep one ingredient id per ingredient at even offsets 0, 2, ... 10, and the
        // amounts come from the craft menu. A materialCount outside 1..6 removes nothing.
        if (game.materialCount == 1) {
            removeItemCount(game.recipeMaterials[game.recipeItem][0], game.menuRenderer.need1);
            return;
        }
        // Each larger count repeats the calls of the smaller one and adds the next pair. Example:
        // materialCount 3 removes the ids at offsets 0, 2 and 4 by need1, need2 and need3.
        if (game.materialCount == 2) {
            removeItemCount(game.recipeMaterials[game.recipeItem][0], game.menuRenderer.need1);
            removeItemCount(game.recipeMaterials[game.recipeItem][2], game.menuRenderer.need2);
            return;
        }
        if (game.materialCount == 3) {
            removeItemCount(game.recipeMaterials[game.recipeItem][0], game.menuRenderer.need1);
            removeItemCount(game.recipeMaterials[game.recipeItem][2], game.menuRenderer.need2);
            removeItemCount(game.recipeMaterials[game.recipeItem][4], game.menuRenderer.need3);
            return;
        }
        if (game.materialCount == 4) {
            removeItemCount(game.recipeMaterials[game.recipeItem][0], game.menuRenderer.need1);
            removeItemCount(game.recipeMaterials[game.recipeItem][2], game.menuRenderer.need2);
            removeItemCount(game.recipeMaterials[game.recipeItem][4], game.menuRenderer.need3);
            removeItemCount(game.recipeMaterials[game.recipeItem][6], game.menuRenderer.need4);
            return;
        }
        if (game.materialCount == 5) {
            removeItemCount(game.recipeMaterials[game.recipeItem][0], game.menuRenderer.need1);
            removeItemCount(game.recipeMaterials[game.recipeItem][2], game.menuRenderer.need2);
            removeItemCount(game.recipeMaterials[game.recipeItem][4], game.menuRenderer.need3);
            removeItemCount(game.recipeMaterials[game.recipeItem][6], game.menuRenderer.need4);
            removeItemCount(game.recipeMaterials[game.recipeItem][8], game.menuRenderer.need5);
            return;
        }
        if (game.materialCount == 6) {
            removeItemCount(game.recipeMaterials[game.recipeItem][0], game.menuRenderer.need1);
            removeItemCount(game.recipeMaterials[game.recipeItem][2], game.menuRenderer.need2);
            removeItemCount(game.recipeMaterials[game.recipeItem][4], game.menuRenderer.need3);
            removeItemCount(game.recipeMaterials[game.recipeItem][6], game.menuRenderer.need4);
            removeItemCount(game.recipeMaterials[game.recipeItem][8], game.menuRenderer.need5);
            removeItemCount(game.recipeMaterials[game.recipeItem][10], game.menuRenderer.need6);
            return;
        }

    }

    // Helpers for removeIngredients
    private void removeItemCount(byte itemId, int amount) {
        // index starts at 0, so an id missing from the list is taken from entry 0. The scan has no
        // break, so with duplicates the last matching entry is used.
        int index = 0;

        // Snapshot taken before any change, so the shift below reads the old neighbours.
        for (int i = 0; i <= game.inventoryEntryCount; i++) {
            savedItems[i] = game.inventoryItems[i];
            savedCounts[i] = game.inventoryCounts[i];
        }

        for (int j = 0; j < game.inventoryEntryCount; j++) {
            if (game.inventoryItems[j] == itemId) {
                index = j;
            }
        }

        // When there are more units than needed, the count drops, so 5 with amount 2 leaves 3. An
        // equal or smaller count removes the whole entry, so 2 with amount 2 and 1 with amount 2
        // both drop it.
        if (savedCounts[index] > amount) {
            game.inventoryCounts[index] = savedCounts[index] - amount;
        } else {
            for (int k = index; k < game.inventoryEntryCount - 1; k++) {
                game.inventoryItems[k] = savedItems[k + 1];
                game.inventoryCounts[k] = savedCounts[k + 1];
            }

            // Unlike consumeItem, listTopRow steps back whenever it is above 0, before the cursor
            // is stepped back and held at 0.
            game.inventoryEntryCount--;
            if (game.listTopRow > 0) {
                game.listTopRow--;
            }
            game.inventoryCursor--;
            if (game.inventoryCursor < 0) game.inventoryCursor = 0;
        }
    }

    // Switch the tide state when the clock enters the next six-unit period
    public final void updateTide() {
        // Minutes 0-5, 12-17, 24-29, 36-41 and 48-53 lead to low tide and the other six-minute
        // blocks to high tide, so the tide turns every six minutes of a 60-minute clock. Example:
        // minute 14 with highTide set switches to low tide; minute 14 with highTide clear does
        // nothing.
        if ((game.clockMinute >= 0L && game.clockMinute <= 5L) || (game.clockMinute >= 12L && game.clockMinute <= 17L) || (game.clockMinute >= 24L && game.clockMinute <= 29L) || (game.clockMinute >= 36L && game.clockMinute <= 41L) || (game.clockMinute >= 48L && game.clockMinute <= 53L)) {
            if (game.highTide) {
                game.tideSwitched = true;

                // The notice is suppressed on the first switch and also while menuState is not 0.
                // tideSwitched is set either way.
                if (!firstTideSwitch) {
                    if (game.menuState == 0) {
                        game.tideNotice = true;
                    }
                } else {
                    firstTideSwitch = false;
                }

                game.highTide = false;
                // The map is given the new tide before the player and the placed objects are
                // moved. The object, item and creature lists are sent home afterwards.
                game.islandMap.setHighTide(game.highTide);

                moveToNearestFree();
                relocateBlockedObjects();

                revertBlockedTiles(game.islandMap.objects, game.islandMap.objectCount);
                revertBlockedTiles(game.islandMap.items, game.islandMap.itemCount);
                revertBlockedTiles(game.islandMap.creatures, game.islandMap.creatureCount);

                // Restarts the notice timer. This branch does not call spawner.respawn; only the
                // switch to high tide does.
                game.tideNoticeTime = 0L;
                return;
            }
        } else if (((game.clockMinute >= 6L && game.clockMinute <= 11L) || (game.clockMinute >= 18L && game.clockMinute <= 23L) || (game.clockMinute >= 30L && game.clockMinute <= 35L) || (game.clockMinute >= 42L && game.clockMinute <= 47L) || (game.clockMinute >= 54L && game.clockMinute <= 59L)) && !game.highTide) {
            game.tideSwitched = true;

            if (!firstTideSwitch) {
                if (game.menuState == 0) {
                    game.tideNotice = true;
                }
            } else {
                firstTideSwitch = false;
            }

            game.highTide = true;
            game.islandMap.setHighTide(game.highTide);

            moveToNearestFree();
            relocateBlockedObjects();

            revertBlockedTiles(game.islandMap.objects, game.islandMap.objectCount);
            revertBlockedTiles(game.islandMap.items, game.islandMap.itemCount);
            revertBlockedTiles(game.islandMap.creatures, game.islandMap.creatureCount);

            game.spawner.respawn();
            game.tideNoticeTime = 0L;
            return;
        }

    }

    // Keep camera inside the map
    public final void clampPosition() {
        // The map is 180 tiles wide, so viewLeft stays within 0..180 - viewCols.
        if (game.viewLeft < 0) {
            game.viewLeft = 0;
        }
        if (game.viewLeft > 180 - game.viewCols) {
            game.viewLeft = 180 - game.viewCols;
        }
        if (game.viewTop < 0) {
            game.viewTop = 0;
        }
        if (game.viewTop > 180 - game.viewRows) {
            // Example: viewRows 10 and viewTop 175 exceed 170, so viewTop is set to 169.
            game.viewTop = 180 - game.viewRows - 1;
        }
    }

    // Move to nearby free tile
    public final void moveToNearestFree() {
        // && binds tighter than ||, so terrain 6 under the player starts a search on every call,
        // while terrain 5 does so only once firstRun is false.
        if (!firstRun && game.islandMap.terrainAt(game.playerCol, game.playerRow) == 5 || game.islandMap.terrainAt(game.playerCol, game.playerRow) == 6) {
            // Visited grid centred on the player. Cell [15 + dx][15 + dy] covers offsets -15..15,
            // so rings up to radius 14 fit. Example: the tile two left and one up is visited[13][14].
            boolean[][] visited = new boolean[31][31];

            for(int i = 0; i < 31; i++) {
                for(int j = 0; j < 31; j++) {
                    visited[i][j] = false;
                }
            }

            // The centre is marked so the player's own tile is never chosen, even though every
            // ring's square scan passes over it.
            visited[15][15] = true;

            // Fixed exit point for this area
            if (game.playerCol > 169 && game.playerCol < 176 && game.playerRow > 104 && game.playerRow < 113) {
                // Columns 170..175 and rows 105..112 skip the search. The player is put at column
                // 166, row 101 with the view centred on it, so viewCols 12 gives viewLeft 160.
                game.viewOffsetY = 0;
                game.playerRow = 101;
                game.viewOffsetX = 0;
                game.playerCol = 166;
                game.viewTop = game.playerRow - game.viewRows / 2;
                game.viewLeft = game.playerCol - game.viewCols / 2;
                return;
            } else {
                // Rings widen from radius 1 to 14. The first tile with no object, item or creature
                // and terrain 4 wins. Cells already checked on a smaller ring are skipped through
                // visited.
                for(int radius = 1; radius < 15; radius++) {
                    // Each ring scans its whole square, row by row from the top, and rows outside
                    // 0..179 are skipped. Only cells that fail the test are marked, because a
                    // success returns.
                    for(int row = game.playerRow - radius; row <= game.playerRow + radius; row++) {
                        if (row >= 0 && row < 180) {
                            for(int col = game.playerCol - radius; col <= game.playerCol + radius; col++) {
                                if (col >= 0 && col < 180 && visited[15 + (col - game.playerCol)][15 + (row - game.playerRow)] == false)
                                {
                                    if (game.islandMap.objectAt(col, row) == 0 && game.islandMap.itemAt(col, row) == 0 && game.islandMap.creatureAt(col, row) == 0 && game.islandMap.terrainAt(col, row) == 4) {
                                        // A hit on the top or bottom edge left of the player is
                                        // replaced by the cell straight above or below in the
                                        // player's column, if that cell is also free terrain 4.
                                        // Example: with the player at column 50, row 50 and a hit
                                        // at column 49, row 49, a free column 50, row 49 is
                                        // chosen.
                                        if ((row == game.playerRow - radius || row == game.playerRow + radius) && col < game.playerCol && game.islandMap
                                                .objectAt(game.playerCol, row) == 0
                                                && game.islandMap.itemAt(game.playerCol, row) == 0 && game.islandMap
                                                .creatureAt(game.playerCol, row) == 0
                                                && game.islandMap.terrainAt(game.playerCol, row) == 4) {
                                            game.viewOffsetY = 0;
                                            game.playerRow = row;
                                            game.viewOffsetX = 0;
                                            game.playerCol = game.playerCol;

                                            // The view is recentred only away from the map edges.
                                            // With viewRows 10, a row from 6 to 174 gives viewTop
                                            // row - 5; otherwise viewTop keeps its value.
                                            if (game.playerRow > game.viewRows / 2 && game.playerRow < 180 - game.viewRows / 2) {
                                                game.viewTop = game.playerRow - game.viewRows / 2;
                                            }

                                            if (game.playerCol > game.viewCols / 2 && game.playerCol < 180 - game.viewCols / 2) {
                                                game.viewLeft = game.playerCol - game.viewCols / 2;
                                            }

                                            return;
                                        }

                                        // Likewise, a hit on the left or right edge above the
                                        // player is replaced by the cell in the player's row at
                                        // that column, if that cell is free terrain 4.
                                        if ((col == game.playerCol - radius || col == game.playerCol + radius) && row < game.playerRow && game.islandMap
                                                .objectAt(col, game.playerRow) == 0
                                                && game.islandMap.itemAt(col, game.playerRow) == 0 && game.islandMap
                                                .creatureAt(col, game.playerRow) == 0
                                                && game.islandMap.terrainAt(col, game.playerRow) == 4) {
                                            game.viewOffsetY = 0;
                                            game.playerRow = game.playerRow;
                                            game.viewOffsetX = 0;
                                            game.playerCol = col;

                                            if (game.playerRow > game.viewRows / 2 && game.playerRow < 180 - game.viewRows / 2) {
                                                game.viewTop = game.playerRow - game.viewRows / 2;
                                            }

                                            if (game.playerCol > game.viewCols / 2 && game.playerCol < 180 - game.viewCols / 2) {
                                                game.viewLeft = game.playerCol - game.viewCols / 2;
                                            }

                                            return;
                                        }

                                        // Otherwise the player moves onto the hit itself. The view
                                        // offsets are zeroed on every move.
                                        game.viewOffsetY = 0;
                                        game.playerRow = row;
                                        game.viewOffsetX = 0;
                                        game.playerCol = col;

                                        if (game.playerRow > game.viewRows / 2 && game.playerRow < 180 - game.viewRows / 2) {
                                            game.viewTop = game.playerRow - game.viewRows / 2;
                                        }

                                        if (game.playerCol > game.viewCols / 2 && game.playerCol < 180 - game.viewCols / 2) {
                                            game.viewLeft = game.playerCol - game.viewCols / 2;
                                        }

                                        return;
                                    }

                                    // Marks a failed cell so the wider rings skip it.
                                    visited[15 + (col - game.playerCol)][15 + (row - game.playerRow)] = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when no move was made: either the trigger test failed or no free terrain-4
        // tile lay within 14 tiles.
        firstRun = false;
    }

    // Send objects standing on terrain 5 or 6 back to their home tile
    private void revertBlockedTiles(Enemy[] objects, int count) {
        // Each entry standing on terrain 5 or 6 has its current tile cleared in objectLayer and
        // its position set back to its home. The home tile is neither checked nor written.
        for(int j = 0; j < count; j++) {
            if (game.terrainLayer[objects[j].tileY * 180 + objects[j].tileX] > 4 && game.terrainLayer[objects[j].tileY * 180 + objects[j].tileX] < 7) {
                game.objectLayer[objects[j].tileY * 180 + objects[j].tileX] = 0;
                objects[j].tileX = objects[j].homeX;
                objects[j].tileY = objects[j].homeY;
            }
        }

    }

    // Move placed objects on terrain below 5 to a nearby free tile of terrain 5 or 6
    private void relocateBlockedObjects() {
        for(int j = 0; j < game.islandMap.placedCount; j++) {
            boolean moved = false;

            // A placed object whose home has terrain below 5 is cleared and moved to the first
            // free tile of terrain 5 or 6 within 9 tiles. Offsets run up-left (minus dx, minus dy)
            // and down-right (plus dx, plus dy); mixed directions are not tried.
            if (game.terrainLayer[game.islandMap.placedObjects[j].homeY * 180 + game.islandMap.placedObjects[j].homeX] < 5) {
                game.objectLayer[game.islandMap.placedObjects[j].homeY * 180 + game.islandMap.placedObjects[j].homeX] = 0;

                // dx is the outer loop and dy the inner one, so every dy for dx 0 is tried before
                // dx 1. At each step the up-left tile is tried before the down-right one. Offset
                // 0, 0 is the home itself, which fails because its terrain is below 5. The > 0
                // bounds exclude row and column 0.
                for(int dx = 0; dx < 10 && moved == false; dx++) {
                    for(int dy = 0; dy < 10; dy++) {
                        if (game.islandMap.placedObjects[j].homeX - dx > 0 && game.islandMap.placedObjects[j].homeX - dx < 180 && game.islandMap.placedObjects[j].homeY - dy > 0 && game.islandMap.placedObjects[j].homeY - dy < 180 && game.terrainLayer[(game.islandMap.placedObjects[j].homeY - dy) * 180 + (game.islandMap.placedObjects[j].homeX - dx)] > 4 && game.terrainLayer[(game.islandMap.placedObjects[j].homeY - dy) * 180 + (game.islandMap.placedObjects[j].homeX - dx)] < 7 && game.islandMap.isObjectFree((game.islandMap.placedObjects[j].homeY - dy) * 180 + (game.islandMap.placedObjects[j].homeX - dx), 1) == true && game.islandMap.isCreatureFree((game.islandMap.placedObjects[j].homeY - dy) * 180 + (game.islandMap.placedObjects[j].homeX - dx), 1) == true && game.islandMap.isItemFree((game.islandMap.placedObjects[j].homeY - dy) * 180 + (game.islandMap.placedObjects[j].homeX - dx), 1) == true) {
                            // The new tile gets object 56, and the home moves by the same offsets:
                            // home column 100, row 50 with dx 2 and dy 3 becomes column 98, row
                            // 47. With no fit within 9 tiles, the home tile stays cleared and the
                            // home is unchanged.
                            game.objectLayer[(game.islandMap.placedObjects[j].homeY - dy) * 180 + (game.islandMap.placedObjects[j].homeX - dx)] = 56;
                            game.islandMap.placedObjects[j].homeX -= dx;
                            game.islandMap.placedObjects[j].homeY -= dy;
                            moved = true;
                        }

                        // Ends the dy loop; moved, in the dx loop condition, then ends the outer
                        // one.
                        if (moved) {
                            break;
                        }

                        if (game.islandMap.placedObjects[j].homeX + dx > 0 && game.islandMap.placedObjects[j].homeX + dx < 180 && game.islandMap.placedObjects[j].homeY + dy > 0 && game.islandMap.placedObjects[j].homeY + dy < 180 && game.terrainLayer[(game.islandMap.placedObjects[j].homeY + dy) * 180 + (game.islandMap.placedObjects[j].homeX + dx)] > 4 && game.terrainLayer[(game.islandMap.placedObjects[j].homeY + dy) * 180 + (game.islandMap.placedObjects[j].homeX + dx)] < 7 && game.islandMap.isObjectFree((game.islandMap.placedObjects[j].homeY + dy) * 180 + (game.islandMap.placedObjects[j].homeX + dx), 1) == true && game.islandMap.isCreatureFree((game.islandMap.placedObjects[j].homeY + dy) * 180 + (game.islandMap.placedObjects[j].homeX + dx), 1) == true && game.islandMap.isItemFree((game.islandMap.placedObjects[j].homeY + dy) * 180 + (game.islandMap.placedObjects[j].homeX + dx), 1) == true) {
                            game.objectLayer[(game.islandMap.placedObjects[j].homeY + dy) * 180 + (game.islandMap.placedObjects[j].homeX + dx)] = 56;
                            game.islandMap.placedObjects[j].homeX += dx;
                            game.islandMap.placedObjects[j].homeY += dy;
                            moved = true;
                        }

                        if (moved) {
                            break;
                        }
                    }

                }
            }
        }

    }

    // Load island objects once on day 4
    public final void loadIslandIfNeeded() {
        // Runs once on day 4. Pending short-queue respawns are dropped and the index reset before
        // the objects are loaded under the name BIGislandObjects, then the spawner and the map
        // refresh follow.
        if (game.dayNumber == 4L && !regionLoaded) {
            for(int j = 0; j < game.shortRespawnQueue.length; j++) {
                game.shortRespawnQueue[j] = 0;
            }

            game.shortRespawnIndex = 0;
            game.islandMap.loadObjects("BIGislandObjects", game.objectLayer);
            game.spawner.respawn();
            game.islandMap.refresh();
            regionLoaded = true;
        }

        // Any other day clears the guard, so a later day numbered 4 would load again.
        if (game.dayNumber != 4L) {
            regionLoaded = false;
        }

    }

    // Reload island objects
    public final void reloadIsland() {
        // Unlike loadIslandIfNeeded, there is no once-per-day guard, the short respawn queue is
        // kept, and the map is refreshed before spawner.respawn runs.
        game.islandMap.loadObjects("BIGislandObjects", game.objectLayer);
        game.islandMap.refresh();
        game.spawner.respawn();
    }

    // Clear the faced tile and switch between left and right facing
    public final void boardRaft() {
        // Clears the faced tile and steps the avatar onto it.
        if (game.facesLeft) {
            // Uses the same faced-tile offsets as pickUpItem. With no facing flag set, neither the
            // step nor the clear happens, yet onRaft is still set below.
            game.playerMovement.stepLeft();
            game.objectLayer[game.playerCellBase + 180] = 0;
        } else if (game.facesRight) {
            game.playerMovement.stepRight();
            game.objectLayer[game.playerCellBase + 180 + 2] = 0;
        } else if (game.facesUp) {
            game.playerMovement.stepUp();
            game.objectLayer[game.playerCellBase + 1] = 0;
        } else if (game.facesDown) {
            game.playerMovement.stepDown();
            game.objectLayer[game.playerCellBase + 360 + 1] = 0;
        }

        // Facing is read back from the value leaveRaft stored in spriteIds[94]: its
        // left value means left, anything else means right. The up and down flags are left as they
        // are.
        if (game.spriteIds[94] == 393224) {
            game.facesLeft = true;
            game.facesRight = false;
        } else {
            game.facesLeft = false;
            game.facesRight = true;
        }

        // onRaft stays set until leaveRaft clears it.
        game.onRaft = true;
    }

    // Store the left/right graphic and place object 95 on the player's tile
    public final void leaveRaft() {
        // onRaft is cleared first. The facing value is stored before any step, so boardRaft can
        // restore the side later.
        game.onRaft = false;

        // Records the facing as one of two graphic values for boardRaft to read back.
        if (game.facesLeft) {
            game.spriteIds[94] = 393224;
        } else {
            game.spriteIds[94] = 393225;
        }

        // Each land flag puts object 95 on the player's own tile (playerCellBase + 181) and records it
        // in raftTile. With no land flag set, nothing is placed.
        if (game.landLeft) {
            // Object 95 is written before the step call, so it lands on the tile the player stood
            // on when leaving.
            game.objectLayer[game.playerCellBase + 180 + 1] = 95;
            game.playerMovement.stepLeft();
            game.raftTile = game.playerCellBase + 180 + 1;
        } else if (game.landRight) {
            game.objectLayer[game.playerCellBase + 180 + 1] = 95;
            game.playerMovement.stepRight();
            game.raftTile = game.playerCellBase + 180 + 1;
        } else if (game.landUp) {
            game.objectLayer[game.playerCellBase + 180 + 1] = 95;
            game.playerMovement.stepUp();
            game.raftTile = game.playerCellBase + 180 + 1;
        } else if (game.landDown) {
            game.objectLayer[game.playerCellBase + 180 + 1] = 95;
            game.playerMovement.stepDown();
            game.raftTile = game.playerCellBase + 180 + 1;
        }

    }
}
