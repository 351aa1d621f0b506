package unnamed;

/**
 * Moves the player one grid tile at a time in timed sub-steps, keeps the facing flags and
 * animation counters held on GameCanvas, and draws the player's layers.
 */
public final class PlayerMovement {

	private GameCanvas midlet;
	/**
	 * Per-frame x and y offsets for the scoreSlots layer, indexed by a facing counter 0 to 4. u
	 * goes with up and bossPhase, v with down and bossHp, w with left and bossShots, and x with
	 * right and bossTimer.
	 */
	public int vOffsetX[] = { 0, 0, 0, 0, 0 };
	public int vOffsetY[] = { 0, -1, 0, -1, 0 };
	private int drawX = 0;
	private int drawY = 0;
	private int uOffsetX[] = { 0, 0, 0, 0, 0 };
	private int uOffsetY[] = { 0, -1, 0, -1, 0 };
	private int wOffsetX[] = { 3, 0, 0, 0, 0 };
	private int wOffsetY[] = { -1, 0, -1, 0, -1 };
	private int xOffsetX[] = { -3, 0, 0, 0, 0 };
	private int xOffsetY[] = { -1, 0, -1, 0, -1 };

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
	private boolean canStep0 = true;
	private boolean canStep1 = true;
	private boolean canStep2 = true;
	private boolean canStep3 = true;

	public PlayerMovement(GameCanvas midlet) {
		this.midlet = midlet;
	}

	public final void stepLeft() {
		// If playerBombs is strictly between 0 and 180 - scrollY, or sits at that upper end with
		// playerCombo not past 180 - scrollY + scrollY / 2, the step moves playerVx and
		// playerBombs. Otherwise it moves bossX, playerCombo and playerX. For example, scrollY 20
		// puts the upper end at 160 and the playerCombo limit at 170.
		if (midlet.playerBombs == (180 - midlet.scrollY)
				&& midlet.playerCombo <= (180 - midlet.scrollY + (midlet.scrollY / 2))
				|| midlet.playerBombs > 0 && midlet.playerBombs < (180 - midlet.scrollY)) {

			// A sub-step runs only once shakeTime has reached 25. Clearing it makes the next
			// sub-step wait for the count again.
			if (midlet.shakeTime >= 25) {
				movingLeft = true;
				midlet.playerVx += midlet.centerX;
				midlet.shakeTime = 0;

				// A tile step finishes only when moveProgress lands exactly on scrollStep, so it
				// takes scrollStep / centerX sub-steps. For example, scrollStep 16 and centerX 4
				// finish on the fourth sub-step.
				moveProgress += midlet.centerX;
				if (moveProgress == midlet.scrollStep) {
					movingLeft = false;
					moveProgress = 0;
					midlet.playerBombs--;
					midlet.playerVx = 0;
				}
			}

			// This is recomputed on every call of this branch, even between sub-steps, so
			// playerCombo - playerBombs stays at scrollY / 2. drawX in drawSprite then depends
			// only on scrollY, scrollStep and bossX.
			midlet.playerCombo = midlet.playerBombs + midlet.scrollY / 2;
		} else {
			if (midlet.shakeTime >= 25) {
				movingLeft = true;
				midlet.bossX -= midlet.centerX;
				midlet.shakeTime = 0;

				// Track pixel motion
				moveProgress -= midlet.centerX;
				if (moveProgress == -midlet.scrollStep) {
					movingLeft = false;
					moveProgress = 0;
					midlet.playerCombo--;
					midlet.playerX--;
					// Once the step lands, the pixel offset is cleared so drawX rests on the new
					// playerCombo column alone.
					midlet.bossX = 0;
				}
			}
		}
	}

	public final void stepRight() {
		// Mirror of stepLeft. The first branch applies from playerBombs 0 with playerCombo at
		// least scrollY / 2, or strictly inside the range. Here a sub-step lowers playerVx and a
		// finished step raises playerBombs.
		if (midlet.playerBombs == 0 && midlet.playerCombo >= (midlet.scrollY / 2)
				|| midlet.playerBombs > 0 && midlet.playerBombs < (180 - midlet.scrollY)) {
			if (midlet.shakeTime >= 25) {
				movingRight = true;
				midlet.playerVx -= midlet.centerX;
				midlet.shakeTime = 0;

				moveProgress -= midlet.centerX;
				if (moveProgress == -midlet.scrollStep) {
					movingRight = false;
					moveProgress = 0;
					midlet.playerBombs++;
					midlet.playerVx = 0;
				}
			}

			midlet.playerCombo = midlet.playerBombs + midlet.scrollY / 2;
		} else {
			if (midlet.shakeTime >= 25) {
				movingRight = true;
				midlet.bossX += midlet.centerX;
				midlet.shakeTime = 0;

				// Track pixel motion
				moveProgress += midlet.centerX;
				if (moveProgress == midlet.scrollStep) {
					movingRight = false;
					moveProgress = 0;
					midlet.playerCombo++;
					midlet.playerX++;
					midlet.bossX = 0;
				}
			}
		}
	}

