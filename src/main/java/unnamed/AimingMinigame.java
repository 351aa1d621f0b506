package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Ten-ball throwing minigame: the player sets angle and power, launches along a parabola and tries
 * to catch moving targets. Hazard targets still alive after the last ball drain healthLevel.
 */
public final class AimingMinigame {

    /**
     * Shared canvas through which every drawing call, input read, inventory change and stat change
     * of this class goes; the timers read here also live on it.
     */
    private GameCanvas game;
    /**
     * Index of the target caught by the landed ball. checkHits sets it, and the catch screen uses
     * it to pick the label, the inventory id and the map cell to clear. If several targets overlap
     * one ball, the last in index order is kept.
     */
    private int hitIndex = 0;
    /**
     * True from a launch in handleInput until checkHits readies the next ball. While it is set,
     * handleInput ignores aim and launch input and render does not draw the aim sector.
     */
    private boolean shooting = false;
    /**
     * Set by checkHits when a landed ball overlaps a target. It stops moveTargets and checkHits
     * for the rest of the round and makes render draw the catch screen until huntingMessageTime
     * passes 8000.
     */
    private boolean catchPending = false;
    /**
     * Set by begin. The first launch press that handleInput sees afterwards only clears this flag,
     * so the first ball needs a second press.
     */
    private boolean skipFirst = true;
    /**
     * Set when a round ends without a catch. render then shows the loss screen and, once it
     * closes, clears this flag, spends the stock and applies the effects.
     */
    private boolean finished = false;
    /**
     * Launcher position, fixed by begin at x 10 and y height - 50. Every flight starts here, and
     * hazard targets head here at the end of the round.
     */
    private int baseX;
    private int baseY;
    /**
     * Quadratic term of the flight curve, set at each launch from the sine and cosine tables for
     * the chosen angle.
     */
    private int arcCurvature = 0;
    /**
     * Divisor of the quadratic term, power times maxDistance. In this class power never drops
     * below 40 and maxDistance starts at height - 50, so it is positive on any screen taller than
     * 50 pixels.
     */
    private int rangeScale = 0;
    /**
     * Linear term of the flight curve, twice the sine entry for the chosen angle; render divides
     * it by the matching cosine entry.
     */
    private int slopeFactor = 0;
    /**
     * x at which the current flight ends. render keeps the ball in flight while ballX is below it
     * and uses the last few pixels before it to step the landing frames.
     */
    private int pathLength = 0;
    /**
     * Sprite ids indexed by frameIndex. While aiming, handleInput picks 0 to 3 from the angle;
     * near the landing render raises the index up to 4.
     */
    private int[] frameSprites = {851993, 851995, 851991, 851996, 851994, 851992};
    /**
     * Current launcher or ball frame, an index into frameSprites. During a flight it only rises,
     * and checkHits resets it to 0 after each landing.
     */
    private int frameIndex;
    /**
     * Number of launches this round, shown as a count out of 10 in the bottom strip.
     */
    private int shotCount;
    /**
     * Computed in begin from the size of the play area; it scales both the landing x and the
     * flight speed, so taller screens give longer throws.
     */
    private int maxDistance;
    /**
     * Per-ball positions. Each ball starts at the launcher and, after landing, stays where it came
     * down and keeps being drawn there.
     */
    private int[] ballX = new int[10];
    private int[] ballY = new int[10];
    /**
     * Per-ball state: 0 waiting, 1 in flight, 2 landed and not yet scored, 3 scored and drawn by
     * drawSpentBalls. The tenth ball stays at 2 after scoring because checkHits does not move it
     * on.
     */
    private int[] ballState = new int[10];
    /**
     * True for target kinds 42, 43, 48 and 49. Only these attack after the last ball and cost
     * healthLevel.
     */
    private boolean[] isHazard = new boolean[10];
    /**
     * Target positions. checkHits treats them as the centre of a box spriteWidth by spriteHeight,
     * and moveTargets clamps moving targets between 24 and width - 24 across and between 45 and
     * height / 3 down.
     */
    private int[] targetX = new int[9];
    private int[] targetY = new int[9];
    /**
     * Whether a target is still on the vertical or horizontal part of its current random move.
     * When both are false and it is not vanishing, moveTargets picks its next action.
     */
    private boolean[] movingVertically = new boolean[10];
    private boolean[] movingSideways = new boolean[10];
    /**
     * Per-frame speed of each target in pixels, 1 for kind 47 and 2 for every other kind listed in
     * begin.
     */
    private int[] stepY = new int[10];
    private int[] stepX = new int[10];
    /**
     * Signed distance still to travel on the current random move; the sign picks the direction and
     * moveTargets counts it toward 0.
     */
    private int[] distanceY = new int[10];
    private int[] distanceX = new int[10];
    /**
     * False only for a target a ball has hit, which then no longer steps; begin sets every target
     * active.
     */
    private boolean[] active = new boolean[10];
    /**
     * Two-frame animation sprites per target for moving right, moving left and the vanished state,
     * filled by begin from the creature kind. The left or right pair is chosen by the sign of
     * distanceX.
     */
    private int[][] rightSprites = new int[10][2];
    private int[][] leftSprites = new int[10][2];
    private int[][] fallSprites = new int[10][2];
    /**
     * Hit box size per target, applied as half either side of targetX and targetY in checkHits.
     */
    private int[] spriteWidth = new int[10];
    private int[] spriteHeight = new int[10];
    /**
     * True while a target is vanished: it is drawn with its fall sprites and does not step
     * sideways. begin starts every target in this state.
     */
    private boolean[] vanishing = new boolean[10];
    /**
     * Set by checkHits after the tenth ball when any target is a hazard and that ball caught
     * nothing. From then on moveTargets flies hazards straight at the launcher, and render applies
     * their damage once hazardAttackTime reaches 1500.
     */
    private boolean hazardsComing;
    /**
     * Index of the ball in play, 0 to 9. checkHits advances it after each landing except the last.
     */
    private int shotIndex;
    /**
     * Wait after which vanished targets may return, compared against vanishWaitTime; one value is
     * shared by all targets.
     */
    private long vanishTime;
    private boolean firstPass = true;
    /**
     * Denominator of the vanish roll in moveTargets. begin sets it to 0 and each launch adds 4.
     */
    private int vanishOdds;
    /**
     * Source of every random choice here: start spots, moves, vanish rolls and vanish times.
     */
    private Random random = new Random();

    /**
     * Stores the canvas only; begin does the per-round setup.
     */
    public AimingMinigame(GameCanvas game) {
        this.game = game;
    }

