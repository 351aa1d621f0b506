/*
 * Runs a throwing minigame. startLevel must run first: it finds the stock of item 3, places
 * targets on a random grid and sets flyers on some of them. handleInput changes the shared power
 * and angle in game.fishingGames and fires the ball. renderFrame, called each frame, shows the
 * intro, a result or the playfield, where it runs updateFlyers, updateBall and checkHits in that
 * order. A flyer struck on two separate shots falls, its landing at five hits wins, and a tenth
 * shot landing below five hits loses. Dismissing a result updates streak, stock and health.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ShooterScreen {
    private GameCanvas game;
    /**
     * Results counted since the last stock deduction. On dismissal a value of 5 or more spends one
     * unit of stock, after which a loss resets it to 0 and a win to 1; otherwise it rises by one.
     * startLevel never resets it, so it carries across levels.
     */
    public int streak = 0;
    /**
     * Set in startLevel to the smallest whole number whose square reaches the field's squared
     * diagonal; it scales both the arc and the ball's horizontal speed.
     */
    private int launchRange;
    private int ballX, ballY;
    /**
     * Trajectory coefficients fixed at the moment of firing from the angle and power then;
     * updateBall reads them on every frame of flight.
     */
    private int arcCurvature = 0;
    private int arcScale = 0;
    private int arcSlope = 0;
    private boolean ballInFlight = false;
    /**
     * True from startLevel until the first fire press, which only clears it, so that press cannot
     * launch a ball.
     */
    private boolean aimPending = true;
    private boolean levelWon = false;
    private boolean levelLost = false;
    /**
     * introPending asks renderFrame to start the intro, and introActive holds while the intro is
     * showing.
     */
    private boolean introActive = false;
    private boolean introPending = true;
    /**
     * Strikes that dropped a flyer and shots fired; the HUD shows them against the fixed goals 5
     * and 10.
     */
    private int hitCount = 0;
    private int shotCount;
    /**
     * Shared horizontal jitter added to every swaying flyer; swayDirection says which way it moves
     * next.
     */
    private int swayOffset = 0;
    private int swayDirection = 0;
    private int targetCount;
    /**
     * Targets are only drawn. Flyers copy the positions of distinct targets from index 3 on, and
     * targetUsed marks the ones taken.
     */
    private int[] targetXs, targetYs, targetFrames;
    private int flyerCount;
    /**
     * flyerStates: 0 drawn in place, 1 drawn swaying, 2 dropping, 3 drawn on the ground. flyerHit
     * marks a flyer struck during the current shot. flyerTimers counts time spent swaying.
     */
    private int[] flyerXs, flyerYs, flyerStates, flyerTimers, flyerHit;
    private boolean[] targetUsed;
    private Random random = new Random();
    /**
     * Every method reads and writes graphics, input, inventory and fishingGames state through this
     * canvas; the level arrays stay null until startLevel runs.
     */
    public ShooterScreen(GameCanvas game) {
        this.game = game;
    }
    
    /**
     * Called once per frame. It draws the no-stock message, the intro, the playfield, or the win
     * or loss screen, and applies inventory changes when a result is dismissed.
     */
    public final void renderFrame() {
        // Without stock, startLevel laid out nothing, so only a message page is shown until it
        // times out or is skipped.
        if (this.game.fishingGames.stockCount == 0) {
            if (this.game.repaintNeeded) {
                this.game.repaintNeeded = false;
                // The timer is reset only in the frame that draws the page, so the 2000 limit
                // counts from when the page appears.
                this.game.minigameMessageTime = 0L;
                this.game.graphics.setColor(13158);
                this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
                this.game.textTable.drawWrapped(this.game.graphics, this.game.textTable.getPageText(91), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) + 4, 16777215, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                this.game.menuRenderer.drawActionButtons();
            }

            // Any confirm input forces minigameMessageTime past the 2000 threshold so the page closes this
            // frame. It also sets skipNextPress so handleInput ignores the same press.
            if (this.game.fishingGames.skipAllowed
                    && ((this.game.keyState & 16384) != 0
                    || (this.game.keyState & 0x8000) != 0
                    || (this.game.keyState & 16) != 0
                    || this.game.touchInput.action == 1
                    || this.game.touchInput.action == 3)) {
                this.game.minigameMessageTime = 2001L;
                this.game.skipNextPress = true;
            }

            // Clearing lost, setting menuState to 0 and resetting the selection are the exit
            // steps; both result screens use menuState 0 and resetSelection as well.
            if (this.game.minigameMessageTime > 2000L) {
                this.game.fishingGames.lost = false;
                this.game.menuState = 0;
                this.game.menuRenderer.resetSelection();
            }

            // Set after the check, so a frame that begins with skipAllowed false cannot be
            // skipped, but the next one can.
            this.game.fishingGames.skipAllowed = true;
        } else {
            // Only the area above the bottom 44-pixel strip is cleared each frame. The strip holds
            // the HUD, which is redrawn only when repaintNeeded is set, so it is cleared only
            // then.
            this.game.graphics.setColor(13158);
            this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height() - 44);
            if (this.game.repaintNeeded) {
                this.game.graphics.setColor(13158);
                this.game.graphics.fillRect(0, DisplaySize.height() - 44, DisplaySize.width(), DisplaySize.height());
            }

            // startLevel sets introPending. Restarting throwingMessageTime here gives the intro up to 8000
            // before it dismisses itself.
            if (this.introPending) {
                this.game.throwingMessageTime = 0L;
                this.introActive = true;
                this.introPending = false;
            }

            if (this.introActive) {
                // Same confirm check as the message page, but it pushes throwingMessageTime past
                // 8000, the limit shared by the intro and both result screens.
                if (this.game.fishingGames.skipAllowed
                        && ((this.game.keyState & 16384) != 0
                        || (this.game.keyState & 0x8000) != 0
                        || (this.game.keyState & 16) != 0
                        || this.game.touchInput.action == 1
                        || this.game.touchInput.action == 3)) {
                    this.game.throwingMessageTime = 8001L;
                    this.game.skipNextPress = true;
                }

                if (this.game.throwingMessageTime > 8000L) {
                    this.introActive = false;
                }

                this.game.graphics.setColor(13158);
                this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
                this.game.display.drawSprite(this.game.graphics, 851985, DisplaySize.width() >> 1, DisplaySize.height() / 3);
                this.game.textTable.drawWrapped(this.game.graphics, this.game.textTable.getPageText(90), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) - 6, 16777215, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                this.game.menuRenderer.drawActionButtons();
                // Returning here freezes play: flyers, ball and hits are not updated while the
                // intro shows.
                return;
            }

            // Play updates only while neither result flag is set.
            if (!this.levelWon && !this.levelLost) {
                if (!this.ballInFlight) {
                    this.game.graphics.setColor(26265);
                    // Aim indicator: a 30 degree arc starting at the current angle, with radius
                    // equal to power percent of half the field height. With height 370 the field
                    // is 320, so power 40 gives radius 64.
                    this.game.graphics.fillArc(this.ballX - this.game.fishingGames.power * (DisplaySize.height() - 50 >> 1) / 100, this.ballY - this.game.fishingGames.power * (DisplaySize.height() - 50 >> 1) / 100, 2 * this.game.fishingGames.power * (DisplaySize.height() - 50 >> 1) / 100, 2 * this.game.fishingGames.power * (DisplaySize.height() - 50 >> 1) / 100, this.game.fishingGames.angle, 30);
                }

                for (int i = 0; i < this.targetCount; ++i) {
                    this.game.display.drawSprite(this.game.graphics, this.targetFrames[i], this.targetXs[i], this.targetYs[i]);
                }

                if (this.game.repaintNeeded) {
                    // Built only when repaintNeeded is set. checkHits and handleInput set it
                    // whenever a count changes, and startLevel sets it for each new level.
                    String hitsText = (new StringBuffer()).append((new Integer(this.hitCount)).toString()).append("/5").toString();
                    String shotsText = (new StringBuffer()).append((new Integer(this.shotCount)).toString()).append("/10").toString();
                    this.game.display.drawSprite(this.game.graphics, 851970, DisplaySize.width() / 7, DisplaySize.height() - 32);
                    this.game.textTable.drawWrapped(this.game.graphics, new StringBuffer(hitsText), DisplaySize.width() / 7 + 28, DisplaySize.height() - 30, 16776960, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                    this.game.display.drawSprite(this.game.graphics, 851985, DisplaySize.width() / 5 * 3 + DisplaySize.width() / 5 / 2, DisplaySize.height() - 32);
                    this.game.textTable.drawWrapped(this.game.graphics, new StringBuffer(shotsText), DisplaySize.width() / 5 * 3 + DisplaySize.width() / 5 / 2 + 28, DisplaySize.height() - 30, 16776960, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);

                    this.game.repaintNeeded = false;
                }

                // updateBall draws the ball before moving it, so checkHits tests the new position
                // while the sprite on screen lags one frame behind.
                this.updateFlyers();
                this.updateBall();
                this.checkHits();
                // On-screen direction pad for pointer devices. Its action values trigger the
                // same actions as the keys in handleInput.
                if (this.game.hasPointerEvents()) {
                    this.game.display.drawSprite(this.game.graphics, 655417, DisplaySize.width() / 2 - 12, DisplaySize.height() - 2 - 12 - 2 - 24 - 12);
                    this.game.display.drawSprite(this.game.graphics, 655411, DisplaySize.width() / 2 - 24 - 2, DisplaySize.height() - 2 - 12 - 2 - 24);
                    this.game.display.drawSprite(this.game.graphics, 655412, DisplaySize.width() / 2 + 12 + 2, DisplaySize.height() - 2 - 12 - 2 - 24);
                    this.game.display.drawSprite(this.game.graphics, 655418, DisplaySize.width() / 2 - 12, DisplaySize.height() - 2 - 12);
                }
            }

            if (this.levelLost) {
                // resultShowing stays true from here until the next startLevel clears it.
                this.game.fishingGames.resultShowing = true;
                this.game.fishingGames.showLoss(851985);
                if (this.game.fishingGames.skipAllowed
                        && ((this.game.keyState & 16384) != 0
                        || (this.game.keyState & 0x8000) != 0
                        || (this.game.keyState & 16) != 0
                        || this.game.touchInput.action == 1
                        || this.game.touchInput.action == 3)) {
                    this.game.throwingMessageTime = 8001L;
                    this.game.skipNextPress = true;
                }

                // Dismissing the loss: the streak decides whether stock is spent, then health
                // moves by healthEffect[3], then menuState is set to 0.
                if (this.game.throwingMessageTime > 8000L) {
                    this.levelLost = false;
                    // For example, with streak 5 one unit of stock is spent and the streak
                    // restarts at 0; with streak 2 it just becomes 3.
                    if (this.streak >= 5) {
                        --this.game.inventoryCounts[this.game.fishingGames.stockIndex];
                        if (this.game.inventoryCounts[this.game.fishingGames.stockIndex] == 0) {
                            // When the count reaches 0, the entry is removed by shifting every
                            // later entry down one slot, keeping the entries contiguous below
                            // inventoryEntryCount.
                            for (int i = this.game.fishingGames.stockIndex; i < this.game.inventoryEntryCount - 1; ++i) {
                                this.game.inventoryItems[i] = this.game.inventoryItems[i + 1];
                                this.game.inventoryCounts[i] = this.game.inventoryCounts[i + 1];
                            }

                            --this.game.inventoryEntryCount;
                        }

                        this.streak = 0;
                    } else {
                        ++this.streak;
                    }

                    // Moves healthLevel by healthEffect[3] steps of maxStat / 100. For example, -3 lowers
                    // it by 3 percent of maxStat and calls playerActions.endRun if it reaches 0.
                    // Positive values raise it, capped at maxStat.
                    int hpChange = this.game.healthEffect[3];
                    if (hpChange < 0) {
                        int steps = -hpChange;

                        for (int i = 0; i < steps; ++i) {
                            this.game.healthLevel -= this.game.maxStat / 100.0F;
                            if (this.game.healthLevel <= 0.0F) {
                                this.game.playerActions.endRun();
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < this.game.healthEffect[3]; ++i) {
                            this.game.healthLevel += this.game.maxStat / 100.0F;
                            if (this.game.healthLevel >= this.game.maxStat) {
                                this.game.healthLevel = this.game.maxStat;
                                break;
                            }
                        }
                    }

                    this.game.menuState = 0;
                    this.game.menuRenderer.resetSelection();
                }

                this.game.fishingGames.skipAllowed = true;
                this.game.menuRenderer.drawActionButtons();
            }

            if (this.levelWon) {
                this.game.fishingGames.resultShowing = true;
                this.game.graphics.setColor(13158);
                this.game.graphics.fillRect(0, 0, DisplaySize.width(), DisplaySize.height());
                this.game.display.drawSprite(this.game.graphics, 851985, DisplaySize.width() >> 1, DisplaySize.height() / 3);
                this.game.textTable.drawWrapped(this.game.graphics, this.game.textTable.getPageText(89), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) + 4, 16777215, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, this.game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                if (this.game.fishingGames.skipAllowed
                        && ((this.game.keyState & 16384) != 0
                        || (this.game.keyState & 0x8000) != 0
                        || (this.game.keyState & 16) != 0
                        || this.game.touchInput.action == 1
                        || this.game.touchInput.action == 3)) {
                    this.game.throwingMessageTime = 8001L;
                    this.game.skipNextPress = true;
                }

                // Dismissing a win grants item 1 and applies the same streak and health rules as a
                // loss, except that a deduction restarts the streak at 1. It then hands over to
                // the net game.
                if (this.game.throwingMessageTime > 8000L) {
                    this.levelWon = false;
                    this.game.menuState = 0;
                    this.game.menuRenderer.resetSelection();
                    // notFound serves as a flag here: it stays true only if no entry holds item 1.
                    this.game.playerActions.notFound = true;

                    // Every entry holding item 1 gets one more. If there is none, a new entry with
                    // item 1 and count 1 is appended, so the arrays need room at index inventoryEntryCount.
                    for (int i = 0; i < this.game.inventoryEntryCount; ++i) {
                        if (this.game.inventoryItems[i] == 1) {
                            ++this.game.inventoryCounts[i];
                            this.game.playerActions.notFound = false;
                        }
                    }

                    if (this.game.playerActions.notFound) {
                        this.game.inventoryItems[this.game.inventoryEntryCount] = 1;
                        this.game.inventoryCounts[this.game.inventoryEntryCount] = 1;
                        ++this.game.inventoryEntryCount;
                    }

                    if (this.streak >= 5) {
                        --this.game.inventoryCounts[this.game.fishingGames.stockIndex];
                        if (this.game.inventoryCounts[this.game.fishingGames.stockIndex] == 0) {
                            for (int i = this.game.fishingGames.stockIndex; i < this.game.inventoryEntryCount - 1; ++i) {
                                this.game.inventoryItems[i] = this.game.inventoryItems[i + 1];
                                this.game.inventoryCounts[i] = this.game.inventoryCounts[i + 1];
                            }

                            --this.game.inventoryEntryCount;
                        }

                        this.streak = 1;
                    } else {
                        ++this.streak;
                    }

                    int hpChange = this.game.healthEffect[3];
                    if (hpChange < 0) {
                        int steps = -hpChange;

                        for (int i = 0; i < steps; ++i) {
                            this.game.healthLevel -= this.game.maxStat / 100.0F;
                            if (this.game.healthLevel <= 0.0F) {
                                this.game.playerActions.endRun();
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < this.game.healthEffect[3]; ++i) {
                            this.game.healthLevel += this.game.maxStat / 100.0F;
                            if (this.game.healthLevel >= this.game.maxStat) {
                                this.game.healthLevel = this.game.maxStat;
                                break;
                            }
                        }
                    }

                    // minigameKind is set to 1 before startNetGame runs, in the same frame the win
                    // is dismissed.
                    this.game.minigameKind = 1;
                    this.game.fishingGames.startNetGame();
                }

                this.game.fishingGames.skipAllowed = true;
                this.game.menuRenderer.drawActionButtons();
            }

        }
    }
    
    /**
     * Draws every flyer and advances its state. It runs once per frame, so sway, timers and falls
     * all advance at frame rate, and only states 1 and 2 change over time.
     */
    private void updateFlyers() {
        for(int i = 0; i < this.flyerCount; ++i) {
            switch(this.flyerStates[i]) {
                case 0:
                    this.game.display.drawSprite(this.game.graphics, 851970, this.flyerXs[i], this.flyerYs[i]);
                    break;
                case 1:
                    this.game.display.drawSprite(this.game.graphics, 851970, this.flyerXs[i] + this.swayOffset, this.flyerYs[i]);
                    // A swaying flyer not struck again within 11000 of accumulated frameTime
                    // returns to state 0 and must then be struck twice more.
                    if (this.flyerTimers[i] > 11000L) {
                        this.flyerStates[i] = 0;
                        this.flyerTimers[i] = 0;
                    } else {
                        this.flyerTimers[i] = (int)(this.flyerTimers[i] + this.game.frameTime);
                    }
                    break;
                case 2:
                    this.game.display.drawSprite(this.game.graphics, 851970, this.flyerXs[i], this.flyerYs[i]);
                    // Falls 5 pixels per frame until it reaches the ground line at height - 50,
                    // where it is pinned and becomes state 3.
                    if (this.flyerYs[i] < DisplaySize.height() - 50) {
                        this.flyerYs[i] += 5;
                    } else {
                        this.flyerYs[i] = DisplaySize.height() - 50;
                        this.flyerStates[i] = 3;
                        // The win is declared when a flyer lands with five hits counted, not at
                        // the fifth strike, so the result waits for the fall. throwingMessageTime
                        // is reset to time the result screen.
                        if (this.hitCount >= 5) {
                            this.levelWon = true;
                            this.game.throwingMessageTime = 0L;
                        }
                    }
                    break;
                case 3:
                    this.game.display.drawSprite(this.game.graphics, 851970, this.flyerXs[i], this.flyerYs[i]);
            }
        }

        // Starting from 0 with direction 0, the offset runs -1, 0, 1, 0, -1 and so on, turning at
        // each end.
        if (this.swayOffset == 1) {
            this.swayDirection = 0;
        }

        if (this.swayOffset == -1) {
            this.swayDirection = 1;
        }

        if (this.swayDirection == 0) {
            --this.swayOffset;
        } else {
            ++this.swayOffset;
        }

    }
    
    /**
     * Draws the ball where it is, then, while it is in flight, moves it one step along its arc and
     * handles the landing.
     */
    private void updateBall() {
        this.game.display.drawSprite(this.game.graphics, 851985, this.ballX, this.ballY);
        if (this.ballInFlight) {
            // Height above the ground line is arcSlope * dx / cosine minus arcCurvature * dx * dx
            // / arcScale, where dx is the distance from the launch x of 10. dx comes from the
            // previous frame's ballX, since ballX is updated on the next line.
            this.ballY = DisplaySize.height() - 50 - (-(this.arcCurvature * (this.ballX - 10) * (this.ballX - 10) / this.arcScale) + this.arcSlope * (this.ballX - 10) / this.game.fishingGames.cosines[this.game.fishingGames.angleIndex]);
            // Done in long and divided left to right, so each integer division truncates in turn.
            // scale is set in handleInput when the shot is fired, which is the only place
            // ballInFlight becomes true.
            this.ballX = 10 + (int)((this.game.shotFlightTime << 1) * this.game.fishingGames.cosines[this.game.fishingGames.angleIndex] / 100L * this.game.fishingGames.power * this.launchRange / 100L / this.game.fishingGames.scale);
            // Passing below the ground line ends the shot: the ball returns to its launch point,
            // and power and angle return to their start values.
            if (this.ballY > DisplaySize.height() - 50) {
                this.ballInFlight = false;
                this.ballX = 10;
                this.ballY = DisplaySize.height() - 50;
                this.game.fishingGames.power = 40;
                this.game.fishingGames.angleIndex = 15;
                this.game.fishingGames.angle = 70;

                // Clearing flyerHit lets the next shot advance any flyer this one struck.
                for(int i = 0; i < this.flyerCount; ++i) {
                    this.flyerHit[i] = 0;
                }

                // A loss is set only when a ball lands, so the tenth shot counts once it is down.
                // With five hits already counted no loss is set, even if the winning flyer is
                // still falling.
                if (this.shotCount == 10 && this.hitCount < 5) {
                    this.levelLost = true;
                    this.game.throwingMessageTime = 0L;
                }
            }
        }

    }
    
    /**
     * Tests the ball's 8 by 8 box against each flyer's 14 by 10 box. For example, a ball at (100,
     * 50) and a flyer at (108, 52) overlap, since 101 < 104, 115 > 96, 47 < 54 and 57 > 46. Flyers
     * in states 2 and 3 are ignored.
     */
    private void checkHits() {
        for(int i = 0; i < this.flyerCount; ++i) {
            if (this.flyerHit[i] == 0 && this.flyerXs[i] - 7 < this.ballX + 4 && this.flyerXs[i] + 7 > this.ballX - 4 && this.flyerYs[i] - 5 < this.ballY + 4 && this.flyerYs[i] + 5 > this.ballY - 4) {
                // A first strike only starts the sway and sets flyerHit, so the same shot, still
                // overlapping on later frames, cannot also drop the flyer.
                if (this.flyerStates[i] == 0) {
                    this.flyerStates[i] = 1;
                    this.flyerTimers[i] = 0;
                    this.flyerHit[i] = 1;
                } else if (this.flyerStates[i] == 1) {
                    ++this.hitCount;
                    this.game.repaintNeeded = true;
                    this.flyerStates[i] = 2;
                }
            }
        }

    }
    
    public final void startLevel() {
        // Resets the stock lookup; stockIndex -1 means no entry was found.
        this.game.fishingGames.stockCount = 0;
        this.game.fishingGames.stockIndex = -1;
        this.game.fishingGames.resultShowing = false;

        // There is no break, so the last entry holding item 3 is used. With none, count stays 0 and
        // renderFrame shows the message page instead of a level.
        for(int i = 0; i < this.game.inventoryEntryCount; ++i) {
            if (this.game.inventoryItems[i] == 3) {
                this.game.fishingGames.stockIndex = i;
                this.game.fishingGames.stockCount = this.game.inventoryCounts[i];
            }
        }

        if (this.game.fishingGames.stockCount > 0) {
            this.ballX = 10;
            this.ballY = DisplaySize.height() - 50;
            this.game.fishingGames.power = 40;
            this.game.fishingGames.angle = 70;
            this.hitCount = 0;
            this.shotCount = 0;
            // launchRange starts at the field height and grows in the loop below.
            this.launchRange = DisplaySize.height() - 50;
            int fieldHeight = DisplaySize.height() - 50;
            int fieldWidth;
            // fieldWidth is the smaller of width - 10 and the field height.
            if (DisplaySize.width() - 10 <= fieldHeight) {
                fieldWidth = DisplaySize.width() - 10;
            } else {
                fieldWidth = fieldHeight;
            }

            // grow the launch range until it reaches the field's diagonal
            while (this.launchRange * this.launchRange < fieldHeight * fieldHeight + fieldWidth * fieldWidth) {
                ++this.launchRange;
            }

            // Columns times rows of the target grid; with width 240 and height 370 that is 225 /
            // 14 = 16 columns and 93 / 5 = 18 rows, or 288 slots.
            int slotCount = ((DisplaySize.width() - 15) / 14) * ((DisplaySize.height() / 3 - 30) / 5);
            // With width 240 this gives 9 plus 0 to 19 targets, capped below at the slot count.
            this.targetCount = 9 + Math.abs(this.random.nextInt()) % (DisplaySize.width() / 12);
            if (this.targetCount > slotCount) {
                this.targetCount = slotCount;
            }

            this.targetXs = new int[this.targetCount];
            this.targetYs = new int[this.targetCount];
            this.targetFrames = new int[this.targetCount];
            boolean[] slotTaken = new boolean[slotCount];

            for(int i = 0; i < slotCount; ++i) {
                slotTaken[i] = false;
            }

            int slot;
            for(int i = 0; i < this.targetCount; ++i) {
                // Draws random slots until a free one turns up; this ends because targetCount was
                // capped at slotCount.
                for(slot = Math.abs(this.random.nextInt()) % slotCount; slotTaken[slot]; slot = Math.abs(this.random.nextInt()) % slotCount) {
                    ;
                }

                slotTaken[slot] = true;
                // Slot maps to column slot % columns and row slot / columns, with columns 14
                // pixels apart from x 15 and rows 5 apart from y 30. With 16 columns, slot 20
                // lands at (71, 35).
                this.targetXs[i] = 15 + 14 * (slot % ((DisplaySize.width() - 15) / 14));
                this.targetYs[i] = 30 + 5 * (slot / ((DisplaySize.width() - 15) / 14));
                // Each target gets one of three frames at random.
                switch(Math.abs(this.random.nextInt()) % 3) {
                    case 0:
                        this.targetFrames[i] = 458805;
                        break;
                    case 1:
                        this.targetFrames[i] = 458806;
                        break;
                    case 2:
                        this.targetFrames[i] = 458807;
                }
            }

            // 5 to 7, capped to the targets past the first three, where the flyers sit.
            this.flyerCount = 5 + Math.abs(this.random.nextInt()) % 3;
            if (this.flyerCount > this.targetCount - 3) {
                this.flyerCount = this.targetCount - 3;
            }
            this.flyerXs = new int[this.flyerCount];
            this.flyerYs = new int[this.flyerCount];
            this.flyerStates = new int[this.flyerCount];
            this.flyerTimers = new int[this.flyerCount];
            this.flyerHit = new int[this.flyerCount];
            this.targetUsed = new boolean[this.targetCount];

            for(int i = 0; i < this.targetCount; ++i) {
                this.targetUsed[i] = false;
            }

            // each flyer sits on a distinct target, skipping the first three
            for(int i = 0; i < this.flyerCount; ++i) {
                // The search ends, since the cap above leaves a free target at index 3 or above.
                // The x bounds never reject a grid slot, since the grid's rightmost x is at most
                // width - 14.
                for(slot = 3 + Math.abs(this.random.nextInt()) % (this.targetCount - 3); this.targetUsed[slot] || this.targetXs[slot] < 15 || this.targetXs[slot] > DisplaySize.width() - 7; slot = 3 + Math.abs(this.random.nextInt()) % (this.targetCount - 3)) {
                    ;
                }

                this.targetUsed[slot] = true;
                this.flyerXs[i] = this.targetXs[slot];
                this.flyerYs[i] = this.targetYs[slot];
                this.flyerStates[i] = 0;
                this.flyerTimers[i] = 0;
                this.flyerHit[i] = 0;
            }

            // Clears the skip, flight and result flags and re-arms aimPending, so the level opens
            // with the intro and the first fire press only arms aiming.
            this.game.fishingGames.skipAllowed = true;
            this.game.skipNextPress = false;
            this.ballInFlight = false;
            this.aimPending = true;
            this.levelWon = false;
            this.levelLost = false;
            this.introPending = true;
        }

        // Set even without stock, since the message page in renderFrame draws only in a frame
        // where repaintNeeded is set.
        this.game.repaintNeeded = true;
    }
    
    public final void handleInput() {
        // skipNextPress is set by the press that dismissed an intro or result screen. While it is set,
        // this call only clears it, so that press does not also aim or fire.
        if (!this.ballInFlight && !this.levelWon && !this.game.skipNextPress) {
            // Fires on a press; the first press of a level only clears aimPending.
            if ((this.game.keyState & 16) != 0 || this.game.touchInput.action == 5) {
                if (!this.aimPending) {
                    this.ballInFlight = true;
                    // Maps angle to a table index: 10 gives 2, and 70 gives (70 + 15) / 5 - 3 =
                    // 14, so fired shots use indices 2 to 14.
                    this.game.fishingGames.angleIndex = (this.game.fishingGames.angle + 15) / 5 - 3;
                    this.arcCurvature = this.game.fishingGames.sines[this.game.fishingGames.angleIndex] * 10000 / (this.game.fishingGames.cosines[this.game.fishingGames.angleIndex] * this.game.fishingGames.cosines[this.game.fishingGames.angleIndex]);
                    // With power 40 and launchRange 395, arcScale is 15800.
                    this.arcScale = this.game.fishingGames.power * this.launchRange;
                    this.arcSlope = 2 * this.game.fishingGames.sines[this.game.fishingGames.angleIndex];
                    // Each term divides left to right in int, so 3000 / width and 2000 / (height -
                    // 50) truncate first: for example, 12 and 6 with width 240 and height 370.
                    this.game.fishingGames.scale = 3000 / DisplaySize.width() * this.game.fishingGames.cosines[this.game.fishingGames.angleIndex] / 100 * this.game.fishingGames.power * this.launchRange / 100 + 2000 / (DisplaySize.height() - 50) * this.game.fishingGames.sines[this.game.fishingGames.angleIndex] / 100 * this.game.fishingGames.power * this.launchRange / 100;
                    // Restarting shotFlightTime at 0 makes updateBall's first x equal the launch x
                    // of 10.
                    this.game.shotFlightTime = 0L;
                    // shotCount rises when a shot is fired, so the tenth launch sets it to 10 and
                    // updateBall checks for a loss when that ball lands.
                    ++this.shotCount;
                    this.game.repaintNeeded = true;
                } else {
                    this.aimPending = false;
                }
            }

            // Only one adjustment is made per call, in this priority. power stays within 40..100
            // in steps of 2, and angle within 10..70 in steps of 5.
            if ((this.game.heldKeys & 4) != 0 || this.game.touchInput.action == 2) {
                if (this.game.fishingGames.power < 100) {
                    this.game.fishingGames.power += 2;
                }
            } else if ((this.game.heldKeys & 8) != 0 || this.game.touchInput.action == 8) {
                if (this.game.fishingGames.power > 40) {
                    this.game.fishingGames.power -= 2;
                }
            } else if ((this.game.heldKeys & 1) != 0 || this.game.touchInput.action == 4) {
                if (this.game.fishingGames.angle + 5 <= 70) {
                    this.game.fishingGames.angle += 5;
                }
            } else if ((this.game.heldKeys & 2) != 0 || this.game.touchInput.action == 6) {
                if (this.game.fishingGames.angle - 5 >= 10) {
                    this.game.fishingGames.angle -= 5;
                }
            }
        } else {
            // Also reached while a ball is in flight or after a win, so skipNextPress is cleared
            // then as well.
            this.game.skipNextPress = false;
        }

    }
}
