/*
 * Places the sprite parts of fifty-four fixed figures on screen, one public method per figure,
 * each taking a tile column and row. Every method computes the same tile-centred anchor from the
 * shared GameCanvas's tileSize, view offsets and viewScreenTop. It adds a hard-coded x and y
 * constant per part and passes game.graphics, the chosen sprite and the two coordinates to
 * game.display.drawSprite. Nothing is returned or stored, and the methods share only the
 * GameCanvas reference, which they read afresh on each call, so they can run in any order and any
 * number of times. Across all figures the constants stay within dx -28..+28 and dy -111..+1; "(dx,
 * dy)" below means those constants, and "example" positions use figure 1's anchor of (36,
 * viewScreenTop + 84).
 */
package unnamed;

// Draws multi-sprite figures, each part placed at a fixed offset from the centre of a grid tile.
public final class FigureRenderer {

    /**
     * The only state here. Every call reads tileSize, viewOffsetX, viewOffsetY, viewScreenTop, display and
     * figurePartSprites through this reference at the moment it runs, so parts follow the current scroll
     * position and nothing is cached. figurePartSprites must hold at least 87 entries, since the highest
     * index used is 86 (figures 34, 35, 41 and 42) and the lowest is 2; a shorter array throws
     * ArrayIndexOutOfBoundsException partway through a figure, after some of its parts are already
     * drawn.
     */
    private GameCanvas game;

    /**
     * Keeps the GameCanvas it is given as the single source of layout values, drawing target and
     * sprite table. There is no null check here: a null game is accepted, and the first figure
     * call then throws NullPointerException when it reads game.tileSize. Only the reference is
     * stored, so later changes to the canvas's tileSize, view offsets, viewScreenTop or its
     * figurePartSprites array take effect on the next draw without building a new renderer.
     */
    public FigureRenderer(GameCanvas game) {
        // This is the only write to game in the class, so each renderer stays tied to one canvas
        // for its whole life. Scrolling reaches it through that canvas's fields, not by swapping
        // the reference.
        this.game = game;
    }

