/*
 * Renders the game's lists, dialogs, status pages, map and paged text onto game.graphics, using
 * fields spread across GameCanvas, menuRenderer, textTable and display. Most methods follow one
 * pattern: a flag on game (repaintNeeded, fullRedraw or layoutDirty) gates a full redraw and is
 * cleared straight away, while arrows, cursors and blinking markers outside that gate are drawn on
 * every call. The recipe list first fills recipeRows, the material and tool counts and the have
 * flags, and only then asks setItemColor for each line's colour, so those fields must be filled
 * before any line is coloured. The paged text panel needs layoutWrappedText to fill textPageStarts
 * before drawSelectionScreen and drawScrollArrows read it. Of the timers read here, only
 * textArrowTime is advanced and mapBlinkTime reset; the others are only compared.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws every screen from the shared state in GameCanvas. Apart from the game reference it holds
 * no state, so every flag it reads or clears lives on game.
 */
public final class ScreenPainter {

    /**
     * Every method reads and writes through this reference, so it must not be null. The
     * constructor sets it and nothing in this class assigns it again.
     */
    private GameCanvas game;

    /**
     * The reference is stored as given, so this painter and its caller work on the very same
     * GameCanvas fields and flags.
     */
    public ScreenPainter(GameCanvas game) {
        this.game = game;
    }

