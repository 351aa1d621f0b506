package unnamed;

import java.util.Random;

/**
 * Roams around a home tile on a map 180 tiles wide, stored row by row. It switches between
 * wandering (state 0), attacking (1) and standing still to shoot (2).
 */
public final class Enemy {	
	
	//Properties
	private byte tileCode;
	public int homeX;
	public int homeY;
	public int tileX;
	public int tileY;
	private int offsetX;
	private int offsetY;
	private int range;
	private int speed;
	private int [] leftFrames = new int[2];
	private int [] rightFrames = new int[2];
	private int [] attackLeftFrames = new int[2];
	private int [] attackRightFrames = new int[2];
	private int [] shootFrames = new int[2];
	private int frameIndex;
	private int shootDelayBase;
	private long elapsed;
	private long stateDuration;
	private int moveX;
	private int moveY;
	private boolean movingX = true;
	private boolean movingY = true;
	/**
	 * Holds 0, 1 or 2, matching the cases in update and draw.
	 */
	public int state;
	private Random rng = new Random();
	private GameCanvas game;	
	
	public Enemy(GameCanvas parentObj, byte enemyCode, int col, int row, int range, int speedLevel, int behavior, int [] leftFrames, int [] rightFrames, int [] attackLeftFrames, int [] attackRightFrames, int [] shootFrames)
	{
		game = parentObj;
		tileCode = enemyCode;
		homeX = col;
		homeY = row;
		tileX = col;
		tileY = row;
		
		// Starts centred inside its tile; with a tileSize of 16 the offset is 8.
		offsetX = game.tileSize>>1;
		offsetY = game.tileSize>>1;
						
		this.range = 7;
		
		// A speedLevel of 0, or anything outside 1 to 5, leaves speed at 0, so the enemy never moves
		// within its tile.
		switch(speedLevel)
		{
			case 0: //Do nothing
			break;
			case 1:
			// With stepPixels at 120 this gives 20 pixels per update; speedLevel 5 would give 60.
			speed = game.stepPixels/6;
			break;
			case 2:
			speed = game.stepPixels/5;
			break;
			case 3:
			speed = game.stepPixels/4;
			break;
			case 4:
			speed = game.stepPixels/3;
			break;
			case 5:
			speed = game.stepPixels/2;
			break;
		}
		
		
		shootDelayBase = 50;
		
		// The arrays are stored by reference, not copied. Index 0 is the first animation frame and
		// index 1 the second.
		this.leftFrames = leftFrames;
		this.rightFrames = rightFrames;
		this.attackLeftFrames = attackLeftFrames;
		this.attackRightFrames = attackRightFrames;
		this.shootFrames = shootFrames;
		
		frameIndex = 0;
		elapsed = 0;
		chooseRandomMove();
		state = 0;		
	}
	