    // --------------- FIGURE 1 ---------------
    public final void drawFigure1(int tileX, int tileY) {
        // Every call in this class shares one anchor: x = tileSize*tileX - 2*tileSize +
        // viewOffsetX + tileSize/2 and y = viewScreenTop + tileSize*tileY - 2*tileSize + viewOffsetY +
        // tileSize/2. Only the sprite and the trailing constant differ between calls. With
        // tileSize 24, tileX 3, tileY 5 and both view offsets 0, the anchor is (36, viewScreenTop +
        // 84), so this part, at +1/-11, lands at (37, viewScreenTop + 73). Figure 1 stacks six parts:
        // three of figurePartSprites[19], two of [20], and [46] last. Each part sits 10 to 18 pixels
        // further along negative y and 1 to 2 pixels further left than the one before, spanning dx
        // -8..+1 and dy -73..-11.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        // tileSize / 2 is integer division, so an odd tileSize truncates: 25 gives 12, and the
        // anchor sits half a pixel before the true tile centre. Because of the -2*tileSize term,
        // tile 2 adds nothing. Tiles 0 and 1 give negative bases (tileX 0 with tileSize 24 gives
        // -36 before viewOffsetX), and these are passed on unchanged.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 23);
        // The third [19] part steps 2 left, after the 1-pixel step between the first two, so the
        // lean sharpens as the stack grows. In the example it lands at (34, viewScreenTop + 49).
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 35);
        // The switch from [19] to [20] happens at dy -45. From here the vertical step shrinks from
        // 12 to 10 while x keeps moving 2 left per part. Example position: (32, viewScreenTop +
        // 39).
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 45);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 55);
        // The [46] part closes the figure after an 18-pixel jump, the largest gap in this stack,
        // so it does not continue the [20] spacing. In the example it sits at (28, viewScreenTop +
        // 11). Figures 4 and 9 also end with a [46] call.
        game.display.drawSprite(game.graphics, game.figurePartSprites[46], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 73);
    }

    // --------------- FIGURE 2 ---------------
    public final void drawFigure2(int tileX, int tileY) {
        // Figure 2 has seven parts: four of figurePartSprites[19], two of [20], and [45] last. It leans
        // the opposite way to figure 1, with x growing from +2 at -11 to +10 at -65. Nothing sits
        // left of the tile centre: the span is dx +2..+10, dy -65..-11.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        // The four [19] parts are spaced 8, 8 and then 10 apart in y (-11, -19, -27, -37). That is
        // tighter than the 12-pixel steps figure 1 uses for the same sprite.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 19);
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 27);
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 37);
        // The first [20] part keeps the same x, +6, as the [19] just before it. It is the one step
        // in this figure where x does not move while y still changes by 9.
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 46);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 52);
        // The [45] cap ends the figure 1 pixel right of the last [20] and 13 further along
        // negative y. In the example it lands at (46, viewScreenTop + 19). Figures 6 and 8 also
        // end with [45].
        game.display.drawSprite(game.graphics, game.figurePartSprites[45], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 65);
    }

    // --------------- FIGURE 3 ---------------
    public final void drawFigure3(int tileX, int tileY) {
        // Figure 3 has one [19] at (0,-9), four [20] parts and an [71] cap, and it leans left. The
        // x steps grow from 1 to 5 pixels (0, -1, -4, -7, -11, -16), while the y steps run 11, 8,
        // 5, 7, 7. Span: dx -16..0, dy -47..-9.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 9);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 20);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 28);
        // The fourth part moves 3 left but only 5 along negative y, the smallest vertical step in
        // this figure, so the stack bends further from vertical here.
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 33);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 11, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 40);
        // The [71] cap is shared only with figure 7. It sits 5 left of the last [20] and 7 further
        // along negative y. In the example it lands at (20, viewScreenTop + 37).
        game.display.drawSprite(game.graphics, game.figurePartSprites[71], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 16, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 47);
    }

    // --------------- FIGURE 4 ---------------
    public final void drawFigure4(int tileX, int tileY) {
        // Figure 4 uses the same sprites in the same order as figure 1: three [19], two [20] and a
        // [46]. It keeps x between 0 and +1, so the stack stands almost straight. The vertical
        // steps are 12, 12, 12, 14 and 19. Span: dx 0..+1, dy -80..-11.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        // The second part repeats the first part's x exactly, as the [19] pairs in figures 10 and
        // 11 also do; only the y constant changes, from -11 to -23.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 23);
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 35);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 47);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 61);
        // The [46] cap returns to dx 0 and leaves a 19-pixel gap after the last [20]. The example
        // puts it at (36, viewScreenTop + 4), only 4 pixels from viewScreenTop.
        game.display.drawSprite(game.graphics, game.figurePartSprites[46], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 80);
    }

    // --------------- FIGURE 5 ---------------
    public final void drawFigure5(int tileX, int tileY) {
        // Figure 5 has nine parts: five [19], three [20] and a [72] cap, the only use of [72] in
        // the class. x moves left from -1 to -8 and then back to -4, so the column arcs instead of
        // leaning one way. Its dy sequence of -6, -17, -28, -38, -50, -61, -70, -82, -100 nearly
        // matches figure 9, which arcs to the right instead.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 6);
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 17);
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 28);
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 38);
        // This fifth [19] keeps dx -7 while y steps 12. The next part, at dx -8, is the leftmost,
        // and every part after it moves back toward the anchor (-7, -5, -4).
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 50);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 61);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 70);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 82);
        // The [72] cap leaves an 18-pixel gap after the last [20] and reaches dy -100. In the
        // example its y is viewScreenTop - 16, so for low tileY values drawSprite receives a y
        // smaller than viewScreenTop; nothing here clamps it.
        game.display.drawSprite(game.graphics, game.figurePartSprites[72], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 100);
    }

    // --------------- FIGURE 6 ---------------
    public final void drawFigure6(int tileX, int tileY) {
        // Figure 6 follows figure 2's pattern of [19], [20] and a [45] cap, but with only two [19]
        // parts and a steeper rightward lean: x runs 0, +2, +2, +6, +10, +12. Span: dx 0..+12, dy
        // -53..-10.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 10);
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 20);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 28);
        // The [20] parts step exactly 4 pixels right each time (+2, +6, +10) while y steps 7 and
        // then 8, giving a lean of roughly one pixel right for every two along negative y.
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 35);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 43);
        // The [45] cap sits 2 right of the last [20] and 10 further along negative y. Example
        // position: (48, viewScreenTop + 31).
        game.display.drawSprite(game.graphics, game.figurePartSprites[45], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 12, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 53);
    }

    // --------------- FIGURE 7 ---------------
    public final void drawFigure7(int tileX, int tileY) {
        // Figure 7 is the shortest stack that ends in [71]: three parts against figure 3's six,
        // namely one [19], one [20] and the cap. The first two share dx +1 and are 12 apart. Span:
        // dx -2..+1, dy -37..-10.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 10);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 22);
        // The [71] cap shifts 3 left of the [20] and 15 further along negative y. In the example
        // it lands at (34, viewScreenTop + 47).
        game.display.drawSprite(game.graphics, game.figurePartSprites[71], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 37);
    }

    // --------------- FIGURE 8 ---------------
    public final void drawFigure8(int tileX, int tileY) {
        // Like figure 7, figure 8 starts with a [19] and a [20] at dx +1. It then adds three more
        // [20] parts, each 4 pixels further right (+5, +9, +13), with y steps of 8, 8 and 6, and
        // ends in a [45] cap. Span: dx +1..+23, dy -51..-11.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 18);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 26);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 34);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 13, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 40);
        // The [45] cap jumps 10 right of the last [20], the largest horizontal step before any
        // [45] cap (figure 2 steps 1, figure 6 steps 2). In the example it lands at (59,
        // viewScreenTop + 33).
        game.display.drawSprite(game.graphics, game.figurePartSprites[45], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 23, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 51);
    }

    // --------------- FIGURE 9 ---------------
    public final void drawFigure9(int tileX, int tileY) {
        // Figure 9 mirrors figure 5. It has five [19] parts and then three [20], with x moving
        // right to +6 and back to -1 over almost the same y steps. After them come two more parts
        // and a [46] cap, eleven calls in all. Span: dx -3..+10, dy -102..-7.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 7);
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 17);
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 28);
        // dx +6 here is the rightmost point of the [19] and [20] column. Each column part after it
        // moves left, reaching -1 at the last [20].
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 38);
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 50);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 61);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 70);
        // The last [20], at (-1,-82), is the only column part on the left of the anchor's x. In
        // the example it lands at (35, viewScreenTop + 2).
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 82);
        // This call and the next pass the literal 851970 where every other call passes a figurePartSprites
        // entry, so these two parts do not depend on figurePartSprites.
        game.display.drawSprite(game.graphics, 851970, 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 102);
        // This part at (-3,-90) shares dx -3 with the [46] cap that follows, which lands 10
        // further along negative y.
        game.display.drawSprite(game.graphics, 851970, 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 90);
        // [46] ends the figure at (-3,-100), but that is not the most negative y here: the call
        // two before it used -102. Example position: (33, viewScreenTop - 16).
        game.display.drawSprite(game.graphics, game.figurePartSprites[46], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 100);
    }


    // --------------- FIGURE 10 ---------------
    public final void drawFigure10(int tileX, int tileY) {
        // Figure 10 is two [19] parts at dx +1, 12 pixels apart, capped by [47]. The same [19]
        // pair opens figure 11. Span: dx -1..+1, dy -39..-11.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 23);
        // The [47] cap sits 2 left of the second [19] and 16 further along negative y. Figure 13
        // draws [47] on its own. Example position: (35, viewScreenTop + 45).
        game.display.drawSprite(game.graphics, game.figurePartSprites[47], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 39);
    }

    // --------------- FIGURE 11 ---------------
    public final void drawFigure11(int tileX, int tileY) {
        // Figure 11 extends figure 10's [19] pair with a third part, a [20] at the same dx +1, and
        // caps it with [73] instead of [47]. The three column parts sit exactly 12 apart (-11,
        // -23, -35). Span: dx +1..+3, dy -52..-11.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 23);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 35);
        // The [73] cap, used only here and in figure 12, moves 2 right of the [20] and 17 further
        // along negative y. Example position: (39, viewScreenTop + 32).
        game.display.drawSprite(game.graphics, game.figurePartSprites[73], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 52);
    }

    // --------------- FIGURE 12 ---------------
    public final void drawFigure12(int tileX, int tileY) {
        // Figure 12 uses the same four sprites as figure 11 in the same order, but it leans left,
        // with x running 0, -2, -3, -10. Span: dx -10..0, dy -49..-11.
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[19], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 23);
        game.display.drawSprite(game.graphics, game.figurePartSprites[20], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 34);
        // The cap shifts 7 left of the [20], where figure 11 shifts 2 right, and 15 further along
        // negative y. Example position: (26, viewScreenTop + 35).
        game.display.drawSprite(game.graphics, game.figurePartSprites[73], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 49);
    }

    // --------------- FIGURE 13 ---------------
    public final void drawFigure13(int tileX, int tileY) {
        // Figure 13 is the only single-part figure: one [47] at (0,-16), which the example places
        // at (36, viewScreenTop + 68). tileSize * tileX and tileSize * tileY are plain int
        // arithmetic, so extreme tile sizes or tile indices wrap around silently instead of
        // failing.
        game.display.drawSprite(game.graphics, game.figurePartSprites[47], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 16);
    }

    // --------------- FIGURE 14 ---------------
    public final void drawFigure14(int tileX, int tileY) {
        // Figures 14 to 21 share a sprite set of [2], [3], [4], [43], [74], [75] and [76], none of
        // which any other figure uses. Figure 14 builds a column of three [2] and one [3] at dy
        // -11, -24, -37 and -50, 13 apart, leaning left to dx -4. It then places a [4] and two
        // [43] beside the column. Span: dx -7..+8, dy -72..-11.
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 24);
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 37);
        game.display.drawSprite(game.graphics, game.figurePartSprites[3], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 50);
        // [4] is called after the column's top part at -50, even though its own dy is -35, close
        // to the third [2]'s -37. Call order in these methods does not follow y.
        game.display.drawSprite(game.graphics, game.figurePartSprites[4], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 35);
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 72);
        // The two [43] parts, at (-7,-72) and (+8,-58), are 15 apart in x and 14 in y. Example
        // position for this one: (44, viewScreenTop + 26).
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 58);
    }

    // --------------- FIGURE 15 ---------------
    public final void drawFigure15(int tileX, int tileY) {
        // Figure 15 has eight parts: three [2] kept within dx -2..-1, a [3] set apart near the
        // anchor, a [4], a [74] and two [43]. Span: dx -12..+9, dy -68..-1.
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 23);
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 35);
        // Unlike in figure 14, [3] is not stacked on the [2] column. It sits at (+3,-1), one pixel
        // from the anchor's y. Example position: (39, viewScreenTop + 83).
        game.display.drawSprite(game.graphics, game.figurePartSprites[3], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 1);
        game.display.drawSprite(game.graphics, game.figurePartSprites[4], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 32);
        game.display.drawSprite(game.graphics, game.figurePartSprites[74], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 68);
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 12, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 58);
        // The second [43], at (+9,-26), is 21 pixels right of the first, which is at (-12,-58).
        // Example position: (45, viewScreenTop + 58).
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 26);
    }

    // --------------- FIGURE 16 ---------------
    public final void drawFigure16(int tileX, int tileY) {
        // Figure 16 is the only figure in 14 to 21 whose first call draws a [43]. That part, at
        // (+2,-78), reaches furthest along negative y in this figure. The [2], [3] and [4] column
        // follows at dy -11, -24 and -35 with x 0, -1 and -3. Span: dx -8..+18, dy -78..-11.
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 78);
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[3], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 24);
        game.display.drawSprite(game.graphics, game.figurePartSprites[4], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 35);
        // [75] at (+12,-31) and [74] at (+18,-56) sit right of the column. Figures 17 and 18 use
        // both sprites again with smaller dx.
        game.display.drawSprite(game.graphics, game.figurePartSprites[75], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 12, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 31);
        game.display.drawSprite(game.graphics, game.figurePartSprites[74], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 18, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 56);
        // The closing [43], at (-8,-61), is 10 left of the opening [43] and 17 less far along
        // negative y. Example position: (28, viewScreenTop + 23).
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 61);
    }

    // --------------- FIGURE 17 ---------------
    public final void drawFigure17(int tileX, int tileY) {
        // Figure 17 uses three [2] parts and no [3]. The first two form a short column at dx +1
        // and +2 (dy -11, -24), and the third stands apart at (+7,-1). Span: dx -12..+7, dy
        // -62..-1.
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 24);
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 1);
        // [4] at (-4,-13) sits at about the same y as the first [2]. Figures 14 to 16 instead
        // place [4] between dy -32 and -35.
        game.display.drawSprite(game.graphics, game.figurePartSprites[4], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 13);
        game.display.drawSprite(game.graphics, game.figurePartSprites[75], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 36);
        game.display.drawSprite(game.graphics, game.figurePartSprites[74], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 62);
        // The single [43], at (-12,-40), is the leftmost part here. Example position: (24,
        // viewScreenTop + 44).
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 12, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 40);
    }

    // --------------- FIGURE 18 ---------------
    public final void drawFigure18(int tileX, int tileY) {
        // Figure 18 has only one [2], at (+1,-11), and places [75] at (+4,-23), where other
        // figures in this set put a second [2]. Span: dx -10..+9, dy -65..0.
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[75], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 23);
        game.display.drawSprite(game.graphics, game.figurePartSprites[4], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 15);
        // Like one call each in figures 20 and 23, this [4] adds no trailing y constant, so its dy
        // is 0 and its y equals the anchor's. Example position: (42, viewScreenTop + 84).
        game.display.drawSprite(game.graphics, game.figurePartSprites[4], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2);
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 65);
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 43);
        // [74] at (+9,-49) is called last, after both [43] parts. Example position: (45,
        // viewScreenTop + 35).
        game.display.drawSprite(game.graphics, game.figurePartSprites[74], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 49);
    }

    // --------------- FIGURE 19 ---------------
    public final void drawFigure19(int tileX, int tileY) {
        // Figure 19 stacks three [2] and a [3] that lean right about one pixel per step (dx +1,
        // +2, +3, +3), with y steps of 14, 12 and 13. It then scatters a [4], two [43] and a [74]
        // around the column. Span: dx -12..+23, dy -81..-2.
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 25);
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 37);
        game.display.drawSprite(game.graphics, game.figurePartSprites[3], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 50);
        // [4] at (-8,-2) sits near the anchor's y, on the side opposite the column's lean.
        game.display.drawSprite(game.graphics, game.figurePartSprites[4], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 2);
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 12, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 29);
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 74);
        // [74] at (+23,-81) is both the rightmost part and the one furthest along negative y in
        // figures 14 to 21. Example position: (59, viewScreenTop + 3).
        game.display.drawSprite(game.graphics, game.figurePartSprites[74], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 23, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 81);
    }

    // --------------- FIGURE 20 ---------------
    public final void drawFigure20(int tileX, int tileY) {
        // Figure 20 has two [2] parts and then the class's only [76], at (-1,-37), as the third
        // column piece. The column stays within dx -1..0, with steps of 13. Span: dx -23..+8, dy
        // -65..0.
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 24);
        game.display.drawSprite(game.graphics, game.figurePartSprites[76], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 37);
        // The two [75] parts sit either side of the column's base, at (-5,0) and (+8,-1). This
        // first one adds no y constant, so in the example it sits at (31, viewScreenTop + 84).
        game.display.drawSprite(game.graphics, game.figurePartSprites[75], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2);
        game.display.drawSprite(game.graphics, game.figurePartSprites[75], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 1);
        // [43] at (-23,-65) is the leftmost part in figures 14 to 21, and the example places it at
        // (13, viewScreenTop + 19). With tileX 1 the base x is 24 - 48 + 12 = -12 before
        // viewOffsetX, so this part gets x -35.
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 23, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 65);
        game.display.drawSprite(game.graphics, game.figurePartSprites[74], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 62);
    }

    // --------------- FIGURE 21 ---------------
    public final void drawFigure21(int tileX, int tileY) {
        // Figure 21 stacks two [2] and then two [3]; it is the only figure with two [3] parts.
        // Their dx values are +1, +2, +2 and +3, with y steps of 13. Span: dx -15..+21, dy
        // -74..-11.
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[2], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 24);
        game.display.drawSprite(game.graphics, game.figurePartSprites[3], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 37);
        game.display.drawSprite(game.graphics, game.figurePartSprites[3], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 50);
        // This [43], at (-1,-74), sits 24 further along negative y than the top [3] at -50, well
        // beyond the column's 13-pixel spacing.
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 74);
        // [74] at (+21,-57) and the [43] after it at (-15,-57) share dy -57 and lie 36 pixels
        // apart horizontally, one on each side of the column. Example position for the [43]: (21,
        // viewScreenTop + 27).
        game.display.drawSprite(game.graphics, game.figurePartSprites[74], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 21, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 57);
        game.display.drawSprite(game.graphics, game.figurePartSprites[43], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 15, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 57);
    }

    // --------------- FIGURE 22 ---------------
    public final void drawFigure22(int tileX, int tileY) {
        // Figures 22 to 30 draw from [6] to [12], [40] and [77] to [81], a set that no other
        // figure uses. Figure 22 has eleven parts. Three [6] lean right (dx +1, +2, +4), a [7]
        // sits at (+9,-41), and [77], [9], [10], [11], [12] and two [40] are spread around them.
        // Span: dx -11..+19, dy -93..-2.
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 22);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 34);
        game.display.drawSprite(game.graphics, game.figurePartSprites[7], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 41);
        game.display.drawSprite(game.graphics, game.figurePartSprites[77], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 12, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 55);
        // [9] at (+2,-44) falls between the [7] at -41 and the [77] at -55 in y but is called
        // after both. Positions come from the constants alone, not from call order.
        game.display.drawSprite(game.graphics, game.figurePartSprites[9], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 44);
        game.display.drawSprite(game.graphics, game.figurePartSprites[10], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 18, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 68);
        game.display.drawSprite(game.graphics, game.figurePartSprites[11], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 2);
        game.display.drawSprite(game.graphics, game.figurePartSprites[12], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 23);
        // [40] at (+19,-93) is the rightmost part and reaches furthest along negative y. In the
        // example it lands at (55, viewScreenTop - 9), already smaller than viewScreenTop.
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 19, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 93);
        // This second [40], at (-11,-70), is repeated exactly by the last call of figure 26.
        // Example position: (25, viewScreenTop + 14).
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 11, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 70);
    }

    // --------------- FIGURE 23 ---------------
    public final void drawFigure23(int tileX, int tileY) {
        // Figure 23 has eleven parts. Four [6] lean left (dx 0, -1, -2, -3) with y steps of 10, 11
        // and 11. A [78], a [9], a [10], a [12] and three [40] sit around them. Span: dx -26..+8,
        // dy -111..0.
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 9);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 19);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 30);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 41);
        // [78] at (-9,-74) sits 33 further along negative y than the top [6], a much larger gap
        // than the column's own 10- or 11-pixel steps.
        game.display.drawSprite(game.graphics, game.figurePartSprites[78], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 74);
        game.display.drawSprite(game.graphics, game.figurePartSprites[9], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 13, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 88);
        // [10] at (+8,0) adds no y constant, so its y equals the anchor's. Example position: (44,
        // viewScreenTop + 84).
        game.display.drawSprite(game.graphics, game.figurePartSprites[10], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2);
        game.display.drawSprite(game.graphics, game.figurePartSprites[12], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 11, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 17);
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 71);
        // This [40], at (-26,-111), has the most negative dy of any call in the class. In the
        // example it lands at (10, viewScreenTop - 27). With tileSize 24 and viewOffsetY 0, its y
        // stays below viewScreenTop for every tileY up to 6 (tileY 6 gives viewScreenTop - 3).
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 26, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 111);
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 56);
    }

    // --------------- FIGURE 24 ---------------
    public final void drawFigure24(int tileX, int tileY) {
        // Figure 24 has eleven parts but only two [6], at dx +1 and 12 apart. It is the only
        // figure that uses both [77] and [78]. Span: dx -26..+11, dy -88..-2.
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 23);
        game.display.drawSprite(game.graphics, game.figurePartSprites[78], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 32);
        // [77] at (-11,-13) is called after [78] at (-5,-32), even though its dy is closer to 0.
        game.display.drawSprite(game.graphics, game.figurePartSprites[77], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 11, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 13);
        game.display.drawSprite(game.graphics, game.figurePartSprites[9], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 48);
        game.display.drawSprite(game.graphics, game.figurePartSprites[10], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 34);
        // [11] at (-22,-61) and the last [40], at (-26,-88), both sit more than 20 pixels left of
        // the anchor. Example position for [11]: (14, viewScreenTop + 23).
        game.display.drawSprite(game.graphics, game.figurePartSprites[11], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 22, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 61);
        // [12] at (+10,-2) sits beside the base. Example position: (46, viewScreenTop + 82).
        game.display.drawSprite(game.graphics, game.figurePartSprites[12], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 2);
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 11, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 59);
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 39);
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 26, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 88);
    }

    // --------------- FIGURE 25 ---------------
    public final void drawFigure25(int tileX, int tileY) {
        // Figure 25 stacks four [6] that move exactly 2 right per part (dx +2, +4, +6, +8), with y
        // steps of 12, 12 and 11. It then adds a [78], a [79], an [80], the class's only [81] and
        // three [40]. Span: dx -9..+21, dy -102..-1.
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 23);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 35);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 46);
        game.display.drawSprite(game.graphics, game.figurePartSprites[78], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 66);
        // [79] at (+5,-1) and [80] at (-4,-7) sit near the anchor's y, on either side of the
        // column's base. Figure 26 pairs the same two sprites.
        game.display.drawSprite(game.graphics, game.figurePartSprites[79], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 1);
        game.display.drawSprite(game.graphics, game.figurePartSprites[80], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 7);
        // [81] at (+9,-102) reaches furthest along negative y in this figure. Example position:
        // (45, viewScreenTop - 18).
        game.display.drawSprite(game.graphics, game.figurePartSprites[81], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 102);
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 93);
        // This [40], at (+21,-75), is the rightmost part. Example position: (57, viewScreenTop +
        // 9).
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 21, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 75);
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 59);
    }

    // --------------- FIGURE 26 ---------------
    public final void drawFigure26(int tileX, int tileY) {
        // Figure 26 has fourteen parts, the most of any figure here. Six [6] parts run dy
        // -11..-68, with x going out to +4 and back to -3, and [7] caps them at (0,-76). [8] at
        // (+13,-7) is the only use of figurePartSprites[8]. Span dx -17..+18, dy -80..-6.
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 22);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 35);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 47);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 56);
        // The sixth [6], at (-3,-68), is the only column part left of the anchor's x. Example
        // position: (33, viewScreenTop + 16).
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 68);
        game.display.drawSprite(game.graphics, game.figurePartSprites[7], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 76);
        game.display.drawSprite(game.graphics, game.figurePartSprites[8], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 13, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 7);
        // [79] at (+8,-53) sits beside the middle of the column, whereas figure 25 places [79]
        // near the base at dy -1.
        game.display.drawSprite(game.graphics, game.figurePartSprites[79], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 53);
        game.display.drawSprite(game.graphics, game.figurePartSprites[80], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 6);
        // [11] at (-17,-80) and [12] at (+18,-67) are the two outermost parts, 35 pixels apart in
        // x. Example position for [11]: (19, viewScreenTop + 4).
        game.display.drawSprite(game.graphics, game.figurePartSprites[11], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 17, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 80);
        game.display.drawSprite(game.graphics, game.figurePartSprites[12], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 18, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 67);
        // [40] at (+1,-38) falls between the third and fourth [6] parts, whose dy values are -35
        // and -47.
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 38);
        // This [40], at (-11,-70), matches the second [40] of figure 22 exactly. Example position:
        // (25, viewScreenTop + 14).
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 11, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 70);
    }

    // --------------- FIGURE 27 ---------------
    public final void drawFigure27(int tileX, int tileY) {
        // Figure 27 opens with the same two [6] offsets as figures 22 and 26, (+1,-11) and
        // (+2,-22). It then adds a [77], a [10] and an [11], with no [40]. Five parts; span: dx
        // -10..+8, dy -31..-2.
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 22);
        game.display.drawSprite(game.graphics, game.figurePartSprites[77], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 18);
        game.display.drawSprite(game.graphics, game.figurePartSprites[10], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 31);
        // As in figure 22, [11] here sits at dy -2, whereas figures 24 and 26 place it at -61 and
        // -80. Example position: (44, viewScreenTop + 82).
        game.display.drawSprite(game.graphics, game.figurePartSprites[11], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 2);
    }

    // --------------- FIGURE 28 ---------------
    public final void drawFigure28(int tileX, int tileY) {
        // Figure 28 stacks five [6] parts exactly 11 apart in y (-9 to -53), leaning left (dx -1,
        // -3, -4, -5, -7). It then adds a [12] and three [40]. Nine parts; span: dx -15..+6, dy
        // -71..-9.
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 9);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 20);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 31);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 42);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 53);
        // Apart from the [40] at (+2,-59), this [12] at (+6,-16) is the only part right of the
        // anchor's x.
        game.display.drawSprite(game.graphics, game.figurePartSprites[12], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 16);
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 13, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 71);
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 59);
        // This [40], at (-15,-25), is the leftmost part. Example position: (21, viewScreenTop +
        // 59).
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 15, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 25);
    }

    // --------------- FIGURE 29 ---------------
    public final void drawFigure29(int tileX, int tileY) {
        // Figure 29 has eight parts: two [6] (dx +2, +4), a [7] at (+10,-31), a [77] at (-9,-6),
        // an [80] and three [40]. Span: dx -9..+14, dy -72..-6.
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[6], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 22);
        game.display.drawSprite(game.graphics, game.figurePartSprites[7], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 31);
        game.display.drawSprite(game.graphics, game.figurePartSprites[77], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 6);
        // [80] at (0,-30) sits exactly on the anchor's x and only one pixel from the [7] at dy -31
        // to its right.
        game.display.drawSprite(game.graphics, game.figurePartSprites[80], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 30);
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 72);
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 62);
        // The last [40], at (+14,-53), is the rightmost part. Example position: (50, viewScreenTop
        // + 31).
        game.display.drawSprite(game.graphics, game.figurePartSprites[40], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 14, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 53);
    }

    // --------------- FIGURE 30 ---------------
    public final void drawFigure30(int tileX, int tileY) {
        // Figure 30 has only two parts and no [6] column: a [7] at (+5,-7) and a [10] at (+8,-15).
        // In the example they land at (41, viewScreenTop + 77) and (44, viewScreenTop + 69).
        game.display.drawSprite(game.graphics, game.figurePartSprites[7], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 7);
        game.display.drawSprite(game.graphics, game.figurePartSprites[10], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 15);
    }

    // --------------- FIGURE 31 ---------------
    public final void drawFigure31(int tileX, int tileY) {
        // Figures 31 to 42 use [14] to [17], [39], [41], [82] and [86], which no other figure
        // uses. Figure 31 stacks two [14] and two [15] at dx 0, exactly 12 apart (-12, -24, -36,
        // -48). It then places a [16], a [17] and three [39]. Span: dx -13..+9, dy -85..-12.
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 12);
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 24);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 36);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 48);
        // [16] at (-10,-25) and [17] at (+9,-17) sit on opposite sides of the lower half of the
        // column.
        game.display.drawSprite(game.graphics, game.figurePartSprites[16], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 25);
        game.display.drawSprite(game.graphics, game.figurePartSprites[17], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 17);
        // [39] at (-4,-85) reaches 37 beyond the column's last part at -48. Example position: (32,
        // viewScreenTop - 1).
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 85);
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 62);
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 13, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 50);
    }

    // --------------- FIGURE 32 ---------------
    public final void drawFigure32(int tileX, int tileY) {
        // Figure 32's column of two [14] and two [15] leans left with growing steps (dx -1, -2,
        // -5, -8) and y steps of 12, 9 and 11. Nine parts; span: dx -15..+7, dy -73..-1.
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 12);
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 24);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 33);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 44);
        // [16] at (-8,-73) keeps the column's last dx of -8 and reaches furthest along negative y
        // in this figure, whereas figure 31 places [16] beside the column.
        game.display.drawSprite(game.graphics, game.figurePartSprites[16], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 73);
        game.display.drawSprite(game.graphics, game.figurePartSprites[17], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 58);
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 15, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 61);
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 47);
        // [39] at (-5,-1) lies almost at the anchor's y. It is the only [39] in figures 31 to 38
        // with a dy above -27. Example position: (31, viewScreenTop + 83).
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 1);
    }

    // --------------- FIGURE 33 ---------------
    public final void drawFigure33(int tileX, int tileY) {
        // Figure 33 has four parts: two [14] (dx 0, -2), a [16] at (-12,-8) and an [82] at
        // (+4,-32). Span: dx -12..+4, dy -32..-8.
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 12);
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 24);
        game.display.drawSprite(game.graphics, game.figurePartSprites[16], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 12, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 8);
        // [82] appears only here and in figure 41. Here it sits 8 further along negative y than
        // the second [14]. Example position: (40, viewScreenTop + 52).
        game.display.drawSprite(game.graphics, game.figurePartSprites[82], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 32);
    }

    // --------------- FIGURE 34 ---------------
    public final void drawFigure34(int tileX, int tileY) {
        // Figure 34 has ten parts. Two [14] and three [15] lean right (dx 0, +1, +2, +5, +8),
        // followed by an [86], a [17] and three [39]. Span: dx -11..+19, dy -72..-3.
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 12);
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 24);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 35);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 47);
        // The third [15] steps 20 along negative y (-47 to -67), about twice the 11 or 12 pixels
        // between the earlier column parts.
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 67);
        // [86] at (+12,-25) is the highest index read anywhere in the class; figures 35, 41 and 42
        // read it too. Example position: (48, viewScreenTop + 59).
        game.display.drawSprite(game.graphics, game.figurePartSprites[86], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 12, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 25);
        game.display.drawSprite(game.graphics, game.figurePartSprites[17], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 11, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 3);
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 72);
        // This [39], at (+19,-57), is the rightmost part. Example position: (55, viewScreenTop +
        // 27).
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 19, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 57);
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 47);
    }

    // --------------- FIGURE 35 ---------------
    public final void drawFigure35(int tileX, int tileY) {
        // Figure 35 has ten parts. Two [14] and three [15] run at dx +2, +4, +6, +8, +7 with y
        // steps of 10, 11, 11 and 11, followed by an [86], a [17] and three [39]. Span: dx
        // -6..+21, dy -87..-12.
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 12);
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 22);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 33);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 44);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 55);
        // [86] at (+21,-46) sits 13 right of the widest column part, at +8, and 2 further along
        // negative y.
        game.display.drawSprite(game.graphics, game.figurePartSprites[86], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 21, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 46);
        // [17] at (+5,-87) reaches furthest along negative y in this figure, while figures 31, 34
        // and 36 keep [17] between dy -3 and -40. Example position: (41, viewScreenTop - 3).
        game.display.drawSprite(game.graphics, game.figurePartSprites[17], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 87);
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 73);
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 53);
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 11, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 30);
    }

    // --------------- FIGURE 36 ---------------
    public final void drawFigure36(int tileX, int tileY) {
        // Figure 36 leans its [14], [14], [15] column left by exactly 4 pixels per part (dx 0, -4,
        // -8), with y steps of 11 and 9. It then adds a [16], a [17] and three [39]. Eight parts;
        // span: dx -18..+7, dy -74..-12.
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 12);
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 23);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 32);
        // [16] at (+7,-19) is on the right of the anchor here, whereas figures 31, 32, 33 and 37
        // all give [16] a negative dx.
        game.display.drawSprite(game.graphics, game.figurePartSprites[16], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 19);
        game.display.drawSprite(game.graphics, game.figurePartSprites[17], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 40);
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 74);
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 63);
        // This [39], at (-18,-47), is the leftmost part. Example position: (18, viewScreenTop +
        // 37).
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 18, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 47);
    }

    // --------------- FIGURE 37 ---------------
    public final void drawFigure37(int tileX, int tileY) {
        // Figure 37 has three parts and is the only figure in 31 to 42 without a [14]. A single
        // [15] at (0,-11) is flanked by a [16] at (-13,-4) and a [17] at (+9,-18). Span: dx
        // -13..+9, dy -18..-4. Example position for [15]: (36, viewScreenTop + 73).
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 11);
        game.display.drawSprite(game.graphics, game.figurePartSprites[16], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 13, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 4);
        // This [17] uses the same dx, +9, as figure 31's [17], one pixel further along negative y.
        game.display.drawSprite(game.graphics, game.figurePartSprites[17], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 18);
    }

    // --------------- FIGURE 38 ---------------
    public final void drawFigure38(int tileX, int tileY) {
        // Figure 38 has nine parts. Two [14] sit at dx +1 and +2, and two [15] turn left to -2 and
        // -4. A third [15] is set aside at (+8,-34), followed by a [17] and three [39]. Span: dx
        // -28..+17, dy -78..-12.
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 12);
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 24);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 36);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 47);
        // This [15], at (+8,-34), is not part of the column: it sits 12 right of the [15] before
        // it and at a less negative y.
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 34);
        game.display.drawSprite(game.graphics, game.figurePartSprites[17], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 17, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 42);
        // [39] at (-28,-78) has the most negative dx of any call in the class, and the example
        // places it at (8, viewScreenTop + 6). With tileX 2 the base x is 24 * 2 - 48 + 12 = 12,
        // so this part gets x -16 before viewOffsetX is added.
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 28, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 78);
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 62);
        game.display.drawSprite(game.graphics, game.figurePartSprites[39], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 12, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 27);
    }

    // --------------- FIGURE 39 ---------------
    public final void drawFigure39(int tileX, int tileY) {
        // Figure 39 has five parts: one [14] and one [15] at dx 0, 10 apart, and three [41]. Only
        // figures 39 to 42 use [41], and none of them uses [39]. Span: dx -10..+10, dy -65..-12.
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 12);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 22);
        // The three [41] parts, at (-10,-65), (-5,-40) and (+10,-52), spread 20 pixels wide.
        // Example position for this first one: (26, viewScreenTop + 19).
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 65);
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 40);
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 52);
    }

    // --------------- FIGURE 40 ---------------
    public final void drawFigure40(int tileX, int tileY) {
        // Figure 40 starts at dy -13 instead of -12, with a [14] at dx -1 and two [15] leaning
        // left (-3, -8) with y steps of 11 and 13. Three [41] follow. Six parts; span: dx -16..+5,
        // dy -63..-13.
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 13);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 24);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 37);
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 63);
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 16, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 53);
        // The last [41], at (+5,-37), shares dy -37 with the second [15]. Example position: (41,
        // viewScreenTop + 47).
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 37);
    }

    // --------------- FIGURE 41 ---------------
    public final void drawFigure41(int tileX, int tileY) {
        // Figure 41 has seven parts: a [14] at (-1,-13) as in figure 40, one [15] at (-9,-23),
        // then an [86], an [82] and three [41]. Span: dx -19..+10, dy -50..+1.
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 13);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 23);
        // [86] uses a positive y constant, +1, so it lands one pixel beyond the anchor's y.
        // Example position: (46, viewScreenTop + 85).
        game.display.drawSprite(game.graphics, game.figurePartSprites[86], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 + 1);
        game.display.drawSprite(game.graphics, game.figurePartSprites[82], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 11, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 9);
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 50);
        // This [41] shares dx +10 with the [86] and lies 20 further along negative y than it.
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 19);
        // [41] at (-19,-39) is the leftmost part. Example position: (17, viewScreenTop + 45).
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 19, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 39);
    }

    // --------------- FIGURE 42 ---------------
    public final void drawFigure42(int tileX, int tileY) {
        // Figure 42 has eleven parts. Two [14] and a [15] sit at dx 0, exactly 12 apart, and a
        // second [15] sits at (+1,-78). An [86], a [17] and five [41] follow; no other figure
        // draws [41] that many times. Span: dx -9..+25, dy -96..-12.
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 12);
        game.display.drawSprite(game.graphics, game.figurePartSprites[14], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 24);
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 36);
        // The second [15] leaves a 42-pixel gap after the first (-36 to -78), so the two do not
        // form one column with 12-pixel steps.
        game.display.drawSprite(game.graphics, game.figurePartSprites[15], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 78);
        // [86] at (+25,-53) is the rightmost part. Example position: (61, viewScreenTop + 31).
        game.display.drawSprite(game.graphics, game.figurePartSprites[86], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 25, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 53);
        game.display.drawSprite(game.graphics, game.figurePartSprites[17], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 11, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 16);
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 22, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 74);
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 60);
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 17, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 38);
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 51);
        // [41] at (-5,-96) reaches furthest along negative y in this figure. Example position:
        // (31, viewScreenTop - 12).
        game.display.drawSprite(game.graphics, game.figurePartSprites[41], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 96);
    }

    // --------------- FIGURE 43 ---------------
    public final void drawFigure43(int tileX, int tileY) {
        // Figures 43 to 48 use [23] to [27], [42] and [83], which no other figure uses. Figure 43
        // stacks a [23], a [24] and a [25] exactly 16 apart (dy -29, -45, -61) with dx +2, +3, +4.
        // It then places a second [25] at (0,-13) and three [42]. Seven parts; span: dx -2..+18,
        // dy -87..-13.
        game.display.drawSprite(game.graphics, game.figurePartSprites[23], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 29);
        game.display.drawSprite(game.graphics, game.figurePartSprites[24], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 45);
        game.display.drawSprite(game.graphics, game.figurePartSprites[25], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 61);
        // This [25], at (0,-13), is closer to the anchor's y than the three parts called before
        // it. Example position: (36, viewScreenTop + 71).
        game.display.drawSprite(game.graphics, game.figurePartSprites[25], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 13);
        game.display.drawSprite(game.graphics, game.figurePartSprites[42], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 87);
        game.display.drawSprite(game.graphics, game.figurePartSprites[42], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 81);
        // [42] at (+18,-62) is the rightmost part. Example position: (54, viewScreenTop + 22).
        game.display.drawSprite(game.graphics, game.figurePartSprites[42], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 18, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 62);
    }

    // --------------- FIGURE 44 ---------------
    public final void drawFigure44(int tileX, int tileY) {
        // Figure 44 has five parts: a [24] and a [25] at dx -2, 16 apart (-13, -29), then three
        // [42] spread from (-8,-51) to (+11,-30). Span: dx -8..+11, dy -51..-13.
        game.display.drawSprite(game.graphics, game.figurePartSprites[24], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 13);
        game.display.drawSprite(game.graphics, game.figurePartSprites[25], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 29);
        game.display.drawSprite(game.graphics, game.figurePartSprites[42], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 51);
        game.display.drawSprite(game.graphics, game.figurePartSprites[42], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 40);
        // This [42], at (+11,-30), is the rightmost part. Example position: (47, viewScreenTop +
        // 54).
        game.display.drawSprite(game.graphics, game.figurePartSprites[42], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 11, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 30);
    }

    // --------------- FIGURE 45 ---------------
    public final void drawFigure45(int tileX, int tileY) {
        // Figure 45 has six parts: a [25] at (0,-13), a [24] at (+8,-58), two [26] at (+7,-42) and
        // (+3,-29), an [83] and a [42]. Its column values of dy -13, -29, -42 and -58 are 16, 13
        // and 16 apart, but the calls do not come in that order. Span: dx 0..+26, dy -82..-13.
        game.display.drawSprite(game.graphics, game.figurePartSprites[25], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 13);
        game.display.drawSprite(game.graphics, game.figurePartSprites[24], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 8, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 58);
        game.display.drawSprite(game.graphics, game.figurePartSprites[26], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 42);
        game.display.drawSprite(game.graphics, game.figurePartSprites[26], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 29);
        // [83] at (+26,-55) is the rightmost part. Example position: (62, viewScreenTop + 29).
        game.display.drawSprite(game.graphics, game.figurePartSprites[83], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 26, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 55);
        // [42] at (+3,-82) reaches furthest along negative y in this figure. Example position:
        // (39, viewScreenTop + 2).
        game.display.drawSprite(game.graphics, game.figurePartSprites[42], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 82);
    }

    // --------------- FIGURE 46 ---------------
    public final void drawFigure46(int tileX, int tileY) {
        // Figure 46 has five parts: a [24] at (+1,-12), a [26] at (+4,-43), an [83] at (+6,-75), a
        // [42] at (0,-65) and a [25] at (+3,-28), called out of y order. Its span of dx 0..+6 is
        // the narrowest in figures 43 to 48; dy runs -75..-12.
        game.display.drawSprite(game.graphics, game.figurePartSprites[24], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 12);
        game.display.drawSprite(game.graphics, game.figurePartSprites[26], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 43);
        game.display.drawSprite(game.graphics, game.figurePartSprites[83], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 75);
        game.display.drawSprite(game.graphics, game.figurePartSprites[42], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 65);
        // [25] is called last even though its dy of -28 lies between those of [24] and [26].
        // Example position: (39, viewScreenTop + 56).
        game.display.drawSprite(game.graphics, game.figurePartSprites[25], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 28);
    }

    // --------------- FIGURE 47 ---------------
    public final void drawFigure47(int tileX, int tileY) {
        // Figure 47 has eight parts. A [24], [23], [25], [26] and [27] sit at dy -12, -28, -44,
        // -60 and -76, exactly 16 apart, with dx between 0 and +4. A [42] and two [83] follow.
        // Span: dx -4..+15, dy -96..-12.
        game.display.drawSprite(game.graphics, game.figurePartSprites[23], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 28);
        // The first call places [23] at dy -28, and this [24] comes second at -12. In y order the
        // column therefore runs [24], [23], [25], [26], [27], which differs from call order.
        game.display.drawSprite(game.graphics, game.figurePartSprites[24], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 12);
        game.display.drawSprite(game.graphics, game.figurePartSprites[25], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 44);
        game.display.drawSprite(game.graphics, game.figurePartSprites[26], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 60);
        game.display.drawSprite(game.graphics, game.figurePartSprites[27], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 76);
        // [42] at (+2,-96) reaches furthest along negative y in this figure. Example position:
        // (38, viewScreenTop - 12).
        game.display.drawSprite(game.graphics, game.figurePartSprites[42], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 96);
        game.display.drawSprite(game.graphics, game.figurePartSprites[83], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 15, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 82);
        // The two [83] parts, at (+15,-82) and (-4,-77), sit on either side of the [42]'s dx of
        // +2. Example position for this one: (32, viewScreenTop + 7).
        game.display.drawSprite(game.graphics, game.figurePartSprites[83], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 77);
    }

    // --------------- FIGURE 48 ---------------
    public final void drawFigure48(int tileX, int tileY) {
        // Figure 48 has six parts. Its [25], [26], [27] and [24] run at dy -13, -27, -42, -58 with
        // dx +1, +5, +7, +9, a rightward lean, though [24] is called first. A [42] and an [83]
        // complete it. Span: dx +1..+26, dy -81..-13.
        game.display.drawSprite(game.graphics, game.figurePartSprites[24], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 58);
        game.display.drawSprite(game.graphics, game.figurePartSprites[25], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 13);
        game.display.drawSprite(game.graphics, game.figurePartSprites[26], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 5, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 27);
        game.display.drawSprite(game.graphics, game.figurePartSprites[27], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 42);
        game.display.drawSprite(game.graphics, game.figurePartSprites[42], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 15, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 81);
        // [83] at (+26,-51) ties figure 45's [83] for the largest dx in figures 43 to 48. Example
        // position: (62, viewScreenTop + 33).
        game.display.drawSprite(game.graphics, game.figurePartSprites[83], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 26, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 51);
    }

    // --------------- FIGURE 49 ---------------
    public final void drawFigure49(int tileX, int tileY) {
        // Figures 49 to 54 use [48], [50], [51], [84] and [85], which no other figure uses. Figure
        // 49 has five parts and no [85]: a [48] at (-2,-62), a [50] at (0,-14), an [84] at
        // (+16,-31) and two [51]. Span: dx -13..+16, dy -62..-14.
        game.display.drawSprite(game.graphics, game.figurePartSprites[48], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 62);
        game.display.drawSprite(game.graphics, game.figurePartSprites[50], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 14);
        game.display.drawSprite(game.graphics, game.figurePartSprites[84], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 16, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 31);
        // The [51] pair sits at (0,-30) and (-13,-34). This first one shares dx 0 with the [50]
        // and lies 16 further along negative y. Example position: (36, viewScreenTop + 54).
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 30);
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 13, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 34);
    }

    // --------------- FIGURE 50 ---------------
    public final void drawFigure50(int tileX, int tileY) {
        // Figure 50 has nine parts, the most in figures 49 to 54: two [50], an [84], three [51],
        // an [85] and two [48]. Span: dx -23..+15, dy -81..-14.
        game.display.drawSprite(game.graphics, game.figurePartSprites[50], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 21, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 29);
        game.display.drawSprite(game.graphics, game.figurePartSprites[84], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 14, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 71);
        game.display.drawSprite(game.graphics, game.figurePartSprites[50], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 25);
        // Two [51] parts stack at dx 0, at -14 and -30, 16 apart, and the [85] at (0,-81) shares
        // that x.
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 14);
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 30);
        // [51] at (-23,-70) is the leftmost part. Example position: (13, viewScreenTop + 14).
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 23, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 70);
        game.display.drawSprite(game.graphics, game.figurePartSprites[85], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 81);
        game.display.drawSprite(game.graphics, game.figurePartSprites[48], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 15, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 60);
        // The two [48] parts sit symmetrically about the anchor's x, at dx -15 and +15, with dy
        // -60 and -55.
        game.display.drawSprite(game.graphics, game.figurePartSprites[48], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 15, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 55);
    }

    // --------------- FIGURE 51 ---------------
    public final void drawFigure51(int tileX, int tileY) {
        // Figure 51 has seven parts: an [84] at (+6,-12), a [50] at (-17,-15), two [51], an [85]
        // and two [48]. Span: dx -17..+28, dy -73..-12.
        game.display.drawSprite(game.graphics, game.figurePartSprites[84], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 12);
        game.display.drawSprite(game.graphics, game.figurePartSprites[50], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 17, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 15);
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 14);
        // [51] at (+28,-54) has the largest dx of any call in the class. Example position: (64,
        // viewScreenTop + 30); a viewOffsetX of -64 in that example would bring its x to 0.
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 28, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 54);
        game.display.drawSprite(game.graphics, game.figurePartSprites[85], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 14, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 47);
        // [48] at (+7,-73) reaches furthest along negative y in this figure. Example position:
        // (43, viewScreenTop + 11).
        game.display.drawSprite(game.graphics, game.figurePartSprites[48], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 73);
        game.display.drawSprite(game.graphics, game.figurePartSprites[48], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 4, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 44);
    }

    // --------------- FIGURE 52 ---------------
    public final void drawFigure52(int tileX, int tileY) {
        // Figure 52 has four parts: a [48] at (-2,-30), a [50] at (-9,+1), an [84] at (+20,-16)
        // and a [51] at (+14,+1). No part goes past dy -30, the shortest reach along negative y in
        // figures 49 to 54. Span: dx -9..+20, dy -30..+1.
        game.display.drawSprite(game.graphics, game.figurePartSprites[48], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 30);
        // This [50] and the final [51] both use +1, so they land one pixel beyond the anchor's y.
        // Example position for this one: (27, viewScreenTop + 85).
        game.display.drawSprite(game.graphics, game.figurePartSprites[50], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 + 1);
        game.display.drawSprite(game.graphics, game.figurePartSprites[84], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 20, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 16);
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 14, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 + 1);
    }

    // --------------- FIGURE 53 ---------------
    public final void drawFigure53(int tileX, int tileY) {
        // Figure 53 has eight parts: two [50] close together at (-10,-15) and (-1,-14), an [84],
        // three [51], an [85] and a [48]. Span: dx -10..+23, dy -70..+1.
        game.display.drawSprite(game.graphics, game.figurePartSprites[50], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 10, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 15);
        game.display.drawSprite(game.graphics, game.figurePartSprites[84], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 18, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 21);
        game.display.drawSprite(game.graphics, game.figurePartSprites[50], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 1, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 14);
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 23, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 40);
        // [51] at (-7,+1) lands one pixel beyond the anchor's y. Example position: (29,
        // viewScreenTop + 85).
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 + 1);
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 7, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 19);
        // [85] at (+16,-70) reaches furthest along negative y in this figure. Example position:
        // (52, viewScreenTop + 14).
        game.display.drawSprite(game.graphics, game.figurePartSprites[85], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 16, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 70);
        game.display.drawSprite(game.graphics, game.figurePartSprites[48], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 3, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 46);
    }

    // --------------- FIGURE 54 ---------------
    public final void drawFigure54(int tileX, int tileY) {
        // Figure 54 has eight parts: two [50], at (-14,-54) and (+15,-13), an [84], three [51], an
        // [85] and a [48]. Span: dx -17..+16, dy -60..-2.
        game.display.drawSprite(game.graphics, game.figurePartSprites[50], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 14, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 54);
        game.display.drawSprite(game.graphics, game.figurePartSprites[84], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 9, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 33);
        game.display.drawSprite(game.graphics, game.figurePartSprites[50], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 15, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 13);
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 2);
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 + 16, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 29);
        game.display.drawSprite(game.graphics, game.figurePartSprites[51], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 17, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 44);
        // [85] at (-6,-29) shares dy -29 with the [51] at (+16,-29), 22 pixels away in x.
        game.display.drawSprite(game.graphics, game.figurePartSprites[85], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2 - 6, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 29);
        // The class's final call places [48] at (0,-60), the part of this figure furthest along
        // negative y. Example position: (36, viewScreenTop + 24).
        game.display.drawSprite(game.graphics, game.figurePartSprites[48], 0 + game.tileSize * tileX - (game.tileSize << 1) + game.viewOffsetX + game.tileSize / 2, game.viewScreenTop + game.tileSize * tileY - (game.tileSize << 1) + game.viewOffsetY + game.tileSize / 2 - 60);
    }
}
