package unnamed;

/**
 * Applies player actions to the shared Game: picking up, using and crafting items, stat decay,
 * tide switches and player placement. Apart from the Game it holds only scratch buffers and a few
 * one-shot flags.
 */
public final class ActionController {

    private GameCanvas game;

    // Set while searching the item lists
    private boolean found = true;
    /**
     * Scratch copies shared by every list removal. Their size of 120 bounds the lists they copy.
     */
    private int[] savedCounts = new int[120];

    // applyUsedItem state
    public boolean notFound = true;

    // decayStats state
    private long lastTick = 0L;

    // loadIslandIfNeeded state
    private boolean regionLoaded = false;

    // applyEquipBonuses tile index
    private int slot = 0;

    // applyEquipBonuses state
    private boolean changed = false;
    private byte[] savedItems = new byte[120];

    // Tide change state
    private boolean firstMove = true;
    /**
     * firstMove suppresses the notice on the first tide switch. firstRun limits the terrain 5
     * check in moveToNearestFree until a call ends without moving the player.
     */
    private boolean firstRun = true;

    public ActionController(GameCanvas game) {
        this.game = game;
    }

    // Apply item effects when using an item
    public final void applyUsedItem() {
        // Stats are floats on 0..maxStat, while effects are whole percent points. Each stat is
        // truncated to an int percent, the effect is added, the result is capped at 100 and scaled
        // back. Example: maxStat 200 and health 151 give 75%; +40 gives 115, capped to 100, so
        // health becomes 200. The truncation drops up to just under one percent whenever a stat is
        // rewritten.
        int healthPct = (int) (game.health * 100.0F / game.maxStat);
        int energyPct = (int) (game.energy * 100.0F / game.maxStat);
        int warmthPct = (int) (game.warmth * 100.0F / game.maxStat);

        // The picked object is assumed to leave the map unless an event item clears this below.
        game.removePickedObject = true;
        notFound = true;

        // Category decides which list receives the item. The byte cast matches the byte storage of
        // toolItems and inventoryItems. Appends write at the count index without a bound check, so
        // the list must have room.
        if (game.itemCategory[game.pickedItem] == 1) {
            for (int i = 0; i < game.toolCount; i++) {
                if (game.toolItems[i] == (byte) game.pickedItem) {
                    game.toolCounts[i]++;
                    // The loop does not break; notFound only records whether any entry matched.
                    notFound = false;
                }
            }
            if (notFound) {
                game.toolItems[game.toolCount] = (byte) game.pickedItem;
                game.toolCounts[game.toolCount] = 1;
                game.toolCount++;
            }
        } else if (game.itemCategory[game.pickedItem] == 0) {
            for (int i = 0; i < game.inventorySize; i++) {
                if (game.inventoryItems[i] == (byte) game.pickedItem) {
                    game.inventoryCounts[i]++;
                    notFound = false;
                }
            }
            if (notFound) {
                game.inventoryItems[game.inventorySize] = (byte) game.pickedItem;
                game.inventoryCounts[game.inventorySize] = 1;
                game.inventorySize++;
            }
        } else if (game.itemCategory[game.pickedItem] == 3) {
            for (int i = 0; i < game.wornCount; i++) {
                if (game.wornItems[i].equals((new Integer(game.pickedItem)).toString())) {
                    game.wornCounts[i]++;
                    notFound = false;
                }
            }
            if (notFound) {
                game.wornItems[game.wornCount] = game.itemKeys[game.pickedItem];
                game.wornCounts[game.wornCount] = 1;
                game.wornCount++;
            }
        } else if (game.itemCategory[game.pickedItem] == 5) {
            for (int i = 0; i < game.wornCount; i++) {
                if (game.wornItems[i].equals(game.itemKeys[game.pickedItem])) {
                    game.wornCounts[i]++;
                    notFound = false;
                }
            }
            if (notFound) {
                game.wornItems[game.wornCount] = game.itemKeys[game.pickedItem];
                game.wornCounts[game.wornCount] = 1;
                game.wornCount++;
            }
        } else if (game.itemCategory[game.pickedItem] == 10) {
            // Clothing lists hold each item once with no count, so picking up the same item again
            // changes nothing.
            for (int i = 0; i < game.hatCount; i++) {
                if (game.hats[i] == game.pickedItem) {
                    notFound = false;
                }
            }
            if (notFound) {
                game.hats[game.hatCount] = game.pickedItem;
                game.hatCount++;
            }
        } else if (game.itemCategory[game.pickedItem] == 7) {
            for (int i = 0; i < game.shirtCount; i++) {
                if (game.shirts[i] == game.pickedItem) {
                    notFound = false;
                }
            }
            if (notFound) {
                game.shirts[game.shirtCount] = game.pickedItem;
                game.shirtCount++;
            }
        } else if (game.itemCategory[game.pickedItem] == 8) {
            for (int i = 0; i < game.trousersCount; i++) {
                if (game.trousers[i] == game.pickedItem) {
                    notFound = false;
                }
            }
            if (notFound) {
                game.trousers[game.trousersCount] = game.pickedItem;
                game.trousersCount++;
            }
        } else if (game.itemCategory[game.pickedItem] == 9) {
            for (int i = 0; i < game.shoesCount; i++) {
                if (game.shoes[i] == game.pickedItem) {
                    notFound = false;
                }
            }
            if (notFound) {
                game.shoes[game.shoesCount] = game.pickedItem;
                game.shoesCount++;
            }
        } else {
            for (int i = 0; i < game.inventorySize; i++) {
                if (game.inventoryItems[i] == (byte) game.pickedItem) {
                    game.inventoryCounts[i]++;
                    notFound = false;
                }
            }
            if (notFound) {
                game.inventoryItems[game.inventorySize] = (byte) game.pickedItem;
                game.inventoryCounts[game.inventorySize] = 1;
                game.inventorySize++;
            }
        }

        // Stat effects of items without a linked item
        if (game.itemUseType[game.pickedItem] != -1 && game.linkedItem[game.pickedItem] == -1) {
            int tmp;

            // Only the upper bound of 100 is applied to energy and warmth.
            if (game.energyEffect[game.pickedItem] != 0) {
                tmp = energyPct + game.energyEffect[game.pickedItem];
                if (tmp > 100) tmp = 100;
                game.energy = (float) tmp * game.maxStat / 100.0F;
            }

            if (game.warmthEffect[game.pickedItem] != 0) {
                tmp = warmthPct + game.warmthEffect[game.pickedItem];
                if (tmp > 100) tmp = 100;
                game.warmth = (float) tmp * game.maxStat / 100.0F;
            }

            if (game.healthEffect[game.pickedItem] != 0) {
                tmp = healthPct + game.healthEffect[game.pickedItem];
                if (tmp > 100) tmp = 100;
                if (tmp <= 0) reset();
                game.health = (float) tmp * game.maxStat / 100.0F;
            }
        }

        // Event items start the event timer and stay on the map.
        if (ItemRules.startsEvent(game.pickedItem)) {
            game.eventTimer = 0L;
            game.eventActive = true;
            game.removePickedObject = false;
        }

        // playerTile is the top-left of the 3x3 block around the player on the 180-wide map, so
        // the player's own tile is playerTile + 181. The faced tile is +180 for left, +182 for
        // right, +1 for up and +361 for down. Example: playerTile 1000 gives centre 1181, left
        // 1180, up 1001 and down 1361.
        if (game.removePickedObject) {
            if (game.facingLeft) {
                // Only category 0 pickups are queued for respawn. Ids 93, 21 and 38 go to the long
                // queue and all others to the short one.
                if (game.itemCategory[game.pickedItem] == 0) {
                    if (game.pickedItem != 93 && game.pickedItem != 21 && game.pickedItem != 38) {
                        enqueueAction(game.playerTile + 180);
                    } else {
                        enqueueMessage(game.playerTile + 180);
                    }
                }
                game.objectLayer[game.playerTile + 180] = 0;
            } else if (game.facingRight) {
                if (game.itemCategory[game.pickedItem] == 0) {
                    if (game.pickedItem != 93 && game.pickedItem != 21 && game.pickedItem != 38) {
                        enqueueAction(game.playerTile + 180 + 2);
                    } else {
                        enqueueMessage(game.playerTile + 180 + 2);
                    }
                }
                game.objectLayer[game.playerTile + 180 + 2] = 0;
            } else if (game.facingUp) {
                if (game.itemCategory[game.pickedItem] == 0) {
                    if (game.pickedItem != 93 && game.pickedItem != 21 && game.pickedItem != 38) {
                        enqueueAction(game.playerTile + 1);
                    } else {
                        enqueueMessage(game.playerTile + 1);
                    }
                }
                game.objectLayer[game.playerTile + 1] = 0;
            } else if (game.facingDown) {
                if (game.itemCategory[game.pickedItem] == 0) {
                    if (game.pickedItem != 93 && game.pickedItem != 21 && game.pickedItem != 38) {
                        enqueueAction(game.playerTile + 360 + 1);
                    } else {
                        enqueueMessage(game.playerTile + 360 + 1);
                    }
                }
                game.objectLayer[game.playerTile + 360 + 1] = 0;
            }

            game.actionStep = 0;
            game.craftMenu.refresh();
            game.needsRedraw = true;
        }
    }

