package unnamed;

/**
 * Moves the player one grid tile at a time in timed sub-steps, keeps the facing flags and
 * animation counters held on GameCanvas, and draws the player's layers.
 */
public final class PlayerMovement {

	private GameCanvas game;
	/**
	 * Per-frame x and y offsets for the hatSlots layer, indexed by a facing counter 0 to 4. The
	 * up arrays go with bossPhase, down with bossHp, left with bossShots, and right with
	 * bossTimer.
	 */
	public int downOffsetX[] = { 0, 0, 0, 0, 0 };
	public int downOffsetY[] = { 0, -1, 0, -1, 0 };
	private int drawX = 0;
	private int drawY = 0;
	private int upOffsetX[] = { 0, 0, 0, 0, 0 };
	private int upOffsetY[] = { 0, -1, 0, -1, 0 };
	private int leftOffsetX[] = { 3, 0, 0, 0, 0 };
	private int leftOffsetY[] = { -1, 0, -1, 0, -1 };
	private int rightOffsetX[] = { -3, 0, 0, 0, 0 };
	private int rightOffsetY[] = { -1, 0, -1, 0, -1 };

	private boolean movingLeft = false;
	private boolean movingRight = false;
	private boolean movingUp = false;
	private boolean movingDown = false;

	/**
	 * Shared by all four directions. Only one moving flag is ever set, because update starts a
	 * step only when none is.
	 */
	private int moveProgress = 0;
	private boolean turnedUp = false;
	private boolean turnedDown = false;
	private boolean turnedRight = false;
	private boolean turnedLeft = false;
	private boolean idle = true;
	private int frameCounter = 0;
	private int blinkPhase = 0;
	private boolean specialActive = false;
	private int flashPhase = 0;
	private boolean terrainPassable = true;
	private boolean objectFree = true;
	private boolean creatureFree = true;
	private boolean itemFree = true;

	public PlayerMovement(GameCanvas game) {
		this.game = game;
	}

	public final void stepLeft() {
		// If playerBombs is strictly between 0 and 180 - scrollY, or sits at that upper end with
		// playerCombo not past 180 - scrollY + scrollY / 2, the step moves playerVx and
		// playerBombs. Otherwise it moves bossX, playerCombo and playerX. For example, scrollY 20
		// puts the upper end at 160 and the playerCombo limit at 170.
		if (game.playerBombs == (180 - game.scrollY)
				&& game.playerCombo <= (180 - game.scrollY + (game.scrollY / 2))
				|| game.playerBombs > 0 && game.playerBombs < (180 - game.scrollY)) {

			// A sub-step runs only once shakeTime has reached 25. Clearing it makes the next
			// sub-step wait for the count again.
			if (game.shakeTime >= 25) {
				movingLeft = true;
				game.playerVx += game.centerX;
				game.shakeTime = 0;

				// A tile step finishes only when moveProgress lands exactly on scrollStep, so it
				// takes scrollStep / centerX sub-steps. For example, scrollStep 16 and centerX 4
				// finish on the fourth sub-step.
				moveProgress += game.centerX;
				if (moveProgress == game.scrollStep) {
					movingLeft = false;
					moveProgress = 0;
					game.playerBombs--;
					game.playerVx = 0;
				}
			}

			// This is recomputed on every call of this branch, even between sub-steps, so
			// playerCombo - playerBombs stays at scrollY / 2. drawX in drawSprite then depends
			// only on scrollY, scrollStep and bossX.
			game.playerCombo = game.playerBombs + game.scrollY / 2;
		} else {
			if (game.shakeTime >= 25) {
				movingLeft = true;
				game.bossX -= game.centerX;
				game.shakeTime = 0;

				// Track pixel motion
				moveProgress -= game.centerX;
				if (moveProgress == -game.scrollStep) {
					movingLeft = false;
					moveProgress = 0;
					game.playerCombo--;
					game.playerX--;
					// Once the step lands, the pixel offset is cleared so drawX rests on the new
					// playerCombo column alone.
					game.bossX = 0;
				}
			}
		}
	}

	public final void stepRight() {
		// Mirror of stepLeft. The first branch applies from playerBombs 0 with playerCombo at
		// least scrollY / 2, or strictly inside the range. Here a sub-step lowers playerVx and a
		// finished step raises playerBombs.
		if (game.playerBombs == 0 && game.playerCombo >= (game.scrollY / 2)
				|| game.playerBombs > 0 && game.playerBombs < (180 - game.scrollY)) {
			if (game.shakeTime >= 25) {
				movingRight = true;
				game.playerVx -= game.centerX;
				game.shakeTime = 0;

				moveProgress -= game.centerX;
				if (moveProgress == -game.scrollStep) {
					movingRight = false;
					moveProgress = 0;
					game.playerBombs++;
					game.playerVx = 0;
				}
			}

			game.playerCombo = game.playerBombs + game.scrollY / 2;
		} else {
			if (game.shakeTime >= 25) {
				movingRight = true;
				game.bossX += game.centerX;
				game.shakeTime = 0;

				// Track pixel motion
				moveProgress += game.centerX;
				if (moveProgress == game.scrollStep) {
					movingRight = false;
					moveProgress = 0;
					game.playerCombo++;
					game.playerX++;
					game.bossX = 0;
				}
			}
		}
	}