	/**
	 * Call once per frame. elapsed is increased only at the very end, so a timer that is reset to 0
	 * here counts from the next frame.
	 */
	public final void update()
	{
		//Take care of any "pre-updating" tasks, such as checking for exceptional circumstances, etc
		if(state != 1)	//Close enough to set upon our prey?
		{
			// Triggers when the player is within two tiles on both axes at once.
			if(Math.abs(tileX-game.playerCol) <= 2 && Math.abs(tileY-game.playerRow) <= 2)
			{
				if(tileX>game.playerCol)
				{
					// Clamps the pixel distance so the enemy cannot pass homeX+range. Example: the
					// gap to the player is 2 and tileX is 6 past home, with range 7. Since 8 is
					// not below 7, moveX becomes one tile, (7-6)*tileSize.
					if((tileX-game.playerCol)+tileX-homeX < range)
					{
						moveX = (tileX-game.playerCol)*game.tileSize;
					}
					else
						moveX = (homeX+range-tileX)*game.tileSize;
				}
				else
				{
					if((tileX-game.playerCol)+tileX-homeX > -range)
					{
						moveX = (tileX-game.playerCol)*game.tileSize;
					}
					else
						moveX = (homeX-range-tileX)*game.tileSize;
				}
				
				if(tileY>game.playerRow)
				{
					if((tileY-game.playerRow)+tileY-homeY < range)
					{
						moveY = (tileY-game.playerRow)*game.tileSize;
					}
					else
						moveY = (homeY+range-tileY)*game.tileSize;
				}
				else
				{
					if((tileY-game.playerRow)+tileY-homeY > -range)
					{
						moveY = (tileY-game.playerRow)*game.tileSize;
					}
					else
						moveY = (homeY-range-tileY)*game.tileSize;
				}
				
				movingX = true;
				movingY = true;
				// Attack lasts 7000 to 11900 units of accumulated frameTime before the enemy may
				// settle.
				stateDuration = (70+Math.abs(rng.nextInt())%50)*100;
				elapsed = 0;
				state = 1;
				//The map is 180 tiles wide
				game.objectLayer[tileY*180+tileX] = 0;				
			}
		}
		
		switch(state)
		{
			//Wandering
			case 0:
			
			int tempRand1;
			
			if(movingX)
			{
				if(moveX > 0)
				{				
					// Moves within the tile until one more step would reach the tile edge.
					if(offsetX < game.tileSize-speed)
					{
						offsetX += speed;
						moveX -= speed;
					}				
					else
					{					
						// The second argument is a direction code: 0 is left, 1 is right, 2 is up
						// and 3 is down. All four checks must pass, and the player's tile is never
						// entered.
						if(game.islandMap.isWalkable(tileY*180+tileX+1, 1) && game.islandMap.isObjectFree(tileY*180+tileX+1, 1) && game.islandMap.isCreatureFree(tileY*180+tileX+1, 1) && game.islandMap.isItemFree(tileY*180+tileX+1, 1) && !(tileX+1 == game.playerCol && tileY == game.playerRow))
						{
							moveX -= speed;
							// Carries the overshoot into the next tile. With tileSize 16, speed
							// 5 and offset 12, the new offset is 1 and tileX goes up by one.
							offsetX = offsetX + speed - game.tileSize;
							// Clears the old tile before marking the new one, so the enemy holds
							// exactly one occupancy flag.
							game.objectLayer[tileY*180+tileX] = 0;
							tileX++;
							game.objectLayer[tileY*180+tileX] = tileCode;
						}
						else
							movingX = false;
					}
					if(moveX <= 0)
						movingX = false;
				}
				else
				{
					// The offset can go negative here. The next step's else branch wraps it by
					// adding tileSize.
					if(offsetX > 0)
					{
						offsetX -= speed;
						moveX += speed;
					}
					else
					{
						if(game.islandMap.isWalkable(tileY*180+tileX-1, 0) && game.islandMap.isObjectFree(tileY*180+tileX-1, 0) && game.islandMap.isCreatureFree(tileY*180+tileX-1, 0) && game.islandMap.isItemFree(tileY*180+tileX-1, 0) && !(tileX-1 == game.playerCol && tileY == game.playerRow))
						{
							moveX += speed;
							offsetX = offsetX-speed+game.tileSize;
							game.objectLayer[tileY*180+tileX] = 0;
							tileX--;
							game.objectLayer[tileY*180+tileX] = tileCode;
						}
						else
							movingX = false;
					}
					
					if(moveX > 0)
						movingX = false;
					
				}
			}
			
			if(movingY)
			{
				if(moveY > 0)
				{				
					if(offsetY < game.tileSize-speed)
					{
						offsetY += speed;
						moveY -= speed;
					}				
					else
					{
						if(game.islandMap.isWalkable(tileY*180+tileX+180, 3) && game.islandMap.isObjectFree(tileY*180+tileX+180, 3) && game.islandMap.isCreatureFree(tileY*180+tileX+180, 3) && game.islandMap.isItemFree(tileY*180+tileX+180, 3) && !(tileX == game.playerCol && tileY+1 == game.playerRow))
						{
							moveY -= speed;
							offsetY = offsetY+speed-game.tileSize;
							game.objectLayer[tileY*180+tileX] = 0;
							tileY++;
							game.objectLayer[tileY*180+tileX] = tileCode;
						}
						else
							movingY = false;
					}
					
					if(moveY <= 0)
						movingY = false;
				}
				else
				{
					if(offsetY > 0)
					{
						offsetY -= speed;
						moveY += speed;
					}
					else
					{
						if(game.islandMap.isWalkable(tileY*180+tileX-180, 2) && game.islandMap.isObjectFree(tileY*180+tileX-180, 2) && game.islandMap.isCreatureFree(tileY*180+tileX-180, 2) && game.islandMap.isItemFree(tileY*180+tileX-180, 2) && !(tileX == game.playerCol && tileY-1 == game.playerRow))
						{
							moveY += speed;
							offsetY = offsetY - speed+game.tileSize;
							game.objectLayer[tileY*180+tileX] = 0;
							tileY--;
							game.objectLayer[tileY*180+tileX] = tileCode;
						}
						else
							movingY = false;
					}
					
					if(moveY > 0)
						movingY = false;
				}
			}
			
			// Once both axes stop, it shoots with a 1-in-5 chance, attacks with a 1-in-5 chance,
			// and otherwise picks a new wander.
			if(!movingX && !movingY)
			{
				if((tempRand1 = Math.abs(rng.nextInt())%5) == 0)	//Stop and shoot?
				{
					stateDuration = (shootDelayBase+Math.abs(rng.nextInt())%50)*100;
					elapsed = 0;
					state = 2;
				}
				else if(tempRand1 == 1)	//Move and then shoot?
				{
					stateDuration = (70+Math.abs(rng.nextInt())%50)*100;
					elapsed = 0;
					state = 1;
					game.objectLayer[tileY*180+tileX] = 0;					
					chooseRandomMove();
					movingX = true;
					movingY = true;
				}
				else
				{
					chooseRandomMove();
					movingX = true;
					movingY = true;
				}
			}
			break;
			
			//Attacking
			case 1:
			// Attack movement skips the passability checks. It is bounded only by map tiles 0 to
			// 179, and it bounces back at the edges.
			if(movingX)
			{
				if(moveX > 0)
				{				
					if(offsetX < game.tileSize-speed)
					{
						offsetX += speed;
						moveX -= speed;
					}				
					else
					{
						moveX -= speed;
						offsetX = offsetX+speed-game.tileSize;
						if(tileX < 179)
							tileX++;
						else	//Reached the edge of the map, reverse direction
							moveX = -moveX;
						
					}
					if(moveX <= 0)
						movingX = false;
				}
				else
				{
					if(offsetX > 0)
					{
						offsetX -= speed;
						moveX += speed;
					}
					else
					{
						moveX += speed;
						offsetX = offsetX-speed+game.tileSize;
						if(tileX > 0)
							tileX--;
						else	//Reached the edge of the map, reverse direction
							moveX = -moveX;
					}
					
					if(moveX > 0)
						movingX = false;
					
				}
			}
			
			if(movingY)
			{
				if(moveY > 0)
				{				
					if(offsetY < game.tileSize-speed)
					{
						offsetY += speed;
						moveY -= speed;
					}				
					else
					{
						moveY -= speed;
						offsetY = offsetY+speed-game.tileSize;
						if(tileY < 179)
							tileY++;
						else
							moveY = -moveY;
					}
					
					if(moveY <= 0)
						movingY = false;
				}
				else
				{
					if(offsetY > 0)
					{
						offsetY -= speed;
						moveY += speed;
					}
					else
					{
						moveY += speed;
						offsetY = offsetY-speed+game.tileSize;
						if(tileY > 0)
							tileY--;
						else	//Reached the edge of the map, reverse direction
							moveY = -moveY;
					}
					
					if(moveY > 0)
						movingY = false;
					
				}
			}
			
			if(!movingX && !movingY)
			{
				chooseRandomMove();
				movingX = true;
				movingY = true;
			}
			
			if(elapsed > stateDuration)	//Check to see if we can arrest movement and shoot instead
			{
				// The enemy may settle only on a tile that passes the direction-3 checks and that
				// the player is not standing on. Otherwise it keeps attacking past stateDuration.
				if(game.islandMap.isWalkable(tileY*180+tileX, 3) && game.islandMap.isObjectFree(tileY*180+tileX, 3) && game.islandMap.isCreatureFree(tileY*180+tileX, 3) && game.islandMap.isItemFree(tileY*180+tileX, 3) && !(tileX == game.playerCol && tileY == game.playerRow))
				{
					int tempRand;
					if((tempRand = Math.abs(rng.nextInt())%5) == 0)	//Stop and shoot
					{
						stateDuration = (shootDelayBase+Math.abs(rng.nextInt())%50)*100;
						elapsed = 0;
						state = 2;
						game.objectLayer[tileY*180+tileX] = tileCode;
					}
					else if(tempRand == 1)	//Move and shoot
					{
						stateDuration = (70+Math.abs(rng.nextInt())%50)*100;
						elapsed = 0;
						chooseRandomMove();
						movingX = true;
						movingY = true;
					}
					else
					{
						chooseRandomMove();
						movingX = true;
						movingY = true;
						state = 0;
						game.objectLayer[tileY*180+tileX] = tileCode;
					}
				}
			}
			
			break;
			
			//Shooting
			case 2:
			// Shooting lasts 5000 to 9900 units. Each time it expires, the enemy rolls again
			// between shooting, attacking and wandering.
			if(elapsed > stateDuration)
			{
				int tempRand;											
				if((tempRand = Math.abs(rng.nextInt())%5) == 0)
				{
					stateDuration = (shootDelayBase+Math.abs(rng.nextInt())%50)*100;
					elapsed = 0;
				}
				else if(tempRand == 1)
				{
					stateDuration = (70+Math.abs(rng.nextInt())%50)*100;
					elapsed = 0;
					state = 1;
					chooseRandomMove();
					movingX = true;
					movingY = true;
					game.objectLayer[tileY*180+tileX] = 0;
				}
				else
				{
					chooseRandomMove();
					movingX = true;
					movingY = true;
					state = 0;
				}
			}
			break;
		}
		
		elapsed += game.frameTime;
	}	
	
