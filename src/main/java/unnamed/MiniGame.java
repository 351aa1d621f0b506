/*
 * Runs two minigames frame by frame on shared GameCanvas fields, each gated by a stock entry in
 * the inventory. In the line game the player steers a point whose trailing end lags four calls
 * behind, strikes when that end overlaps a wandering fish, then drags the hooked fish up past the
 * top bound. In the net game each strike drops a zone down the screen and scores the moving items
 * it sweeps up. startLineGame or startNetGame locates the stock entry and resets the positions,
 * flags and item arrays that the frame methods read. moveLine turns input into offsetX/offsetY and
 * the derived posX/posY that lineGameFrame draws and tests, while dropNet only starts a drop that
 * netGameFrame animates. Each frame method ends on a timed result screen, and closing it adjusts
 * the inventory and stats and sets game.menuState back to 0.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Two games run on GameCanvas state: startLineGame, lineGameFrame and moveLine; startNetGame,
 * netGameFrame and dropNet. Each consumes one count of an inventory entry when its result screen closes.
 */
public final class MiniGame {
    
    /**
     * Source of graphics, input, timer, inventory and stats; every method here reads or writes
     * through it.
     */
    private GameCanvas game;
    
    /**
     * Set while a result screen shows (GameScreen spends the entry on a skip key then); each game's
     * open method clears it, so it does not carry over to the first frame of the next game.
     */
    public boolean resultShowing = false;
    /**
     * This is the count held by the matching inventory entry, not the number of entries (that is
     * game.inventoryEntryCount). At 0, lineGameFrame and netGameFrame only show a text screen and return.
     */
    public int stockCount = 0;
    /**
     * Index of the entry in game.inventoryItems/inventoryCounts being consumed. It is -1 when none matched,
     * in which case stockCount is 0.
     */
    public int stockIndex;
    /**
     * Gates the skip inputs on message, title and result screens. startLineGame clears it,
     * startNetGame sets it, and the frame methods set it after their skip checks, so a skip input
     * takes effect from the next call at the earliest when it was false.
     */
    public boolean skipAllowed = false;
    
    /**
     * Aim shared by ShooterScreen and AimingMinigame: power 40..100, angle 10..70 degrees,
     * angleIndex (the cosines/sines index of angle) and scale (the divisor of the ball's x).
     */
    public int power;
        
    /**
     * Both tables hold 16 entries and are indexed by angleIndex; the largest value in either is
     * 100.
     */
    public int[] sines = new int[] {26,34,42,50, 57,64,71,77, 81,87,91,94, 96,98,99,100};
    public int[] cosines = new int[] {97,94,91,87, 81,77,71,64 ,57,50,42,34, 26,17,9,0};
    public int angle;
    public int angleIndex;
    /**
     * Set in the line game by a missed strike or by the hooked fish reaching a side or bottom
     * bound, and in the net game by five rounds ending under 10 points. It selects the loss screen
     * and is cleared when that screen closes.
     */
    public boolean lost = false;
    /**
     * Set by a strike inside the fish's hit box. While it is set, moveLine pins the fish to the
     * pos point, and lineGameFrame drags both toward a side and down one pixel per call.
     */
    private boolean hooked = false;
    /**
     * Set in the line game when the hooked pos point rises past the top bound, and in the net game
     * when score reaches 10 between drops. It selects the catch screen and blocks strikes and
     * input until that screen closes.
     */
    private boolean caught = false;
    public int[] creatureKinds = new int[9];
    public long scale = 0;
    
    /**
     * Set by an accepted strike in dropNet. While set, the zone moves down 5 per call and items
     * already inside it move with it. It is cleared when the next round begins.
     */
    private boolean dropping = false;
    /**
     * Set by startNetGame so the first netGameFrame call restarts the timer and raises
     * showingTitle.
     */
    private boolean firstFrame = true;
    /**
     * While set, netGameFrame shows only the title screen; it is cleared once minigameMessageTime
     * passes 4000.
     */
    private boolean showingTitle = false;
    /**
     * Set on every call in which the zone is still descending. It is cleared after the first call
     * at the bottom has scored the caught items, so scoring happens once per drop.
     */
    private boolean ready = true;
    /**
     * Set by startNetGame so that whichever net result screen appears first restarts the timer
     * once.
     */
    private boolean resultTimerPending = true;
    /**
     * The pause after a drop is scored. Caught items stay still, free items flee to the nearest
     * edge, and dropNet ignores strikes.
     */
    private boolean frozen = false;
    
    /**
     * Position of the controlled point relative to the screen centre. Held input moves it 3 pixels
     * per call and the wobble moves it by 1; the line and the first sprite are drawn from it.
     */
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * posX is offsetX delayed by four moveLine calls; posY is offsetY+20.
     */
    public int posX;
    public int posY;
    /**
     * Five-slot queue of past offsetX values. moveLine shifts it left, appends the newest value
     * and reads slot 0, which gives the four-call delay of posX.
     */
    private int[] xHistory = new int[5];
    
    
    /**
     * Counts 0 to 5. Values 0 to 2 draw one sprite at the pos point and 3 to 5 another, so each
     * sprite shows for three calls in turn.
     */
    private int animFrame = 0;
    
    /**
     * Fish position relative to the screen centre, compared with posX/posY in the strike test.
     */
    private int fishX = 0;
    private int fishY = 0;
    
    /**
     * Item value added to the inventory when the catch screen closes; startLineGame sets it to one
     * of four values.
     */
    private int fishId;
    /**
     * Three frame ids per direction, chosen with fishId in startLineGame and copied into
     * fishFrames as the fish turns.
     */
    private int[] rightFrames = new int[3];
    private int[] leftFrames = new int[3];
    
    /**
     * Full hit box size; the strike test allows strictly less than half of each on either side of
     * the fish.
     */
    private int hitWidth = 0;
    private int hitHeight = 0;
    
    /**
     * wobbleX and wobbleY count the wobble steps, and the two flags give the current direction of
     * each axis.
     */
    private int wobbleY = 0;
    private int wobbleX = 0;
    private boolean wobbleYUp = true;
    private boolean wobbleXRight = true;
    /**
     * Counts moveLine calls between wobble steps.
     */
    private int wobbleTick = 0;
    /**
     * Calls left before the fish picks a new vertical direction; at 0 lineGameFrame rolls
     * verticalRoll again and sets a new duration.
     */
    private int retargetTimer = 0;
    /**
     * 0 to 19; under 10 the fish decreases fishY, otherwise it increases it, an even split.
     */
    private int verticalRoll = 0;
    
    /**
     * This is overwritten from rightFrames when moving right and from leftFrames when moving
     * left.
     */
    private int[] fishFrames = new int[] {131171, 0, 0};
    /**
     * Flips when fishX reaches either half-width. startLineGame does not reset it, so a new game
     * keeps the last direction.
     */
    private boolean headingLeft = false;
    /**
     * Frame index into fishFrames, cycling 0, 1, 2 once per lineGameFrame call.
     */
    private int frameIndex = 0;
    
