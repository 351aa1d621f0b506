package unnamed;

/**
 * Save/Load game state to/from the record storage (J2ME persistence).
 */
public final class SaveGameSerializer {

	// =================================================================================================
	// FIELDS

	private GameCanvas game;
	private RecordStorage recordStorage = RecordStorage.getInstance();
	private byte[] buffer;
	private int position = 0;

	// =================================================================================================
	// CONSTRUCTORS

	public SaveGameSerializer(GameCanvas game) {
		// Reference to parent GameCanvas instance
		this.game = game;
	}

	// =================================================================================================
	// LANGUAGE

	public final int readLanguage() {
		byte[] data = null;
		try {
			data = RecordStorage.readRecord("lang", 0);
		} catch (PrintingException e) {
		}
		byte value;
		if (data != null) {
			value = data[0];
		} else {
			// With no stored record or a failed read, the language is 0.
			value = 0;
		}
		return value;
	}

	// =================================================================================================
	// DAYLIGHT SAVING

	public final boolean isDaylightSaving() {
		byte[] data = null;
		try {
			data = RecordStorage.readRecord("daylightSaving", 1);
		} catch (PrintingException e) {
		}
		byte value;
		if (data != null) {
			value = data[0];
		} else {
			// With no stored record or a failed read, this returns true.
			value = 1;
		}
		boolean enabled;
		if (value == 1) {
			enabled = true;
		} else {
			enabled = false;
		}
		return enabled;
	}

	// =================================================================================================
	// DAYS

	public final void saveDays(int days) {
		byte[] data = new byte[1];
		// Only the low byte is kept, and readDays returns it signed, so 200 reads back as -56.
		data[0] = (byte) days;
		try {
			RecordStorage.writeRecord("days", 2, data.length, data);
		} catch (PrintingException e) {
		}
	}

	public final int readDays() {
		byte[] data = null;
		try {
			data = RecordStorage.readRecord("days", 2);
		} catch (PrintingException e) {
		}
		byte value;
		if (data != null) {
			value = data[0];
		} else {
			// With no stored record or a failed read, the count starts at 1.
			value = 1;
		}
		return value;
	}

	// =================================================================================================
	// SAVE