	/*Draw the monster with a two-step animation; shadows are drawn in the
	wandering and shooting states depending on the terrain tile below.*/
	public final void draw(int screenCol, int screenRow)
	{
		// Screen position is (screenCol-1)*tileSize plus the view offset and the in-tile offset.
		// The y position also adds viewScreenTop.
		switch(state)
		{
			case 0:
			//Draw shadow under left+center
			if(game.terrainLayer[tileY*180+tileX] == game.terrainCodes[4] || game.terrainLayer[tileY*180+tileX] == game.terrainCodes[5] || game.terrainLayer[tileY*180+tileX] == game.terrainCodes[6])	//This tile is colliding with the terrain, don't draw the shadow
			{
			}
			else
				game.display.drawSprite(game.graphics, 589827, 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);
			
			
			//Draw the body		
			if((moveX > 0 && movingX) || (moveX <= 0 && !movingX))
			{
				if(frameIndex < 2)
					game.display.drawSprite(game.graphics, rightFrames[0], 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);
				else //Second animation frame
					game.display.drawSprite(game.graphics, rightFrames[1], 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);				
			}
			else
			{
				if(frameIndex < 2)
					game.display.drawSprite(game.graphics, leftFrames[0], 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);
				else //Second animation frame
					game.display.drawSprite(game.graphics, leftFrames[1], 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);
			}
			
			//Draw shadow under right
			if(game.terrainLayer[tileY*180+tileX] == game.terrainCodes[4] || game.terrainLayer[tileY*180+tileX] == game.terrainCodes[5] || game.terrainLayer[tileY*180+tileX] == game.terrainCodes[6])	//Only drawn over these terrain tiles
			{
				if(frameIndex < 2)
					game.display.drawSprite(game.graphics, 589826, 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);
				else //Second animation frame
					game.display.drawSprite(game.graphics, 589830, 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);
			}			
			
			break;
			
			
			case 1:	//Chase player, shadows don't exist
			// After rightward movement ends, moveX is at or below zero. The second clause therefore
			// keeps the right-facing frames while the enemy is stopped.
			if((moveX > 0 && movingX) || (moveX <= 0 && !movingX))
			{
				if(frameIndex < 2)
					game.display.drawSprite(game.graphics, attackRightFrames[0], 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);
				else //Second animation frame
					game.display.drawSprite(game.graphics, attackRightFrames[1], 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);				
			}
			else
			{
				if(frameIndex < 2)
					game.display.drawSprite(game.graphics, attackLeftFrames[0], 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);
				else //Second animation frame
					game.display.drawSprite(game.graphics, attackLeftFrames[1], 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);
			}
			
			break;
			
			case 2:	//Shooting, draw shadows
			//Draw shadow under left+center
			if(game.terrainLayer[tileY*180+tileX] == game.terrainCodes[4] || game.terrainLayer[tileY*180+tileX] == game.terrainCodes[5] || game.terrainLayer[tileY*180+tileX] == game.terrainCodes[6])	//This tile is colliding with the terrain, don't draw the shadow
			{
			}
			else
				game.display.drawSprite(game.graphics, 589827, 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);
						
			if(frameIndex < 2)
				game.display.drawSprite(game.graphics, shootFrames[0], 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);
			else //Second animation frame
				game.display.drawSprite(game.graphics, shootFrames[1], 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);				
		
			//Draw shadow under right
			if(game.terrainLayer[tileY*180+tileX] == game.terrainCodes[4] || game.terrainLayer[tileY*180+tileX] == game.terrainCodes[5] || game.terrainLayer[tileY*180+tileX] == game.terrainCodes[6])	//Only drawn over these terrain tiles
			{
				if(frameIndex < 2)
					game.display.drawSprite(game.graphics, 589826, 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);
				else //Second animation frame
					game.display.drawSprite(game.graphics, 589830, 0+(screenCol*game.tileSize)-game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop+(screenRow*game.tileSize)-game.tileSize + game.viewOffsetY+offsetY);
			}			
			break;
		}
		
		// frameIndex runs from 0 to 3, so each of the two frames is shown for two draws.
		frameIndex++;	//Increase our frame index for animation
		if(frameIndex == 4)	//Check to see if need to reset
			frameIndex = 0;
	}
	