    // Reset player on death
    public final void reset() {
        // Ends the run: state 8, game stopped, state timer restarted. endingType ends up 0 with
        // altEnding set and 1 otherwise.
        game.gameState = 8;
        game.needsRedraw = true;
        game.running = false;
        game.stateTimer = 0L;
        game.endingType = 0;

        if (game.altEnding) {
            game.endingType = 0;
        } else {
            game.endingType = 1;
        }
    }

    // Store the tile's id in the 20-entry ring buffer
    private void enqueueAction(int index) {
        // Writes, then advances. At 20 the index wraps to 0, so the 21st entry overwrites the
        // oldest.
        game.shortRespawnQueue[game.shortRespawnIndex] = game.tileIds[index];
        game.shortRespawnIndex++;
        if (game.shortRespawnIndex == 20) {
            game.shortRespawnIndex = 0;
        }
    }

    // Store the tile's id in the 70-entry ring buffer
    public final void enqueueMessage(int index) {
        // Same as enqueueAction with 70 entries; the 71st entry overwrites the oldest.
        game.longRespawnQueue[game.longRespawnIndex] = game.tileIds[index];
        game.longRespawnIndex++;
        if (game.longRespawnIndex == 70) {
            game.longRespawnIndex = 0;
        }
    }

    // Reset idle / random action
    public final void resetIdle() {
        game.idleActive = true;
        game.actionStep = 0;
        game.useStep = 0;
        game.idleTime = 0L;
    }

    // Handle idle timeout
    public final void checkIdleTimeout() {
        // When idleTime exceeds 10000, idle mode ends and health rises by 30 percent points,
        // capped at 100.
        if (game.idleTime > 10000L) {
            game.idleActive = false;
            game.idleTime = 0L;
            adjustHealth(30);
        }
    }

    // Stat decay over time
    public final void decayStats() {
        // A reset request resynchronises lastTick to the current clock, so no decay happens until
        // the clock advances once more.
        if (game.decayReset) {
            lastTick = game.clock;
            game.decayReset = false;
        }

        // Decay applies only when the clock is exactly one past lastTick, so a jump of two or more
        // skips decay. Each step takes 10% of maxStat from food, 14% from water and 4% from
        // health. Example: maxStat 200 takes 20, 28 and 8.
        if (game.clock == lastTick + 1L) {
            game.food -= game.maxStat / 100.0F * 10.0F;
            game.water -= game.maxStat / 100.0F * 14.0F;
            game.health -= game.maxStat / 100.0F * 4.0F;

            // Clamping to exactly 0 is what lets the equality test below detect death.
            if (game.food < 0.0F) game.food = 0.0F;
            if (game.water < 0.0F) game.water = 0.0F;
            if (game.health < 0.0F) game.health = 0.0F;
        }

        // lastTick follows the clock forward, never back. If the clock goes backwards, decay
        // resumes only when it reaches lastTick + 1.
        if (lastTick < game.clock) lastTick = game.clock;

        // Death once any stat is used up
        if (game.food == 0.0F || game.water == 0.0F || game.health == 0.0F) {
            game.gameState = 8;
            game.needsRedraw = true;
            game.running = false;
            game.stateTimer = 0L;
            game.endingType = 0;
        }
    }