    /**
     * Draws one frame of the minigame and advances its state. With no stock it shows only the
     * out-of-stock message and returns. Otherwise, while the round runs, it clears the play area,
     * draws the aim sector, launcher and counter, calls drawSpentBalls and moveTargets, moves the
     * ball in flight, calls checkHits and applies hazard damage. The loss and catch branches are
     * checked afterwards in the same call, so the frame that ends a round already runs its result
     * branch.
     */
    public final void render() {
        // No entry with id 45 in stock: the message is drawn once, then closes when minigameMessageTime
        // passes 2000 or on a skip.
        if (game.fishingGames.stockCount == 0) {
            // begin sets repaintNeeded when there is no stock, so the message is painted on the
            // first frame only and the timer counts from that frame.
            if (game.repaintNeeded) {
                game.repaintNeeded = false;
                game.minigameMessageTime = 0;
                this.game.graphics.setColor(13158);
                this.game.graphics.fillRect(0, 0, 
                        DisplaySize.width(), 
                        DisplaySize.height());
                // Page 92 of the text table is centred horizontally, 4 pixels below the middle of
                // the screen.
                this.game.textTable.drawWrapped(this.game.graphics,
                        this.game.textTable.getPageText(92), 
                        DisplaySize.width() >> 1, 
                        (DisplaySize.height() >> 1) + 4, 16777215, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight,
                        DisplaySize.width(), DisplaySize.height(),0);
                game.menuRenderer.drawActionButtons();
            }
            if (game.fishingGames.skipAllowed){
                // A skip key or tap forces the timer past its limit. skipNextPress makes handleInput
                // swallow its next call, so the same press does not also aim or fire.
                if((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 
                        || (game.keyState & 0x10)!=0 
                            || game.touchInput.action==1
                                || game.touchInput.action==3){
                   game.minigameMessageTime=2001;
                   game.skipNextPress=true;
                }
            }
            // Closing clears lost, returns to menuState 0 and resets the menu selection; nothing
            // is taken from the inventory on this path.
            if (game.minigameMessageTime > 2000) {
                game.fishingGames.lost = false;
                game.menuState = 0;
                game.menuRenderer.resetSelection();
            }
            // skipAllowed is set again on every call of this branch, so skip input is read on the
            // frames that follow.
            game.fishingGames.skipAllowed = true;
            return;
        }
        //background
        game.graphics.setColor(13158);
        // Every frame clears everything above the bottom 44 rows. The bottom strip, which holds
        // the shot counter, is cleared only on a repaint, and the counter is drawn under the same
        // condition, so it stays visible between repaints without being redrawn.
        game.graphics.fillRect(0, 0, 
                DisplaySize.width(), 
                DisplaySize.height()-44);
        if(game.repaintNeeded){
            game.graphics.setColor(13158);
            game.graphics.fillRect(0, DisplaySize.height()-44, 
                DisplaySize.width(), 
                    DisplaySize.height());
        }
        // The play branch keeps running while a catch is pending; moveTargets and checkHits then
        // do nothing, and the catch screen drawn later covers the whole frame.
        if (!finished) {
            //draw arc
            if (!shooting) {
                // The aim sector is a filled 30-degree wedge centred on the launcher, starting at
                // the current angle, with a radius that grows with power: on a 320-pixel-high
                // screen (320 - 50) / 2 is 135, so power 40 gives 40 * 135 / 100 = 54 pixels.
                this.game.graphics.setColor(26265);
                this.game.graphics.fillArc(
                        baseX - (this.game.fishingGames.power 
                                * ((DisplaySize.height()-50) >> 1) / 100),
                        baseY - (this.game.fishingGames.power 
                                * ((DisplaySize.height()-50) >> 1) / 100),
                        2 * this.game.fishingGames.power 
                                * ((DisplaySize.height()-50) >> 1) / 100,
                        2 * this.game.fishingGames.power 
                                * ((DisplaySize.height()-50) >> 1) / 100,
                        this.game.fishingGames.angle, 30);
            }
            // The launcher base sprite is drawn at the launch point every frame, under the ball or
            // launcher frame drawn further down.
            game.display.drawSprite(game.graphics, 851990, 10, DisplaySize.height()-50);
            if (game.repaintNeeded) {
                // The counter shows launches so far over the fixed total, for example 3/10.
                String shotsText = new StringBuffer(new Integer(shotCount)
                        .toString()).append("/").append(new Integer(10).toString()).toString();
                // On pointer devices the counter moves to the left seventh of the width, away from
                // the sprites drawn at the bottom centre; otherwise it is centred.
                if (game.hasPointerEvents()) {
                    game.display.drawSprite(game.graphics, 851991,
                            (DisplaySize.width() / 7) - 16, 
                            (DisplaySize.height()-50) + 18);
                    game.textTable.drawWrapped(game.graphics, 
                            new StringBuffer(shotsText), 
                            (DisplaySize.width() / 7) + 16, 
                            (DisplaySize.height()-50) + 20, 16776960, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                            DisplaySize.width(), DisplaySize.height(),0);
                } else {
                    game.display.drawSprite(game.graphics, 851991, 
                            (DisplaySize.width() / 2) - 16, 
                            (DisplaySize.height()-50) + 18);
                    game.textTable.drawWrapped(game.graphics, new StringBuffer(shotsText), 
                            (DisplaySize.width() / 2) + 16, 
                            (DisplaySize.height()-50) + 20, 16776960, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight,
                            DisplaySize.width(), DisplaySize.height(),0);
                }
                // Clearing the flag here means the bottom strip and counter are painted only on
                // frames that asked for a repaint, such as after begin or after a launch.
                game.repaintNeeded = false;
            }
            //draw all spent balls
            drawSpentBalls();
            moveTargets();
            // These offsets are reset each frame and set only on the frame where frameIndex steps
            // up, so the sprite is nudged for that single frame.
            int frameOffsetX = 0, frameOffsetY = 0;
            // Only the ball in flight moves. Its y is computed from the x of the previous frame
            // before x is updated, so y trails x by one frame.
            if (ballState[shotIndex] == 1) {
                if (ballX[shotIndex] < pathLength) {
                    // The height above the launcher is slopeFactor * dx / cosine minus
                    // arcCurvature * dx * dx / rangeScale, with dx = x - 10; at dx 0 the ball sits
                    // on the launcher, the linear term lifts it and the quadratic term brings it
                    // back down.
                    ballY[shotIndex] = (DisplaySize.height()-50) - (-(arcCurvature * (ballX[shotIndex] - 10) 
                            * (ballX[shotIndex] - 10) / rangeScale) 
                            + (slopeFactor * (ballX[shotIndex] - 10)
                            / game.fishingGames.cosines[game.fishingGames.angleIndex]));
                    // x is derived from shotFlightTime, which launch resets to 0, rather than stepped
                    // by a fixed amount per frame. scale comes from handleInput and must not be 0.
                    ballX[shotIndex] = 10 + (int) (((game.shotFlightTime << 1)
                            * game.fishingGames.cosines[game.fishingGames.angleIndex] 
                            / 100 * game.fishingGames.power
                            * maxDistance / 100 / game.fishingGames.scale));
                    if (game.fishingGames.angleIndex > 12) {
                        // Each step fires once because of the frameIndex guards, and the else-if
                        // chain takes the highest step reached, so a ball that jumps several
                        // pixels in one frame goes straight to the later frame. With angle 40,
                        // handleInput leaves frameIndex at 1, and with pathLength 81 it becomes 2
                        // at x 75, 3 at 77 and 4 at 79.
                        if (ballX[shotIndex] >= pathLength -1 && frameIndex < 4) {
                            frameIndex = 4;
                            frameOffsetX=-4;
                        } else if (ballX[shotIndex] >= pathLength -2 && frameIndex < 3) {
                            frameIndex = 3;
                            frameOffsetX=-3;
                        } else if (ballX[shotIndex] >= pathLength -3 && frameIndex < 2) {
                            frameIndex = 2;
                            frameOffsetY=-4;
                        }  else if (ballX[shotIndex] >= pathLength - 4 && frameIndex <= 0) {
                            frameIndex = 1;
                            frameOffsetY=-4;
                        }
                    } else {
                        // Below the top two angle indexes the four steps are spread over the last
                        // 8 pixels instead of 4.
                        if (ballX[shotIndex] >= pathLength -2 && frameIndex < 4) {
                            frameIndex = 4;
                            frameOffsetX=-4;
                        } else if (ballX[shotIndex] >= pathLength -4 && frameIndex < 3) {
                            frameIndex = 3;
                            frameOffsetX=-3;
                        } else if (ballX[shotIndex] >= pathLength -6 && frameIndex < 2) {
                            frameIndex = 2;
                            frameOffsetY=-4;
                        } else if (ballX[shotIndex] >= pathLength -8 && frameIndex <= 0) {
                            frameIndex = 1;
                            frameOffsetY=-4;
                        }
                    }
                } else {
                    // Reaching pathLength marks the ball landed; checkHits, called later in this
                    // frame, scores it. The ball keeps the y from its last flight frame.
                    ballState[shotIndex] = 2;
                }
            }
            // A flying ball is drawn as the current frame sprite at its own position; once landed
            // it is drawn with the same sprite and 7-pixel lift that drawSpentBalls uses.
            if (ballState[shotIndex] != 0) {
                if (ballState[shotIndex] == 1) {
                    game.display.drawSprite(game.graphics, 
                            frameSprites[frameIndex], 
                            ballX[shotIndex]+frameOffsetX, ballY[shotIndex]+frameOffsetY);
                } else {
                    game.display.drawSprite(game.graphics, 851992, 
                            ballX[shotIndex], ballY[shotIndex] - 7);
                }
            } else {
                // With no ball launched, the launcher frame chosen by handleInput is drawn at the
                // launch point with a fixed nudge per frame; for frames above 3 the offsets stay
                // 0.
                switch (frameIndex) {
                    case 0:
                        frameOffsetX=-4;
                        frameOffsetY=0;
                        break;
                    case 1:
                        frameOffsetX=-3;
                        frameOffsetY=0;
                        break;
                    case 2:
                        frameOffsetX=0;
                        frameOffsetY=0;
                        break;
                    case 3:
                        frameOffsetX=0;
                        frameOffsetY=2;
                        break;
                }
                game.display.drawSprite(game.graphics, 
                        frameSprites[frameIndex], 10+frameOffsetX, DisplaySize.height()-50+frameOffsetY);
            }
            // check for hits			
            checkHits();
            // On pointer devices four sprites are drawn in a cross around the bottom centre of the
            // screen, one above, one left, one right and one below; they are redrawn every frame.
            if (game.hasPointerEvents()) {
                game.display.drawSprite(game.graphics, 655417,
                        (DisplaySize.width() >> 1) - 12,
                        DisplaySize.height() - 2 - 12 - 2 - 24 - 12);
                game.display.drawSprite(game.graphics, 655411,
                        (DisplaySize.width() >> 1) - 24 - 2,
                        DisplaySize.height() - 2 - 12 - 2 - 24);
                game.display.drawSprite(game.graphics, 655412,
                        (DisplaySize.width() >> 1) + 12 + 2,
                        DisplaySize.height() - 2 - 12 - 2 - 24);
                game.display.drawSprite(game.graphics, 655418,
                        (DisplaySize.width() >> 1) - 12,
                        DisplaySize.height() - 2 - 12);
            }
            // Once the hazard targets reach the launcher, each one takes a share of maxStat from
            // healthLevel: 25 or 50 percent for 42 and 43, 5 or 10 for 48, and 10 or 20 for 49. The
            // smaller share applies when the matching slot is not -1. With maxStat 200, id 48 and
            // slot -1, healthLevel loses 200 / 100 * 10 = 20.
            if (hazardsComing && game.hazardAttackTime >= 1500) {
                // Damage is applied in a single frame: finished is set at the end of this block,
                // and the play branch that holds it no longer runs.
                for (int i = 0; i < game.huntTargetCount; i++) {
                    if (isHazard[i]) {
                        switch (game.fishingGames.creatureKinds[i]) {
                            case 42:
                                if (game.trousersSlots[game.trousersIndex] != -1) {
                                    game.healthLevel -= ((game.maxStat / 100f) * 25f);
                                } else {
                                    game.healthLevel -= ((game.maxStat / 100f) * 50f);
                                }
                                break;
                            case 43:
                                if (game.shirtSlots[game.shirtIndex] != -1) {
                                    game.healthLevel -= ((game.maxStat / 100f) * 25f);
                                } else {
                                    game.healthLevel -= ((game.maxStat / 100f) * 50f);
                                }
                                break;
                            case 48:
                                if (game.shoesSlots[game.shoesIndex] != -1) {
                                    game.healthLevel -= ((game.maxStat / 100f) * 5f);
                                } else {
                                    game.healthLevel -= ((game.maxStat / 100f) * 10f);
                                }
                                break;
                            case 49:
                                if (game.hatSlots[game.hatIndex] != -1) {
                                    game.healthLevel -= ((game.maxStat / 100f) * 10f);
                                } else {
                                    game.healthLevel -= ((game.maxStat / 100f) * 20f);
                                }
                                break;
                        }
                    }
                }
                // finished is set here with or without a catch. Zeroing huntingMessageTime restarts the
                // timer for the summary screen.
                finished = true;
                game.huntingMessageTime = 0;
            }
        }
        if (finished) {
            // resultShowing is set and showLoss is called every frame of the loss screen, with the
            // launcher base sprite id.
            game.fishingGames.resultShowing = true;
            game.fishingGames.showLoss(851990);
            if (game.fishingGames.skipAllowed) {
                if ((game.keyState & 0x4000) != 0 || (game.keyState & 0x8000) != 0
                        || (game.keyState & 0x10) != 0
                        || game.touchInput.action == 1
                        || game.touchInput.action == 3) {
                    // A skip forces the timer past the 8000 limit checked just below and makes
                    // handleInput ignore the same press.
                    game.huntingMessageTime = 8001;
                    game.skipNextPress = true;
                }
            }
            // huntingMessageTime was zeroed when the round ended. Passing 8000, or a skip, closes the
            // screen.
            if (game.huntingMessageTime > 8000) {
                // Closing runs once: finished is cleared first so this block does not repeat, then
                // the menu returns to state 0 before the inventory and stats change.
                finished = false;
                game.menuState = 0;
                game.menuRenderer.resetSelection();
                // inventoryItems and inventoryCounts are parallel: inventoryItems holds the item id and
                // inventoryCounts its count. One unit of entry stockIndex is spent; at zero the later
                // entries shift down one place and inventoryEntryCount drops.
                game.inventoryCounts[game.fishingGames.stockIndex]--;
                if (game.inventoryCounts[game.fishingGames.stockIndex] == 0) {
                    for (int i = game.fishingGames.stockIndex; i < game.inventoryEntryCount - 1; i++) {
                        game.inventoryItems[i] = game.inventoryItems[i + 1];
                        game.inventoryCounts[i] = game.inventoryCounts[i + 1];
                    }
                    game.inventoryEntryCount--;
                }
                //apply restore amounts, capped at maxStat
                for (int i = 0; i < game.skillEffect[81]; i++) {
                    // skillEffect[81] is a count of 1 percent steps of maxStat added to
                    // skillLevel, stopping at maxStat; with maxStat 200 and a value of 5,
                    // skillLevel rises by 2 five times, 10 in all. A value of 0 or less adds
                    // nothing.
                    game.skillLevel = game.skillLevel + (game.maxStat / 100f);
                    if (game.skillLevel >= game.maxStat) {
                        game.skillLevel = game.maxStat;
                        break;
                    }
                }
                int hpChange = 0;
                // healthEffect[81] is applied in steps of 1 percent of maxStat. A negative value
                // drains healthLevel and calls endRun once when it reaches 0; a positive value heals
                // up to maxStat.
                if ((hpChange = game.healthEffect[81]) < 0) {
                    for (int i = 0, steps = -hpChange; i < steps; i++) {
                        game.healthLevel = game.healthLevel - (game.maxStat / 100f);
                        if (game.healthLevel <= 0f) {
                            game.playerActions.endRun();
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < game.healthEffect[81]; i++) {
                        game.healthLevel = game.healthLevel + (game.maxStat / 100f);
                        if (game.healthLevel >= game.maxStat) {
                            game.healthLevel = game.maxStat;
                            break;
                        }
                    }
                }
            }
            // Re-armed on each frame of the loss screen so a later press can skip it.
            game.fishingGames.skipAllowed = true;
        }
        //target caught
        if (catchPending) {
            // The catch screen repaints the whole display every frame over what the play branch
            // drew, showing two sprites at the same spot in the upper third and a line made of
            // page 93 followed by the caught creature's label.
            game.fishingGames.resultShowing = true;
            this.game.graphics.setColor(13158);
            this.game.graphics.fillRect(0, 0, 
                    DisplaySize.width(), 
                    DisplaySize.height());
            this.game.display.drawSprite(this.game.graphics,
                    851990, DisplaySize.width() >> 1, DisplaySize.height() / 3);
            this.game.display.drawSprite(this.game.graphics,
                    851991, DisplaySize.width() >> 1, DisplaySize.height() / 3);
            StringBuffer catchText = new StringBuffer(new StringBuffer(new StringBuffer(
                    this.game.textTable.getPageText(93).toString()).append(
                    this.game.itemLabels[this.game.fishingGames.creatureKinds[hitIndex]]).toString()));
            this.game.textTable.drawWrapped(this.game.graphics,
                    new StringBuffer(catchText), 
                    DisplaySize.width() >> 1, 
                    (DisplaySize.height() >> 1) + 4,
                    16777215, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight,
                    DisplaySize.width(), DisplaySize.height(),0);
            this.game.menuRenderer.drawActionButtons();
            if (game.fishingGames.skipAllowed) {
                if ((game.keyState & 0x4000) != 0 || (game.keyState & 0x8000) != 0
                        || (game.keyState & 0x10) != 0
                        || game.touchInput.action == 1
                        || game.touchInput.action == 3) {
                    game.huntingMessageTime = 8001;
                    game.skipNextPress = true;
                }
            }
            if (game.huntingMessageTime > 8000) {
                // Closing clears catchPending so this block runs once, then credits the caught
                // kind and spends the stock as the loss path does.
                catchPending = false;
                game.menuState = 0;
                game.menuRenderer.resetSelection();
                // notFound serves as a scratch flag: every inventory entry already holding the
                // caught id gains one, and only when none does is a new entry appended at
                // inventoryEntryCount with count 1, its id stored as a byte.
                game.playerActions.notFound = true;
                for (int i = 0; i < game.inventoryEntryCount; i++) {
                    if (game.inventoryItems[i] == game.fishingGames.creatureKinds[hitIndex]) {
                        game.inventoryCounts[i]++;
                        game.playerActions.notFound = false;
                    }
                }
                if (game.playerActions.notFound) {
                    game.inventoryItems[game.inventoryEntryCount] = (byte) game.fishingGames.creatureKinds[hitIndex];
                    game.inventoryCounts[game.inventoryEntryCount] = 1;
                    game.inventoryEntryCount++;
                }
                //clear the first matching objectLayer cell near the player
                if (game.facesLeft) {
                    // A matching cell holds the caught kind + 1, and the offsets step 1 between
                    // neighbouring cells and 180 between rows. Facing left, the search walks the
                    // player's column and then the two columns to its left, each from one row
                    // above to three rows below, and clears only the first match.
                    if (game.objectLayer[game.playerCellBase - 180] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 180] = 0;
                    } else if (game.objectLayer[game.playerCellBase] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 180] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 180] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 360] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 360] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 540] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 540] = 0;
                    } else if (game.objectLayer[game.playerCellBase - 180 - 1] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 180 - 1] = 0;
                    } else if (game.objectLayer[game.playerCellBase - 1] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 1] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 180 - 1] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 180 - 1] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 360 - 1] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 360 - 1] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 540 - 1] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 540 - 1] = 0;
                    } else if (game.objectLayer[game.playerCellBase - 180 - 2] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 180 - 2] = 0;
                    } else if (game.objectLayer[game.playerCellBase - 2] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 2] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 180 - 2] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 180 - 2] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 360 - 2] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 360 - 2] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 540 - 2] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 540 - 2] = 0;
                    }
                } else if (game.facesRight) {
                    // Facing right, the same five-row columns are searched two, three and four
                    // cells to the right, in that order.
                    if (game.objectLayer[game.playerCellBase - 180 + 2] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 180 + 2] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 2] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 2] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 180 + 2] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 180 + 2] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 360 + 2] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 360 + 2] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 540 + 2] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 540 + 2] = 0;
                    } else if (game.objectLayer[game.playerCellBase - 180 + 3] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 180 + 3] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 3] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 3] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 180 + 3] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 180 + 3] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 360 + 3] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 360 + 3] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 540 + 3] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 540 + 3] = 0;
                    } else if (game.objectLayer[game.playerCellBase - 180 + 4] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 180 + 4] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 4] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 4] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 180 + 4] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 180 + 4] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 360 + 4] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 360 + 4] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 540 + 4] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 540 + 4] = 0;
                    }
                } else if (game.facesUp) {
                    // Facing up, the player's row and the two rows above it are searched in turn,
                    // each from one cell left to three cells right.
                    if (game.objectLayer[game.playerCellBase - 1] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 1] = 0;
                    } else if (game.objectLayer[game.playerCellBase] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 1] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 1] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 2] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 2] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 3] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 3] = 0;
                    } else if (game.objectLayer[game.playerCellBase - 1 - 180] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 1 - 180] = 0;
                    } else if (game.objectLayer[game.playerCellBase - 180] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 180] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 1 - 180] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 1 - 180] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 2 - 180] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 2 - 180] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 3 - 180] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 3 - 180] = 0;
                    } else if (game.objectLayer[game.playerCellBase - 1 - 360] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 1 - 360] = 0;
                    } else if (game.objectLayer[game.playerCellBase - 360] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 360] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 1 - 360] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 1 - 360] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 2 - 360] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 2 - 360] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 3 - 360] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 3 - 360] = 0;
                    }
                } else if (game.facesDown) {
                    // Facing down, the rows two, three and four below the player are searched,
                    // each from one cell left to three cells right. The facing flags are tested in
                    // a fixed order and only the first true one is used; with none set, or no
                    // match, objectLayer is left unchanged.
                    if (game.objectLayer[game.playerCellBase - 1 + 360] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 1 + 360] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 360] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 360] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 1 + 360] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 1 + 360] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 2 + 360] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 2 + 360] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 3 + 360] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 3 + 360] = 0;
                    } else if (game.objectLayer[game.playerCellBase - 1 + 540] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 1 + 540] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 540] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 540] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 1 + 540] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 1 + 540] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 2 + 540] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 2 + 540] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 3 + 540] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 3 + 540] = 0;
                    } else if (game.objectLayer[game.playerCellBase - 1 + 720] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase - 1 + 720] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 720] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 720] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 1 + 720] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 1 + 720] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 2 + 720] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 2 + 720] = 0;
                    } else if (game.objectLayer[game.playerCellBase + 3 + 720] == (game.fishingGames.creatureKinds[hitIndex] + 1)) {
                        game.objectLayer[game.playerCellBase + 3 + 720] = 0;
                    }
                }
                // The same stock spending and effects as on the loss path follow, so every round
                // that reaches a result screen costs one unit of entry stockIndex.
                game.inventoryCounts[game.fishingGames.stockIndex]--;
                if (game.inventoryCounts[game.fishingGames.stockIndex] == 0) {
                    for (int i = game.fishingGames.stockIndex; i < game.inventoryEntryCount - 1; i++) {
                        game.inventoryItems[i] = game.inventoryItems[i + 1];
                        game.inventoryCounts[i] = game.inventoryCounts[i + 1];
                    }
                    game.inventoryEntryCount--;
                }
                //apply restore amounts, capped at maxStat
                for (int i = 0; i < game.skillEffect[81]; i++) {
                    game.skillLevel = game.skillLevel + (game.maxStat / 100f);
                    if (game.skillLevel >= game.maxStat) {
                        game.skillLevel = game.maxStat;
                        break;
                    }
                }
                int hpChange = 0;
                if ((hpChange = game.healthEffect[81]) < 0) {
                    for (int i = 0, steps = -hpChange; i < steps; i++) {
                        game.healthLevel = game.healthLevel - (game.maxStat / 100f);
                        if (game.healthLevel <= 0f) {
                            game.playerActions.endRun();
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < game.healthEffect[81]; i++) {
                        game.healthLevel = game.healthLevel + (game.maxStat / 100f);
                        if (game.healthLevel >= game.maxStat) {
                            game.healthLevel = game.maxStat;
                            break;
                        }
                    }
                }
            }
            game.fishingGames.skipAllowed = true;
        }
    }

    /**
     * Moves and draws each of the first huntTargetCount targets for one frame, and does nothing at
     * all while a catch is pending. Once hazardsComing is set, hazard targets fly a straight line
     * to the launcher timed by hazardAttackTime; every other target, and every target before that,
     * wanders in random vertical and horizontal moves, may vanish when a move ends, and faces the
     * direction of its horizontal move. Every drawing picks one of two frames from targetAnimTime.
     */
    private void moveTargets() {
        for (int i = 0; i < game.huntTargetCount; i++) {
            if (!catchPending) {
                if (hazardsComing && isHazard[i]) {
                    // Straight path from the stored start to the launcher over 1500 hazardAttackTime
                    // units; at 750 the target is halfway. The 1500 must match the limit checked
                    // in render.
                    targetX[i] = stepX[i] + (distanceX[i] * (int) game.hazardAttackTime / 1500);
                    // With a distance of -150, a time of 750 gives -150 * 750 / 1500 = -75 pixels
                    // from the start.
                    targetY[i] = stepY[i] + (distanceY[i] * (int) game.hazardAttackTime / 1500);
                    // The launcher sits at x 10, so targets to its right have a negative distance
                    // and are drawn facing left.
                    if (distanceX[i] > 0) {
                        // targetAnimTime drives a two-frame animation: frame 0 below 600, frame 1 from
                        // 600, wrapping to 0 at 1200.
                        if (game.targetAnimTime < 600) {
                            game.display.drawSprite(game.graphics, rightSprites[i][0],
                                    targetX[i], targetY[i]);

                        } else {
                            game.display.drawSprite(game.graphics, rightSprites[i][1],
                                    targetX[i], targetY[i]);
                        }
                        if (game.targetAnimTime >= 1200) {
                            game.targetAnimTime = 0;
                        }
                    } else {
                        if (game.targetAnimTime < 600) {
                            game.display.drawSprite(game.graphics, leftSprites[i][0],
                                    targetX[i], targetY[i]);
                        } else {
                            game.display.drawSprite(game.graphics, leftSprites[i][1],
                                    targetX[i], targetY[i]);
                        }
                        if (game.targetAnimTime >= 1200) {
                            game.targetAnimTime = 0;
                        }
                    }
                } else {
                    // distanceY holds the distance still to travel. The target steps stepY per
                    // frame and stops when that runs out or when it leaves the band from 45 to
                    // height / 3, where it is clamped.
                    if (distanceY[i] >= 0) {
                        // The distance is reduced after each step, so a downward move of 5 with
                        // step 2 takes three steps and ends 1 pixel past its goal, at distance -1.
                        if (movingVertically[i] && active[i]) {
                            targetY[i] += stepY[i];
                            distanceY[i] -= stepY[i];
                            if (distanceY[i] < 0 || targetY[i] > ((DisplaySize.height() / 3))) {
                                movingVertically[i] = false;
                            }
                            if (targetY[i] > ((DisplaySize.height() / 3))) {
                                targetY[i] = DisplaySize.height() / 3;
                            }
                        }
                    } else {
                        // Upward moves end as soon as the distance reaches 0, so a move of -4 with
                        // step 2 takes two steps and lands exactly.
                        if (movingVertically[i] && active[i]) {
                            targetY[i] -= stepY[i];
                            distanceY[i] += stepY[i];
                            if (distanceY[i] >= 0 || targetY[i] <= 45) {
                                movingVertically[i] = false;
                            }
                            if (targetY[i] <= 45) {
                                targetY[i] = 45;
                            }
                        }
                    }
                    // When a move ends, the target rolls once: it either vanishes or starts a new
                    // random move straight away.
                    if (!movingSideways[i] && !movingVertically[i] && !vanishing[i]) {
                        // The chance to vanish is 1 in vanishOdds. vanishOdds grows by 4 with
                        // every launch, so after the third shot it is 1 in 12. The modulo relies
                        // on vanishOdds being nonzero; see begin.
                        if (Math.abs(random.nextInt()) % vanishOdds == 0) {
                            vanishing[i] = true;
                            // vanishTime is between 2000 and 4900 vanishWaitTime units. One value
                            // serves every target, so a new roll plus the reset of vanishWaitTime
                            // restarts the wait for all targets still vanishing.
                            vanishTime = (20 + Math.abs(random.nextInt()) % 30) * 100;
                            game.vanishWaitTime = 0;
                        } else {
                            // New moves reach up to height / 3 - 30 either way vertically and up
                            // to 2 * width / 3 - 20 horizontally; on a 240 by 320 screen distanceY
                            // falls in -76 to 75 and distanceX in -140 to 139.
                            distanceY[i] = Math.abs(random.nextInt()) % (2 * ((DisplaySize.height() / 3) - 30))
                                    - ((DisplaySize.height() / 3) - 30);
                            distanceX[i] = Math.abs(random.nextInt()) % (4 * DisplaySize.width() / 3 - 40)
                                    - ((2 * DisplaySize.width() / 3) - 20);
                            movingSideways[i] = true;
                            movingVertically[i] = true;
                        }
                    }
                    // A vanished target shows its fall sprites and does not move sideways. It only
                    // returns after firstPass is false and vanishWaitTime passes vanishTime.
                    if (vanishing[i]) {
                        if (!firstPass && game.vanishWaitTime > vanishTime) {
                            vanishing[i] = false;
                        }
                        // A vanished target keeps its x and animates with its fall sprites; the
                        // vertical step above still runs for it if a move was started, as
                        // checkHits does after the first ball.
                        if (game.targetAnimTime < 600) {
                            game.display.drawSprite(game.graphics, fallSprites[i][0],
                                    targetX[i], targetY[i]);
                        } else {
                            game.display.drawSprite(game.graphics, fallSprites[i][1],
                                    targetX[i], targetY[i]);
                        }
                        if (game.targetAnimTime >= 1200) {
                            game.targetAnimTime = 0;
                        }
                    } else if (distanceX[i] >= 0) {
                        // Rightward steps end once the distance goes below 0 or x reaches width -
                        // 24, where x is clamped; a target that is not moving is still drawn where
                        // it stands.
                        if (movingSideways[i] && active[i]) {
                            targetX[i] += stepX[i];
                            distanceX[i] -= stepX[i];
                            if (distanceX[i] < 0 || targetX[i] >= DisplaySize.width() - 24) {
                                movingSideways[i] = false;
                            }
                            if (targetX[i] >= DisplaySize.width() - 24) {
                                targetX[i] = DisplaySize.width() - 24;
                            }
                            if (game.targetAnimTime >= 1200) {
                                game.targetAnimTime = 0;
                            }
                        }
                        if (game.targetAnimTime < 600) {
                            game.display.drawSprite(game.graphics, rightSprites[i][0],
                                    targetX[i], targetY[i]);
                        } else {
                            game.display.drawSprite(game.graphics, rightSprites[i][1],
                                    targetX[i], targetY[i]);
                        }
                    } else {
                        // Leftward steps end once the distance reaches 0 or x drops below 24,
                        // where x is clamped to 24.
                        if (movingSideways[i] && active[i]) {
                            targetX[i] -= stepX[i];
                            distanceX[i] += stepX[i];
                            if (distanceX[i] >= 0 || targetX[i] < 24) {
                                movingSideways[i] = false;
                            }
                            if (targetX[i] < 24) {
                                targetX[i] = 24;
                            }
                            if (game.targetAnimTime >= 1200) {
                                game.targetAnimTime = 0;
                            }
                        }
                        if (game.targetAnimTime < 600) {
                            game.display.drawSprite(game.graphics, leftSprites[i][0],
                                    targetX[i], targetY[i]);
                        } else {
                            game.display.drawSprite(game.graphics, leftSprites[i][1],
                                    targetX[i], targetY[i]);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws each ball in state 3 at its landing spot, 7 pixels above its y, with the same sprite
     * render uses for the ball that has just landed; balls in other states are left to render.
     */
    private void drawSpentBalls() {
        for (int i = 0; i < 10; i++) {
            if (ballState[i] == 3) {
                game.display.drawSprite(game.graphics, 
                        851992, ballX[i], ballY[i] - 7);
            }
        }
    }

    /**
     * Runs only for a freshly landed ball, with no catch showing and no hazards coming. It
     * scores the hit, starts the targets, then either readies the next ball or ends the round.
     */
    private void checkHits() {
        // This runs once per landing: the ball leaves state 2 below unless it is the tenth, and
        // after the tenth, hazardsComing, finished or catchPending blocks a rerun.
        if (!catchPending && !hazardsComing && ballState[shotIndex] == 2) {
            for (int i = 0; i < game.huntTargetCount; i++) {
                // The ball covers x to x + 8 and y - 7 to y + 1, and a target covers half its size
                // either side of its position, with strict overlap. A target at x 100 with width
                // 24 spans 88 to 112, so a ball at x 85, spanning 85 to 93, overlaps it across.
                if ((targetX[i] - (spriteWidth[i] >> 1) < ballX[shotIndex] + 8)
                        && (targetX[i] + (spriteWidth[i] >> 1) > ballX[shotIndex])) {
                    if ((targetY[i] - (spriteHeight[i] >> 1) < ballY[shotIndex] + 1) 
                            && (targetY[i] + (spriteHeight[i] >> 1) > ballY[shotIndex] - 7)) {
                        // The loop goes on after a hit, so every overlapping target is deactivated
                        // but hitIndex keeps the last one; zeroing huntingMessageTime starts the
                        // catch screen timer.
                        catchPending = true;
                        hitIndex = i;
                        active[i] = false;
                        game.huntingMessageTime = 0;
                    } else {
                        // Only the first ball sets the targets moving: each missed target gets a
                        // random move over -2 * width / 3 to 2 * width / 3 across, which
                        // moveTargets clamps to the screen, and firstPass is cleared so vanished
                        // targets can return. On a 240-wide screen distanceX falls in -160 to 159.
                        if (shotIndex == 0) {
                            distanceY[i] = Math.abs(random.nextInt()) % (2 * ((DisplaySize.height() / 3) - 30))
                                    - ((DisplaySize.height() / 3) - 30);
                            distanceX[i] = Math.abs(random.nextInt()) % (4 * DisplaySize.width() / 3)
                                    - (2 * DisplaySize.width() / 3);
                            movingVertically[i] = true;
                            movingSideways[i] = true;
                            firstPass = false;
                        }
                    }
                } else {
                    // Targets whose box misses the ball across get the same first-ball start.
                    if (shotIndex == 0) {
                        distanceY[i] = Math.abs(random.nextInt()) % (2 * ((DisplaySize.height() / 3) - 30))
                                - ((DisplaySize.height() / 3) - 30);
                        distanceX[i] = Math.abs(random.nextInt()) % (4 * DisplaySize.width() / 3)
                                - (2 * DisplaySize.width() / 3);
                        movingVertically[i] = true;
                        movingSideways[i] = true;
                        firstPass = false;
                    }
                }
            }
            // After the tenth ball, unless it caught a target, every hazard target switches to
            // hazardsComing and heads for the launcher. distanceX, distanceY hold the way, and
            // stepX, stepY are reused to hold the start position.
            if (shotIndex == 9) {
                for (int i = 0; i < game.huntTargetCount; i++) {
                    if (isHazard[i] && !catchPending) {
                        hazardsComing = true;
                        game.hazardAttackTime = 0;
                        distanceX[i] = baseX - targetX[i];
                        distanceY[i] = baseY - targetY[i];
                        stepX[i] = targetX[i];
                        stepY[i] = targetY[i];
                    }
                }
                // With no hazard to send and no catch, the round ends here; if the tenth ball
                // caught a target neither flag is set, and the catch screen takes over.
                if (!hazardsComing) {
                    if (!catchPending) {
                        finished = !catchPending;
                        game.huntingMessageTime = 0;
                    }
                }
            } else {
                // For balls 0 to 8 the landed ball becomes spent, the next ball is readied and
                // aiming restarts with the same angle 70 and power 40 that begin uses. This also
                // runs after a catch, but catchPending then blocks both handleInput and checkHits.
                ballState[shotIndex] = 3;
                shotIndex++;
                shooting = false;
                game.fishingGames.angle = 70;
                game.fishingGames.power = 40;
            }
            // frameIndex goes back to 0; the next handleInput call while aiming sets it again from
            // the angle.
            frameIndex = 0;
        }
    }

    /**
     * Starts a round. It finds the inventory entry with id 45, keeping the last match, and records
     * its position and count; without stock it only asks for a repaint and returns, so render
     * shows the out-of-stock message and no further field changes. With stock it places the balls
     * at the launcher, resets aim, counters and vanish odds, computes maxDistance, sets each
     * target's sprites, hit box, speed and hazard flag from its creature kind, scatters the
     * targets at random and clears the round flags.
     */
    public final void begin() {
        game.fishingGames.stockCount = 0;
        game.fishingGames.stockIndex = -1;
        game.fishingGames.resultShowing = false;
        for (int i = 0; i < game.inventoryEntryCount; i++) {
            if (game.inventoryItems[i] == 45) {
                game.fishingGames.stockIndex = i;
                game.fishingGames.stockCount = game.inventoryCounts[i];
            }
        }
        if (game.fishingGames.stockCount <= 0) {
            game.repaintNeeded = true;
            return;
        } else {
            baseX = 10;
            baseY = DisplaySize.height()-50;
            for (int j = 0; j < 10; j++) {
                ballX[j] = 10;
                ballY[j] = DisplaySize.height()-50;
                ballState[j] = 0;
            }
        }
        //init. player
        frameIndex = 0;
        // Aim starts at angle 70 and power 40, the top of the angle range and the bottom of the
        // power range that handleInput allows.
        shotIndex = 0;
        game.fishingGames.power = 40;
        game.fishingGames.angle = 70;
        shotCount = 0;

        //init. targets
        hazardsComing = false;
        vanishOdds = 0;
        maxDistance = DisplaySize.height()-50;
        int fieldWidth, fieldHeight;
        // fieldWidth is the smaller of width - 10 and height - 50, so the width used for
        // maxDistance never exceeds the height of the play area.
        if ((DisplaySize.width()-10) <= (DisplaySize.height()-50)) {
            fieldWidth = (DisplaySize.width()-10);
        } else {
            fieldWidth = DisplaySize.height()-50;
        }
        fieldHeight = DisplaySize.height()-50;
        // Raises maxDistance to the ceiling of the play area diagonal. On a 240 by 320 screen
        // fieldHeight is 270 and fieldWidth 230, so the target is 125800; the loop stops at 355,
        // since 354 squared is 125316.
        while (maxDistance * maxDistance < (fieldHeight * fieldHeight + fieldWidth * fieldWidth)) {
            maxDistance++;
        }
        // targetX and targetY hold 9 places, so huntTargetCount must not exceed 9 even though the other
        // arrays hold 10.
        for (int i = 0; i < game.huntTargetCount; i++) {
            active[i] = true;
            movingVertically[i] = false;
            movingSideways[i] = false;
            // Every target starts out vanishing. Vanishing can only end once firstPass is false,
            // which needs the first ball to land, and by then vanishOdds is at least 4. So the
            // modulo in moveTargets never divides by zero.
            vanishing[i] = true;
            isHazard[i] = false;
            // Kinds 42, 43, 48 and 49 are hazards; kind 47 moves 1 pixel per frame and every other
            // listed kind 2. Several kinds reuse their moving sprites for the vanished state.
            switch (this.game.fishingGames.creatureKinds[i]) {
                case 4:
                    this.rightSprites[i][0] = 131074;
                    this.rightSprites[i][1] = 131075;
                    this.leftSprites[i][0] = 131072;
                    this.leftSprites[i][1] = 131073;
                    this.fallSprites[i][0] = 131076;
                    this.fallSprites[i][1] = 131077;
                    this.spriteWidth[i] = 24;
                    this.spriteHeight[i] = 20;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    break;
                case 44:
                    this.rightSprites[i][0] = 131084;
                    this.rightSprites[i][1] = 131085;
                    this.leftSprites[i][0] = 131082;
                    this.leftSprites[i][1] = 131083;
                    this.fallSprites[i][0] = 131084;
                    this.fallSprites[i][1] = 131085;
                    this.spriteWidth[i] = 24;
                    this.spriteHeight[i] = 18;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    break;
                case 46:
                    this.rightSprites[i][0] = 131092;
                    this.rightSprites[i][1] = 131093;
                    this.leftSprites[i][0] = 131090;
                    this.leftSprites[i][1] = 131091;
                    this.fallSprites[i][0] = 131092;
                    this.fallSprites[i][1] = 131093;
                    this.spriteWidth[i] = 20;
                    this.spriteHeight[i] = 12;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    break;
                case 47:
                    this.rightSprites[i][0] = 131080;
                    this.rightSprites[i][1] = 131081;
                    this.leftSprites[i][0] = 131078;
                    this.leftSprites[i][1] = 131079;
                    this.fallSprites[i][0] = 131080;
                    this.fallSprites[i][1] = 131080;
                    this.spriteWidth[i] = 20;
                    this.spriteHeight[i] = 16;
                    this.stepY[i] = 1;
                    this.stepX[i] = 1;
                    break;
                case 41:
                    this.rightSprites[i][0] = 131112;
                    this.rightSprites[i][1] = 131113;
                    this.leftSprites[i][0] = 131112;
                    this.leftSprites[i][1] = 131113;
                    this.fallSprites[i][0] = 131112;
                    this.fallSprites[i][1] = 131113;
                    this.spriteWidth[i] = 16;
                    this.spriteHeight[i] = 15;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    break;
                case 61:
                    this.rightSprites[i][0] = 131116;
                    this.rightSprites[i][1] = 131117;
                    this.leftSprites[i][0] = 131114;
                    this.leftSprites[i][1] = 131115;
                    this.fallSprites[i][0] = 131116;
                    this.fallSprites[i][1] = 131116;
                    this.spriteWidth[i] = 32;
                    this.spriteHeight[i] = 11;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    break;
                case 51:
                    this.rightSprites[i][0] = 131180;
                    this.rightSprites[i][1] = 131181;
                    this.leftSprites[i][0] = 131178;
                    this.leftSprites[i][1] = 131179;
                    this.fallSprites[i][0] = 131174;
                    this.fallSprites[i][1] = 131175;
                    this.spriteWidth[i] = 19;
                    this.spriteHeight[i] = 16;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    break;
                case 48:
                    this.rightSprites[i][0] = 131126;
                    this.rightSprites[i][1] = 131127;
                    this.leftSprites[i][0] = 131124;
                    this.leftSprites[i][1] = 131125;
                    this.fallSprites[i][0] = 131128;
                    this.fallSprites[i][1] = 131129;
                    this.spriteWidth[i] = 24;
                    this.spriteHeight[i] = 7;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    this.isHazard[i] = true;
                    break;
                case 49:
                    this.rightSprites[i][0] = 131120;
                    this.rightSprites[i][1] = 131121;
                    this.leftSprites[i][0] = 131118;
                    this.leftSprites[i][1] = 131119;
                    this.fallSprites[i][0] = 131122;
                    this.fallSprites[i][1] = 131123;
                    this.spriteWidth[i] = 28;
                    this.spriteHeight[i] = 7;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    this.isHazard[i] = true;
                    break;
                case 52:
                    this.rightSprites[i][0] = 131148;
                    this.rightSprites[i][1] = 131149;
                    this.leftSprites[i][0] = 131146;
                    this.leftSprites[i][1] = 131147;
                    this.fallSprites[i][0] = 131142;
                    this.fallSprites[i][1] = 131143;
                    this.spriteWidth[i] = 19;
                    this.spriteHeight[i] = 19;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    break;
                case 63:
                    this.rightSprites[i][0] = 131188;
                    this.rightSprites[i][1] = 131189;
                    this.leftSprites[i][0] = 131186;
                    this.leftSprites[i][1] = 131187;
                    this.fallSprites[i][0] = 131184;
                    this.fallSprites[i][1] = 131185;
                    this.spriteWidth[i] = 20;
                    this.spriteHeight[i] = 30;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    break;
                case 62:
                    this.rightSprites[i][0] = 131192;
                    this.rightSprites[i][1] = 131193;
                    this.leftSprites[i][0] = 131190;
                    this.leftSprites[i][1] = 131191;
                    this.fallSprites[i][0] = 131190;
                    this.fallSprites[i][1] = 131191;
                    this.spriteWidth[i] = 20;
                    this.spriteHeight[i] = 20;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    break;
                case 43:
                    this.rightSprites[i][0] = 131160;
                    this.rightSprites[i][1] = 131161;
                    this.leftSprites[i][0] = 131158;
                    this.leftSprites[i][1] = 131159;
                    this.fallSprites[i][0] = 131160;
                    this.fallSprites[i][1] = 131161;
                    this.spriteWidth[i] = 32;
                    this.spriteHeight[i] = 24;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    this.isHazard[i] = true;
                    break;
                case 53:
                    this.rightSprites[i][0] = 131156;
                    this.rightSprites[i][1] = 131157;
                    this.leftSprites[i][0] = 131154;
                    this.leftSprites[i][1] = 131155;
                    this.fallSprites[i][0] = 131150;
                    this.fallSprites[i][1] = 131151;
                    this.spriteWidth[i] = 24;
                    this.spriteHeight[i] = 21;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    break;
                case 42:
                    this.rightSprites[i][0] = 131088;
                    this.rightSprites[i][1] = 131089;
                    this.leftSprites[i][0] = 131086;
                    this.leftSprites[i][1] = 131087;
                    this.fallSprites[i][0] = 131088;
                    this.fallSprites[i][1] = 131089;
                    this.spriteWidth[i] = 48;
                    this.spriteHeight[i] = 14;
                    this.stepY[i] = 2;
                    this.stepX[i] = 2;
                    this.isHazard[i] = true;
            }
            // Targets start in the right half of the screen, x from width / 2 up to width - 25,
            // and y from 40 up to height / 3 - 1; on a 240 by 320 screen that is x 120 to 215 and
            // y 40 to 105.
            targetX[i] = (DisplaySize.width() >> 1) + (Math.abs(random.nextInt()) % ((DisplaySize.width() >> 1) - 24));
            targetY[i] = 40 + (Math.abs(random.nextInt()) % ((DisplaySize.height() / 3) - 30 - 10));
        }

        game.fishingGames.skipAllowed = true;
        // skipNextPress is cleared so the first handleInput call of the round is not swallowed;
        // skipFirst deals with the first launch press instead.
        game.skipNextPress = false;
        shooting = false;
        skipFirst = true;
        catchPending = false;
        finished = false;
        // repaintNeeded makes the first frame paint the bottom strip and the counter.
        game.repaintNeeded = true;
        // firstPass stays true until the first ball lands, so every target stays vanished until
        // then.
        firstPass = true;
    }

    /**
     * Reads aim and launch input once per call. While no ball is flying, no catch is showing and
     * no press is being swallowed, the launch key bit or touch action 5 launches the current ball,
     * one held key or touch action changes power or angle by one step, and the launcher frame is
     * set from the angle. Any other call only clears skipNextPress, which the result screens set
     * on a skip.
     */
    public final void handleInput() {
        if (!shooting && !catchPending && !game.skipNextPress) {
            if ((game.keyState & 0x10) != 0 || game.touchInput.action == 5) {
                if (!skipFirst) {
                    // A launch fixes the flight constants from the current angle and power; input
                    // stays ignored until checkHits clears shooting, so these values hold for the
                    // whole flight.
                    shooting = true;
                    // Maps angle 10..70 in steps of 5 to angleIndex 2..14. For example, angle 40
                    // gives 55 / 5 - 3 = 8. Indexes above 12 are angles 65 and 70, which render
                    // gives tighter landing frames.
                    game.fishingGames.angleIndex = ((game.fishingGames.angle + 15) / 5) - 3;
                    // 10000 * sine / cosine squared sets how fast the arc bends. With sine 9
                    // and cosine 30 it is 90000 / 900 = 100.
                    arcCurvature = (10000 * game.fishingGames.sines[game.fishingGames.angleIndex])
                            / (game.fishingGames.cosines[game.fishingGames.angleIndex] * game.fishingGames.cosines[game.fishingGames.angleIndex]);
                    // With power 40 and maxDistance 355 this is 14200.
                    rangeScale = (game.fishingGames.power * maxDistance);
                    slopeFactor = (2 * game.fishingGames.sines[game.fishingGames.angleIndex]);
                    // This is the x where the ball lands. With cosine 50, power 40 and maxDistance
                    // 355 it is 50 * 40 * 355 / 10000 + 10 = 71 + 10 = 81.
                    pathLength = (game.fishingGames.cosines[game.fishingGames.angleIndex] * game.fishingGames.power
                            * maxDistance) / 10000 + 10;
                    // scale sums a horizontal and a vertical part, each truncated step by step in
                    // integer maths. On a 240 by 320 screen, with cosine 50, sine 80, power 40 and
                    // maxDistance 355, the parts are 12 * 50 / 100 * 40 * 355 / 100 = 852 and 7 *
                    // 80 / 100 * 40 * 355 / 100 = 710, so scale is 1562, and render reaches the
                    // landing x of 81 when shotFlightTime is about 790.
                    game.fishingGames.scale = (3000 / DisplaySize.width() 
                            * game.fishingGames.cosines[game.fishingGames.angleIndex] / 100
                            * game.fishingGames.power * maxDistance) / 100
                            + (2000 / (DisplaySize.height()-50) * game.fishingGames.sines[game.fishingGames.angleIndex] / 100
                            * game.fishingGames.power * maxDistance) / 100;
                    game.shotFlightTime = 0;
                    // shotCount and repaintNeeded together refresh the counter in the bottom
                    // strip.
                    shotCount++;
                    game.repaintNeeded = true;
                    ballState[shotIndex] = 1;
                    vanishOdds += 4;
                } else {
                    skipFirst = false;
                }
            }
            // Only one adjustment happens per call, in the order power up, power down, angle up,
            // angle down. Power moves in steps of 2 between 40 and 100 and angle in steps of 5
            // between 10 and 70, so from their starting values both stay on those grids.
            if ((game.heldKeys & 4) != 0 || game.touchInput.action == 2) {
                if (game.fishingGames.power < 100) {
                    game.fishingGames.power += 2;
                }
            } else if ((game.heldKeys & 8) != 0 || game.touchInput.action == 8) {
                if (game.fishingGames.power > 40) {
                    game.fishingGames.power -= 2;
                }
            } else if ((game.heldKeys & 1) != 0 || game.touchInput.action == 4) {
                if (game.fishingGames.angle + 5 <= 70) {
                    game.fishingGames.angle += 5;
                }
            } else if ((game.heldKeys & 2) != 0 || game.touchInput.action == 6) {
                if (game.fishingGames.angle - 5 >= 10) {
                    game.fishingGames.angle -= 5;
                }
            }
            // The launcher frame follows the angle: 10 to 20 gives 3, 25 and 30 give 2, 35 to 60
            // give 1, and 65 and 70 give 0. This also runs right after a launch in the same call,
            // so a flight starts from the frame for its angle and render only raises it from
            // there.
            if (game.fishingGames.angle < 25) {
                frameIndex = 3;
            } else if (game.fishingGames.angle < 35) {
                frameIndex = 2;
            } else if (game.fishingGames.angle < 65) {
                frameIndex = 1;
            } else {
                frameIndex = 0;
            }
        } else {
            // Every call that skips the block above clears skipNextPress, so a swallowed press
            // affects at most one call.
            game.skipNextPress = false;
        }
    }
}