    private int dropY;
    
    /**
     * Net zone centre y relative to the screen centre. It starts at -(h/2)+35-zoneHeight/2, which
     * puts the centre at screen y 27 with zoneHeight 16.
     */
    private int zoneY;
    /**
     * Set by startNetGame: the zone sprite, and the 32 by 16 box used both for the blue column's
     * width and for the collision test.
     */
    private int zoneSprite;
    private int zoneHeight;
    private int zoneWidth;
    /**
     * It starts above 5 so netGameFrame draws no items until startNetGame resets it to 0.
     */
    private int rounds = 7;
    /**
     * Items scored in the current drop; added to score when the zone reaches the bottom and reset
     * to 0 at the next round.
     */
    private int pendingHits = 0;
    /**
     * Items scored so far; 10 or more ends the net game with a catch.
     */
    private int score = 0;
    /**
     * Number of items in the current set, 3 to 7, and the length of every item array.
     */
    private int objectCount;
    /**
     * Animation column shared by all items, cycling 0, 1, 2 each call that updates items.
     */
    private int frameStep = 0;
    /**
     * Parallel per-item arrays indexed by slot, replaced as a whole by spawnObjects each round.
     */
    private int[] itemX;
    private int[] itemY;
    private int[] itemSpeed;
    /**
     * 0 means free and moving, 1 inside the zone and travelling with it, and 2 scored, which
     * drawing and collision both skip.
     */
    private int[] itemState;
    /**
     * Rows of three frame ids; frameStep picks the column, and itemTurnFrames holds the set
     * swapped in when an item reverses.
     */
    private int[][] itemFrames;
    private int[][] itemTurnFrames;
    private Random random = new Random();
    
    public MiniGame(GameCanvas game) {
        this.game = game;
    }
    
    /**
     * Draws one line-game frame and advances the fish, while moveLine applies the input. With no
     * stock it shows a message until the timer passes 2000 or a skip input arrives. Otherwise each
     * call draws the play area, line, point and fish, moves the hooked or free fish, tests a
     * strike, then runs the loss or catch screen over everything drawn so far.
     */
    public final void lineGameFrame() {
        if (stockCount == 0) {
            // The repaintNeeded gate draws the message and resets the timer only on the first
            // call, and later calls only poll the timer and skip inputs.
            if (game.repaintNeeded) {
                game.repaintNeeded = false;
                game.minigameMessageTime = 0;

                game.graphics.setColor(0x003366);
                game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(85), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) + 4, 0x00FFFFFF, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                game.menuRenderer.drawActionButtons();
            }
            // The skip inputs push minigameMessageTime past 2000 so the check below ends the screen at once.
            if (skipAllowed &&
                ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                game.minigameMessageTime = 2001;
                game.skipNextPress = true;
            }
            // Leaving the minigame is done by setting menuState to 0; lost is cleared so it does
            // not carry into a later game.
            if (game.minigameMessageTime>2000) {
                lost=false;
                game.menuState = 0;
                game.menuRenderer.resetSelection();
            }
            // Set after the check, so when it was false the skip inputs only count from the next
            // call.
            skipAllowed = true;
            return;
        }
        
        if (game.repaintNeeded) {
            game.repaintNeeded = false;
            game.graphics.setColor(0x003366);
            game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
            
            game.graphics.setColor(0x006699); //blue
            // The blue area is inset 20 pixels at each side, e.g. on a 320-high display it starts
            // at y 59 (30+29) and is 202 high (320-60-58).
            game.graphics.fillRect(20,30+DisplaySize.height()/11,DisplaySize.width()-40,DisplaySize.height()-60-((DisplaySize.height()/11)<<1));
        }
        
        //draw the line
        game.graphics.setColor(0xFFFFFF);//white
        // The line runs in three segments from the point to a fixed end at (w/2+9, h/2-143),
        // bending by two thirds and one third of the offsets. For example, offsetX 10 gives
        // integer thirds of 3, so the joints sit at w/2+10 and w/2+10.
        game.graphics.drawLine((DisplaySize.width()>>1)+offsetX,(DisplaySize.height() >> 1)-3+offsetY,(DisplaySize.width()>>1)+4+(offsetX/3)*2,(DisplaySize.height() >> 1)-3+(offsetY/3)*2-20);
        game.graphics.drawLine((DisplaySize.width()>>1)+4+(offsetX/3)*2,(DisplaySize.height() >> 1)-3-20+(offsetY/3)*2,(DisplaySize.width()>>1)+4+3+offsetX/3,(DisplaySize.height() >> 1)-3-20-40+offsetY/3);
        game.graphics.drawLine((DisplaySize.width()>>1)+4+3+offsetX/3,(DisplaySize.height() >> 1)-3-20-40+offsetY/3,(DisplaySize.width()>>1)+4+3+2,(DisplaySize.height() >> 1)-3-20-40-60-20);
        // This segment joins the point to the pos sprite, which trails the point by four calls
        // horizontally and sits 20 pixels lower.
        game.graphics.drawLine((DisplaySize.width()>>1)+offsetX,(DisplaySize.height() >> 1)+3+offsetY,(DisplaySize.width()>>1)+posX+1,(DisplaySize.height() >> 1)+posY-7);
        
        game.display.drawSprite(game.graphics, 851979, (DisplaySize.width()>>1)+offsetX, (DisplaySize.height() >> 1)+offsetY);
        
        // Each of the two sprites shows for three consecutive calls before animFrame wraps from 6
        // to 0.
        if (animFrame<3) {
            game.display.drawSprite(game.graphics, 851980, (DisplaySize.width()>>1)+posX, (DisplaySize.height() >> 1)+posY);
            animFrame++;
        } else {
            game.display.drawSprite(game.graphics, 851981, (DisplaySize.width()>>1)+posX, (DisplaySize.height() >> 1)+posY);
            animFrame++;
            if (animFrame==6) {
                animFrame = 0;
            }
        }
            