	public final void stepUp() {
		// Same scheme as stepLeft on the vertical axis, using playerLevel, playerShots, playerVy
		// and bossY, with an upper end of 180 - cameraX - 1. For example, cameraX 20 puts that end
		// at 159.
		if (game.playerLevel == 180 - game.cameraX - 1
				&& game.playerShots <= (180 - game.cameraX + ((game.cameraX - 1) / 2))
				|| game.playerLevel > 0 && game.playerLevel < (180 - game.cameraX - 1)) {

			if (game.shakeTime >= 25) {
				movingUp = true;
				game.playerVy += game.centerX;
				game.shakeTime = 0;

				moveProgress += game.centerX;
				if (moveProgress == game.scrollStep) {
					movingUp = false;
					moveProgress = 0;
					game.playerLevel--;
					game.playerVy = 0;
				}
			}

			game.playerShots = game.playerLevel + game.cameraX / 2;
		} else {
			if (game.shakeTime >= 25) {
				movingUp = true;
				game.bossY -= game.centerX;
				game.shakeTime = 0;

				moveProgress -= game.centerX;
				if (moveProgress == -game.scrollStep) {
					movingUp = false;
					moveProgress = 0;
					game.playerShots--;
					game.playerY--;
					game.bossY = 0;
				}
			}
		}
	}

	public final void stepDown() {
		// Mirror of stepUp. The first branch applies from playerLevel 0 with playerShots at least
		// cameraX / 2, or strictly inside the range.
		if (game.playerLevel == 0 && game.playerShots >= (game.cameraX / 2)
				|| game.playerLevel > 0 && game.playerLevel < (180 - game.cameraX - 1)) {

			if (game.shakeTime >= 25) {
				movingDown = true;
				game.playerVy -= game.centerX;
				game.shakeTime = 0;

				moveProgress -= game.centerX;
				if (moveProgress == -game.scrollStep) {
					movingDown = false;
					moveProgress = 0;
					game.playerLevel++;
					game.playerVy = 0;
				}
			}

			game.playerShots = game.playerLevel + game.cameraX / 2;
		} else {
			if (game.shakeTime >= 25) {
				movingDown = true;
				game.bossY += game.centerX;
				game.shakeTime = 0;

				moveProgress += game.centerX;
				if (moveProgress == game.scrollStep) {
					movingDown = false;
					moveProgress = 0;
					game.playerShots++;
					game.playerY++;
					game.bossY = 0;
				}
			}
		}
	}

	/**
	 * Faces down by setting keyD and clearing keyC and the other three counters. bossHp cycles 1,
	 * 2, 3, 4, 1, so it stays a valid index into the five-entry offset arrays. keyE and keyF
	 * survive only when keyA is set.
	 */
	private void startAnimDown() {
		game.keyC = false;
		game.keyD = true;
		if (!game.keyA) {
			game.keyE = false;
			game.keyF = false;
		}
		game.bossPhase = 0;
		game.bossShots = 0;
		game.bossTimer = 0;

		if (game.bossHp < 4) {
			game.bossHp++;
		} else {
			game.bossHp = 1;
		}

		if (game.keyA && !idle) {
			// frameCounter runs 0 to 6 and advances only while keyA is set and the player is not
			// idle. drawEffects shows its first pose for 0 to 2 and its second for 3 to 6.
			frameCounter++;
			if (frameCounter > 6) {
				frameCounter = 0;
			}
		}
	}

	/**
	 * Same as startAnimDown for the up direction, with keyC set and bossPhase cycling 1 to 4.
	 */
	private void startAnimUp() {
		game.keyC = true;
		game.keyD = false;
		if (!game.keyA) {
			game.keyE = false;
			game.keyF = false;
		}
		game.bossHp = 0;
		game.bossShots = 0;
		game.bossTimer = 0;

		if (game.bossPhase < 4) {
			game.bossPhase++;
		} else {
			game.bossPhase = 1;
		}

		if (game.keyA && !idle) {
			frameCounter++;
			if (frameCounter > 6) {
				frameCounter = 0;
			}
		}
	}

	/**
	 * Faces left. Unlike the vertical variants, it always clears the other three flags. bossShots
	 * cycles 1 to 4.
	 */
	private void startAnimLeft() {
		game.keyC = false;
		game.keyD = false;
		game.keyE = true;
		game.keyF = false;
		game.bossPhase = 0;
		game.bossHp = 0;
		game.bossTimer = 0;

		if (game.bossShots < 4) {
			game.bossShots++;
		} else {
			game.bossShots = 1;
		}

		if (game.keyA && !idle) {
			frameCounter++;
			if (frameCounter > 6) {
				frameCounter = 0;
			}
		}
	}

