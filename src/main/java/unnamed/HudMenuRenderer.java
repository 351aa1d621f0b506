/*
 * Draws the game's menu screens and top HUD strip through the GameCanvas it is given, and keeps
 * the small state those screens carry from frame to frame. Callers set GameCanvas flags, and most
 * screen methods draw only while repaintNeeded or fullRedraw is set, clearing that flag before
 * drawing their content. The text screens also run a layout pass when layoutDirty is set, and that
 * pass must come first because the redraw prints the stored messageText. Scroll arrows, slot rows
 * and tab arrows are drawn on every call and drop their pressed state once the matching timer
 * passes 500 ms. drawCurrentScreen hands the notebook tabs to the private screen methods, while
 * updateClock and updateSelection write their results back into GameCanvas fields.
 */
package unnamed;

import java.util.Date;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Keeps per-screen state between frames: the blink latches of the three low stat bars, the slot
 * row's sizing latch, the six cached stat labels with their tile ids, the last laid-out message
 * and its bounds, and scratch colours. Most other values it draws are read from GameCanvas fields
 * at draw time.
 */
public final class HudMenuRenderer {

    /**
     * Set once by the constructor. Every method dereferences it for graphics, display, textTable,
     * screenPainter and the state flags, so the canvas passed in must not be null.
     */
    private GameCanvas game;         // reference to the main game canvas
    /**
     * Chosen by the constructor: 26 for screens under 205 px high and 28 for taller ones.
     */
    public int lineSpacing;
    private int arrowOffset;       // y-offset of the slot arrows
    /**
     * The constructor picks the left, middle and right ids as one set by screen height: 655360 to
     * 655362 below 160 px and 655375 to 655377 otherwise. drawMainMenu uses them for each row's
     * left cap, repeated middle tile and right cap.
     */
    private int leftTileId;      // left frame tile id for menu border
    public int middleTileId;     // middle tile id for menu border
    private int rightTileId;     // right frame tile id for menu border
    /**
     * The constructor sets the four paddings together: top 7, bottom 15, left 7 and right 7 on
     * screens under 205 px high, and all 0 on taller ones.
     */
    public int paddingTop = 0;
    public int paddingBottom = 0;
    public int paddingLeft = 0;
    public int paddingRight = 0;
    /**
     * drawHelpPage writes topY and bottomY in its layout pass and reads them again in its redraw
     * and arrow passes. They therefore keep the bounds of the last layout until another
     * layoutDirty pass runs.
     */
    public int bottomY = 0;        // height limit of the wrapped message text
    public int topY = 0;           // top y of the message area
    /**
     * Scratch colour for drawOptionsScreen. Before each option is drawn it is set to 16777215 for
     * the row at optionsRow and to 39423 for the other row.
     */
    private int optionColor = 0;
    private StringBuffer firstToggleText; // label for the first option
    private StringBuffer secondToggleText; // label for the second option
    /**
     * Written by the layout passes of drawItemDetails, drawHelpPage and drawSubmenuOverlay and
     * printed by their redraw passes. After switching screens, a layout pass must run before the
     * first redraw, or the previous screen's text is drawn.
     */
    public StringBuffer messageText;   // current message text buffer
    /**
     * Scratch colour shared by drawHelpList and the inventory and tool lists: 16777215 for the
     * focused entry and 39423 for the rest. drawHelpList's page pass also hands it to drawWrapped
     * while measuring, with whatever value the last list left in it.
     */
    public int itemColor = 0;        // text color for list items
    /**
     * Measured once at construction, using the small bold system font.
     */
    public int charWidth = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL).charWidth('a'); // width of 'a'
    public boolean morePages = true;
    /**
     * Set by drawHelpList's page pass to the number of text lines the entry just measured took,
     * computed as (nextY - lineY) / fontHeight with integer division.
     */
    private int rowCount = 0;        // rows used by current item
    /**
     * Blink latches for the first three stats, driven by drawProgressBars. While a bar is at 10
     * percent or less and its flag is set, frames show only the black track until the shared timer
     * passes 300 ms. That frame paints the white fill and clears the flag. The next frame takes
     * the other branch, sets the flag again and draws the tile run. drawBarScreen only reads these
     * flags.
     */
    private boolean firstBarActive = true;
    private boolean secondBarActive = true;
    private boolean thirdBarActive = true;
    /**
     * Only updateClock reads or writes the eight time fields below. It recomputes all of them from
     * a fresh Date on every call, so no value carries over from one call to the next.
     */
    private Date now;             // wall-clock snapshot for time calcs
    private long timeMillis = 0;     // current epoch millis
    private long epochHours = 0;     // hours since epoch
    private long hourStartMillis = 0; // start millis of current hour
    private long millisIntoHour = 0; // millis elapsed in current hour
    private long hoursSinceBase = 0; // hours since a custom base
    private long epochDays = 0;      // days since that base
    private long dayStartHours = 0;  // hour index of day start (× 24)
    private boolean firstFrame = true; // one-time init guard for the slot row
    /**
     * loadLabels fills both arrays with matching entries, texts 70 to 75 and tiles 655369 to
     * 655374. drawBarScreen reads them by bar index 0 to 5, so loadLabels must run before the stat
     * screen first repaints, or the entries are still null.
     */
    private StringBuffer[] labels = new StringBuffer[6]; // cached row labels
    private int[] labelTileIds = new int[6];       // tile ids matching labels
    private int color = 0x000000;                 // text color of main menu rows
    /**
     * drawCandidateList sets itemCount, rowTotal, barValue, scrollPos, pageCount and selectedIndex
     * to 0 on each repaint; nothing else in this class reads them.
     */
    public int itemCount;
    public int rowTotal;
    public int barValue;
    public int scrollPos;
    public int pageCount;
    public int selectedIndex;
    /**
     * Per-row colour in drawCandidateList: 16777215 for the entry at craftCursor and 39423 for the
     * others.
     */
    private int highlightColor = 0; // RGB used to highlight focused item
    /**
     * Per-item latch in drawCandidateList's collection loop. It is set true before an item's
     * membership checks, cleared by any hit, and read once to decide whether the item is appended.
     */
    private boolean unlisted = true; // candidate not yet listed anywhere
    public int sideCount;
    public int topCount;
    public int mode;
    public int cursorCol;
    public int cursorRowSave;
    public int ticks;
    public int lastIndex;
    public int pageStart;
    public int pageEnd;
    public int selectionRow;
    public int tileStep;
    public int maxValue;
    public int totalValue;
    public StringBuffer statusText;
    public String tideText = new String("");
    public int offsetY = 0;
    /**
     * Recipe screen (ScreenPainter.drawListScreen): needed amount of material 1..6 (need1..6, the
     * amounts ActionController removes) and tool 1..6 (need7..12), and held count of material 1..6.
     */
    public int need1, need2, need3, need4, need5, need6, need7, need8, need9, need10, need11, need12;
    public int count1, count2, count3, count4, count5, count6;
    /**
     * Map and status pages (ScreenPainter): sector 1..9 of the marker, colour of the map cell,
     * minutes to the next tide change.
     */
    public int cellIndex, cellColor, minutesToTide;
    public int offsetX = 0;

    /**
     * Stores the canvas and sets border tiles, line spacing, arrow offset and padding in three
     * height bands: under 160 px, 160 to 204 px, and 205 px or more. The first two bands differ
     * only in their tile ids. The third band uses spacing 28 and zero padding. arrowOffset is -3
     * in every band.
     */
    public HudMenuRenderer(GameCanvas gameCanvas) {
        new StringBuffer().append("Collisions");
        new StringBuffer().append("Rocks");
        new StringBuffer().append("Borders");
        new StringBuffer().append("Decors");
        new StringBuffer().append("Objects");
        new StringBuffer().append("Tile Pos");
        new StringBuffer().append("Grid Display");
        new StringBuffer().append("Speed Up");
        new StringBuffer().append("FPS");
        new StringBuffer().append("Immortal");
        new StringBuffer().append("RobSpeed");
        new StringBuffer().append("MiniGame");
        new StringBuffer().append("on");
        new StringBuffer().append("off");

        game = gameCanvas;

        if (DisplaySize.height() < 160) {
            leftTileId = 655360;
            middleTileId = 655361;
            rightTileId = 655362;
            lineSpacing = 26;
            arrowOffset = -3;
            paddingTop = 7;
            paddingBottom = 15;
            paddingLeft = 7;
            paddingRight = 7;
        } else if (DisplaySize.height() < 205) {
            leftTileId = 655375;
            middleTileId = 655376;
            rightTileId = 655377;
            lineSpacing = 26;
            arrowOffset = -3;
            paddingTop = 7;
            paddingBottom = 15;
            paddingLeft = 7;
            paddingRight = 7;
        } else {
            if (DisplaySize.height() >= 290) {
                DisplaySize.height();
            }
            leftTileId = 655375;
            middleTileId = 655376;
            rightTileId = 655377;
            lineSpacing = 28;
            arrowOffset = -3;
            paddingTop = 0;
            paddingBottom = 0;
            paddingLeft = 0;
            paddingRight = 0;
        }
    }

    /**
     * Main menu, redrawn only when repaintNeeded is set. It has one framed row per mainMenuRows,
     * labels on rows 1 to 6, and the soft key labels.
     */
    public final void drawMainMenu() {
        // Repaints the whole menu in one call and clears repaintNeeded, so later calls do nothing
        // until the flag is set again. resetMenuState is one place that sets it.
        if (game.repaintNeeded) {
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            game.repaintNeeded = false;
            // Drawn right after the background fill and before the rows, so any row frame or label
            // that overlaps it paints on top.
            game.display.drawSprite(game.graphics, 917504, DisplaySize.width() / 2, 0);

            // Rows run from 1 to mainMenuRows inclusive. Rows past 6 get a frame but no label.
            for (int row = 1; row < game.mainMenuRows + 1; row++) {
                // Row y is height / mainMenuRows + 1 (division first) plus the row pitch buttonHeight +
                // rowGap - slotGapX per row, minus slotGapY. Example: 320 / 6 + 1 = 54, pitch
                // 26, so row 1 is at y 78.
                game.display.drawSprite(game.graphics, leftTileId, DisplaySize.width() / 6,
                        DisplaySize.height() / game.mainMenuRows + 1
                                + (game.buttonHeight + game.rowGap - game.slotGapX) * row - game.slotGapY);

                // The middle tiles start at width / 6 + 2 and step 2 px, buttonSegments of them,
                // while the right cap is placed at width - width / 6. Example: width 240 puts the
                // left cap at 40, the middles at 42, 44 and onward, and the right cap at 200.
                for (int step = 1; step < game.buttonSegments + 1; step++) {
                    game.display.drawSprite(game.graphics, middleTileId, DisplaySize.width() / 6 + step * 2,
                            DisplaySize.height() / game.mainMenuRows + 1
                                    + (game.buttonHeight + game.rowGap - game.slotGapX) * row - game.slotGapY);
                }

                game.display.drawSprite(game.graphics, rightTileId, DisplaySize.width() - DisplaySize.width() / 6,
                        DisplaySize.height() / game.mainMenuRows + 1
                                + (game.buttonHeight + game.rowGap - game.slotGapX) * row - game.slotGapY);

                // The row at mainMenuCursor + 1 is highlighted. resetMenuState sets mainMenuCursor to 1 when
                // no save exists, so row 2 starts highlighted.
                if (row == game.mainMenuCursor + 1) {
                    color = 16777215;
                } else {
                    color = 39423;
                }

                // Without a save, row 1 is drawn in 4473924. This replaces whatever colour was
                // picked above, so the row shows in that colour even when the cursor is on it.
                if (row == 1) {
                    if (!game.saveExists) {
                        color = 4473924;
                    }

                    // The label's top is the row's frame y plus half of buttonHeight - fontHeight,
                    // which centres one line in the frame. Example: buttonHeight 24 and fontHeight
                    // 14 add 5 px.
                    game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(50), DisplaySize.width() >> 1,
                            DisplaySize.height() / game.mainMenuRows + 1
                                    + (game.buttonHeight + game.rowGap - game.slotGapX) * row
                                    - game.slotGapY + (game.buttonHeight - game.fontHeight) / 2, color, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                            game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                }

                // Rows 2 to 5 show texts 51 to 54 in that order, in the colour chosen above with
                // no further override.
                if (row == 2) {
                    game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(51), DisplaySize.width() >> 1,
                            DisplaySize.height() / game.mainMenuRows + 1
                                    + (game.buttonHeight + game.rowGap - game.slotGapX) * row
                                    - game.slotGapY + (game.buttonHeight - game.fontHeight) / 2, color, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                            game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                }

                if (row == 3) {
                    game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(52), DisplaySize.width() >> 1,
                            DisplaySize.height() / game.mainMenuRows + 1
                                    + (game.buttonHeight + game.rowGap - game.slotGapX) * row
                                    - game.slotGapY + (game.buttonHeight - game.fontHeight) / 2, color, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                            game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                }

                if (row == 4) {
                    game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(53), DisplaySize.width() >> 1,
                            DisplaySize.height() / game.mainMenuRows + 1
                                    + (game.buttonHeight + game.rowGap - game.slotGapX) * row
                                    - game.slotGapY + (game.buttonHeight - game.fontHeight) / 2, color, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                            game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                }

                if (row == 5) {
                    game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(54), DisplaySize.width() >> 1,
                            DisplaySize.height() / game.mainMenuRows + 1
                                    + (game.buttonHeight + game.rowGap - game.slotGapX) * row
                                    - game.slotGapY + (game.buttonHeight - game.fontHeight) / 2, color, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                            game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                }

                // Row 6 has a label only when catalogAvailable is set.
                if (row == 6 && game.catalogAvailable) {
                    game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(111), DisplaySize.width() >> 1,
                            DisplaySize.height() / game.mainMenuRows + 1
                                    + (game.buttonHeight + game.rowGap - game.slotGapX) * row
                                    - game.slotGapY + (game.buttonHeight - game.fontHeight) / 2, color, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                            game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                }
            }

            // With pointer input, the right soft key's touch area spans the bottom 20 px of the
            // screen. drawActionButtons writes the same two values, but this menu does not call
            // it.
            if (game.hasPointerEvents()) {
                game.rightSoftKeyAreaTop = DisplaySize.height() - 20;
                game.rightSoftKeyAreaBottom = DisplaySize.height();
            }

            // The soft key labels are texts 55 and 56, drawn in 39423. The left label takes its
            // horizontal anchor from leftSoftLabelAnchor. The right label is always right-anchored
            // at rightSoftLabelX on its own baseline, rightSoftLabelY.
            game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(55), game.leftSoftLabelX, game.leftSoftLabelY,
                    39423, Graphics.BASELINE | game.leftSoftLabelAnchor | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                    DisplaySize.height(), 0);
            game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(56), game.rightSoftLabelX, game.rightSoftLabelY,
                    39423, Graphics.BASELINE | Graphics.RIGHT | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
        }
    }

    /**
     * Two-option prompt under a header band. optionsRow 0 or 1 selects which option is
     * highlighted.
     */
    public final void drawOptionsScreen(StringBuffer title) {
        // Draws only while repaintNeeded is set and clears it before anything else, so the prompt
        // is painted once per request.
        if (game.repaintNeeded) {
            game.repaintNeeded = false;
            // Every screen in this class uses the same background colour, 13158, and fills the
            // whole screen so nothing from the previous screen remains.
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());

            if (game.hasPointerEvents()) {
                // Header band: a left cap at x 0, middle tiles every 2 px for columns
                // 1..headerSegments, and a right cap at width - 2. The band is 24 px high with a
                // pointer and 16 px without, and the title is centred in it.
                game.display.drawSprite(game.graphics, 655375, 0, 0);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655376, col * 2, 0);
                }

                game.display.drawSprite(game.graphics, 655377, DisplaySize.width() - 2, 0);
                // The title's top is (24 - fontHeight) / 2. Example: fontHeight 12 puts it at 6
                // inside the 24 px band.
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        (24 - game.fontHeight) / 2, 39423, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                // Key-only screens build the band from the 655360 to 655362 tiles, the same set
                // the constructor picks for screens under 160 px.
                game.display.drawSprite(game.graphics, 655360, 0, 0);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655361, col * 2, 0);
                }

                game.display.drawSprite(game.graphics, 655362, DisplaySize.width() - 2, 0);
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        (16 - game.fontHeight) / 2, 39423, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            }

            // An optionsRow of 0 lights the first option, and any other value leaves it in 39423.
            // The second option lights only at 1, so a value outside 0 and 1 lights neither.
            if (game.optionsRow == 0) {
                optionColor = 16777215;
            } else {
                optionColor = 39423;
            }

            // The first option reads text 47 when daylightSavingOn is set and text 48 otherwise.
            if (game.daylightSavingOn) {
                firstToggleText = new StringBuffer().append((Object) game.textTable.getPageText(47));
            } else {
                firstToggleText = new StringBuffer().append((Object) game.textTable.getPageText(48));
            }

            // The first option has its baseline two font heights above the middle, and the second
            // option starts one font height below it. Example: height 320 and fontHeight 12 give a
            // baseline at 136 and a top at 172.
            game.textTable.drawWrapped(game.graphics, firstToggleText, DisplaySize.width() >> 1,
                    DisplaySize.height() / 2 - (game.fontHeight << 1), optionColor, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                    game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            if (game.optionsRow == 1) {
                optionColor = 16777215;
            } else {
                optionColor = 39423;
            }

            // The second option is always text 49; only the first option changes with
            // daylightSavingOn.
            secondToggleText = new StringBuffer().append((Object) game.textTable.getPageText(49));
            game.textTable.drawWrapped(game.graphics, secondToggleText, DisplaySize.width() >> 1,
                    DisplaySize.height() / 2 + game.fontHeight, optionColor, Graphics.TOP | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                    game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            // The soft keys are drawn inside the repaint branch, so they are painted only when the
            // prompt itself is.
            drawActionButtons();
        }

    }

    /**
     * Shows one item: a header title, the item name, an optional sprite and a scrolled
     * description. One call can run three stages in order: loading descriptions 60 to 119 on first
     * need, laying out the description when layoutDirty is set, and redrawing when fullRedraw is
     * set. Scroll arrows follow on every call while showArrows is set. itemIndex must be in range
     * for itemDescriptions, itemLabels and spriteIds, and outside 60 to 119 its description must
     * already be present.
     */
    public final void drawItemDetails(StringBuffer title, int itemIndex) {
        // descriptions of items 60..119 live in table 3 and are loaded on first use
        if (game.itemDescriptions[itemIndex] == null && itemIndex > 59 && itemIndex < 120) {
            // Fills itemDescriptions[60..119] in one pass, so later items in that range skip the load.
            game.textTable.chooseSlot(3);

            // Copies all 60 texts in one loop with toString(), so itemDescriptions holds plain
            // Strings and entries 60 to 119 are filled together.
            for (int entry = 0; entry < 60; entry++) {
                game.itemDescriptions[entry + 60] = game.textTable.getPageText(entry + 196608).toString();
            }

            game.textTable.unloadPage(3);
            game.startLoading();
        }

        // The description is laid out only when layoutDirty is set, centred on width / 2 from y
        // 111, with a height limit of height - 126. The redraw below prints messageText without
        // laying it out again.
        if (game.layoutDirty) {
            messageText = new StringBuffer().append(game.itemDescriptions[itemIndex]);
            game.screenPainter.layoutWrappedText(messageText, DisplaySize.width() >> 1, 111,
                    DisplaySize.width(), DisplaySize.height() - 106 - 20);
            game.layoutDirty = false;
        }

        // The redraw clears fullRedraw first and paints every static part, so the next full
        // repaint must be requested again. The arrows at the end do not depend on this flag.
        if (game.fullRedraw) {
            game.fullRedraw = false;
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            if (game.hasPointerEvents()) {
                // Here the header band sits at y 16, with the title centred in it in 16777215.
                game.display.drawSprite(game.graphics, 655375, 0, 16);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655376, col * 2, 16);
                }

                game.display.drawSprite(game.graphics, 655377, DisplaySize.width() - 2, 16);
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        16 + (24 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                // Key-only layout: the same band at y 16 is built from the 655360 to 655362 tiles
                // and is 16 px high, so the title's top is 16 + (16 - fontHeight) / 2.
                game.display.drawSprite(game.graphics, 655360, 0, 16);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655361, col * 2, 16);
                }

                game.display.drawSprite(game.graphics, 655362, DisplaySize.width() - 2, 16);
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        16 + (16 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            }

            // The name is drawn at baseline 55 with a pointer and 43 without; the sprite follows
            // the same split.
            StringBuffer nameText = new StringBuffer().append(game.itemLabels[itemIndex]);
            if (game.hasPointerEvents()) {
                game.textTable.drawWrapped(game.graphics, nameText, DisplaySize.width() >> 1, 55,
                        16777215, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                // Items 9, 10, 17 and 18, and any item whose sprite id is -1, show no picture.
                // Items 4, 43, 44, 51, 52, 53 and 62 sit 10 px lower than the rest: 85 against 75
                // with a pointer, and 73 against 63 without.
                if (game.spriteIds[itemIndex] != -1 && itemIndex != 18 && itemIndex != 9 && itemIndex != 10
                        && itemIndex != 17) {
                    if (itemIndex == 4 || itemIndex == 43 || itemIndex == 44 || itemIndex == 51 || itemIndex == 52
                            || itemIndex == 53 || itemIndex == 62) {
                        game.display.drawSprite(game.graphics, game.spriteIds[itemIndex],
                                DisplaySize.width() >> 1, 85);
                    } else {
                        game.display.drawSprite(game.graphics, game.spriteIds[itemIndex],
                                DisplaySize.width() >> 1, 75);
                    }
                }

                // The element at textPage must parse as an integer, or NumberFormatException is
                // thrown.
                ItemSelector.setDrawOffset(
                        Integer.parseInt(game.textPageStarts.elementAt(game.textPage).toString()));
                // In both input modes the description is drawn at y 107, centred on width / 2,
                // with the same height limit the layout used, height - 126.
                game.textTable.drawWrapped(game.graphics, messageText, DisplaySize.width() >> 1, 107, 16777215,
                        Graphics.BASELINE | Graphics.HCENTER | 1024, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                        DisplaySize.height() - 106 - 20, 0);
            } else {
                game.textTable.drawWrapped(game.graphics, nameText,
                        DisplaySize.width() >> 1, 43, 16777215, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
                if (game.spriteIds[itemIndex] != -1 && itemIndex != 18 && itemIndex != 9 && itemIndex != 10
                        && itemIndex != 17) {
                    if (itemIndex == 4 || itemIndex == 43 || itemIndex == 44 || itemIndex == 51 || itemIndex == 52
                            || itemIndex == 53 || itemIndex == 62) {
                        game.display.drawSprite(game.graphics, game.spriteIds[itemIndex],
                                DisplaySize.width() >> 1, 73);
                    } else {
                        game.display.drawSprite(game.graphics, game.spriteIds[itemIndex],
                                DisplaySize.width() >> 1, 63);
                    }
                }

                ItemSelector.setDrawOffset(
                        Integer.parseInt(game.textPageStarts.elementAt(game.textPage).toString()));
                game.textTable.drawWrapped(game.graphics, messageText, DisplaySize.width() >> 1, 107, 16777215,
                        Graphics.BASELINE | Graphics.HCENTER | 1024, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                        DisplaySize.height() - 106 - 20, 0);
            }
        }

        // Redrawn on every call while showArrows is set, even when no repaint is pending, passing
        // width / 2 - 8, 86 and height - 13 to drawScrollArrows.
        if (game.showArrows) {
            game.screenPainter.drawScrollArrows((DisplaySize.width() >> 1) - 8, 86,
                    DisplaySize.height() - 12 - 1);
        }
    }

    /**
     * Help page screen. The call that rebuilds the page table draws nothing, and drawing waits for
     * a later call with repaintNeeded set. The local topY and bottomY hide the fields of the same
     * name. The headerTextId argument is not read.
     */
    public final void drawHelpList(int headerTextId) {
        // Without a pointer, the list area starts 8 px higher and ends 8 px lower: 21 and height -
        // 16, against 29 and height - 24 with a pointer. The arrows use both bounds; the page pass
        // uses only topY.
        int topY;
        int bottomY;
        if (game.hasPointerEvents()) {
            topY = 29;
            bottomY = DisplaySize.height() - 24;
        } else {
            topY = 21;
            bottomY = DisplaySize.height() - 16;
        }

        // Lines per page come from the height less 57, split into rows of fontHeight + 5. Example:
        // height 320 and fontHeight 12 give 263 / 17 = 15 lines.
        int linesPerPage = (DisplaySize.height() - 37 - 20) / (game.fontHeight + 5);
        // Entries start 13 px below topY. The page pass below resets lineY to this value at each
        // new page.
        int lineY = topY + 8 + 5;
        int linesUsed = 0;
        int entry = 0;
        // The page table is only appended to, never cleared here, so helpListStarts must be empty
        // whenever layoutDirty is set.
        if (game.layoutDirty) {
            // split the help entries into pages, storing the first entry of each page
            game.helpListStarts.addElement(new Integer(0));

            // Builds the page table in helpListStarts. Element 0 is 0, each further element is the first
            // entry of the next page, and the last element is game.helpTopicCount, which bounds the
            // entries.
            while (entry + 1 != game.helpTopicCount) {
                // The room check comes before each entry, so the entry that crosses linesPerPage
                // stays on the page, and a page can hold more lines than the limit. Measuring
                // calls drawWrapped with a null Graphics and keeps only the y it returns.
                while (linesUsed < linesPerPage) {
                    int nextY = game.textTable.drawWrapped(null, game.textTable.getPageText(entry + 33), 20,
                            lineY + 5, this.itemColor, Graphics.TOP | Graphics.LEFT, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width() - 40,
                            DisplaySize.height(), 0);
                    // The 5 px gap is included in the difference, and integer division drops the
                    // remainder. Example: with fontHeight 12, one line gives 17 / 12 = 1 and two
                    // lines give 29 / 12 = 2.
                    rowCount = (nextY - lineY) / game.fontHeight;
                    linesUsed += rowCount;
                    lineY = nextY;
                    entry++;
                    if (entry == game.helpTopicCount) {
                        break;
                    }
                }

                game.helpListStarts.addElement(new Integer(entry));
                // Stepping back one lets the outer test entry + 1 != helpTopicCount end the loop
                // exactly when the page start just stored equals helpTopicCount. The repaint code
                // below reads element 1, which exists once helpTopicCount is at least 2.
                entry--;
                linesUsed = 0;
                lineY = topY + 8 + 5;
            }

            // layoutDirty is cleared only after the whole table has been built.
            game.layoutDirty = false;
        } else {
            // Repaints only while repaintNeeded is set. The arrows after this block are drawn on
            // every call that does not take the page pass.
            if (game.repaintNeeded) {
                game.repaintNeeded = false;
                game.graphics.setColor(13158);
                game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
                if (game.hasPointerEvents()) {
                    game.display.drawSprite(game.graphics, 655375, 0, 0);

                    for (int col = 1; col < game.headerSegments + 1; col++) {
                        game.display.drawSprite(game.graphics, 655376, col * 2, 0);
                    }

                    game.display.drawSprite(game.graphics, 655377, DisplaySize.width() - 2, 0);
                    game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(53),
                            DisplaySize.width() >> 1, (24 - game.fontHeight) / 2, 39423, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                            game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                } else {
                    game.display.drawSprite(game.graphics, 655360, 0, 0);

                    for (int col = 1; col < game.headerSegments + 1; col++) {
                        game.display.drawSprite(game.graphics, 655361, col * 2, 0);
                    }

                    game.display.drawSprite(game.graphics, 655362, DisplaySize.width() - 2, 0);
                    game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(53),
                            DisplaySize.width() >> 1, (16 - game.fontHeight) / 2, 39423, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                            game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                }

                // Each entry begins 5 px below where the previous one ended, using the y that
                // drawWrapped returns. This matches the spacing the page pass measured.
                int y = topY + 8 + 5;

                // Draws the entries from page start helpListStarts[helpListPage] up to, but excluding,
                // helpListStarts[helpListNextPage]. Both indexes must be inside the page table built above.
                for (int item = ((Integer) game.helpListStarts.elementAt(game.helpListPage)).intValue();
                        item < ((Integer) game.helpListStarts.elementAt(game.helpListNextPage)).intValue(); item++) {
                    // helpPage holds an absolute entry index, so the highlight shows only when it
                    // falls inside the page being drawn.
                    if (item == game.helpPage) {
                        itemColor = 16777215;
                    } else {
                        itemColor = 39423;
                    }

                    y = game.textTable.drawWrapped(game.graphics,
                            game.textTable.getPageText(item + 33), 20, y + 5, itemColor, Graphics.TOP | Graphics.LEFT, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                            game.fontHeight, DisplaySize.width() - 40, DisplaySize.height(), 0);
                }

                // The soft keys are repainted with the page, inside the same repaintNeeded branch.
                drawActionButtons();
            }

            // The arrows appear only when the topics run past the second page start stored at
            // element 1. They are hidden in notebookState 1 unless menuState is 2.
            if (game.helpTopicCount > ((Integer) game.helpListStarts.elementAt(1)).intValue()
                    && (game.notebookState != 1 || game.menuState == 2)) {
                // A pressed arrow is shown until listArrowTime passes 500 ms. The flags are cleared
                // before drawing here, so the plain sprite shows in the same call.
                if (game.listArrowTime > 500L) {
                    if (game.upArrowActive) {
                        game.upArrowActive = false;
                    }

                    if (game.downArrowActive) {
                        game.downArrowActive = false;
                    }
                }

                // Each arrow picks one of three sprites: the pressed one while its flag is set;
                // otherwise the one for a page in that direction (helpListPage above 0 for up, a
                // next page start below helpTopicCount for down); otherwise the end sprite.
                // Pointer sprites sit 12 px left of centre and key sprites 8 px.
                if (game.hasPointerEvents()) {
                    if (game.upArrowActive) {
                        game.display.drawSprite(game.graphics, 655419, (DisplaySize.width() >> 1) - 12, topY);
                    } else if (game.helpListPage > 0) {
                        game.display.drawSprite(game.graphics, 655417, (DisplaySize.width() >> 1) - 12, topY);
                    } else {
                        game.display.drawSprite(game.graphics, 655421, (DisplaySize.width() >> 1) - 12, topY);
                    }

                    if (game.downArrowActive) {
                        game.display.drawSprite(game.graphics, 655420, (DisplaySize.width() >> 1) - 12, bottomY);
                    } else if (((Integer) game.helpListStarts.elementAt(game.helpListNextPage)).intValue() < game.helpTopicCount) {
                        game.display.drawSprite(game.graphics, 655418, (DisplaySize.width() >> 1) - 12, bottomY);
                    } else {
                        game.display.drawSprite(game.graphics, 655422, (DisplaySize.width() >> 1) - 12, bottomY);
                    }
                } else {
                    if (game.upArrowActive) {
                        game.display.drawSprite(game.graphics, 655407, (DisplaySize.width() >> 1) - 8, topY);
                    } else if (game.helpListPage > 0) {
                        game.display.drawSprite(game.graphics, 655405, (DisplaySize.width() >> 1) - 8, topY);
                    } else {
                        game.display.drawSprite(game.graphics, 655409, (DisplaySize.width() >> 1) - 8, topY);
                    }

                    if (game.downArrowActive) {
                        game.display.drawSprite(game.graphics, 655408, (DisplaySize.width() >> 1) - 8, bottomY);
                    } else if (((Integer) game.helpListStarts.elementAt(game.helpListNextPage)).intValue() < game.helpTopicCount) {
                        game.display.drawSprite(game.graphics, 655406, (DisplaySize.width() >> 1) - 8, bottomY);
                    } else {
                        game.display.drawSprite(game.graphics, 655410, (DisplaySize.width() >> 1) - 8, bottomY);
                    }
                }
            }

        }
    }

    /**
     * Shows a help page with header text 53 and a wrapped body taken from text, optionally with a
     * row of icons and a subtitle band. One call can run a layout pass when layoutDirty is set,
     * which stores text and sets the topY and bottomY fields. It can then run a full redraw when
     * fullRedraw is set, and draws the scroll arrows while showArrows is set.
     */
    public final void drawHelpPage(int headerTextId, StringBuffer text, int[] iconIds, int selectedIcon,
            StringBuffer subtitle) {
        if (game.layoutDirty) {
            messageText = text;
            // There are three sets of bounds: no icons, icons without a subtitle, and icons with a
            // subtitle. Example with a pointer on height 320: topY and bottomY are 29 and 247, 68
            // and 208, or 88 and 188.
            if (iconIds == null) {
                if (game.hasPointerEvents()) {
                    topY = 29;
                    bottomY = DisplaySize.height() - 53 - 20;
                } else {
                    topY = 21;
                    bottomY = DisplaySize.height() - 37 - 20;
                }
            } else if (subtitle == null) {
                if (game.hasPointerEvents()) {
                    topY = 68;
                    bottomY = DisplaySize.height() - 92 - 20;
                } else {
                    topY = 52;
                    bottomY = DisplaySize.height() - 68 - 20;
                }
            } else if (game.hasPointerEvents()) {
                topY = 88;
                bottomY = DisplaySize.height() - 112 - 20;
            } else {
                topY = 72;
                bottomY = DisplaySize.height() - 88 - 20;
            }

            // The layout starts at topY + 16 with a pointer and topY + 24 without, and bottomY
            // serves as its height limit.
            if (game.hasPointerEvents()) {
                game.screenPainter.layoutWrappedText(messageText, DisplaySize.width() >> 1, topY + 16,
                        DisplaySize.width(), bottomY);
            } else {
                game.screenPainter.layoutWrappedText(messageText, DisplaySize.width() >> 1, topY + 24,
                        DisplaySize.width(), bottomY);
            }

            game.layoutDirty = false;
        }

        // Clears fullRedraw first, so the header, icons, subtitle and body are painted once per
        // request.
        if (game.fullRedraw) {
            game.fullRedraw = false;
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            if (game.hasPointerEvents()) {
                game.display.drawSprite(game.graphics, 655375, 0, 0);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655376, col * 2, 0);
                }

                game.display.drawSprite(game.graphics, 655377, DisplaySize.width() - 2, 0);
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(53),
                        DisplaySize.width() >> 1, (24 - game.fontHeight) / 2, 39423, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                        game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                // The icons form a centred row with a 26 px pitch, the first sitting 13 × (count -
                // 1) px left of the middle. Example: three icons on width 240 land at x 94, 120
                // and 146, at y 48 with a pointer and 32 without. Each icon draws its backing,
                // then the mark if selected, then the icon itself, so the icon ends up on top.
                if (iconIds != null) {
                    for (int icon = 0; icon < iconIds.length; icon++) {
                        game.display.drawSprite(game.graphics, game.iconSprites[1],
                                DisplaySize.width() / 2
                                        - ((iconIds.length - 1) * 10 + (iconIds.length - 1) * 3) + icon * 26,
                                48);

                        // selectedIcon is compared with the icon id, not its position. Each id in
                        // iconIds also indexes iconSprites, with iconSprites[1] as the backing and
                        // iconSprites[0] as the selection mark.
                        if (iconIds[icon] == selectedIcon) {
                            game.display.drawSprite(game.graphics, game.iconSprites[0],
                                    DisplaySize.width() / 2
                                            - ((iconIds.length - 1) * 10 + (iconIds.length - 1) * 3) + icon * 26,
                                    48);
                        }

                        game.display.drawSprite(game.graphics, game.iconSprites[iconIds[icon]],
                                DisplaySize.width() / 2
                                        - ((iconIds.length - 1) * 10 + (iconIds.length - 1) * 3) + icon * 26,
                                48);
                    }
                }
            } else {
                game.display.drawSprite(game.graphics, 655360, 0, 0);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655361, col * 2, 0);
                }

                game.display.drawSprite(game.graphics, 655362, DisplaySize.width() - 2, 0);
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(53),
                        DisplaySize.width() >> 1, (16 - game.fontHeight) / 2, 39423, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                        game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                if (iconIds != null) {
                    for (int icon = 0; icon < iconIds.length; icon++) {
                        game.display.drawSprite(game.graphics, game.iconSprites[1],
                                DisplaySize.width() / 2
                                        - ((iconIds.length - 1) * 10 + (iconIds.length - 1) * 3) + icon * 26,
                                32);

                        if (iconIds[icon] == selectedIcon) {
                            game.display.drawSprite(game.graphics, game.iconSprites[0],
                                    DisplaySize.width() / 2
                                            - ((iconIds.length - 1) * 10 + (iconIds.length - 1) * 3) + icon * 26,
                                    32);
                        }

                        game.display.drawSprite(game.graphics, game.iconSprites[iconIds[icon]],
                                DisplaySize.width() / 2
                                        - ((iconIds.length - 1) * 10 + (iconIds.length - 1) * 3) + icon * 26,
                                32);
                    }
                }
            }

            // The subtitle band sits under the icon row, at y 68 with a pointer and 52 without.
            // Its title is centred, and a pair of side arrow sprites sits at x 12 and width - 24
            // with a pointer, or at 8 and width - 16 without.
            if (game.hasPointerEvents()) {
                if (subtitle != null) {
                    game.display.drawSprite(game.graphics, 655375, 0, 68);

                    for (int col = 1; col < game.headerSegments + 1; col++) {
                        game.display.drawSprite(game.graphics, 655376, col * 2, 68);
                    }

                    game.display.drawSprite(game.graphics, 655377, DisplaySize.width() - 2, 68);
                    game.textTable.drawWrapped(game.graphics, subtitle, DisplaySize.width() >> 1,
                            68 + (24 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                            DisplaySize.width(), DisplaySize.height(), 0);
                    game.display.drawSprite(game.graphics, 655411, 12, 68);
                    game.display.drawSprite(game.graphics, 655412, DisplaySize.width() - 24, 68);
                }
            } else if (subtitle != null) {
                game.display.drawSprite(game.graphics, 655360, 0, 52);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655361, col * 2, 52);
                }

                game.display.drawSprite(game.graphics, 655362, DisplaySize.width() - 2, 52);
                game.textTable.drawWrapped(game.graphics, subtitle, DisplaySize.width() >> 1,
                        52 + (16 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
                game.display.drawSprite(game.graphics, 655399, 8, 52);
                game.display.drawSprite(game.graphics, 655400, DisplaySize.width() - 16, 52);
            }

            // The element at textPage must be decimal integer text, or Integer.parseInt throws
            // NumberFormatException.
            ItemSelector.setDrawOffset(
                    Integer.parseInt(game.textPageStarts.elementAt(game.textPage).toString()));
            // The body is skipped when ItemSelector.getDrawOffset() reports -1 after the offset
            // has been set from textPageStarts.
            if (ItemSelector.getDrawOffset() != -1) {
                if (game.hasPointerEvents()) {
                    // The body's top is topY + 20 with a pointer and topY + 16 without, with
                    // bottomY from the layout pass as the height limit.
                    game.textTable.drawWrapped(game.graphics, messageText, DisplaySize.width() >> 1,
                            topY + 12 + 8, 16777215, Graphics.TOP | Graphics.HCENTER | 1024, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                            DisplaySize.width(), bottomY, 0);
                } else {
                    game.textTable.drawWrapped(game.graphics, messageText, DisplaySize.width() >> 1,
                            topY + 16, 16777215, Graphics.TOP | Graphics.HCENTER | 1024, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                            bottomY, 0);
                }
            }

            // The soft keys are redrawn only as part of the full redraw.
            drawActionButtons();
        }

        // Drawn on every call while showArrows is set, passing topY and height - 24 with a
        // pointer, or topY and height - 16 without.
        if (game.showArrows) {
            if (game.hasPointerEvents()) {
                game.screenPainter.drawScrollArrows((DisplaySize.width() >> 1) - 12, topY,
                        DisplaySize.height() - 24);
            } else {
                game.screenPainter.drawScrollArrows((DisplaySize.width() >> 1) - 8, topY,
                        DisplaySize.height() - 16);
            }
        }

    }

    /**
     * Fixed message screen (text 46) under header text 54. The headerTextId and bodyTextId arguments are not read.
     */
    public final void drawSubmenuOverlay(int headerTextId, int bodyTextId) {
        // Text 46 is laid out only when layoutDirty is set, from y 32 with a height limit of
        // height - 57. The same limit is used when the text is drawn.
        if (game.layoutDirty) {
            messageText = game.textTable.getPageText(46);
            game.screenPainter.layoutWrappedText(messageText, DisplaySize.width() >> 1, 32,
                    DisplaySize.width(), DisplaySize.height() - 32 - 20 - 5);
            game.layoutDirty = false;
        }

        // The full redraw clears fullRedraw first, then paints header text 54, the body and the
        // soft keys.
        if (game.fullRedraw) {
            game.fullRedraw = false;
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            if (game.hasPointerEvents()) {
                game.display.drawSprite(game.graphics, 655375, 0, 0);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655376, col * 2, 0);
                }

                game.display.drawSprite(game.graphics, 655377, DisplaySize.width() - 2, 0);
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(54),
                        DisplaySize.width() >> 1, (24 - game.fontHeight) / 2, 39423, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                        game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                game.display.drawSprite(game.graphics, 655360, 0, 0);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655361, col * 2, 0);
                }

                game.display.drawSprite(game.graphics, 655362, DisplaySize.width() - 2, 0);
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(54),
                        DisplaySize.width() >> 1, (16 - game.fontHeight) / 2, 39423, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                        game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            }

            // The element at textPage must be integer text. Here the body is drawn without any
            // check of the offset for -1.
            ItemSelector.setDrawOffset(
                    Integer.parseInt(game.textPageStarts.elementAt(game.textPage).toString()));
            // The body starts at y 40 with a pointer and at y 32 without.
            if (game.hasPointerEvents()) {
                game.textTable.drawWrapped(game.graphics, messageText, DisplaySize.width() >> 1, 40, 16777215,
                        Graphics.TOP | Graphics.HCENTER | 1024, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                        DisplaySize.height() - 32 - 20 - 5, 0);
            } else {
                game.textTable.drawWrapped(game.graphics, messageText, DisplaySize.width() >> 1, 32, 16777215,
                        Graphics.TOP | Graphics.HCENTER | 1024, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                        DisplaySize.height() - 32 - 20 - 5, 0);
            }
            drawActionButtons();
        }

        // Drawn on every call while showArrows is set, passing 29 and height - 24 with a pointer,
        // or 21 and height - 16 without, the same bands drawHelpList uses.
        if (game.showArrows) {
            if (game.hasPointerEvents()) {
                game.screenPainter.drawScrollArrows((DisplaySize.width() >> 1) - 12, 29,
                        DisplaySize.height() - 24);
            } else {
                game.screenPainter.drawScrollArrows((DisplaySize.width() >> 1) - 8, 21,
                        DisplaySize.height() - 16);
            }
        }

    }

    /**
     * Draws the HUD strip at the top of the screen on every call, with no repaint flag. It paints
     * a band of tiles, then three tracks in the three thirds of the width for foodLevel,
     * waterLevel and healthLevel, each with its icon. The soft keys follow except in menuState 7.
     */
    public final void drawProgressBars() {
        // maxStat is divided as a float. A maxStat of 0 gives Integer.MAX_VALUE for a positive
        // value and 0 for a zero value, so the bar never or always blinks.
        int firstPercent = (int) (game.foodLevel * 100.0F / game.maxStat);
        int secondPercent = (int) (game.waterLevel * 100.0F / game.maxStat);
        int thirdPercent = (int) (game.healthLevel * 100.0F / game.maxStat);
        // The band always uses the 655360 to 655362 tiles at y 0, whatever the input mode.
        game.display.drawSprite(game.graphics, 655360, 0, 0);

        for (int col = 1; col < game.headerSegments + 1; col++) {
            game.display.drawSprite(game.graphics, 655361, col * 2, 0);
        }

        game.display.drawSprite(game.graphics, 655362, DisplaySize.width() - 2, 0);
        // Each track is filled black before its bar, so the blink and tile passes draw over a
        // clean track each frame. Example at width 240: the tracks start at x 14, 94 and 174 and
        // are 64 px wide, with icons at 2, 82 and 162.
        game.graphics.setColor(0);
        game.display.drawSprite(game.graphics, 655363, 2, 4);
        game.graphics.fillRect(14, 6, DisplaySize.width() / 3 - 16, 4);
        // a bar at 10 % or less blinks
        if (firstBarActive && firstPercent <= 10) {
            // All three bars add to the single game.barBlinkTime. Each bar that blinks in a frame
            // adds frameTime again and resets the timer when it fires.
            game.barBlinkTime += game.frameTime;
            if (game.barBlinkTime > 300L) {
                firstBarActive = false;
                game.graphics.setColor(16777215);
                // The white fill covers the percentage share of the track. Example: a 64 px track
                // at 8 percent gives 64 × 8 / 100 = 5 px, using integer division.
                game.graphics.fillRect(14, 6,
                        (DisplaySize.width() / 3 - 16) * firstPercent / 100, 4);
                // Resetting the timer to 0 restarts the 300 ms wait for whichever low bar adds to
                // it next.
                game.barBlinkTime = 0L;
            }
        } else {
            // Reached on every frame while the bar is above 10 percent, and on the frame after a
            // blink fires, which is how the latch comes back up.
            firstBarActive = true;

            // One tile per unit of foodLevel, 1 px apart. The tile run's length in px is the raw
            // value, not the percentage of the track.
            for (int step = 0; step < game.foodLevel; step++) {
                game.display.drawSprite(game.graphics, 655366, 14 + step * 1, 6);
            }
        }

        game.graphics.setColor(0);
        // The second track starts at width / 3 + 14, 2 px past the first third, and its icon sits
        // at width / 3 + 2.
        game.display.drawSprite(game.graphics, 655364, DisplaySize.width() / 3 + 4 - 2, 4);
        game.graphics.fillRect(DisplaySize.width() / 3 + 16 - 2, 6, DisplaySize.width() / 3 - 16, 4);
        if (secondBarActive && secondPercent <= 10) {
            game.barBlinkTime += game.frameTime;
            if (game.barBlinkTime > 300L) {
                secondBarActive = false;
                game.graphics.setColor(16777215);
                game.graphics.fillRect(DisplaySize.width() / 3 + 16 - 2, 6,
                        (DisplaySize.width() / 3 - 16) * secondPercent / 100, 4);
                game.barBlinkTime = 0L;
            }
        } else {
            secondBarActive = true;

            for (int step = 0; step < game.waterLevel; step++) {
                game.display.drawSprite(game.graphics, 655367,
                        DisplaySize.width() / 3 + 16 - 2 + step * 1, 6);
            }
        }

        game.graphics.setColor(0);
        // The shift applies to the quotient, so the third track's x at width 240 is (80 << 1) + 14
        // = 174.
        game.display.drawSprite(game.graphics, 655365, (DisplaySize.width() / 3 << 1) + 4 - 2, 4);
        game.graphics.fillRect((DisplaySize.width() / 3 << 1) + 16 - 2, 6, DisplaySize.width() / 3 - 16,
                4);
        if (thirdBarActive && thirdPercent <= 10) {
            game.barBlinkTime += game.frameTime;
            if (game.barBlinkTime > 300L) {
                game.graphics.setColor(16777215);
                game.graphics.fillRect((DisplaySize.width() / 3 << 1) + 16 - 2, 6,
                        (DisplaySize.width() / 3 - 16) * thirdPercent / 100, 4);
                thirdBarActive = false;
                game.barBlinkTime = 0L;
            }
        } else {
            thirdBarActive = true;

            for (int step = 0; step < game.healthLevel; step++) {
                game.display.drawSprite(game.graphics, 655368,
                        (DisplaySize.width() / 3 << 1) + 16 - 2 + step * 1, 6);
            }
        }

        // menuState 7 keeps the strip but leaves out the soft keys.
        if (game.menuState != 7) {
            drawActionButtons();
        }

    }

    /**
     * Draws the left soft key as 655378 when the current screen's condition holds and as 655381
     * when it does not. It then resets the right key's y and touch area and draws the right key,
     * 655379. Checks go by menuState first, then by notebookTab inside menuState 1.
     */
    public final void drawActionButtons() {
        if (game.menuState == 6) {
            // In menuState 6, materialCount 1..6 requires the first n of hasMaterial1, hasMaterial2,
            // hasMaterial3, hasMaterial4, hasMaterial5 and hasMaterial6. toolCount 1..6 requires the first
            // n of hasTool1, hasTool2, hasTool3, hasTool4, hasTool5 and hasTool6.
            if (game.materialCount == 1 && game.toolCount == 1) {
                if (game.hasMaterial1 && game.hasTool1) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 2 && game.toolCount == 1) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasTool1) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 3 && game.toolCount == 1) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasTool1) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 4 && game.toolCount == 1) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasTool1) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 5 && game.toolCount == 1) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5
                        && game.hasTool1) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 6 && game.toolCount == 1) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5
                        && game.hasMaterial6 && game.hasTool1) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 1 && game.toolCount == 2) {
                if (game.hasMaterial1 && game.hasTool1 && game.hasTool2) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 2 && game.toolCount == 2) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasTool1 && game.hasTool2) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 3 && game.toolCount == 2) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasTool1 && game.hasTool2) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 4 && game.toolCount == 2) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasTool1
                        && game.hasTool2) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 5 && game.toolCount == 2) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5
                        && game.hasTool1 && game.hasTool2) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 6 && game.toolCount == 2) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5
                        && game.hasMaterial6 && game.hasTool1 && game.hasTool2) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 1 && game.toolCount == 3) {
                if (game.hasMaterial1 && game.hasTool1 && game.hasTool2 && game.hasTool3) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 2 && game.toolCount == 3) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasTool1 && game.hasTool2 && game.hasTool3) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 3 && game.toolCount == 3) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasTool1 && game.hasTool2
                        && game.hasTool3) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 4 && game.toolCount == 3) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasTool1
                        && game.hasTool2 && game.hasTool3) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 5 && game.toolCount == 3) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5
                        && game.hasTool1 && game.hasTool2 && game.hasTool3) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 6 && game.toolCount == 3) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5
                        && game.hasMaterial6 && game.hasTool1 && game.hasTool2 && game.hasTool3) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 1 && game.toolCount == 4) {
                if (game.hasMaterial1 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 2 && game.toolCount == 4) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasTool1 && game.hasTool2 && game.hasTool3
                        && game.hasTool4) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 3 && game.toolCount == 4) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasTool1 && game.hasTool2
                        && game.hasTool3 && game.hasTool4) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 4 && game.toolCount == 4) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasTool1
                        && game.hasTool2 && game.hasTool3 && game.hasTool4) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 5 && game.toolCount == 4) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5
                        && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 6 && game.toolCount == 4) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5
                        && game.hasMaterial6 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 1 && game.toolCount == 5) {
                if (game.hasMaterial1 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4
                        && game.hasTool5) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 2 && game.toolCount == 5) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasTool1 && game.hasTool2 && game.hasTool3
                        && game.hasTool4 && game.hasTool5) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 3 && game.toolCount == 5) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasTool1 && game.hasTool2
                        && game.hasTool3 && game.hasTool4 && game.hasTool5) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 4 && game.toolCount == 5) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasTool1
                        && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 5 && game.toolCount == 5) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5
                        && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4
                        && game.hasTool5) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 6 && game.toolCount == 5) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5
                        && game.hasMaterial6 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4
                        && game.hasTool5) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 1 && game.toolCount == 6) {
                if (game.hasMaterial1 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4
                        && game.hasTool5 && game.hasTool6) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 2 && game.toolCount == 6) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasTool1 && game.hasTool2 && game.hasTool3
                        && game.hasTool4 && game.hasTool5 && game.hasTool6) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 3 && game.toolCount == 6) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasTool1 && game.hasTool2
                        && game.hasTool3 && game.hasTool4 && game.hasTool5 && game.hasTool6) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 4 && game.toolCount == 6) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasTool1
                        && game.hasTool2 && game.hasTool3 && game.hasTool4 && game.hasTool5 && game.hasTool6) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 5 && game.toolCount == 6) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5
                        && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4
                        && game.hasTool5 && game.hasTool6) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 6 && game.toolCount == 6) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5
                        && game.hasMaterial6 && game.hasTool1 && game.hasTool2 && game.hasTool3 && game.hasTool4
                        && game.hasTool5 && game.hasTool6) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 1) {
                if (game.hasMaterial1) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 2) {
                if (game.hasMaterial1 && game.hasMaterial2) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 3) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 4) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 5) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            } else if (game.materialCount == 6) {
                if (game.hasMaterial1 && game.hasMaterial2 && game.hasMaterial3 && game.hasMaterial4 && game.hasMaterial5
                        && game.hasMaterial6) {
                    game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
                } else {
                    game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
                }
            }
        } else if (game.menuState == 8) {
            // Each count or flag decides the key state for its screen. In menuState 8 a zero or
            // negative campEntryCount gives 655381.
            if (game.campEntryCount <= 0) {
                game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
            } else {
                game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
            }
        } else if (game.menuState == 1 && game.notebookTab == 1) {
            game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
        } else if (game.menuState == 1 && game.notebookTab == 2) {
            // On tab 2 the key shows 655381 while dressing is set and 655378 otherwise. Tab 3 does
            // the same with mapBrowsing.
            if (game.dressing) {
                game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
            } else {
                game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
            }
        } else if (game.menuState == 1 && game.notebookTab == 3) {
            if (game.mapBrowsing) {
                game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
            } else {
                game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
            }
        } else if (game.menuState == 1 && game.notebookTab == 4) {
            game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
        } else if (game.menuState == 1 && game.notebookTab == 0) {
            // Tabs 0 and 5 go by their list lengths, inventoryEntryCount for tab 0 and
            // toolEntryCount for tab 5; zero or less gives 655381.
            if (game.inventoryEntryCount <= 0) {
                game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
            } else {
                game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
            }
        } else if (game.menuState == 1 && game.notebookTab == 5) {
            if (game.toolEntryCount <= 0) {
                game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
            } else {
                game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
            }
        } else if (game.menuState == 5 && game.cookingCount <= 0) {
            game.display.drawSprite(game.graphics, 655381, 0, game.leftSoftKeyY);
        } else {
            game.display.drawSprite(game.graphics, 655378, 0, game.leftSoftKeyY);
        }

        // These fields are written on every call, so anything reading rightSoftKeyY, rightSoftKeyAreaTop or
        // rightSoftKeyAreaBottom sees height - 20 and height after a soft key redraw.
        game.rightSoftKeyY = DisplaySize.height() - 20;
        game.rightSoftKeyAreaTop = DisplaySize.height() - 20;
        game.rightSoftKeyAreaBottom = DisplaySize.height();
        // The right key is drawn at rightSoftKeyX and the y written just above.
        game.display.drawSprite(game.graphics, 655379, game.rightSoftKeyX, game.rightSoftKeyY);
    }

    /**
     * Splits the current UTC time into hour of day and minute for the puzzle display. Example:
     * 9,000,000 ms gives epochHours 2, minute 30, hour of day 2, and a clockHour of 3, or 4 when
     * daylightSavingOn is set.
     */
    public final void updateClock() {
        now = new Date();
        timeMillis = now.getTime();
        // Integer division truncates, so epochHours counts whole hours since the epoch, in UTC, as
        // Date.getTime measures it.
        epochHours = timeMillis / 1000L / 60L / 60L;
        hourStartMillis = epochHours * 60L * 60L * 1000L;
        // millisIntoHour runs from 0 to 3,599,999, so clockMinute below falls in 0 to 59.
        millisIntoHour = timeMillis - hourStartMillis;
        game.clockMinute = millisIntoHour / 1000L / 60L;
        // A fixed 17257200 hours is added before the day split, so epochDays and dayStartHours
        // come from this shifted count. Because 17257200 is a multiple of 24, the shift leaves the
        // hour of day unchanged.
        hoursSinceBase = 17257200L + epochHours;
        // epochDays × 24 gives dayStartHours, so hoursSinceBase - dayStartHours is the hour of the
        // day, 0 to 23, before the offset added below.
        epochDays = hoursSinceBase / 24L;
        dayStartHours = epochDays * 24L;
        // The hour is shifted by one, or by two when daylightSavingOn is set, so clockHour runs from 1
        // to 25; the text shows it as 0-23.
        if (game.daylightSavingOn) {
            game.clockHour = hoursSinceBase - dayStartHours + 2L;
        } else {
            game.clockHour = hoursSinceBase - dayStartHours + 1L;
        }

        // recordFirstDay acts as a one-shot latch. The first call after it is set records today as day
        // zero.
        if (game.recordFirstDay) {
            game.recordFirstDay = false;
            game.firstDay = epochDays;
        }

        // Counts days from the recorded day, starting at 1 on that day.
        game.dayNumber = (int) (epochDays - game.firstDay) + 1;
        // Hour 0-23, minutes padded to two digits: clockHour 25 and minute 5 give "1:05".
        game.clockText = new StringBuffer().append(new StringBuffer().append(game.clockHour % 24L).append(game.clockMinute < 10 ? ":0" : ":")
                .append(game.clockMinute).toString());
    }

    /**
     * Per-frame update and draw of the action slot row along bottomY. In order, it advances a
     * running removal animation and ticks screenUpdater while a side arrow or the animation is
     * active. It then sizes the visible window once after each resetSelection and draws the slots
     * with their actionQueue sprites. Without a pointer, it also draws the side arrows and
     * releases pressed ones after 500 ms.
     */
    public final void updateSelection() {
        if (game.removalAnimActive) {
            if (game.removalAnimTime < 333L) {
                // The animation frame follows removalAnimTime: below 333 ms, below 666 ms, then the last
                // frame until 999 ms.
                game.slotX = 852012;
            } else if (game.removalAnimTime < 666L) {
                game.slotX = 852013;
            } else {
                // After 999 ms of removalAnimTime the index is queued by playerActions.queueLongRespawn, and
                // the same index in objectLayer is cleared. The index is playerCellBase plus an offset
                // picked by whichever of facesLeft, facesRight, facesUp or facesDown is set, checked in
                // that order. With none set nothing is queued, but the state is still reset.
                if (game.removalAnimTime >= 999L) {
                    // removalAnimActive drops here, before the respawn is queued, so the next
                    // frame skips the animation branch.
                    game.removePicked = true;
                    game.removalAnimActive = false;
                    if (game.facesLeft) {
                        game.playerActions.queueLongRespawn(game.playerCellBase + 180);
                        game.objectLayer[game.playerCellBase + 180] = 0;
                    } else if (game.facesRight) {
                        game.playerActions.queueLongRespawn(game.playerCellBase + 180 + 2);
                        game.objectLayer[game.playerCellBase + 180 + 2] = 0;
                    } else if (game.facesUp) {
                        game.playerActions.queueLongRespawn(game.playerCellBase + 1);
                        game.objectLayer[game.playerCellBase + 1] = 0;
                    } else if (game.facesDown) {
                        game.playerActions.queueLongRespawn(game.playerCellBase + 360 + 1);
                        game.objectLayer[game.playerCellBase + 360 + 1] = 0;
                    }

                    // After the reset the method returns at once, so no slot row or arrows are
                    // drawn in this frame; repaintNeeded asks for the next full repaint.
                    game.menuState = 0;
                    resetSelection();
                    game.repaintNeeded = true;
                    return;
                }
                game.slotX = 852014;
            }
        }

        // screenUpdater advances while a side arrow is pressed inside the menu, or while the removal
        // animation runs.
        if ((game.leftArrowActive || game.rightArrowActive) && game.panelClosed || game.removalAnimActive) {
            game.screenUpdater.tick();
        }

        // Sizes the visible row once per reset. firstFrame stays set while queueLength is 0, so the
        // row is sized again as soon as slots exist.
        if (firstFrame) {
            // Without a pointer at most three slots show at a time; with a pointer all queueLength
            // slots are in the row.
            if (game.queueLength > 3 && !game.hasPointerEvents()) {
                game.shownSlots = 3;
            } else {
                game.shownSlots = game.queueLength;
            }

            // The cursor starts on the middle slot: 3 shown slots give 1, 5 give 2, and 0 gives 0.
            game.queueCursor = game.shownSlots / 2;
            if (game.queueLength > 0) {
                firstFrame = false;
            }
        }

        // Slots are 20 px wide with 6 px gaps, a 26 px pitch. Example: 3 slots give 3 × 20 + 2 × 6
        // = 72 px, centred so the row starts at width / 2 - 36.
        int rowWidth = game.shownSlots * 20 + (game.shownSlots - 1) * 6;
        int column = 0;
        int firstSlot = 0;
        // Without the windowing below, every slot from 0 to shownSlots - 1 is visited.
        int lastSlot = game.shownSlots;
        if (game.queueLength > 0) {
            // without a pointer only three slots around the cursor are shown
            if (!game.hasPointerEvents() && game.queueLength > 3) {
                // The three-slot window runs from queueCursor - 1 to queueCursor + 1, clamped to
                // slots 0 to 2 at the first slot and to the last three at the last one. Example:
                // queueLength 6 and queueCursor 5 give slots 3 to 5.
                firstSlot = game.queueCursor - 1;
                lastSlot = game.queueCursor + 2;
                if (game.queueCursor == 0) {
                    firstSlot = 0;
                    lastSlot = 3;
                }

                // Both clamps are tested in turn. Example: queueLength 4 and queueCursor 3 give
                // the window 1 to 3.
                if (game.queueCursor == game.queueLength - 1) {
                    firstSlot = game.queueCursor - 2;
                    lastSlot = game.queueCursor + 1;
                }
            }

            for (int slot = firstSlot; slot < lastSlot; slot++) {
                // A slot is drawn only if its x stays inside the centred row span, and the x moves
                // left by 26 × (queueCursor - lastSlot / 2). Example: with a pointer, five slots
                // and the cursor on slot 2, the shift is 0, so on width 240 the slots land at 58,
                // 84, 110, 136 and 162, inside 58 to 182.
                if ((DisplaySize.width() >> 1) - (rowWidth >> 1) + column * 26
                        - 26 * (game.queueCursor - lastSlot / 2) <= (DisplaySize.width() >> 1) + (rowWidth >> 1)
                        && (DisplaySize.width() >> 1) - (rowWidth >> 1) + column * 26
                        - 26 * (game.queueCursor - lastSlot / 2) >= (DisplaySize.width() >> 1) - (rowWidth >> 1)) {
                    // In menuState 1 outside notebookState 1, and in menuState 8 when optionKind
                    // is not 1, the row shows only empty 655384 frames, with no cursor frame and
                    // no slot contents.
                    if (game.notebookState != 1 && game.menuState == 1
                            || game.optionKind != 1 && game.menuState == 8) {
                        game.display.drawSprite(game.graphics, 655384,
                                (DisplaySize.width() >> 1) - (rowWidth >> 1) + column * 26 + 10
                                        - 26 * (game.queueCursor - lastSlot / 2),
                                game.bottomY - 10);
                    } else {
                        // The cursor slot gets 655383 with 655382 drawn over it; the other slots
                        // get 655384.
                        if (slot == game.queueCursor) {
                            game.display.drawSprite(game.graphics, 655383,
                                    (DisplaySize.width() >> 1) - (rowWidth >> 1) + column * 26 + 10
                                            - 26 * (game.queueCursor - lastSlot / 2),
                                    game.bottomY - 10);
                            game.display.drawSprite(game.graphics, 655382,
                                    (DisplaySize.width() >> 1) - (rowWidth >> 1) + column * 26 + 10
                                            - 26 * (game.queueCursor - lastSlot / 2),
                                    game.bottomY - 10);
                        } else {
                            game.display.drawSprite(game.graphics, 655384,
                                    (DisplaySize.width() >> 1) - (rowWidth >> 1) + column * 26 + 10
                                            - 26 * (game.queueCursor - lastSlot / 2),
                                    game.bottomY - 10);
                        }

                        // Slot contents come from actionQueue by slot index, so actionQueue must cover
                        // every index up to queueLength - 1.
                        game.display.drawSprite(game.graphics, game.actionQueue[slot],
                                (DisplaySize.width() >> 1) - (rowWidth >> 1) + column * 26 + 10
                                        - 26 * (game.queueCursor - lastSlot / 2),
                                game.bottomY - 10);
                    }
                }

                // column counts visited slots from 0 on each call, so x depends on the position
                // inside the window, not on the slot index.
                column++;
            }
        }

        // arrowOffset is -3, so subtracting it places the side arrows 3 px below bottomY - 20.
        if (!game.hasPointerEvents()) {
            if (game.queueLength > 0) {
                // In these same two states, both side arrows show only as 655403 and 655404,
                // whatever the pressed flags or the cursor position.
                if (game.notebookState != 1 && game.menuState == 1
                        || game.optionKind != 1 && game.menuState == 8) {
                    game.display.drawSprite(game.graphics, 655403,
                            (DisplaySize.width() >> 1) - (rowWidth >> 1) - 3 - 8,
                            game.bottomY - 20 - arrowOffset);
                    game.display.drawSprite(game.graphics, 655404,
                            (DisplaySize.width() >> 1) + (rowWidth >> 1) + 5,
                            game.bottomY - 20 - arrowOffset);
                } else {
                    // The left arrow shows 655401 while pressed, 655403 at the first slot and
                    // 655399 otherwise. The right arrow mirrors this with 655402 while pressed,
                    // 655404 at the last slot, and 655400 otherwise.
                    if (game.leftArrowActive) {
                        game.display.drawSprite(game.graphics, 655401,
                                (DisplaySize.width() >> 1) - (rowWidth >> 1) - 3 - 8,
                                game.bottomY - 20 - arrowOffset);
                    } else if (game.queueCursor == 0) {
                        game.display.drawSprite(game.graphics, 655403,
                                (DisplaySize.width() >> 1) - (rowWidth >> 1) - 3 - 8,
                                game.bottomY - 20 - arrowOffset);
                    } else {
                        game.display.drawSprite(game.graphics, 655399,
                                (DisplaySize.width() >> 1) - (rowWidth >> 1) - 3 - 8,
                                game.bottomY - 20 - arrowOffset);
                    }

                    if (game.rightArrowActive) {
                        game.display.drawSprite(game.graphics, 655402,
                                (DisplaySize.width() >> 1) + (rowWidth >> 1) + 5,
                                game.bottomY - 20 - arrowOffset);
                    } else if (game.queueCursor == game.queueLength - 1) {
                        game.display.drawSprite(game.graphics, 655404,
                                (DisplaySize.width() >> 1) + (rowWidth >> 1) + 5,
                                game.bottomY - 20 - arrowOffset);
                    } else {
                        game.display.drawSprite(game.graphics, 655400,
                                (DisplaySize.width() >> 1) + (rowWidth >> 1) + 5,
                                game.bottomY - 20 - arrowOffset);
                    }
                }
            }

            // Pressed slot arrows are released once slotArrowTime passes 500 ms. This happens
            // after drawing and only without a pointer, so with a pointer the flags stay as other
            // code left them.
            if (game.slotArrowTime > 500L) {
                if (game.leftArrowActive) {
                    game.leftArrowActive = false;
                }

                if (game.rightArrowActive) {
                    game.rightArrowActive = false;
                }
            }
        }
    }

    /**
     * Forces updateSelection to size the row again on its next call. The queueCursor of 1 set here
     * is replaced by the middle slot at that point.
     */
    public final void resetSelection() {
        game.queueLength = 0;
        game.queueCursor = 1;
        firstFrame = true;
    }

    /**
     * Caches the six stat labels, texts 70 to 75, and their tile ids 655369 to 655374, index for
     * index, for drawBarScreen.
     */
    public final void loadLabels() {
        labels[0] = game.textTable.getPageText(70);
        labels[1] = game.textTable.getPageText(71);
        labels[2] = game.textTable.getPageText(72);
        labels[3] = game.textTable.getPageText(73);
        labels[4] = game.textTable.getPageText(74);
        labels[5] = game.textTable.getPageText(75);
        labelTileIds[0] = 655369;
        labelTileIds[1] = 655370;
        labelTileIds[2] = 655371;
        labelTileIds[3] = 655372;
        labelTileIds[4] = 655373;
        labelTileIds[5] = 655374;
    }

    /**
     * Puts the main menu and notebook back at their start. The menu cursor goes on row 1 when a
     * save exists and row 2 otherwise. notebookState, listTopRow and inventoryCursor go to 0 and
     * queueCursor to 1, and repaintNeeded is set so the next screen call repaints.
     */
    public final void resetMenuState() {
        if (game.saveExists) {
            game.mainMenuCursor = 0;
        } else {
            game.mainMenuCursor = 1;
        }

        game.notebookState = 0;
        game.listTopRow = 0;
        game.inventoryCursor = 0;
        game.queueCursor = 1;
        game.repaintNeeded = true;
    }

    /**
     * Draws the notebook's left and right tab arrows on the header row at y 16. Each is drawn as
     * its pressed sprite while its flag is set and as the plain sprite otherwise. Pointer sprites
     * sit at x 8 and width - 20, key sprites at 8 and width - 16.
     */
    public final void drawTabArrows() {
        if (game.hasPointerEvents()) {
            // The tab arrows are hidden in notebookState 1 unless menuState is 2, in notebookState 3 once
            // dressing is set, and in notebookState 5 while mapBrowsing is set.
            if ((game.notebookState != 1 || game.menuState == 2) && (game.notebookState != 3 || !game.dressing)
                    && (game.notebookState != 5 || !game.mapBrowsing)) {
                // The pressed flags only change which sprite is drawn; clearing them is left to
                // the timer check at the end.
                if (game.leftTabArrowActive) {
                    game.display.drawSprite(game.graphics, 655413, 8, 16);
                } else {
                    game.display.drawSprite(game.graphics, 655411, 8, 16);
                }

                if (game.rightTabArrowActive) {
                    game.display.drawSprite(game.graphics, 655414,
                            DisplaySize.width() - 8 - 12, 16);
                } else {
                    game.display.drawSprite(game.graphics, 655412,
                            DisplaySize.width() - 8 - 12, 16);
                }
            }
        } else if ((game.notebookState != 1 || game.menuState == 2) && (game.notebookState != 3 || !game.dressing)
                && (game.notebookState != 5 || !game.mapBrowsing)) {
            if (game.leftTabArrowActive) {
                game.display.drawSprite(game.graphics, 655401, 8, 16);
            } else {
                game.display.drawSprite(game.graphics, 655399, 8, 16);
            }

            if (game.rightTabArrowActive) {
                game.display.drawSprite(game.graphics, 655402, DisplaySize.width() - 16, 16);
            } else {
                game.display.drawSprite(game.graphics, 655400, DisplaySize.width() - 16, 16);
            }
        }

        // Pressed tab arrows revert after tabArrowTime passes 500 ms. They are cleared after drawing,
        // so the pressed sprite shows for at least one frame.
        if (game.tabArrowTime > 500L) {
            if (game.leftTabArrowActive) {
                game.leftTabArrowActive = false;
            }

            if (game.rightTabArrowActive) {
                game.rightTabArrowActive = false;
            }
        }

    }

    /**
     * Dispatches on notebookTab 0 to 5. Any other value draws nothing, including the tab arrows.
     */
    public final void drawCurrentScreen() {
        // Tab 0, the inventory list, is drawn here directly; the other tabs go to their own
        // methods below.
        if (game.notebookTab == 0) {
            StringBuffer title = game.textTable.getPageText(57);
            byte[] inventoryItems = game.inventoryItems;
            int bottomArrowY;
            // The down arrow sits right below the last visible row. Example: with a pointer,
            // rowHeight 20 and visibleRows 8 give 52 + 160 = 212. The up arrow is fixed at 40 with
            // a pointer and 32 without.
            if (game.hasPointerEvents()) {
                bottomArrowY = 52 + game.rowHeight * game.visibleRows;
            } else {
                bottomArrowY = 40 + game.rowHeight * game.visibleRows;
            }

            // The list body repaints only while repaintNeeded is set. The arrows, tab arrows and
            // slot row after it are drawn on every call.
            if (game.repaintNeeded) {
                game.repaintNeeded = false;
                game.graphics.setColor(13158);
                game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());

                // Exactly visibleRows stripes are painted, even when the list is shorter, so empty
                // rows still show the stripe pattern.
                for (int row = 0; row < game.visibleRows; row++) {
                    // Stripe colours follow the parity of the row plus listTopRow, so a stripe
                    // stays with its entry as the list scrolls by one.
                    if (row % 2 == 0) {
                        if (game.listTopRow % 2 != 0) {
                            game.graphics.setColor(6965);
                        } else {
                            game.graphics.setColor(10061);
                        }
                    } else if (game.listTopRow % 2 == 0) {
                        game.graphics.setColor(6965);
                    } else {
                        game.graphics.setColor(10061);
                    }

                    // Rows start at y 52 with a pointer and 40 without, below the header band at
                    // 16.
                    if (game.hasPointerEvents()) {
                        game.graphics.fillRect(0, 52 + row * game.rowHeight,
                                DisplaySize.width(), game.rowHeight);
                    } else {
                        game.graphics.fillRect(0, 40 + row * game.rowHeight,
                                DisplaySize.width(), game.rowHeight);
                    }
                }

                // The header is drawn after the stripes, at y 16 in both input modes.
                if (game.hasPointerEvents()) {
                    game.display.drawSprite(game.graphics, 655375, 0, 16);

                    for (int col = 1; col < game.headerSegments + 1; col++) {
                        game.display.drawSprite(game.graphics, 655376, col * 2, 16);
                    }

                    game.display.drawSprite(game.graphics, 655377, DisplaySize.width() - 2, 16);
                    game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                            16 + (24 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                            DisplaySize.width(), DisplaySize.height(), 0);
                } else {
                    game.display.drawSprite(game.graphics, 655360, 0, 16);

                    for (int col = 1; col < game.headerSegments + 1; col++) {
                        game.display.drawSprite(game.graphics, 655361, col * 2, 16);
                    }

                    game.display.drawSprite(game.graphics, 655362, DisplaySize.width() - 2, 16);
                    game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                            16 + (16 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                            DisplaySize.width(), DisplaySize.height(), 0);
                }

                // Visible rows. Without a pointer they are capped at visibleRows. With a pointer
                // they are only limited in the two states tested below, so otherwise all inventoryEntryCount
                // entries are drawn.
                game.shownRows = game.inventoryEntryCount;
                if (game.shownRows > game.visibleRows) {
                    if (game.hasPointerEvents()) {
                        if (game.subState == 6 && game.menuState == 1 && game.notebookState == 0
                                || game.notebookState == 1) {
                            // The count is cut to what remains after listTopRow when fewer than
                            // visibleRows are left, and to visibleRows otherwise. Example: 12
                            // entries, visibleRows 8 and listTopRow 6 give 6 rows.
                            if (game.shownRows - game.listTopRow < game.visibleRows) {
                                game.shownRows = game.inventoryEntryCount - game.listTopRow;
                            } else {
                                game.shownRows = game.visibleRows;
                            }
                        }
                    } else {
                        game.shownRows = game.visibleRows;
                    }
                }

                // Entries are drawn from listTopRow, and each row's position is entry -
                // listTopRow, so the first visible entry always takes the top row.
                for (int entry = game.listTopRow; entry < game.shownRows + game.listTopRow; entry++) {
                    // inventoryCursor is an absolute entry index, so no row is highlighted while
                    // the cursor lies outside the window.
                    if (entry == game.inventoryCursor) {
                        itemColor = 16777215;
                    } else {
                        itemColor = 39423;
                    }

                    // inventoryItems[entry] indexes itemLabels, and inventoryCounts[entry] is appended after
                    // "..".
                    StringBuffer line = new StringBuffer().append(game.itemLabels[inventoryItems[entry]])
                            .append(new StringBuffer().append("..").append(game.inventoryCounts[entry]).toString());
                    // The text baseline sits at the row's middle plus 4 px. Example: rowHeight 20
                    // puts row 0's baseline at 52 + 10 + 4 = 66 with a pointer.
                    if (game.hasPointerEvents()) {
                        game.textTable.drawWrapped(game.graphics, line, DisplaySize.width() >> 1,
                                52 + game.rowHeight * (entry - game.listTopRow) + game.rowHeight / 2 + 4,
                                itemColor, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                                DisplaySize.height(), 0);
                    } else {
                        game.textTable.drawWrapped(game.graphics, line, DisplaySize.width() >> 1,
                                40 + game.rowHeight * (entry - game.listTopRow) + game.rowHeight / 2 + 4,
                                itemColor, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                                DisplaySize.height(), 0);
                    }
                }
            }

            // notebookState 1 outside menuState 2 shows both scroll arrows inactive, because the slot row
            // has focus and updateSelection is called below.
            if (game.notebookState == 1 && game.menuState != 2) {
                if (game.hasPointerEvents()) {
                    // The end sprites are drawn in the same places as in the live branch: 40 and
                    // bottomArrowY with a pointer, 32 and bottomArrowY without.
                    game.display.drawSprite(game.graphics, 655421, (DisplaySize.width() >> 1) - 12, 40);
                    game.display.drawSprite(game.graphics, 655422, (DisplaySize.width() >> 1) - 12, bottomArrowY);
                } else {
                    game.display.drawSprite(game.graphics, 655409, (DisplaySize.width() >> 1) - 8, 32);
                    game.display.drawSprite(game.graphics, 655410, (DisplaySize.width() >> 1) - 8, bottomArrowY);
                }
            } else {
                // This uses the same three-sprite choice as the help list, with listTopRow above 0
                // making the up arrow live.
                if (game.hasPointerEvents()) {
                    if (game.upArrowActive) {
                        game.display.drawSprite(game.graphics, 655419, (DisplaySize.width() >> 1) - 12, 40);
                    } else if (game.listTopRow > 0) {
                        game.display.drawSprite(game.graphics, 655417, (DisplaySize.width() >> 1) - 12, 40);
                    } else {
                        game.display.drawSprite(game.graphics, 655421, (DisplaySize.width() >> 1) - 12, 40);
                    }

                    // The down arrow is live only when more entries exist than are shown and the
                    // window has not reached the end. Example: 12 entries, 8 shown and listTopRow
                    // 4 give 4 + 8 = 12, so the end sprite shows.
                    if (game.downArrowActive) {
                        game.display.drawSprite(game.graphics, 655420, (DisplaySize.width() >> 1) - 12,
                                bottomArrowY);
                    } else if (game.inventoryEntryCount > game.shownRows
                            && game.shownRows + game.listTopRow < game.inventoryEntryCount) {
                        game.display.drawSprite(game.graphics, 655418, (DisplaySize.width() >> 1) - 12,
                                bottomArrowY);
                    } else {
                        game.display.drawSprite(game.graphics, 655422, (DisplaySize.width() >> 1) - 12,
                                bottomArrowY);
                    }
                } else {
                    if (game.upArrowActive) {
                        game.display.drawSprite(game.graphics, 655407, (DisplaySize.width() >> 1) - 8, 32);
                    } else if (game.listTopRow > 0) {
                        game.display.drawSprite(game.graphics, 655405, (DisplaySize.width() >> 1) - 8, 32);
                    } else {
                        game.display.drawSprite(game.graphics, 655409, (DisplaySize.width() >> 1) - 8, 32);
                    }

                    if (game.downArrowActive) {
                        game.display.drawSprite(game.graphics, 655408, (DisplaySize.width() >> 1) - 8,
                                bottomArrowY);
                    } else if (game.inventoryEntryCount > game.shownRows
                            && game.shownRows + game.listTopRow < game.inventoryEntryCount) {
                        game.display.drawSprite(game.graphics, 655406, (DisplaySize.width() >> 1) - 8,
                                bottomArrowY);
                    } else {
                        game.display.drawSprite(game.graphics, 655410, (DisplaySize.width() >> 1) - 8,
                                bottomArrowY);
                    }
                }

                // Here the pressed flags are cleared after drawing, so a pressed arrow shows for
                // at least one frame before it reverts.
                if (game.listArrowTime > 500L) {
                    if (game.upArrowActive) {
                        game.upArrowActive = false;
                    }

                    if (game.downArrowActive) {
                        game.downArrowActive = false;
                    }
                }
            }

            // Tab arrows are drawn on every call, including frames that did not repaint the list.
            drawTabArrows();
            // In notebookState 1 the slot row is drawn over this tab on every call.
            if (game.notebookState == 1) {
                updateSelection();
            }
        } else if (game.notebookTab == 1) {
            // Each tab passes its own title text: 58, 60, 67, 68 and 65 for tabs 1 to 5.
            drawBarScreen(game.textTable.getPageText(58));
        } else if (game.notebookTab == 2) {
            drawDressUpScreen(game.textTable.getPageText(60));
        } else if (game.notebookTab == 3) {
            game.screenPainter.drawGridMap(game.textTable.getPageText(67));
        } else if (game.notebookTab == 4) {
            game.screenPainter.drawStatusInfo(game.textTable.getPageText(68));
        } else if (game.notebookTab == 5) {
            drawListScreen(game.textTable.getPageText(65));
            if (game.notebookState == 1) {
                updateSelection();
            }
        }

    }

    /**
     * Six stat rows, each with an icon and a label. The first three use foodLevel, waterLevel and
     * healthLevel against maxStat, and the last three use skillLevel, warmthLevel and energyLevel.
     * The black track is maxStat px wide.
     */
    private void drawBarScreen(StringBuffer title) {
        // The three percentages decide whether a bar is low, meaning 10 percent or less, and size
        // its white fill; the tile runs use the raw levels.
        int firstPercent = (int) (game.foodLevel * 100.0F / game.maxStat);
        int secondPercent = (int) (game.waterLevel * 100.0F / game.maxStat);
        int thirdPercent = (int) (game.healthLevel * 100.0F / game.maxStat);
        // Repaints only while repaintNeeded is set. A low first, second or third bar sets the flag
        // again inside this pass, so the screen keeps repainting every frame while any of them is
        // low.
        if (game.repaintNeeded) {
            game.repaintNeeded = false;
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            if (game.hasPointerEvents()) {
                game.display.drawSprite(game.graphics, 655375, 0, 16);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655376, col * 2, 16);
                }

                game.display.drawSprite(game.graphics, 655377, DisplaySize.width() - 2, 16);
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        16 + (24 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                game.display.drawSprite(game.graphics, 655360, 0, 16);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655361, col * 2, 16);
                }

                game.display.drawSprite(game.graphics, 655362, DisplaySize.width() - 2, 16);
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        16 + (16 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            }

            // Centres the six rows below the header. Example: height 320 and rowGap 10 give
            // 32 + (320 - 52 - 6 × 27) / 2 = 85. rowGap × 3 / 2 uses integer division.
            int barsTop = 32 + (DisplaySize.height() - 52 - 6 * (game.rowGap * 3 / 2 + 12)) / 2;
            // Icons sit at x width / 8, spaced by 12 + rowGap, starting at barsTop + 6. Example:
            // rowGap 10 and barsTop 85 put them at 91, 113, 135, 157, 179 and 201.
            game.display.drawSprite(game.graphics, 655393, DisplaySize.width() >> 3, barsTop + 6);
            game.display.drawSprite(game.graphics, 655394, DisplaySize.width() >> 3,
                    barsTop + (12 + game.rowGap) + 6);
            // Shift binds more loosely than +, so 12 + rowGap << 1 is (12 + rowGap) × 2, and the
            // << 2 below is × 4.
            game.display.drawSprite(game.graphics, 655395, DisplaySize.width() >> 3,
                    barsTop + (12 + game.rowGap << 1) + 6);
            game.display.drawSprite(game.graphics, 655396, DisplaySize.width() >> 3,
                    barsTop + (12 + game.rowGap) * 3 + 6);
            game.display.drawSprite(game.graphics, 655397, DisplaySize.width() >> 3,
                    barsTop + (12 + game.rowGap << 2) + 6);
            game.display.drawSprite(game.graphics, 655398, DisplaySize.width() >> 3,
                    barsTop + (12 + game.rowGap) * 5 + 6);

            for (int bar = 0; bar < 6; bar++) {
                game.graphics.setColor(0);
                // Row y is bar × (13 + rowGap) + barsTop. Example: bar 1 with the values
                // above sits at y 108. The icons use a pitch of 12 + rowGap, plus 6.
                game.graphics.fillRect((DisplaySize.width() >> 3) + 28,
                        bar * 7 + barsTop + (6 + game.rowGap) * bar, 1 * (int) game.maxStat, 8);
                if (bar == 0) {
                    if (firstPercent <= 10) {
                        // Draws the white fill while firstBarActive is set and the tile run while
                        // it is clear. In this class, only drawProgressBars flips that flag.
                        if (firstBarActive && firstPercent <= 10) {
                            game.repaintNeeded = true;
                            game.graphics.setColor(16777215);
                            game.graphics.fillRect((DisplaySize.width() >> 3) + 28,
                                    bar * 7 + barsTop + (6 + game.rowGap) * bar,
                                    1 * (int) game.maxStat * firstPercent / 100, 8);
                        } else {
                            // When the flag is clear, the low bar shows its tile run and still
                            // requests another repaint.
                            game.repaintNeeded = true;

                            for (int step = 0; step < game.foodLevel; step++) {
                                game.display.drawSprite(game.graphics, labelTileIds[bar],
                                        (DisplaySize.width() >> 3) + 28 + step * 1,
                                        bar * 7 + barsTop + (6 + game.rowGap) * bar);
                            }
                        }
                    } else {
                        for (int step = 0; step < game.foodLevel; step++) {
                            game.display.drawSprite(game.graphics, labelTileIds[bar],
                                    (DisplaySize.width() >> 3) + 28 + step * 1,
                                    bar * 7 + barsTop + (6 + game.rowGap) * bar);
                        }
                    }
                } else if (bar == 1) {
                    // The second and third bars follow the same rule, using secondBarActive and
                    // thirdBarActive.
                    if (secondPercent <= 10) {
                        if (secondBarActive) {
                            game.repaintNeeded = true;
                            game.graphics.setColor(16777215);
                            game.graphics.fillRect((DisplaySize.width() >> 3) + 28,
                                    bar * 7 + barsTop + (6 + game.rowGap) * bar,
                                    1 * (int) game.maxStat * secondPercent / 100, 8);
                        } else {
                            game.repaintNeeded = true;

                            for (int step = 0; step < game.waterLevel; step++) {
                                game.display.drawSprite(game.graphics, labelTileIds[bar],
                                        (DisplaySize.width() >> 3) + 28 + step * 1,
                                        bar * 7 + barsTop + (6 + game.rowGap) * bar);
                            }
                        }
                    } else {
                        for (int step = 0; step < game.waterLevel; step++) {
                            game.display.drawSprite(game.graphics, labelTileIds[bar],
                                    (DisplaySize.width() >> 3) + 28 + step * 1,
                                    bar * 7 + barsTop + (6 + game.rowGap) * bar);
                        }
                    }
                } else if (bar == 2) {
                    if (thirdPercent <= 10) {
                        if (thirdBarActive) {
                            game.repaintNeeded = true;
                            game.graphics.setColor(16777215);
                            game.graphics.fillRect((DisplaySize.width() >> 3) + 28,
                                    bar * 7 + barsTop + (6 + game.rowGap) * bar,
                                    1 * (int) game.maxStat * thirdPercent / 100, 8);
                        } else {
                            game.repaintNeeded = true;

                            for (int step = 0; step < game.healthLevel; step++) {
                                game.display.drawSprite(game.graphics, labelTileIds[bar],
                                        (DisplaySize.width() >> 3) + 28 + step * 1,
                                        bar * 7 + barsTop + (6 + game.rowGap) * bar);
                            }
                        }
                    } else {
                        for (int step = 0; step < game.healthLevel; step++) {
                            game.display.drawSprite(game.graphics, labelTileIds[bar],
                                    (DisplaySize.width() >> 3) + 28 + step * 1,
                                    bar * 7 + barsTop + (6 + game.rowGap) * bar);
                        }
                    }
                } else if (bar == 3) {
                    // Bars 3 to 5, for skillLevel, warmthLevel and energyLevel, never blink and
                    // draw one tile per unit of level.
                    for (int step = 0; step < game.skillLevel; step++) {
                        game.display.drawSprite(game.graphics, labelTileIds[bar],
                                (DisplaySize.width() >> 3) + 28 + step * 1,
                                bar * 7 + barsTop + (6 + game.rowGap) * bar);
                    }
                } else if (bar == 4) {
                    for (int step = 0; step < game.warmthLevel; step++) {
                        game.display.drawSprite(game.graphics, labelTileIds[bar],
                                (DisplaySize.width() >> 3) + 28 + step * 1,
                                bar * 7 + barsTop + (6 + game.rowGap) * bar);
                    }
                } else if (bar == 5) {
                    for (int step = 0; step < game.energyLevel; step++) {
                        game.display.drawSprite(game.graphics, labelTileIds[bar],
                                (DisplaySize.width() >> 3) + 28 + step * 1,
                                bar * 7 + barsTop + (6 + game.rowGap) * bar);
                    }
                }

                // Labels start past the longest possible bar, which is maxStat px, plus a gap of
                // one seventeenth of the screen width.
                game.textTable.drawWrapped(game.graphics, labels[bar],
                        (DisplaySize.width() >> 3) + 28 + 1 * (int) game.maxStat + DisplaySize.width() / 17,
                        7 + bar * 7 + barsTop + (6 + game.rowGap) * bar, 39423, Graphics.BASELINE | Graphics.LEFT, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                        game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            }
        }

        // Tab arrows are drawn on every call, outside the repaint branch.
        drawTabArrows();
    }

    /**
     * Draws the dress-up tab. It paints a filled box midway between the header and the bottom 20
     * px, then the base figure 196608 with the shoes, trousers, shirt and hat layers drawn over it
     * in that order. It also draws a left and right arrow for each of four rows. The figure is
     * painted only on repaint, while the arrows and tab arrows are drawn every call. Example:
     * height 320 puts the centre at 32 + 134 = 166, the box top at 142 and the figure at 179.
     */
    private void drawDressUpScreen(StringBuffer title) {
        if (game.repaintNeeded) {
            game.repaintNeeded = false;
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            if (game.hasPointerEvents()) {
                game.display.drawSprite(game.graphics, 655375, 0, 16);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655376, col * 2, 16);
                }

                game.display.drawSprite(game.graphics, 655377, DisplaySize.width() - 2, 16);
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        16 + (24 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                game.display.drawSprite(game.graphics, 655360, 0, 16);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655361, col * 2, 16);
                }

                game.display.drawSprite(game.graphics, 655362, DisplaySize.width() - 2, 16);
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        16 + (16 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            }

            // The box is 48 by 51 px, its left edge 24 px left of the middle.
            game.graphics.setColor(26265);
            game.graphics.fillRect((DisplaySize.width() >> 1) - 24,
                    32 + (DisplaySize.height() - 32 - 20 >> 1) - 24, 48, 51);
            // The base figure and every layer share the anchor x width / 2 and y box top + 37;
            // only the hat adds the playerMovement offsets.
            game.display.drawSprite(game.graphics, 196608, DisplaySize.width() >> 1,
                    32 + (DisplaySize.height() - 32 - 20 >> 1) - 24 + 37);
            // the layers are drawn on top of each other over the base figure
            if (game.shoesSlots[game.shoesIndex] != -1) {
                game.display.drawSprite(game.graphics, game.spriteIds[game.shoesSlots[game.shoesIndex]],
                        DisplaySize.width() >> 1, 32 + (DisplaySize.height() - 32 - 20 >> 1) - 24 + 37);
            }
            // Each layer's index picks an entry of its slot array. A -1 there leaves the layer
            // out, and any other value indexes spriteIds.
            if (game.trousersSlots[game.trousersIndex] != -1) {
                game.display.drawSprite(game.graphics, game.spriteIds[game.trousersSlots[game.trousersIndex]],
                        DisplaySize.width() >> 1, 32 + (DisplaySize.height() - 32 - 20 >> 1) - 24 + 37);
            }
            if (game.shirtSlots[game.shirtIndex] != -1) {
                game.display.drawSprite(game.graphics, game.spriteIds[game.shirtSlots[game.shirtIndex]],
                        DisplaySize.width() >> 1, 32 + (DisplaySize.height() - 32 - 20 >> 1) - 24 + 37);
            }
            if (game.hatSlots[game.hatIndex] != -1) {
                // Only the top layer adds the downOffsetY and downOffsetX offsets of frame 0.
                game.display.drawSprite(game.graphics, game.spriteIds[game.hatSlots[game.hatIndex]],
                        DisplaySize.width() >> 1,
                        32 + (DisplaySize.height() - 32 - 20 >> 1) - 24 + game.playerMovement.downOffsetY[0] + 37
                                + game.playerMovement.downOffsetX[0]);
            }
        }

        if (game.dressing) {
            // Arrow rows sit at centre - 35, - 17, + 1 and + 19, so y 131, 149, 167 and 185 for
            // height 320. Only the row at layerCursor gets live arrows, and only when dressing is set.
            // Every other case draws the plain pair.
            if (game.layerCursor == 0) {
                // Only the row at layerCursor can show 655401 while leftLayerArrowActive is set,
                // or 655399 otherwise; the other rows show 655403.
                if (game.leftLayerArrowActive) {
                    game.display.drawSprite(game.graphics, 655401, (DisplaySize.width() >> 1) - 19 - 21,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) - 32 - 3);
                } else {
                    game.display.drawSprite(game.graphics, 655399, (DisplaySize.width() >> 1) - 19 - 21,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) - 32 - 3);
                }
            } else {
                game.display.drawSprite(game.graphics, 655403, (DisplaySize.width() >> 1) - 19 - 21,
                        32 + (DisplaySize.height() - 32 - 20 >> 1) - 32 - 3);
            }
            // layerCursor values 0 to 3 map to the four rows from top to bottom, and a value
            // outside 0 to 3 leaves every row plain.
            if (game.layerCursor == 1) {
                if (game.leftLayerArrowActive) {
                    game.display.drawSprite(game.graphics, 655401, (DisplaySize.width() >> 1) - 19 - 21,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) - 16 - 1);
                } else {
                    game.display.drawSprite(game.graphics, 655399, (DisplaySize.width() >> 1) - 19 - 21,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) - 16 - 1);
                }
            } else {
                game.display.drawSprite(game.graphics, 655403, (DisplaySize.width() >> 1) - 19 - 21,
                        32 + (DisplaySize.height() - 32 - 20 >> 1) - 16 - 1);
            }
            if (game.layerCursor == 2) {
                if (game.leftLayerArrowActive) {
                    game.display.drawSprite(game.graphics, 655401, (DisplaySize.width() >> 1) - 19 - 21,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) + 1);
                } else {
                    game.display.drawSprite(game.graphics, 655399, (DisplaySize.width() >> 1) - 19 - 21,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) + 1);
                }
            } else {
                game.display.drawSprite(game.graphics, 655403, (DisplaySize.width() >> 1) - 19 - 21,
                        32 + (DisplaySize.height() - 32 - 20 >> 1) + 1);
            }
            if (game.layerCursor == 3) {
                if (game.leftLayerArrowActive) {
                    game.display.drawSprite(game.graphics, 655401, (DisplaySize.width() >> 1) - 19 - 21,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) + 16 + 3);
                } else {
                    game.display.drawSprite(game.graphics, 655399, (DisplaySize.width() >> 1) - 19 - 21,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) + 16 + 3);
                }
            } else {
                game.display.drawSprite(game.graphics, 655403, (DisplaySize.width() >> 1) - 19 - 21,
                        32 + (DisplaySize.height() - 32 - 20 >> 1) + 16 + 3);
            }
            // The right column mirrors the left one at width / 2 + 33, while the left column sits
            // at width / 2 - 40. The right column uses 655402 when pressed, 655400 when live and
            // 655404 when plain.
            if (game.layerCursor == 0) {
                if (game.rightLayerArrowActive) {
                    game.display.drawSprite(game.graphics, 655402, (DisplaySize.width() >> 1) + 19 + 14,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) - 32 - 3);
                } else {
                    game.display.drawSprite(game.graphics, 655400, (DisplaySize.width() >> 1) + 19 + 14,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) - 32 - 3);
                }
            } else {
                game.display.drawSprite(game.graphics, 655404, (DisplaySize.width() >> 1) + 19 + 14,
                        32 + (DisplaySize.height() - 32 - 20 >> 1) - 32 - 3);
            }
            if (game.layerCursor == 1) {
                if (game.rightLayerArrowActive) {
                    game.display.drawSprite(game.graphics, 655402, (DisplaySize.width() >> 1) + 19 + 14,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) - 16 - 1);
                } else {
                    game.display.drawSprite(game.graphics, 655400, (DisplaySize.width() >> 1) + 19 + 14,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) - 16 - 1);
                }
            } else {
                game.display.drawSprite(game.graphics, 655404, (DisplaySize.width() >> 1) + 19 + 14,
                        32 + (DisplaySize.height() - 32 - 20 >> 1) - 16 - 1);
            }
            if (game.layerCursor == 2) {
                if (game.rightLayerArrowActive) {
                    game.display.drawSprite(game.graphics, 655402, (DisplaySize.width() >> 1) + 19 + 14,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) + 1);
                } else {
                    game.display.drawSprite(game.graphics, 655400, (DisplaySize.width() >> 1) + 19 + 14,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) + 1);
                }
            } else {
                game.display.drawSprite(game.graphics, 655404, (DisplaySize.width() >> 1) + 19 + 14,
                        32 + (DisplaySize.height() - 32 - 20 >> 1) + 1);
            }
            if (game.layerCursor == 3) {
                if (game.rightLayerArrowActive) {
                    game.display.drawSprite(game.graphics, 655402, (DisplaySize.width() >> 1) + 19 + 14,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) + 16 + 3);
                } else {
                    game.display.drawSprite(game.graphics, 655400, (DisplaySize.width() >> 1) + 19 + 14,
                            32 + (DisplaySize.height() - 32 - 20 >> 1) + 16 + 3);
                }
            } else {
                game.display.drawSprite(game.graphics, 655404, (DisplaySize.width() >> 1) + 19 + 14,
                        32 + (DisplaySize.height() - 32 - 20 >> 1) + 16 + 3);
            }
        } else {
            game.display.drawSprite(game.graphics, 655403, (DisplaySize.width() >> 1) - 19 - 21,
                    32 + (DisplaySize.height() - 32 - 20 >> 1) - 32 - 3);
            game.display.drawSprite(game.graphics, 655403, (DisplaySize.width() >> 1) - 19 - 21,
                    32 + (DisplaySize.height() - 32 - 20 >> 1) - 16 - 1);
            game.display.drawSprite(game.graphics, 655403, (DisplaySize.width() >> 1) - 19 - 21,
                    32 + (DisplaySize.height() - 32 - 20 >> 1) + 1);
            game.display.drawSprite(game.graphics, 655403, (DisplaySize.width() >> 1) - 19 - 21,
                    32 + (DisplaySize.height() - 32 - 20 >> 1) + 16 + 3);
            game.display.drawSprite(game.graphics, 655404, (DisplaySize.width() >> 1) + 19 + 14,
                    32 + (DisplaySize.height() - 32 - 20 >> 1) - 32 - 3);
            game.display.drawSprite(game.graphics, 655404, (DisplaySize.width() >> 1) + 19 + 14,
                    32 + (DisplaySize.height() - 32 - 20 >> 1) - 16 - 1);
            game.display.drawSprite(game.graphics, 655404, (DisplaySize.width() >> 1) + 19 + 14,
                    32 + (DisplaySize.height() - 32 - 20 >> 1) + 1);
            game.display.drawSprite(game.graphics, 655404, (DisplaySize.width() >> 1) + 19 + 14,
                    32 + (DisplaySize.height() - 32 - 20 >> 1) + 16 + 3);
        }

        // Pressed layer arrows fall back after panelArrowTime passes 500 ms. The flags are cleared
        // after drawing, so the pressed sprite is seen for at least one frame.
        if (game.panelArrowTime > 500L) {
            if (game.leftLayerArrowActive) {
                game.leftLayerArrowActive = false;
            }

            if (game.rightLayerArrowActive) {
                game.rightLayerArrowActive = false;
            }
        }

        // Tab arrows follow on every call.
        drawTabArrows();
    }

    /**
     * Two-choice confirm screen. The option at restChoice is drawn in the highlight colour.
     */
    public final void drawChoiceScreen(StringBuffer title) {
        // Repaints only while repaintNeeded is set. This screen draws no soft keys or tab arrows
        // of its own.
        if (game.repaintNeeded) {
            game.repaintNeeded = false;
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            if (game.hasPointerEvents()) {
                game.display.drawSprite(game.graphics, 655375, 0, 16);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655376, col * 2, 16);
                }

                game.display.drawSprite(game.graphics, 655377, DisplaySize.width() - 2, 16);
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        16 + (24 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                game.display.drawSprite(game.graphics, 655360, 0, 16);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655361, col * 2, 16);
                }

                game.display.drawSprite(game.graphics, 655362, DisplaySize.width() - 2, 16);
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        16 + (16 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            }

            // Both texts are always drawn, 77 above the middle and 78 below it. The one matching
            // restChoice uses 16777215 and the other uses 26265, so a restChoice outside 0 and 1
            // leaves both in 26265.
            if (game.restChoice == 0) {
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(77), DisplaySize.width() >> 1,
                        DisplaySize.height() / 2 - (game.fontHeight << 1), 16777215, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                        game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(77), DisplaySize.width() >> 1,
                        DisplaySize.height() / 2 - (game.fontHeight << 1), 26265, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL,
                        game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            }

            if (game.restChoice == 1) {
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(78), DisplaySize.width() >> 1,
                        DisplaySize.height() / 2 + game.fontHeight, 16777215, Graphics.TOP | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
                return;
            }

            game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(78), DisplaySize.width() >> 1,
                    DisplaySize.height() / 2 + game.fontHeight, 26265, Graphics.TOP | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                    DisplaySize.width(), DisplaySize.height(), 0);
        }
    }

    /**
     * List of toolItems entries. The layout matches the notebookTab 0 list, with toolCursor highlighted.
     */
    private void drawListScreen(StringBuffer title) {
        int bottomArrowY;
        if (game.hasPointerEvents()) {
            bottomArrowY = 52 + game.rowHeight * game.visibleRows;
        } else {
            bottomArrowY = 40 + game.rowHeight * game.visibleRows;
        }

        // The list body repaints only while repaintNeeded is set; the arrows and tab arrows after
        // it are drawn on every call.
        if (game.repaintNeeded) {
            game.repaintNeeded = false;
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());

            // Stripes follow the parity of listTopRow, as on the inventory tab.
            for (int row = 0; row < game.visibleRows; row++) {
                if (row % 2 == 0) {
                    if (game.listTopRow % 2 != 0) {
                        game.graphics.setColor(6965);
                    } else {
                        game.graphics.setColor(10061);
                    }
                } else if (game.listTopRow % 2 == 0) {
                    game.graphics.setColor(6965);
                } else {
                    game.graphics.setColor(10061);
                }

                if (game.hasPointerEvents()) {
                    game.graphics.fillRect(0, 52 + row * game.rowHeight, DisplaySize.width(), game.rowHeight);
                } else {
                    game.graphics.fillRect(0, 40 + row * game.rowHeight, DisplaySize.width(), game.rowHeight);
                }
            }

            if (game.hasPointerEvents()) {
                game.display.drawSprite(game.graphics, 655375, 0, 16);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655376, col * 2, 16);
                }

                game.display.drawSprite(game.graphics, 655377, DisplaySize.width() - 2, 16);
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        16 + (24 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                game.display.drawSprite(game.graphics, 655360, 0, 16);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655361, col * 2, 16);
                }

                game.display.drawSprite(game.graphics, 655362, DisplaySize.width() - 2, 16);
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        16 + (16 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            }

            game.shownRows = game.toolEntryCount;
            // Always capped at visibleRows here, pointer or not.
            if (game.shownRows > game.visibleRows) {
                game.shownRows = game.visibleRows;
            }

            // Each entry's row is entry - listTopRow, so the first visible tool always takes the
            // top row. toolCursor is an absolute index.
            for (int entry = game.listTopRow; entry < game.shownRows + game.listTopRow; entry++) {
                if (entry == game.toolCursor) {
                    this.itemColor = 16777215;
                } else {
                    this.itemColor = 39423;
                }

                // toolItems[entry] indexes itemLabels. It must be below toolEntryCount, which listTopRow
                // + shownRows must not exceed.
                StringBuffer line = new StringBuffer().append(game.itemLabels[game.toolItems[entry]]);
                if (game.hasPointerEvents()) {
                    game.textTable.drawWrapped(game.graphics, line, DisplaySize.width() >> 1,
                            52 + game.rowHeight * (entry - game.listTopRow) + game.rowHeight / 2 + 4,
                            this.itemColor, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                            DisplaySize.height(), 0);
                } else {
                    game.textTable.drawWrapped(game.graphics, line, DisplaySize.width() >> 1,
                            40 + game.rowHeight * (entry - game.listTopRow) + game.rowHeight / 2 + 4,
                            this.itemColor, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                            DisplaySize.height(), 0);
                }
            }
        }

        // While the slot row has focus, in notebookState 1 outside menuState 2, both arrows show
        // their end sprites.
        if (game.notebookState == 1 && game.menuState != 2) {
            if (game.hasPointerEvents()) {
                game.display.drawSprite(game.graphics, 655421, (DisplaySize.width() >> 1) - 12, 40);
                game.display.drawSprite(game.graphics, 655422, (DisplaySize.width() >> 1) - 12, bottomArrowY);
            } else {
                game.display.drawSprite(game.graphics, 655409, (DisplaySize.width() >> 1) - 8, 32);
                game.display.drawSprite(game.graphics, 655410, (DisplaySize.width() >> 1) - 8, bottomArrowY);
            }
        } else {
            // Live arrows follow the same three-sprite rule as the inventory tab, with
            // toolEntryCount in place of inventoryEntryCount.
            if (game.hasPointerEvents()) {
                if (game.upArrowActive) {
                    game.display.drawSprite(game.graphics, 655419, (DisplaySize.width() >> 1) - 12, 40);
                } else if (game.listTopRow > 0) {
                    game.display.drawSprite(game.graphics, 655417, (DisplaySize.width() >> 1) - 12, 40);
                } else {
                    game.display.drawSprite(game.graphics, 655421, (DisplaySize.width() >> 1) - 12, 40);
                }

                if (game.downArrowActive) {
                    game.display.drawSprite(game.graphics, 655420, (DisplaySize.width() >> 1) - 12, bottomArrowY);
                } else if (game.toolEntryCount > game.shownRows && game.shownRows + game.listTopRow < game.toolEntryCount) {
                    game.display.drawSprite(game.graphics, 655418, (DisplaySize.width() >> 1) - 12, bottomArrowY);
                } else {
                    game.display.drawSprite(game.graphics, 655422, (DisplaySize.width() >> 1) - 12, bottomArrowY);
                }
            } else {
                if (game.upArrowActive) {
                    game.display.drawSprite(game.graphics, 655407, (DisplaySize.width() >> 1) - 8, 32);
                } else if (game.listTopRow > 0) {
                    game.display.drawSprite(game.graphics, 655405, (DisplaySize.width() >> 1) - 8, 32);
                } else {
                    game.display.drawSprite(game.graphics, 655409, (DisplaySize.width() >> 1) - 8, 32);
                }

                if (game.downArrowActive) {
                    game.display.drawSprite(game.graphics, 655408, (DisplaySize.width() >> 1) - 8, bottomArrowY);
                } else if (game.toolEntryCount > game.shownRows && game.shownRows + game.listTopRow < game.toolEntryCount) {
                    game.display.drawSprite(game.graphics, 655406, (DisplaySize.width() >> 1) - 8, bottomArrowY);
                } else {
                    game.display.drawSprite(game.graphics, 655410, (DisplaySize.width() >> 1) - 8, bottomArrowY);
                }
            }

            // The pressed flags clear after drawing once listArrowTime passes 500 ms, and only in
            // the branch above where the arrows can be live.
            if (game.listArrowTime > 500L) {
                if (game.upArrowActive) {
                    game.upArrowActive = false;
                }

                if (game.downArrowActive) {
                    game.downArrowActive = false;
                }
            }
        }

        // Tab arrows are drawn on every call, after the list arrows.
        drawTabArrows();
    }

    /**
     * Leaves the current place and empties the craft lists. It sets menuState to 0 and the three
     * site flags to false, and sets all 120 entries of craftCandidates, cookingNames and
     * craftingNames to empty strings. It zeroes their counts and craftCursor, then calls
     * resetMenuState. Each of those arrays must hold at least 120 entries.
     */
    public final void resetLists() {
        game.menuState = 0;
        game.atFireplace = false;
        game.atSlipway = false;
        game.atRaftSite = false;
        // The loop bound is fixed at 120 rather than taken from the counts, so every slot is
        // cleared.
        for (int entry = 0; entry < 120; entry++) {
            game.craftCandidates[entry] = "";
            game.cookingNames[entry] = "";
            game.craftingNames[entry] = "";
        }
        game.craftCandidateCount = 0;
        game.cookingCount = 0;
        game.craftingCount = 0;
        game.craftCursor = 0;
        // resetMenuState runs last, so its repaintNeeded request also covers the cleared lists.
        resetMenuState();
    }

    /**
     * Draws the cooking list or the crafting list built from the picked entries. Both are rebuilt only
     * when craftListsDirty is set. The up and down arrows are drawn every call, even when nothing else
     * repaints.
     */
    public final void drawCandidateList(StringBuffer title) {
        int bottomArrowY;
        if (game.hasPointerEvents()) {
            bottomArrowY = 52 + game.rowHeight * game.visibleRows;
        } else {
            bottomArrowY = 40 + game.rowHeight * game.visibleRows;
        }

        // Everything except the arrows repaints only while repaintNeeded is set.
        if (game.repaintNeeded) {
            game.repaintNeeded = false;
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());

            for (int row = 0; row < game.visibleRows; row++) {
                if (row % 2 == 0) {
                    if (game.listTopRow % 2 != 0) {
                        game.graphics.setColor(6965);
                    } else {
                        game.graphics.setColor(10061);
                    }
                } else if (game.listTopRow % 2 == 0) {
                    game.graphics.setColor(6965);
                } else {
                    game.graphics.setColor(10061);
                }

                if (game.hasPointerEvents()) {
                    game.graphics.fillRect(0, 52 + row * game.rowHeight, DisplaySize.width(), game.rowHeight);
                } else {
                    game.graphics.fillRect(0, 40 + row * game.rowHeight, DisplaySize.width(), game.rowHeight);
                }
            }

            if (game.hasPointerEvents()) {
                game.display.drawSprite(game.graphics, 655375, 0, 16);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655376, col * 2, 16);
                }

                game.display.drawSprite(game.graphics, 655377, DisplaySize.width() - 2, 16);
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        16 + (24 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            } else {
                game.display.drawSprite(game.graphics, 655360, 0, 16);

                for (int col = 1; col < game.headerSegments + 1; col++) {
                    game.display.drawSprite(game.graphics, 655361, col * 2, 16);
                }

                game.display.drawSprite(game.graphics, 655362, DisplaySize.width() - 2, 16);
                game.textTable.drawWrapped(game.graphics, title, DisplaySize.width() >> 1,
                        16 + (16 - game.fontHeight) / 2, 16777215, Graphics.TOP | Graphics.HCENTER | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(), 0);
            }

            itemCount = 0;
            rowTotal = 0;
            barValue = 0;
            scrollPos = 0;
            pageCount = 0;
            selectedIndex = 0;
            if (game.craftListsDirty) {
                int unlockLevel;
                // The unlock level follows from which name itemLabels[17] shares. A match with
                // itemLabels[9] gives level 2, a match with itemLabels[10] gives level 3, and
                // anything else gives level 1.
                if (game.itemLabels[17].equals(game.itemLabels[9])) {
                    unlockLevel = 2;
                } else if (game.itemLabels[17].equals(game.itemLabels[10])) {
                    unlockLevel = 3;
                } else {
                    unlockLevel = 1;
                }

                // collect items that can be made from the picked ones and are not yet known anywhere
                for (int picked = 0; picked < game.inventoryEntryCount; picked++) {
                    // For each picked entry all 120 items are scanned, so recipeMaterials,
                    // fireRequirement and itemLabels need 120 rows. When a picked entry matches
                    // several parts, the same item is tested several times, and the membership
                    // checks stop the repeats.
                    for (int item = 0; item < 120; item++) {
                        // Steps by two, so only the even positions 0, 2, 4, 6, 8 and 10 of
                        // recipeMaterials[item] are tested as requirements. Each row must have at
                        // least 11 entries. A zero entry means no requirement and never matches.
                        for (int part = 0; part <= 10; part++, part++) {
                            // An item becomes a candidate once any picked inventoryItems entry
                            // equals one of its tested requirement values. The other picked
                            // entries do not need to match.
                            if (game.recipeMaterials[item][part] != 0
                                    && game.inventoryItems[picked] == game.recipeMaterials[item][part]) {
                                // fireRequirement gates each candidate. With unlockLevel 1, only
                                // items with fireRequirement -1 qualify. Level 2 also admits 9, and
                                // level 3 admits 9 and 10.
                                if (unlockLevel == 1 && game.fireRequirement[item] == -1) {
                                    unlisted = true;
                                    // unlisted is reset here and cleared by any hit in the seven
                                    // lists below. A hit in toolItems, campItemNames, any of the four
                                    // layers or the candidates found so far keeps the item out.
                                    for (int index = 0; index < game.toolEntryCount; index++) {
                                        // The cast compares against the byte-typed toolItems. Items
                                        // 0..119 fit in a byte without wrapping.
                                        if (game.toolItems[index] == (byte) item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.campEntryCount; index++) {
                                        // This is reference comparison, not equals(). Only the
                                        // very String instance held in itemLabels[item] counts as
                                        // already listed. Candidates store that same instance, so
                                        // the check against craftCandidates does match repeats.
                                        if (game.campItemNames[index] == game.itemLabels[item]) {
                                            unlisted = false;
                                        }
                                    }
                                    // The four layer lists hold item indexes, so each is compared
                                    // with item directly, up to its own count.
                                    for (int index = 0; index < game.hatCount; index++) {
                                        if (game.hatSlots[index] == item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.shirtCount; index++) {
                                        if (game.shirtSlots[index] == item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.trousersCount; index++) {
                                        if (game.trousersSlots[index] == item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.shoesCount; index++) {
                                        if (game.shoesSlots[index] == item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.craftCandidateCount; index++) {
                                        if (game.craftCandidates[index] == game.itemLabels[item]) {
                                            unlisted = false;
                                        }
                                    }
                                    if (unlisted) {
                                        // Appends without a bound check. craftCandidateCount must stay
                                        // below the length of craftCandidates, which resetLists
                                        // clears up to 120.
                                        game.craftCandidates[game.craftCandidateCount] = game.itemLabels[item];
                                        game.craftCandidateCount++;
                                    }
                                }
                                // Level 2 runs the same membership checks as level 1. Only the
                                // fireRequirement gate differs, admitting 9 as well as -1.
                                if (unlockLevel == 2 && (game.fireRequirement[item] == 9 || game.fireRequirement[item] == -1)) {
                                    unlisted = true;
                                    for (int index = 0; index < game.toolEntryCount; index++) {
                                        if (game.toolItems[index] == (byte) item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.campEntryCount; index++) {
                                        if (game.campItemNames[index] == game.itemLabels[item]) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.hatCount; index++) {
                                        if (game.hatSlots[index] == item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.shirtCount; index++) {
                                        if (game.shirtSlots[index] == item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.trousersCount; index++) {
                                        if (game.trousersSlots[index] == item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.shoesCount; index++) {
                                        if (game.shoesSlots[index] == item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.craftCandidateCount; index++) {
                                        if (game.craftCandidates[index] == game.itemLabels[item]) {
                                            unlisted = false;
                                        }
                                    }
                                    if (unlisted) {
                                        game.craftCandidates[game.craftCandidateCount] = game.itemLabels[item];
                                        game.craftCandidateCount++;
                                    }
                                }
                                // Level 3 repeats the checks once more, admitting 9, 10 and -1.
                                // The three gates exclude each other because unlockLevel is fixed
                                // for the whole pass.
                                if (unlockLevel == 3 && (game.fireRequirement[item] == 9 || game.fireRequirement[item] == 10
                                        || game.fireRequirement[item] == -1)) {
                                    unlisted = true;
                                    for (int index = 0; index < game.toolEntryCount; index++) {
                                        if (game.toolItems[index] == (byte) item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.campEntryCount; index++) {
                                        if (game.campItemNames[index] == game.itemLabels[item]) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.hatCount; index++) {
                                        if (game.hatSlots[index] == item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.shirtCount; index++) {
                                        if (game.shirtSlots[index] == item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.trousersCount; index++) {
                                        if (game.trousersSlots[index] == item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.shoesCount; index++) {
                                        if (game.shoesSlots[index] == item) {
                                            unlisted = false;
                                        }
                                    }
                                    for (int index = 0; index < game.craftCandidateCount; index++) {
                                        if (game.craftCandidates[index] == game.itemLabels[item]) {
                                            unlisted = false;
                                        }
                                    }
                                    if (unlisted) {
                                        game.craftCandidates[game.craftCandidateCount] = game.itemLabels[item];
                                        game.craftCandidateCount++;
                                    }
                                }
                            }
                        }
                    }
                }

                // sort the candidates into the cooking list and the crafting list by item kind
                for (int candidate = 0; candidate < game.craftCandidateCount; candidate++) {
                    // Matching is by reference against all 120 labels, so a candidate is sorted
                    // once for each item that holds the very same String instance.
                    for (int item = 0; item < 120; item++) {
                        if (game.craftCandidates[candidate] == game.itemLabels[item]) {
                            // Items of kind 2, 3 or 5 go to the cooking list and every other kind
                            // goes to the crafting list. A candidate is matched back to its item by
                            // reference, as when it was collected.
                            if (game.itemCategory[item] != 3 && game.itemCategory[item] != 5 && game.itemCategory[item] != 2) {
                                // craftCandidateCount, cookingCount and craftingCount are not
                                // reset in this method, so each rebuild appends to the lists as
                                // they stand.
                                game.craftingNames[game.craftingCount] = game.craftCandidates[candidate];
                                game.craftingCount++;
                            } else {
                                // Kinds 2, 3 and 5 are dropped, not moved to the crafting list, when
                                // the name equals itemLabels[17]. The same holds for itemLabels[9]
                                // from level 2 and itemLabels[10] at level 3.
                                if (unlockLevel == 1 && !game.craftCandidates[candidate].equals(game.itemLabels[17])) {
                                    game.cookingNames[game.cookingCount] = game.craftCandidates[candidate];
                                    game.cookingCount++;
                                }
                                if (unlockLevel == 2 && !game.craftCandidates[candidate].equals(game.itemLabels[17])
                                        && !game.craftCandidates[candidate].equals(game.itemLabels[9])) {
                                    game.cookingNames[game.cookingCount] = game.craftCandidates[candidate];
                                    game.cookingCount++;
                                }
                                if (unlockLevel == 3 && !game.craftCandidates[candidate].equals(game.itemLabels[17])
                                        && !game.craftCandidates[candidate].equals(game.itemLabels[9])
                                        && !game.craftCandidates[candidate].equals(game.itemLabels[10])) {
                                    game.cookingNames[game.cookingCount] = game.craftCandidates[candidate];
                                    game.cookingCount++;
                                }
                            }
                        }
                    }
                }
                // The lists are built once per craftListsDirty cycle. Later repaints only redraw them,
                // so whoever changes the picked items must set craftListsDirty again. resetLists
                // empties the lists first.
                game.craftListsDirty = false;
            }

            // Only visibleRows entries starting at listTopRow are drawn. listTopRow + visibleRows must
            // not exceed the list length, or the entries read are empty or out of range.
            game.shownRows = 0;
            // atFireplace picks the cooking list, otherwise the crafting list is used; both show
            // at most visibleRows entries. Example: cookingCount 5 and visibleRows 8 give 5 rows.
            if (game.atFireplace) {
                game.shownRows = game.cookingCount;
                if (game.shownRows > game.visibleRows) {
                    game.shownRows = game.visibleRows;
                }

                // craftCursor is an absolute index into the shown list and is highlighted only
                // when it lies inside the window.
                for (int entry = game.listTopRow; entry < game.shownRows + game.listTopRow; entry++) {
                    if (entry == game.craftCursor) {
                        highlightColor = 16777215;
                    } else {
                        highlightColor = 39423;
                    }

                    StringBuffer line = new StringBuffer().append(game.cookingNames[entry]);
                    if (game.hasPointerEvents()) {
                        game.textTable.drawWrapped(game.graphics, line, DisplaySize.width() >> 1,
                                52 + game.rowHeight * (entry - game.listTopRow) + game.rowHeight / 2 + 4,
                                highlightColor, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                                DisplaySize.height(), 0);
                    } else {
                        game.textTable.drawWrapped(game.graphics, line, DisplaySize.width() >> 1,
                                40 + game.rowHeight * (entry - game.listTopRow) + game.rowHeight / 2 + 4,
                                highlightColor, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                                DisplaySize.height(), 0);
                    }
                }
            } else {
                game.shownRows = game.craftingCount;
                if (game.shownRows > game.visibleRows) {
                    game.shownRows = game.visibleRows;
                }

                for (int entry = game.listTopRow; entry < game.shownRows + game.listTopRow; entry++) {
                    if (entry == game.craftCursor) {
                        highlightColor = 16777215;
                    } else {
                        highlightColor = 39423;
                    }

                    StringBuffer line = new StringBuffer(game.craftingNames[entry]);
                    if (game.hasPointerEvents()) {
                        game.textTable.drawWrapped(game.graphics, line, DisplaySize.width() >> 1,
                                52 + game.rowHeight * (entry - game.listTopRow) + game.rowHeight / 2 + 4,
                                highlightColor, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                                DisplaySize.height(), 0);
                    } else {
                        game.textTable.drawWrapped(game.graphics, line, DisplaySize.width() >> 1,
                                40 + game.rowHeight * (entry - game.listTopRow) + game.rowHeight / 2 + 4,
                                highlightColor, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                                DisplaySize.height(), 0);
                    }
                }
            }
        }

        // The arrows are drawn on every call, after any repaint.
        if (game.hasPointerEvents()) {
            if (game.upArrowActive) {
                game.display.drawSprite(game.graphics, 655419, (DisplaySize.width() >> 1) - 12, 40);
            } else if (game.listTopRow > 0) {
                game.display.drawSprite(game.graphics, 655417, (DisplaySize.width() >> 1) - 12, 40);
            } else {
                game.display.drawSprite(game.graphics, 655421, (DisplaySize.width() >> 1) - 12, 40);
            }

            // While atFireplace is set, the cooking list's length decides the down arrow;
            // otherwise the crafting list's length does.
            if (game.downArrowActive) {
                game.display.drawSprite(game.graphics, 655420, (DisplaySize.width() >> 1) - 12, bottomArrowY);
            } else if (game.atFireplace) {
                // More rows below means the list is longer than the visible rows and listTopRow
                // has not reached the last window start. Example: cookingCount 12, visibleRows 8,
                // window start 4 shows the inactive arrow.
                if (game.cookingCount > game.visibleRows && game.listTopRow != game.cookingCount - game.visibleRows) {
                    game.display.drawSprite(game.graphics, 655418, (DisplaySize.width() >> 1) - 12, bottomArrowY);
                } else {
                    game.display.drawSprite(game.graphics, 655422, (DisplaySize.width() >> 1) - 12, bottomArrowY);
                }
            } else if (game.craftingCount > game.visibleRows && game.listTopRow != game.craftingCount - game.visibleRows) {
                game.display.drawSprite(game.graphics, 655418, (DisplaySize.width() >> 1) - 12, bottomArrowY);
            } else {
                game.display.drawSprite(game.graphics, 655422, (DisplaySize.width() >> 1) - 12, bottomArrowY);
            }
        } else {
            // Key-only sprites follow the same rules at x width / 2 - 8, with the up arrow at y
            // 32.
            if (game.upArrowActive) {
                game.display.drawSprite(game.graphics, 655407, (DisplaySize.width() >> 1) - 8, 32);
            } else if (game.listTopRow > 0) {
                game.display.drawSprite(game.graphics, 655405, (DisplaySize.width() >> 1) - 8, 32);
            } else {
                game.display.drawSprite(game.graphics, 655409, (DisplaySize.width() >> 1) - 8, 32);
            }

            if (game.downArrowActive) {
                game.display.drawSprite(game.graphics, 655408, (DisplaySize.width() >> 1) - 8, bottomArrowY);
            } else if (game.atFireplace) {
                if (game.cookingCount > game.visibleRows && game.listTopRow != game.cookingCount - game.visibleRows) {
                    game.display.drawSprite(game.graphics, 655406, (DisplaySize.width() >> 1) - 8, bottomArrowY);
                } else {
                    game.display.drawSprite(game.graphics, 655410, (DisplaySize.width() >> 1) - 8, bottomArrowY);
                }
            } else if (game.craftingCount > game.visibleRows && game.listTopRow != game.craftingCount - game.visibleRows) {
                game.display.drawSprite(game.graphics, 655406, (DisplaySize.width() >> 1) - 8, bottomArrowY);
            } else {
                game.display.drawSprite(game.graphics, 655410, (DisplaySize.width() >> 1) - 8, bottomArrowY);
            }
        }

        // Pressed arrows clear after drawing once listArrowTime passes 500 ms.
        if (game.listArrowTime > 500L) {
            if (game.upArrowActive) {
                game.upArrowActive = false;
            }

            if (game.downArrowActive) {
                game.downArrowActive = false;
            }
        }
    }

    /**
     * Draws a full-screen message, text textId, with soft key labels 115 and 116 at the main
     * menu's label positions, all in 16777215. It paints only while repaintNeeded is set and
     * clears the flag first.
     */
    public final void drawMessageScreen(int textId) {
        if (game.repaintNeeded) {
            game.repaintNeeded = false;
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
            // The message's baseline sits a third of the way down the screen. Example: height 320
            // gives y 106.
            game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(textId), DisplaySize.width() / 2,
                    DisplaySize.height() / 3, 16777215, Graphics.BASELINE | Graphics.HCENTER, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                    DisplaySize.height(), 0);
            game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(115), game.leftSoftLabelX, game.leftSoftLabelY,
                    16777215, Graphics.BASELINE | game.leftSoftLabelAnchor | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(),
                    DisplaySize.height(), 0);
            game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(116), game.rightSoftLabelX, game.rightSoftLabelY,
                    16777215, Graphics.BASELINE | Graphics.RIGHT | 256, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
        }
    }
}