        // The fish is drawn before it moves, so the frame shows the position from the end of the
        // previous call.
        game.display.drawSprite(game.graphics, fishFrames[frameIndex], (DisplaySize.width()>>1)+fishX, (DisplaySize.height() >> 1)+fishY);
        if (hooked) {
            // The side depends on posX's sign at the moment. posX is set to fishX here and
            // moveLine sets fishX back from posX, so the fish and pos point stay together while
            // hooked.
            if (posX>=0) {
                fishFrames[0] = rightFrames[0]; 
                fishFrames[1] = rightFrames[1]; 
                fishFrames[2] = rightFrames[2];
                fishX++;
                posX = fishX;
                offsetX++;
                // The hooked fish moves one pixel per call toward the side posX is on,
                // carrying offsetX with it. Reaching w/2-23 from centre ends the round as
                // lost, e.g. 97 on a 240-wide display.
                if (fishX>=(DisplaySize.width()>>1)-23) {
                    lost = true;
                    game.minigameMessageTime = 0;
                    hooked = false;
                }
            } else {
                fishFrames[0] = leftFrames[0]; 
                fishFrames[1] = leftFrames[1]; 
                fishFrames[2] = leftFrames[2];
                fishX--;
                posX = fishX;
                offsetX--;
                if (fishX<=-((DisplaySize.width()>>1)-23)) {
                    lost = true;
                    game.minigameMessageTime = 0;
                    hooked = false;
                }
            }
            // While at or below the top bound the fish also sinks one pixel per call, dragging
            // offsetY along. Reaching the bottom bound ends the round.
            if (posY>=-((DisplaySize.height()>>1)-37-DisplaySize.height()/11)) {
                fishY++;
                posY = fishY;
                // Keeping offsetY 20 above posY preserves the relation moveLine uses when it
                // derives posY.
                offsetY = posY-3-17;
                if (fishY>=(DisplaySize.height()>>1)-37-DisplaySize.height()/11) {
                    lost = true;
                    game.minigameMessageTime = 0;
                    hooked = false;
                }
            }
        }
            
        // frameIndex cycles 0, 1, 2 each call whether or not the fish moves.
        if (frameIndex==2) frameIndex = 0;
        else frameIndex++;

        
        if (headingLeft) {
            if (!lost) {
                if (!hooked) {
                    //fish movement
                    if (fishX>-(DisplaySize.width()/2) && !caught) fishX--;
                    // startLineGame puts fishX one pixel inside the left bound and steps are one
                    // pixel, so these equality tests are hit exactly and flip direction. While
                    // caught, fishX is held still.
                    if (fishX==-(DisplaySize.width()/2)) headingLeft=false;
                }
            } else {
                // Once lost, the fish drifts 4 pixels per call in its current direction with
                // no bound check.
                fishX -= 4;
            }
            // Frames are set from the heading only for a free fish; the hooked branch above sets
            // them from posX's side instead.
            if (!lost && !hooked) {
                fishFrames[0] = leftFrames[0]; 
                fishFrames[1] = leftFrames[1]; 
                fishFrames[2] = leftFrames[2];
            }
        } else {
            if (!lost) {
                if (!hooked) {
                    //fish movement
                    if (fishX<DisplaySize.width()/2 && !caught) fishX++;
                    if (fishX==DisplaySize.width()/2) headingLeft=true;
                }
            } else {
                fishX += 4;
            }
            if (!lost && !hooked) {
                fishFrames[0] = rightFrames[0]; 
                fishFrames[1] = rightFrames[1]; 
                fishFrames[2] = rightFrames[2];
            }
        }
        // The vertical wander stops while hooked, because the drag above controls fishY then.
        if (!hooked) {
            //fish Y movement
            if (retargetTimer==0) {
                verticalRoll = Math.abs(random.nextInt()) % 20;
                // The new duration is 5 plus up to w/10-1 calls, e.g. 5 to 28 calls on a 240-wide
                // display.
                retargetTimer = 5+Math.abs(random.nextInt()) % (DisplaySize.width()/10);
            }
            if (verticalRoll<10) {
                // The fish's vertical range, h/2-50-h/11, is 13 pixels tighter than the
                // pos point's h/2-37-h/11.
                if (fishY>-((DisplaySize.height()>>1)-50-DisplaySize.height()/11)) fishY--;
            } else {
                if (fishY<(DisplaySize.height()>>1)-50-DisplaySize.height()/11) fishY++;
            }
            // Decrementing after the test lets the timer reach 0 and trigger a new roll on the
            // call that follows.
            retargetTimer--;
        }
        
        game.repaintNeeded = true;
        
