package unnamed;

import java.util.Random;

/**
 * A map creature that wanders within range of its home cell and chases the player within two
 * cells. It drains healthLevel while the player stays next to it. offsetX and offsetY hold the pixel
 * position inside the current cell.
 */
public final class CreatureSprite {
	private byte kind;
	public int homeCol;
	public int homeRow;
	public int col;
	public int row;
	private int offsetX;
	private int offsetY;
	private int range;
	
	private int speed;
	private int slowSpeed;
	private int fastSpeed;
	private int[] leftFrames = new int[2];
	private int[] rightFrames = new int[2];
	private int[] waitFrames = new int[2];
	private int frameIndex;
	private int minDelay;
	private long elapsed;
	private long waitTime;
	private long contactTime = 0;
	private int moveX;
	private int moveY;
	private boolean movingHorizontal = true;
	private boolean movingVertical = true;
	private boolean chasing = false;
	private int state;
	private Random random = new Random();
	private GameCanvas game;
	
	public CreatureSprite(GameCanvas game, byte kind, int col, int row, int range, int speedLevel, int moveMode, int[] leftFrames, int[] rightFrames, int[] waitFrames ) {
		this.game = game;
		this.kind = kind;
		homeCol = col;
		homeRow = row;
		this.col = col;
		this.row = row;
		offsetX = game.tileSize >> 1;
		offsetY = game.tileSize >> 1;
		// Always 7; every home-distance limit in this class uses it.
		this.range = 7;

		switch (speedLevel) {
		case 1: // slow
			slowSpeed = game.stepPixels / 6;
			fastSpeed = game.stepPixels / 5;
			break;
		case 2: // normal
			slowSpeed = game.stepPixels / 5;
			fastSpeed = game.stepPixels / 4;
			break;
		case 3: // fast
			slowSpeed = game.stepPixels / 4;	
			fastSpeed = game.stepPixels / 3;
			break;
		case 4: // very fast
			slowSpeed = game.stepPixels / 3;	
			fastSpeed = game.stepPixels / 2;
			break;
		case 5:
			slowSpeed = game.stepPixels / 2;
			fastSpeed = game.stepPixels;
			break; 
	
		default:
			break;
		}
		
		speed = slowSpeed;
		minDelay = 50;
		this.leftFrames = leftFrames;
		this.rightFrames = rightFrames;
		this.waitFrames = waitFrames;
		frameIndex = 0;
		elapsed = 0;
		// Must run after range and the home cell are set, since the random move is bounded by
		// them.
		chooseRandomMove();
		state = 0;
	}