	public final void stepUp() {
		// Same scheme as stepLeft on the vertical axis, using playerLevel, playerShots, playerVy
		// and bossY, with an upper end of 180 - cameraX - 1. For example, cameraX 20 puts that end
		// at 159.
		if (midlet.playerLevel == 180 - midlet.cameraX - 1
				&& midlet.playerShots <= (180 - midlet.cameraX + ((midlet.cameraX - 1) / 2))
				|| midlet.playerLevel > 0 && midlet.playerLevel < (180 - midlet.cameraX - 1)) {

			if (midlet.shakeTime >= 25) {
				movingUp = true;
				midlet.playerVy += midlet.centerX;
				midlet.shakeTime = 0;

				moveProgress += midlet.centerX;
				if (moveProgress == midlet.scrollStep) {
					movingUp = false;
					moveProgress = 0;
					midlet.playerLevel--;
					midlet.playerVy = 0;
				}
			}

			midlet.playerShots = midlet.playerLevel + midlet.cameraX / 2;
		} else {
			if (midlet.shakeTime >= 25) {
				movingUp = true;
				midlet.bossY -= midlet.centerX;
				midlet.shakeTime = 0;

				moveProgress -= midlet.centerX;
				if (moveProgress == -midlet.scrollStep) {
					movingUp = false;
					moveProgress = 0;
					midlet.playerShots--;
					midlet.playerY--;
					midlet.bossY = 0;
				}
			}
		}
	}

	public final void stepDown() {
		// Mirror of stepUp. The first branch applies from playerLevel 0 with playerShots at least
		// cameraX / 2, or strictly inside the range.
		if (midlet.playerLevel == 0 && midlet.playerShots >= (midlet.cameraX / 2)
				|| midlet.playerLevel > 0 && midlet.playerLevel < (180 - midlet.cameraX - 1)) {

			if (midlet.shakeTime >= 25) {
				movingDown = true;
				midlet.playerVy -= midlet.centerX;
				midlet.shakeTime = 0;

				moveProgress -= midlet.centerX;
				if (moveProgress == -midlet.scrollStep) {
					movingDown = false;
					moveProgress = 0;
					midlet.playerLevel++;
					midlet.playerVy = 0;
				}
			}

			midlet.playerShots = midlet.playerLevel + midlet.cameraX / 2;
		} else {
			if (midlet.shakeTime >= 25) {
				movingDown = true;
				midlet.bossY += midlet.centerX;
				midlet.shakeTime = 0;

				moveProgress += midlet.centerX;
				if (moveProgress == midlet.scrollStep) {
					movingDown = false;
					moveProgress = 0;
					midlet.playerShots++;
					midlet.playerY++;
					midlet.bossY = 0;
				}
			}
		}
	}

	/**
	 * Faces down by setting keyD and clearing keyC and the other three counters. bossHp cycles 1,
	 * 2, 3, 4, 1, so it stays a valid index into the five-entry offset arrays. keyE and keyF
	 * survive only when keyA is set.
	 */
	private void startAnimV() {
		midlet.keyC = false;
		midlet.keyD = true;
		if (!midlet.keyA) {
			midlet.keyE = false;
			midlet.keyF = false;
		}
		midlet.bossPhase = 0;
		midlet.bossShots = 0;
		midlet.bossTimer = 0;

		if (midlet.bossHp < 4) {
			midlet.bossHp++;
		} else {
			midlet.bossHp = 1;
		}

		if (midlet.keyA && !idle) {
			// frameCounter runs 0 to 6 and advances only while keyA is set and the player is not
			// idle. drawEffects shows its first pose for 0 to 2 and its second for 3 to 6.
			frameCounter++;
			if (frameCounter > 6) {
				frameCounter = 0;
			}
		}
	}

