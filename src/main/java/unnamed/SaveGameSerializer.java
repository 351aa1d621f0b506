/*
 * Turns the state of a GameCanvas into one byte record and back, and reads or writes three small
 * one-byte settings records. saveGame sizes a byte buffer, fills it field by field through the
 * shared position cursor and hands it to RecordStorage.writeRecord. loadGame reads that record and
 * consumes bytes with the same cursor in the same order. Multi-byte values go through writeVarLong
 * and readVarLong, which always move the cursor by 10. RecordStorage failures arrive as
 * PrintingException, which each method catches, so readers fall back to defaults and writers
 * return quietly.
 */
package unnamed;

/**
 * Save/Load game state to/from the record storage (J2ME persistence).
 */
public final class SaveGameSerializer {

	// =================================================================================================
	// FIELDS

	private GameCanvas game;
	private RecordStorage recordStorage = RecordStorage.getInstance();
	/**
	 * Holds the whole save record while saveGame builds it or loadGame parses it, and is replaced
	 * on each of those calls.
	 */
	private byte[] buffer;
	/**
	 * Cursor into buffer, advanced by every read and write, including those in writeVarLong and
	 * readVarLong. saveGame and loadGame each set it to 0 before walking the record.
	 */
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
			// Returns the first byte of the language record, or 0 when the record is absent or the
			// read throws.
			data = RecordStorage.readRecord("lang", 0);
		} catch (PrintingException e) {
		}
		byte value;
		if (data != null) {
			value = data[0];
		} else {
			value = 0;
		}
		return value;
	}

	// =================================================================================================
	// DAYLIGHT SAVING

	public final boolean isDaylightSaving() {
		byte[] data = null;
		try {
			// A missing record or failed read counts as value 1, so daylight saving defaults to
			// on. Any stored byte other than 1 means off.
			data = RecordStorage.readRecord("daylightSaving", 1);
		} catch (PrintingException e) {
		}
		byte value;
		if (data != null) {
			value = data[0];
		} else {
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
		// Only the low 8 bits are kept and readDays widens the signed byte, so days of 0..127
		// round-trip while 200 reads back as -56.
		data[0] = (byte) days;
		try {
			// A failed write is ignored and nothing is reported to the caller.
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
			// Defaults to day 1 when no days record can be read.
			value = 1;
		}
		return value;
	}

	// =================================================================================================
	// SAVE

	public final void saveGame() {
		// The length is computed from the entry counts and slot-array lengths before anything is
		// written. position is then reset so it can serve as the write cursor.
		position = 70 + game.inventoryEntryCount + game.toolEntryCount + game.campEntryCount + game.longRespawnQueue.length * 20 + game.shortRespawnQueue.length * 20 + game.hatSlots.length + game.shirtSlots.length + game.trousersSlots.length + game.shoesSlots.length;
		buffer = new byte[position];
		position = 0;
		// The write order from here on must match loadGame's read order exactly. Apart from the
		// three entry counts, no tags or lengths are stored, so an extra or missing byte shifts
		// every later field.
		buffer[position++] = (byte) game.viewLeft;
		buffer[position++] = (byte) game.viewTop;
		// Signed values are stored as a sign byte followed by the magnitude
		if (game.viewOffsetX < 0) {
			buffer[position++] = 1;
			buffer[position++] = (byte) -game.viewOffsetX;
		} else {
			buffer[position++] = 0;
			buffer[position++] = (byte) game.viewOffsetX;
		}
		if (game.viewOffsetY < 0) {
			buffer[position++] = 1;
			buffer[position++] = (byte) -game.viewOffsetY;
		} else {
			buffer[position++] = 0;
			buffer[position++] = (byte) game.viewOffsetY;
		}
		buffer[position++] = (byte) game.playerCol;
		buffer[position++] = (byte) game.playerRow;
		buffer[position++] = (byte) game.inventoryEntryCount;
		for (int i = 0; i < game.inventoryEntryCount; ++i) {
			buffer[position++] = (byte) game.inventoryCounts[i];
		}
		// Each item is written only when it equals an index below itemLabels.length, so every item
		// must be such an index or later fields fall out of step.
		for (int i = 0; i < game.inventoryEntryCount; ++i) {
			for (int j = 0; j < game.itemLabels.length; ++j) {
				if (game.inventoryItems[i] == (byte) j) {
					buffer[position++] = (byte) j;
				}
			}
		}
		buffer[position++] = (byte) game.toolEntryCount;
		for (int i = 0; i < game.toolEntryCount; ++i) {
			buffer[position++] = (byte) game.toolCounts[i];
		}
		for (int i = 0; i < game.toolEntryCount; ++i) {
			for (int j = 0; j < game.itemLabels.length; ++j) {
				if (game.toolItems[i] == (byte) j) {
					buffer[position++] = (byte) j;
				}
			}
		}
		buffer[position++] = (byte) game.campEntryCount;
		for (int i = 0; i < game.campEntryCount; ++i) {
			buffer[position++] = (byte) game.campCounts[i];
		}
		// Each slot name must equal exactly one itemLabels entry. No match writes nothing, and a
		// duplicate entry writes two bytes.
		for (int i = 0; i < game.campEntryCount; ++i) {
			for (int j = 0; j < game.itemLabels.length; ++j) {
				if (game.campItemNames[i].equals(game.itemLabels[j])) {
					buffer[position++] = (byte) j;
				}
			}
		}
		// The cast drops any fractional part, so these values load back as whole numbers in
		// -128..127.
		buffer[position++] = (byte) game.healthLevel;
		buffer[position++] = (byte) game.foodLevel;
		buffer[position++] = (byte) game.waterLevel;
		buffer[position++] = (byte) game.skillLevel;
		buffer[position++] = (byte) game.warmthLevel;
		buffer[position++] = (byte) game.energyLevel;
		buffer[position++] = (byte) game.energyProgress;
		buffer[position++] = (byte) game.clockHour;
		buffer[position++] = (byte) game.clockMinute;
		// spriteIds[17] must be one of these three values. Otherwise no byte is written here and the
		// rest of the record shifts.
		if (game.spriteIds[17] == 393219) {
			buffer[position++] = 17;
		} else if (game.spriteIds[17] == 393216) {
			buffer[position++] = 9;
		} else if (game.spriteIds[17] == 393217) {
			buffer[position++] = 10;
		}
		// Each queue entry takes 10 bytes through writeVarLong. The queue and slot array lengths
		// are not stored, so loadGame relies on the arrays having the same lengths when it runs.
		for (int i = 0; i < game.longRespawnQueue.length; ++i) {
			writeVarLong(game.longRespawnQueue[i]);
		}
		// objectTimerState and longRespawnIndex sit between the two queues, and resourceTimerState
		// and shortRespawnIndex follow the second one, each as one byte.
		buffer[position++] = (byte) game.objectTimerState;
		buffer[position++] = (byte) game.longRespawnIndex;
		for (int i = 0; i < game.shortRespawnQueue.length; ++i) {
			writeVarLong(game.shortRespawnQueue[i]);
		}
		buffer[position++] = (byte) game.resourceTimerState;
		buffer[position++] = (byte) game.shortRespawnIndex;
		// With onRaft set, the stored value is playerCellBase + 181. Otherwise it is the last tile index
		// holding 95 (the raft), or 0 while the raft is not built.
		if (game.onRaft) {
			// saveGame assigns game.raftTile itself, so saving also changes this live field.
			game.raftTile = game.playerCellBase + 180 + 1;
		} else {
			game.raftTile = 0;
			for (int i = 0; i < game.objectLayer.length; ++i) {
				if (game.objectLayer[i] == 95) {
					game.raftTile = i;
				}
			}
		}
		// A computed tile of 14925 is stored as 14926, and the live field keeps 14926 as well.
		if (game.raftTile == 14925L) {
			game.raftTile = 14926L;
		}
		writeVarLong(game.raftTile);
		if (game.onRaft) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		for (int i = 0; i < game.hatSlots.length; ++i) {
			buffer[position++] = (byte) game.hatSlots[i];
		}
		for (int i = 0; i < game.shirtSlots.length; ++i) {
			buffer[position++] = (byte) game.shirtSlots[i];
		}
		for (int i = 0; i < game.trousersSlots.length; ++i) {
			buffer[position++] = (byte) game.trousersSlots[i];
		}
		for (int i = 0; i < game.shoesSlots.length; ++i) {
			buffer[position++] = (byte) game.shoesSlots[i];
		}
		buffer[position++] = (byte) game.hatCount;
		buffer[position++] = (byte) game.shirtCount;
		buffer[position++] = (byte) game.trousersCount;
		buffer[position++] = (byte) game.shoesCount;
		buffer[position++] = (byte) game.hatIndex;
		buffer[position++] = (byte) game.shirtIndex;
		buffer[position++] = (byte) game.trousersIndex;
		buffer[position++] = (byte) game.shoesIndex;
		if (game.flagA) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.flagB) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.flagC) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.flagD) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.flagE) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.flagF) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.flagG) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.flagH) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.flagI) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.flagJ) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.flagK) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.flagL) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		if (game.flagM) {
			buffer[position++] = 1;
		} else {
			buffer[position++] = 0;
		}
		buffer[position++] = (byte) game.throwingGame.streak;
		writeVarLong(game.firstDay);
		try {
			// saveExists is set only after writeRecord returns without throwing. On failure it
			// keeps its earlier value.
			RecordStorage.writeRecord("RobinsonSave_1", 3, buffer.length, buffer);
			game.saveExists = true;
		} catch (PrintingException e) {
		}
	}

	// =================================================================================================
	// VARIABLE-LENGTH LONG (7 bits per byte, 10 bytes)

	private void writeVarLong(long value) {
		// Each of the first nine bytes holds 7 bits, lowest first, and the tenth holds bit 63, so
		// any long, negative ones too, fits in exactly 10 bytes. For 300: 300 & 127 = 44, 300 >> 7
		// = 2, and the other eight bytes are 0.
		buffer[position++] = (byte) (value & 127L);
		buffer[position++] = (byte) (value >> 7 & 127L);
		buffer[position++] = (byte) (value >> 14 & 127L);
		buffer[position++] = (byte) (value >> 21 & 127L);
		buffer[position++] = (byte) (value >> 28 & 127L);
		buffer[position++] = (byte) (value >> 35 & 127L);
		buffer[position++] = (byte) (value >> 42 & 127L);
		buffer[position++] = (byte) (value >> 49 & 127L);
		buffer[position++] = (byte) (value >> 56 & 127L);
		buffer[position++] = (byte) (value >> 63 & 1L);
	}

	private long readVarLong() {
		// Every stored byte is in 0..127 (0..1 for the last), so widening it to long adds no sign
		// bits and the shifted parts do not overlap. For example, 44 + (2 << 7) gives 300 back.
		// The ten reads advance position by 10.
		return (long) buffer[position++] + ((long) buffer[position++] << 7) + ((long) buffer[position++] << 14) + ((long) buffer[position++] << 21) + ((long) buffer[position++] << 28) + ((long) buffer[position++] << 35) + ((long) buffer[position++] << 42) + ((long) buffer[position++] << 49) + ((long) buffer[position++] << 56) + ((long) buffer[position++] << 63);
	}

	// =================================================================================================
	// LOAD

	public final void loadGame() {
		boolean failed;
		try {
			buffer = RecordStorage.readRecord("RobinsonSave_1", 3);
			failed = buffer == null;
		} catch (PrintingException e) {
			failed = true;
		}
		// A failed read, or a store without its record, marks the save as missing and starts a
		// new game with the default position below.
		game.saveMissing = game.newGame = failed;
		if (failed) {
			game.playerCol = 8;
			game.playerRow = 148;
			// Left and top are placed so the player is centred on playerCol, playerRow.
			game.viewLeft = game.playerCol - game.viewCols / 2;
			game.viewTop = game.playerRow - game.viewRows / 2;
		} else {
			// From here bytes are consumed in exactly the order saveGame wrote them.
			position = 0;
			game.viewLeft = buffer[position++];
			game.viewTop = buffer[position++];
			// Bytes are signed; restore the unsigned range 0..255
			if (game.viewLeft < 0) {
				game.viewLeft = 128 + game.viewLeft + 128;
			}
			if (game.viewTop < 0) {
				game.viewTop = 128 + game.viewTop + 128;
			}
			if (buffer[position++] == 1) {
				// The magnitude is read as a signed byte, so only view offsets of -127..127
				// round-trip.
				game.viewOffsetX = buffer[position++];
				game.viewOffsetX = -game.viewOffsetX;
			} else {
				game.viewOffsetX = buffer[position++];
			}
			if (buffer[position++] == 1) {
				game.viewOffsetY = buffer[position++];
				game.viewOffsetY = -game.viewOffsetY;
			} else {
				game.viewOffsetY = buffer[position++];
			}
			game.playerCol = buffer[position++];
			game.playerRow = buffer[position++];
			// This is the same unsigned restore as for the view origin: a stored byte of -56
			// becomes 128 - 56 + 128 = 200.
			if (game.playerCol < 0) {
				game.playerCol = 128 + game.playerCol + 128;
			}
			if (game.playerRow < 0) {
				game.playerRow = 128 + game.playerRow + 128;
			}
			// The counts read here bound the loops that follow. The target arrays are not resized,
			// so they must already have at least that many entries.
			game.inventoryEntryCount = buffer[position++];
			for (int i = 0; i < game.inventoryEntryCount; ++i) {
				game.inventoryCounts[i] = buffer[position++];
			}
			for (int i = 0; i < game.inventoryEntryCount; ++i) {
				game.inventoryItems[i] = buffer[position++];
			}
			game.toolEntryCount = buffer[position++];
			for (int i = 0; i < game.toolEntryCount; ++i) {
				game.toolCounts[i] = buffer[position++];
			}
			for (int i = 0; i < game.toolEntryCount; ++i) {
				game.toolItems[i] = buffer[position++];
			}
			game.campEntryCount = buffer[position++];
			for (int i = 0; i < game.campEntryCount; ++i) {
				game.campCounts[i] = buffer[position++];
			}
			for (int i = 0; i < game.campEntryCount; ++i) {
				// Camp entries were saved as indexes into itemLabels and are turned back into
				// label strings here.
				game.campItemNames[i] = game.itemLabels[buffer[position++]];
			}
			game.healthLevel = buffer[position++];
			game.foodLevel = buffer[position++];
			game.waterLevel = buffer[position++];
			game.skillLevel = buffer[position++];
			game.warmthLevel = buffer[position++];
			game.energyLevel = buffer[position++];
			game.energyProgress = buffer[position++];
			// Not part of the record; it is derived from the screen width on every load, as in the
			// GameCanvas constructor. A width of 240 gives 240 / 3 - 16 = 64.
			game.maxStat = DisplaySize.width() / 3 - 16;
			// The bytes saved from clockHour and clockMinute are loaded into savedClockHour and
			// savedClockMinute, not into the fields they were written from.
			game.savedClockHour = buffer[position++];
			game.savedClockMinute = buffer[position++];
			// This byte is 17, 9 or 10 as written by saveGame. Entry 17 of spriteIds, itemValues
			// and itemLabels is copied from that index, so 17 leaves it unchanged.
			byte itemIndex = buffer[position++];
			game.spriteIds[17] = game.spriteIds[itemIndex];
			game.itemValues[17] = game.itemValues[itemIndex];
			game.itemLabels[17] = game.itemLabels[itemIndex];
			for (int i = 0; i < game.longRespawnQueue.length; ++i) {
				// The 10-byte value is narrowed to int, so only its low 32 bits are kept.
				game.longRespawnQueue[i] = (int) readVarLong();
			}
			game.objectTimerState = buffer[position++];
			game.longRespawnIndex = buffer[position++];
			for (int i = 0; i < game.shortRespawnQueue.length; ++i) {
				game.shortRespawnQueue[i] = (int) readVarLong();
			}
			game.resourceTimerState = buffer[position++];
			game.shortRespawnIndex = buffer[position++];
			// raftTile keeps the full stored long and is not recomputed here. onRaft comes from
			// the byte after it.
			game.raftTile = readVarLong();
			if (buffer[position++] == 1) {
				game.onRaft = true;
			} else {
				game.onRaft = false;
			}
			for (int i = 0; i < game.hatSlots.length; ++i) {
				game.hatSlots[i] = buffer[position++];
			}
			for (int i = 0; i < game.shirtSlots.length; ++i) {
				game.shirtSlots[i] = buffer[position++];
			}
			for (int i = 0; i < game.trousersSlots.length; ++i) {
				game.trousersSlots[i] = buffer[position++];
			}
			for (int i = 0; i < game.shoesSlots.length; ++i) {
				game.shoesSlots[i] = buffer[position++];
			}
			game.hatCount = buffer[position++];
			game.shirtCount = buffer[position++];
			game.trousersCount = buffer[position++];
			game.shoesCount = buffer[position++];
			game.hatIndex = buffer[position++];
			game.shirtIndex = buffer[position++];
			game.trousersIndex = buffer[position++];
			game.shoesIndex = buffer[position++];
			// Each flag byte maps 1 to true and any other value to false.
			if (buffer[position++] == 1) {
				game.flagA = true;
			} else {
				game.flagA = false;
			}
			if (buffer[position++] == 1) {
				game.flagB = true;
			} else {
				game.flagB = false;
			}
			if (buffer[position++] == 1) {
				game.flagC = true;
			} else {
				game.flagC = false;
			}
			if (buffer[position++] == 1) {
				game.flagD = true;
			} else {
				game.flagD = false;
			}
			if (buffer[position++] == 1) {
				game.flagE = true;
			} else {
				game.flagE = false;
			}
			if (buffer[position++] == 1) {
				game.flagF = true;
			} else {
				game.flagF = false;
			}
			if (buffer[position++] == 1) {
				game.flagG = true;
			} else {
				game.flagG = false;
			}
			if (buffer[position++] == 1) {
				game.flagH = true;
			} else {
				game.flagH = false;
			}
			if (buffer[position++] == 1) {
				game.flagI = true;
			} else {
				game.flagI = false;
			}
			if (buffer[position++] == 1) {
				game.flagJ = true;
			} else {
				game.flagJ = false;
			}
			if (buffer[position++] == 1) {
				game.flagK = true;
			} else {
				game.flagK = false;
			}
			if (buffer[position++] == 1) {
				game.flagL = true;
			} else {
				game.flagL = false;
			}
			if (buffer[position++] == 1) {
				game.flagM = true;
			} else {
				game.flagM = false;
			}
			game.throwingGame.streak = buffer[position++];
			// firstDay is the last field read. Any bytes after it in the record are not read.
			game.firstDay = readVarLong();
		}
	}

	// =================================================================================================
}