	public final void update() {
		// chase player if close enough
		if (!game.onRaft &&
				Math.abs(col - game.playerCol) <= 2 &&
				Math.abs(row - game.playerRow) <= 2) {
			chasing = true;
			speed = fastSpeed;
			
			// horizontal movement
			if (col > game.playerCol) {
				// Follow the player only while the player is within range of home; otherwise aim
				// at the edge of that range. With homeCol 10, range 7, col 15 and the player at
				// 20, this gives (7 - 15 + 10) = 2 tiles right, stopping at column 17.
				if (Math.abs(homeCol - game.playerCol) < range) {
					moveX = (game.playerCol - col) * game.tileSize;
				} else {
					moveX = (homeCol - col - range) * game.tileSize;
				}
			} else {
				if (Math.abs(homeCol - game.playerCol) < range) {
					moveX = (game.playerCol - col) * game.tileSize;
				} else {
					moveX = (range - col + homeCol) * game.tileSize;
				}
			}
			
			// vertical movement
			if (row > game.playerRow) {
				if (Math.abs(homeRow - game.playerRow) < range) {
					moveY = (game.playerRow - row) * game.tileSize;
				} else {
					moveY = (homeRow - row - range) * game.tileSize;
				}
			} else {
				if (Math.abs(homeRow - game.playerRow) < range) {
					moveY = (game.playerRow - row) * game.tileSize;
				} else {
					moveY = (range - row + homeRow) * game.tileSize;
				}
			}

			// Being chased ends a wait, so the creature moves at once.
			if (state == 1) {
				state = 0;
			}
			movingHorizontal = true;
			movingVertical = true;
		} else {
			chasing = false;
			speed = slowSpeed;
		}
		
		switch (state) {
		// moving
		case 0: 
			// horizontal movement
			if (movingHorizontal) {
				// moving right
				if (moveX > 0) {
					if (offsetX < game.tileSize - speed) { // move within tile / smooth
						moveX -= speed;
						offsetX += speed;
					} else {
						// check if can jump one tile here
						movingHorizontal = game.islandMap.isObjectFree(row * 180 + col + 1, 1) &&
						game.islandMap.isCreatureFree(row * 180 + col + 1, 1) &&
						game.islandMap.isItemFree(row * 180 + col + 1, 1) &&
						((col + 1 != game.playerCol) || (row != game.playerRow)) &&
						((kind == 43) ||
								((game.terrainLayer[row * 180 + col + 1] != game.terrainCodes[4]) && 
										(game.terrainLayer[row * 180 + col + 1] != game.terrainCodes[5]) &&
										(game.terrainLayer[row * 180 + col + 1] != game.terrainCodes[14])));
						if (movingHorizontal) {
							moveX -= speed;
							// Carry the overshoot into the new cell. With tileSize 16, speed 5
							// and offsetX 12, offsetX becomes 1 and col grows by one. objectLayer
							// follows the move: the old cell is cleared and the new one is tagged
							// with kind.
							offsetX = (offsetX + speed) - game.tileSize;
							game.objectLayer[row * 180 + col] = 0;
							col++;
							game.objectLayer[row * 180 + col] = kind;
						}
					}
					if (moveX <= 0) {
						movingHorizontal = false;
					}
				// moving left
				} else {
					if (offsetX > 0) { // move within tile / smooth
						moveX += speed;
						offsetX -= speed;
					} else {
						// check if can jump one tile here
						movingHorizontal = game.islandMap.isObjectFree(row * 180 + col - 1, 0) &&
						game.islandMap.isCreatureFree(row * 180 + col - 1, 0) &&
						game.islandMap.isItemFree(row * 180 + col - 1, 0) &&
						((col - 1 != game.playerCol) || (row != game.playerRow)) &&
						((kind == 43) ||
								((game.terrainLayer[row * 180 + col - 1] != game.terrainCodes[4]) && 
										(game.terrainLayer[row * 180 + col - 1] != game.terrainCodes[5]) &&
										(game.terrainLayer[row * 180 + col - 1] != game.terrainCodes[14])));
						if (movingHorizontal) {
							moveX += speed;
							offsetX = (offsetX - speed) + game.tileSize;
							game.objectLayer[row * 180 + col] = 0;
							col--;
							game.objectLayer[row * 180 + col] = kind;
						}
					}
					if (moveX > 0) {
						movingHorizontal = false;
					}
				}
			}

			// vertical movement
			if (movingVertical) {
				// moving down
				if (moveY > 0) {
					if (offsetY < game.tileSize - speed) { // move within tile / smooth
						moveY -= speed;
						offsetY += speed;
					} else {
						// check if can jump one tile here
						movingVertical  = game.islandMap.isObjectFree(row * 180 + col + 180, 3) &&
						game.islandMap.isCreatureFree(row * 180 + col + 180, 3) &&
						game.islandMap.isItemFree(row * 180 + col + 180, 3) &&
						((col != game.playerCol) || ((row + 1) != game.playerRow)) &&
						((kind == 43) ||
								((game.terrainLayer[row * 180 + col + 180] != game.terrainCodes[4]) &&
										(game.terrainLayer[row * 180 + col + 180] != game.terrainCodes[5]) &&
										(game.terrainLayer[row * 180 + col + 180] != game.terrainCodes[14])));
						if (movingVertical) {
							moveY -= speed;
							offsetY = (offsetY + speed) - game.tileSize;
							game.objectLayer[row * 180 + col] = 0;
							row++;
							game.objectLayer[row * 180 + col] = kind;
						}
					}
					if (moveY <= 0) {
						movingVertical = false;
					}
				// moving up
				} else {
					if (offsetY > 0) { // move within tile / smooth
						moveY += speed;
						offsetY -= speed;
					} else {
						// check if can jump one tile here
						movingVertical = game.islandMap.isObjectFree(row * 180 + col - 180, 2) &&
						game.islandMap.isCreatureFree(row * 180 + col - 180, 2) &&
						game.islandMap.isItemFree(row * 180 + col - 180, 2) &&
						((col != game.playerCol) || ((row - 1) != game.playerRow)) &&
						((kind == 43) ||
								((game.terrainLayer[row * 180 + col - 180] != game.terrainCodes[4]) && 
										(game.terrainLayer[row * 180 + col - 180] != game.terrainCodes[5]) &&
										(game.terrainLayer[row * 180 + col - 180] != game.terrainCodes[14])));
						if (movingVertical) {
							moveY += speed;
							offsetY = (offsetY - speed) + game.tileSize;
							game.objectLayer[row * 180 + col] = 0;
							row--;
							game.objectLayer[row * 180 + col] = kind;
						}
					}
					if (moveY > 0) {
						movingVertical = false;
					}
				}
			}
			
			// select next direction and velocity
			if (!movingHorizontal && !movingVertical && !chasing) {
				if (Math.abs(random.nextInt()) % 5 == 0) {					
					// (50 + 0..49) * 100 gives 5000 to 9900, in the units of game.frameTime, which
					// elapsed accumulates.
					waitTime = (minDelay + Math.abs(random.nextInt()) % 50) * 100;
					elapsed = 0;
					state = 1;
				} else {
					chooseRandomMove();
					movingHorizontal = true;
					movingVertical = true;
				}
			}
			break;

		// waiting
		case 1: 
			if (elapsed > waitTime) { 
				if (Math.abs(random.nextInt()) % 5 == 0) {
					waitTime = (minDelay + Math.abs(random.nextInt()) % 50) * 100;
					elapsed = 0;
				} else {
					chooseRandomMove();
					movingHorizontal = true;
					movingVertical = true;
					state = 0;
				}
			}
			break;
			
		default:
			break;
		}

		// Added after the state switch, so a wait that just set elapsed to 0 already counts this
		// frame.
		elapsed += game.frameTime;
		
		// collision detection
		if (!game.onRaft) {
			// The creature's own cell and the eight around it count as contact. Leaving them
			// resets the timer, so only an unbroken stay over 1000 takes health.
			if (Math.abs(col - game.playerCol) <= 1 &&
					Math.abs(row - game.playerRow) <= 1) {
				contactTime += game.frameTime;
			} else {
				contactTime = 0;
			}
			if (contactTime > 1000) {
				
				// player stayed next to this creature for over a second: reduce health
				
				boolean reducedLoss = false;
				
				// A '1', '2', ',' or '+' creature takes 5, 10, 25 or 25 percent of maxStat from
				// healthLevel when the matching slot is not -1, and twice that otherwise. For example,
				// maxStat 200 and a '2' creature with an empty slot remove 40.
				if ((kind == '1') && (game.shoesSlots[game.shoesIndex] != -1)) {
					game.healthLevel -= game.maxStat / 100.0f * 5.0f;
					reducedLoss = true;
				}
				
				if ((kind == '2') && (game.hatSlots[game.hatIndex] != -1)) {
					game.healthLevel -= game.maxStat / 100.0f * 10.0f;
					reducedLoss = true;
				} 
				
				if ((kind == ',') && (game.shirtSlots[game.shirtIndex] != -1)) {
					game.healthLevel -= game.maxStat / 100.0f * 25.0f;
					reducedLoss = true;
				} 
				
				if ((kind == '+') && (game.trousersSlots[game.trousersIndex] != -1)) {
					game.healthLevel -= game.maxStat / 100.0f * 25.0f;
					reducedLoss = true;
				} 
				
				if (!reducedLoss) {
				
					// no matching slot in use: full loss
					switch (kind) {
					case '1':
						game.healthLevel -= game.maxStat / 100.0f * 10.0f;
						break;
					case '2':
						game.healthLevel -= game.maxStat / 100.0f * 20.0f;
						break;
					case ',':
						game.healthLevel -= game.maxStat / 100.0f * 50.0f;
						break;
					case '+':
						game.healthLevel -= game.maxStat / 100.0f * 50.0f;
						break;
					default:
						break;
					}
				}
				
				if (game.healthLevel <= 0) {
					game.healthLevel = 0;
					game.killedByCreature = true;
				}
				
				if (game.resting) {
					game.resting = false;
					// The cast applies to restTime before the multiply, and the division is
					// integer. restTime 1000.9 gives 1000 * 30 / 10000 = 3.
					game.playerActions.adjustHealth(((int)game.restTime * 30) / 10_000);
					game.restTime = 0;
				}
 				
				// Reset so the next loss needs another full second of contact.
				contactTime = 0;
			}
		}
	}
	
