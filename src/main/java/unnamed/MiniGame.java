package unnamed;

import java.util.Random;

/**
 * Two games run on GameCanvas state: startRound, swingFrame and moveSwing, and begin, runRound
 * and strike. Each consumes one count of a stage entry when its result screen closes.
 */
public final class MiniGame {
    
    private GameCanvas game;
    
    /**
     * Set while a result screen shows (GameScreen spends the entry on a skip key then); each game's
     * open method clears it, so it does not carry over to the first frame of the next game.
     */
    public boolean repaint = false;
    /**
     * This is the count held by the matching stage entry, not the number of entries (that is
     * game.itemCount). At 0, swingFrame and runRound only show a text screen and return.
     */
    public int itemCount = 0;
    /**
     * Index of the entry in game.stageFlags/stageIds being consumed. It is -1 when none matched,
     * in which case itemCount is 0.
     */
    public int itemIndex;
    /**
     * This is read before being set true at the end of each call, so the first call after it is
     * cleared ignores held skip inputs.
     */
    public boolean skipAllowed = false;
    
    /**
     * Aim shared by ShooterScreen and AimingMinigame: power 40..100, angle 10..70 degrees, level
     * (the easeIn/easeOut index of angle) and scale (the divisor of the ball's x).
     */
    public int power;
        
    public int[] easeOut = new int[] {26,34,42,50, 57,64,71,77, 81,87,91,94, 96,98,99,100};
    public int[] easeIn = new int[] {97,94,91,87, 81,77,71,64 ,57,50,42,34, 26,17,9,0};
    public int angle;
    public int level;
    public boolean finished = false;
    private boolean launched = false;
    private boolean missed = false;
    public int[] buffer = new int[9];
    public long scale = 0;
    
    private boolean paused = false;
    private boolean firstFrame = true;
    private boolean showingTitle = false;
    private boolean ready = true;
    private boolean introPending = true;
    private boolean frozen = false;
    
    public int offsetX = 0;
    public int offsetY = 0;
    /**
     * posX is offsetX delayed by four moveSwing calls; posY is offsetY+20.
     */
    public int posX;
    public int posY;
    private int[] xHistory = new int[5];
    
    
    private int animFrame = 0;
    
    private int sceneX = 0;
    private int sceneY = 0;
    
    private int targetId;
    private int[] frameIdsHigh = new int[3];
    private int[] frameIdsLow = new int[3];
    
    private int hitWidth = 0;
    private int hitHeight = 0;
    
    private int wobbleY = 0;
    private int wobbleX = 0;
    private boolean wobbleYUp = true;
    private boolean wobbleXRight = true;
    private int wobbleTick = 0;
    private int retargetTimer = 0;
    private int targetY = 0;
    
    /**
     * This is overwritten from frameIdsHigh when moving right and from frameIdsLow when moving
     * left.
     */
    private int[] currentFrame = new int[] {131171, 0, 0};
    private boolean facingRight = false;
    private int frameIndex = 0;
    
    private int dropY;
    
    private int zoneY;
    private int zoneSprite;
    private int zoneHeight;
    private int zoneWidth;
    /**
     * It starts above 5 so runRound draws no items until begin resets it to 0.
     */
    private int rounds = 7;
    private int pendingHits = 0;
    private int score = 0;
    private int objectCount;
    private int frameStep = 0;
    private int[] itemX;
    private int[] itemY;
    private int[] itemSpeed;
    private int[] itemState;
    private int[][] itemFramesA;
    private int[][] itemFramesB;
    private Random random = new Random();
    
    public MiniGame(GameCanvas screen) {
        game = screen;
    }
    
    public final void swingFrame() {
        if (itemCount == 0) {
            if (game.repaintNeeded) {
                game.repaintNeeded = false;
                game.moveTime = 0;

                game.graphics.setColor(0x003366);
                game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(85), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) + 4, 0x00FFFFFF, 65, 0, 1, 8, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                game.pageMessage.drawActionButtons();
            }
            // The skip inputs push moveTime past 2000 so the check below ends the screen at once.
            if (skipAllowed &&
                ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                game.moveTime = 2001;
                game.soundLoop = true;
            }
            if (game.moveTime>2000) {
                finished=false;
                game.menuState = 0;
                game.pageMessage.resetSelection();
            }
            skipAllowed = true;
            return;
        }
        
        if (game.repaintNeeded) {
            game.repaintNeeded = false;
            game.graphics.setColor(0x003366);
            game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
            
            game.graphics.setColor(0x006699); //blue
            game.graphics.fillRect(20,30+DisplaySize.height()/11,DisplaySize.width()-40,DisplaySize.height()-60-((DisplaySize.height()/11)<<1));
        }
        