	public final void saveGame() {
		// Size must cover every byte written below: 70 fixed bytes plus one per counted item and
		// flag, and 20 per timer. Adding or removing a field means changing this constant too.
		position = 70 + game.inventoryCount + game.storageCount + game.slotCount + game.objectTimers.length * 20 + game.resourceTimers.length * 20 + game.questFlags.length + game.itemFlags.length + game.buildFlags.length + game.eventFlags.length;
		buffer = new byte[position];
		position = 0;
		// One byte each; 128..255 come back through the +256 correction in loadGame, and values
		// above 255 lose their high bits.
		buffer[position++] = (byte) game.playerLeft;
		buffer[position++] = (byte) game.playerTop;
		// Signed values are stored as a sign byte followed by the magnitude
		if (game.spawnX < 0) {
			buffer[position++] = 1;
			buffer[position++] = (byte) -game.spawnX;
		} else {
			buffer[position++] = 0;
			buffer[position++] = (byte) game.spawnX;
		}
		if (game.spawnY < 0) {
			buffer[position++] = 1;
			buffer[position++] = (byte) -game.spawnY;
		} else {
			buffer[position++] = 0;
			buffer[position++] = (byte) game.spawnY;
		}
		buffer[position++] = (byte) game.playerX;
		buffer[position++] = (byte) game.playerY;
		buffer[position++] = (byte) game.inventoryCount;
		for (int i = 0; i < game.inventoryCount; ++i) {
			buffer[position++] = (byte) game.inventoryAmounts[i];
		}
		// Each item is written only when it equals an index below stringList.length, so every item
		// must be such an index or later fields fall out of step.
		for (int i = 0; i < game.inventoryCount; ++i) {
			for (int j = 0; j < game.stringList.length; ++j) {
				if (game.inventoryItems[i] == (byte) j) {
					buffer[position++] = (byte) j;
				}
			}
		}
		buffer[position++] = (byte) game.storageCount;
		for (int i = 0; i < game.storageCount; ++i) {
			buffer[position++] = (byte) game.storageAmounts[i];
		}
		for (int i = 0; i < game.storageCount; ++i) {
			for (int j = 0; j < game.stringList.length; ++j) {
				if (game.storageItems[i] == (byte) j) {
					buffer[position++] = (byte) j;
				}
			}
		}
		buffer[position++] = (byte) game.slotCount;
		for (int i = 0; i < game.slotCount; ++i) {
			buffer[position++] = (byte) game.slotAmounts[i];
		}
		// Each slot name must equal exactly one stringList entry. No match writes nothing, and a
		// duplicate entry writes two bytes.
		for (int i = 0; i < game.slotCount; ++i) {
			for (int j = 0; j < game.stringList.length; ++j) {
				if (game.slotItemNames[i].equals(game.stringList[j])) {
					buffer[position++] = (byte) j;
				}
			}
		}
		// The cast to int drops any fractional part, so these values load back as whole numbers in
		// -128..127.
		buffer[position++] = (byte) (int) game.health;
		buffer[position++] = (byte) (int) game.hunger;
		buffer[position++] = (byte) (int) game.thirst;
		buffer[position++] = (byte) (int) game.energy;
		buffer[position++] = (byte) (int) game.warmth;
		buffer[position++] = (byte) (int) game.mood;
		buffer[position++] = (byte) game.dayPhase;
		buffer[position++] = (byte) (int) game.dayTimer;
		buffer[position++] = (byte) (int) game.dayCount;
		// itemIds[17] must be one of these three values. Otherwise no byte is written here and the
		// rest of the record shifts.
		if (game.itemIds[17] == 393219) {
			buffer[position++] = 17;
		} else if (game.itemIds[17] == 393216) {
			buffer[position++] = 9;
		} else if (game.itemIds[17] == 393217) {
			buffer[position++] = 10;
		}
		for (int i = 0; i < game.objectTimers.length; ++i) {
			writeVarLong((long) game.objectTimers[i]);
		}
		buffer[position++] = (byte) game.objectTimerState;
		buffer[position++] = (byte) game.objectTimerIndex;
		for (int i = 0; i < game.resourceTimers.length; ++i) {
			writeVarLong((long) game.resourceTimers[i]);
		}
		buffer[position++] = (byte) game.resourceTimerState;
		buffer[position++] = (byte) game.resourceTimerIndex;
		// With keyA set, the stored value is cameraY + 181. Otherwise it is the last tile index
		// holding 85 or 95.
		if (game.keyA) {
			game.startScore = game.cameraY + 180 + 1;
		} else {
			for (int i = 0; i < game.mapTiles.length; ++i) {
				if (game.mapTiles[i] == 85 || game.mapTiles[i] == 95) {
					game.startScore = i;
				}
			}
		}
		// 14925 is never stored; 14926 takes its place.
		if (game.startScore == 14925L) {
			game.startScore = 14926L;
		}
		writeVarLong(game.startScore);
		if (game.keyA) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		for (int i = 0; i < game.questFlags.length; ++i) {
			buffer[position++] = (byte) game.questFlags[i];
		}
		for (int i = 0; i < game.itemFlags.length; ++i) {
			buffer[position++] = (byte) game.itemFlags[i];
		}
		for (int i = 0; i < game.buildFlags.length; ++i) {
			buffer[position++] = (byte) game.buildFlags[i];
		}
		for (int i = 0; i < game.eventFlags.length; ++i) {
			buffer[position++] = (byte) game.eventFlags[i];
		}
		buffer[position++] = (byte) game.woodCount;
		buffer[position++] = (byte) game.stoneCount;
		buffer[position++] = (byte) game.ropeCount;
		buffer[position++] = (byte) game.foodCount;
		buffer[position++] = (byte) game.raftProgress;
		buffer[position++] = (byte) game.shelterProgress;
		buffer[position++] = (byte) game.fireProgress;
		buffer[position++] = (byte) game.toolProgress;
		if (game.hasKnife) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.hasAxe) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.hasSpear) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.hasRod) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.hasNet) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.hasTorch) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.hasBow) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.hasShovel) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.hasHammer) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.hasRope) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.hasMap) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.hasCompass) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.hasTelescope) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		buffer[position++] = (byte) game.soundPlayer.volume;
		writeVarLong(game.showTimer);
		try {
			RecordStorage.writeRecord("RobinsonSave_1", 3, buffer.length, buffer);
		} catch (PrintingException e) {
		}
		// Set even when writeRecord throws, since the exception is caught above.
		game.gameSaved = true;
	}

	// =================================================================================================
	// VARIABLE-LENGTH LONG (7 bits per byte, 10 bytes)

	private void writeVarLong(long value) {
		// Nine 7-bit groups plus the sign bit, always 10 bytes. For 300 the bytes are 44, 2, then
		// eight zeros.
		buffer[position++] = (byte) ((int) (value & 127L));
		buffer[position++] = (byte) ((int) (value >> 7 & 127L));
		buffer[position++] = (byte) ((int) (value >> 14 & 127L));
		buffer[position++] = (byte) ((int) (value >> 21 & 127L));
		buffer[position++] = (byte) ((int) (value >> 28 & 127L));
		buffer[position++] = (byte) ((int) (value >> 35 & 127L));
		buffer[position++] = (byte) ((int) (value >> 42 & 127L));
		buffer[position++] = (byte) ((int) (value >> 49 & 127L));
		buffer[position++] = (byte) ((int) (value >> 56 & 127L));
		buffer[position++] = (byte) ((int) (value >> 63 & 1L));
	}

	private long readVarLong() {
		// Java evaluates the operands left to right, so the ten position++ reads take the bytes in
		// the order writeVarLong wrote them. Bytes 0..8 hold 0..127 and stay non-negative when
		// widened; the tenth holds 0 or 1 and, shifted by 63, restores the sign bit. For -1, nine
		// bytes of 127 plus 1<<63 add up to -1.
		return (long) buffer[position++] + ((long) buffer[position++] << 7) + ((long) buffer[position++] << 14) + ((long) buffer[position++] << 21) + ((long) buffer[position++] << 28) + ((long) buffer[position++] << 35) + ((long) buffer[position++] << 42) + ((long) buffer[position++] << 49) + ((long) buffer[position++] << 56) + ((long) buffer[position++] << 63);
	}

	// =================================================================================================
	// LOAD

	public final void loadGame() {
		boolean failed;
		try {
			buffer = RecordStorage.readRecord("RobinsonSave_1", 3);
			failed = false;
		} catch (PrintingException e) {
			failed = true;
		}
		// A failed read marks the save as missing and starts a new game with the default position
		// below.
		game.saveMissing = game.newGame = failed;
		if (failed) {
			game.playerX = 8;
			game.playerY = 148;
			// Left and top are placed so the player is centred on playerX, playerY.
			game.playerLeft = game.playerX - game.playerWidth / 2;
			game.playerTop = game.playerY - game.playerHeight / 2;
		} else {
			// Fields must be read in exactly the order and width saveGame writes them; one byte
			// more or less shifts every later field.
			position = 0;
			game.playerLeft = buffer[position++];
			game.playerTop = buffer[position++];
			// Bytes are signed; restore the unsigned range 0..255
			if (game.playerLeft < 0) {
				game.playerLeft = 128 + game.playerLeft + 128;
			}
			if (game.playerTop < 0) {
				game.playerTop = 128 + game.playerTop + 128;
			}
			if (buffer[position++] == 1) {
				// The magnitude is read as a signed byte, so only spawn offsets of -127..127
				// round-trip.
				game.spawnX = buffer[position++];
				game.spawnX = -game.spawnX;
			} else {
				game.spawnX = buffer[position++];
			}
			if (buffer[position++] == 1) {
				game.spawnY = buffer[position++];
				game.spawnY = -game.spawnY;
			} else {
				game.spawnY = buffer[position++];
			}
			game.playerX = buffer[position++];
			game.playerY = buffer[position++];
			if (game.playerX < 0) {
				game.playerX = 128 + game.playerX + 128;
			}
			if (game.playerY < 0) {
				game.playerY = 128 + game.playerY + 128;
			}
			game.inventoryCount = buffer[position++];
			for (int i = 0; i < game.inventoryCount; ++i) {
				game.inventoryAmounts[i] = buffer[position++];
			}
			for (int i = 0; i < game.inventoryCount; ++i) {
				byte itemIndex = buffer[position++];
				game.inventoryItems[i] = itemIndex;
			}
			game.storageCount = buffer[position++];
			for (int i = 0; i < game.storageCount; ++i) {
				game.storageAmounts[i] = buffer[position++];
			}
			for (int i = 0; i < game.storageCount; ++i) {
				byte itemIndex = buffer[position++];
				game.storageItems[i] = itemIndex;
			}
			game.slotCount = buffer[position++];
			for (int i = 0; i < game.slotCount; ++i) {
				game.slotAmounts[i] = buffer[position++];
			}
			for (int i = 0; i < game.slotCount; ++i) {
				byte itemIndex = buffer[position++];
				game.slotItemNames[i] = game.stringList[itemIndex];
			}
			game.health = buffer[position++];
			game.hunger = buffer[position++];
			game.thirst = buffer[position++];
			game.energy = buffer[position++];
			game.warmth = buffer[position++];
			game.mood = buffer[position++];
			game.dayPhase = buffer[position++];
			// Not part of the record; it is derived from the screen height on every load. A height
			// of 320 gives 320 / 3 - 16 = 90.
			game.maxEnemies = DisplaySize.height() / 3 - 16;
			game.savedDayTimer = buffer[position++];
			game.savedDayCount = buffer[position++];
			// Entry 17 is rebuilt from the index saved above. The value 17 copies the entry onto
			// itself.
			byte itemIndex = buffer[position++];
			game.itemIds[17] = game.itemIds[itemIndex];
			game.itemImages[17] = game.itemImages[itemIndex];
			game.stringList[17] = game.stringList[itemIndex];
			for (int i = 0; i < game.objectTimers.length; ++i) {
				// The timers were written from ints, so narrowing back to int keeps their values.
				game.objectTimers[i] = (int) readVarLong();
			}
			game.objectTimerState = buffer[position++];
			game.objectTimerIndex = buffer[position++];
			for (int i = 0; i < game.resourceTimers.length; ++i) {
				game.resourceTimers[i] = (int) readVarLong();
			}
			game.resourceTimerState = buffer[position++];
			game.resourceTimerIndex = buffer[position++];
			game.startScore = readVarLong();
			if (buffer[position++] == 1) {
				game.keyA = true;
			} else {
				game.keyA = false;
			}
			for (int i = 0; i < game.questFlags.length; ++i) {
				game.questFlags[i] = buffer[position++];
			}
			for (int i = 0; i < game.itemFlags.length; ++i) {
				game.itemFlags[i] = buffer[position++];
			}
			for (int i = 0; i < game.buildFlags.length; ++i) {
				game.buildFlags[i] = buffer[position++];
			}
			for (int i = 0; i < game.eventFlags.length; ++i) {
				game.eventFlags[i] = buffer[position++];
			}
			game.woodCount = buffer[position++];
			game.stoneCount = buffer[position++];
			game.ropeCount = buffer[position++];
			game.foodCount = buffer[position++];
			game.raftProgress = buffer[position++];
			game.shelterProgress = buffer[position++];
			game.fireProgress = buffer[position++];
			game.toolProgress = buffer[position++];
			if (buffer[position++] == 1) {
				game.hasKnife = true;
			} else {
				game.hasKnife = false;
			}
			if (buffer[position++] == 1) {
				game.hasAxe = true;
			} else {
				game.hasAxe = false;
			}
			if (buffer[position++] == 1) {
				game.hasSpear = true;
			} else {
				game.hasSpear = false;
			}
			if (buffer[position++] == 1) {
				game.hasRod = true;
			} else {
				game.hasRod = false;
			}
			if (buffer[position++] == 1) {
				game.hasNet = true;
			} else {
				game.hasNet = false;
			}
			if (buffer[position++] == 1) {
				game.hasTorch = true;
			} else {
				game.hasTorch = false;
			}
			if (buffer[position++] == 1) {
				game.hasBow = true;
			} else {
				game.hasBow = false;
			}
			if (buffer[position++] == 1) {
				game.hasShovel = true;
			} else {
				game.hasShovel = false;
			}
			if (buffer[position++] == 1) {
				game.hasHammer = true;
			} else {
				game.hasHammer = false;
			}
			if (buffer[position++] == 1) {
				game.hasRope = true;
			} else {
				game.hasRope = false;
			}
			if (buffer[position++] == 1) {
				game.hasMap = true;
			} else {
				game.hasMap = false;
			}
			if (buffer[position++] == 1) {
				game.hasCompass = true;
			} else {
				game.hasCompass = false;
			}
			if (buffer[position++] == 1) {
				game.hasTelescope = true;
			} else {
				game.hasTelescope = false;
			}
			game.soundPlayer.volume = buffer[position++];
			game.showTimer = readVarLong();
		}
	}

	// =================================================================================================
}