    // Apply effects from inventory items
    public final void applyItemEffects() {
        int foodPct = (int) (game.food * 100.0F / game.maxStat);
        int waterPct = (int) (game.water * 100.0F / game.maxStat);
        int healthPct = (int) (game.health * 100.0F / game.maxStat);
        int energyPct = (int) (game.energy * 100.0F / game.maxStat);
        int warmthPct = (int) (game.warmth * 100.0F / game.maxStat);

        // Scans all 120 ids for the one stored in the selected slot. Ids are compared as bytes,
        // the way they are stored.
        for (int i = 0; i < 120; i++) {
            if (game.inventoryItems[game.selectedSlot] == (byte) i) {
                // Linked items apply food, water and health together, then consume once.
                if (game.linkedItem[i] != -1 && game.linkedItem[i] != 0) {
                    game.feedback.showFoodGain(game.foodEffect[i]);
                    foodPct += game.foodEffect[i];
                    if (foodPct > 100) foodPct = 100;
                    game.food = (float) foodPct * game.maxStat / 100.0F;
                    waterPct += game.waterEffect[i];
                    if (waterPct > 100) waterPct = 100;
                    game.water = (float) waterPct * game.maxStat / 100.0F;
                    healthPct += game.healthEffect[i];
                    if (healthPct > 100) healthPct = 100;
                    if (healthPct <= 0) reset();
                    game.health = (float) healthPct * game.maxStat / 100.0F;

                    if (game.linkedItem[i] != 0 || game.linkedItem[i] != -1) {
                        if (game.energyEffect[i] != 0) {
                            energyPct += game.energyEffect[i];
                            if (energyPct > 100) energyPct = 100;
                            game.energy = (float) energyPct * game.maxStat / 100.0F;
                        }
                        if (game.warmthEffect[i] != 0) {
                            warmthPct += game.warmthEffect[i];
                            if (warmthPct > 100) warmthPct = 100;
                            game.warmth = (float) warmthPct * game.maxStat / 100.0F;
                        }
                        if (game.healthEffect[i] != 0) {
                            healthPct += game.healthEffect[i];
                            if (healthPct > 100) healthPct = 100;
                            if (healthPct <= 0) reset();
                            game.health = (float) healthPct * game.maxStat / 100.0F;
                        }
                    }
                    consumeItem();
                } else {
                    // foodEffect and waterEffect use -1 for no effect, while healthEffect uses 0.
                    // Each effect calls consumeItem, but only the first call removes anything
                    // because consumeItem sets itemUsed.
                    if (game.foodEffect[i] != -1) {
                        game.feedback.showFoodGain(game.foodEffect[i]);
                        foodPct += game.foodEffect[i];
                        if (foodPct > 100) foodPct = 100;
                        game.food = (float) foodPct * game.maxStat / 100.0F;
                        consumeItem();
                    }
                    if (game.waterEffect[i] != -1) {
                        waterPct += game.waterEffect[i];
                        if (waterPct > 100) waterPct = 100;
                        game.water = (float) waterPct * game.maxStat / 100.0F;
                        consumeItem();
                    }
                    if (game.healthEffect[i] != 0) {
                        healthPct += game.healthEffect[i];
                        if (healthPct > 100) healthPct = 100;
                        if (healthPct <= 0) reset();
                        game.health = (float) healthPct * game.maxStat / 100.0F;
                        consumeItem();
                    }
                }
            }
        }
    }

    // Consume item from inventory
    public final void consumeItem() {
        int itemID = -1;
        int index = -1;
        int index0 = -1;
        boolean notFound = true;

        // itemUsed makes this one-shot per use: every later call returns at once until itemUsed is
        // cleared.
        if (game.itemUsed) {
            return;
        }

        // With more than one unit in the slot, the count drops by one and the slot stays.
        if (game.inventoryCounts[game.selectedSlot] > 1) {
            int tmp = game.inventoryCounts[game.selectedSlot];
            tmp--;
            game.inventoryCounts[game.selectedSlot] = tmp;

            for (int i = 0; i <= 120; i++) {
                if (game.inventoryItems[game.selectedSlot] == i) {
                    itemID = i;
                    break;
                }
            }

            // Linked item 3 is charged by wear. wearCounter rises on each use, and one unit of
            // item 3 is taken when the counter is already 5, after which it resets. That takes one
            // unit on every sixth use.
            if (game.linkedItem[itemID] == 3) {
                if (game.wearCounter.count >= 5) {
                    for (int j = 0; j <= game.inventorySize; j++) {
                        if (game.inventoryItems[j] == 3) {
                            index0 = j;
                            break;
                        }
                    }
                    game.inventoryCounts[index0]--;
                    if (game.inventoryCounts[index0] == 0) {
                        for (int k = 0; k <= game.inventorySize; k++) {
                            // savedItems and savedCounts snapshot the list so the shift can read
                            // the old neighbours. Copying up to index inventorySize needs
                            // inventorySize below 120.
                            savedItems[k] = game.inventoryItems[k];
                            savedCounts[k] = game.inventoryCounts[k];
                        }

                        // Shift left over the removed slot. Example: [A,B,C,D] with index 1
                        // removed gives [A,C,D] and size 3; the old last entry stays past the end.
                        for (int l = index0; l < game.inventorySize - 1; l++) {
                            game.inventoryItems[l] = savedItems[l + 1];
                            game.inventoryCounts[l] = savedCounts[l + 1];
                        }

                        game.inventorySize--;
                        // The selection moves up one. The scroll offset shrinks only when the
                        // selection did not hit the top.
                        game.selectedSlot--;

                        if (game.selectedSlot < 0) {
                            game.selectedSlot = 0;
                        } else if (game.scrollOffset > 0) {
                            game.scrollOffset--;
                        }
                    }
                    game.wearCounter.count = 0;
                } else {
                    game.wearCounter.count++;
                }
            } else if (game.linkedItem[itemID] != 0 && game.linkedItem[itemID] != -1 && game.linkedItem[itemID] != 3) {
                for (int i = 0; i <= game.inventorySize; i++) {
                    if (game.inventoryItems[i] == game.linkedItem[itemID]) {
                        index = i;
                        notFound = false;
                        break;
                    }
                }

                if (!notFound) {
                    if (game.inventoryCounts[game.linkedItem[itemID]] > 1) {
                        tmp = game.inventoryCounts[game.linkedItem[itemID]];
                        tmp--;
                        game.inventoryCounts[game.linkedItem[itemID]] = tmp;
                    } else {
                        for (int j = 0; j <= game.inventorySize; j++) {
                            savedItems[j] = game.inventoryItems[j];
                            savedCounts[j] = game.inventoryCounts[j];
                        }

                        for (int k = index; k < game.inventorySize - 1; k++) {
                            game.inventoryItems[k] = savedItems[k + 1];
                            game.inventoryCounts[k] = savedCounts[k + 1];
                        }

                        game.inventorySize--;
                        game.selectedSlot--;

                        if (game.selectedSlot < 0) {
                            game.selectedSlot = 0;
                        } else if (game.scrollOffset > 0) {
                            game.scrollOffset--;
                        }
                    }
                }
            }

            // Marks the use as done, so repeated calls within the same use do nothing.
            game.itemUsed = true;
            game.useStep = 0;
            game.craftMenu.refresh();
            game.inventoryView.rebuild();
            game.needsRedraw = true;
            return;
        }

        // For the last unit, the slot itself is removed before the linked item is looked up, so
        // the search below runs on the shifted list.
        for (int i = 0; i <= 120; i++) {
            if (game.inventoryItems[game.selectedSlot] == i) {
                itemID = i;
                break;
            }
        }

        for (int j = 0; j <= game.inventorySize; j++) {
            savedItems[j] = game.inventoryItems[j];
            savedCounts[j] = game.inventoryCounts[j];
        }

        for (int k = game.selectedSlot; k < game.inventorySize - 1; k++) {
            game.inventoryItems[k] = savedItems[k + 1];
            game.inventoryCounts[k] = savedCounts[k + 1];
        }

        game.inventorySize--;
        game.selectedSlot--;

        if (game.selectedSlot < 0) {
            game.selectedSlot = 0;
        } else if (game.scrollOffset > 0) {
            game.scrollOffset--;
        }

        if (game.linkedItem[itemID] == 3) {
            if (game.wearCounter.count >= 5) {
                for (int l = 0; l <= game.inventorySize; l++) {
                    if (game.inventoryItems[l] == 3) {
                        index0 = l;
                        break;
                    }
                }
                game.inventoryCounts[index0]--;
                if (game.inventoryCounts[index0] == 0) {
                    for (int i1 = 0; i1 <= game.inventorySize; i1++) {
                        savedItems[i1] = game.inventoryItems[i1];
                        savedCounts[i1] = game.inventoryCounts[i1];
                    }

                    for (int j1 = index0; j1 < game.inventorySize - 1; j1++) {
                        game.inventoryItems[j1] = savedItems[j1 + 1];
                        game.inventoryCounts[j1] = savedCounts[j1 + 1];
                    }

                    game.inventorySize--;
                    game.selectedSlot--;

                    if (game.selectedSlot < 0) {
                        game.selectedSlot = 0;
                    } else if (game.scrollOffset > 0) {
                        game.scrollOffset--;
                    }
                }
                game.wearCounter.count = 0;
            } else {
                game.wearCounter.count++;
            }
        } else if (game.linkedItem[itemID] != 0 && game.linkedItem[itemID] != -1 && game.linkedItem[itemID] != 3) {
            for (int i = 0; i <= game.inventorySize; i++) {
                if (game.inventoryItems[i] == game.linkedItem[itemID]) {
                    index = i;
                    notFound = false;
                    break;
                }
            }

            if (!notFound) {
                if (game.inventoryCounts[game.linkedItem[itemID]] > 1) {
                    int tmp = game.inventoryCounts[game.linkedItem[itemID]];
                    tmp--;
                    game.inventoryCounts[game.linkedItem[itemID]] = tmp;
                } else {
                    for (int j = 0; j <= game.inventorySize; j++) {
                        savedItems[j] = game.inventoryItems[j];
                        savedCounts[j] = game.inventoryCounts[j];
                    }

                    for (int k = index; k < game.inventorySize - 1; k++) {
                        game.inventoryItems[k] = savedItems[k + 1];
                        game.inventoryCounts[k] = savedCounts[k + 1];
                    }

                    game.inventorySize--;
                    game.selectedSlot--;

                    if (game.selectedSlot < 0) {
                        game.selectedSlot = 0;
                    } else if (game.scrollOffset > 0) {
                        game.scrollOffset--;
                    }
                }
            }
        }

        game.itemUsed = true;
        game.useStep = 0;
        game.craftMenu.refresh();
        game.inventoryView.rebuild();
    }