        //draw the line
        game.graphics.setColor(0xFFFFFF);//white
        // The line bends through points at 2/3 and 1/3 of the offset up to a fixed top end.
        // Integer division truncates before doubling, so offsetX -4 gives -2 at the 2/3 point.
        game.graphics.drawLine((DisplaySize.width()>>1)+offsetX,(DisplaySize.height() >> 1)-3+offsetY,(DisplaySize.width()>>1)+4+(offsetX/3)*2,(DisplaySize.height() >> 1)-3+(offsetY/3)*2-20);
        game.graphics.drawLine((DisplaySize.width()>>1)+4+(offsetX/3)*2,(DisplaySize.height() >> 1)-3-20+(offsetY/3)*2,(DisplaySize.width()>>1)+4+3+offsetX/3,(DisplaySize.height() >> 1)-3-20-40+offsetY/3);
        game.graphics.drawLine((DisplaySize.width()>>1)+4+3+offsetX/3,(DisplaySize.height() >> 1)-3-20-40+offsetY/3,(DisplaySize.width()>>1)+4+3+2,(DisplaySize.height() >> 1)-3-20-40-60-20);
        game.graphics.drawLine((DisplaySize.width()>>1)+offsetX,(DisplaySize.height() >> 1)+3+offsetY,(DisplaySize.width()>>1)+posX+1,(DisplaySize.height() >> 1)+posY-7);
        
        game.display.drawSprite(game.graphics, 851979, (DisplaySize.width()>>1)+offsetX, (DisplaySize.height() >> 1)+offsetY);
        
        // Six-call cycle: three calls with one sprite, then three with the other.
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
            
        game.display.drawSprite(game.graphics, currentFrame[frameIndex], (DisplaySize.width()>>1)+sceneX, (DisplaySize.height() >> 1)+sceneY);
        if (launched) {
            if (posX>=0) {
                currentFrame[0] = frameIdsHigh[0]; 
                currentFrame[1] = frameIdsHigh[1]; 
                currentFrame[2] = frameIdsHigh[2];
                sceneX++;
                posX = sceneX;
                offsetX++;
                // The launched object moves one pixel per call toward the side posX is on,
                // carrying offsetX with it. Reaching w/2-23 from centre ends the round as
                // finished, e.g. 97 on a 240-wide display.
                if (sceneX>=(DisplaySize.width()>>1)-23) {
                    finished = true;
                    game.moveTime = 0;
                    launched = false;
                }
            } else {
                currentFrame[0] = frameIdsLow[0]; 
                currentFrame[1] = frameIdsLow[1]; 
                currentFrame[2] = frameIdsLow[2];
                sceneX--;
                posX = sceneX;
                offsetX--;
                if (sceneX<=-((DisplaySize.width()>>1)-23)) {
                    finished = true;
                    game.moveTime = 0;
                    launched = false;
                }
            }
            // While at or below the top bound the object also sinks one pixel per call, dragging
            // offsetY along. Reaching the bottom bound ends the round.
            if (posY>=-((DisplaySize.height()>>1)-37-DisplaySize.height()/11)) {
                sceneY++;
                posY = sceneY;
                offsetY = posY-3-17;
                if (sceneY>=(DisplaySize.height()>>1)-37-DisplaySize.height()/11) {
                    finished = true;
                    game.moveTime = 0;
                    launched = false;
                }
            }
        }
            
        if (frameIndex==2) frameIndex = 0;
        else frameIndex++;

        
        if (facingRight) {
            if (!finished) {
                if (!launched) {
                    //scene movement
                    if (sceneX>-(DisplaySize.width()/2) && !missed) sceneX--;
                    // startRound puts sceneX one pixel inside the left bound and steps are one
                    // pixel, so these equality tests are hit exactly and flip direction. While
                    // missed, sceneX is held still.
                    if (sceneX==-(DisplaySize.width()/2)) facingRight=false;
                }
            } else {
                // Once finished, the object drifts 4 pixels per call in its current direction with
                // no bound check.
                sceneX -= 4;
            }
            if (!finished && !launched) {
                currentFrame[0] = frameIdsLow[0]; 
                currentFrame[1] = frameIdsLow[1]; 
                currentFrame[2] = frameIdsLow[2];
            }
        } else {
            if (!finished) {
                if (!launched) {
                    //scene movement
                    if (sceneX<DisplaySize.width()/2 && !missed) sceneX++;
                    if (sceneX==DisplaySize.width()/2) facingRight=true;
                }
            } else {
                sceneX += 4;
            }
            if (!finished && !launched) {
                currentFrame[0] = frameIdsHigh[0]; 
                currentFrame[1] = frameIdsHigh[1]; 
                currentFrame[2] = frameIdsHigh[2];
            }
        }
        if (!launched) {
            //scene Y movement
            if (retargetTimer==0) {
                // Up and down are each 50/50. The choice holds for 5 + rand % (w/10) calls, 5..28
                // on a 240-wide display.
                targetY = Math.abs(random.nextInt()) % 20;
                retargetTimer = 5+Math.abs(random.nextInt()) % (DisplaySize.width()/10);
            }
            if (targetY<10) {
                // The scene object's vertical range, h/2-50-h/11, is 13 pixels tighter than the
                // pos point's h/2-37-h/11.
                if (sceneY>-((DisplaySize.height()>>1)-50-DisplaySize.height()/11)) sceneY--;
            } else {
                if (sceneY<(DisplaySize.height()>>1)-50-DisplaySize.height()/11) sceneY++;
            }
            retargetTimer--;
        }
        