	/**
	 * Faces right, always clearing the other three flags. bossTimer cycles 1 to 4.
	 */
	private void startAnimRight() {
		game.keyC = false;
		game.keyD = false;
		game.keyE = false;
		game.keyF = true;
		game.bossPhase = 0;
		game.bossHp = 0;
		game.bossShots = 0;

		if (game.bossTimer < 4) {
			game.bossTimer++;
		} else {
			game.bossTimer = 1;
		}

		if (game.keyA && !idle) {
			frameCounter++;
			if (frameCounter > 6) {
				frameCounter = 0;
			}
		}
	}

	public final void drawSprite() {
		// Screen position is the grid difference plus the in-progress pixel offset. For example,
		// playerCombo 12, playerBombs 5, scrollStep 16 and bossX -4 give drawX 7 * 16 + 8 - 4 =
		// 116. drawY adds a full scrollStep instead of half.
		drawX = ((game.playerCombo - game.playerBombs) * game.scrollStep + (game.scrollStep / 2) + game.bossX);
		drawY = ((game.playerShots - game.playerLevel) * game.scrollStep + game.scrollStep + game.bossY);

		if (game.spriteIds[18] != game.spriteIds[19] && !specialActive) {
			// Each id passed to draw carries the first number in its high 16 bits and the frame in
			// its low 16 bits.
			game.display.drawSprite(game.graphics, 9 << 16 | 3, drawX, drawY);
		}

		// While keyB is set, only the two alternating frames are drawn and every direction layer
		// below is skipped.
		if (game.keyB) {
			// flashPhase is wrapped here before drawing, so the value 2 set below is never drawn
			// and the frames alternate 0, 1.
			if (flashPhase == 2) {
				flashPhase = 0;
			}

			if (flashPhase == 0) {
				game.display.drawSprite(game.graphics, 9 << 16 | 0, drawX, drawY);
			}

			if (flashPhase == 1) {
				game.display.drawSprite(game.graphics, 9 << 16 | 1, drawX, drawY);
			}

			// flashPhase advances only after cooldownH passes 700, and clearing cooldownH restarts
			// that wait.
			if (game.cooldownH > 700) {
				flashPhase++;
				game.cooldownH = 0;
			}
		} else {
			if (game.keyC) {
				// Each direction owns a block of five frames, its base plus its counter 0 to 4.
				// When more than one flag is set, the flag tested first picks the frame.
				game.display.drawSprite(game.graphics, 3 << 16 | (5 + game.bossPhase), drawX, drawY); // ANIMATION. BACK.
			} else if (game.keyD) {
				game.display.drawSprite(game.graphics, 3 << 16 | (0 + game.bossHp), drawX, drawY); // ANIMATION. FRONT.
			} else if (game.keyE) {
				game.display.drawSprite(game.graphics, 3 << 16 | (10 + game.bossShots), drawX, drawY); // ANIMATION. LEFT.
			} else if (game.keyF) {
				game.display.drawSprite(game.graphics, 3 << 16 | (15 + game.bossTimer), drawX, drawY); // ANIMATION. RIGHT.
			}

			// The layers follow in a fixed order: body, then the shoesSlots, trousersSlots, shirtSlots
			// and hatSlots layers. Each layer is chosen by the character in its slot, and a slot
			// holding any other value draws nothing for that layer.
			switch (game.shoesSlots[game.shoesIndex]) {
			case 107: // k
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (145 + game.bossPhase), drawX, drawY);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (130 + game.bossHp), drawX, drawY);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (160 + game.bossShots), drawX, drawY);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (175 + game.bossTimer), drawX, drawY);
				}
				break;
			case 108: // l
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (195 + game.bossPhase), drawX, drawY);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (180 + game.bossHp), drawX, drawY);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (210 + game.bossShots), drawX, drawY);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (225 + game.bossTimer), drawX, drawY);
				}
				break;
			case 109: // m
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (200 + game.bossPhase), drawX, drawY);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (185 + game.bossHp), drawX, drawY);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (215 + game.bossShots), drawX, drawY);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (230 + game.bossTimer), drawX, drawY);
				}
				break;
			case 110: // n
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (205 + game.bossPhase), drawX, drawY);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (190 + game.bossHp), drawX, drawY);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (220 + game.bossShots), drawX, drawY);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (235 + game.bossTimer), drawX, drawY);
				}
				break;
			}

			switch (game.trousersSlots[game.trousersIndex]) {
			case 103: // g
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (80 + game.bossPhase), drawX, drawY);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (65 + game.bossHp), drawX, drawY);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (95 + game.bossShots), drawX, drawY);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (110 + game.bossTimer), drawX, drawY);
				}
				break;
			case 104: // h
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (85 + game.bossPhase), drawX, drawY);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (70 + game.bossHp), drawX, drawY);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (100 + game.bossShots), drawX, drawY);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (115 + game.bossTimer), drawX, drawY);
				}
				break;
			case 105: // i
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (135 + game.bossPhase), drawX, drawY);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (120 + game.bossHp), drawX, drawY);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (150 + game.bossShots), drawX, drawY);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (165 + game.bossTimer), drawX, drawY);
				}
				break;
			case 106: // j
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (140 + game.bossPhase), drawX, drawY);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (125 + game.bossHp), drawX, drawY);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (155 + game.bossShots), drawX, drawY);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (170 + game.bossTimer), drawX, drawY);
				}
				break;
			}

			switch (game.shirtSlots[game.shirtIndex]) {
			case 99: // c
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (15 + game.bossPhase), drawX, drawY);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (0 + game.bossHp), drawX, drawY);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (30 + game.bossShots), drawX, drawY);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (45 + game.bossTimer), drawX, drawY);
				}
				break;
			case 100: // d
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (20 + game.bossPhase), drawX, drawY);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (5 + game.bossHp), drawX, drawY);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (35 + game.bossShots), drawX, drawY);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (50 + game.bossTimer), drawX, drawY);
				}
				break;
			case 101: // e
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (25 + game.bossPhase), drawX, drawY);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (10 + game.bossHp), drawX, drawY);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (40 + game.bossShots), drawX, drawY);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (55 + game.bossTimer), drawX, drawY);
				}
				break;
			case 102: // f
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (75 + game.bossPhase), drawX, drawY);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (60 + game.bossHp), drawX, drawY);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (90 + game.bossShots), drawX, drawY);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (105 + game.bossTimer), drawX, drawY);
				}
				break;
			}

			switch (game.hatSlots[game.hatIndex]) {
			case 111: // o
				if (game.keyC) {
					// This layer uses one frame per direction and instead shifts its position by
					// the offset arrays, indexed by the same counter. For example, facing left
					// with bossShots 0 draws at x + 3 and y - 1.
					game.display.drawSprite(game.graphics, 5 << 16 | (241), drawX + upOffsetX[game.bossPhase],
							drawY + upOffsetY[game.bossPhase]);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (240), drawX + downOffsetX[game.bossHp],
							drawY + downOffsetY[game.bossHp]);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (242), drawX + leftOffsetX[game.bossShots],
							drawY + leftOffsetY[game.bossShots]);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (243), drawX + rightOffsetX[game.bossTimer],
							drawY + rightOffsetY[game.bossTimer]);
				}
				break;
			case 112: // p
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (245), drawX + upOffsetX[game.bossPhase],
							drawY + upOffsetY[game.bossPhase]);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (244), drawX + downOffsetX[game.bossHp],
							drawY + downOffsetY[game.bossHp]);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (246), drawX + leftOffsetX[game.bossShots],
							drawY + leftOffsetY[game.bossShots]);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (247), drawX + rightOffsetX[game.bossTimer],
							drawY + rightOffsetY[game.bossTimer]);
				}
				break;
			case 113: // q
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (249), drawX + upOffsetX[game.bossPhase],
							drawY + upOffsetY[game.bossPhase]);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (248), drawX + downOffsetX[game.bossHp],
							drawY + downOffsetY[game.bossHp]);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (250), drawX + leftOffsetX[game.bossShots],
							drawY + leftOffsetY[game.bossShots]);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (251), drawX + rightOffsetX[game.bossTimer],
							drawY + rightOffsetY[game.bossTimer]);
				}
				break;
			case 114: // r
				if (game.keyC) {
					game.display.drawSprite(game.graphics, 5 << 16 | (253), drawX + upOffsetX[game.bossPhase],
							drawY + upOffsetY[game.bossPhase]);
				} else if (game.keyD) {
					game.display.drawSprite(game.graphics, 5 << 16 | (252), drawX + downOffsetX[game.bossHp],
							drawY + downOffsetY[game.bossHp]);
				} else if (game.keyE) {
					game.display.drawSprite(game.graphics, 5 << 16 | (254), drawX + leftOffsetX[game.bossShots],
							drawY + leftOffsetY[game.bossShots]);
				} else if (game.keyF) {
					game.display.drawSprite(game.graphics, 5 << 16 | (255), drawX + rightOffsetX[game.bossTimer],
							drawY + rightOffsetY[game.bossTimer]);
				}
				break;
			}

			// This pairs with the check before the body. Both need spriteIds[18] and spriteIds[19]
			// to differ, and specialActive decides which of the two is drawn.
			if (game.spriteIds[18] != game.spriteIds[19] && specialActive) {
				// blinkPhase toggles between 0 and 1 each time ticksB passes 400, and clearing
				// ticksB restarts the wait.
				if (game.ticksB > 400) {
					if (blinkPhase == 1) {
						blinkPhase = 0;
					} else {
						blinkPhase++;
					}

					game.ticksB = 0;
				}

				if (blinkPhase == 1) {
					if (game.keyE) {
						game.display.drawSprite(game.graphics, 9 << 16 | 2, drawX, drawY);
					} else if (game.keyF) {
						game.display.drawSprite(game.graphics, 9 << 16 | 2, drawX, drawY);
					} else {
						game.display.drawSprite(game.graphics, 9 << 16 | 2, drawX, drawY);
					}
				} else {
					if (game.keyE) {
						game.display.drawSprite(game.graphics, 9 << 16 | 6, drawX, drawY);
					} else if (game.keyF) {
						game.display.drawSprite(game.graphics, 9 << 16 | 6, drawX, drawY);
					} else {
						game.display.drawSprite(game.graphics, 9 << 16 | 6, drawX, drawY);
					}
				}

			}
		}

	}

	public final void drawEffects() {
		// Recomputed here so that drawAuxiliary, which reads drawX and drawY, does not depend on
		// drawSprite having run first.
		drawX = ((game.playerCombo - game.playerBombs) * game.scrollStep + (game.scrollStep / 2) + game.bossX);
		drawY = ((game.playerShots - game.playerLevel) * game.scrollStep + game.scrollStep + game.bossY);

		// EFFECT_ANIMATION
		if (game.keyE) {
			// the frame alternates with frameCounter
			if (frameCounter < 3) {
				// The auxiliary layers go between the body frame and the three frames after it, so
				// moving the call changes which frames cover which.
				game.display.drawSprite(game.graphics, 6 << 16 | 8, drawX, drawY);
				game.display.drawSprite(game.graphics, 3 << 16 | 15, drawX, drawY);
				drawAuxiliary();
				game.display.drawSprite(game.graphics, 6 << 16 | 10, drawX, drawY);
				game.display.drawSprite(game.graphics, 6 << 16 | 14, drawX, drawY);
				game.display.drawSprite(game.graphics, 6 << 16 | 17, drawX, drawY);
			} else {
				game.display.drawSprite(game.graphics, 6 << 16 | 8, drawX, drawY);
				game.display.drawSprite(game.graphics, 3 << 16 | 16, drawX, drawY);
				drawAuxiliary();
				game.display.drawSprite(game.graphics, 6 << 16 | 10, drawX, drawY);
				game.display.drawSprite(game.graphics, 6 << 16 | 12, drawX, drawY);
				game.display.drawSprite(game.graphics, 6 << 16 | 17, drawX, drawY);
			}

		}

		// This is not an else-if, so if keyE and keyF are both set, both poses are drawn.
		if (game.keyF) {
			if (frameCounter < 3) {
				game.display.drawSprite(game.graphics, 6 << 16 | 9, drawX, drawY);
				game.display.drawSprite(game.graphics, 3 << 16 | 10, drawX, drawY);
				drawAuxiliary();
				game.display.drawSprite(game.graphics, 6 << 16 | 11, drawX, drawY);
				game.display.drawSprite(game.graphics, 6 << 16 | 15, drawX, drawY);
				game.display.drawSprite(game.graphics, 6 << 16 | 18, drawX, drawY);
			} else {
				game.display.drawSprite(game.graphics, 6 << 16 | 9, drawX, drawY);
				game.display.drawSprite(game.graphics, 3 << 16 | 11, drawX, drawY);
				drawAuxiliary();
				game.display.drawSprite(game.graphics, 6 << 16 | 11, drawX, drawY);
				game.display.drawSprite(game.graphics, 6 << 16 | 13, drawX, drawY);
				game.display.drawSprite(game.graphics, 6 << 16 | 18, drawX, drawY);
			}

		}
	}

	/**
	 * Reads drawX and drawY as drawEffects set them. It draws nothing unless keyE or keyF is set.
	 */
	private void drawAuxiliary() {

		// EFFECT_ANIMATION
		if (game.keyE) {

			if (frameCounter < 3) {
				switch (game.shirtSlots[game.shirtIndex]) {
				case 99: // c
					game.display.drawSprite(game.graphics, 5 << 16 | (45), drawX, drawY);
					break;
				case 100: // d
					game.display.drawSprite(game.graphics, 5 << 16 | (50), drawX, drawY);
					break;
				case 101: // e
					game.display.drawSprite(game.graphics, 5 << 16 | (55), drawX, drawY);
					break;
				case 102: // f
					game.display.drawSprite(game.graphics, 5 << 16 | (105), drawX, drawY);
					break;
				default:
					break;
				}

				switch (game.hatSlots[game.hatIndex]) {
				case 111: // o
					// Entries 0 and 1 of the offset arrays follow the two poses chosen by
					// frameCounter, not the direction counter.
					game.display.drawSprite(game.graphics, 5 << 16 | (243), drawX + rightOffsetX[0], drawY + rightOffsetY[0]);
					break;
				case 112: // p
					game.display.drawSprite(game.graphics, 5 << 16 | (247), drawX + rightOffsetX[0], drawY + rightOffsetY[0]);
					break;
				case 113: // q
					game.display.drawSprite(game.graphics, 5 << 16 | (251), drawX + rightOffsetX[0], drawY + rightOffsetY[0]);
					break;
				case 114: // r
					game.display.drawSprite(game.graphics, 5 << 16 | (255), drawX + rightOffsetX[0], drawY + rightOffsetY[0]);
					break;
				}

			} else {
				switch (game.shirtSlots[game.shirtIndex]) {
				case 99: // c
					game.display.drawSprite(game.graphics, 5 << 16 | (46), drawX, drawY);
					break;
				case 100: // d
					game.display.drawSprite(game.graphics, 5 << 16 | (51), drawX, drawY);
					break;
				case 101: // e
					game.display.drawSprite(game.graphics, 5 << 16 | (56), drawX, drawY);
					break;
				case 102: // f
					game.display.drawSprite(game.graphics, 5 << 16 | (106), drawX, drawY);
					break;
				default:
					break;
				}

				switch (game.hatSlots[game.hatIndex]) {
				case 111: // o
					game.display.drawSprite(game.graphics, 5 << 16 | (243), drawX + rightOffsetX[1], drawY + rightOffsetY[1]);
					break;
				case 112: // p
					game.display.drawSprite(game.graphics, 5 << 16 | (247), drawX + rightOffsetX[1], drawY + rightOffsetY[1]);
					break;
				case 113: // q
					game.display.drawSprite(game.graphics, 5 << 16 | (251), drawX + rightOffsetX[1], drawY + rightOffsetY[1]);
					break;
				case 114: // r
					game.display.drawSprite(game.graphics, 5 << 16 | (255), drawX + rightOffsetX[1], drawY + rightOffsetY[1]);
					break;
				}

			}

		}

		if (game.keyF) {

			if (frameCounter < 3) {
				switch (game.shirtSlots[game.shirtIndex]) {
				case 99: // c
					game.display.drawSprite(game.graphics, 5 << 16 | (30), drawX, drawY);
					break;
				case 100: // d
					game.display.drawSprite(game.graphics, 5 << 16 | (35), drawX, drawY);
					break;
				case 101: // e
					game.display.drawSprite(game.graphics, 5 << 16 | (40), drawX, drawY);
					break;
				case 102: // f
					game.display.drawSprite(game.graphics, 5 << 16 | (90), drawX, drawY);
					break;
				default:
					break;
				}

				switch (game.hatSlots[game.hatIndex]) {
				case 111: // o
					game.display.drawSprite(game.graphics, 5 << 16 | (242), drawX + leftOffsetX[0], drawY + leftOffsetY[0]);
					break;
				case 112: // p
					game.display.drawSprite(game.graphics, 5 << 16 | (246), drawX + leftOffsetX[0], drawY + leftOffsetY[0]);
					break;
				case 113: // q
					game.display.drawSprite(game.graphics, 5 << 16 | (250), drawX + leftOffsetX[0], drawY + leftOffsetY[0]);
					break;
				case 114: // r
					game.display.drawSprite(game.graphics, 5 << 16 | (254), drawX + leftOffsetX[0], drawY + leftOffsetY[0]);
					break;
				}

			} else {
				switch (game.shirtSlots[game.shirtIndex]) {
				case 99: // c
					game.display.drawSprite(game.graphics, 5 << 16 | (31), drawX, drawY);
					break;
				case 100: // d
					game.display.drawSprite(game.graphics, 5 << 16 | (36), drawX, drawY);
					break;
				case 101: // e
					game.display.drawSprite(game.graphics, 5 << 16 | (41), drawX, drawY);
					break;
				case 102: // f
					game.display.drawSprite(game.graphics, 5 << 16 | (91), drawX, drawY);
					break;
				default:
					break;
				}

				switch (game.hatSlots[game.hatIndex]) {
				case 111: // o
					game.display.drawSprite(game.graphics, 5 << 16 | (242), drawX + leftOffsetX[1], drawY + leftOffsetY[1]);
					break;
				case 112: // p
					game.display.drawSprite(game.graphics, 5 << 16 | (246), drawX + leftOffsetX[1], drawY + leftOffsetY[1]);
					break;
				case 113: // q
					game.display.drawSprite(game.graphics, 5 << 16 | (250), drawX + leftOffsetX[1], drawY + leftOffsetY[1]);
					break;
				case 114: // r
					game.display.drawSprite(game.graphics, 5 << 16 | (254), drawX + leftOffsetX[1], drawY + leftOffsetY[1]);
					break;
				}

			}

		}

	}

	public final void update() {
		// Flattens the tile under the player into a 180-wide grid with a one-cell shift, so the
		// current tile is cameraY + 181. For example, playerCombo 3 and playerShots 2 give cameraY
		// 182 and the current tile 363. From there, left is cameraY + 180, right is + 182, up is +
		// 1 and down is + 361.
		game.cameraY = (game.playerCombo - 1) + (game.playerShots - 1) * 180;

		// specialActive follows whether the current tile equals paletteArr[4]. It is re-evaluated
		// on every update before any movement.
		if (game.tileCollide[game.cameraY + 180 + 1] == game.paletteArr[4]) {
			specialActive = true;
		} else {
			specialActive = false;
		}

		// A new step starts only when no step is in progress and locked is false. While a step
		// runs, input is ignored and the else branch keeps driving that same step until it lands
		// or is blocked.
		if (!movingLeft && !movingRight && !movingDown && !movingUp && !game.locked) {

			if ((game.heldKeys & 1) != 0 || game.touchInput.action == 4) {
				idle = false;
				// The first press in a direction not already faced only turns the player and
				// clears that direction's counter. The step itself starts on a later update while
				// the key is still held.
				if (game.keyE) {
					if (game.cameraY > 0) {
						if (!game.keyA) {
							terrainPassable = game.pageOptions.isWalkable(game.cameraY + 180, 0);
						} else {
							terrainPassable = game.pageOptions.isSailable(game.cameraY + 180, 0);
						}
						objectFree = game.pageOptions.isObjectFree(game.cameraY + 180, 0);
						creatureFree = game.pageOptions.isCreatureFree(game.cameraY + 180, 0);
						itemFree = game.pageOptions.isItemFree(game.cameraY + 180, 0);
					}

					// without the flag every step is allowed
					if (!game.musicOn) {
						terrainPassable = true;
						objectFree = true;
						creatureFree = true;
						itemFree = true;
					}

					// All four queries must agree before the player moves. The direction passed is
					// 0 for left, 1 for right, 2 for up and 3 for down.
					if (terrainPassable && objectFree && creatureFree && itemFree) {
						stepLeft();
						startAnimLeft();
						game.pageOptions.requestRedraw();
					} else {
						game.bossShots = 0;
					}
				} else {
					game.bossShots = 0;
					game.keyC = false;
					game.keyD = false;
					game.keyE = true;
					game.keyF = false;
				}

			} else if ((game.heldKeys & 2) != 0 || game.touchInput.action == 6) {
				idle = false;
				if (game.keyF) {
					// Right and down query only while cameraY is below 180 * 180. Left and up only
					// require cameraY above 0.
					if (game.cameraY < 180 * 180) {
						if (!game.keyA) {
							terrainPassable = game.pageOptions.isWalkable(game.cameraY + 180 + 2, 1);
						} else {
							terrainPassable = game.pageOptions.isSailable(game.cameraY + 180 + 2, 1);
						}
						objectFree = game.pageOptions.isObjectFree(game.cameraY + 180 + 2, 1);
						creatureFree = game.pageOptions.isCreatureFree(game.cameraY + 180 + 2, 1);
						itemFree = game.pageOptions.isItemFree(game.cameraY + 180 + 2, 1);
					}

					if (!game.musicOn) {
						terrainPassable = true;
						objectFree = true;
						creatureFree = true;
						itemFree = true;
					}

					if (terrainPassable && objectFree && creatureFree && itemFree) {
						stepRight();
						startAnimRight();
						game.pageOptions.requestRedraw();
					} else {
						game.bossTimer = 0;
					}
				} else {
					game.bossTimer = 0;
					game.keyC = false;
					game.keyD = false;
					game.keyE = false;
					game.keyF = true;
				}

			} else if ((game.heldKeys & 4) != 0 || game.touchInput.action == 2) {
				idle = false;
				if (game.keyC) {
					if (game.cameraY > 0) {
						if (!game.keyA) {
							terrainPassable = game.pageOptions.isWalkable(game.cameraY + 1, 2);
						} else {
							terrainPassable = game.pageOptions.isSailable(game.cameraY + 1, 2);
						}
						objectFree = game.pageOptions.isObjectFree(game.cameraY + 1, 2);
						creatureFree = game.pageOptions.isCreatureFree(game.cameraY + 1, 2);
						itemFree = game.pageOptions.isItemFree(game.cameraY + 1, 2);
					}

					if (!game.musicOn) {
						terrainPassable = true;
						objectFree = true;
						creatureFree = true;
						itemFree = true;
					}

					if (terrainPassable && objectFree && creatureFree && itemFree) {
						stepUp();
						startAnimUp();
						game.pageOptions.requestRedraw();
					} else {
						game.bossPhase = 0;
					}
				} else {
					game.bossPhase = 0;
					game.keyC = true;
					game.keyD = false;
					if (!game.keyA) {
						game.keyE = false;
						game.keyF = false;
					}

				}

			} else if ((game.heldKeys & 8) != 0 || game.touchInput.action == 8) {
				idle = false;
				if (game.keyD) {
					if (game.cameraY < 180 * 180) {
						if (!game.keyA) {
							terrainPassable = game.pageOptions.isWalkable(game.cameraY + 360 + 1, 3);
						} else {
							terrainPassable = game.pageOptions.isSailable(game.cameraY + 360 + 1, 3);
						}
						objectFree = game.pageOptions.isObjectFree(game.cameraY + 360 + 1, 3);
						creatureFree = game.pageOptions.isCreatureFree(game.cameraY + 360 + 1, 3);
						itemFree = game.pageOptions.isItemFree(game.cameraY + 360 + 1, 3);
					}

					if (!game.musicOn) {
						terrainPassable = true;
						objectFree = true;
						creatureFree = true;
						itemFree = true;
					}

					if (terrainPassable && objectFree && creatureFree && itemFree) {
						stepDown();
						startAnimDown();
						game.pageOptions.requestRedraw();
					} else {
						game.bossHp = 0;
					}
				} else {
					game.bossHp = 0;
					game.keyC = false;
					game.keyD = true;

					if (!game.keyA) {
						game.keyE = false;
						game.keyF = false;
					}

				}

			} else {
				if (idle == false) {
					// This runs once per release. idle stays true until a key is pressed again, so
					// later empty updates leave the counters alone.
					game.bossTimer = game.bossShots = game.bossPhase = game.bossHp = 0;
					idle = true;
				}
			}

		} else {
			// continue the step already in progress

			if (movingLeft) {
				// This branch never forces the flags true when musicOn is false, unlike the branch
				// that starts a step. When the bound check skips the queries, the four query flags
				// left from the previous call decide whether the step goes on.
				if (game.cameraY > 0) {
					if (!game.keyA) {
						terrainPassable = game.pageOptions.isWalkable(game.cameraY + 180, 0);
					} else {
						terrainPassable = game.pageOptions.isSailable(game.cameraY + 180, 0);
					}
					objectFree = game.pageOptions.isObjectFree(game.cameraY + 180, 0);
					creatureFree = game.pageOptions.isCreatureFree(game.cameraY + 180, 0);
					itemFree = game.pageOptions.isItemFree(game.cameraY + 180, 0);
				}

				if (terrainPassable && objectFree && creatureFree && itemFree) {
					stepLeft();
					startAnimLeft();
					game.pageOptions.requestRedraw();
				} else {
					movingLeft = false;
					game.bossShots = 0;
					// a step cut short ends on the logical cell, as a step that lands does
					moveProgress = game.playerVx = game.bossX = 0;
				}

			} else if (movingRight) {
				if (game.cameraY < 180 * 180) {
					if (!game.keyA) {
						terrainPassable = game.pageOptions.isWalkable(game.cameraY + 180 + 2, 1);
					} else {
						terrainPassable = game.pageOptions.isSailable(game.cameraY + 180 + 2, 1);
					}

					objectFree = game.pageOptions.isObjectFree(game.cameraY + 180 + 2, 1);
					creatureFree = game.pageOptions.isCreatureFree(game.cameraY + 180 + 2, 1);
					itemFree = game.pageOptions.isItemFree(game.cameraY + 180 + 2, 1);
				}

				if (terrainPassable && objectFree && creatureFree && itemFree) {
					stepRight();
					startAnimRight();
					game.pageOptions.requestRedraw();
				} else {
					movingRight = false;
					game.bossTimer = 0;
					moveProgress = game.playerVx = game.bossX = 0;
				}

			} else if (movingDown) {
				if (game.cameraY < 180 * 180) {
					if (!game.keyA) {
						terrainPassable = game.pageOptions.isWalkable(game.cameraY + 360 + 1, 3);
					} else {
						terrainPassable = game.pageOptions.isSailable(game.cameraY + 360 + 1, 3);
					}
					objectFree = game.pageOptions.isObjectFree(game.cameraY + 360 + 1, 3);
					creatureFree = game.pageOptions.isCreatureFree(game.cameraY + 360 + 1, 3);
					itemFree = game.pageOptions.isItemFree(game.cameraY + 360 + 1, 3);
				}

				if (terrainPassable && objectFree && creatureFree && itemFree) {
					stepDown();
					startAnimDown();
					game.pageOptions.requestRedraw();
				} else {
					movingDown = false;
					game.bossHp = 0;
					moveProgress = game.playerVy = game.bossY = 0;
				}

			} else if (movingUp) {
				if (game.cameraY > 0) {
					if (!game.keyA) {
						terrainPassable = game.pageOptions.isWalkable(game.cameraY + 1, 2);
					} else {
						terrainPassable = game.pageOptions.isSailable(game.cameraY + 1, 2);
					}
					objectFree = game.pageOptions.isObjectFree(game.cameraY + 1, 2);
					creatureFree = game.pageOptions.isCreatureFree(game.cameraY + 1, 2);
					itemFree = game.pageOptions.isItemFree(game.cameraY + 1, 2);
				}

				if (terrainPassable && objectFree && creatureFree && itemFree) {
					stepUp();
					startAnimUp();
					game.pageOptions.requestRedraw();
				} else {
					movingUp = false;
					game.bossPhase = 0;
					moveProgress = game.playerVy = game.bossY = 0;
				}

			}

		}

	}

	/**
	 * The player faces right, and only right. All counters keep their values.
	 */
	public final void faceRight() {
		game.keyF = true;
		game.keyE = game.keyC = game.keyD = false;
	}
}
