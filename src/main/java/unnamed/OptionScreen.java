package unnamed;

/**
 * The island: loads its layers and the item tables, tells what lies in a cell (cell = row * 180
 * + column), and draws the visible part of the island every play frame.
 */
public final class OptionScreen {

    private GameCanvas game;
    /**
     * Terrain at low and at high tide; setHighTide copies one of them into terrainLayer.
     */
    private byte[] lowTide;
    private byte[] highTide;

    /**
     * Animation counters, zeroed by GameScreen before setViewSize in a new game. Nothing on
     * the shipped island animates with them.
     */
    public int fadeStep, fadeTick, fadeCount, slideX, slideY;
    public int pulseStep, pulseTick, blinkStep, blinkTick, flashStep, flashTick;
    public int dropStep, dropTick, bounceStep, bounceTick, shakeStep, shakeTick;
    public int flipStep, flipTick, glowStep, glowTick, wobbleStep, wobbleTick, jumpStep;

    /**
     * The moving things a tide sends home, filled by EndingScreen.start from the island's
     * creature list.
     */
    public Enemy[] objects;
    public int objectCount;
    public Enemy[] items;
    public int itemCount;
    public Enemy[] creatures;
    public int creatureCount;
    /**
     * The objects 56 of the objects layer; a tide moves them from dry ground into the water.
     */
    public Enemy[] placedObjects;
    public int placedCount;

    public OptionScreen(GameCanvas game) {
        this.game = game;
    }

    /**
     * Loading step 60: the layers of the island, and the sprites of the ground (terrainSprites by
     * terrain: sheet 8, rock sheet 7; TileAnimator sets the water) and of the figure parts
     * (figurePartSprites, sheet 1).
     */
    public final void loadIsland() {
        ResourceLoader loader = ResourceLoader.getInstance();
        lowTide = loader.readResource("data/island.terrain");
        highTide = loader.readResource("data/island.flood");
        System.arraycopy(lowTide, 0, game.terrainLayer, 0, 32400);
        System.arraycopy(loader.readResource("data/island.layer0"), 0, game.figureLayer, 0, 32400);
        System.arraycopy(loader.readResource("data/island.layer1"), 0, game.figureNumberLayer, 0, 32400);
        loadObjects("BIGislandObjects", game.objectLayer);
        refresh();
        for (int i = 0; i < game.terrainCodes.length; i++) {
            game.terrainCodes[i] = i;
        }
        for (int i = 0; i < game.terrainSprites.length; i++) {
            game.terrainSprites[i] = 8 << 16 | i;
        }
        // rock (7) apart from the land: sheet 7
        game.terrainSprites[7] = 7 << 16 | 7;
        for (int i = 0; i < game.figurePartSprites.length; i++) {
            game.figurePartSprites[i] = 1 << 16 | i;
        }
    }

    /**
     * Loading step 70: the item tables, 40 bytes an item (see src/main/data/items.txt): sprite
     * sheet and frame, list, object code, fire, take, use, minigame tool, food, water, health,
     * skill, warmth, linked item, take effect, then the recipe's materials and tools.
     */
    public final void loadItemTables() {
        byte[] data = ResourceLoader.getInstance().readResource("data/island.items");
        for (int i = 0; i < 120; i++) {
            int at = i * 40;
            game.spriteIds[i] = data[at] << 16 | (data[at + 1] & 255);
            game.itemCategory[i] = data[at + 2];
            game.objectIds[i] = data[at + 3];
            game.fireRequirement[i] = data[at + 4];
            game.takeRequirement[i] = data[at + 5];
            game.useRequirement[i] = data[at + 6];
            game.minigameTool[i] = data[at + 7];
            game.foodEffect[i] = data[at + 8];
            game.waterEffect[i] = data[at + 9];
            game.healthEffect[i] = data[at + 10];
            game.skillEffect[i] = data[at + 11];
            game.warmthEffect[i] = data[at + 12];
            game.linkedItem[i] = data[at + 13];
            game.takeEffect[i] = data[at + 14];
            System.arraycopy(data, at + 16, game.recipeMaterials[i], 0, 12);
            System.arraycopy(data, at + 28, game.recipeTools[i], 0, 12);
        }
        // a recipe amount n needs n units
        for (int i = 0; i < game.amountValues.length; i++) {
            game.amountValues[i] = (byte) i;
        }
    }