    // Remove one item from worn list
    public final void removeWornItem() {
        // Does nothing once itemUsed is set.
        if (!game.itemUsed) {
            if (game.wornCounts[game.selectedWorn] > 1) {
                int tmp = game.wornCounts[game.selectedWorn];
                tmp--;
                game.wornCounts[game.selectedWorn] = tmp;
                game.wornStep = 0;
                game.itemUsed = true;
            } else {
                for (int i = 0; i <= game.wornCount; i++) {
                    // wornItems holds item ids as decimal strings. Each entry must parse as an
                    // integer, or parseInt throws NumberFormatException. Entries go through a byte
                    // buffer and are written back as strings after the shift.
                    savedItems[i] = (byte) Integer.parseInt(game.wornItems[i]);
                }

                for (int j = game.selectedWorn; j < game.wornCount - 1; j++) {
                    game.wornItems[j] = (new Integer(savedItems[j + 1])).toString();
                }

                game.itemUsed = true;
                // After an entry is removed, the selection returns to the first worn item.
                game.selectedWorn = 0;
                game.wornCount--;
                game.wornStep = 0;
                game.craftMenu.refresh();
                game.inventoryView.rebuild();
            }
        }
    }

    // Apply effects of the object on the faced tile
    public final void applyEquipBonuses() {
        int foodPct = (int) (game.food * 100.0F / game.maxStat);
        int waterPct = (int) (game.water * 100.0F / game.maxStat);
        int healthPct = (int) (game.health * 100.0F / game.maxStat);
        int energyPct = (int) (game.energy * 100.0F / game.maxStat);
        int warmthPct = (int) (game.warmth * 100.0F / game.maxStat);

        // slot is a field, so with no facing flag set the tile from the previous call is used
        // again.
        if (game.facingLeft) {
            slot = game.playerTile + 180;
        } else if (game.facingRight) {
            slot = game.playerTile + 180 + 2;
        } else if (game.facingUp) {
            slot = game.playerTile + 1;
        } else if (game.facingDown) {
            slot = game.playerTile + 360 + 1;
        }

        for (int i = 0; i < 120; i++) {
            // Every item whose object id matches the faced tile applies its effects.
            if (game.objectLayer[slot] == game.itemObjectIds[i]) {
                if (game.foodEffect[i] != -1) {
                    foodPct += game.foodEffect[i];
                    if (foodPct > 100) foodPct = 100;
                    game.food = (float) foodPct * game.maxStat / 100.0F;
                    changed = true;
                }

                if (game.waterEffect[i] != -1) {
                    waterPct += game.waterEffect[i];
                    if (waterPct > 100) waterPct = 100;
                    game.water = (float) waterPct * game.maxStat / 100.0F;
                    changed = true;
                }

                if (game.healthEffect[i] != 0) {
                    healthPct += game.healthEffect[i];
                    if (healthPct > 100) healthPct = 100;
                    // On death the method returns at once, so the object stays and no further
                    // items are checked.
                    if (healthPct <= 0) {
                        reset();
                        return;
                    }
                    game.health = (float) healthPct * game.maxStat / 100.0F;
                    changed = true;
                }

                if (game.linkedItem[i] != 0 || game.linkedItem[i] != -1) {
                    // Energy and warmth changes do not set changed, so an object that only affects
                    // them is not removed.
                    if (game.energyEffect[i] != 0) {
                        energyPct += game.energyEffect[i];
                        if (energyPct > 100) energyPct = 100;
                        game.energy = (float) energyPct * game.maxStat / 100.0F;
                    }

                    if (game.warmthEffect[i] != 0) {
                        warmthPct += game.warmthEffect[i];
                        if (warmthPct > 100) warmthPct = 100;
                        game.warmth = (float) warmthPct * game.maxStat / 100.0F;
                    }

                    if (game.healthEffect[i] != 0) {
                        healthPct += game.healthEffect[i];
                        if (healthPct > 100) healthPct = 100;
                        if (healthPct <= 0) {
                            reset();
                            return;
                        }
                        game.health = (float) healthPct * game.maxStat / 100.0F;
                    }
                }

                // The faced object is removed only when food, water or health changed. changed is
                // then cleared so the next matching item starts fresh.
                if (changed) {
                    game.feedback.showFoodGain(game.foodEffect[i]);

                    if (game.facingLeft) {
                        game.objectLayer[game.playerTile + 180] = 0;
                    } else if (game.facingRight) {
                        game.objectLayer[game.playerTile + 180 + 2] = 0;
                    } else if (game.facingUp) {
                        game.objectLayer[game.playerTile + 1] = 0;
                    } else if (game.facingDown) {
                        game.objectLayer[game.playerTile + 360 + 1] = 0;
                    }

                    game.actionStep = 0;
                    game.craftMenu.refresh();
                    changed = false;
                    game.needsRedraw = true;
                }
            }
        }

    }