        if (!caught && ((game.keyState & 0x0010)!=0 || game.touchInput.action == 5)) {
            // Both tests are strict. With hitWidth 16 posX must be within 7 pixels of fishX, and
            // with hitHeight 10 posY within 4. A strike outside either box ends the round as
            // lost instead of hooking. Strikes are ignored while the catch is shown.
            if (posX < fishX + (hitWidth>>1) && posX > fishX - (hitWidth>>1)) {
                if (posY < fishY + (hitHeight>>1) && posY > fishY - (hitHeight>>1)) {
                    hooked = true;
                } else {
                    lost = true;
                    game.minigameMessageTime = 0;
                }
            } else {
                lost = true;
                game.minigameMessageTime = 0;
            }
        }
        // This block runs on every call while lost. The fish keeps drifting 4 pixels per call
        // underneath, but showLoss covers the whole screen.
        if (lost) {                
                resultShowing = true;
                // showLoss fills the whole screen, hiding everything this call drew before it.
                showLoss(851976);
                if (skipAllowed &&
                ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                    game.minigameMessageTime = 2001;
                    game.skipNextPress = true;
                }
                // The screen closes when the timer passes 2000 ms or a skip input sets it to 2001.
                // The stock, stat and menu changes below then run once, because lost is cleared
                // first.
                if (game.minigameMessageTime>2000) {
                        lost=false;
                        // This consumes one of the counts found in startLineGame. An entry that
                        // reaches zero is removed by shifting later inventoryItems and inventoryCounts down
                        // and shrinking game.inventoryEntryCount.
                        game.inventoryCounts[stockIndex]--;
                        if (game.inventoryCounts[stockIndex] == 0) {
                                for (int j=stockIndex; j<game.inventoryEntryCount-1; j++) {
                                        game.inventoryItems[j] = game.inventoryItems[j+1];
                                        game.inventoryCounts[j] = game.inventoryCounts[j+1];
                                }
                                game.inventoryEntryCount--;
                        }
                        
                        // Each step adds maxStat/100 to skillLevel, capped at maxStat. With maxStat
                        // 200 and skillEffect[14] 5 that is +10.
                        for (int j=0; j<game.skillEffect[14]; j++) {
                            game.skillLevel += game.maxStat/100;
                            if (game.skillLevel>=game.maxStat) {
                                game.skillLevel = game.maxStat;
                                break;
                            }
                        }
                        int hpChange;
                        // A negative healthEffect[14] lowers healthLevel in the same steps with no floor.
                        // It calls playerActions.endRun once healthLevel is zero or below. A positive value
                        // raises healthLevel up to maxStat.
                        if ((hpChange = game.healthEffect[14])<0) {
                            hpChange = -hpChange;
                            for (int j=0; j<hpChange; j++) {
                                game.healthLevel -= game.maxStat/100;
                                if (game.healthLevel<=0) {
                                    game.playerActions.endRun();
                                    break;
                                }
                            }
                        } else {
                            for (int j=0; j<game.healthEffect[14]; j++) {
                                game.healthLevel += game.maxStat/100;
                                if (game.healthLevel>=game.maxStat) {
                                    game.healthLevel = game.maxStat;
                                    break;
                                }
                            }
                        }
                        // menuState 0 and a reset selection hand control back to the menu.
                        game.menuState = 0;
                        game.menuRenderer.resetSelection();
                }
                skipAllowed = true;
                game.menuRenderer.drawActionButtons();
        }
        // The same close sequence as the loss screen, with the caught fish added to the inventory
        // before the stock count is spent.
        if (caught) {                
            resultShowing = true;
            showCatch(851976);
            // While offsetY is above -width, the fish is tied to the pos point, offsetY
            // rises 12 per call and the timer is held at 0. The 2000 wait starts only after the
            // rise ends.
            if (offsetY>-DisplaySize.width()) {
                // The rise takes several calls. For example, from offsetY -115 it takes 11 steps
                // of 12 to pass -240 on a 240-wide display. Only then does the timer start
                // counting toward 2000.
                fishX = offsetX;
                fishY = offsetY;
                offsetY-=12;
                game.minigameMessageTime = 0;
            }
                if (skipAllowed &&
                ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                    game.minigameMessageTime = 2001;
                    game.skipNextPress = true;
                }
                if (game.minigameMessageTime>2000) {
                        caught=false;
                        game.menuState = 0;
                        game.menuRenderer.resetSelection();
                        // playerActions.notFound serves as a not-found flag. It stays true only if no
                        // entry already holds fishId, and then a new entry with count 1 is
                        // appended at game.inventoryEntryCount. The inventory arrays need room for that
                        // extra entry.
                        game.playerActions.notFound = true;
                        // The loop does not stop at the first match, so every entry holding fishId
                        // gains one.
                        for (int j=0; j<game.inventoryEntryCount; j++) {
                                if (game.inventoryItems[j] == fishId) {
                                        game.inventoryCounts[j] += 1;
                                        game.playerActions.notFound = false;
                                }
                        }
                        if (game.playerActions.notFound) {
                                game.inventoryItems[game.inventoryEntryCount] = (byte)fishId;
                                game.inventoryCounts[game.inventoryEntryCount] = 1;
                                game.inventoryEntryCount += 1;
                        }

                        // fishId is never 90, so the catch cannot add to the stock entry itself.
                        // Any new entry was appended after the stock entry, so removing the stock
                        // entry shifts that new entry down with the rest.
                        game.inventoryCounts[stockIndex] -= 1;
                        if (game.inventoryCounts[stockIndex] == 0) {
                                for (int j=stockIndex; j<game.inventoryEntryCount-1; j++) {
                                        game.inventoryItems[j] = game.inventoryItems[j+1];
                                        game.inventoryCounts[j] = game.inventoryCounts[j+1];
                                }
                                game.inventoryEntryCount--;
                        }
                        
                        // A catch applies the same skill and health changes as a loss.
                        for (int j=0; j<game.skillEffect[14]; j++) {
                            game.skillLevel += game.maxStat/100;
                            if (game.skillLevel>=game.maxStat) {
                                game.skillLevel = game.maxStat;
                                break;
                            }
                        }
                        int hpChange;
                        if ((hpChange = game.healthEffect[14])<0) {
                            hpChange = -hpChange;
                            for (int j=0; j<hpChange; j++) {
                                game.healthLevel -= game.maxStat/100;
                                if (game.healthLevel<=0) {
                                    game.playerActions.endRun();
                                    break;
                                }
                            }
                        } else {
                            for (int j=0; j<game.healthEffect[14]; j++) {
                                game.healthLevel += game.maxStat/100;
                                if (game.healthLevel>=game.maxStat) {
                                    game.healthLevel = game.maxStat;
                                    break;
                                }
                            }
                        }
                }
                // skipAllowed is set only inside the result blocks, so on play frames it keeps its
                // current value.
                skipAllowed = true;
                game.menuRenderer.drawActionButtons();
        }
    }
    
    /**
     * Applies the held input to the point, adds the wobble, then derives posY and the delayed
     * posX. While hooked, it pins the fish to the pos point and sets caught once the point passes
     * the top bound. Input and wobble are skipped while caught, but pos is still recomputed each
     * call.
     */
    public final void moveLine() {
        //move
        if (!caught) {
            // The else-if chain honours one direction per call: left wins over right, right over
            // up, and up over down.
            if ((game.heldKeys & 0x01)!=0 || game.touchInput.action == 4) { //left
                // The bound w/2-23 matches the side bound for the hooked fish. With 3-pixel steps
                // the last step can pass it by up to 2, e.g. from -96 to -99 on a 240-wide
                // display.
                if (offsetX>-((DisplaySize.width()>>1)-23)) {
                    offsetX -= 3;
                    game.repaintNeeded = true;
                }
            } else if ((game.heldKeys & 0x02)!=0 || game.touchInput.action == 6) { //right
                if (offsetX<(DisplaySize.width()>>1)-23) {
                    offsetX += 3;
                    game.repaintNeeded = true;
                }
            } else if ((game.heldKeys & 0x04)!=0 || game.touchInput.action == 2) {
                // Only a hooked point may keep rising past the top bound, and that is what lets
                // the out-of-screen check below set caught. The bound is h/2-37-h/11, e.g.
                // 160-37-29 = 94 on a 320-high display. repaintNeeded is set even when no step is
                // taken.
                if (hooked || posY>-((DisplaySize.height()>>1)-37-DisplaySize.height()/11)) offsetY -= 3;
                game.repaintNeeded = true;
            } else if (((game.heldKeys & 0x08)!=0 || game.touchInput.action == 8) && posY<(DisplaySize.height()>>1)-37-DisplaySize.height()/11) {
                offsetY += 3;
                game.repaintNeeded = true;
            }

            // Only a free point wobbles; a hooked one follows the fish's drag instead.
            if (!hooked) {            
                // wobbleTick starts at 0 and is incremented after the test, so the first wobble
                // step comes on the fourth call and then on every third call.
                if (wobbleTick==3) {
                    //wobble
                    if (wobbleXRight) {
                        if (wobbleX<5) offsetX++;
                        if (wobbleX==5) wobbleXRight=false;
                        wobbleX++;
                    } else {
                        if (wobbleX>0) offsetX--;
                        if (wobbleX==0) wobbleXRight=true;
                        wobbleX--;
                    }
                    // offsetY first gains 3 and then swings by 4 each way, because the counter
                    // runs from 4 down to 0 and from -1 up to 3.
                    if (wobbleYUp) {
                        if (wobbleY<3) offsetY++;
                        if (wobbleY==3) wobbleYUp=false;
                        wobbleY++;
                    } else {
                        if (wobbleY>0) offsetY--;
                        if (wobbleY==0) wobbleYUp=true;
                        wobbleY--;
                    }
                    wobbleTick = 0;
                }
                wobbleTick++;
            }
        }
        
        // This is the inverse of offsetY = posY-3-17 in startLineGame and lineGameFrame, so posY
        // always sits 20 pixels below offsetY.
        posY = offsetY+3+17;
        // A value written to slot 4 reaches slot 0 four calls later, e.g. offsetX becoming 3 on
        // one call appears as posX 3 on the fourth call after.
        int latestX = offsetX;
        for (int j=0; j<4; j++) {
            xHistory[j] = xHistory[j+1];  
        }
        xHistory[4] = latestX;
        posX = xHistory[0];
        
        // Copying pos into the fish here and copying the fish into posX in lineGameFrame keep the
        // hooked pair moving as one.
        if (hooked) {
            fishX = posX;
            fishY = posY;
            //check out of screen
            if (posY<-((DisplaySize.height()>>1)-37-DisplaySize.height()/11)) {
                caught = true;
                // The timer is reset here, and lineGameFrame keeps it at 0 until the catch rise
                // ends.
                game.minigameMessageTime = 0;
                hooked=false;
            }
        }
    }
    
    /**
     * Fills the screen, draws the given sprite at one third of the height with text page 83 below
     * it, then the action buttons. One particular spriteId also draws a second sprite on top;
     * neither caller in this class passes that id.
     */
    public final void showLoss(int spriteId) {
        //show message
        game.graphics.setColor(0x003366);
        game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
        game.display.drawSprite(game.graphics, spriteId, DisplaySize.width()>>1, DisplaySize.height()/3);
        // This second sprite overlays the first at the same position.
        if (spriteId==851990) game.display.drawSprite(game.graphics, 851991, DisplaySize.width()>>1, DisplaySize.height()/3);
        game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(83), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) + 4, 0x00FFFFFF, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
        game.menuRenderer.drawActionButtons();
    }
    
    /**
     * minigameKind 0 or 1 chooses the text; any other value draws the sprite only.
     */
    private void showCatch(int spriteId) {
        //show message
        game.graphics.setColor(0x003366);
        game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
        game.display.drawSprite(game.graphics, spriteId, DisplaySize.width()>>1, DisplaySize.height()/3);
        // Unlike showLoss this draws no action buttons; both callers draw them after their skip
        // checks.
        switch (game.minigameKind) {
            case 0:
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(84), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) + 4, 0x00FFFFFF, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                break;
            case 1:
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(86), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) + 4, 0x00FFFFFF, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                break;
        }
    }
    
    /**
     * Finds the stock entry whose item value is 90. With none it returns with stockCount 0, so
     * lineGameFrame shows the no-stock message. Otherwise it resets the flags, positions and delay
     * queue, and picks one of four fish kinds, each with its own fishId, frame sets and hit box.
     * caught, headingLeft, the wobble state and the animation counters keep their previous values.
     */
    public final void startLineGame() {
        stockCount = 0;
	stockIndex = -1;
	resultShowing = false;
	// The loop keeps scanning, so if several entries hold 90 the last one is used.
	for (int i=0; i<game.inventoryEntryCount; i++) {
		if (game.inventoryItems[i] == 90) {
			stockIndex = i;
			stockCount = game.inventoryCounts[i];
		}
	}

	// The early return leaves lost and skipAllowed as they were, so the message screen relies on
	// lineGameFrame's own handling.
	if (stockCount<=0) {
            game.repaintNeeded = true;
            return;
        }
        // caught is not cleared here; lineGameFrame clears it only when the catch screen closes.
        lost = false;
        game.minigameMessageTime = 0;
        hooked = false;
        // This starts one pixel inside the left bound so lineGameFrame's one-pixel steps land
        // exactly on w/2. offsetY -20 puts posY at 0.
        fishX = -(DisplaySize.width()/2)+1;
        fishY = 0;
        posX = 0;
        posY = 0;
        offsetX = 0;
        offsetY = posY-3-17;
        
        // Each choice sets the fishId added to inventoryItems when the caught branch runs,
        // plus its frame sets and hit box.
        switch(Math.abs(random.nextInt())%4) {
            case 0:
                fishId = 40;
                rightFrames[0] = 131103; rightFrames[1] = 131104; rightFrames[2] = 131105;
                leftFrames[0] = 131100; leftFrames[1] = 131101; leftFrames[2] = 131102;
                hitWidth = 16;
                hitHeight = 10;
                break;
            case 1:
                fishId = 56;
                rightFrames[0] = 131109; rightFrames[1] = 131110; rightFrames[2] = 131111;
                leftFrames[0] = 131106; leftFrames[1] = 131107; leftFrames[2] = 131108;
                hitWidth = 16;
                hitHeight = 9;
                break;
            case 2:
                fishId = 57;
                rightFrames[0] = 131097; rightFrames[1] = 131098; rightFrames[2] = 131099;
                leftFrames[0] = 131094; leftFrames[1] = 131095; leftFrames[2] = 131096;
                hitWidth = 16;
                hitHeight = 12;
                break;
            case 3:
                fishId = 58;
                rightFrames[0] = 131171; rightFrames[1] = 131172; rightFrames[2] = 131173;
                leftFrames[0] = 131168; leftFrames[1] = 131169; leftFrames[2] = 131170;
                // The larger box lets this kind be struck with posX within 9 of fishX and posY
                // within 6, against 7 and 4 for the 16 by 10 kind.
                hitWidth = 20;
                hitHeight = 14;
                break;
        }
        
        // Filling every slot with offsetX means posX equals offsetX at once, with no lag from the
        // previous game's values.
        for (int i=0; i<5; i++) {
            xHistory[i] = offsetX;
        }
        // The first lineGameFrame call then ignores held skip inputs.
        skipAllowed = false;
    }
    
    /**
     * Runs one net-game frame: the no-stock message, then a 4000 title, then play. Play moves the
     * items, drops the zone after a strike, scores items inside it, pauses for the freeze,
     * refreshes the score strip and checks the end. The loss screen waits 4000 and the catch
     * screen 2000. Closing either spends one stock count, applies the effects at index 83 and
     * returns to the menu.
     */
    public final void netGameFrame() {
        if (stockCount == 0) {
            if (game.repaintNeeded) {
                // The gate resets the timer only on the first drawing call; later calls only poll
                // it.
                game.minigameMessageTime = 0;
                game.repaintNeeded=false;
                game.graphics.setColor(0x003366);
                game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(88), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) + 4, 0x00FFFFFF, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                game.menuRenderer.drawActionButtons();
            }
            if (skipAllowed &&
                ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                game.minigameMessageTime = 2001;
                game.skipNextPress = true;
            }
            if (game.minigameMessageTime>2000) {
                lost=false;
                game.menuState = 0;
                game.menuRenderer.resetSelection();
            }
            skipAllowed = true;
            return;
        }
        
            // The bottom 44 rows are left alone here, because the score board owns that strip and
            // redraws it only when repaintNeeded is set.
            game.graphics.setColor(0x003366);
            game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height()-44);
            
            game.graphics.setColor(0x006699); //blue
            // The blue column is centred with the zone's width and runs from y 35 for h-80 pixels,
            // e.g. down to 275 on a 320-high display, where the lowest zone box also ends (267+8).
            game.graphics.fillRect((DisplaySize.width()>>1)-(zoneWidth>>1),35,zoneWidth,DisplaySize.height()-80);
        // The title timer restarts on the first call after startNetGame. Its skip sets 4001 because
        // the title waits for 4000, not 2000.
        if (firstFrame) {
            game.minigameMessageTime = 0;
            showingTitle = true;
            firstFrame = false;
        }
        
        // The skip threshold is 4001 because the title waits 4000, not 2000.
        if (showingTitle) {
            if (skipAllowed &&
                ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                game.minigameMessageTime = 4001;
                game.skipNextPress = true;
            }
            if (game.minigameMessageTime>4000)
                showingTitle = false;
            // The title fills the whole screen, including the score strip, over the play area
            // drawn above.
            game.graphics.setColor(0x003366);
            game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
            game.display.drawSprite(game.graphics, 851986, DisplaySize.width()>>1, DisplaySize.height()/3);
            game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(87), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) - 6, 0x00FFFFFF, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            game.menuRenderer.drawActionButtons();
        } else {
            //items
            if (score<10 && rounds<6) {
                for (int i=0; i<objectCount; i++) {
                    if (itemState[i]==2) continue;
                    game.display.drawSprite(game.graphics, itemFrames[i][frameStep], itemX[i], itemY[i]);
                    if (!frozen) {
                        if (itemState[i]==1) {
                            // Caught items fall 5 per call while dropping, the same step as zoneY.
                            if (dropping) itemY[i] += 5;
                        // out of screen
                        } else if (itemSpeed[i] > 0) {
                            // An item is respawned once it is 70 pixels past an edge plus an
                            // 8-pixel margin. For example, with speed 3 on a 240-wide display it
                            // respawns at itemX 299 or more.
                            if (itemX[i]+8+itemSpeed[i] >= DisplaySize.width()+70) {
                                spawnObject(i);
                            } else itemX[i] += itemSpeed[i];
                        } else {
                            if (itemX[i]-8+itemSpeed[i] <= -70) {
                                spawnObject(i);
                            } else itemX[i] += itemSpeed[i];
                        }
                    } else if (itemState[i]!=1) {
                        // During the freeze, free items leave at speed 10 toward their half's
                        // edge. itemTurnFrames is copied over itemFrames when the direction
                        // reverses.
                        if (itemX[i]>DisplaySize.width()>>1) {
                            if (itemSpeed[i]<0) for (int j=0; j<3; j++) itemFrames[i][j] = itemTurnFrames[i][j];
                            // The speed of 10 is kept after the freeze ends, until the item
                            // reaches an edge and is respawned.
                            itemSpeed[i] = 10;
                        } else {
                            if (itemSpeed[i]>0) for (int j=0; j<3; j++) itemFrames[i][j] = itemTurnFrames[i][j];
                            itemSpeed[i] = -10;
                        }
                        itemX[i] += itemSpeed[i];
                        
                    }
                }
                // frameStep advances even during the freeze, so fleeing items keep animating.
                frameStep++;
                if (frameStep>2) frameStep = 0;
            }
            
            if (dropping) {
                //move zone
                if (zoneY + (zoneHeight >> 1) < (DisplaySize.height() >> 1) - 45) {
                    ready = true;
                    zoneY += 5;
                } else {
                    game.repaintNeeded = true;
                    // ready is true on the first call at the bottom, so the scoring below runs
                    // once per drop.
                    if (ready) {
                        //items inside score
                        for (int i=0; i<objectCount; i++) {
                            if (itemState[i] != 1) continue;
                            pendingHits++;
                            itemState[i] = 2;
                        }
                        score += pendingHits;

                        // Resetting the timer starts the 2000 freeze that is checked just below.
                        game.minigameMessageTime = 0;
                        frozen = true;
                        ready = false;
                    }
                    // The freeze lasts until minigameMessageTime passes 2000. repaintNeeded is cleared once
                    // minigameMessageTime is above 0, so the score board is redrawn only at the start and end
                    // of the freeze.
                    if (frozen) {
                        if (game.minigameMessageTime > 2000) {
                            frozen = false;
                            game.repaintNeeded = true;
                        } else if (game.minigameMessageTime > 0) game.repaintNeeded = false;
                    } else {
                        //next round
                        zoneY = -(DisplaySize.height() >> 1) + 35 - (zoneHeight >> 1);
                        dropping = false;
                        pendingHits = 0;
                        // After the fifth round, or at 10 points, no new set is spawned, so the
                        // old items stay on the screen until the end check runs.
                        if (score<10 && rounds<5) spawnObjects();
                    }
                }
            }
            
            if (!frozen || game.minigameMessageTime <= 2000) {
                game.display.drawSprite(game.graphics, zoneSprite, (DisplaySize.width() >> 1) - 1, (DisplaySize.height() >> 1) + zoneY - 1);
            }
            //check collision
            for (int i=0; i<objectCount; i++) {
                // A free item is caught only when it lies strictly inside the zone box: within 15
                // pixels of the centre column and within 7 of the zone centre. The zone rests with
                // its centre at y 27 while items spawn at y 42 or lower, so items are swept only
                // once the zone moves down.
                if (itemState[i] != 0 || itemX[i] <= (DisplaySize.width() >> 1) - (zoneWidth >> 1) || itemX[i] >= (DisplaySize.width() >> 1) + (zoneWidth >> 1) || itemY[i] <= (DisplaySize.height() >> 1) + zoneY - (zoneHeight >> 1) || itemY[i] >= (DisplaySize.height() >> 1) + zoneY + (zoneHeight >> 1)) continue;
                itemState[i] = 1;
            }
            
            //score board
            if (game.repaintNeeded) {
                game.graphics.setColor(0x003366);
                game.graphics.fillRect(0,DisplaySize.height()-44,DisplaySize.width(),44);
                // Shows, for example, "3/10" and "2/5" for score and rounds.
                String scoreText = (new Integer(score)).toString()+"/10";
                String roundText = (new Integer(rounds)).toString()+"/5";
                // On a 240-wide display the two icons sit at x 48 and 168, with their texts 32
                // pixels to the right.
                game.display.drawSprite(game.graphics, 131171, (DisplaySize.width()/5), DisplaySize.height()-28);
                game.textTable.drawWrapped(game.graphics, new StringBuffer(scoreText), (DisplaySize.width()/5)+32, DisplaySize.height()-24, 0x00FFFF00, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                game.display.drawSprite(game.graphics, 851984, (3*(DisplaySize.width()/5))+(DisplaySize.width()/5)/2, DisplaySize.height()-28);
                game.textTable.drawWrapped(game.graphics, new StringBuffer(roundText), (3*(DisplaySize.width()/5))+(DisplaySize.width()/5)/2+32, DisplaySize.height()-24, 0x00FFFF00, Graphics.HCENTER | Graphics.BASELINE, 0, Font.STYLE_BOLD, Font.SIZE_SMALL, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                game.repaintNeeded = false;
            }
            // This is checked only between drops. After the fifth strike, score >= 10 sets caught;
            // otherwise rounds goes to 6 and lost is set, which stops this test and the item
            // drawing from running again. Reaching 10 earlier sets caught at once.
            if (!dropping) {
                if (rounds==5) {
                    game.graphics.setColor(0x003366);
                    game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
                    if (score>=10) caught = true;
                    else {
                        rounds++;
                        lost = true;
                    }
                } else if (score>=10) {
                    game.graphics.setColor(0x003366);
                    game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
                    caught = true;
                }
            }
        }
        // The loss screen restarts the timer once and then waits 4000 before it closes.
        if (lost) {                 
            resultShowing = true;
            showLoss(851986);
            // resultTimerPending restarts the timer once, so the wait is counted from this screen.
            if (resultTimerPending) {
                game.minigameMessageTime = 0;
                resultTimerPending = false;
            }
            if (skipAllowed &&
            ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                // 4001 is just past the 4000 wait, so the check below closes the screen on this
                // call.
                game.minigameMessageTime = 4001;
                game.skipNextPress = true;
            }
            // lost is cleared first, so the consumption and stat changes run once.
            if (game.minigameMessageTime>4000) {
                lost=false;
                // This is the same consumption as in lineGameFrame, but with stat index 83 and a
                // 4000 wait.
                game.inventoryCounts[stockIndex]--;
                if (game.inventoryCounts[stockIndex] == 0) {
                        for (int j=stockIndex; j<game.inventoryEntryCount-1; j++) {
                                game.inventoryItems[j] = game.inventoryItems[j+1];
                                game.inventoryCounts[j] = game.inventoryCounts[j+1];
                        }
                        game.inventoryEntryCount--;
                }

                for (int j=0; j<game.skillEffect[83]; j++) {
                    game.skillLevel += game.maxStat/100;
                    if (game.skillLevel>=game.maxStat) {
                        game.skillLevel = game.maxStat;
                        break;
                    }
                }
                int hpChange;
                if ((hpChange = game.healthEffect[83])<0) {
                    hpChange = -hpChange;
                    for (int j=0; j<hpChange; j++) {
                        game.healthLevel -= game.maxStat/100;
                        if (game.healthLevel<=0) {
                            game.playerActions.endRun();
                            break;
                        }
                    }
                } else {
                    for (int j=0; j<game.healthEffect[83]; j++) {
                        game.healthLevel += game.maxStat/100;
                        if (game.healthLevel>=game.maxStat) {
                            game.healthLevel = game.maxStat;
                            break;
                        }
                    }
                }

                game.menuState = 0;
                game.menuRenderer.resetSelection();
            }
            skipAllowed = true;
            game.menuRenderer.drawActionButtons();
        }
        // The catch screen waits only 2000, unlike the 4000 of the loss screen.
        if (caught) {                 
            resultShowing = true;
            showCatch(851986);
            if (resultTimerPending) {
                game.minigameMessageTime = 0;
                resultTimerPending = false;
            }
                if (skipAllowed &&
                ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                    // 2001 is just past the 2000 wait of the catch screen.
                    game.minigameMessageTime = 2001;
                    game.skipNextPress = true;
                }
                if (game.minigameMessageTime>2000) {
                        caught=false;
                        game.menuState = 0;
                        game.menuRenderer.resetSelection();
                        game.playerActions.notFound = true;
                        // The added catchId is drawn at random from three values and merged into
                        // inventoryItems as in lineGameFrame.
                        int catchId = 0;
                        // Each of the three values has a one in three chance. None of them is 26,
                        // so the catch never adds to the stock entry.
                        switch (Math.abs(random.nextInt())%3) {
                            case 0:
                                catchId = 59;
                                break;
                            case 1:
                                catchId = 60;
                                break;
                            case 2:
                                catchId = 2;
                                break;
                        }
                        for (int j=0; j<game.inventoryEntryCount; j++) {
                                if (game.inventoryItems[j] == catchId) {
                                        game.inventoryCounts[j] += 1;
                                        game.playerActions.notFound = false;
                                }
                        }
                        if (game.playerActions.notFound) {
                                game.inventoryItems[game.inventoryEntryCount] = (byte)catchId;
                                game.inventoryCounts[game.inventoryEntryCount] = 1;
                                game.inventoryEntryCount += 1;
                        }

                        // The stock count is spent after any append, and the shift below also
                        // moves the new entry if the stock entry is removed.
                        game.inventoryCounts[stockIndex] -= 1;
                        if (game.inventoryCounts[stockIndex] == 0) {
                                for (int j=stockIndex; j<game.inventoryEntryCount-1; j++) {
                                        game.inventoryItems[j] = game.inventoryItems[j+1];
                                        game.inventoryCounts[j] = game.inventoryCounts[j+1];
                                }
                                game.inventoryEntryCount--;
                        }
                        for (int j=0; j<game.skillEffect[83]; j++) {
                            game.skillLevel += game.maxStat/100;
                            if (game.skillLevel>=game.maxStat) {
                                game.skillLevel = game.maxStat;
                                break;
                            }
                        }
                        int hpChange;
                        if ((hpChange = game.healthEffect[83])<0) {
                            hpChange = -hpChange;
                            for (int j=0; j<hpChange; j++) {
                                game.healthLevel -= game.maxStat/100;
                                if (game.healthLevel<=0) {
                                    game.playerActions.endRun();
                                    break;
                                }
                            }
                        } else {
                            for (int j=0; j<game.healthEffect[83]; j++) {
                                game.healthLevel += game.maxStat/100;
                                if (game.healthLevel>=game.maxStat) {
                                    game.healthLevel = game.maxStat;
                                    break;
                                }
                            }
                        }
                }
                game.menuRenderer.drawActionButtons();
        }
        // Set at the end of every call past the stock check, so the title and result skips count
        // from the second call onward.
        skipAllowed = true;
    }
    
    public final void dropNet() {
        // Strikes are ignored while game.skipNextPress is set (startNetGame sets it) and after a catch,
        // during a drop or a freeze. An ignored call clears skipNextPress, as handleInput does in the
        // other minigames, so only one press is swallowed. Each accepted strike counts a round and
        // starts the drop.
        if (game.skipNextPress || caught || dropping || frozen) { game.skipNextPress = false; return; }
        // rounds counts accepted strikes, and the fifth strike gives the last drop that can score.
        if (((game.keyState & 0x0010)!=0 || game.touchInput.action == 5)) {
                rounds++;
                dropping = true;
                game.repaintNeeded = true;
        }
    }
    
    /**
     * Finds the stock entry whose item value is 90's counterpart here, 26, keeping the last match.
     * With none it returns with stockCount 0, so netGameFrame shows the no-stock message.
     * Otherwise it resets the score, rounds, zone, flags and timer and spawns the first item set.
     * firstFrame starts the title on the next frame, and skipNextPress makes dropNet swallow one
     * press first. caught is left as it was.
     */
    public final void startNetGame() {
        stockCount = 0;
	stockIndex = -1;
	resultShowing = false;
	for (int i=0; i<game.inventoryEntryCount; i++) {
		if (game.inventoryItems[i] == 26) {
			stockIndex = i;
			stockCount = game.inventoryCounts[i];
		}
	}

	if (stockCount<=0) {
            game.repaintNeeded = true;
            return;
        }
        lost = false;
        game.minigameMessageTime = 0;
        hooked = false;
        firstFrame = true;
        // The zone is 32 wide and 16 high, used for drawing the column, placing the zone and
        // testing collisions.
        zoneSprite = 851984;
        zoneHeight = 16;
        zoneWidth = 32;
        // The first round's items; later rounds are spawned when a round changes.
        spawnObjects();
        dropY = 0;
        zoneY = -(DisplaySize.height() >> 1) + 35 - (zoneHeight >> 1);
        rounds = 0;
        pendingHits = 0;
        score = 0;
        skipAllowed = true;
        ready = true;
        resultTimerPending = true;
        dropping = false;
        game.skipNextPress = true;
        frozen = false;
        // The score strip stays as the title left it until this class next sets repaintNeeded, on
        // an accepted strike or when a drop finishes.
        game.repaintNeeded = false;
    }
    
    /**
     * Replaces all item arrays with a new set of 3 to 7 items, so the previous round's items and
     * states are dropped. Each slot is then filled by spawnObject.
     */
    private void spawnObjects() {
        // Math.abs(nextInt()) % 5 gives 0 to 4, so there are 3 to 7 items.
        objectCount = 3 + Math.abs(random.nextInt()) % 5;
        itemX = new int[objectCount];
        itemY = new int[objectCount];
        itemSpeed = new int[objectCount];
        itemState = new int[objectCount];
        itemFrames = new int[objectCount][3];
        itemTurnFrames = new int[objectCount][3];
        for (int i=0; i<objectCount; i++) {
            spawnObject(i);
        }
    }
    
    /**
     * Puts one item just outside the left or right edge at random, with a random height, an inward
     * speed of 2 to 4 and state 0. It then picks one of five frame sets, oriented by side. It is
     * used both to build the set and to respawn an item that leaves the screen.
     */
    private void spawnObject(int slot) {
        int side;
        if (Math.abs(random.nextInt())%2 == 0) {
            // The unary minus binds before %, so the result ranges from -59 to 0.
            itemX[slot] = -Math.abs(random.nextInt())%60;
            side = 0;
        } else {
            itemX[slot] = +DisplaySize.width() + Math.abs(random.nextInt())%60;
            side = 1;
        }
        // The height range is 42 plus 0 to h-95, e.g. 42 to 267 on a 320-high display, which
        // matches the zone's lowest centre there.
        itemY[slot] = 42+Math.abs(random.nextInt())%(DisplaySize.height()-80-14); // margins
        // Items on the right side get the negated speed, so every item starts moving toward the
        // screen.
        itemSpeed[slot] = Math.abs(random.nextInt())%3 + 2;
        if (side==1) itemSpeed[slot] = -itemSpeed[slot];
        itemState[slot] = 0;

        // The frame sets have 45, 20, 10, 10 and 15 percent odds. itemFrames is drawn, and
        // itemTurnFrames is swapped in when the direction reverses.
        int roll = Math.abs(random.nextInt())%100;
        if (roll<45) {
            // Side 0 items move right and draw one triple. Side 1 items move left and draw the
            // other triple, and the pair is swapped in itemTurnFrames for when an item reverses.
            if (side==0) {
                itemFrames[slot][0] = 131133; itemFrames[slot][1] = 131134; itemFrames[slot][2] = 131135;
                itemTurnFrames[slot][0] = 131130; itemTurnFrames[slot][1] = 131131; itemTurnFrames[slot][2] = 131132;
            } else {
                itemFrames[slot][0] = 131130; itemFrames[slot][1] = 131131; itemFrames[slot][2] = 131132;
                itemTurnFrames[slot][0] = 131133; itemTurnFrames[slot][1] = 131134; itemTurnFrames[slot][2] = 131135;
            }
        } else if (roll<65) {
                if (side==0) {
                    itemFrames[slot][0] = 131139; itemFrames[slot][1] = 131140; itemFrames[slot][2] = 131141;
                    itemTurnFrames[slot][0] = 131136; itemTurnFrames[slot][1] = 131137; itemTurnFrames[slot][2] = 131138;
                } else {
                    itemFrames[slot][0] = 131136; itemFrames[slot][1] = 131137; itemFrames[slot][2] = 131138;
                    itemTurnFrames[slot][0] = 131139; itemTurnFrames[slot][1] = 131140; itemTurnFrames[slot][2] = 131141;
                }
        } else if (roll<75) {
            if (side==0) {
                itemFrames[slot][0] = 131097; itemFrames[slot][1] = 131098; itemFrames[slot][2] = 131099;
                itemTurnFrames[slot][0] = 131094; itemTurnFrames[slot][1] = 131095; itemTurnFrames[slot][2] = 131096;
            } else {
                itemFrames[slot][0] = 131094; itemFrames[slot][1] = 131095; itemFrames[slot][2] = 131096;
                itemTurnFrames[slot][0] = 131097; itemTurnFrames[slot][1] = 131098; itemTurnFrames[slot][2] = 131099;
            }
        } else if (roll<85) {
            if (side==0) {
                itemFrames[slot][0] = 131103; itemFrames[slot][1] = 131104; itemFrames[slot][2] = 131105;
                itemTurnFrames[slot][0] = 131100; itemTurnFrames[slot][1] = 131101; itemTurnFrames[slot][2] = 131102;
            } else {
                itemFrames[slot][0] = 131100; itemFrames[slot][1] = 131101; itemFrames[slot][2] = 131102;
                itemTurnFrames[slot][0] = 131103; itemTurnFrames[slot][1] = 131104; itemTurnFrames[slot][2] = 131105;
            }
        } else if (roll<100) {
            if (side==0) { 
                itemFrames[slot][0] = 131109; itemFrames[slot][1] = 131110; itemFrames[slot][2] = 131111;
                itemTurnFrames[slot][0] = 131106; itemTurnFrames[slot][1] = 131107; itemTurnFrames[slot][2] = 131108;
            } else {
                itemFrames[slot][0] = 131106; itemFrames[slot][1] = 131107; itemFrames[slot][2] = 131108;
                itemTurnFrames[slot][0] = 131109; itemTurnFrames[slot][1] = 131110; itemTurnFrames[slot][2] = 131111;
            }
        }
    }
}
