package unnamed;

/**
 * Moves the player one grid tile at a time in timed sub-steps, keeps the facing flags and
 * animation counters held on GameCanvas, and draws the player's layers.
 */
public final class PlayerMovement {

	private GameCanvas game;
	/**
	 * Per-frame x and y offsets for the hatSlots layer, indexed by a facing counter 0 to 4. The
	 * up arrays go with walkFrameUp, down with walkFrameDown, left with walkFrameLeft, and right with
	 * walkFrameRight.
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
	private int restFrame = 0;
	private boolean terrainPassable = true;
	private boolean objectFree = true;
	private boolean creatureFree = true;
	private boolean itemFree = true;

	public PlayerMovement(GameCanvas game) {
		this.game = game;
	}

	public final void stepLeft() {
		// If viewLeft is strictly between 0 and 180 - viewCols, or sits at that upper end with
		// playerCol not past 180 - viewCols + viewCols / 2, the step moves viewOffsetX and
		// viewLeft. Otherwise it moves playerOffsetX, playerCol and playerX. For example, viewCols 20
		// puts the upper end at 160 and the playerCol limit at 170.
		if (game.viewLeft == (180 - game.viewCols)
				&& game.playerCol <= (180 - game.viewCols + (game.viewCols / 2))
				|| game.viewLeft > 0 && game.viewLeft < (180 - game.viewCols)) {

			// A sub-step runs only once stepTime has reached 25. Clearing it makes the next
			// sub-step wait for the count again.
			if (game.stepTime >= 25) {
				movingLeft = true;
				game.viewOffsetX += game.stepPixels;
				game.stepTime = 0;

				// A tile step finishes only when moveProgress lands exactly on tileSize, so it
				// takes tileSize / stepPixels sub-steps. For example, tileSize 16 and stepPixels 4
				// finish on the fourth sub-step.
				moveProgress += game.stepPixels;
				if (moveProgress == game.tileSize) {
					movingLeft = false;
					moveProgress = 0;
					game.viewLeft--;
					game.viewOffsetX = 0;
				}
			}

			// This is recomputed on every call of this branch, even between sub-steps, so
			// playerCol - viewLeft stays at viewCols / 2. drawX in drawSprite then depends
			// only on viewCols, tileSize and playerOffsetX.
			game.playerCol = game.viewLeft + game.viewCols / 2;
		} else {
			if (game.stepTime >= 25) {
				movingLeft = true;
				game.playerOffsetX -= game.stepPixels;
				game.stepTime = 0;

				// Track pixel motion
				moveProgress -= game.stepPixels;
				if (moveProgress == -game.tileSize) {
					movingLeft = false;
					moveProgress = 0;
					game.playerCol--;
					game.playerX--;
					// Once the step lands, the pixel offset is cleared so drawX rests on the new
					// playerCol column alone.
					game.playerOffsetX = 0;
				}
			}
		}
	}

	public final void stepRight() {
		// Mirror of stepLeft. The first branch applies from viewLeft 0 with playerCol at
		// least viewCols / 2, or strictly inside the range. Here a sub-step lowers viewOffsetX and a
		// finished step raises viewLeft.
		if (game.viewLeft == 0 && game.playerCol >= (game.viewCols / 2)
				|| game.viewLeft > 0 && game.viewLeft < (180 - game.viewCols)) {
			if (game.stepTime >= 25) {
				movingRight = true;
				game.viewOffsetX -= game.stepPixels;
				game.stepTime = 0;

				moveProgress -= game.stepPixels;
				if (moveProgress == -game.tileSize) {
					movingRight = false;
					moveProgress = 0;
					game.viewLeft++;
					game.viewOffsetX = 0;
				}
			}

			game.playerCol = game.viewLeft + game.viewCols / 2;
		} else {
			if (game.stepTime >= 25) {
				movingRight = true;
				game.playerOffsetX += game.stepPixels;
				game.stepTime = 0;

				// Track pixel motion
				moveProgress += game.stepPixels;
				if (moveProgress == game.tileSize) {
					movingRight = false;
					moveProgress = 0;
					game.playerCol++;
					game.playerX++;
					game.playerOffsetX = 0;
				}
			}
		}
	}

	public final void stepUp() {
		// Same scheme as stepLeft on the vertical axis, using viewTop, playerRow, viewOffsetY
		// and playerOffsetY, with an upper end of 180 - viewRows - 1. For example, viewRows 20 puts that end
		// at 159.
		if (game.viewTop == 180 - game.viewRows - 1
				&& game.playerRow <= (180 - game.viewRows + ((game.viewRows - 1) / 2))
				|| game.viewTop > 0 && game.viewTop < (180 - game.viewRows - 1)) {

			if (game.stepTime >= 25) {
				movingUp = true;
				game.viewOffsetY += game.stepPixels;
				game.stepTime = 0;

				moveProgress += game.stepPixels;
				if (moveProgress == game.tileSize) {
					movingUp = false;
					moveProgress = 0;
					game.viewTop--;
					game.viewOffsetY = 0;
				}
			}

			game.playerRow = game.viewTop + game.viewRows / 2;
		} else {
			if (game.stepTime >= 25) {
				movingUp = true;
				game.playerOffsetY -= game.stepPixels;
				game.stepTime = 0;

				moveProgress -= game.stepPixels;
				if (moveProgress == -game.tileSize) {
					movingUp = false;
					moveProgress = 0;
					game.playerRow--;
					game.playerY--;
					game.playerOffsetY = 0;
				}
			}
		}
	}

	public final void stepDown() {
		// Mirror of stepUp. The first branch applies from viewTop 0 with playerRow at least
		// viewRows / 2, or strictly inside the range.
		if (game.viewTop == 0 && game.playerRow >= (game.viewRows / 2)
				|| game.viewTop > 0 && game.viewTop < (180 - game.viewRows - 1)) {

			if (game.stepTime >= 25) {
				movingDown = true;
				game.viewOffsetY -= game.stepPixels;
				game.stepTime = 0;

				moveProgress -= game.stepPixels;
				if (moveProgress == -game.tileSize) {
					movingDown = false;
					moveProgress = 0;
					game.viewTop++;
					game.viewOffsetY = 0;
				}
			}

			game.playerRow = game.viewTop + game.viewRows / 2;
		} else {
			if (game.stepTime >= 25) {
				movingDown = true;
				game.playerOffsetY += game.stepPixels;
				game.stepTime = 0;

				moveProgress += game.stepPixels;
				if (moveProgress == game.tileSize) {
					movingDown = false;
					moveProgress = 0;
					game.playerRow++;
					game.playerY++;
					game.playerOffsetY = 0;
				}
			}
		}
	}

	/**
	 * Faces down by setting facesDown and clearing facesUp and the other three counters. walkFrameDown cycles 1,
	 * 2, 3, 4, 1, so it stays a valid index into the five-entry offset arrays. facesLeft and facesRight
	 * survive only when onRaft is set.
	 */
	private void startAnimDown() {
		game.facesUp = false;
		game.facesDown = true;
		if (!game.onRaft) {
			game.facesLeft = false;
			game.facesRight = false;
		}
		game.walkFrameUp = 0;
		game.walkFrameLeft = 0;
		game.walkFrameRight = 0;

		if (game.walkFrameDown < 4) {
			game.walkFrameDown++;
		} else {
			game.walkFrameDown = 1;
		}

		if (game.onRaft && !idle) {
			// frameCounter runs 0 to 6 and advances only while onRaft is set and the player is not
			// idle. drawOnRaft shows its first pose for 0 to 2 and its second for 3 to 6.
			frameCounter++;
			if (frameCounter > 6) {
				frameCounter = 0;
			}
		}
	}