    // Heal or hurt player
    public final void adjustHealth(int health) {
        // health is given in percent points. Example: maxStat 200 and health 100 make 50%;
        // adjustHealth(-60) gives -10, which is at or below 0, so reset() runs.
        int tmp;
        tmp = (int) (game.health * 100.0F / game.maxStat);
        tmp += health;

        if (tmp > 100) tmp = 100;
        if (tmp <= 0) {
            reset();
        }

        game.health = (float) tmp * game.maxStat / 100.0F;
    }

    // Add crafted item to the tool list and select it
    public final void addSelectedItem() {
        // found stays true while the crafted item is absent from the list.
        found = true;

        for (int i = 0; i < game.toolCount; i++) {
            // An existing tool is only selected; its count is unchanged.
            if (game.toolItems[i] == game.craftedItem) {
                found = false;
                game.selectedSlot = i;
                // Scrolls so the selected row is the last visible one. Example: visibleSlots 5 and
                // slot 7 give offset 3, showing rows 3 to 7. Offsets below 0 become 0.
                game.scrollOffset = i + 1 - game.visibleSlots;
                if (game.scrollOffset < 0) {
                    game.scrollOffset = 0;
                }
                break;
            }
        }

        if (found) {
            game.toolItems[game.toolCount] = (byte) game.craftedItem;
            game.toolCounts[game.toolCount] = 1;
            game.toolCount++;
            game.selectedSlot = game.toolCount - 1;
            game.scrollOffset = game.toolCount - game.visibleSlots;
            // selectedTool is set only when a new entry is appended.
            game.selectedTool = game.toolCount - 1;
            if (game.scrollOffset < 0) {
                game.scrollOffset = 0;
            }
        }

        applyStatChanges();
    }

    // Apply stat changes for the crafted item
    public final void applyStatChanges() {
        // Crafting changes health, energy and warmth only, using the same percent rule as
        // applyUsedItem. Food and water are untouched.
        int healthPct = (int) (game.health * 100.0F / game.maxStat);
        int energyPct = (int) (game.energy * 100.0F / game.maxStat);
        int warmthPct = (int) (game.warmth * 100.0F / game.maxStat);
        int tmp;

        if (game.healthEffect[game.craftedItem] != 0) {
            tmp = healthPct + game.healthEffect[game.craftedItem];
            if (tmp > 100) tmp = 100;
            if (tmp <= 0) reset();
            game.health = (float) tmp * game.maxStat / 100.0F;
        }

        if (game.energyEffect[game.craftedItem] != 0) {
            tmp = energyPct + game.energyEffect[game.craftedItem];
            if (tmp > 100) tmp = 100;
            game.energy = (float) tmp * game.maxStat / 100.0F;
        }

        if (game.warmthEffect[game.craftedItem] != 0) {
            tmp = warmthPct + game.warmthEffect[game.craftedItem];
            if (tmp > 100) tmp = 100;
            game.warmth = (float) tmp * game.maxStat / 100.0F;
        }

    }

    // Add crafted item to the worn list and select it
    public final void selectWornItem() {
        found = true;
        for (int i = 0; i < game.wornCount; i++) {
            if (game.wornItems[i].equals(game.itemKeys[game.craftedItem])) {
                found = false;
                game.selectedSlot = i;
                game.scrollOffset = i + 1 - game.visibleSlots;
                if (game.scrollOffset < 0) {
                    game.scrollOffset = 0;
                }
                break;
            }
        }

        if (found) {
            game.wornItems[game.wornCount] = game.itemKeys[game.craftedItem];
            game.wornCounts[game.wornCount] = 1;
            game.wornCount++;
            game.selectedSlot = game.wornCount - 1;
            game.scrollOffset = game.wornCount - game.visibleSlots;
            game.selectedWorn = game.wornCount - 1;
            if (game.scrollOffset < 0) {
                game.scrollOffset = 0;
            }
        }

        applyStatChanges();
    }

    // Add crafted item to the inventory and select it
    public final void selectInventoryItem() {
        found = true;

        for (int i = 0; i < game.inventorySize; i++) {
            if (game.inventoryItems[i] == game.craftedItem) {
                // Unlike the tool and worn lists, an existing inventory entry gains one unit.
                game.inventoryCounts[i]++;
                found = false;
                game.selectedSlot = i;
                game.scrollOffset = i + 1 - game.visibleSlots;
                if (game.scrollOffset < 0) {
                    game.scrollOffset = 0;
                }
                break;
            }
        }

        if (found) {
            game.inventoryItems[game.inventorySize] = (byte) game.craftedItem;
            game.inventoryCounts[game.inventorySize] = 1;
            game.inventorySize++;
            game.selectedSlot = game.inventorySize - 1;
            game.scrollOffset = game.inventorySize - game.visibleSlots;
            if (game.scrollOffset < 0) {
                game.scrollOffset = 0;
            }
        }

        applyStatChanges();
    }

    // Add crafted clothing to its list if not yet owned
    public final void applyGroupEffects(String text) {
        // Only the strings hat, shirt, trousers and shoes add to a list, each item once. Any other
        // text only applies the stat changes.
        if (text.equals("hat")) {
            found = true;

            for (int i = 0; i < game.hatCount; i++) {
                if (game.hats[i] == game.craftedItem) {
                    found = false;
                }
            }

            if (found) {
                game.hats[game.hatCount] = game.craftedItem;
                game.hatCount++;
            }
        } else if (text.equals("shirt")) {
            found = true;

            for (int i = 0; i < game.shirtCount; i++) {
                if (game.shirts[i] == game.craftedItem) {
                    found = false;
                }
            }

            if (found) {
                game.shirts[game.shirtCount] = game.craftedItem;
                game.shirtCount++;
            }
        } else if (text.equals("trousers")) {
            found = true;

            for (int i = 0; i < game.trousersCount; i++) {
                if (game.trousers[i] == game.craftedItem) {
                    found = false;
                }
            }

            if (found) {
                game.trousers[game.trousersCount] = game.craftedItem;
                game.trousersCount++;
            }
        } else if (text.equals("shoes")) {
            found = true;

            for (int i = 0; i < game.shoesCount; i++) {
                if (game.shoes[i] == game.craftedItem) {
                    found = false;
                }
            }

            if (found) {
                game.shoes[game.shoesCount] = game.craftedItem;
                game.shoesCount++;
            }
        }

        applyStatChanges();
    }