    /**
     * Loading step 80, and after a change of language: the item names (text page 1) and the
     * descriptions of the items 0-59 (page 2). HudMenuRenderer loads those of 60-119 (page 3).
     */
    public final void loadItemTexts() {
        game.textTable.chooseSlot(1);
        for (int i = 0; i < 120; i++) {
            game.itemLabels[i] = game.textTable.getPageText(65536 + i).toString();
        }
        game.textTable.unloadPage(1);
        game.textTable.chooseSlot(2);
        for (int i = 0; i < 60; i++) {
            game.itemDescriptions[i] = game.textTable.getPageText(131072 + i).toString();
        }
        game.textTable.unloadPage(2);
    }

    /**
     * Reads the object layer data/<name> (32400 bytes) into layer.
     */
    public final void loadObjects(String name, byte[] layer) {
        System.arraycopy(ResourceLoader.getInstance().readResource("data/" + name), 0, layer, 0, layer.length);
    }

    /**
     * After the objects layer was loaded again: a built raft (raftTile, see
     * SaveGameSerializer.saveGame) replaces the raft site 85, and lies at raftTile unless the
     * player is on it; the objects 56 in the layer are the placed objects.
     */
    public final void refresh() {
        if (game.raftTile != 0) {
            for (int i = 0; i < 32400; i++) {
                if (game.objectLayer[i] == 85) {
                    game.objectLayer[i] = 0;
                }
            }
            if (!game.onRaft) {
                game.objectLayer[(int) game.raftTile] = 95;
            }
        }
        placedCount = 0;
        for (int i = 0; i < 32400; i++) {
            if (game.objectLayer[i] == 56) {
                placedCount++;
            }
        }
        placedObjects = new Enemy[placedCount];
        placedCount = 0;
        for (int i = 0; i < 32400; i++) {
            if (game.objectLayer[i] == 56) {
                placedObjects[placedCount++] = new Enemy(game, (byte) 56, i % 180, i / 180, 0, 0, 0, null, null, null, null, null);
            }
        }
    }

    /**
     * Before the first game: the view size in cells.
     */
    public final void setViewSize() {
        game.viewCols = DisplaySize.width() / game.tileSize;
        game.viewRows = (DisplaySize.height() - game.viewScreenTop) / game.tileSize;
    }

    /**
     * A new game: the item tables and texts again, so what the last game changed in them (the
     * fireplace 17, the slipway 18, the raft 94) is undone.
     */
    public final void reloadItemData() {
        loadItemTables();
        loadItemTexts();
    }

    /**
     * The view moved a step: ask for a redraw.
     */
    public final void requestRedraw() {
        game.repaintNeeded = true;
    }

    /**
     * Copies the terrain of the tide into terrainLayer: at high tide the tidal strip is flood
     * water (5), at low tide shore (4).
     */
    public final void setHighTide(boolean high) {
        if (high) {
            System.arraycopy(highTide, 0, game.terrainLayer, 0, 32400);
        } else {
            System.arraycopy(lowTide, 0, game.terrainLayer, 0, 32400);
        }
    }

    public final int terrainAt(int col, int row) {
        return game.terrainLayer[row * 180 + col];
    }

    /**
     * The fixed object in the cell: a figure (its layer value 18), or an object code that is
     * neither an item nor a creature; 0 if none.
     */
    public final int objectAt(int col, int row) {
        int code = game.objectLayer[row * 180 + col];
        if (game.figureLayer[row * 180 + col] != 0) {
            return game.figureLayer[row * 180 + col];
        }
        if (itemAt(col, row) != 0 || creatureAt(col, row) != 0) {
            return 0;
        }
        return code;
    }

    /**
     * The object code in the cell if the object can be taken, else 0.
     */
    public final int itemAt(int col, int row) {
        int code = game.objectLayer[row * 180 + col];
        if (code > 0 && (game.takeRequirement[code - 1] != -1 || game.useRequirement[code - 1] != -1)) {
            return code;
        }
        return 0;
    }

    /**
     * The code in the cell if it is a creature's: the codes of the items 4, 41-54 and 61-63, the
     * animals the code hunts (KeyInputHandler.buildActionQueue); else 0.
     */
    public final int creatureAt(int col, int row) {
        int code = game.objectLayer[row * 180 + col];
        if (code == 5 || code >= 42 && code <= 55 || code >= 62 && code <= 64) {
            return code;
        }
        return 0;
    }