        // This makes the next call clear the background first, so this frame's lines and sprites
        // do not remain.
        game.repaintNeeded = true;
        
        if (!missed && ((game.keyState & 0x0010)!=0 || game.touchInput.action == 5)) {
            // Both tests are strict. With hitWidth 16 posX must be within 7 pixels of sceneX, and
            // with hitHeight 10 posY within 4. A strike outside either box ends the round as
            // finished instead of launching. Strikes are ignored while the catch is shown.
            if (posX < sceneX + (hitWidth>>1) && posX > sceneX - (hitWidth>>1)) {
                if (posY < sceneY + (hitHeight>>1) && posY > sceneY - (hitHeight>>1)) {
                    launched = true;
                } else {
                    finished = true;
                    game.moveTime = 0;
                }
            } else {
                finished = true;
                game.moveTime = 0;
            }
        }
        if (finished) {                
                repaint = true;
                showMessage(851976);
                if (skipAllowed &&
                ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                    game.moveTime = 2001;
                    game.soundLoop = true;
                }
                if (game.moveTime>2000) {
                        finished=false;
                        // This consumes one of the counts found in startRound. An entry that
                        // reaches zero is removed by shifting later stageFlags and stageIds down
                        // and shrinking game.itemCount.
                        game.stageIds[itemIndex]--;
                        if (game.stageIds[itemIndex] == 0) {
                                for (int j=itemIndex; j<game.itemCount-1; j++) {
                                        game.stageFlags[j] = game.stageFlags[j+1];
                                        game.stageIds[j] = game.stageIds[j+1];
                                }
                                game.itemCount--;
                        }
                        
                        // Each step adds layoutH/100 to alphaA, capped at layoutH. With layoutH
                        // 200 and spriteType[14] 5 that is +10.
                        for (int j=0; j<game.spriteType[14]; j++) {
                            game.alphaA += ((float)game.layoutH)/100;
                            if (game.alphaA>=game.layoutH) {
                                game.alphaA = game.layoutH;
                                break;
                            }
                        }
                        int i;
                        // A negative spriteHp[14] lowers layoutW in the same steps with no floor.
                        // It resets pageMenu once layoutW is zero or below. A positive value raises
                        // layoutW up to layoutH.
                        if ((i = game.spriteHp[14])<0) {
                            i = -i;
                            for (int j=0; j<i; j++) {
                                game.layoutW -= ((float)game.layoutH)/100;
                                if (game.layoutW<=0) {
                                    game.pageMenu.endRun();
                                    break;
                                }
                            }
                        } else {
                            for (int j=0; j<game.spriteHp[14]; j++) {
                                game.layoutW += ((float)game.layoutH)/100;
                                if (game.layoutW>=game.layoutH) {
                                    game.layoutW = game.layoutH;
                                    break;
                                }
                            }
                        }
                        game.menuState = 0;
                        game.pageMessage.resetSelection();
                }
                skipAllowed = true;
                game.pageMessage.drawActionButtons();
        }
        if (missed) {                
            repaint = true;
            drawResult(851976);
            // While offsetY is above -width, the scene object is tied to the pos point, offsetY
            // rises 12 per call and the timer is held at 0. The 2000 wait starts only after the
            // rise ends.
            if (offsetY>-DisplaySize.width()) {
                sceneX = offsetX;
                sceneY = offsetY;
                offsetY-=12;
                game.moveTime = 0;
            }
                if (skipAllowed &&
                ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                    game.moveTime = 2001;
                    game.soundLoop = true;
                }
                if (game.moveTime>2000) {
                        missed=false;
                        game.menuState = 0;
                        game.pageMessage.resetSelection();
                        // pageMenu.notFound serves as a not-found flag. It stays true only if no
                        // entry already holds targetId, and then a new entry with count 1 is
                        // appended at game.itemCount. The stage arrays need room for that extra
                        // entry.
                        game.pageMenu.notFound = true;
                        for (int j=0; j<game.itemCount; j++) {
                                if (game.stageFlags[j] == targetId) {
                                        game.stageIds[j] += 1;
                                        game.pageMenu.notFound = false;
                                }
                        }
                        if (game.pageMenu.notFound) {
                                game.stageFlags[game.itemCount] = (byte)targetId;
                                game.stageIds[game.itemCount] = 1;
                                game.itemCount += 1;
                        }

                        // This runs after the append, so if the consumed entry drops to zero the
                        // new entry shifts down with the rest.
                        game.stageIds[itemIndex] -= 1;
                        if (game.stageIds[itemIndex] == 0) {
                                for (int j=itemIndex; j<game.itemCount-1; j++) {
                                        game.stageFlags[j] = game.stageFlags[j+1];
                                        game.stageIds[j] = game.stageIds[j+1];
                                }
                                game.itemCount--;
                        }
                        
                        for (int j=0; j<game.spriteType[14]; j++) {
                            game.alphaA += ((float)game.layoutH)/100;
                            if (game.alphaA>=game.layoutH) {
                                game.alphaA = game.layoutH;
                                break;
                            }
                        }
                        int i;
                        if ((i = game.spriteHp[14])<0) {
                            i = -i;
                            for (int j=0; j<i; j++) {
                                game.layoutW -= ((float)game.layoutH)/100;
                                if (game.layoutW<=0) {
                                    game.pageMenu.endRun();
                                    break;
                                }
                            }
                        } else {
                            for (int j=0; j<game.spriteHp[14]; j++) {
                                game.layoutW += ((float)game.layoutH)/100;
                                if (game.layoutW>=game.layoutH) {
                                    game.layoutW = game.layoutH;
                                    break;
                                }
                            }
                        }
                }
                skipAllowed = true;
                game.pageMessage.drawActionButtons();
        }
    }
    
    /**
     * One direction is taken per call, left first, in 3-pixel steps. Horizontal moves are limited
     * to w/2-23 from centre.
     */
    public final void moveSwing() {
        //move
        if (!missed) {
            if ((game.anyKeyHeld & 0x01)!=0 || game.touchInput.action == 4) { //left
                if (offsetX>-((DisplaySize.width()>>1)-23)) {
                    offsetX -= 3;
                    game.repaintNeeded = true;
                }
            } else if ((game.anyKeyHeld & 0x02)!=0 || game.touchInput.action == 6) { //right
                if (offsetX<(DisplaySize.width()>>1)-23) {
                    offsetX += 3;
                    game.repaintNeeded = true;
                }
            } else if ((game.anyKeyHeld & 0x04)!=0 || game.touchInput.action == 2) {
                // Only a launched point may keep rising past the top bound, and that is what lets
                // the out-of-screen check below set missed. The bound is h/2-37-h/11, e.g.
                // 160-37-29 = 94 on a 320-high display. repaintNeeded is set even when no step is
                // taken.
                if (launched || posY>-((DisplaySize.height()>>1)-37-DisplaySize.height()/11)) offsetY -= 3;
                game.repaintNeeded = true;
            } else if (((game.anyKeyHeld & 0x08)!=0 || game.touchInput.action == 8) && posY<(DisplaySize.height()>>1)-37-DisplaySize.height()/11) {
                offsetY += 3;
                game.repaintNeeded = true;
            }

            if (!launched) {            
                // This runs on every third call. wobbleX counts past each turn by one, so after a
                // first 5-pixel sweep every sweep moves offsetX 6 pixels; wobbleY likewise gives 3
                // and then 4. No screen bound is checked here.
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
        
        // This is the inverse of offsetY = posY-3-17 in startRound and swingFrame, so posY always
        // sits 20 pixels below offsetY.
        posY = offsetY+3+17;
        int i = offsetX;
        // posX lags offsetX by four calls: the loop shifts the five slots left, stores the new
        // offsetX in slot 4 and reads slot 0. With offsetX stepping 3, 6, 9, 12, 15 after a reset
        // to 0, posX stays 0 for four calls and becomes 3 on the fifth.
        for (int j=0; j<4; j++) {
            xHistory[j] = xHistory[j+1];  
        }
        xHistory[4] = i;
        posX = xHistory[0];
        
        if (launched) {
            sceneX = posX;
            sceneY = posY;
            //check out of screen
            if (posY<-((DisplaySize.height()>>1)-37-DisplaySize.height()/11)) {
                missed = true;
                game.moveTime = 0;
                launched=false;
            }
        }
    }
    
    /**
     * This repaints the whole screen. The second sprite is drawn only for 851990.
     */
    public final void showMessage(int i) {
        //show message
        game.graphics.setColor(0x003366);
        game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
        game.display.drawSprite(game.graphics, i, DisplaySize.width()>>1, DisplaySize.height()/3);
        if (i==851990) game.display.drawSprite(game.graphics, 851991, DisplaySize.width()>>1, DisplaySize.height()/3);
        game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(83), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) + 4, 0x00FFFFFF, 65, 0, 1, 8, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
        game.pageMessage.drawActionButtons();
    }
    
    /**
     * stageKind 0 or 1 chooses the text; any other value draws the sprite only.
     */
    private void drawResult(int i) {
        //show message
        game.graphics.setColor(0x003366);
        game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
        game.display.drawSprite(game.graphics, i, DisplaySize.width()>>1, DisplaySize.height()/3);
        switch (game.stageKind) {
            case 0:
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(84), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) + 4, 0x00FFFFFF, 65, 0, 1, 8, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                break;
            case 1:
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(86), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) + 4, 0x00FFFFFF, 65, 0, 1, 8, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                break;
        }
    }
    
    public final void startRound() {
        itemCount = 0;
	itemIndex = -1;
	repaint = false;
	for (int i=0; i<game.itemCount; i++) {
		// The loop does not stop, so the last matching entry wins.
		if (game.stageFlags[i] == 90) {
			itemIndex = i;
			itemCount = game.stageIds[i];
		}
	}

	if (itemCount<=0) {
            game.repaintNeeded = true;
            return;
        }
        finished = false;
        game.moveTime = 0;
        launched = false;
        // This starts one pixel inside the left bound so swingFrame's one-pixel steps land exactly
        // on w/2. offsetY -20 puts posY at 0.
        sceneX = -(DisplaySize.width()/2)+1;
        sceneY = 0;
        posX = 0;
        posY = 0;
        offsetX = 0;
        offsetY = posY-3-17;
        
        // Each choice sets the flag value added to the stage list when the missed branch runs,
        // plus its frame sets and hit box.
        switch(Math.abs(random.nextInt())%4) {
            case 0:
                targetId = 40;
                frameIdsHigh[0] = 131103; frameIdsHigh[1] = 131104; frameIdsHigh[2] = 131105;
                frameIdsLow[0] = 131100; frameIdsLow[1] = 131101; frameIdsLow[2] = 131102;
                hitWidth = 16;
                hitHeight = 10;
                break;
            case 1:
                targetId = 56;
                frameIdsHigh[0] = 131109; frameIdsHigh[1] = 131110; frameIdsHigh[2] = 131111;
                frameIdsLow[0] = 131106; frameIdsLow[1] = 131107; frameIdsLow[2] = 131108;
                hitWidth = 16;
                hitHeight = 9;
                break;
            case 2:
                targetId = 57;
                frameIdsHigh[0] = 131097; frameIdsHigh[1] = 131098; frameIdsHigh[2] = 131099;
                frameIdsLow[0] = 131094; frameIdsLow[1] = 131095; frameIdsLow[2] = 131096;
                hitWidth = 16;
                hitHeight = 12;
                break;
            case 3:
                targetId = 58;
                frameIdsHigh[0] = 131171; frameIdsHigh[1] = 131172; frameIdsHigh[2] = 131173;
                frameIdsLow[0] = 131168; frameIdsLow[1] = 131169; frameIdsLow[2] = 131170;
                hitWidth = 20;
                hitHeight = 14;
                break;
        }
        
        // Filling the history with the start offset keeps posX from taking values left from an
        // earlier round.
        for (int i=0; i<5; i++) {
            xHistory[i] = offsetX;
        }
        // The first swingFrame call then ignores held skip inputs.
        skipAllowed = false;
    }
    
    public final void runRound() {
        if (itemCount == 0) {
            if (game.repaintNeeded) {
                game.moveTime = 0;
                game.repaintNeeded=false;
                game.graphics.setColor(0x003366);
                game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
                game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(88), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) + 4, 0x00FFFFFF, 65, 0, 1, 8, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                game.pageMessage.drawActionButtons();
            }
            if (skipAllowed &&
                ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                game.moveTime = 2001;
                game.soundLoop = true;
            }
            if (game.moveTime>2000) {
                finished=false;
                game.menuState = 0;
                game.pageMessage.resetSelection();
            }
            skipAllowed = true;
            return;
        }
        
            game.graphics.setColor(0x003366);
            // The clear stops 44 pixels above the bottom so the score board strip stays. The
            // column is the zone's zoneWidth-wide track.
            game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height()-44);
            
            game.graphics.setColor(0x006699); //blue
            game.graphics.fillRect((DisplaySize.width()>>1)-(zoneWidth>>1),35,zoneWidth,DisplaySize.height()-80);
        // The title timer restarts on the first call after begin. Its skip sets 4001 because the
        // title waits for 4000, not 2000.
        if (firstFrame) {
            game.moveTime = 0;
            showingTitle = true;
            firstFrame = false;
        }
        
        if (showingTitle) {
            if (skipAllowed &&
                ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                game.moveTime = 4001;
                game.soundLoop = true;
            }
            if (game.moveTime>4000)
                showingTitle = false;
            game.graphics.setColor(0x003366);
            game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
            game.display.drawSprite(game.graphics, 851986, DisplaySize.width()>>1, DisplaySize.height()/3);
            game.textTable.drawWrapped(game.graphics, game.textTable.getPageText(87), DisplaySize.width() >> 1, (DisplaySize.height() >> 1) - 6, 0x00FFFFFF, 65, 0, 1, 8, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
            game.pageMessage.drawActionButtons();
        } else {
            //items
            if (score<10 && rounds<6) {
                for (int i=0; i<objectCount; i++) {
                    // itemState is 0 while moving, 1 once inside the zone and falling with it, and
                    // 2 once scored and hidden.
                    if (itemState[i]==2) continue;
                    game.display.drawSprite(game.graphics, itemFramesA[i][frameStep], itemX[i], itemY[i]);
                    if (!frozen) {
                        if (itemState[i]==1) {
                            // Caught items fall 5 per call while paused, the same step as zoneY.
                            if (paused) itemY[i] += 5;
                        // out of screen
                        } else if (itemSpeed[i] > 0) {
                            // Off-screen means 70 pixels past an edge. The slot is respawned, not
                            // removed, so objectCount stays fixed.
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
                        // edge. itemFramesB is copied over itemFramesA when the direction
                        // reverses.
                        if (itemX[i]>DisplaySize.width()>>1) {
                            if (itemSpeed[i]<0) for (int j=0; j<3; j++) itemFramesA[i][j] = itemFramesB[i][j];
                            itemSpeed[i] = 10;
                        } else {
                            if (itemSpeed[i]>0) for (int j=0; j<3; j++) itemFramesA[i][j] = itemFramesB[i][j];
                            itemSpeed[i] = -10;
                        }
                        itemX[i] += itemSpeed[i];
                        
                    }
                }
                frameStep++;
                if (frameStep>2) frameStep = 0;
            }
            
            if (paused) {
                //move zone
                if (zoneY + (zoneHeight >> 1) < (DisplaySize.height() >> 1) - 45) {
                    ready = true;
                    zoneY += 5;
                } else {
                    game.repaintNeeded = true;
                    // ready lets scoring run once per drop. Items in state 1 become state 2 and
                    // are added to score, then the freeze timer starts from 0.
                    if (ready) {
                        //items inside score
                        for (int i=0; i<objectCount; i++) {
                            if (itemState[i] != 1) continue;
                            pendingHits++;
                            itemState[i] = 2;
                        }
                        score += pendingHits;

                        game.moveTime = 0;
                        frozen = true;
                        ready = false;
                    }
                    // The freeze lasts until moveTime passes 2000. repaintNeeded is cleared once
                    // moveTime is above 0, so the score board is redrawn only at the start and end
                    // of the freeze.
                    if (frozen) {
                        if (game.moveTime > 2000) {
                            frozen = false;
                            game.repaintNeeded = true;
                        } else if (game.moveTime > 0) game.repaintNeeded = false;
                    } else {
                        //next round
                        zoneY = -(DisplaySize.height() >> 1) + 35 - (zoneHeight >> 1);
                        paused = false;
                        pendingHits = 0;
                        if (score<10 && rounds<5) spawnObjects();
                    }
                }
            }
            
            if (!frozen || game.moveTime <= 2000) {
                game.display.drawSprite(game.graphics, zoneSprite, (DisplaySize.width() >> 1) - 1, (DisplaySize.height() >> 1) + zoneY - 1);
            }
            //check collision
            for (int i=0; i<objectCount; i++) {
                // Only state-0 items strictly inside the zone rectangle are caught; it is centred
                // at (w/2, h/2+zoneY) and is zoneWidth by zoneHeight.
                if (itemState[i] != 0 || itemX[i] <= (DisplaySize.width() >> 1) - (zoneWidth >> 1) || itemX[i] >= (DisplaySize.width() >> 1) + (zoneWidth >> 1) || itemY[i] <= (DisplaySize.height() >> 1) + zoneY - (zoneHeight >> 1) || itemY[i] >= (DisplaySize.height() >> 1) + zoneY + (zoneHeight >> 1)) continue;
                itemState[i] = 1;
            }
            
            //score board
            if (game.repaintNeeded) {
                game.graphics.setColor(0x003366);
                game.graphics.fillRect(0,DisplaySize.height()-44,DisplaySize.width(),44);
                String scoreS = (new Integer(score)).toString()+"/10";
                String roundS = (new Integer(rounds)).toString()+"/5";
                game.display.drawSprite(game.graphics, 131171, (DisplaySize.width()/5), DisplaySize.height()-28);
                game.textTable.drawWrapped(game.graphics, new StringBuffer(scoreS), (DisplaySize.width()/5)+32, DisplaySize.height()-24, 0x00FFFF00, 65, 0, 1, 8, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                game.display.drawSprite(game.graphics, 851984, (3*(DisplaySize.width()/5))+(DisplaySize.width()/5)/2, DisplaySize.height()-28);
                game.textTable.drawWrapped(game.graphics, new StringBuffer(roundS), (3*(DisplaySize.width()/5))+(DisplaySize.width()/5)/2+32, DisplaySize.height()-24, 0x00FFFF00, 65, 0, 1, 8, game.fontHeight, DisplaySize.width(), DisplaySize.height(), 0);
                game.repaintNeeded = false;
            }
            // This is checked only between drops. After the fifth strike, score >= 10 sets missed;
            // otherwise rounds goes to 6 and finished is set, which stops this test and the item
            // drawing from running again. Reaching 10 earlier sets missed at once.
            if (!paused) {
                if (rounds==5) {
                    game.graphics.setColor(0x003366);
                    game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
                    if (score>=10) missed = true;
                    else {
                        rounds++;
                        finished = true;
                    }
                } else if (score>=10) {
                    game.graphics.setColor(0x003366);
                    game.graphics.fillRect(0,0,DisplaySize.width(),DisplaySize.height());
                    missed = true;
                }
            }
        }
        if (finished) {                 
            repaint = true;
            showMessage(851986);
            // introPending restarts the timer once, so the wait is counted from this screen.
            if (introPending) {
                game.moveTime = 0;
                introPending = false;
            }
            if (skipAllowed &&
            ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                game.moveTime = 4001;
                game.soundLoop = true;
            }
            if (game.moveTime>4000) {
                finished=false;
                // This is the same consumption as in swingFrame, but with stat index 83 and a 4000
                // wait.
                game.stageIds[itemIndex]--;
                if (game.stageIds[itemIndex] == 0) {
                        for (int j=itemIndex; j<game.itemCount-1; j++) {
                                game.stageFlags[j] = game.stageFlags[j+1];
                                game.stageIds[j] = game.stageIds[j+1];
                        }
                        game.itemCount--;
                }

                for (int j=0; j<game.spriteType[83]; j++) {
                    game.alphaA += ((float)game.layoutH)/100;
                    if (game.alphaA>=game.layoutH) {
                        game.alphaA = game.layoutH;
                        break;
                    }
                }
                int i;
                if ((i = game.spriteHp[83])<0) {
                    i = -i;
                    for (int j=0; j<i; j++) {
                        game.layoutW -= ((float)game.layoutH)/100;
                        if (game.layoutW<=0) {
                            game.pageMenu.endRun();
                            break;
                        }
                    }
                } else {
                    for (int j=0; j<game.spriteHp[83]; j++) {
                        game.layoutW += ((float)game.layoutH)/100;
                        if (game.layoutW>=game.layoutH) {
                            game.layoutW = game.layoutH;
                            break;
                        }
                    }
                }

                game.menuState = 0;
                game.pageMessage.resetSelection();
            }
            skipAllowed = true;
            game.pageMessage.drawActionButtons();
        }
        if (missed) {                 
            repaint = true;
            drawResult(851986);
            if (introPending) {
                game.moveTime = 0;
                introPending = false;
            }
                if (skipAllowed &&
                ((game.keyState & 0x4000)!=0 || (game.keyState & 0x8000)!=0 || (game.keyState & 0x0010)!=0 || game.touchInput.action == 1 || game.touchInput.action == 3)) {
                    game.moveTime = 2001;
                    game.soundLoop = true;
                }
                if (game.moveTime>2000) {
                        missed=false;
                        game.menuState = 0;
                        game.pageMessage.resetSelection();
                        game.pageMenu.notFound = true;
                        // The added flag is drawn at random from three values and merged into the
                        // stage list as in swingFrame.
                        int i = 0;
                        switch (Math.abs(random.nextInt())%3) {
                            case 0:
                                i = 59;
                                break;
                            case 1:
                                i = 60;
                                break;
                            case 2:
                                i = 2;
                                break;
                        }
                        for (int j=0; j<game.itemCount; j++) {
                                if (game.stageFlags[j] == i) {
                                        game.stageIds[j] += 1;
                                        game.pageMenu.notFound = false;
                                }
                        }
                        if (game.pageMenu.notFound) {
                                game.stageFlags[game.itemCount] = (byte)i;
                                game.stageIds[game.itemCount] = 1;
                                game.itemCount += 1;
                        }

                        game.stageIds[itemIndex] -= 1;
                        if (game.stageIds[itemIndex] == 0) {
                                for (int j=itemIndex; j<game.itemCount-1; j++) {
                                        game.stageFlags[j] = game.stageFlags[j+1];
                                        game.stageIds[j] = game.stageIds[j+1];
                                }
                                game.itemCount--;
                        }
                        for (int j=0; j<game.spriteType[83]; j++) {
                            game.alphaA += ((float)game.layoutH)/100;
                            if (game.alphaA>=game.layoutH) {
                                game.alphaA = game.layoutH;
                                break;
                            }
                        }
                        int i2;
                        if ((i2 = game.spriteHp[83])<0) {
                            i2 = -i2;
                            for (int j=0; j<i2; j++) {
                                game.layoutW -= ((float)game.layoutH)/100;
                                if (game.layoutW<=0) {
                                    game.pageMenu.endRun();
                                    break;
                                }
                            }
                        } else {
                            for (int j=0; j<game.spriteHp[83]; j++) {
                                game.layoutW += ((float)game.layoutH)/100;
                                if (game.layoutW>=game.layoutH) {
                                    game.layoutW = game.layoutH;
                                    break;
                                }
                            }
                        }
                }
                game.pageMessage.drawActionButtons();
        }
        skipAllowed = true;
    }
    
    public final void strike() {
        // Strikes are ignored while game.soundLoop is set (begin sets it) and during missed, a
        // drop or a freeze. An ignored call clears soundLoop, as handleInput does in the other
        // minigames, so only one press is swallowed. Each accepted strike counts a round and
        // starts the drop.
        if (game.soundLoop || missed || paused || frozen) { game.soundLoop = false; return; }
        if (((game.keyState & 0x0010)!=0 || game.touchInput.action == 5)) {
                rounds++;
                paused = true;
                game.repaintNeeded = true;
        }
    }
    
    public final void begin() {
        itemCount = 0;
	itemIndex = -1;
	repaint = false;
	for (int i=0; i<game.itemCount; i++) {
		// The loop does not stop, so the last matching entry wins.
		if (game.stageFlags[i] == 26) {
			itemIndex = i;
			itemCount = game.stageIds[i];
		}
	}

	if (itemCount<=0) {
            game.repaintNeeded = true;
            return;
        }
        finished = false;
        game.moveTime = 0;
        launched = false;
        firstFrame = true;
        zoneSprite = 851984;
        zoneHeight = 16;
        zoneWidth = 32;
        spawnObjects();
        dropY = 0;
        zoneY = -(DisplaySize.height() >> 1) + 35 - (zoneHeight >> 1);
        rounds = 0;
        pendingHits = 0;
        score = 0;
        skipAllowed = true;
        ready = true;
        introPending = true;
        paused = false;
        game.soundLoop = true;
        frozen = false;
        game.repaintNeeded = false;
    }
    
    private void spawnObjects() {
        // This gives 3 to 7 objects. The arrays are reallocated, so the previous drop's slots are
        // discarded.
        objectCount = 3 + Math.abs(random.nextInt()) % 5;
        itemX = new int[objectCount];
        itemY = new int[objectCount];
        itemSpeed = new int[objectCount];
        itemState = new int[objectCount];
        itemFramesA = new int[objectCount][3];
        itemFramesB = new int[objectCount][3];
        for (int i=0; i<objectCount; i++) {
            spawnObject(i);
        }
    }
    
    private void spawnObject(int i) {
        int i2;
        if (Math.abs(random.nextInt())%2 == 0) {
            // Left spawns start 0..59 pixels off the left edge and move right at 2..4. Right
            // spawns start 0..59 past the right edge and move left.
            itemX[i] = -Math.abs(random.nextInt())%60;
            i2 = 0;
        } else {
            itemX[i] = +DisplaySize.width() + Math.abs(random.nextInt())%60;
            i2 = 1;
        }
        // y falls in 42..h-53, e.g. 42..267 on a 320-high display.
        itemY[i] = 42+Math.abs(random.nextInt())%(DisplaySize.height()-80-14); // margins
        itemSpeed[i] = Math.abs(random.nextInt())%3 + 2;
        if (i2==1) itemSpeed[i] = -itemSpeed[i];
        itemState[i] = 0;

        // The frame sets have 45, 20, 10, 10 and 15 percent odds. itemFramesA is drawn, and
        // itemFramesB is swapped in when the direction reverses.
        int i3 = Math.abs(random.nextInt())%100;
        if (i3<45) {
            if (i2==0) {
                itemFramesA[i][0] = 131133; itemFramesA[i][1] = 131134; itemFramesA[i][2] = 131135;
                itemFramesB[i][0] = 131130; itemFramesB[i][1] = 131131; itemFramesB[i][2] = 131132;
            } else {
                itemFramesA[i][0] = 131130; itemFramesA[i][1] = 131131; itemFramesA[i][2] = 131132;
                itemFramesB[i][0] = 131133; itemFramesB[i][1] = 131134; itemFramesB[i][2] = 131135;
            }
        } else if (i3<65) {
                if (i2==0) {
                    itemFramesA[i][0] = 131139; itemFramesA[i][1] = 131140; itemFramesA[i][2] = 131141;
                    itemFramesB[i][0] = 131136; itemFramesB[i][1] = 131137; itemFramesB[i][2] = 131138;
                } else {
                    itemFramesA[i][0] = 131136; itemFramesA[i][1] = 131137; itemFramesA[i][2] = 131138;
                    itemFramesB[i][0] = 131139; itemFramesB[i][1] = 131140; itemFramesB[i][2] = 131141;
                }
        } else if (i3<75) {
            if (i2==0) {
                itemFramesA[i][0] = 131097; itemFramesA[i][1] = 131098; itemFramesA[i][2] = 131099;
                itemFramesB[i][0] = 131094; itemFramesB[i][1] = 131095; itemFramesB[i][2] = 131096;
            } else {
                itemFramesA[i][0] = 131094; itemFramesA[i][1] = 131095; itemFramesA[i][2] = 131096;
                itemFramesB[i][0] = 131097; itemFramesB[i][1] = 131098; itemFramesB[i][2] = 131099;
            }
        } else if (i3<85) {
            if (i2==0) {
                itemFramesA[i][0] = 131103; itemFramesA[i][1] = 131104; itemFramesA[i][2] = 131105;
                itemFramesB[i][0] = 131100; itemFramesB[i][1] = 131101; itemFramesB[i][2] = 131102;
            } else {
                itemFramesA[i][0] = 131100; itemFramesA[i][1] = 131101; itemFramesA[i][2] = 131102;
                itemFramesB[i][0] = 131103; itemFramesB[i][1] = 131104; itemFramesB[i][2] = 131105;
            }
        } else if (i3<100) {
            if (i2==0) { 
                itemFramesA[i][0] = 131109; itemFramesA[i][1] = 131110; itemFramesA[i][2] = 131111;
                itemFramesB[i][0] = 131106; itemFramesB[i][1] = 131107; itemFramesB[i][2] = 131108;
            } else {
                itemFramesA[i][0] = 131106; itemFramesA[i][1] = 131107; itemFramesA[i][2] = 131108;
                itemFramesB[i][0] = 131109; itemFramesB[i][1] = 131110; itemFramesB[i][2] = 131111;
            }
        }
    }
}