	/**
	 * Same as startAnimDown for the up direction, with facesUp set and walkFrameUp cycling 1 to 4.
	 */
	private void startAnimUp() {
		game.facesUp = true;
		game.facesDown = false;
		if (!game.onRaft) {
			game.facesLeft = false;
			game.facesRight = false;
		}
		game.walkFrameDown = 0;
		game.walkFrameLeft = 0;
		game.walkFrameRight = 0;

		if (game.walkFrameUp < 4) {
			game.walkFrameUp++;
		} else {
			game.walkFrameUp = 1;
		}

		if (game.onRaft && !idle) {
			frameCounter++;
			if (frameCounter > 6) {
				frameCounter = 0;
			}
		}
	}

	/**
	 * Faces left. Unlike the vertical variants, it always clears the other three flags. walkFrameLeft
	 * cycles 1 to 4.
	 */
	private void startAnimLeft() {
		game.facesUp = false;
		game.facesDown = false;
		game.facesLeft = true;
		game.facesRight = false;
		game.walkFrameUp = 0;
		game.walkFrameDown = 0;
		game.walkFrameRight = 0;

		if (game.walkFrameLeft < 4) {
			game.walkFrameLeft++;
		} else {
			game.walkFrameLeft = 1;
		}

		if (game.onRaft && !idle) {
			frameCounter++;
			if (frameCounter > 6) {
				frameCounter = 0;
			}
		}
	}