    /**
     * Terrain a walker can enter: anything but flood water, sea and rock (7, the reef around the
     * map). dir (0 left, 1 right, 2 up, 3 down) is the direction of the move; no check here
     * depends on it.
     */
    public final boolean isWalkable(int cell, int dir) {
        return game.terrainLayer[cell] < 5 || game.terrainLayer[cell] > 7;
    }

    /**
     * Terrain the raft can enter: flood water and sea.
     */
    public final boolean isSailable(int cell, int dir) {
        return game.terrainLayer[cell] == 5 || game.terrainLayer[cell] == 6;
    }

    public final boolean isObjectFree(int cell, int dir) {
        return objectAt(cell % 180, cell / 180) == 0;
    }

    public final boolean isCreatureFree(int cell, int dir) {
        return creatureAt(cell % 180, cell / 180) == 0;
    }

    public final boolean isItemFree(int cell, int dir) {
        return itemAt(cell % 180, cell / 180) == 0;
    }

    /**
     * The player's own cell offers crafting and resting when it is dry land: not shore (4, 14)
     * or water (5, 6).
     */
    public final boolean isDryLand(int cell) {
        int terrain = game.terrainLayer[cell];
        return terrain != 4 && terrain != 5 && terrain != 6 && terrain != 14;
    }

    /**
     * Every play frame, first: the ground of the visible cells (terrainSprites by terrain).
     */
    public final void drawGround() {
        for (int row = game.viewTop - 1; row <= game.viewTop + game.viewRows; row++) {
            for (int col = game.viewLeft - 1; col <= game.viewLeft + game.viewCols; col++) {
                if (col >= 0 && col < 180 && row >= 0 && row < 180) {
                    game.display.drawSprite(game.graphics, game.terrainSprites[game.terrainLayer[row * 180 + col]], screenX(col), screenY(row));
                }
            }
        }
    }

    /**
     * The objects on the visible cells (the sprite of item code - 1); creatures draw themselves.
     */
    public final void drawObjects() {
        for (int row = game.viewTop - 1; row <= game.viewTop + game.viewRows; row++) {
            for (int col = game.viewLeft - 1; col <= game.viewLeft + game.viewCols; col++) {
                if (col >= 0 && col < 180 && row >= 0 && row < 180 && game.objectLayer[row * 180 + col] > 0 && creatureAt(col, row) == 0) {
                    game.display.drawSprite(game.graphics, game.spriteIds[game.objectLayer[row * 180 + col] - 1], screenX(col), screenY(row));
                }
            }
        }
    }

    /**
     * The figures (layer 0 value 18, layer 1 the figure): tall, so those standing up to seven
     * rows below the view are drawn too.
     */
    public final void drawFigures() {
        for (int row = game.viewTop - 1; row <= game.viewTop + game.viewRows + 7; row++) {
            for (int col = game.viewLeft - 1; col <= game.viewLeft + game.viewCols + 1; col++) {
                if (col >= 0 && col < 180 && row >= 0 && row < 180 && game.figureLayer[row * 180 + col] == 18) {
                    drawFigure(game.figureNumberLayer[row * 180 + col], col - game.viewLeft + 2, row - game.viewTop + 2);
                }
            }
        }
    }

    /**
     * The player: on foot, or on the raft.
     */
    public final void drawPlayer() {
        if (!game.onRaft) {
            game.playerMovement.drawSprite();
        } else {
            game.playerMovement.drawOnRaft();
        }
    }

    /**
     * Screen position of a cell: the point the player, the creatures and the figures are drawn
     * at, including the offset of a step in progress.
     */
    private int screenX(int col) {
        return game.tileSize * (col - game.viewLeft) + game.viewOffsetX + game.tileSize / 2;
    }

    private int screenY(int row) {
        return game.viewScreenTop + game.tileSize * (row - game.viewTop) + game.viewOffsetY + game.tileSize / 2;
    }