    // Remove the ingredients of the crafted recipe
    public final void updateMovementTick() {
        // Recipe rows keep one ingredient id per ingredient at even offsets 0, 2, ... 10, and the
        // amounts come from the craft menu. An ingredientCount outside 1..6 removes nothing.
        if (game.ingredientCount == 1) {
            removeItemCount(game.recipes[game.craftedItem][0], game.craftMenu.ingredientAmount1);
            return;
        }
        if (game.ingredientCount == 2) {
            removeItemCount(game.recipes[game.craftedItem][0], game.craftMenu.ingredientAmount1);
            removeItemCount(game.recipes[game.craftedItem][2], game.craftMenu.ingredientAmount2);
            return;
        }
        if (game.ingredientCount == 3) {
            removeItemCount(game.recipes[game.craftedItem][0], game.craftMenu.ingredientAmount1);
            removeItemCount(game.recipes[game.craftedItem][2], game.craftMenu.ingredientAmount2);
            removeItemCount(game.recipes[game.craftedItem][4], game.craftMenu.ingredientAmount3);
            return;
        }
        if (game.ingredientCount == 4) {
            removeItemCount(game.recipes[game.craftedItem][0], game.craftMenu.ingredientAmount1);
            removeItemCount(game.recipes[game.craftedItem][2], game.craftMenu.ingredientAmount2);
            removeItemCount(game.recipes[game.craftedItem][4], game.craftMenu.ingredientAmount3);
            removeItemCount(game.recipes[game.craftedItem][6], game.craftMenu.ingredientAmount4);
            return;
        }
        if (game.ingredientCount == 5) {
            removeItemCount(game.recipes[game.craftedItem][0], game.craftMenu.ingredientAmount1);
            removeItemCount(game.recipes[game.craftedItem][2], game.craftMenu.ingredientAmount2);
            removeItemCount(game.recipes[game.craftedItem][4], game.craftMenu.ingredientAmount3);
            removeItemCount(game.recipes[game.craftedItem][6], game.craftMenu.ingredientAmount4);
            removeItemCount(game.recipes[game.craftedItem][8], game.craftMenu.ingredientAmount5);
            return;
        }
        if (game.ingredientCount == 6) {
            removeItemCount(game.recipes[game.craftedItem][0], game.craftMenu.ingredientAmount1);
            removeItemCount(game.recipes[game.craftedItem][2], game.craftMenu.ingredientAmount2);
            removeItemCount(game.recipes[game.craftedItem][4], game.craftMenu.ingredientAmount3);
            removeItemCount(game.recipes[game.craftedItem][6], game.craftMenu.ingredientAmount4);
            removeItemCount(game.recipes[game.craftedItem][8], game.craftMenu.ingredientAmount5);
            removeItemCount(game.recipes[game.craftedItem][10], game.craftMenu.ingredientAmount6);
            return;
        }

    }

    // Helpers for updateMovementTick
    private void removeItemCount(byte itemId, int amount) {
        int index = 0;

        // Snapshot first, so the shift reads the old entries.
        for (int i = 0; i <= game.inventorySize; i++) {
            savedItems[i] = game.inventoryItems[i];
            savedCounts[i] = game.inventoryCounts[i];
        }

        // No break, so with duplicates the last matching slot is used.
        for (int j = 0; j < game.inventorySize; j++) {
            if (game.inventoryItems[j] == itemId) {
                index = j;
            }
        }

        // With more stock than needed, the count is reduced; with exactly the amount or less, the
        // whole slot is removed. Example: 5 in stock and amount 3 leaves 2, while amount 5 removes
        // the slot.
        if (savedCounts[index] > amount) {
            int tmp;
            tmp = savedCounts[index] - amount;
            game.inventoryCounts[index] = tmp;
        } else {
            for (int k = index; k < game.inventorySize - 1; k++) {
                game.inventoryItems[k] = savedItems[k + 1];
                game.inventoryCounts[k] = savedCounts[k + 1];
            }

            game.inventorySize--;
            if (game.scrollOffset > 0) {
                game.scrollOffset--;
            }
            game.selectedSlot--;
        }
    }

    // Switch the tide state when the clock enters the next six-unit period
    public final void updateMovementTick2() {
        // The clock is read in six-unit blocks over 0..59. Blocks starting at 0, 12, 24, 36 and 48
        // mean low tide; those starting at 6, 18, 30, 42 and 54 mean high tide. Example: clock 13
        // is low tide, clock 20 high. A clock outside 0..59 matches neither block and leaves the
        // tide as it is.
        if ((game.clock >= 0L && game.clock <= 5L) || (game.clock >= 12L && game.clock <= 17L) || (game.clock >= 24L && game.clock <= 29L) || (game.clock >= 36L && game.clock <= 41L) || (game.clock >= 48L && game.clock <= 53L)) {
            // Work happens only on a switch, not on every tick inside a block.
            if (game.highTide) {
                game.tideChanged = true;

                // The first switch after construction raises no notice. Later switches raise one
                // only when no action is under way.
                if (!firstMove) {
                    if (game.actionStep == 0) {
                        game.tideNotice = true;
                    }
                } else {
                    firstMove = false;
                }

                game.highTide = false;
                game.world.setHighTide(game.highTide);

                // The player is moved first, then placed objects, then objects, items and
                // creatures, all after the world has been given the new tide state.
                moveToNearestFree();
                relocateBlockedObjects();

                revertBlockedTiles(game.world.objects, game.world.objectCount);
                revertBlockedTiles(game.world.items, game.world.itemCount);
                revertBlockedTiles(game.world.creatures, game.world.creatureCount);

                game.tideTimer = 0L;
                return;
            }
        } else if (((game.clock >= 6L && game.clock <= 11L) || (game.clock >= 18L && game.clock <= 23L) || (game.clock >= 30L && game.clock <= 35L) || (game.clock >= 42L && game.clock <= 47L) || (game.clock >= 54L && game.clock <= 59L)) && !game.highTide) {
            game.tideChanged = true;

            if (!firstMove) {
                if (game.actionStep == 0) {
                    game.tideNotice = true;
                }
            } else {
                firstMove = false;
            }

            game.highTide = true;
            game.world.setHighTide(game.highTide);

            moveToNearestFree();
            relocateBlockedObjects();

            revertBlockedTiles(game.world.objects, game.world.objectCount);
            revertBlockedTiles(game.world.items, game.world.itemCount);
            revertBlockedTiles(game.world.creatures, game.world.creatureCount);

            // Respawning runs only on the switch to high tide.
            game.spawner.respawn();
            game.tideTimer = 0L;
            return;
        }

    }