	/**
	 * Faces right, always clearing the other three flags. walkFrameRight cycles 1 to 4.
	 */
	private void startAnimRight() {
		game.facesUp = false;
		game.facesDown = false;
		game.facesLeft = false;
		game.facesRight = true;
		game.walkFrameUp = 0;
		game.walkFrameDown = 0;
		game.walkFrameLeft = 0;

		if (game.walkFrameRight < 4) {
			game.walkFrameRight++;
		} else {
			game.walkFrameRight = 1;
		}

		if (game.onRaft && !idle) {
			frameCounter++;
			if (frameCounter > 6) {
				frameCounter = 0;
			}
		}
	}

	public final void drawSprite() {
		// Screen position is the grid difference plus the in-progress pixel offset. For example,
		// playerCol 12, viewLeft 5, tileSize 16 and playerOffsetX -4 give drawX 7 * 16 + 8 - 4 =
		// 116. drawY adds a full tileSize instead of half.
		drawX = ((game.playerCol - game.viewLeft) * game.tileSize + (game.tileSize / 2) + game.playerOffsetX);
		drawY = ((game.playerRow - game.viewTop) * game.tileSize + game.tileSize + game.playerOffsetY);

		if (game.spriteIds[18] != game.spriteIds[19] && !specialActive) {
			// Each id passed to draw carries the first number in its high 16 bits and the frame in
			// its low 16 bits.
			game.display.drawSprite(game.graphics, 9 << 16 | 3, drawX, drawY);
		}

		// While resting is set, only the two alternating frames are drawn and every direction layer
		// below is skipped.
		if (game.resting) {
			// restFrame is wrapped here before drawing, so the value 2 set below is never drawn
			// and the frames alternate 0, 1.
			if (restFrame == 2) {
				restFrame = 0;
			}

			if (restFrame == 0) {
				game.display.drawSprite(game.graphics, 9 << 16 | 0, drawX, drawY);
			}

			if (restFrame == 1) {
				game.display.drawSprite(game.graphics, 9 << 16 | 1, drawX, drawY);
			}

			// restFrame advances only after restAnimTime passes 700, and clearing restAnimTime restarts
			// that wait.
			if (game.restAnimTime > 700) {
				restFrame++;
				game.restAnimTime = 0;
			}
		} else {
			if (game.facesUp) {
				// Each direction owns a block of five frames, its base plus its counter 0 to 4.
				// When more than one flag is set, the flag tested first picks the frame.
				game.display.drawSprite(game.graphics, 3 << 16 | (5 + game.walkFrameUp), drawX, drawY); // ANIMATION. BACK.
			} else if (game.facesDown) {
				game.display.drawSprite(game.graphics, 3 << 16 | (0 + game.walkFrameDown), drawX, drawY); // ANIMATION. FRONT.
			} else if (game.facesLeft) {
				game.display.drawSprite(game.graphics, 3 << 16 | (10 + game.walkFrameLeft), drawX, drawY); // ANIMATION. LEFT.
			} else if (game.facesRight) {
				game.display.drawSprite(game.graphics, 3 << 16 | (15 + game.walkFrameRight), drawX, drawY); // ANIMATION. RIGHT.
			}

			// The layers follow in a fixed order: body, then the shoesSlots, trousersSlots, shirtSlots
			// and hatSlots layers. Each layer is chosen by the character in its slot, and a slot
			// holding any other value draws nothing for that layer.
			switch (game.shoesSlots[game.shoesIndex]) {
			case 107: // k
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (145 + game.walkFrameUp), drawX, drawY);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (130 + game.walkFrameDown), drawX, drawY);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (160 + game.walkFrameLeft), drawX, drawY);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (175 + game.walkFrameRight), drawX, drawY);
				}
				break;
			case 108: // l
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (195 + game.walkFrameUp), drawX, drawY);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (180 + game.walkFrameDown), drawX, drawY);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (210 + game.walkFrameLeft), drawX, drawY);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (225 + game.walkFrameRight), drawX, drawY);
				}
				break;
			case 109: // m
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (200 + game.walkFrameUp), drawX, drawY);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (185 + game.walkFrameDown), drawX, drawY);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (215 + game.walkFrameLeft), drawX, drawY);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (230 + game.walkFrameRight), drawX, drawY);
				}
				break;
			case 110: // n
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (205 + game.walkFrameUp), drawX, drawY);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (190 + game.walkFrameDown), drawX, drawY);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (220 + game.walkFrameLeft), drawX, drawY);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (235 + game.walkFrameRight), drawX, drawY);
				}
				break;
			}

			switch (game.trousersSlots[game.trousersIndex]) {
			case 103: // g
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (80 + game.walkFrameUp), drawX, drawY);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (65 + game.walkFrameDown), drawX, drawY);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (95 + game.walkFrameLeft), drawX, drawY);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (110 + game.walkFrameRight), drawX, drawY);
				}
				break;
			case 104: // h
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (85 + game.walkFrameUp), drawX, drawY);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (70 + game.walkFrameDown), drawX, drawY);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (100 + game.walkFrameLeft), drawX, drawY);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (115 + game.walkFrameRight), drawX, drawY);
				}
				break;
			case 105: // i
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (135 + game.walkFrameUp), drawX, drawY);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (120 + game.walkFrameDown), drawX, drawY);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (150 + game.walkFrameLeft), drawX, drawY);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (165 + game.walkFrameRight), drawX, drawY);
				}
				break;
			case 106: // j
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (140 + game.walkFrameUp), drawX, drawY);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (125 + game.walkFrameDown), drawX, drawY);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (155 + game.walkFrameLeft), drawX, drawY);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (170 + game.walkFrameRight), drawX, drawY);
				}
				break;
			}

			switch (game.shirtSlots[game.shirtIndex]) {
			case 99: // c
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (15 + game.walkFrameUp), drawX, drawY);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (0 + game.walkFrameDown), drawX, drawY);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (30 + game.walkFrameLeft), drawX, drawY);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (45 + game.walkFrameRight), drawX, drawY);
				}
				break;
			case 100: // d
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (20 + game.walkFrameUp), drawX, drawY);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (5 + game.walkFrameDown), drawX, drawY);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (35 + game.walkFrameLeft), drawX, drawY);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (50 + game.walkFrameRight), drawX, drawY);
				}
				break;
			case 101: // e
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (25 + game.walkFrameUp), drawX, drawY);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (10 + game.walkFrameDown), drawX, drawY);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (40 + game.walkFrameLeft), drawX, drawY);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (55 + game.walkFrameRight), drawX, drawY);
				}
				break;
			case 102: // f
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (75 + game.walkFrameUp), drawX, drawY);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (60 + game.walkFrameDown), drawX, drawY);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (90 + game.walkFrameLeft), drawX, drawY);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (105 + game.walkFrameRight), drawX, drawY);
				}
				break;
			}

			switch (game.hatSlots[game.hatIndex]) {
			case 111: // o
				if (game.facesUp) {
					// This layer uses one frame per direction and instead shifts its position by
					// the offset arrays, indexed by the same counter. For example, facing left
					// with walkFrameLeft 0 draws at x + 3 and y - 1.
					game.display.drawSprite(game.graphics, 5 << 16 | (241), drawX + upOffsetX[game.walkFrameUp],
							drawY + upOffsetY[game.walkFrameUp]);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (240), drawX + downOffsetX[game.walkFrameDown],
							drawY + downOffsetY[game.walkFrameDown]);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (242), drawX + leftOffsetX[game.walkFrameLeft],
							drawY + leftOffsetY[game.walkFrameLeft]);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (243), drawX + rightOffsetX[game.walkFrameRight],
							drawY + rightOffsetY[game.walkFrameRight]);
				}
				break;
			case 112: // p
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (245), drawX + upOffsetX[game.walkFrameUp],
							drawY + upOffsetY[game.walkFrameUp]);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (244), drawX + downOffsetX[game.walkFrameDown],
							drawY + downOffsetY[game.walkFrameDown]);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (246), drawX + leftOffsetX[game.walkFrameLeft],
							drawY + leftOffsetY[game.walkFrameLeft]);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (247), drawX + rightOffsetX[game.walkFrameRight],
							drawY + rightOffsetY[game.walkFrameRight]);
				}
				break;
			case 113: // q
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (249), drawX + upOffsetX[game.walkFrameUp],
							drawY + upOffsetY[game.walkFrameUp]);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (248), drawX + downOffsetX[game.walkFrameDown],
							drawY + downOffsetY[game.walkFrameDown]);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (250), drawX + leftOffsetX[game.walkFrameLeft],
							drawY + leftOffsetY[game.walkFrameLeft]);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (251), drawX + rightOffsetX[game.walkFrameRight],
							drawY + rightOffsetY[game.walkFrameRight]);
				}
				break;
			case 114: // r
				if (game.facesUp) {
					game.display.drawSprite(game.graphics, 5 << 16 | (253), drawX + upOffsetX[game.walkFrameUp],
							drawY + upOffsetY[game.walkFrameUp]);
				} else if (game.facesDown) {
					game.display.drawSprite(game.graphics, 5 << 16 | (252), drawX + downOffsetX[game.walkFrameDown],
							drawY + downOffsetY[game.walkFrameDown]);
				} else if (game.facesLeft) {
					game.display.drawSprite(game.graphics, 5 << 16 | (254), drawX + leftOffsetX[game.walkFrameLeft],
							drawY + leftOffsetY[game.walkFrameLeft]);
				} else if (game.facesRight) {
					game.display.drawSprite(game.graphics, 5 << 16 | (255), drawX + rightOffsetX[game.walkFrameRight],
							drawY + rightOffsetY[game.walkFrameRight]);
				}
				break;
			}

			// This pairs with the check before the body. Both need spriteIds[18] and spriteIds[19]
			// to differ, and specialActive decides which of the two is drawn.
			if (game.spriteIds[18] != game.spriteIds[19] && specialActive) {
				// blinkPhase toggles between 0 and 1 each time blinkTime passes 400, and clearing
				// blinkTime restarts the wait.
				if (game.blinkTime > 400) {
					if (blinkPhase == 1) {
						blinkPhase = 0;
					} else {
						blinkPhase++;
					}

					game.blinkTime = 0;
				}

				if (blinkPhase == 1) {
					if (game.facesLeft) {
						game.display.drawSprite(game.graphics, 9 << 16 | 2, drawX, drawY);
					} else if (game.facesRight) {
						game.display.drawSprite(game.graphics, 9 << 16 | 2, drawX, drawY);
					} else {
						game.display.drawSprite(game.graphics, 9 << 16 | 2, drawX, drawY);
					}
				} else {
					if (game.facesLeft) {
						game.display.drawSprite(game.graphics, 9 << 16 | 6, drawX, drawY);
					} else if (game.facesRight) {
						game.display.drawSprite(game.graphics, 9 << 16 | 6, drawX, drawY);
					} else {
						game.display.drawSprite(game.graphics, 9 << 16 | 6, drawX, drawY);
					}
				}

			}
		}

	}

	public final void drawOnRaft() {
		// Recomputed here so that drawAuxiliary, which reads drawX and drawY, does not depend on
		// drawSprite having run first.
		drawX = ((game.playerCol - game.viewLeft) * game.tileSize + (game.tileSize / 2) + game.playerOffsetX);
		drawY = ((game.playerRow - game.viewTop) * game.tileSize + game.tileSize + game.playerOffsetY);

		// EFFECT_ANIMATION
		if (game.facesLeft) {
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

		// This is not an else-if, so if facesLeft and facesRight are both set, both poses are drawn.
		if (game.facesRight) {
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
	 * Reads drawX and drawY as drawOnRaft set them. It draws nothing unless facesLeft or facesRight is set.
	 */
	private void drawAuxiliary() {

		// EFFECT_ANIMATION
		if (game.facesLeft) {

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

		if (game.facesRight) {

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
		// current tile is playerCellBase + 181. For example, playerCol 3 and playerRow 2 give playerCellBase
		// 182 and the current tile 363. From there, left is playerCellBase + 180, right is + 182, up is +
		// 1 and down is + 361.
		game.playerCellBase = (game.playerCol - 1) + (game.playerRow - 1) * 180;

		// specialActive follows whether the current tile equals terrainCodes[4]. It is re-evaluated
		// on every update before any movement.
		if (game.terrainLayer[game.playerCellBase + 180 + 1] == game.terrainCodes[4]) {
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
				if (game.facesLeft) {
					if (game.playerCellBase > 0) {
						if (!game.onRaft) {
							terrainPassable = game.islandMap.isWalkable(game.playerCellBase + 180, 0);
						} else {
							terrainPassable = game.islandMap.isSailable(game.playerCellBase + 180, 0);
						}
						objectFree = game.islandMap.isObjectFree(game.playerCellBase + 180, 0);
						creatureFree = game.islandMap.isCreatureFree(game.playerCellBase + 180, 0);
						itemFree = game.islandMap.isItemFree(game.playerCellBase + 180, 0);
					}

					// without the flag every step is allowed
					if (!game.collisionsOn) {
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
						game.islandMap.requestRedraw();
					} else {
						game.walkFrameLeft = 0;
					}
				} else {
					game.walkFrameLeft = 0;
					game.facesUp = false;
					game.facesDown = false;
					game.facesLeft = true;
					game.facesRight = false;
				}

			} else if ((game.heldKeys & 2) != 0 || game.touchInput.action == 6) {
				idle = false;
				if (game.facesRight) {
					// Right and down query only while playerCellBase is below 180 * 180. Left and up only
					// require playerCellBase above 0.
					if (game.playerCellBase < 180 * 180) {
						if (!game.onRaft) {
							terrainPassable = game.islandMap.isWalkable(game.playerCellBase + 180 + 2, 1);
						} else {
							terrainPassable = game.islandMap.isSailable(game.playerCellBase + 180 + 2, 1);
						}
						objectFree = game.islandMap.isObjectFree(game.playerCellBase + 180 + 2, 1);
						creatureFree = game.islandMap.isCreatureFree(game.playerCellBase + 180 + 2, 1);
						itemFree = game.islandMap.isItemFree(game.playerCellBase + 180 + 2, 1);
					}

					if (!game.collisionsOn) {
						terrainPassable = true;
						objectFree = true;
						creatureFree = true;
						itemFree = true;
					}

					if (terrainPassable && objectFree && creatureFree && itemFree) {
						stepRight();
						startAnimRight();
						game.islandMap.requestRedraw();
					} else {
						game.walkFrameRight = 0;
					}
				} else {
					game.walkFrameRight = 0;
					game.facesUp = false;
					game.facesDown = false;
					game.facesLeft = false;
					game.facesRight = true;
				}

			} else if ((game.heldKeys & 4) != 0 || game.touchInput.action == 2) {
				idle = false;
				if (game.facesUp) {
					if (game.playerCellBase > 0) {
						if (!game.onRaft) {
							terrainPassable = game.islandMap.isWalkable(game.playerCellBase + 1, 2);
						} else {
							terrainPassable = game.islandMap.isSailable(game.playerCellBase + 1, 2);
						}
						objectFree = game.islandMap.isObjectFree(game.playerCellBase + 1, 2);
						creatureFree = game.islandMap.isCreatureFree(game.playerCellBase + 1, 2);
						itemFree = game.islandMap.isItemFree(game.playerCellBase + 1, 2);
					}

					if (!game.collisionsOn) {
						terrainPassable = true;
						objectFree = true;
						creatureFree = true;
						itemFree = true;
					}

					if (terrainPassable && objectFree && creatureFree && itemFree) {
						stepUp();
						startAnimUp();
						game.islandMap.requestRedraw();
					} else {
						game.walkFrameUp = 0;
					}
				} else {
					game.walkFrameUp = 0;
					game.facesUp = true;
					game.facesDown = false;
					if (!game.onRaft) {
						game.facesLeft = false;
						game.facesRight = false;
					}

				}

			} else if ((game.heldKeys & 8) != 0 || game.touchInput.action == 8) {
				idle = false;
				if (game.facesDown) {
					if (game.playerCellBase < 180 * 180) {
						if (!game.onRaft) {
							terrainPassable = game.islandMap.isWalkable(game.playerCellBase + 360 + 1, 3);
						} else {
							terrainPassable = game.islandMap.isSailable(game.playerCellBase + 360 + 1, 3);
						}
						objectFree = game.islandMap.isObjectFree(game.playerCellBase + 360 + 1, 3);
						creatureFree = game.islandMap.isCreatureFree(game.playerCellBase + 360 + 1, 3);
						itemFree = game.islandMap.isItemFree(game.playerCellBase + 360 + 1, 3);
					}

					if (!game.collisionsOn) {
						terrainPassable = true;
						objectFree = true;
						creatureFree = true;
						itemFree = true;
					}

					if (terrainPassable && objectFree && creatureFree && itemFree) {
						stepDown();
						startAnimDown();
						game.islandMap.requestRedraw();
					} else {
						game.walkFrameDown = 0;
					}
				} else {
					game.walkFrameDown = 0;
					game.facesUp = false;
					game.facesDown = true;

					if (!game.onRaft) {
						game.facesLeft = false;
						game.facesRight = false;
					}

				}

			} else {
				if (idle == false) {
					// This runs once per release. idle stays true until a key is pressed again, so
					// later empty updates leave the counters alone.
					game.walkFrameRight = game.walkFrameLeft = game.walkFrameUp = game.walkFrameDown = 0;
					idle = true;
				}
			}

		} else {
			// continue the step already in progress

			if (movingLeft) {
				// This branch never forces the flags true when collisionsOn is false, unlike the branch
				// that starts a step. When the bound check skips the queries, the four query flags
				// left from the previous call decide whether the step goes on.
				if (game.playerCellBase > 0) {
					if (!game.onRaft) {
						terrainPassable = game.islandMap.isWalkable(game.playerCellBase + 180, 0);
					} else {
						terrainPassable = game.islandMap.isSailable(game.playerCellBase + 180, 0);
					}
					objectFree = game.islandMap.isObjectFree(game.playerCellBase + 180, 0);
					creatureFree = game.islandMap.isCreatureFree(game.playerCellBase + 180, 0);
					itemFree = game.islandMap.isItemFree(game.playerCellBase + 180, 0);
				}

				if (terrainPassable && objectFree && creatureFree && itemFree) {
					stepLeft();
					startAnimLeft();
					game.islandMap.requestRedraw();
				} else {
					movingLeft = false;
					game.walkFrameLeft = 0;
					// a step cut short ends on the logical cell, as a step that lands does
					moveProgress = game.viewOffsetX = game.playerOffsetX = 0;
				}

			} else if (movingRight) {
				if (game.playerCellBase < 180 * 180) {
					if (!game.onRaft) {
						terrainPassable = game.islandMap.isWalkable(game.playerCellBase + 180 + 2, 1);
					} else {
						terrainPassable = game.islandMap.isSailable(game.playerCellBase + 180 + 2, 1);
					}

					objectFree = game.islandMap.isObjectFree(game.playerCellBase + 180 + 2, 1);
					creatureFree = game.islandMap.isCreatureFree(game.playerCellBase + 180 + 2, 1);
					itemFree = game.islandMap.isItemFree(game.playerCellBase + 180 + 2, 1);
				}

				if (terrainPassable && objectFree && creatureFree && itemFree) {
					stepRight();
					startAnimRight();
					game.islandMap.requestRedraw();
				} else {
					movingRight = false;
					game.walkFrameRight = 0;
					moveProgress = game.viewOffsetX = game.playerOffsetX = 0;
				}

			} else if (movingDown) {
				if (game.playerCellBase < 180 * 180) {
					if (!game.onRaft) {
						terrainPassable = game.islandMap.isWalkable(game.playerCellBase + 360 + 1, 3);
					} else {
						terrainPassable = game.islandMap.isSailable(game.playerCellBase + 360 + 1, 3);
					}
					objectFree = game.islandMap.isObjectFree(game.playerCellBase + 360 + 1, 3);
					creatureFree = game.islandMap.isCreatureFree(game.playerCellBase + 360 + 1, 3);
					itemFree = game.islandMap.isItemFree(game.playerCellBase + 360 + 1, 3);
				}

				if (terrainPassable && objectFree && creatureFree && itemFree) {
					stepDown();
					startAnimDown();
					game.islandMap.requestRedraw();
				} else {
					movingDown = false;
					game.walkFrameDown = 0;
					moveProgress = game.viewOffsetY = game.playerOffsetY = 0;
				}

			} else if (movingUp) {
				if (game.playerCellBase > 0) {
					if (!game.onRaft) {
						terrainPassable = game.islandMap.isWalkable(game.playerCellBase + 1, 2);
					} else {
						terrainPassable = game.islandMap.isSailable(game.playerCellBase + 1, 2);
					}
					objectFree = game.islandMap.isObjectFree(game.playerCellBase + 1, 2);
					creatureFree = game.islandMap.isCreatureFree(game.playerCellBase + 1, 2);
					itemFree = game.islandMap.isItemFree(game.playerCellBase + 1, 2);
				}

				if (terrainPassable && objectFree && creatureFree && itemFree) {
					stepUp();
					startAnimUp();
					game.islandMap.requestRedraw();
				} else {
					movingUp = false;
					game.walkFrameUp = 0;
					moveProgress = game.viewOffsetY = game.playerOffsetY = 0;
				}

			}

		}

	}

	/**
	 * The player faces right, and only right. All counters keep their values.
	 */
	public final void faceRight() {
		game.facesRight = true;
		game.facesLeft = game.facesUp = game.facesDown = false;
	}
}