    private void drawFigure(int figure, int tileX, int tileY) {
        switch (figure) {
        case 1: game.figureRenderer.drawFigure1(tileX, tileY); break;
        case 2: game.figureRenderer.drawFigure2(tileX, tileY); break;
        case 3: game.figureRenderer.drawFigure3(tileX, tileY); break;
        case 4: game.figureRenderer.drawFigure4(tileX, tileY); break;
        case 5: game.figureRenderer.drawFigure5(tileX, tileY); break;
        case 6: game.figureRenderer.drawFigure6(tileX, tileY); break;
        case 7: game.figureRenderer.drawFigure7(tileX, tileY); break;
        case 8: game.figureRenderer.drawFigure8(tileX, tileY); break;
        case 9: game.figureRenderer.drawFigure9(tileX, tileY); break;
        case 10: game.figureRenderer.drawFigure10(tileX, tileY); break;
        case 11: game.figureRenderer.drawFigure11(tileX, tileY); break;
        case 12: game.figureRenderer.drawFigure12(tileX, tileY); break;
        case 13: game.figureRenderer.drawFigure13(tileX, tileY); break;
        case 14: game.figureRenderer.drawFigure14(tileX, tileY); break;
        case 15: game.figureRenderer.drawFigure15(tileX, tileY); break;
        case 16: game.figureRenderer.drawFigure16(tileX, tileY); break;
        case 17: game.figureRenderer.drawFigure17(tileX, tileY); break;
        case 18: game.figureRenderer.drawFigure18(tileX, tileY); break;
        case 19: game.figureRenderer.drawFigure19(tileX, tileY); break;
        case 20: game.figureRenderer.drawFigure20(tileX, tileY); break;
        case 21: game.figureRenderer.drawFigure21(tileX, tileY); break;
        case 22: game.figureRenderer.drawFigure22(tileX, tileY); break;
        case 23: game.figureRenderer.drawFigure23(tileX, tileY); break;
        case 24: game.figureRenderer.drawFigure24(tileX, tileY); break;
        case 25: game.figureRenderer.drawFigure25(tileX, tileY); break;
        case 26: game.figureRenderer.drawFigure26(tileX, tileY); break;
        case 27: game.figureRenderer.drawFigure27(tileX, tileY); break;
        case 28: game.figureRenderer.drawFigure28(tileX, tileY); break;
        case 29: game.figureRenderer.drawFigure29(tileX, tileY); break;
        case 30: game.figureRenderer.drawFigure30(tileX, tileY); break;
        case 31: game.figureRenderer.drawFigure31(tileX, tileY); break;
        case 32: game.figureRenderer.drawFigure32(tileX, tileY); break;
        case 33: game.figureRenderer.drawFigure33(tileX, tileY); break;
        case 34: game.figureRenderer.drawFigure34(tileX, tileY); break;
        case 35: game.figureRenderer.drawFigure35(tileX, tileY); break;
        case 36: game.figureRenderer.drawFigure36(tileX, tileY); break;
        case 37: game.figureRenderer.drawFigure37(tileX, tileY); break;
        case 38: game.figureRenderer.drawFigure38(tileX, tileY); break;
        case 39: game.figureRenderer.drawFigure39(tileX, tileY); break;
        case 40: game.figureRenderer.drawFigure40(tileX, tileY); break;
        case 41: game.figureRenderer.drawFigure41(tileX, tileY); break;
        case 42: game.figureRenderer.drawFigure42(tileX, tileY); break;
        case 43: game.figureRenderer.drawFigure43(tileX, tileY); break;
        case 44: game.figureRenderer.drawFigure44(tileX, tileY); break;
        case 45: game.figureRenderer.drawFigure45(tileX, tileY); break;
        case 46: game.figureRenderer.drawFigure46(tileX, tileY); break;
        case 47: game.figureRenderer.drawFigure47(tileX, tileY); break;
        case 48: game.figureRenderer.drawFigure48(tileX, tileY); break;
        case 49: game.figureRenderer.drawFigure49(tileX, tileY); break;
        case 50: game.figureRenderer.drawFigure50(tileX, tileY); break;
        case 51: game.figureRenderer.drawFigure51(tileX, tileY); break;
        case 52: game.figureRenderer.drawFigure52(tileX, tileY); break;
        case 53: game.figureRenderer.drawFigure53(tileX, tileY); break;
        case 54: game.figureRenderer.drawFigure54(tileX, tileY); break;
        }
    }
}