    /**
     * Draws the detail list for recipeItem. On repaintNeeded it rebuilds recipeRows from
     * recipeMaterials and recipeTools and redraws the background, header and rows. The scroll arrows
     * after that block are drawn on every call.
     */
    public final void drawListScreen(StringBuffer title) {
        // The down arrow goes just under the last stripe: the list top (52 with pointer events, 40
        // without) plus one rowHeight per visible row. With rowHeight 16 and visibleRows 6 in the
        // pointer layout that is 52 + 96 = 148. It is worked out before the repaint block because
        // the arrow block at the end runs on every call, not only on repaints.
        int arrowSpriteY;
        if (this.game.hasPointerEvents()) {
            arrowSpriteY = 52 + this.game.rowHeight * this.game.visibleRows;
        } else {
            arrowSpriteY = 40 + this.game.rowHeight * this.game.visibleRows;
        }
        if (this.game.repaintNeeded) {
            // recipeRowCount restarts at 0 so recipeRows is rebuilt from the start. Up to 15 lines are
            // written: header, 6 materials, blank, tool header and 6 tools, which is indices
            // 0..14.
            this.game.recipeRowCount = 0;
            // The flag is cleared before drawing, so the rebuild runs once per request. Later
            // calls go straight to the arrow block until other code sets repaintNeeded again.
            this.game.repaintNeeded = false;
            // The whole screen is filled with 0x3366 first, so stripes, header and text left by
            // the previous screen are painted over before anything new is drawn.
            this.game.graphics.setColor(0x3366);
            this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            for (int i = 0; i < this.game.visibleRows; ++i) {
                if (i % 2 == 0) {
                    if (this.game.listOffset % 2 != 0) {
                        this.game.graphics.setColor(0x1b35);
                    } else {
                        this.game.graphics.setColor(0x274d);
                    }
                } else if (this.game.listOffset % 2 == 0) {
                    this.game.graphics.setColor(0x1b35);
                } else {
                    this.game.graphics.setColor(0x274d);
                }
                if (this.game.hasPointerEvents()) {
                    // Stripe i starts at the list top plus i rowHeights and spans the full width.
                    // With rowHeight 16, stripe 2 in the pointer layout covers y 84 to 99.
                    this.game.graphics.fillRect(0, 52 + i * this.game.rowHeight, DisplaySize.width(), this.game.rowHeight);
                } else {
                    // The key layout uses the same stripes with the list top at 40 instead of 52,
                    // 12 px higher, which matches the arrowSpriteY choice above.
                    this.game.graphics.fillRect(0, 40 + i * this.game.rowHeight, DisplaySize.width(), this.game.rowHeight);
                }
            }
            if (this.game.hasPointerEvents()) {
                // The header bar is a left cap at x 0, headerSegments middle pieces every 2 px
                // from x 2, and a right cap at width - 2, all at y 16. For example, headerSegments
                // 118 puts the last middle piece at x 236.
                this.game.display.drawSprite(this.game.graphics, 655375, 0, 16);
                for (int i = 1; i < this.game.headerSegments + 1; ++i) {
                    this.game.display.drawSprite(this.game.graphics, 655376, i * 2, 16);
                }
                this.game.display.drawSprite(this.game.graphics, 655377, DisplaySize.width() - 2, 16);
                // The title is centred horizontally, with its top (24 - fontHeight) / 2 below the
                // bar top, so fontHeight 14 puts it at 16 + 5 = 21.
                this.game.textTable.drawWrapped(this.game.graphics, title, DisplaySize.width() >> 1,
                        16 + (24 - this.game.fontHeight) / 2, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                // Same bar with the key-layout sprites. Here the title offset uses 16 instead of
                // 24, so fontHeight 14 gives 16 + 1 = 17.
                this.game.display.drawSprite(this.game.graphics, 655360, 0, 16);
                for (int i = 1; i < this.game.headerSegments + 1; ++i) {
                    this.game.display.drawSprite(this.game.graphics, 655361, i * 2, 16);
                }
                this.game.display.drawSprite(this.game.graphics, 655362, DisplaySize.width() - 2, 16);
                this.game.textTable.drawWrapped(this.game.graphics, title, DisplaySize.width() >> 1,
                        16 + (16 - this.game.fontHeight) / 2, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            }
            // This scans all 120 item names for the name being shown. == compares String
            // references, so a name matches only when it is the very object held in itemLabels. The
            // last match wins, and with no match recipeItem keeps its previous value. Priority is
            // cookingNames, then the fixed indices 19 and 94, then craftingNames.
            for (int i = 0; i < 120; ++i) {
                if (this.game.atFireplace) {
                    // craftCursor indexes cookingNames here and craftingNames in the last branch,
                    // so it must be a valid index into whichever array the current location uses.
                    if (this.game.cookingNames[this.game.craftCursor] == this.game.itemLabels[i]) {
                        this.game.recipeItem = i;
                    }
                } else if (this.game.atSlipway) {
                    // At the slipway and the raft site the loop still makes all 120 passes, but
                    // only one index can match, so recipeItem ends as 19 or 94 whatever
                    // craftCursor holds.
                    if (i == 19) {
                        this.game.recipeItem = i;
                    }
                } else if (this.game.atRaftSite) {
                    if (i == 94) {
                        this.game.recipeItem = i;
                    }
                } else if (this.game.craftingNames[this.game.craftCursor] == this.game.itemLabels[i]) {
                    this.game.recipeItem = i;
                }
            }
            // The counts and the material and tool totals are zeroed so values from the previously
            // shown item do not carry over. hasMaterial1..6 and hasTool1..6 are reset only inside the
            // blocks for filled slots, and need1..12 are not reset.
            this.game.menuRenderer.count1 = 0;
            this.game.menuRenderer.count2 = 0;
            this.game.menuRenderer.count3 = 0;
            this.game.menuRenderer.count4 = 0;
            this.game.menuRenderer.count5 = 0;
            this.game.menuRenderer.count6 = 0;
            this.game.toolCount = 0;
            this.game.materialCount = 0;
            // Each recipeMaterials row holds six (id, amount) pairs in columns 0/1 through 10/11,
            // and id 0 marks an empty slot. The slots are tested independently, so materialCount
            // ends as the highest filled slot, not the number of filled slots. Slots 1 and 3
            // filled give 3.
            if (this.game.recipeMaterials[this.game.recipeItem][0] != 0) {
                // The flag starts false and only the inventory scan can set it to true. An item
                // that is missing from the inventory therefore leaves hasMaterial1 false and
                // count1 at the 0 written above.
                this.game.hasMaterial1 = false;
                // materialCount and missCount get the same value in every filled material slot, so
                // both end as the number of the highest filled slot once all six blocks have run.
                this.game.materialCount = 1;
                this.game.missCount = 1;
                // Only the first inventoryEntryCount entries of inventoryItems are searched. If
                // the id appears more than once, count1 ends with the count of the last matching
                // entry, while hasMaterial1 stays true once any matching entry has enough.
                for (int i = 0; i < this.game.inventoryEntryCount; ++i) {
                    if (this.game.inventoryItems[i] == this.game.recipeMaterials[this.game.recipeItem][0]) {
                        // need1 becomes the position j, counted from 1, at which amountValues
                        // holds the amount in column 1; the last such position wins. If no
                        // position matches, need1 is not written and keeps its value from an
                        // earlier call.
                        for (int j = 1; j < this.game.amountValues.length; ++j) {
                            if (this.game.recipeMaterials[this.game.recipeItem][1] == this.game.amountValues[j]) {
                                this.game.menuRenderer.need1 = j;
                            }
                        }

                        // The stored count is compared with need1, the position found above. For
                        // example, if amountValues[3] holds the recipe amount, need1 is 3 and a
                        // count of 3 or more sets hasMaterial1.
                        if (this.game.inventoryCounts[i] >= this.game.menuRenderer.need1) {
                            this.game.hasMaterial1 = true;
                        }
                        // count1 is the figure shown in brackets on the row, so it is the raw
                        // inventory count, even when it falls short of the amount needed.
                        this.game.menuRenderer.count1 = this.game.inventoryCounts[i];
                    }
                }
                // Text 108 is written only in slot 1's block, so it becomes row 0 only when slot 1
                // is filled. The later slots add their rows without a header of their own.
                this.game.recipeRows[this.game.recipeRowCount] = this.game.textTable.getPageText(108).toString();
                this.game.recipeRowCount++;
                // The row reads name, two dots, the required amount, then the held count in
                // brackets: a label L with amount 3 and 5 held gives L..3 (5). The material id is
                // used directly as an index into itemLabels, so it must lie within that array.
                this.game.recipeRows[this.game.recipeRowCount] = (new StringBuffer()).append(this.game.itemLabels[this.game.recipeMaterials[this.game.recipeItem][0]]).append("..")
                        .append(this.game.recipeMaterials[this.game.recipeItem][1]).append(" (")
                        .append(this.game.menuRenderer.count1).append(")").toString();
                // recipeRowCount always points at the next free row, so each slot block appends
                // after whatever the earlier blocks wrote.
                this.game.recipeRowCount++;
            }
            // Slot 2 uses columns 2 and 3. It is tested whether or not slot 1 was filled, so a
            // recipe with only slot 2 filled lists that row with no header before it and still
            // sets materialCount to 2.
            if (this.game.recipeMaterials[this.game.recipeItem][2] != 0) {
                this.game.hasMaterial2 = false;
                this.game.materialCount = 2;
                this.game.missCount = 2;
                for (int i = 0; i < this.game.inventoryEntryCount; ++i) {
                    if (this.game.inventoryItems[i] == this.game.recipeMaterials[this.game.recipeItem][2]) {
                        for (int j = 1; j < this.game.amountValues.length; ++j) {
                            if (this.game.recipeMaterials[this.game.recipeItem][3] == this.game.amountValues[j]) {
                                // need2 is found the same way as need1, matching the amount in
                                // column 3 against amountValues from position 1 up.
                                this.game.menuRenderer.need2 = j;
                            }
                        }

                        if (this.game.inventoryCounts[i] >= this.game.menuRenderer.need2) {
                            this.game.hasMaterial2 = true;
                        }
                        // count2 ends with the count of the last matching inventory entry, or the
                        // 0 written above when none match.
                        this.game.menuRenderer.count2 = this.game.inventoryCounts[i];
                    }
                }
                this.game.recipeRows[this.game.recipeRowCount] = (new StringBuffer()).append(this.game.itemLabels[this.game.recipeMaterials[this.game.recipeItem][2]]).append("..")
                        .append(this.game.recipeMaterials[this.game.recipeItem][3]).append(" (")
                        .append(this.game.menuRenderer.count2).append(")").toString();
                this.game.recipeRowCount++;
            }
            // Slot 3 uses columns 4 and 5 and writes hasMaterial3, need3 and count3. The steps
            // match slot 2: reset the flag, scan the inventory, then append one row.
            if (this.game.recipeMaterials[this.game.recipeItem][4] != 0) {
                this.game.hasMaterial3 = false;
                this.game.materialCount = 3;
                this.game.missCount = 3;
                for (int i = 0; i < this.game.inventoryEntryCount; ++i) {
                    if (this.game.inventoryItems[i] == this.game.recipeMaterials[this.game.recipeItem][4]) {
                        for (int j = 1; j < this.game.amountValues.length; ++j) {
                            if (this.game.recipeMaterials[this.game.recipeItem][5] == this.game.amountValues[j]) {
                                this.game.menuRenderer.need3 = j;
                            }
                        }

                        if (this.game.inventoryCounts[i] >= this.game.menuRenderer.need3) {
                            this.game.hasMaterial3 = true;
                        }
                        this.game.menuRenderer.count3 = this.game.inventoryCounts[i];
                    }
                }
                this.game.recipeRows[this.game.recipeRowCount] = (new StringBuffer()).append(this.game.itemLabels[this.game.recipeMaterials[this.game.recipeItem][4]]).append("..")
                        .append(this.game.recipeMaterials[this.game.recipeItem][5]).append(" (")
                        .append(this.game.menuRenderer.count3).append(")").toString();
                this.game.recipeRowCount++;
            }
            // Slot 4 uses columns 6 and 7 and fills hasMaterial4, need4 and count4 the same way.
            if (this.game.recipeMaterials[this.game.recipeItem][6] != 0) {
                this.game.hasMaterial4 = false;
                this.game.materialCount = 4;
                this.game.missCount = 4;
                for (int i = 0; i < this.game.inventoryEntryCount; ++i) {
                    if (this.game.inventoryItems[i] == this.game.recipeMaterials[this.game.recipeItem][6]) {
                        for (int j = 1; j < this.game.amountValues.length; ++j) {
                            if (this.game.recipeMaterials[this.game.recipeItem][7] == this.game.amountValues[j]) {
                                this.game.menuRenderer.need4 = j;
                            }
                        }

                        if (this.game.inventoryCounts[i] >= this.game.menuRenderer.need4) {
                            this.game.hasMaterial4 = true;
                        }
                        this.game.menuRenderer.count4 = this.game.inventoryCounts[i];
                    }
                }
                this.game.recipeRows[this.game.recipeRowCount] = (new StringBuffer()).append(this.game.itemLabels[this.game.recipeMaterials[this.game.recipeItem][6]]).append("..")
                        .append(this.game.recipeMaterials[this.game.recipeItem][7]).append(" (")
                        .append(this.game.menuRenderer.count4).append(")").toString();
                this.game.recipeRowCount++;
            }
            // Slot 5 uses columns 8 and 9 and fills hasMaterial5, need5 and count5.
            if (this.game.recipeMaterials[this.game.recipeItem][8] != 0) {
                this.game.hasMaterial5 = false;
                this.game.materialCount = 5;
                this.game.missCount = 5;
                for (int i = 0; i < this.game.inventoryEntryCount; ++i) {
                    if (this.game.inventoryItems[i] == this.game.recipeMaterials[this.game.recipeItem][8]) {
                        for (int j = 1; j < this.game.amountValues.length; ++j) {
                            if (this.game.recipeMaterials[this.game.recipeItem][9] == this.game.amountValues[j]) {
                                this.game.menuRenderer.need5 = j;
                            }
                        }

                        if (this.game.inventoryCounts[i] >= this.game.menuRenderer.need5) {
                            this.game.hasMaterial5 = true;
                        }
                        this.game.menuRenderer.count5 = this.game.inventoryCounts[i];
                    }
                }
                this.game.recipeRows[this.game.recipeRowCount] = (new StringBuffer()).append(this.game.itemLabels[this.game.recipeMaterials[this.game.recipeItem][8]]).append("..")
                        .append(this.game.recipeMaterials[this.game.recipeItem][9]).append(" (")
                        .append(this.game.menuRenderer.count5).append(")").toString();
                this.game.recipeRowCount++;
            }
            // Slot 6 uses the last pair, columns 10 and 11. After this block recipeRowCount is at
            // most 7: the header plus six material rows.
            if (this.game.recipeMaterials[this.game.recipeItem][10] != 0) {
                this.game.hasMaterial6 = false;
                this.game.materialCount = 6;
                this.game.missCount = 6;
                for (int i = 0; i < this.game.inventoryEntryCount; ++i) {
                    if (this.game.inventoryItems[i] == this.game.recipeMaterials[this.game.recipeItem][10]) {
                        for (int j = 1; j < this.game.amountValues.length; ++j) {
                            if (this.game.recipeMaterials[this.game.recipeItem][11] == this.game.amountValues[j]) {
                                this.game.menuRenderer.need6 = j;
                            }
                        }

                        if (this.game.inventoryCounts[i] >= this.game.menuRenderer.need6) {
                            this.game.hasMaterial6 = true;
                        }
                        this.game.menuRenderer.count6 = this.game.inventoryCounts[i];
                    }
                }
                this.game.recipeRows[this.game.recipeRowCount] = (new StringBuffer()).append(this.game.itemLabels[this.game.recipeMaterials[this.game.recipeItem][10]]).append("..")
                        .append(this.game.recipeMaterials[this.game.recipeItem][11]).append(" (")
                        .append(this.game.menuRenderer.count6).append(")").toString();
                this.game.recipeRowCount++;
            }
            // Tool slot 1 is skipped for id 0 and also for id -1, which the other five tool slots
            // do not test for. When it is filled it opens the tool section with a blank row, the
            // text 109 header and the tool's name.
            if (this.game.recipeTools[this.game.recipeItem][0] != 0 && this.game.recipeTools[this.game.recipeItem][0] != -1) {
                this.game.hasTool1 = false;
                // toolCount, like materialCount, ends as the number of the highest filled slot. No
                // missCount is set for tools.
                this.game.toolCount = 1;
                // Tools are matched against toolItems and toolCounts, which are
                // kept apart from the material inventory.
                for (int i = 0; i < this.game.toolEntryCount; ++i) {
                    if (this.game.toolItems[i] == this.game.recipeTools[this.game.recipeItem][0]) {
                        for (int j = 1; j < this.game.amountValues.length; ++j) {
                            // need7 to need12 are the tool versions of need1 to need6, found the
                            // same way from the odd columns of recipeTools.
                            if (this.game.recipeTools[this.game.recipeItem][1] == this.game.amountValues[j]) {
                                this.game.menuRenderer.need7 = j;
                            }
                        }

                        // Tool rows show no counts, so toolCounts is only used for the hasTool
                        // flag that colours the row; none of count1 to count6 is written here.
                        if (this.game.toolCounts[i] >= this.game.menuRenderer.need7) {
                            this.game.hasTool1 = true;
                        }
                    }
                }
                // These two rows are the spacers that setItemColor paints 0x99FF, at lineIndex
                // materialCount + 1 and materialCount + 2 when slot 1 supplied the material
                // header.
                this.game.recipeRows[this.game.recipeRowCount] = "";
                this.game.recipeRowCount++;
                this.game.recipeRows[this.game.recipeRowCount] = this.game.textTable.getPageText(109).toString();
                this.game.recipeRowCount++;
                // A tool row holds only the item label, with no amount or count, unlike a material
                // row.
                this.game.recipeRows[this.game.recipeRowCount] = this.game.itemLabels[this.game.recipeTools[this.game.recipeItem][0]];
                this.game.recipeRowCount++;
            }
            // Tool slot 2 (columns 2 and 3) appends just its name. If tool slot 1 was empty, no
            // blank row or tool header comes before it.
            if (this.game.recipeTools[this.game.recipeItem][2] != 0) {
                this.game.hasTool2 = false;
                this.game.toolCount = 2;
                for (int i = 0; i < this.game.toolEntryCount; ++i) {
                    if (this.game.toolItems[i] == this.game.recipeTools[this.game.recipeItem][2]) {
                        for (int j = 1; j < this.game.amountValues.length; ++j) {
                            if (this.game.recipeTools[this.game.recipeItem][3] == this.game.amountValues[j]) {
                                this.game.menuRenderer.need8 = j;
                            }
                        }

                        if (this.game.toolCounts[i] >= this.game.menuRenderer.need8) {
                            this.game.hasTool2 = true;
                        }
                    }
                }
                this.game.recipeRows[this.game.recipeRowCount] = this.game.itemLabels[this.game.recipeTools[this.game.recipeItem][2]];
                this.game.recipeRowCount++;
            }
            // Tool slot 3 uses columns 4 and 5 and sets hasTool3 and need9.
            if (this.game.recipeTools[this.game.recipeItem][4] != 0) {
                this.game.hasTool3 = false;
                this.game.toolCount = 3;
                for (int i = 0; i < this.game.toolEntryCount; ++i) {
                    if (this.game.toolItems[i] == this.game.recipeTools[this.game.recipeItem][4]) {
                        for (int j = 1; j < this.game.amountValues.length; ++j) {
                            if (this.game.recipeTools[this.game.recipeItem][5] == this.game.amountValues[j]) {
                                this.game.menuRenderer.need9 = j;
                            }
                        }

                        if (this.game.toolCounts[i] >= this.game.menuRenderer.need9) {
                            this.game.hasTool3 = true;
                        }
                    }
                }
                this.game.recipeRows[this.game.recipeRowCount] = this.game.itemLabels[this.game.recipeTools[this.game.recipeItem][4]];
                this.game.recipeRowCount++;
            }
            // Tool slot 4 uses columns 6 and 7 and sets hasTool4 and need10.
            if (this.game.recipeTools[this.game.recipeItem][6] != 0) {
                this.game.hasTool4 = false;
                this.game.toolCount = 4;
                for (int i = 0; i < this.game.toolEntryCount; ++i) {
                    if (this.game.toolItems[i] == this.game.recipeTools[this.game.recipeItem][6]) {
                        for (int j = 1; j < this.game.amountValues.length; ++j) {
                            if (this.game.recipeTools[this.game.recipeItem][7] == this.game.amountValues[j]) {
                                this.game.menuRenderer.need10 = j;
                            }
                        }

                        if (this.game.toolCounts[i] >= this.game.menuRenderer.need10) {
                            this.game.hasTool4 = true;
                        }
                    }
                }
                this.game.recipeRows[this.game.recipeRowCount] = this.game.itemLabels[this.game.recipeTools[this.game.recipeItem][6]];
                this.game.recipeRowCount++;
            }
            // Tool slot 5 uses columns 8 and 9 and sets hasTool5 and need11.
            if (this.game.recipeTools[this.game.recipeItem][8] != 0) {
                this.game.hasTool5 = false;
                this.game.toolCount = 5;
                for (int i = 0; i < this.game.toolEntryCount; ++i) {
                    if (this.game.toolItems[i] == this.game.recipeTools[this.game.recipeItem][8]) {
                        for (int j = 1; j < this.game.amountValues.length; ++j) {
                            if (this.game.recipeTools[this.game.recipeItem][9] == this.game.amountValues[j]) {
                                this.game.menuRenderer.need11 = j;
                            }
                        }

                        if (this.game.toolCounts[i] >= this.game.menuRenderer.need11) {
                            this.game.hasTool5 = true;
                        }
                    }
                }
                this.game.recipeRows[this.game.recipeRowCount] = this.game.itemLabels[this.game.recipeTools[this.game.recipeItem][8]];
                this.game.recipeRowCount++;
            }
            // The last tool slot uses columns 10 and 11. Once it is done, recipeRowCount holds the
            // total row count that the clamp and the down arrow below compare against.
            if (this.game.recipeTools[this.game.recipeItem][10] != 0) {
                this.game.hasTool6 = false;
                this.game.toolCount = 6;
                for (int i = 0; i < this.game.toolEntryCount; ++i) {
                    if (this.game.toolItems[i] == this.game.recipeTools[this.game.recipeItem][10]) {
                        for (int j = 1; j < this.game.amountValues.length; ++j) {
                            if (this.game.recipeTools[this.game.recipeItem][11] == this.game.amountValues[j]) {
                                this.game.menuRenderer.need12 = j;
                            }
                        }

                        if (this.game.toolCounts[i] >= this.game.menuRenderer.need12) {
                            this.game.hasTool6 = true;
                        }
                    }
                }
                this.game.recipeRows[this.game.recipeRowCount] = this.game.itemLabels[this.game.recipeTools[this.game.recipeItem][10]];
                this.game.recipeRowCount++;
            }
            // shownRows is min(recipeRowCount, visibleRows). Drawing reads recipeRows[i + listOffset],
            // so listOffset has to stay within 0..recipeRowCount - shownRows.
            this.game.shownRows = this.game.recipeRowCount;
            if (this.game.shownRows > this.game.visibleRows) {
                this.game.shownRows = this.game.visibleRows;
            }
            // Visible row i shows recipeRows[i + listOffset], and setItemColor receives that same
            // absolute index, so colours follow the line rather than the screen slot.
            for (int i = 0; i < this.game.shownRows; ++i) {
                this.setItemColor(i + this.game.listOffset);
                // drawWrapped takes a StringBuffer, so each stored String is wrapped in a new one
                // for every row drawn.
                StringBuffer line = new StringBuffer().append(this.game.recipeRows[i + this.game.listOffset]);
                if (this.game.hasPointerEvents()) {
                    // The baseline sits at the stripe top plus half a row plus 4: with rowHeight
                    // 16, row 0 in the pointer layout gets 52 + 8 + 4 = 64.
                    this.game.textTable.drawWrapped(this.game.graphics, line, DisplaySize.width() >> 1,
                            52 + this.game.rowHeight * i + this.game.rowHeight / 2 + 4, this.game.menuRenderer.itemColor, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight,
                            DisplaySize.width(), DisplaySize.height(), 0);
                } else {
                    // The key layout uses the same formula from top 40, so row 0 with rowHeight 16
                    // gets 40 + 8 + 4 = 52.
                    this.game.textTable.drawWrapped(this.game.graphics, line, DisplaySize.width() >> 1,
                            40 + this.game.rowHeight * i + this.game.rowHeight / 2 + 4, this.game.menuRenderer.itemColor, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight,
                            DisplaySize.width(), DisplaySize.height(), 0);
                }
            }
        }
        // craftedShown turns off both arrows and the timer check. The arrows are drawn outside the
        // repaint block, so a pressed sprite can change without rebuilding the list.
        if (!this.game.craftedShown) {
            if (this.game.hasPointerEvents()) {
                if (this.game.upArrowActive) {
                    // The up arrow checks upArrowActive first, then whether there are lines above
                    // (listOffset > 0), and otherwise uses the third sprite. Pointer-layout
                    // sprites sit 12 px left of centre at y 40; key-layout sprites sit 8 px left
                    // at y 32.
                    this.game.display.drawSprite(this.game.graphics, 655419, (DisplaySize.width() >> 1) - 12, 40);
                } else if (this.game.listOffset > 0) {
                    this.game.display.drawSprite(this.game.graphics, 655417, (DisplaySize.width() >> 1) - 12, 40);
                } else {
                    this.game.display.drawSprite(this.game.graphics, 655421, (DisplaySize.width() >> 1) - 12, 40);
                }
                // The down arrow mirrors the up arrow: a press wins first, then whether lines
                // remain below. With 11 rows and visibleRows 6, offsets 0 to 4 get the second
                // sprite and offset 5 the third.
                if (this.game.downArrowActive) {
                    this.game.display.drawSprite(this.game.graphics, 655420, (DisplaySize.width() >> 1) - 12, arrowSpriteY);
                } else if (this.game.listOffset < this.game.recipeRowCount - this.game.visibleRows) {
                    this.game.display.drawSprite(this.game.graphics, 655418, (DisplaySize.width() >> 1) - 12, arrowSpriteY);
                } else {
                    this.game.display.drawSprite(this.game.graphics, 655422, (DisplaySize.width() >> 1) - 12, arrowSpriteY);
                }
            } else {
                // The key layout makes the same three-way choices with its own sprites, at y 32
                // for up and arrowSpriteY for down.
                if (this.game.upArrowActive) {
                    this.game.display.drawSprite(this.game.graphics, 655407, (DisplaySize.width() >> 1) - 8, 32);
                } else if (this.game.listOffset > 0) {
                    this.game.display.drawSprite(this.game.graphics, 655405, (DisplaySize.width() >> 1) - 8, 32);
                } else {
                    this.game.display.drawSprite(this.game.graphics, 655409, (DisplaySize.width() >> 1) - 8, 32);
                }
                if (this.game.downArrowActive) {
                    this.game.display.drawSprite(this.game.graphics, 655408, (DisplaySize.width() >> 1) - 8, arrowSpriteY);
                } else if (this.game.listOffset < this.game.recipeRowCount - this.game.visibleRows) {
                    this.game.display.drawSprite(this.game.graphics, 655406, (DisplaySize.width() >> 1) - 8, arrowSpriteY);
                } else {
                    this.game.display.drawSprite(this.game.graphics, 655410, (DisplaySize.width() >> 1) - 8, arrowSpriteY);
                }
            }
            // The pressed flags clear once listArrowTime exceeds 500. The timer itself is not reset
            // here.
            if (this.game.listArrowTime > 500L) {
                if (this.game.upArrowActive) {
                    this.game.upArrowActive = false;
                }
                if (this.game.downArrowActive) {
                    this.game.downArrowActive = false;
                }
            }
        }

    }

    // Rows: header, one per material, two spacer rows, one per tool.
    private void setItemColor(int lineIndex) {
        // Exactly one branch runs, chosen by the pair (materialCount, toolCount), and each colours
        // lineIndex 0 up to materialCount + toolCount + 2. Any index outside that range, or a
        // materialCount of 0, which matches no branch, leaves itemColor as the previous call set
        // it.
        if (this.game.materialCount == 1 && this.game.toolCount == 1) {
            // lineIndex 0 is the material header and always gets the header colour 0x99FF.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            // A material line is 0xFFFFFF when its hasMaterial flag is set and grey 0x949494 when
            // the inventory scan found too few or none.
            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            // With one material the spacers are lineIndex 2 and 3, the blank row and the tool
            // header, both in the header colour.
            if (lineIndex == 2 || lineIndex == 3) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            // The tool line follows hasTool1 in the same way. One material and one tool end at
            // lineIndex 4, five lines in all.
            if (lineIndex == 4) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 2 && this.game.toolCount == 1) {
            // Two materials and one tool: materials at lineIndex 1 and 2, spacers at 3 and 4, the
            // tool at 5, six lines in all.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            // The spacers move down one place for each extra material, to materialCount + 1 and
            // materialCount + 2, here 3 and 4.
            if (lineIndex == 3 || lineIndex == 4) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 5) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 3 && this.game.toolCount == 1) {
            // Three materials and one tool: materials at 1 to 3, spacers at 4 and 5, and the tool
            // at 3 + 3 = 6.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4 || lineIndex == 5) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            // The tool line is always materialCount + 3, so for three materials it is lineIndex 6.
            if (lineIndex == 6) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 4 && this.game.toolCount == 1) {
            // Four materials and one tool: materials 1 to 4, spacers 5 and 6, tool at 7, eight
            // lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5 || lineIndex == 6) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 7) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 5 && this.game.toolCount == 1) {
            // Five materials and one tool: materials 1 to 5, spacers 6 and 7, tool at 8, nine
            // lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6 || lineIndex == 7) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 8) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 6 && this.game.toolCount == 1) {
            // Six materials and one tool: materials 1 to 6, spacers 7 and 8, tool at 9. These ten
            // lines need scrolling whenever visibleRows is below 10.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasMaterial6) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7 || lineIndex == 8) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 9) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 1 && this.game.toolCount == 2) {
            // From here toolCount is 2, so each branch adds a second tool line right after the
            // first, coloured by hasTool2. One material gives spacers at 2 and 3 and tools at 4
            // and 5.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2 || lineIndex == 3) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 4) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            // The second tool line is materialCount + 4, here 5.
            if (lineIndex == 5) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 2 && this.game.toolCount == 2) {
            // Two materials and two tools: materials 1 and 2, spacers 3 and 4, tools 5 and 6,
            // seven lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3 || lineIndex == 4) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 5) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 3 && this.game.toolCount == 2) {
            // Three materials and two tools: materials 1 to 3, spacers 4 and 5, tools 6 and 7.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4 || lineIndex == 5) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 6) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 4 && this.game.toolCount == 2) {
            // Four materials and two tools: materials 1 to 4, spacers 5 and 6, tools 7 and 8, nine
            // lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5 || lineIndex == 6) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 7) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 5 && this.game.toolCount == 2) {
            // Five materials and two tools: materials 1 to 5, spacers 6 and 7, tools 8 and 9.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6 || lineIndex == 7) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 8) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 6 && this.game.toolCount == 2) {
            // Six materials and two tools: materials 1 to 6, spacers 7 and 8, tools 9 and 10,
            // eleven lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasMaterial6) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7 || lineIndex == 8) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 9) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 1 && this.game.toolCount == 3) {
            // toolCount 3 adds a third tool line coloured by hasTool3. One material gives tools at
            // 4, 5 and 6.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2 || lineIndex == 3) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 4) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 2 && this.game.toolCount == 3) {
            // Two materials and three tools: spacers 3 and 4, tools 5 to 7, eight lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3 || lineIndex == 4) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 5) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 3 && this.game.toolCount == 3) {
            // Three materials and three tools: spacers 4 and 5, tools 6 to 8.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4 || lineIndex == 5) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 6) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 4 && this.game.toolCount == 3) {
            // Four materials and three tools: spacers 5 and 6, tools 7 to 9, ten lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5 || lineIndex == 6) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 7) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 5 && this.game.toolCount == 3) {
            // Five materials and three tools: spacers 6 and 7, tools 8 to 10.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6 || lineIndex == 7) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 8) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 6 && this.game.toolCount == 3) {
            // Six materials and three tools: spacers 7 and 8, tools 9 to 11, twelve lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasMaterial6) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7 || lineIndex == 8) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 9) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 11) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 1 && this.game.toolCount == 4) {
            // toolCount 4 adds hasTool4 as the fourth tool line. One material gives tools at 4 to
            // 7.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2 || lineIndex == 3) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 4) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 2 && this.game.toolCount == 4) {
            // Two materials and four tools: spacers 3 and 4, tools 5 to 8, nine lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3 || lineIndex == 4) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 5) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 3 && this.game.toolCount == 4) {
            // Three materials and four tools: spacers 4 and 5, tools 6 to 9.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4 || lineIndex == 5) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 6) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 4 && this.game.toolCount == 4) {
            // Four materials and four tools: spacers 5 and 6, tools 7 to 10, eleven lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5 || lineIndex == 6) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 7) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 5 && this.game.toolCount == 4) {
            // Five materials and four tools: spacers 6 and 7, tools 8 to 11.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6 || lineIndex == 7) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 8) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 11) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 6 && this.game.toolCount == 4) {
            // Six materials and four tools: spacers 7 and 8, tools 9 to 12, thirteen lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasMaterial6) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7 || lineIndex == 8) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 9) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 11) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 12) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 1 && this.game.toolCount == 5) {
            // toolCount 5 adds hasTool5 as the fifth tool line. One material gives tools at 4 to
            // 8.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2 || lineIndex == 3) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 4) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 2 && this.game.toolCount == 5) {
            // Two materials and five tools: spacers 3 and 4, tools 5 to 9, ten lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3 || lineIndex == 4) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 5) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 3 && this.game.toolCount == 5) {
            // Three materials and five tools: spacers 4 and 5, tools 6 to 10.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4 || lineIndex == 5) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 6) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 4 && this.game.toolCount == 5) {
            // Four materials and five tools: spacers 5 and 6, tools 7 to 11, twelve lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5 || lineIndex == 6) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 7) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 11) {
                if (this.game.hasTool5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 5 && this.game.toolCount == 5) {
            // Five materials and five tools: spacers 6 and 7, tools 8 to 12.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6 || lineIndex == 7) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 8) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 11) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 12) {
                if (this.game.hasTool5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 6 && this.game.toolCount == 5) {
            // Six materials and five tools: spacers 7 and 8, tools 9 to 13, fourteen lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasMaterial6) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7 || lineIndex == 8) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 9) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 11) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 12) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 13) {
                if (this.game.hasTool5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 1 && this.game.toolCount == 6) {
            // toolCount 6 adds hasTool6 as the sixth tool line. One material gives tools at 4 to
            // 9.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2 || lineIndex == 3) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 4) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool6) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 2 && this.game.toolCount == 6) {
            // Two materials and six tools: spacers 3 and 4, tools 5 to 10, eleven lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3 || lineIndex == 4) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 5) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool6) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 3 && this.game.toolCount == 6) {
            // Three materials and six tools: spacers 4 and 5, tools 6 to 11.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4 || lineIndex == 5) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 6) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 11) {
                if (this.game.hasTool6) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 4 && this.game.toolCount == 6) {
            // Four materials and six tools: spacers 5 and 6, tools 7 to 12, thirteen lines.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5 || lineIndex == 6) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 7) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 8) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 11) {
                if (this.game.hasTool5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 12) {
                if (this.game.hasTool6) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 5 && this.game.toolCount == 6) {
            // Five materials and six tools: spacers 6 and 7, tools 8 to 13.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6 || lineIndex == 7) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 8) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 9) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 11) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 12) {
                if (this.game.hasTool5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 13) {
                if (this.game.hasTool6) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 6 && this.game.toolCount == 6) {
            // Six materials and six tools is the largest layout: materials 1 to 6, spacers 7 and
            // 8, tools 9 to 14, covering every row drawListScreen can write.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasMaterial6) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 7 || lineIndex == 8) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 9) {
                if (this.game.hasTool1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 10) {
                if (this.game.hasTool2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 11) {
                if (this.game.hasTool3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 12) {
                if (this.game.hasTool4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 13) {
                if (this.game.hasTool5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            // lineIndex 14 is the highest index any branch colours, which is the last of the 15
            // rows.
            if (lineIndex == 14) {
                if (this.game.hasTool6) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 1) {
            // Reached when toolCount matches none of 1 to 6, which in drawListScreen means 0: with
            // no tool section only the header and material lines are coloured. One material covers
            // lineIndex 0 and 1.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 2) {
            // Two materials and no tools cover lineIndex 0 to 2.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 3) {
            // Three materials and no tools cover lineIndex 0 to 3.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 4) {
            // Four materials and no tools cover lineIndex 0 to 4.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 5) {
            // Five materials and no tools cover lineIndex 0 to 5.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        } else if (this.game.materialCount == 6) {
            // Six materials and no tools cover lineIndex 0 to 6. Any pair not matched by now, such
            // as materialCount 0, changes nothing.
            if (lineIndex == 0) {
                this.game.menuRenderer.itemColor = 0x99FF;
            }

            if (lineIndex == 1) {
                if (this.game.hasMaterial1) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 2) {
                if (this.game.hasMaterial2) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 3) {
                if (this.game.hasMaterial3) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 4) {
                if (this.game.hasMaterial4) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 5) {
                if (this.game.hasMaterial5) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }

            if (lineIndex == 6) {
                if (this.game.hasMaterial6) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x949494;
                }
            }
        }
    }

    /**
     * Full-screen message for recipeItem: its name followed by text 76, drawn 4 px below centre.
     * The text is kept in menuRenderer.statusText before drawActionButtons is called.
     */
    public final void drawMessage() {
        // A single repaint per request; later calls draw nothing until repaintNeeded is set again.
        if (this.game.repaintNeeded) {
            this.game.repaintNeeded = false;
            this.game.graphics.setColor(0x3366);
            this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            // No separator is placed between the item name and text 76, so any spacing has to come
            // from the text itself. The result is built as a String and then wrapped in a fresh
            // StringBuffer for drawWrapped.
            this.game.menuRenderer.statusText = new StringBuffer().append(new StringBuffer().append(this.game.itemLabels[this.game.recipeItem]).append((Object) this.game.textTable.getPageText(76)).toString());
            this.game.textTable.drawWrapped(this.game.graphics, this.game.menuRenderer.statusText, DisplaySize.width() >> 1, (DisplaySize.height() >> 1) + 4,
                    0xFFFFFF, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(),
                    DisplaySize.height(), 0);
            // The buttons are drawn after the text, over the freshly cleared screen, and only on a
            // full repaint.
            this.game.menuRenderer.drawActionButtons();
        }
    }

    /**
     * Draws text 81 10 px above screen centre, once per repaintNeeded.
     */
    public final void drawTideWarning() {
        // Drawn once per request: the flag is cleared first, and later calls do nothing until
        // repaintNeeded is set again.
        if (this.game.repaintNeeded) {
            this.game.repaintNeeded = false;
            this.game.graphics.setColor(0x3366);
            this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            // The baseline sits 10 px above the vertical centre, so height 320 gives 150, and the
            // text may wrap across the full screen width.
            this.game.textTable.drawWrapped(this.game.graphics, this.game.textTable.getPageText(81), DisplaySize.width() >> 1,
                    (DisplaySize.height() >> 1) - 10, 0xFFFFFF, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight,
                    DisplaySize.width(), DisplaySize.height(), 0);
        }
    }

    /**
     * Like drawTideWarning but with text 82, wrapped to two thirds of the screen width: (width / 3) <<
     * 1, so 240 gives 160.
     */
    public final void drawTideTurned() {
        // Same single-repaint gate as drawTideWarning.
        if (this.game.repaintNeeded) {
            this.game.repaintNeeded = false;
            this.game.graphics.setColor(0x3366);
            this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            // The position matches drawTideWarning; only the text and the narrower wrap width
            // differ.
            this.game.textTable.drawWrapped(this.game.graphics, this.game.textTable.getPageText(82), DisplaySize.width() >> 1,
                    (DisplaySize.height() >> 1) - 10, 0xFFFFFF, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight,
                    (DisplaySize.width() / 3) << 1, DisplaySize.height(), 0);
        }
    }

    /**
     * List of campItemNames..campCounts with stripes at a fixed 16-px pitch. campCursor is
     * drawn in 0xFFFFFF and the rest in 0x99FF. The arrows after the repaint block are drawn on
     * every call.
     */
    public final void drawScrollableList(StringBuffer title) {
        // Unlike drawListScreen, the arrow position and the stripes use a fixed 16-px row, while
        // the text rows below still step by rowHeight. With visibleRows 6 the down arrow lands at
        // 52 + 96 = 148 in the pointer layout.
        int arrowSpriteY;
        if (this.game.hasPointerEvents()) {
            arrowSpriteY = 52 + 16 * this.game.visibleRows;
        } else {
            arrowSpriteY = 40 + 16 * this.game.visibleRows;
        }
        if (this.game.repaintNeeded) {
            // The flag is cleared before the redraw, so the stripes, header and entries are drawn
            // once per request while the arrows below run every call.
            this.game.repaintNeeded = false;
            this.game.graphics.setColor(0x3366);
            this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            // The stripes alternate with the same listOffset parity rule as drawListScreen, so an
            // entry keeps its colour as the list scrolls.
            for (int i = 0; i < this.game.visibleRows; ++i) {
                if (i % 2 == 0) {
                    if (this.game.listOffset % 2 != 0) {
                        this.game.graphics.setColor(0x1b35);
                    } else {
                        this.game.graphics.setColor(0x274d);
                    }
                } else if (this.game.listOffset % 2 == 0) {
                    this.game.graphics.setColor(0x1b35);
                } else {
                    this.game.graphics.setColor(0x274d);
                }
                if (this.game.hasPointerEvents()) {
                    // i << 4 is i * 16, so stripe 2 in the pointer layout starts at y 84.
                    this.game.graphics.fillRect(0, 52 + (i << 4), DisplaySize.width(), 16);
                } else {
                    this.game.graphics.fillRect(0, 40 + (i << 4), DisplaySize.width(), 16);
                }
            }
            if (this.game.hasPointerEvents()) {
                this.game.display.drawSprite(this.game.graphics, 655375, 0, 16);
                for (int i = 1; i < this.game.headerSegments + 1; ++i) {
                    this.game.display.drawSprite(this.game.graphics, 655376, i * 2, 16);
                }
                this.game.display.drawSprite(this.game.graphics, 655377, DisplaySize.width() - 2, 16);
                this.game.textTable.drawWrapped(this.game.graphics, title, DisplaySize.width() >> 1,
                        16 + (24 - this.game.fontHeight) / 2, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                this.game.display.drawSprite(this.game.graphics, 655360, 0, 16);
                for (int i = 1; i < this.game.headerSegments + 1; ++i) {
                    this.game.display.drawSprite(this.game.graphics, 655361, i * 2, 16);
                }
                this.game.display.drawSprite(this.game.graphics, 655362, DisplaySize.width() - 2, 16);
                this.game.textTable.drawWrapped(this.game.graphics, title, DisplaySize.width() >> 1,
                        16 + (16 - this.game.fontHeight) / 2, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            }
            this.game.shownRows = 0;
            // At most visibleRows entries are drawn, counted from entry 0; with 10 entries and
            // visibleRows 6, entries 0 to 5 are drawn.
            this.game.shownRows = this.game.campEntryCount;
            if (this.game.shownRows > this.game.visibleRows) {
                this.game.shownRows = this.game.visibleRows;
            }
            for (int i = 0; i < this.game.shownRows; ++i) {
                // The highlight compares the entry index with campCursor, so the white entry is
                // the one whose index equals campCursor.
                if (i == this.game.campCursor) {
                    this.game.menuRenderer.itemColor = 0xFFFFFF;
                } else {
                    this.game.menuRenderer.itemColor = 0x99FF;
                }
                // Each entry reads name, two dots, then count, so a name N with 4 gives N..4.
                // campItemNames and campCounts must both have at least shownRows entries.
                StringBuffer line = new StringBuffer().append(new StringBuffer().append(this.game.campItemNames[i]).append("..")
                        .append(this.game.campCounts[i]).toString());
                if (this.game.hasPointerEvents()) {
                    // Entry i's baseline is list top + rowHeight * (i - listOffset) + rowHeight /
                    // 2 + 4. With rowHeight 16 and listOffset 0, entry 1 in the pointer layout
                    // sits at 52 + 16 + 12 = 80.
                    this.game.textTable.drawWrapped(this.game.graphics, line, DisplaySize.width() >> 1,
                            52 + this.game.rowHeight * (i - this.game.listOffset) + this.game.rowHeight / 2 + 4,
                            this.game.menuRenderer.itemColor, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight,
                            DisplaySize.width(), DisplaySize.height(), 0);
                } else {
                    this.game.textTable.drawWrapped(this.game.graphics, line, DisplaySize.width() >> 1,
                            40 + this.game.rowHeight * (i - this.game.listOffset) + this.game.rowHeight / 2 + 4,
                            this.game.menuRenderer.itemColor, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight,
                            DisplaySize.width(), DisplaySize.height(), 0);
                }
            }
        }
        // These arrows have no craftedShown check and run on every call, outside the repaint gate.
        if (this.game.hasPointerEvents()) {
            if (this.game.upArrowActive) {
                this.game.display.drawSprite(this.game.graphics, 655419, (DisplaySize.width() >> 1) - 12, 40);
            } else if (this.game.listOffset > 0) {
                this.game.display.drawSprite(this.game.graphics, 655417, (DisplaySize.width() >> 1) - 12, 40);
            } else {
                this.game.display.drawSprite(this.game.graphics, 655421, (DisplaySize.width() >> 1) - 12, 40);
            }
            if (this.game.downArrowActive) {
                this.game.display.drawSprite(this.game.graphics, 655420, (DisplaySize.width() >> 1) - 12, arrowSpriteY);
            } else if (this.game.campEntryCount <= this.game.visibleRows || this.game.listOffset == this.game.campEntryCount - 1) {
                this.game.display.drawSprite(this.game.graphics, 655422, (DisplaySize.width() >> 1) - 12, arrowSpriteY);
            } else {
                this.game.display.drawSprite(this.game.graphics, 655418, (DisplaySize.width() >> 1) - 12, arrowSpriteY);
            }
        } else {
            // The key layout repeats the same three-way choice with its own sprites at y 32 and
            // arrowSpriteY.
            if (this.game.upArrowActive) {
                this.game.display.drawSprite(this.game.graphics, 655407, (DisplaySize.width() >> 1) - 8, 32);
            } else if (this.game.listOffset > 0) {
                this.game.display.drawSprite(this.game.graphics, 655405, (DisplaySize.width() >> 1) - 8, 32);
            } else {
                this.game.display.drawSprite(this.game.graphics, 655409, (DisplaySize.width() >> 1) - 8, 32);
            }
            if (this.game.downArrowActive) {
                this.game.display.drawSprite(this.game.graphics, 655408, (DisplaySize.width() >> 1) - 8, arrowSpriteY);
            } else if (this.game.campEntryCount <= this.game.visibleRows || this.game.listOffset == this.game.campEntryCount - 1) {
                this.game.display.drawSprite(this.game.graphics, 655410, (DisplaySize.width() >> 1) - 8, arrowSpriteY);
            } else {
                this.game.display.drawSprite(this.game.graphics, 655406, (DisplaySize.width() >> 1) - 8, arrowSpriteY);
            }
        }
        // The pressed flags clear once listArrowTime exceeds 500. The timer is not reset here.
        if (this.game.listArrowTime > 500L) {
            if (this.game.upArrowActive) {
                this.game.upArrowActive = false;
            }
            if (this.game.downArrowActive) {
                this.game.downArrowActive = false;
            }
        }
    }

    /**
     * Draws the header plus texts 99 and 100, centred on screen, once per repaintNeeded.
     */
    public final void drawTwoLineDialog(StringBuffer title) {
        // One full repaint per request, as in the other dialog screens.
        if (this.game.repaintNeeded) {
            this.game.repaintNeeded = false;
            this.game.graphics.setColor(0x3366);
            this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            // The header bar and title follow the same pointer and key layouts as drawListScreen.
            if (this.game.hasPointerEvents()) {
                this.game.display.drawSprite(this.game.graphics, 655375, 0, 16);
                for (int i = 1; i < this.game.headerSegments + 1; ++i) {
                    this.game.display.drawSprite(this.game.graphics, 655376, i * 2, 16);
                }
                this.game.display.drawSprite(this.game.graphics, 655377, DisplaySize.width() - 2, 16);
                this.game.textTable.drawWrapped(this.game.graphics, title, DisplaySize.width() >> 1,
                        16 + (24 - this.game.fontHeight) / 2, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                this.game.display.drawSprite(this.game.graphics, 655360, 0, 16);
                for (int i = 1; i < this.game.headerSegments + 1; ++i) {
                    this.game.display.drawSprite(this.game.graphics, 655361, i * 2, 16);
                }
                this.game.display.drawSprite(this.game.graphics, 655362, DisplaySize.width() - 2, 16);
                this.game.textTable.drawWrapped(this.game.graphics, title, DisplaySize.width() >> 1,
                        16 + (16 - this.game.fontHeight) / 2, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            }
            // In Java source, "\\n" is a backslash followed by n, not a newline. drawWrapped receives
            // that two-character sequence between texts 99 and 100.
            String dialogText = new StringBuffer().append(this.game.textTable.getPageText(99).toString()).append(
                    "\\n").append(this.game.textTable.getPageText(100).toString()).toString();
            // The combined text is centred horizontally with its baseline at the exact vertical
            // centre, wrapping across the full width.
            this.game.textTable.drawWrapped(this.game.graphics, new StringBuffer(dialogText), DisplaySize.width() >> 1,
                    DisplaySize.height() >> 1, 0xFFFFFF, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight,
                    DisplaySize.width(), DisplaySize.height(), 0);
            // drawActionButtons runs only after a full repaint.
            this.game.menuRenderer.drawActionButtons();
        }
    }

    /**
     * Draws a 60x60 window of the 180x180 map at one pixel per tile, then the 3x3 sector
     * thumbnails, the blinking sector cursor, the marker, and (without pointer events) the scroll
     * arrows. The map and thumbnails redraw only on repaintNeeded; the cursor, marker and arrows
     * redraw on every call.
     */
    public final void drawGridMap(StringBuffer title) {
        // Only the static map part sits behind repaintNeeded. It is cleared first, so the
        // 32400-tile pass below runs once per request.
        if (this.game.repaintNeeded) {
            this.game.repaintNeeded = false;
            this.game.graphics.setColor(0x3366);
            this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            if (this.game.hasPointerEvents()) {
                this.game.display.drawSprite(this.game.graphics, 655375, 0, 16);
                for (int i = 1; i < this.game.headerSegments + 1; ++i) {
                    this.game.display.drawSprite(this.game.graphics, 655376, i * 2, 16);
                }
                this.game.display.drawSprite(this.game.graphics, 655377, DisplaySize.width() - 2, 16);
                this.game.textTable.drawWrapped(this.game.graphics, title, DisplaySize.width() >> 1,
                        16 + (24 - this.game.fontHeight) / 2, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                this.game.display.drawSprite(this.game.graphics, 655360, 0, 16);
                for (int i = 1; i < this.game.headerSegments + 1; ++i) {
                    this.game.display.drawSprite(this.game.graphics, 655361, i * 2, 16);
                }
                this.game.display.drawSprite(this.game.graphics, 655362, DisplaySize.width() - 2, 16);
                this.game.textTable.drawWrapped(this.game.graphics, title, DisplaySize.width() >> 1,
                        16 + (16 - this.game.fontHeight) / 2, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            }
            // column counts tiles within the current map row; row and lineY both count rows
            // started so far and stay equal; drawX counts pixels already drawn in this row of the
            // window.
            int column = 0;
            int row = 0;
            int drawX = 0;
            int lineY = 0;
            // The map is 180x180 tiles; only the 60x60 window at (mapViewX, mapViewY) is drawn.
            for (int i = 0; i < 32400; ++i) {
                // Terrain values 0 to 15 each pick a fixed colour. Any other value leaves
                // cellColor untouched, so such a tile takes the colour of the tile before it, or
                // whatever cellColor held on entry for the first tile.
                if (this.game.terrainLayer[i] == 0) {
                    this.game.menuRenderer.cellColor = 0xcccc99;
                } else if (this.game.terrainLayer[i] == 1) {
                    this.game.menuRenderer.cellColor = 0x669933;
                } else if (this.game.terrainLayer[i] == 2) {
                    this.game.menuRenderer.cellColor = 0xcc6666;
                } else if (this.game.terrainLayer[i] == 3) {
                    this.game.menuRenderer.cellColor = 0x666633;
                } else if (this.game.terrainLayer[i] == 4) {
                    this.game.menuRenderer.cellColor = 0x66ffcc;
                } else if (this.game.terrainLayer[i] == 5) {
                    this.game.menuRenderer.cellColor = 0x33ffff;
                } else if (this.game.terrainLayer[i] == 6) {
                    this.game.menuRenderer.cellColor = 0x99cc;
                } else if (this.game.terrainLayer[i] == 7) {
                    this.game.menuRenderer.cellColor = 0x333333;
                } else if (this.game.terrainLayer[i] == 8) {
                    this.game.menuRenderer.cellColor = 0xcc9933;
                } else if (this.game.terrainLayer[i] == 9) {
                    this.game.menuRenderer.cellColor = 0x3300;
                } else if (this.game.terrainLayer[i] == 10) {
                    this.game.menuRenderer.cellColor = 0x996633;
                } else if (this.game.terrainLayer[i] == 11) {
                    this.game.menuRenderer.cellColor = 0x663333;
                } else if (this.game.terrainLayer[i] == 12) {
                    this.game.menuRenderer.cellColor = 0x333300;
                } else if (this.game.terrainLayer[i] == 13) {
                    this.game.menuRenderer.cellColor = 0x3333;
                } else if (this.game.terrainLayer[i] == 14) {
                    this.game.menuRenderer.cellColor = 0x336633;
                } else if (this.game.terrainLayer[i] == 15) {
                    this.game.menuRenderer.cellColor = 0x330033;
                }
                // i == row * 180 holds at i = 0, 180, 360 and so on, the first tile of each map
                // row, where the per-row counters start again.
                if (i == row * 180) {
                    column = 0;
                    drawX = 0;
                    ++row;
                    ++lineY;
                }
                // The column test uses the 0-based column, but the row test uses the 1-based row
                // from the block above. With mapViewY 60 and paddingBottom 0, the rows that pass are
                // drawn at y = lineY + 48 - 60, which is 48 through 107.
                if (column >= 0 + this.game.mapViewX && column < 60 + this.game.mapViewX && row >= 0 + this.game.mapViewY && row < 60 + this.game.mapViewY) {
                    // drawLine with equal start and end points plots one pixel. x is width/2 - 30
                    // + drawX, so on a 240-px screen the 60-px window spans x 90 to 149.
                    this.game.graphics.setColor(this.game.menuRenderer.cellColor);
                    this.game.graphics.drawLine(DisplaySize.width() / 2 - 30 + drawX, lineY + 48 - this.game.mapViewY - this.game.menuRenderer.paddingBottom, DisplaySize.width() / 2 - 30 + drawX, lineY + 48 - this.game.mapViewY - this.game.menuRenderer.paddingBottom);
                    ++drawX;
                }
                // column advances for every tile, drawn or not, while drawX advances only for
                // drawn ones, which keeps the window's left edge at drawX 0.
                ++column;
            }
            // Nine sector thumbnails form a 3x3 grid, one per 60x60 block of the map. Columns are
            // at width/2 - 17, width/2 and width/2 + 17, and rows at 140, 157 and 174 (a 17-px
            // pitch), all raised by offsetY and paddingBottom.
            this.game.display.drawSprite(this.game.graphics, 655423, DisplaySize.width() / 2 - 16 - 1, 140 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            this.game.display.drawSprite(this.game.graphics, 655424, DisplaySize.width() / 2, 140 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            this.game.display.drawSprite(this.game.graphics, 655425, DisplaySize.width() / 2 + 16 + 1, 140 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            this.game.display.drawSprite(this.game.graphics, 655426, DisplaySize.width() / 2 - 16 - 1, 157 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            this.game.display.drawSprite(this.game.graphics, 655427, DisplaySize.width() / 2, 157 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            this.game.display.drawSprite(this.game.graphics, 655428, DisplaySize.width() / 2 + 16 + 1, 157 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            this.game.display.drawSprite(this.game.graphics, 655429, DisplaySize.width() / 2 - 16 - 1, 174 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            this.game.display.drawSprite(this.game.graphics, 655430, DisplaySize.width() / 2, 174 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            this.game.display.drawSprite(this.game.graphics, 655431, DisplaySize.width() / 2 + 16 + 1, 174 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            // One highlight sprite marks the thumbnail whose sector matches the current window. It
            // is drawn only when mapViewX and mapViewY are each exactly 0, 60 or 120; any other
            // offset leaves all nine thumbnails plain.
            if (this.game.mapViewX == 0 && this.game.mapViewY == 0) {
                this.game.display.drawSprite(this.game.graphics, 655432, DisplaySize.width() / 2 - 16 - 1, 140 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            }
            if (this.game.mapViewX == 60 && this.game.mapViewY == 0) {
                this.game.display.drawSprite(this.game.graphics, 655432, DisplaySize.width() / 2, 140 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            }
            if (this.game.mapViewX == 120 && this.game.mapViewY == 0) {
                this.game.display.drawSprite(this.game.graphics, 655432, DisplaySize.width() / 2 + 16 + 1, 140 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            }
            if (this.game.mapViewX == 0 && this.game.mapViewY == 60) {
                this.game.display.drawSprite(this.game.graphics, 655432, DisplaySize.width() / 2 - 16 - 1, 157 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            }
            if (this.game.mapViewX == 60 && this.game.mapViewY == 60) {
                this.game.display.drawSprite(this.game.graphics, 655432, DisplaySize.width() / 2, 157 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            }
            if (this.game.mapViewX == 120 && this.game.mapViewY == 60) {
                this.game.display.drawSprite(this.game.graphics, 655432, DisplaySize.width() / 2 + 16 + 1, 157 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            }
            if (this.game.mapViewX == 0 && this.game.mapViewY == 120) {
                this.game.display.drawSprite(this.game.graphics, 655432, DisplaySize.width() / 2 - 16 - 1, 174 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            }
            if (this.game.mapViewX == 60 && this.game.mapViewY == 120) {
                this.game.display.drawSprite(this.game.graphics, 655432, DisplaySize.width() / 2, 174 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            }
            if (this.game.mapViewX == 120 && this.game.mapViewY == 120) {
                this.game.display.drawSprite(this.game.graphics, 655432, DisplaySize.width() / 2 + 16 + 1, 174 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom);
            }
        }
        // The cursor blinks over the marker's sector. Above 300 the cursor sprite 655389 is drawn
        // there; at 300 or below, that sector's own thumbnail is drawn back over it. With the
        // reset at 600 further down, each half of the cycle spans about 300 of mapBlinkTime.
        if (this.game.mapBlinkTime > 300L) {
            // The nine range tests split marker coordinates 0..179 into 60-wide sectors numbered 1
            // to 9 row by row. For example, playerCol 75 and playerRow 130 fall in column 1, row 2,
            // giving cellIndex 8. A marker outside 0..179 matches none of them, so cursorX,
            // cursorY and cellIndex keep their earlier values.
            if (this.game.playerCol >= 0 && this.game.playerCol < 60 && this.game.playerRow >= 0 && this.game.playerRow < 60) {
                this.game.cursorX = DisplaySize.width() / 2 - 16 - 1;
                this.game.cursorY = 140 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.menuRenderer.cellIndex = 1;
            }
            if (this.game.playerCol >= 60 && this.game.playerCol < 120 && this.game.playerRow >= 0 && this.game.playerRow < 60) {
                this.game.cursorX = DisplaySize.width() / 2;
                this.game.cursorY = 140 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.menuRenderer.cellIndex = 2;
            }
            if (this.game.playerCol >= 120 && this.game.playerCol < 180 && this.game.playerRow >= 0 && this.game.playerRow < 60) {
                this.game.cursorX = DisplaySize.width() / 2 + 16 + 1;
                this.game.cursorY = 140 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.menuRenderer.cellIndex = 3;
            }
            if (this.game.playerCol >= 0 && this.game.playerCol < 60 && this.game.playerRow >= 60 && this.game.playerRow < 120) {
                this.game.cursorX = DisplaySize.width() / 2 - 16 - 1;
                this.game.cursorY = 157 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.menuRenderer.cellIndex = 4;
            }
            if (this.game.playerCol >= 60 && this.game.playerCol < 120 && this.game.playerRow >= 60 && this.game.playerRow < 120) {
                this.game.cursorX = DisplaySize.width() / 2;
                this.game.cursorY = 157 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.menuRenderer.cellIndex = 5;
            }
            if (this.game.playerCol >= 120 && this.game.playerCol < 180 && this.game.playerRow >= 60 && this.game.playerRow < 120) {
                this.game.cursorX = DisplaySize.width() / 2 + 16 + 1;
                this.game.cursorY = 157 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.menuRenderer.cellIndex = 6;
            }
            if (this.game.playerCol >= 0 && this.game.playerCol < 60 && this.game.playerRow >= 120 && this.game.playerRow < 180) {
                this.game.cursorX = DisplaySize.width() / 2 - 16 - 1;
                this.game.cursorY = 174 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.menuRenderer.cellIndex = 7;
            }
            if (this.game.playerCol >= 60 && this.game.playerCol < 120 && this.game.playerRow >= 120 && this.game.playerRow < 180) {
                this.game.cursorX = DisplaySize.width() / 2;
                this.game.cursorY = 174 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.menuRenderer.cellIndex = 8;
            }
            if (this.game.playerCol >= 120 && this.game.playerCol < 180 && this.game.playerRow >= 120 && this.game.playerRow < 180) {
                this.game.cursorX = DisplaySize.width() / 2 + 16 + 1;
                this.game.cursorY = 174 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.menuRenderer.cellIndex = 9;
            }
            this.game.display.drawSprite(this.game.graphics, 655389, this.game.cursorX, this.game.cursorY);
        } else {
            // The same nine tests also record which thumbnail belongs to the sector, so drawing
            // cursorSprite at cursorX and cursorY covers the cursor sprite during this half of the
            // cycle.
            if (this.game.playerCol >= 0 && this.game.playerCol < 60 && this.game.playerRow >= 0 && this.game.playerRow < 60) {
                this.game.cursorX = DisplaySize.width() / 2 - 16 - 1;
                this.game.cursorY = 140 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.cursorSprite = 655423;
                this.game.menuRenderer.cellIndex = 1;
            }
            if (this.game.playerCol >= 60 && this.game.playerCol < 120 && this.game.playerRow >= 0 && this.game.playerRow < 60) {
                this.game.cursorX = DisplaySize.width() / 2;
                this.game.cursorY = 140 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.cursorSprite = 655424;
                this.game.menuRenderer.cellIndex = 2;
            }
            if (this.game.playerCol >= 120 && this.game.playerCol < 180 && this.game.playerRow >= 0 && this.game.playerRow < 60) {
                this.game.cursorX = DisplaySize.width() / 2 + 16 + 1;
                this.game.cursorY = 140 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.cursorSprite = 655425;
                this.game.menuRenderer.cellIndex = 3;
            }
            if (this.game.playerCol >= 0 && this.game.playerCol < 60 && this.game.playerRow >= 60 && this.game.playerRow < 120) {
                this.game.cursorX = DisplaySize.width() / 2 - 16 - 1;
                this.game.cursorY = 157 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.cursorSprite = 655426;
                this.game.menuRenderer.cellIndex = 4;
            }
            if (this.game.playerCol >= 60 && this.game.playerCol < 120 && this.game.playerRow >= 60 && this.game.playerRow < 120) {
                this.game.cursorX = DisplaySize.width() / 2;
                this.game.cursorY = 157 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.cursorSprite = 655427;
                this.game.menuRenderer.cellIndex = 5;
            }
            if (this.game.playerCol >= 120 && this.game.playerCol < 180 && this.game.playerRow >= 60 && this.game.playerRow < 120) {
                this.game.cursorX = DisplaySize.width() / 2 + 16 + 1;
                this.game.cursorY = 157 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.cursorSprite = 655428;
                this.game.menuRenderer.cellIndex = 6;
            }
            if (this.game.playerCol >= 0 && this.game.playerCol < 60 && this.game.playerRow >= 120 && this.game.playerRow < 180) {
                this.game.cursorX = DisplaySize.width() / 2 - 16 - 1;
                this.game.cursorY = 174 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.cursorSprite = 655429;
                this.game.menuRenderer.cellIndex = 7;
            }
            if (this.game.playerCol >= 60 && this.game.playerCol < 120 && this.game.playerRow >= 120 && this.game.playerRow < 180) {
                this.game.cursorX = DisplaySize.width() / 2;
                this.game.cursorY = 174 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.cursorSprite = 655430;
                this.game.menuRenderer.cellIndex = 8;
            }
            if (this.game.playerCol >= 120 && this.game.playerCol < 180 && this.game.playerRow >= 120 && this.game.playerRow < 180) {
                this.game.cursorX = DisplaySize.width() / 2 + 16 + 1;
                this.game.cursorY = 174 - this.game.menuRenderer.offsetY - this.game.menuRenderer.paddingBottom;
                this.game.cursorSprite = 655431;
                this.game.menuRenderer.cellIndex = 9;
            }
            // If no test matched, cursorSprite keeps its value from an earlier call and that
            // sprite is drawn at the earlier position.
            this.game.display.drawSprite(this.game.graphics, this.game.cursorSprite, this.game.cursorX, this.game.cursorY);
        }
        // syncSector latches the marker's current sector into mapSector once. The marker pixel
        // below is drawn only while cellIndex still equals that latched sector.
        if (this.game.syncSector) {
            this.game.mapSector = this.game.menuRenderer.cellIndex;
            this.game.syncSector = false;
        }
        // The marker blinks on the same mapBlinkTime as the cursor: yellow 0xffff00 above 300,
        // black 0 otherwise.
        if (this.game.menuRenderer.cellIndex == this.game.mapSector) {
            if (this.game.mapBlinkTime > 300L) {
                this.game.graphics.setColor(0xffff00);
                // The marker is a 2x2 block made of two 2-px lines. It sits at x = width/2 - 30 +
                // playerCol - mapViewX and y = 48 + playerRow - mapViewY - paddingBottom. For example, width
                // 240, playerCol 75 and mapViewX 60 give x 105. The position is not clipped to the
                // 60x60 window.
                this.game.graphics.drawLine(DisplaySize.width() / 2 - 30 + this.game.playerCol - this.game.mapViewX,
                        48 + this.game.playerRow - this.game.mapViewY - this.game.menuRenderer.paddingBottom,
                        DisplaySize.width() / 2 - 30 + this.game.playerCol - this.game.mapViewX + 1,
                        48 + this.game.playerRow - this.game.mapViewY - this.game.menuRenderer.paddingBottom);
                this.game.graphics.drawLine(DisplaySize.width() / 2 - 30 + this.game.playerCol - this.game.mapViewX,
                        48 + this.game.playerRow - this.game.mapViewY + 1 - this.game.menuRenderer.paddingBottom,
                        DisplaySize.width() / 2 - 30 + this.game.playerCol - this.game.mapViewX + 1,
                        48 + this.game.playerRow - this.game.mapViewY + 1 - this.game.menuRenderer.paddingBottom);
            } else {
                // The black half draws the same 2x2 block, so on repeated calls the marker
                // alternates yellow and black without a map repaint.
                this.game.graphics.setColor(0);
                this.game.graphics.drawLine(DisplaySize.width() / 2 - 30 + this.game.playerCol - this.game.mapViewX,
                        48 + this.game.playerRow - this.game.mapViewY - this.game.menuRenderer.paddingBottom,
                        DisplaySize.width() / 2 - 30 + this.game.playerCol - this.game.mapViewX + 1,
                        48 + this.game.playerRow - this.game.mapViewY - this.game.menuRenderer.paddingBottom);
                this.game.graphics.drawLine(DisplaySize.width() / 2 - 30 + this.game.playerCol - this.game.mapViewX,
                        48 + this.game.playerRow - this.game.mapViewY + 1 - this.game.menuRenderer.paddingBottom,
                        DisplaySize.width() / 2 - 30 + this.game.playerCol - this.game.mapViewX + 1,
                        48 + this.game.playerRow - this.game.mapViewY + 1 - this.game.menuRenderer.paddingBottom);
            }
        }
        // This reset closes the blink cycle. mapBlinkTime is not advanced in this class.
        if (this.game.mapBlinkTime > 600L) {
            this.game.mapBlinkTime = 0L;
        }
        // The map arrows are drawn only without pointer events. Left sits at width/2 - 46 +
        // paddingLeft and right at width/2 + 38 - paddingLeft, both at y 70. Up sits at 32 +
        // paddingTop and down at 116 - paddingTop.
        if (!this.game.hasPointerEvents()) {
            // The four base arrows are drawn on every call, and with mapBrowsing set, the sprites
            // for directions the window can still move in are drawn over them. Width 240 and
            // paddingLeft 0 put the left arrow at x 74 and the right at x 158.
            this.game.display.drawSprite(this.game.graphics, 655403, DisplaySize.width() / 2 - 30 - 8 - 8 + this.game.menuRenderer.paddingLeft, 70 - this.game.menuRenderer.paddingBottom);
            this.game.display.drawSprite(this.game.graphics, 655404, DisplaySize.width() / 2 + 30 + 8 - this.game.menuRenderer.paddingLeft, 70 - this.game.menuRenderer.paddingBottom);
            this.game.display.drawSprite(this.game.graphics, 655409, DisplaySize.width() / 2 - 8, 32 + this.game.menuRenderer.paddingTop - this.game.menuRenderer.paddingBottom);
            this.game.display.drawSprite(this.game.graphics, 655410, DisplaySize.width() / 2 - 8, 116 - this.game.menuRenderer.paddingTop - this.game.menuRenderer.paddingBottom);
            // Left and up are offered only while mapViewX or mapViewY is above 0, right and down
            // only while below 120, the largest offset that keeps a 60-tile window inside 180
            // tiles.
            if (this.game.mapBrowsing) {
                if (this.game.mapViewX > 0) {
                    // A pressed flag swaps in the highlighted sprite until the panelArrowTime
                    // check below clears it.
                    if (this.game.mapLeftArrowActive) {
                        this.game.display.drawSprite(this.game.graphics, 655401, DisplaySize.width() / 2 - 30 - 8 - 8 + this.game.menuRenderer.paddingLeft, 70 - this.game.menuRenderer.paddingBottom);
                    } else {
                        this.game.display.drawSprite(this.game.graphics, 655399, DisplaySize.width() / 2 - 30 - 8 - 8 + this.game.menuRenderer.paddingLeft, 70 - this.game.menuRenderer.paddingBottom);
                    }
                }
                if (this.game.mapViewX < 120) {
                    if (this.game.mapRightArrowActive) {
                        this.game.display.drawSprite(this.game.graphics, 655402, DisplaySize.width() / 2 + 30 + 8 - this.game.menuRenderer.paddingLeft, 70 - this.game.menuRenderer.paddingBottom);
                    } else {
                        this.game.display.drawSprite(this.game.graphics, 655400, DisplaySize.width() / 2 + 30 + 8 - this.game.menuRenderer.paddingLeft, 70 - this.game.menuRenderer.paddingBottom);
                    }
                }
                if (this.game.mapViewY > 0) {
                    // The up arrow follows mapUpArrowActive the same way, at y 32 + paddingTop -
                    // paddingBottom.
                    if (this.game.mapUpArrowActive) {
                        this.game.display.drawSprite(this.game.graphics, 655407, DisplaySize.width() / 2 - 8, 32 + this.game.menuRenderer.paddingTop - this.game.menuRenderer.paddingBottom);
                    } else {
                        this.game.display.drawSprite(this.game.graphics, 655405, DisplaySize.width() / 2 - 8, 32 + this.game.menuRenderer.paddingTop - this.game.menuRenderer.paddingBottom);
                    }
                }
                if (this.game.mapViewY < 120) {
                    if (this.game.mapDownArrowActive) {
                        this.game.display.drawSprite(this.game.graphics, 655408, DisplaySize.width() / 2 - 8, 116 - this.game.menuRenderer.paddingTop - this.game.menuRenderer.paddingBottom);
                    } else {
                        this.game.display.drawSprite(this.game.graphics, 655406, DisplaySize.width() / 2 - 8, 116 - this.game.menuRenderer.paddingTop - this.game.menuRenderer.paddingBottom);
                    }
                }
                // The pressed flags clear once panelArrowTime passes 1000. The timer is not reset
                // here.
                if (this.game.panelArrowTime > 1000L) {
                    if (this.game.mapLeftArrowActive) {
                        this.game.mapLeftArrowActive = false;
                    }
                    if (this.game.mapRightArrowActive) {
                        this.game.mapRightArrowActive = false;
                    }
                    if (this.game.mapUpArrowActive) {
                        this.game.mapUpArrowActive = false;
                    }
                    if (this.game.mapDownArrowActive) {
                        this.game.mapDownArrowActive = false;
                    }
                }
            }
        }
        // drawTabArrows runs on every call, including calls that skip the full repaint.
        this.game.menuRenderer.drawTabArrows();
    }

    /**
     * Status page with four lines: clock label, countdown, dayNumber and clockText. The text
     * redraws on repaintNeeded; drawTabArrows runs on every call.
     */
    public final void drawStatusInfo(StringBuffer title) {
        // Only the header and the four status lines are gated; the tab arrows at the end are drawn
        // every call.
        if (this.game.repaintNeeded) {
            this.game.repaintNeeded = false;
            this.game.graphics.setColor(0x3366);
            this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            if (this.game.hasPointerEvents()) {
                this.game.display.drawSprite(this.game.graphics, 655375, 0, 16);
                for (int i = 1; i < this.game.headerSegments + 1; ++i) {
                    this.game.display.drawSprite(this.game.graphics, 655376, i * 2, 16);
                }
                this.game.display.drawSprite(this.game.graphics, 655377, DisplaySize.width() - 2, 16);
                this.game.textTable.drawWrapped(this.game.graphics, title, DisplaySize.width() >> 1,
                        16 + (24 - this.game.fontHeight) / 2, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                this.game.display.drawSprite(this.game.graphics, 655360, 0, 16);
                for (int i = 1; i < this.game.headerSegments + 1; ++i) {
                    this.game.display.drawSprite(this.game.graphics, 655361, i * 2, 16);
                }
                this.game.display.drawSprite(this.game.graphics, 655362, DisplaySize.width() - 2, 16);
                this.game.textTable.drawWrapped(this.game.graphics, title, DisplaySize.width() >> 1,
                        16 + (16 - this.game.fontHeight) / 2, 0xFFFFFF, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            }
            // clockMinute runs in 12-minute periods over 0..59. The first 6 minutes of each period use
            // text 106 and the last 6 use text 107. minutesToTide counts down to the next multiple of 6,
            // running from 6 to 1. Minute 14 gives text 106 and 18 - 14 = 4; minute 45 gives text 107
            // and 48 - 45 = 3. Outside 0..59 neither branch runs, and tideText and minutesToTide keep their
            // previous values.
            if (this.game.clockMinute >= 0 && this.game.clockMinute <= 5 || this.game.clockMinute >= 12 && this.game.clockMinute <= 17 || this.game.clockMinute >= 24 && this.game.clockMinute <= 29 || this.game.clockMinute >= 36 && this.game.clockMinute <= 41 || this.game.clockMinute >= 48 && this.game.clockMinute <= 53) {
                // tideText is kept on menuRenderer as a String, so the value chosen here is still
                // there on later calls.
                this.game.menuRenderer.tideText = this.game.textTable.getPageText(106).toString();
                if (this.game.clockMinute >= 0 && this.game.clockMinute <= 5) {
                    // clockMinute is narrowed to int before the subtraction; inside these ranges
                    // the result runs from 6 down to 1.
                    this.game.menuRenderer.minutesToTide = 6 - (int) this.game.clockMinute;
                } else if (this.game.clockMinute >= 12 && this.game.clockMinute <= 17) {
                    this.game.menuRenderer.minutesToTide = 18 - (int) this.game.clockMinute;
                } else if (this.game.clockMinute >= 24 && this.game.clockMinute <= 29) {
                    this.game.menuRenderer.minutesToTide = 30 - (int) this.game.clockMinute;
                } else if (this.game.clockMinute >= 36 && this.game.clockMinute <= 41) {
                    this.game.menuRenderer.minutesToTide = 42 - (int) this.game.clockMinute;
                } else if (this.game.clockMinute >= 48 && this.game.clockMinute <= 53) {
                    this.game.menuRenderer.minutesToTide = 54 - (int) this.game.clockMinute;
                }
            } else if (this.game.clockMinute >= 6 && this.game.clockMinute <= 11 || this.game.clockMinute >= 18 && this.game.clockMinute <= 23 || this.game.clockMinute >= 30 && this.game.clockMinute <= 35 || this.game.clockMinute >= 42 && this.game.clockMinute <= 47 || this.game.clockMinute >= 54 && this.game.clockMinute <= 59) {
                this.game.menuRenderer.tideText = this.game.textTable.getPageText(107).toString();
                if (this.game.clockMinute >= 6 && this.game.clockMinute <= 11) {
                    this.game.menuRenderer.minutesToTide = 12 - (int) this.game.clockMinute;
                } else if (this.game.clockMinute >= 18 && this.game.clockMinute <= 23) {
                    this.game.menuRenderer.minutesToTide = 24 - (int) this.game.clockMinute;
                } else if (this.game.clockMinute >= 30 && this.game.clockMinute <= 35) {
                    this.game.menuRenderer.minutesToTide = 36 - (int) this.game.clockMinute;
                } else if (this.game.clockMinute >= 42 && this.game.clockMinute <= 47) {
                    this.game.menuRenderer.minutesToTide = 48 - (int) this.game.clockMinute;
                } else if (this.game.clockMinute >= 54 && this.game.clockMinute <= 59) {
                    this.game.menuRenderer.minutesToTide = 60 - (int) this.game.clockMinute;
                }
            }
            // Each "\\n" is again a backslash plus n. clockText is appended as an Object, so
            // StringBuffer uses its toString, and a null is written as "null".
            String statusLines = new StringBuffer().append(this.game.textTable.getPageText(101).toString()).append(" ").append(this.game.menuRenderer.tideText).append("\\n").append(this.game.textTable.getPageText(102).toString()).append(" ").append(this.game.menuRenderer.minutesToTide).append(" ").append(this.game.textTable.getPageText(103).toString()).append("\\n").append(this.game.textTable.getPageText(104).toString()).append(" ").append(this.game.dayNumber).append("\\n").append(this.game.textTable.getPageText(105).toString()).append(" ").append((Object) this.game.clockText).toString();
            // The four lines are: 101 and tideText; 102, minutesToTide and 103; 104 and dayNumber;
            // 105 and clockText. They are drawn in 0x99FF with the first baseline 20 px above the
            // centre.
            this.game.textTable.drawWrapped(this.game.graphics, new StringBuffer(statusLines), DisplaySize.width() >> 1,
                    (DisplaySize.height() >> 1) - 20, 0x99FF, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight,
                    DisplaySize.width(), DisplaySize.height(), 0);
        }
        // Called outside the gate, so the tab arrows are refreshed every frame while the text
        // stays as last drawn.
        this.game.menuRenderer.drawTabArrows();
    }

    /**
     * Paged text panel with an optional row of icons and an optional title bar. layoutDirty
     * triggers the page layout, fullRedraw redraws the current page, and the arrows follow whenever
     * showArrows is set.
     */
    public final void drawSelectionScreen() {
        if (this.game.layoutDirty) {
            // messageText now refers to the same StringBuffer as hintBuffer. The page starts
            // recorded below are measured against that object as it stands at layout time.
            this.game.menuRenderer.messageText = this.game.hintBuffer;
            // Three layouts depend on what sits above the text. With no icon row, topY is 21 and
            // bottomY is height - 57; with icons but no title, 52 and height - 88; with both, 72
            // and height - 108. A height of 320 gives bottomY 263, 232 or 212.
            if (this.game.scoreBuffer == null) {
                this.game.menuRenderer.topY = 12 + 9;
                this.game.menuRenderer.bottomY = DisplaySize.height() - 12 - 25 - 20;
            } else if (this.game.titleBuffer == null) {
                this.game.menuRenderer.topY = 12 + 40;
                this.game.menuRenderer.bottomY = DisplaySize.height() - 12 - 56 - 20;
            } else {
                this.game.menuRenderer.topY = 12 + 60;
                this.game.menuRenderer.bottomY = DisplaySize.height() - 12 - 76 - 20;
            }
            // The text starts 16 px below topY. The layout also sets fullRedraw and
            // showArrows, so the first page is drawn in this same call.
            this.layoutWrappedText(this.game.menuRenderer.messageText, DisplaySize.width() >> 1, this.game.menuRenderer.topY + 16,
                    DisplaySize.width(), this.game.menuRenderer.bottomY);
            // This has to stay after the layout call, because layoutWrappedText sets layoutDirty
            // back to true. Clearing it first would lay the text out again every frame.
            this.game.layoutDirty = false;
        }
        // fullRedraw gates the background, icons, title bar, current page and buttons.
        // layoutWrappedText sets it, and so may other code when the page changes.
        if (this.game.fullRedraw) {
            this.game.fullRedraw = false;
            this.game.graphics.setColor(0x3366);
            this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            if (this.game.scoreBuffer != null) {
                // Icons are 26 px apart and centred: x = width/2 - (n - 1) * 13 + i * 26, so n 3
                // on a 240-px screen gives 94, 120 and 146. Each slot draws iconSprites[1], then
                // iconSprites[0] if it is the selected one, then iconSprites[scoreBuffer[i]], so
                // scoreBuffer values must be valid indices into iconSprites.
                for (int i = 0; i < this.game.scoreBuffer.length; ++i) {
                    this.game.display.drawSprite(this.game.graphics, this.game.iconSprites[1], DisplaySize.width() / 2 - ((this.game.scoreBuffer.length - 1) * 10 + (this.game.scoreBuffer.length - 1) * 3) + i * 26, 12 + 20);
                    // The selection test compares the icon value scoreBuffer[i] with
                    // selectedIndex, not the slot number i.
                    if (this.game.scoreBuffer[i] == this.game.selectedIndex) {
                        this.game.display.drawSprite(this.game.graphics, this.game.iconSprites[0], DisplaySize.width() / 2 - ((this.game.scoreBuffer.length - 1) * 10 + (this.game.scoreBuffer.length - 1) * 3) + i * 26, 12 + 20);
                    }
                    this.game.display.drawSprite(this.game.graphics, this.game.iconSprites[this.game.scoreBuffer[i]], DisplaySize.width() / 2 - ((this.game.scoreBuffer.length - 1) * 10 + (this.game.scoreBuffer.length - 1) * 3) + i * 26, 12 + 20);
                }
            }
            // The title bar is drawn at y 52 with the key-layout header sprites, whatever the
            // input mode, and its title top sits (16 - fontHeight) / 2 below the bar top.
            if (this.game.titleBuffer != null) {
                this.game.display.drawSprite(this.game.graphics, 655360, 0, 52);
                for (int i = 1; i < this.game.headerSegments + 1; ++i) {
                    this.game.display.drawSprite(this.game.graphics, 655361, i * 2, 52);
                }
                this.game.display.drawSprite(this.game.graphics, 655362, DisplaySize.width() - 2, 52);
                this.game.textTable.drawWrapped(this.game.graphics, this.game.titleBuffer, DisplaySize.width() >> 1, 52 + (16 - this.game.fontHeight) / 2, 0xFFFFFF, Graphics.HCENTER | Graphics.TOP, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                // The bar also carries two side arrows, at x 8 and at width - 16.
                this.game.display.drawSprite(this.game.graphics, 655399, 0 + 8, 52);
                this.game.display.drawSprite(this.game.graphics, 655400, DisplaySize.width() - 16, 52);
            }
            // textPageStarts[textPage] holds the start offset of the current page. textPage must
            // stay below textPageStarts.size(), or elementAt throws. Parsing relies on each element's
            // toString being a plain integer.
            ItemSelector.setDrawOffset(Integer.parseInt(this.game.textPageStarts.elementAt(this.game.textPage).toString()));
            // The page text is skipped when the stored start reads -1.
            if (ItemSelector.getDrawOffset() != -1) {
                // Flag 1024 and the bottomY height bound match what layoutWrappedText used, so
                // the page breaks fall where they were recorded.
                this.game.textTable.drawWrapped(this.game.graphics, this.game.menuRenderer.messageText, DisplaySize.width() >> 1, this.game.menuRenderer.topY + 16, 0xFFFFFF, Graphics.HCENTER | Graphics.TOP | 1024, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), this.game.menuRenderer.bottomY, 0);
            }
            // The buttons follow the page text inside the same gate, so they are redrawn only on
            // full redraws.
            this.game.menuRenderer.drawActionButtons();
        }
        if (this.game.showArrows) {
            // Page arrows go at topY and at height - 16, 8 px left of centre.
            this.drawScrollArrows((DisplaySize.width() >> 1) - 8, this.game.menuRenderer.topY, DisplaySize.height() - 16);
        }
    }

    /**
     * Draws text 80 at lineSpacing + 20, wrapped within two thirds of the screen height: (height << 1) /
     * 3, so 320 gives 213.
     */
    public final void drawGoodbye() {
        // One full repaint per request, like the other message screens.
        if (this.game.repaintNeeded) {
            this.game.repaintNeeded = false;
            this.game.graphics.setColor(0x3366);
            this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            // getPageText's result is appended as an Object, so its toString provides the text.
            StringBuffer goodbyeText = new StringBuffer().append((Object) this.game.textTable.getPageText(80));
            // The baseline sits lineSpacing + 20 from the top; lineSpacing 10 gives 30.
            this.game.textTable.drawWrapped(this.game.graphics, goodbyeText, DisplaySize.width() >> 1, this.game.menuRenderer.lineSpacing + 20,
                    0xFFFFFF, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), (DisplaySize.height() << 1) / 3, 0);
        }
    }

    /**
     * Repaints on every call, with no repaintNeeded check: a background in 0xFFFFFF, a bar of
     * buttonSegments pieces at x = width/6 + 2i, and text 50 for modeType 0 or text 51 for any
     * other value.
     */
    public final void drawMenuPage(int modeType) {
        // The page is cleared to 0xFFFFFF on every call, because there is no repaintNeeded gate.
        this.game.graphics.setColor(0xFFFFFF);
        this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
        // The bar pieces run from x width/6 + 2 in 2-px steps, so width 240 starts them at 42. The
        // bar y is height/6 + buttonHeight + rowGap - slotGapX - slotGapY: height 320,
        // buttonHeight 20, rowGap 4 and both gaps 0 give 53 + 24 = 77.
        for (int i = 1; i < this.game.buttonSegments + 1; ++i) {
            this.game.display.drawSprite(this.game.graphics, this.game.menuRenderer.middleTileId, DisplaySize.width() / 6 + i * 2, DisplaySize.height() / 6 + (this.game.buttonHeight + this.game.rowGap - this.game.slotGapX) - this.game.slotGapY);
        }
        // modeType 0 picks text 50; every other value, negative ones included, picks text 51.
        if (modeType == 0) {
            // The text is centred in the bar height: bar y + (buttonHeight - fontHeight) / 2, so
            // 20 and 14 give an offset of 3.
            this.game.textTable.drawWrapped(this.game.graphics, this.game.textTable.getPageText(50), DisplaySize.width() >> 1,
                    DisplaySize.height() / 6 + (this.game.buttonHeight + this.game.rowGap - this.game.slotGapX) - this.game.slotGapY + (this.game.buttonHeight - this.game.fontHeight) / 2,
                    0xFFFFFF, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
        } else {
            this.game.textTable.drawWrapped(this.game.graphics, this.game.textTable.getPageText(51), DisplaySize.width() >> 1,
                    DisplaySize.height() / 6 + (this.game.buttonHeight + this.game.rowGap - this.game.slotGapX) - this.game.slotGapY + (this.game.buttonHeight - this.game.fontHeight) / 2,
                    0xFFFFFF, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
        }
    }

    // Runs the text layout page by page and records the start offset of each page.
    public final void layoutWrappedText(StringBuffer text, int textX, int textY, int textWidth, int textHeight) {
        // Resets the pager: the page list is emptied, the selector set to 0, page index textPage
        // and textArrowTime zeroed, and offset 0 seeded as the start of page one.
        this.game.textPageStarts.removeAllElements();
        // Starting the selector at 0 makes the first layout pass begin at the start of the text.
        // morePages must be true on entry, as the previous call leaves it; if it were false the
        // loop would not run and the removal below would empty textPageStarts.
        ItemSelector.setDrawOffset(0);
        this.game.layoutDirty = true;
        this.game.textPage = 0;
        this.game.textArrowTime = 0L;
        this.game.textPageStarts.addElement(new Integer(0));
        // Each drawWrapped pass with flag 1024 advances ItemSelector, and its value after the pass is
        // recorded as the start of the next page. The loop ends only when that value reads 0, so
        // the final 0 is appended as well.
        while (this.game.menuRenderer.morePages) {
            this.game.textTable.drawWrapped(this.game.graphics, text, textX, textY, 0xFFFFFF, Graphics.HCENTER | Graphics.BASELINE | 1024, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, textWidth, textHeight, 0);
            this.game.textPageStarts.addElement(new Integer(ItemSelector.getDrawOffset()));
            if (ItemSelector.getDrawOffset() == 0) {
                this.game.menuRenderer.morePages = false;
            }
        }
        // The trailing 0 that ended the loop is dropped, leaving one start per page. Two pages go
        // [0] then [0, k] then [0, k, 0] and end as [0, k]; text that fits one page ends as [0].
        this.game.textPageStarts.removeElementAt(this.game.textPageStarts.size() - 1);
        this.game.fullRedraw = true;
        this.game.showArrows = true;
        // morePages is restored so the next layout call enters the loop again.
        this.game.menuRenderer.morePages = true;
    }

    /**
     * Page arrows for the paged text. With more than one page it draws both arrows, using a
     * different sprite for up on the first page and down on the last, then clears showArrows so
     * the static arrows are not redrawn next frame. With a single page no static arrows are drawn,
     * but a pending press is still handled.
     */
    public final void drawScrollArrows(int arrowX, int topY, int bottomY) {
        if (this.game.hasPointerEvents()) {
            // The static arrows are drawn only with two or more pages. Three pages with textPage 2
            // give up sprite 655417, since lines lie above, and end sprite 655422 at the bottom.
            if (this.game.textPageStarts.size() > 1) {
                if (this.game.textPage == 0) {
                    this.game.display.drawSprite(this.game.graphics, 655421, arrowX, topY);
                } else {
                    this.game.display.drawSprite(this.game.graphics, 655417, arrowX, topY);
                }
                if (this.game.textPage == this.game.textPageStarts.size() - 1) {
                    this.game.display.drawSprite(this.game.graphics, 655422, arrowX, bottomY);
                } else {
                    this.game.display.drawSprite(this.game.graphics, 655418, arrowX, bottomY);
                }
                // showArrows is cleared so drawSelectionScreen stops calling this method until a
                // press or a new layout sets it again.
                this.game.showArrows = false;
            }
            // textArrowPressed 1 or 2 shows the pressed up or down sprite until textArrowTime, summed from
            // frameTime, reaches 500. showArrows stays true meanwhile so the caller keeps
            // calling.
            switch (this.game.textArrowPressed) {
                case 1:
                    // With frameTime 50 per call, the pressed sprite shows for nine calls; the
                    // tenth brings textArrowTime to 500 and ends the press.
                    this.game.textArrowTime += this.game.frameTime;
                    if (this.game.textArrowTime < 500L) {
                        this.game.display.drawSprite(this.game.graphics, 655419, arrowX, topY);
                        this.game.showArrows = true;
                    } else {
                        // At 500 the press ends: textArrowTime and textArrowPressed return to 0, and on the
                        // first page the up sprite for that page is drawn again.
                        this.game.textArrowTime = 0L;
                        this.game.textArrowPressed = 0;
                        if (this.game.textPage == 0) {
                            this.game.display.drawSprite(this.game.graphics, 655421, arrowX, topY);
                        }
                        this.game.showArrows = false;
                    }
                    break;
                case 2:
                    // The down press works the same way at bottomY, and at the end it redraws the
                    // end sprite only when textPage is the last page.
                    this.game.textArrowTime += this.game.frameTime;
                    if (this.game.textArrowTime < 500L) {
                        this.game.display.drawSprite(this.game.graphics, 655420, arrowX, bottomY);
                        this.game.showArrows = true;
                    } else {
                        this.game.textArrowTime = 0L;
                        this.game.textArrowPressed = 0;
                        if (this.game.textPage == this.game.textPageStarts.size() - 1) {
                            this.game.display.drawSprite(this.game.graphics, 655422, arrowX, bottomY);
                        }
                        this.game.showArrows = false;
                    }
                    break;
                default:
                    break;
            }
        } else {
            // Without pointer events the same page logic runs with the key-layout sprites.
            if (this.game.textPageStarts.size() > 1) {
                if (this.game.textPage == 0) {
                    this.game.display.drawSprite(this.game.graphics, 655409, arrowX, topY);
                } else {
                    this.game.display.drawSprite(this.game.graphics, 655405, arrowX, topY);
                }
                if (this.game.textPage == this.game.textPageStarts.size() - 1) {
                    this.game.display.drawSprite(this.game.graphics, 655410, arrowX, bottomY);
                } else {
                    this.game.display.drawSprite(this.game.graphics, 655406, arrowX, bottomY);
                }
                this.game.showArrows = false;
            }
            // Key-layout presses use the same 500 threshold, frameTime sum and reset steps, with
            // their own pressed sprites.
            switch (this.game.textArrowPressed) {
                case 1:
                    this.game.textArrowTime += this.game.frameTime;
                    if (this.game.textArrowTime < 500L) {
                        this.game.display.drawSprite(this.game.graphics, 655407, arrowX, topY);
                        this.game.showArrows = true;
                    } else {
                        this.game.textArrowTime = 0L;
                        this.game.textArrowPressed = 0;
                        if (this.game.textPage == 0) {
                            this.game.display.drawSprite(this.game.graphics, 655409, arrowX, topY);
                        }
                        this.game.showArrows = false;
                    }
                    break;
                case 2:
                    this.game.textArrowTime += this.game.frameTime;
                    if (this.game.textArrowTime < 500L) {
                        this.game.display.drawSprite(this.game.graphics, 655408, arrowX, bottomY);
                        this.game.showArrows = true;
                    } else {
                        this.game.textArrowTime = 0L;
                        this.game.textArrowPressed = 0;
                        // On the last page the end sprite is drawn again when the press ends, so
                        // the pressed sprite does not stay on screen.
                        if (this.game.textPage == this.game.textPageStarts.size() - 1) {
                            this.game.display.drawSprite(this.game.graphics, 655410, arrowX, bottomY);
                        }
                        this.game.showArrows = false;
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