	/**
	 * Same as startAnimV for the up direction, with keyC set and bossPhase cycling 1 to 4.
	 */
	private void startAnimU() {
		midlet.keyC = true;
		midlet.keyD = false;
		if (!midlet.keyA) {
			midlet.keyE = false;
			midlet.keyF = false;
		}
		midlet.bossHp = 0;
		midlet.bossShots = 0;
		midlet.bossTimer = 0;

		if (midlet.bossPhase < 4) {
			midlet.bossPhase++;
		} else {
			midlet.bossPhase = 1;
		}

		if (midlet.keyA && !idle) {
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
	private void startAnimW() {
		midlet.keyC = false;
		midlet.keyD = false;
		midlet.keyE = true;
		midlet.keyF = false;
		midlet.bossPhase = 0;
		midlet.bossHp = 0;
		midlet.bossTimer = 0;

		if (midlet.bossShots < 4) {
			midlet.bossShots++;
		} else {
			midlet.bossShots = 1;
		}

		if (midlet.keyA && !idle) {
			frameCounter++;
			if (frameCounter > 6) {
				frameCounter = 0;
			}
		}
	}

	/**
	 * Faces right, always clearing the other three flags. bossTimer cycles 1 to 4.
	 */
	private void startAnimX() {
		midlet.keyC = false;
		midlet.keyD = false;
		midlet.keyE = false;
		midlet.keyF = true;
		midlet.bossPhase = 0;
		midlet.bossHp = 0;
		midlet.bossShots = 0;

		if (midlet.bossTimer < 4) {
			midlet.bossTimer++;
		} else {
			midlet.bossTimer = 1;
		}

		if (midlet.keyA && !idle) {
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
		drawX = ((midlet.playerCombo - midlet.playerBombs) * midlet.scrollStep + (midlet.scrollStep / 2) + midlet.bossX);
		drawY = ((midlet.playerShots - midlet.playerLevel) * midlet.scrollStep + midlet.scrollStep + midlet.bossY);

		if (midlet.spriteIds[18] != midlet.spriteIds[19] && !specialActive) {
			// Each id passed to draw carries the first number in its high 16 bits and the frame in
			// its low 16 bits.
			midlet.display.drawSprite(midlet.graphics, 9 << 16 | 3, drawX, drawY);
		}

		// While keyB is set, only the two alternating frames are drawn and every direction layer
		// below is skipped.
		if (midlet.keyB) {
			// flashPhase is wrapped here before drawing, so the value 2 set below is never drawn
			// and the frames alternate 0, 1.
			if (flashPhase == 2) {
				flashPhase = 0;
			}

			if (flashPhase == 0) {
				midlet.display.drawSprite(midlet.graphics, 9 << 16 | 0, drawX, drawY);
			}

			if (flashPhase == 1) {
				midlet.display.drawSprite(midlet.graphics, 9 << 16 | 1, drawX, drawY);
			}

			// flashPhase advances only after cooldownH passes 700, and clearing cooldownH restarts
			// that wait.
			if (midlet.cooldownH > 700) {
				flashPhase++;
				midlet.cooldownH = 0;
			}
		} else {
			if (midlet.keyC) {
				// Each direction owns a block of five frames, its base plus its counter 0 to 4.
				// When more than one flag is set, the flag tested first picks the frame.
				midlet.display.drawSprite(midlet.graphics, 3 << 16 | (5 + midlet.bossPhase), drawX, drawY); // ANIMATION. BACK.
			} else if (midlet.keyD) {
				midlet.display.drawSprite(midlet.graphics, 3 << 16 | (0 + midlet.bossHp), drawX, drawY); // ANIMATION. FRONT.
			} else if (midlet.keyE) {
				midlet.display.drawSprite(midlet.graphics, 3 << 16 | (10 + midlet.bossShots), drawX, drawY); // ANIMATION. LEFT.
			} else if (midlet.keyF) {
				midlet.display.drawSprite(midlet.graphics, 3 << 16 | (15 + midlet.bossTimer), drawX, drawY); // ANIMATION. RIGHT.
			}

			// The layers follow in a fixed order: body, then the timeSlots, pointSlots, levelSlots
			// and scoreSlots layers. Each layer is chosen by the character in its slot, and a slot
			// holding any other value draws nothing for that layer.
			switch (midlet.timeSlots[midlet.timeIndex]) {
			case 107: // k
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (145 + midlet.bossPhase), drawX, drawY);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (130 + midlet.bossHp), drawX, drawY);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (160 + midlet.bossShots), drawX, drawY);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (175 + midlet.bossTimer), drawX, drawY);
				}
				break;
			case 108: // l
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (195 + midlet.bossPhase), drawX, drawY);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (180 + midlet.bossHp), drawX, drawY);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (210 + midlet.bossShots), drawX, drawY);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (225 + midlet.bossTimer), drawX, drawY);
				}
				break;
			case 109: // m
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (200 + midlet.bossPhase), drawX, drawY);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (185 + midlet.bossHp), drawX, drawY);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (215 + midlet.bossShots), drawX, drawY);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (230 + midlet.bossTimer), drawX, drawY);
				}
				break;
			case 110: // n
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (205 + midlet.bossPhase), drawX, drawY);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (190 + midlet.bossHp), drawX, drawY);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (220 + midlet.bossShots), drawX, drawY);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (235 + midlet.bossTimer), drawX, drawY);
				}
				break;
			}

			switch (midlet.pointSlots[midlet.pointIndex]) {
			case 103: // g
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (80 + midlet.bossPhase), drawX, drawY);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (65 + midlet.bossHp), drawX, drawY);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (95 + midlet.bossShots), drawX, drawY);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (110 + midlet.bossTimer), drawX, drawY);
				}
				break;
			case 104: // h
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (85 + midlet.bossPhase), drawX, drawY);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (70 + midlet.bossHp), drawX, drawY);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (100 + midlet.bossShots), drawX, drawY);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (115 + midlet.bossTimer), drawX, drawY);
				}
				break;
			case 105: // i
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (135 + midlet.bossPhase), drawX, drawY);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (120 + midlet.bossHp), drawX, drawY);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (150 + midlet.bossShots), drawX, drawY);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (165 + midlet.bossTimer), drawX, drawY);
				}
				break;
			case 106: // j
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (140 + midlet.bossPhase), drawX, drawY);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (125 + midlet.bossHp), drawX, drawY);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (155 + midlet.bossShots), drawX, drawY);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (170 + midlet.bossTimer), drawX, drawY);
				}
				break;
			}

			switch (midlet.levelSlots[midlet.levelIndex]) {
			case 99: // c
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (15 + midlet.bossPhase), drawX, drawY);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (0 + midlet.bossHp), drawX, drawY);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (30 + midlet.bossShots), drawX, drawY);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (45 + midlet.bossTimer), drawX, drawY);
				}
				break;
			case 100: // d
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (20 + midlet.bossPhase), drawX, drawY);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (5 + midlet.bossHp), drawX, drawY);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (35 + midlet.bossShots), drawX, drawY);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (50 + midlet.bossTimer), drawX, drawY);
				}
				break;
			case 101: // e
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (25 + midlet.bossPhase), drawX, drawY);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (10 + midlet.bossHp), drawX, drawY);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (40 + midlet.bossShots), drawX, drawY);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (55 + midlet.bossTimer), drawX, drawY);
				}
				break;
			case 102: // f
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (75 + midlet.bossPhase), drawX, drawY);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (60 + midlet.bossHp), drawX, drawY);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (90 + midlet.bossShots), drawX, drawY);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (105 + midlet.bossTimer), drawX, drawY);
				}
				break;
			}

			switch (midlet.scoreSlots[midlet.scoreIndex]) {
			case 111: // o
				if (midlet.keyC) {
					// This layer uses one frame per direction and instead shifts its position by
					// the offset arrays, indexed by the same counter. For example, facing left
					// with bossShots 0 draws at x + 3 and y - 1.
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (241), drawX + uOffsetX[midlet.bossPhase],
							drawY + uOffsetY[midlet.bossPhase]);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (240), drawX + vOffsetX[midlet.bossHp],
							drawY + vOffsetY[midlet.bossHp]);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (242), drawX + wOffsetX[midlet.bossShots],
							drawY + wOffsetY[midlet.bossShots]);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (243), drawX + xOffsetX[midlet.bossTimer],
							drawY + xOffsetY[midlet.bossTimer]);
				}
				break;
			case 112: // p
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (245), drawX + uOffsetX[midlet.bossPhase],
							drawY + uOffsetY[midlet.bossPhase]);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (244), drawX + vOffsetX[midlet.bossHp],
							drawY + vOffsetY[midlet.bossHp]);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (246), drawX + wOffsetX[midlet.bossShots],
							drawY + wOffsetY[midlet.bossShots]);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (247), drawX + xOffsetX[midlet.bossTimer],
							drawY + xOffsetY[midlet.bossTimer]);
				}
				break;
			case 113: // q
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (249), drawX + uOffsetX[midlet.bossPhase],
							drawY + uOffsetY[midlet.bossPhase]);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (248), drawX + vOffsetX[midlet.bossHp],
							drawY + vOffsetY[midlet.bossHp]);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (250), drawX + wOffsetX[midlet.bossShots],
							drawY + wOffsetY[midlet.bossShots]);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (251), drawX + xOffsetX[midlet.bossTimer],
							drawY + xOffsetY[midlet.bossTimer]);
				}
				break;
			case 114: // r
				if (midlet.keyC) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (253), drawX + uOffsetX[midlet.bossPhase],
							drawY + uOffsetY[midlet.bossPhase]);
				} else if (midlet.keyD) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (252), drawX + vOffsetX[midlet.bossHp],
							drawY + vOffsetY[midlet.bossHp]);
				} else if (midlet.keyE) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (254), drawX + wOffsetX[midlet.bossShots],
							drawY + wOffsetY[midlet.bossShots]);
				} else if (midlet.keyF) {
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (255), drawX + xOffsetX[midlet.bossTimer],
							drawY + xOffsetY[midlet.bossTimer]);
				}
				break;
			}

			// This pairs with the check before the body. Both need spriteIds[18] and spriteIds[19]
			// to differ, and specialActive decides which of the two is drawn.
			if (midlet.spriteIds[18] != midlet.spriteIds[19] && specialActive) {
				// blinkPhase toggles between 0 and 1 each time ticksB passes 400, and clearing
				// ticksB restarts the wait.
				if (midlet.ticksB > 400) {
					if (blinkPhase == 1) {
						blinkPhase = 0;
					} else {
						blinkPhase++;
					}

					midlet.ticksB = 0;
				}

				if (blinkPhase == 1) {
					if (midlet.keyE) {
						midlet.display.drawSprite(midlet.graphics, 9 << 16 | 2, drawX, drawY);
					} else if (midlet.keyF) {
						midlet.display.drawSprite(midlet.graphics, 9 << 16 | 2, drawX, drawY);
					} else {
						midlet.display.drawSprite(midlet.graphics, 9 << 16 | 2, drawX, drawY);
					}
				} else {
					if (midlet.keyE) {
						midlet.display.drawSprite(midlet.graphics, 9 << 16 | 6, drawX, drawY);
					} else if (midlet.keyF) {
						midlet.display.drawSprite(midlet.graphics, 9 << 16 | 6, drawX, drawY);
					} else {
						midlet.display.drawSprite(midlet.graphics, 9 << 16 | 6, drawX, drawY);
					}
				}

			}
		}

	}

	public final void drawEffects() {
		// Recomputed here so that drawAuxiliary, which reads drawX and drawY, does not depend on
		// drawSprite having run first.
		drawX = ((midlet.playerCombo - midlet.playerBombs) * midlet.scrollStep + (midlet.scrollStep / 2) + midlet.bossX);
		drawY = ((midlet.playerShots - midlet.playerLevel) * midlet.scrollStep + midlet.scrollStep + midlet.bossY);

		// EFFECT_ANIMATION
		if (midlet.keyE) {
			// the frame alternates with frameCounter
			if (frameCounter < 3) {
				// The auxiliary layers go between the body frame and the three frames after it, so
				// moving the call changes which frames cover which.
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 8, drawX, drawY);
				midlet.display.drawSprite(midlet.graphics, 3 << 16 | 15, drawX, drawY);
				drawAuxiliary();
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 10, drawX, drawY);
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 14, drawX, drawY);
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 17, drawX, drawY);
			} else {
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 8, drawX, drawY);
				midlet.display.drawSprite(midlet.graphics, 3 << 16 | 16, drawX, drawY);
				drawAuxiliary();
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 10, drawX, drawY);
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 12, drawX, drawY);
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 17, drawX, drawY);
			}

		}

		// This is not an else-if, so if keyE and keyF are both set, both poses are drawn.
		if (midlet.keyF) {
			if (frameCounter < 3) {
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 9, drawX, drawY);
				midlet.display.drawSprite(midlet.graphics, 3 << 16 | 10, drawX, drawY);
				drawAuxiliary();
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 11, drawX, drawY);
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 15, drawX, drawY);
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 18, drawX, drawY);
			} else {
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 9, drawX, drawY);
				midlet.display.drawSprite(midlet.graphics, 3 << 16 | 11, drawX, drawY);
				drawAuxiliary();
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 11, drawX, drawY);
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 13, drawX, drawY);
				midlet.display.drawSprite(midlet.graphics, 6 << 16 | 18, drawX, drawY);
			}

		}
	}

	/**
	 * Reads drawX and drawY as drawEffects set them. It draws nothing unless keyE or keyF is set.
	 */
	private void drawAuxiliary() {

		// EFFECT_ANIMATION
		if (midlet.keyE) {

			if (frameCounter < 3) {
				switch (midlet.levelSlots[midlet.levelIndex]) {
				case 99: // c
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (45), drawX, drawY);
					break;
				case 100: // d
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (50), drawX, drawY);
					break;
				case 101: // e
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (55), drawX, drawY);
					break;
				case 102: // f
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (105), drawX, drawY);
					break;
				default:
					break;
				}

				switch (midlet.scoreSlots[midlet.scoreIndex]) {
				case 111: // o
					// Entries 0 and 1 of the offset arrays follow the two poses chosen by
					// frameCounter, not the direction counter.
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (243), drawX + xOffsetX[0], drawY + xOffsetY[0]);
					break;
				case 112: // p
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (247), drawX + xOffsetX[0], drawY + xOffsetY[0]);
					break;
				case 113: // q
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (251), drawX + xOffsetX[0], drawY + xOffsetY[0]);
					break;
				case 114: // r
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (255), drawX + xOffsetX[0], drawY + xOffsetY[0]);
					break;
				}

			} else {
				switch (midlet.levelSlots[midlet.levelIndex]) {
				case 99: // c
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (46), drawX, drawY);
					break;
				case 100: // d
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (51), drawX, drawY);
					break;
				case 101: // e
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (56), drawX, drawY);
					break;
				case 102: // f
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (106), drawX, drawY);
					break;
				default:
					break;
				}

				switch (midlet.scoreSlots[midlet.scoreIndex]) {
				case 111: // o
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (243), drawX + xOffsetX[1], drawY + xOffsetY[1]);
					break;
				case 112: // p
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (247), drawX + xOffsetX[1], drawY + xOffsetY[1]);
					break;
				case 113: // q
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (251), drawX + xOffsetX[1], drawY + xOffsetY[1]);
					break;
				case 114: // r
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (255), drawX + xOffsetX[1], drawY + xOffsetY[1]);
					break;
				}

			}

		}

		if (midlet.keyF) {

			if (frameCounter < 3) {
				switch (midlet.levelSlots[midlet.levelIndex]) {
				case 99: // c
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (30), drawX, drawY);
					break;
				case 100: // d
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (35), drawX, drawY);
					break;
				case 101: // e
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (40), drawX, drawY);
					break;
				case 102: // f
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (90), drawX, drawY);
					break;
				default:
					break;
				}

				switch (midlet.scoreSlots[midlet.scoreIndex]) {
				case 111: // o
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (242), drawX + wOffsetX[0], drawY + wOffsetY[0]);
					break;
				case 112: // p
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (246), drawX + wOffsetX[0], drawY + wOffsetY[0]);
					break;
				case 113: // q
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (250), drawX + wOffsetX[0], drawY + wOffsetY[0]);
					break;
				case 114: // r
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (254), drawX + wOffsetX[0], drawY + wOffsetY[0]);
					break;
				}

			} else {
				switch (midlet.levelSlots[midlet.levelIndex]) {
				case 99: // c
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (31), drawX, drawY);
					break;
				case 100: // d
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (36), drawX, drawY);
					break;
				case 101: // e
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (41), drawX, drawY);
					break;
				case 102: // f
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (91), drawX, drawY);
					break;
				default:
					break;
				}

				switch (midlet.scoreSlots[midlet.scoreIndex]) {
				case 111: // o
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (242), drawX + wOffsetX[1], drawY + wOffsetY[1]);
					break;
				case 112: // p
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (246), drawX + wOffsetX[1], drawY + wOffsetY[1]);
					break;
				case 113: // q
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (250), drawX + wOffsetX[1], drawY + wOffsetY[1]);
					break;
				case 114: // r
					midlet.display.drawSprite(midlet.graphics, 5 << 16 | (254), drawX + wOffsetX[1], drawY + wOffsetY[1]);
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
		midlet.cameraY = (midlet.playerCombo - 1) + (midlet.playerShots - 1) * 180;

		// specialActive follows whether the current tile equals paletteArr[4]. It is re-evaluated
		// on every update before any movement.
		if (midlet.tileCollide[midlet.cameraY + 180 + 1] == midlet.paletteArr[4]) {
			specialActive = true;
		} else {
			specialActive = false;
		}

		// A new step starts only when no step is in progress and locked is false. While a step
		// runs, input is ignored and the else branch keeps driving that same step until it lands
		// or is blocked.
		if (!movingLeft && !movingRight && !movingDown && !movingUp && !midlet.locked) {

			if ((midlet.heldKeys & 1) != 0 || midlet.touchInput.action == 4) {
				idle = false;
				// The first press in a direction not already faced only turns the player and
				// clears that direction's counter. The step itself starts on a later update while
				// the key is still held.
				if (midlet.keyE) {
					if (midlet.cameraY > 0) {
						if (!midlet.keyA) {
							canStep0 = midlet.pageOptions.isWalkable(midlet.cameraY + 180, 0);
						} else {
							canStep0 = midlet.pageOptions.isSailable(midlet.cameraY + 180, 0);
						}
						canStep1 = midlet.pageOptions.isObjectFree(midlet.cameraY + 180, 0);
						canStep2 = midlet.pageOptions.isCreatureFree(midlet.cameraY + 180, 0);
						canStep3 = midlet.pageOptions.isItemFree(midlet.cameraY + 180, 0);
					}

					// without the flag every step is allowed
					if (!midlet.musicOn) {
						canStep0 = true;
						canStep1 = true;
						canStep2 = true;
						canStep3 = true;
					}

					// All four queries must agree before the player moves. The direction passed is
					// 0 for left, 1 for right, 2 for up and 3 for down.
					if (canStep0 && canStep1 && canStep2 && canStep3) {
						stepLeft();
						startAnimW();
						midlet.pageOptions.requestRedraw();
					} else {
						midlet.bossShots = 0;
					}
				} else {
					midlet.bossShots = 0;
					midlet.keyC = false;
					midlet.keyD = false;
					midlet.keyE = true;
					midlet.keyF = false;
				}

			} else if ((midlet.heldKeys & 2) != 0 || midlet.touchInput.action == 6) {
				idle = false;
				if (midlet.keyF) {
					// Right and down query only while cameraY is below 180 * 180. Left and up only
					// require cameraY above 0.
					if (midlet.cameraY < 180 * 180) {
						if (!midlet.keyA) {
							canStep0 = midlet.pageOptions.isWalkable(midlet.cameraY + 180 + 2, 1);
						} else {
							canStep0 = midlet.pageOptions.isSailable(midlet.cameraY + 180 + 2, 1);
						}
						canStep1 = midlet.pageOptions.isObjectFree(midlet.cameraY + 180 + 2, 1);
						canStep2 = midlet.pageOptions.isCreatureFree(midlet.cameraY + 180 + 2, 1);
						canStep3 = midlet.pageOptions.isItemFree(midlet.cameraY + 180 + 2, 1);
					}

					if (!midlet.musicOn) {
						canStep0 = true;
						canStep1 = true;
						canStep2 = true;
						canStep3 = true;
					}

					if (canStep0 && canStep1 && canStep2 && canStep3) {
						stepRight();
						startAnimX();
						midlet.pageOptions.requestRedraw();
					} else {
						midlet.bossTimer = 0;
					}
				} else {
					midlet.bossTimer = 0;
					midlet.keyC = false;
					midlet.keyD = false;
					midlet.keyE = false;
					midlet.keyF = true;
				}

			} else if ((midlet.heldKeys & 4) != 0 || midlet.touchInput.action == 2) {
				idle = false;
				if (midlet.keyC) {
					if (midlet.cameraY > 0) {
						if (!midlet.keyA) {
							canStep0 = midlet.pageOptions.isWalkable(midlet.cameraY + 1, 2);
						} else {
							canStep0 = midlet.pageOptions.isSailable(midlet.cameraY + 1, 2);
						}
						canStep1 = midlet.pageOptions.isObjectFree(midlet.cameraY + 1, 2);
						canStep2 = midlet.pageOptions.isCreatureFree(midlet.cameraY + 1, 2);
						canStep3 = midlet.pageOptions.isItemFree(midlet.cameraY + 1, 2);
					}

					if (!midlet.musicOn) {
						canStep0 = true;
						canStep1 = true;
						canStep2 = true;
						canStep3 = true;
					}

					if (canStep0 && canStep1 && canStep2 && canStep3) {
						stepUp();
						startAnimU();
						midlet.pageOptions.requestRedraw();
					} else {
						midlet.bossPhase = 0;
					}
				} else {
					midlet.bossPhase = 0;
					midlet.keyC = true;
					midlet.keyD = false;
					if (!midlet.keyA) {
						midlet.keyE = false;
						midlet.keyF = false;
					}

				}

			} else if ((midlet.heldKeys & 8) != 0 || midlet.touchInput.action == 8) {
				idle = false;
				if (midlet.keyD) {
					if (midlet.cameraY < 180 * 180) {
						if (!midlet.keyA) {
							canStep0 = midlet.pageOptions.isWalkable(midlet.cameraY + 360 + 1, 3);
						} else {
							canStep0 = midlet.pageOptions.isSailable(midlet.cameraY + 360 + 1, 3);
						}
						canStep1 = midlet.pageOptions.isObjectFree(midlet.cameraY + 360 + 1, 3);
						canStep2 = midlet.pageOptions.isCreatureFree(midlet.cameraY + 360 + 1, 3);
						canStep3 = midlet.pageOptions.isItemFree(midlet.cameraY + 360 + 1, 3);
					}

					if (!midlet.musicOn) {
						canStep0 = true;
						canStep1 = true;
						canStep2 = true;
						canStep3 = true;
					}

					if (canStep0 && canStep1 && canStep2 && canStep3) {
						stepDown();
						startAnimV();
						midlet.pageOptions.requestRedraw();
					} else {
						midlet.bossHp = 0;
					}
				} else {
					midlet.bossHp = 0;
					midlet.keyC = false;
					midlet.keyD = true;

					if (!midlet.keyA) {
						midlet.keyE = false;
						midlet.keyF = false;
					}

				}

			} else {
				if (idle == false) {
					// This runs once per release. idle stays true until a key is pressed again, so
					// later empty updates leave the counters alone.
					midlet.bossTimer = midlet.bossShots = midlet.bossPhase = midlet.bossHp = 0;
					idle = true;
				}
			}

		} else {
			// continue the step already in progress

			if (movingLeft) {
				// This branch never forces the flags true when musicOn is false, unlike the branch
				// that starts a step. When the bound check skips the queries, the canStep values
				// left from the previous call decide whether the step goes on.
				if (midlet.cameraY > 0) {
					if (!midlet.keyA) {
						canStep0 = midlet.pageOptions.isWalkable(midlet.cameraY + 180, 0);
					} else {
						canStep0 = midlet.pageOptions.isSailable(midlet.cameraY + 180, 0);
					}
					canStep1 = midlet.pageOptions.isObjectFree(midlet.cameraY + 180, 0);
					canStep2 = midlet.pageOptions.isCreatureFree(midlet.cameraY + 180, 0);
					canStep3 = midlet.pageOptions.isItemFree(midlet.cameraY + 180, 0);
				}

				if (canStep0 && canStep1 && canStep2 && canStep3) {
					stepLeft();
					startAnimW();
					midlet.pageOptions.requestRedraw();
				} else {
					movingLeft = false;
					midlet.bossShots = 0;
					// a step cut short ends on the logical cell, as a step that lands does
					moveProgress = midlet.playerVx = midlet.bossX = 0;
				}

			} else if (movingRight) {
				if (midlet.cameraY < 180 * 180) {
					if (!midlet.keyA) {
						canStep0 = midlet.pageOptions.isWalkable(midlet.cameraY + 180 + 2, 1);
					} else {
						canStep0 = midlet.pageOptions.isSailable(midlet.cameraY + 180 + 2, 1);
					}

					canStep1 = midlet.pageOptions.isObjectFree(midlet.cameraY + 180 + 2, 1);
					canStep2 = midlet.pageOptions.isCreatureFree(midlet.cameraY + 180 + 2, 1);
					canStep3 = midlet.pageOptions.isItemFree(midlet.cameraY + 180 + 2, 1);
				}

				if (canStep0 && canStep1 && canStep2 && canStep3) {
					stepRight();
					startAnimX();
					midlet.pageOptions.requestRedraw();
				} else {
					movingRight = false;
					midlet.bossTimer = 0;
					moveProgress = midlet.playerVx = midlet.bossX = 0;
				}

			} else if (movingDown) {
				if (midlet.cameraY < 180 * 180) {
					if (!midlet.keyA) {
						canStep0 = midlet.pageOptions.isWalkable(midlet.cameraY + 360 + 1, 3);
					} else {
						canStep0 = midlet.pageOptions.isSailable(midlet.cameraY + 360 + 1, 3);
					}
					canStep1 = midlet.pageOptions.isObjectFree(midlet.cameraY + 360 + 1, 3);
					canStep2 = midlet.pageOptions.isCreatureFree(midlet.cameraY + 360 + 1, 3);
					canStep3 = midlet.pageOptions.isItemFree(midlet.cameraY + 360 + 1, 3);
				}

				if (canStep0 && canStep1 && canStep2 && canStep3) {
					stepDown();
					startAnimV();
					midlet.pageOptions.requestRedraw();
				} else {
					movingDown = false;
					midlet.bossHp = 0;
					moveProgress = midlet.playerVy = midlet.bossY = 0;
				}

			} else if (movingUp) {
				if (midlet.cameraY > 0) {
					if (!midlet.keyA) {
						canStep0 = midlet.pageOptions.isWalkable(midlet.cameraY + 1, 2);
					} else {
						canStep0 = midlet.pageOptions.isSailable(midlet.cameraY + 1, 2);
					}
					canStep1 = midlet.pageOptions.isObjectFree(midlet.cameraY + 1, 2);
					canStep2 = midlet.pageOptions.isCreatureFree(midlet.cameraY + 1, 2);
					canStep3 = midlet.pageOptions.isItemFree(midlet.cameraY + 1, 2);
				}

				if (canStep0 && canStep1 && canStep2 && canStep3) {
					stepUp();
					startAnimU();
					midlet.pageOptions.requestRedraw();
				} else {
					movingUp = false;
					midlet.bossPhase = 0;
					moveProgress = midlet.playerVy = midlet.bossY = 0;
				}

			}

		}

	}

	/**
	 * The player faces right, and only right. All counters keep their values.
	 */
	public final void activateX() {
		midlet.keyF = true;
		midlet.keyE = midlet.keyC = midlet.keyD = false;
	}
}