    // Keep camera inside the map
    public final void clampPosition() {
        // The map is 180 tiles wide, so cameraX stays within 0..180 - viewWidth.
        if (game.cameraX < 0) {
            game.cameraX = 0;
        }
        if (game.cameraX > 180 - game.viewWidth) {
            game.cameraX = 180 - game.viewWidth;
        }
        if (game.cameraY < 0) {
            game.cameraY = 0;
        }
        if (game.cameraY > 180 - game.viewHeight) {
            game.cameraY = 180 - game.viewHeight - 1;
        }
    }

    // Move to nearby free tile
    public final void moveToNearestFree() {
        // && binds tighter than ||, so terrain 6 under the player always starts the search, while
        // terrain 5 starts it only once firstRun is cleared.
        if (!firstRun && game.world.terrainAt(game.playerX, game.playerY) == 5 || game.world.terrainAt(game.playerX, game.playerY) == 6) {
            // Visited grid centred on the player. Cell [15 + dx][15 + dy] covers offsets -15..15,
            // so rings up to radius 14 fit. Example: the tile two left and one up is bl[13][14].
            boolean[][] bl = new boolean[31][31];

            for(int i = 0; i < 31; i++) {
                for(int j = 0; j < 31; j++) {
                    bl[i][j] = false;
                }
            }

            bl[15][15] = true;

            // Fixed exit point for this area
            if (game.playerX > 169 && game.playerX < 176 && game.playerY > 104 && game.playerY < 113) {
                game.stepY = 0;
                game.playerY = 101;
                game.stepX = 0;
                game.playerX = 166;
                game.cameraY = game.playerY - game.viewHeight / 2;
                game.cameraX = game.playerX - game.viewWidth / 2;
                return;
            } else {
                // Rings widen from radius 1 to 14. The first tile with no object, item or creature
                // and terrain 4 wins. Cells already checked on a smaller ring are skipped through
                // bl.
                for(int i = 1; i < 15; i++) {
                    for(int f1 = game.playerY - i; f1 <= game.playerY + i; f1++) {
                        if (f1 >= 0 && f1 < 180) {
                            for(int f2 = game.playerX - i; f2 <= game.playerX + i; f2++) {
                                if (f2 >= 0 && f2 < 180 && bl[15 + (f2 - game.playerX)][15 + (f1 - game.playerY)] == false)
                                {
                                    if (game.world.objectAt(f2, f1) == 0 && game.world.itemAt(f2, f1) == 0 && game.world.creatureAt(f2, f1) == 0 && game.world.terrainAt(f2, f1) == 4) {
                                        // A hit on the top or bottom row, left of the player,
                                        // becomes a straight vertical move (x kept) when the tile
                                        // in the player's own column on that row is also free.
                                        if ((f1 == game.playerY - i || f1 == game.playerY + i) && f2 < game.playerX && game.world
                                                .objectAt(game.playerX, f1) == 0
                                                && game.world.itemAt(game.playerX, f1) == 0 && game.world
                                                .creatureAt(game.playerX, f1) == 0
                                                && game.world.terrainAt(game.playerX, f1) == 4) {
                                            game.stepY = 0;
                                            game.playerY = f1;
                                            game.stepX = 0;
                                            game.playerX = game.playerX;

                                            // The camera follows only while the player is more
                                            // than half a view from the map edge. Near an edge it
                                            // keeps its old position.
                                            if (game.playerY > game.viewHeight / 2 && game.playerY < 180 - game.viewHeight / 2) {
                                                game.cameraY = game.playerY - game.viewHeight / 2;
                                            }

                                            if (game.playerX > game.viewWidth / 2 && game.playerX < 180 - game.viewWidth / 2) {
                                                game.cameraX = game.playerX - game.viewWidth / 2;
                                            }

                                            return;
                                        }

                                        // Likewise, a hit on the left or right column, above the
                                        // player, becomes a straight horizontal move (y kept) when
                                        // the tile on the player's own row is free.
                                        if ((f2 == game.playerX - i || f2 == game.playerX + i) && f1 < game.playerY && game.world
                                                .objectAt(f2, game.playerY) == 0
                                                && game.world.itemAt(f2, game.playerY) == 0 && game.world
                                                .creatureAt(f2, game.playerY) == 0
                                                && game.world.terrainAt(f2, game.playerY) == 4) {
                                            game.stepY = 0;
                                            game.playerY = game.playerY;
                                            game.stepX = 0;
                                            game.playerX = f2;

                                            if (game.playerY > game.viewHeight / 2 && game.playerY < 180 - game.viewHeight / 2) {
                                                game.cameraY = game.playerY - game.viewHeight / 2;
                                            }

                                            if (game.playerX > game.viewWidth / 2 && game.playerX < 180 - game.viewWidth / 2) {
                                                game.cameraX = game.playerX - game.viewWidth / 2;
                                            }

                                            return;
                                        }

                                        game.stepY = 0;
                                        game.playerY = f1;
                                        game.stepX = 0;
                                        game.playerX = f2;

                                        if (game.playerY > game.viewHeight / 2 && game.playerY < 180 - game.viewHeight / 2) {
                                            game.cameraY = game.playerY - game.viewHeight / 2;
                                        }

                                        if (game.playerX > game.viewWidth / 2 && game.playerX < 180 - game.viewWidth / 2) {
                                            game.cameraX = game.playerX - game.viewWidth / 2;
                                        }

                                        return;
                                    }

                                    // Only rejected cells are marked, because a hit always returns
                                    // first.
                                    bl[15 + (f2 - game.playerX)][15 + (f1 - game.playerY)] = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when no move was made. The early returns leave firstRun as it was.
        firstRun = false;
    }

    // Send objects standing on terrain 5 or 6 back to their home tile
    private void revertBlockedTiles(MapObject[] objects, int count) {
        for(int j = 0; j < count; j++) {
            // An object on terrain 5 or 6 (above 4, below 7) has its tile cleared and is sent back
            // to homeX, homeY.
            if (game.terrainLayer[objects[j].y * 180 + objects[j].x] > 4 && game.terrainLayer[objects[j].y * 180 + objects[j].x] < 7) {
                game.objectLayer[objects[j].y * 180 + objects[j].x] = 0;
                objects[j].x = objects[j].homeX;
                objects[j].y = objects[j].homeY;
            }
        }

    }

    // Move placed objects on terrain below 5 to a nearby free tile of terrain 5 or 6
    private void relocateBlockedObjects() {
        for(int j = 0; j < game.world.placedCount; j++) {
            boolean flag = false;

            // A placed object whose home has terrain below 5 is cleared and moved to the first
            // free tile of terrain 5 or 6 within 9 tiles. Offsets run up-left (minus dx, minus k)
            // and down-right (plus dx, plus k); mixed directions are not tried.
            if (game.terrainLayer[game.world.placedObjects[j].homeY * 180 + game.world.placedObjects[j].homeX] < 5) {
                game.objectLayer[game.world.placedObjects[j].homeY * 180 + game.world.placedObjects[j].homeX] = 0;

                for(int dx = 0; dx < 10 && flag == false; dx++) {
                    for(int k = 0; k < 10; k++) {
                        // The bounds use > 0, so row and column 0 are never chosen. The tile must
                        // also be free of objects, creatures and items.
                        if (game.world.placedObjects[j].homeX - dx > 0 && game.world.placedObjects[j].homeX - dx < 180 && game.world.placedObjects[j].homeY - k > 0 && game.world.placedObjects[j].homeY - k < 180 && game.terrainLayer[(game.world.placedObjects[j].homeY - k) * 180 + (game.world.placedObjects[j].homeX - dx)] > 4 && game.terrainLayer[(game.world.placedObjects[j].homeY - k) * 180 + (game.world.placedObjects[j].homeX - dx)] < 7 && game.world.isObjectFree((game.world.placedObjects[j].homeY - k) * 180 + (game.world.placedObjects[j].homeX - dx), 1) == true && game.world.isCreatureFree((game.world.placedObjects[j].homeY - k) * 180 + (game.world.placedObjects[j].homeX - dx), 1) == true && game.world.isItemFree((game.world.placedObjects[j].homeY - k) * 180 + (game.world.placedObjects[j].homeX - dx), 1) == true) {
                            // The new home gets object 56, and homeX and homeY move with it. If no
                            // tile is found, the object stays cleared and its home is unchanged.
                            game.objectLayer[(game.world.placedObjects[j].homeY - k) * 180 + (game.world.placedObjects[j].homeX - dx)] = 56;
                            game.world.placedObjects[j].homeX -= dx;
                            game.world.placedObjects[j].homeY -= k;
                            flag = true;
                        }

                        // Ends the k loop; the flag in the dx loop condition then ends the outer
                        // one.
                        if (flag) {
                            break;
                        }

                        if (game.world.placedObjects[j].homeX + dx > 0 && game.world.placedObjects[j].homeX + dx < 180 && game.world.placedObjects[j].homeY + k > 0 && game.world.placedObjects[j].homeY + k < 180 && game.terrainLayer[(game.world.placedObjects[j].homeY + k) * 180 + (game.world.placedObjects[j].homeX + dx)] > 4 && game.terrainLayer[(game.world.placedObjects[j].homeY + k) * 180 + (game.world.placedObjects[j].homeX + dx)] < 7 && game.world.isObjectFree((game.world.placedObjects[j].homeY + k) * 180 + (game.world.placedObjects[j].homeX + dx), 1) == true && game.world.isCreatureFree((game.world.placedObjects[j].homeY + k) * 180 + (game.world.placedObjects[j].homeX + dx), 1) == true && game.world.isItemFree((game.world.placedObjects[j].homeY + k) * 180 + (game.world.placedObjects[j].homeX + dx), 1) == true) {
                            game.objectLayer[(game.world.placedObjects[j].homeY + k) * 180 + (game.world.placedObjects[j].homeX + dx)] = 56;
                            game.world.placedObjects[j].homeX += dx;
                            game.world.placedObjects[j].homeY += k;
                            flag = true;
                        }

                        if (flag) {
                            break;
                        }
                    }

                }
            }
        }

    }

    // Load island objects once on day 4
    public final void loadIslandIfNeeded() {
        // Runs once per stretch of day 4. The flag clears on any other day, so a later day 4 loads
        // the layer again.
        if (game.day == 4L && !regionLoaded) {
            // The short respawn queue is emptied and its index reset before the layer is loaded;
            // the long queue is kept.
            for(int j = 0; j < game.shortRespawnQueue.length; j++) {
                game.shortRespawnQueue[j] = 0;
            }

            game.shortRespawnIndex = 0;
            game.world.loadObjectLayer("BIGislandObjects", game.objectLayer);
            game.spawner.respawn();
            game.world.refresh();
            regionLoaded = true;
        }

        if (game.day != 4L) {
            regionLoaded = false;
        }

    }

    // Reload island objects
    public final void saveIsland() {
        // Loads the same layer as loadIslandIfNeeded, but here refresh runs before respawn and the
        // respawn queue is left as it is.
        game.world.loadObjectLayer("BIGislandObjects", game.objectLayer);
        game.world.refresh();
        game.spawner.respawn();
    }

    // Clear the faced tile and switch between left and right facing
    public final void toggleSide() {
        // Clears the faced tile and turns the avatar to its current facing.
        if (game.facingLeft) {
            game.avatar.faceLeft();
            game.objectLayer[game.playerTile + 180] = 0;
        } else if (game.facingRight) {
            game.avatar.faceRight();
            game.objectLayer[game.playerTile + 180 + 2] = 0;
        } else if (game.facingUp) {
            game.avatar.faceUp();
            game.objectLayer[game.playerTile + 1] = 0;
        } else if (game.facingDown) {
            game.avatar.faceDown();
            game.objectLayer[game.playerTile + 360 + 1] = 0;
        }

        // Facing is read back from the value updateSideSelection stored in tileGraphics[94]: its
        // left value means left, anything else means right. The up and down flags are left as they
        // are.
        if (game.tileGraphics[94] == 393224) {
            game.facingLeft = true;
            game.facingRight = false;
        } else {
            game.facingLeft = false;
            game.facingRight = true;
        }

        // turning stays set until updateSideSelection clears it.
        game.turning = true;
    }

    // Store the left/right graphic and place object 95 on the player's tile
    public final void updateSideSelection() {
        game.turning = false;

        // Records the facing as one of two graphic values for toggleSide to read back.
        if (game.facingLeft) {
            game.tileGraphics[94] = 393224;
        } else {
            game.tileGraphics[94] = 393225;
        }

        // Each turn flag puts object 95 on the player's own tile (playerTile + 181) and records it
        // in placedTile. With no turn flag set, nothing is placed.
        if (game.turnLeft) {
            game.objectLayer[game.playerTile + 180 + 1] = 95;
            game.avatar.faceLeft();
            game.placedTile = game.playerTile + 180 + 1;
        } else if (game.turnRight) {
            game.objectLayer[game.playerTile + 180 + 1] = 95;
            game.avatar.faceRight();
            game.placedTile = game.playerTile + 180 + 1;
        } else if (game.turnUp) {
            game.objectLayer[game.playerTile + 180 + 1] = 95;
            game.avatar.faceUp();
            game.placedTile = game.playerTile + 180 + 1;
        } else if (game.turnDown) {
            game.objectLayer[game.playerTile + 180 + 1] = 95;
            game.avatar.faceDown();
            game.placedTile = game.playerTile + 180 + 1;
        }

    }
}