	/**
	 * screenCol and screenRow place the sprite on screen, while this.col and this.row index the map. Pixel x
	 * is tileSize * (screenCol - 1) + viewOffsetX + offsetX, and y adds viewScreenTop in the same way.
	 */
	public final void draw(int screenCol, int screenRow) {
		// base tile when not standing on special tiles
		if (game.terrainLayer[this.row * 180 + this.col] != game.terrainCodes[4] &&
				game.terrainLayer[this.row * 180 + this.col] != game.terrainCodes[14]) {
			// A '+' creature gets a second base tile shifted a fixed 16 pixels, not tileSize:
			// left when the facing test below holds, right otherwise.
			if (kind == '+') {
				game.display.drawSprite(game.graphics, 0x90003, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
				if (((moveX > 0) && movingHorizontal) || ((moveX <= 0) && !movingHorizontal)) {
					game.display.drawSprite(game.graphics, 0x90003, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX - 16, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
				} else {
					game.display.drawSprite(game.graphics, 0x90003, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX + 16, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
				}
			} else {
				game.display.drawSprite(game.graphics, 0x90003, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
			}
		}

		// moving
		switch (state) {
		case 0:
			// This test picks the facing. rightFrames are used while moving with positive moveX or
			// when stopped with moveX at or below zero, and leftFrames otherwise. The same test picks
			// the '+' tiles below.
			if (((moveX > 0) && movingHorizontal) || ((moveX <= 0) && !movingHorizontal)) {
				if (frameIndex < 2) {
					game.display.drawSprite(game.graphics, rightFrames[0], 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
				} else {
					game.display.drawSprite(game.graphics, rightFrames[1], 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
				}
			} else {
				if (frameIndex < 2) {
					game.display.drawSprite(game.graphics, leftFrames[0], 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
				} else {
					game.display.drawSprite(game.graphics, leftFrames[1], 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
				}
			}
			break;
			
		// waiting
		case 1: 
			if (frameIndex < 2) {
				game.display.drawSprite(game.graphics, waitFrames[0], 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
			} else {
				game.display.drawSprite(game.graphics, waitFrames[1], 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
			}
			break;
			
		default:
			break;
		}
		
		// overlay when standing on special tiles
		if (game.terrainLayer[this.row * 180 + this.col] == game.terrainCodes[4] ||
				game.terrainLayer[this.row * 180 + this.col] == game.terrainCodes[14]) {
			if (frameIndex < 2) {
				if (kind == '+') {
					if (((moveX > 0) && movingHorizontal) || ((moveX <= 0) && !movingHorizontal)) {
						game.display.drawSprite(game.graphics, 0x9000D, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
					} else {
						game.display.drawSprite(game.graphics, 0x9000B, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
					}
				} else {
					game.display.drawSprite(game.graphics, 0x90002, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
				}
			} else {
				if (kind == '+') {
					if (((moveX > 0) && movingHorizontal) || ((moveX <= 0) && !movingHorizontal)) {
						game.display.drawSprite(game.graphics, 0x9000E, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
					} else {
						game.display.drawSprite(game.graphics, 0x9000C, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
					}
				} else {
					game.display.drawSprite(game.graphics, 0x90006, 0 + game.tileSize * screenCol - game.tileSize + game.viewOffsetX + offsetX, game.viewScreenTop + game.tileSize * screenRow - game.tileSize + game.viewOffsetY + offsetY);
				}
			}
		}
		
		// next frame
		frameIndex++;
		// Each of the two frames shows for two draw calls, so the animation rate follows draw, not
		// update.
		if (frameIndex == 4) {
			frameIndex = 0;
		}
	}
	private void chooseRandomMove() {		
		// choose horizontal velocity depending on distance from home position
		if (Math.abs(homeCol - col) < range) {
			// Within range, the move is random in [-d, d) tiles, where d is range minus the
			// distance from home. With tileSize 16, range 7 and distance 3, that is -64..63
			// pixels. d is at least 1 here, so the modulus is never zero.
			moveX = Math.abs(random.nextInt()) % 
					(2 * game.tileSize * Math.abs(range - Math.abs(homeCol - col)))  
					- (game.tileSize * Math.abs(range - Math.abs(homeCol - col)));
		} else {
			// At or past the range edge, the move always points back toward home, 0 to range
			// tiles. tileSize must be positive, or this modulus throws ArithmeticException.
			moveX = Math.abs(random.nextInt()) % (game.tileSize * range);
			if (col > homeCol) {
				moveX = -moveX;
			}
		}
		
		// choose vertical velocity depending on distance from home position
		if (Math.abs(homeRow - row) < range) {
			moveY = Math.abs(random.nextInt()) % 
					(2 * game.tileSize * Math.abs(range - Math.abs(homeRow - row)))  
					- (game.tileSize * Math.abs(range - Math.abs(homeRow - row)));
		} else {
			moveY = Math.abs(random.nextInt()) % (game.tileSize * range);
			if (row > homeRow) {
				moveY = -moveY;
			}
		}
	}
}