	/*Using the monsters X and Y position on the terrain map, see if they
	need to be drawn (if they are not in the vicinity of the player, don't
	bother drawing them).*/
	public final boolean isOnScreen()
	{
		// Accepts a margin of one tile before and two tiles after the visible area on each axis.
		if(tileY >= game.viewTop-1 && tileY <= game.viewTop+game.viewRows+2 && tileX >= game.viewLeft-1 && tileX <= game.viewLeft+game.viewCols+2)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	//Simple function that sets a new set of random directional velocities
	private void chooseRandomMove()
	{
		// Within range, the velocity is spread evenly over ±tileSize*(range-distance). Example:
		// with tileSize 16, range 7 and distance 3, the result runs from -64 to 63, so the target
		// stays inside home±range.
		if(Math.abs(homeX-tileX) < range)
			moveX = Math.abs(rng.nextInt())%(2*game.tileSize*Math.abs(range-Math.abs(homeX-tileX)))-(game.tileSize*Math.abs(range-Math.abs(homeX-tileX)));
		else
		{
			// At or beyond range, the sign is chosen so the enemy always heads back toward home.
			moveX = Math.abs(rng.nextInt())%(game.tileSize*range);
			if(tileX>homeX)
				moveX = -moveX;
		}
		
		if(Math.abs(homeY-tileY) < range)
			moveY = Math.abs(rng.nextInt())%(2*game.tileSize*Math.abs(range-Math.abs(homeY-tileY)))-(game.tileSize*Math.abs(range-Math.abs(homeY-tileY)));
		else
		{
			moveY = Math.abs(rng.nextInt())%(game.tileSize*range);
			if(tileY>homeY)
				moveY = -moveY;
		}		
	}
}
