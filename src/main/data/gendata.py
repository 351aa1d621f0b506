#!/usr/bin/env python3
"""Generates the game's data files into <out>/data (run by the Maven build).

D0          sprite frame tables for the 15 slots and the text page table (little-endian)
BS<n>.png   the sprite sheet of slot n: blank placeholder art, one flat colour per slot
bf<p>_<v>   text page p in language variant v, items written as DataOutputStream.writeUTF
            from text/<language>.txt, whose lines are "<page>.<item>=<text>"
island.*    the island (read by OptionScreen and EndingScreen): 180 x 180 byte layers, index
            row * 180 + column: island.terrain (low tide), island.flood (high tide),
            island.layer0 / island.layer1 (figures: 18 and the figure number) and BIGislandObjects
            (object codes, item id + 1); island.creatures (6 bytes a creature) and island.items
            (40 bytes an item, from items.txt)
"""
import os, struct, sys, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
LANGUAGES = ["en", "fr", "de", "es", "it"]          # variant 0..4
LOCALES = [b"en_GB", b"fr_FR", b"de_DE", b"es_ES", b"it_IT"]
PAGES = 4
FRAMES = 256                                        # frames per slot: every index the code draws
TABLE_END = 80048                                   # where the text page table starts in D0
COLOURS = [0x336699, 0x996633, 0x669933, 0xCC9966, 0x999999, 0xCC9966, 0x3399CC, 0x996699,
           0x669966, 0xCC6633, 0x336666, 0x3399FF, 0x003366, 0xCC6600, 0x006699]
# (slot, frame): (width, height, anchorX, anchorY); every other frame is 16 x 16 from its top left
SIZES = {(0, 0): (160, 48, 80, 0), (12, 0): (98, 24, 0, 0), (14, 0): (160, 48, 80, 0)}
# Sheet 4 holds the items (objects on the map), sheet 1 the parts of the figures (trees): smaller
# than a cell, so the ground shows around them. Sheet 8 is the land, sheet 9 the creatures.
for _f in range(FRAMES):
    SIZES[(4, _f)] = (12, 12, 0, 0)
    SIZES[(1, _f)] = (10, 12, 0, 0)

# The island. Land covers columns 7-60 and rows 126-160 (terrain 1, its outer two cells sand 0;
# terrain 3 under the trees near the start). Around it, by distance from the land: 1 shore (4);
# 2-3 the tidal strip (shore 4 at low tide, flood water 5 at high tide); 4-5 flood water (5);
# farther the sea (6). The west coast, beside the start (column 8, row 148), has no tidal strip:
# 1 shore, 2-4 flood water. The outer ring of the map is reef (7), which neither the raft nor a
# walker enters, so nothing leaves the map.
LAND = (7, 126, 60, 160)
FOREST = (9, 134, 20, 143)
# (item, column, row, count): count objects of code item + 1, side by side to the right
OBJECTS = [(5, 14, 144, 4), (6, 20, 144, 10),
           (3, 10, 146, 4), (5, 14, 146, 6), (6, 20, 146, 10), (7, 30, 146, 4), (12, 34, 146, 8),
           (17, 12, 148, 1), (1, 13, 142, 1),
           (1, 10, 150, 1), (21, 11, 150, 1), (32, 12, 150, 2), (93, 14, 150, 1), (31, 15, 150, 1),
           (90, 16, 150, 2), (3, 18, 150, 2), (11, 21, 150, 12),
           (26, 6, 152, 1), (26, 6, 153, 1), (13, 6, 154, 1), (13, 6, 155, 1), (13, 6, 156, 1),
           (38, 6, 157, 1), (38, 6, 158, 1), (38, 6, 159, 1),
           (84, 5, 144, 1), (18, 5, 140, 1), (55, 20, 162, 1)]
# (figure, column, row): figure n of FigureRenderer stands with its foot in that cell; figure 8
# is the fruit tree where the throwing game is played
FIGURES = [(8, 10, 142), (8, 16, 138), (1, 10, 136), (2, 14, 135), (3, 18, 136), (4, 19, 141),
           (5, 40, 140), (6, 44, 132), (7, 50, 145), (9, 36, 150), (10, 52, 136), (11, 30, 134),
           (12, 46, 156), (13, 55, 128)]
# (class, item, column, row, speed, first frame on sheet 9): C CreatureSprite (kind item + 1;
# 48, 49, 43 and 42 bite), E Enemy (O and I put an Enemy in the objects or items list instead of
# the creatures list), R Roamer (only in water; its touch kills)
CREATURES = [("C", 48, 24, 156, 2, 20), ("C", 49, 40, 134, 3, 30), ("C", 43, 48, 152, 2, 40),
             ("C", 42, 30, 161, 1, 50), ("C", 4, 14, 157, 1, 60), ("C", 4, 18, 158, 1, 60),
             ("C", 44, 22, 140, 2, 70), ("E", 41, 30, 140, 2, 80), ("E", 46, 36, 132, 3, 100),
             ("E", 47, 26, 128, 4, 120), ("R", 54, 70, 140, 0, 140)]


def png(width, height, rgb):
    row = b"\0" + bytes([rgb >> 16, (rgb >> 8) & 255, rgb & 255]) * width
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * height)) + chunk(b"IEND", b""))


def frame(slot, index):
    return SIZES.get((slot, index), (16, 16, 0, 0))


def island():
    """The layers of the island: low tide, high tide, figure layers 0 and 1, objects."""
    low, high, layer0, layer1, objects = (bytearray(32400) for _ in range(5))
    c0, r0, c1, r1 = LAND
    for row in range(180):
        for col in range(180):
            d = max(c0 - col, col - c1, r0 - row, row - r1)
            west = col < c0 and c0 - col == d
            if d <= 0:
                t = h = 0 if d > -2 else 1
                if FOREST[0] <= col <= FOREST[2] and FOREST[1] <= row <= FOREST[3]:
                    t = h = 3
            elif d == 1:
                t = h = 4
            elif d <= 3 and not west:
                t, h = 4, 5
            elif d <= 5 - west:
                t = h = 5
            else:
                t = h = 6
            if col in (0, 179) or row in (0, 179):
                t = h = 7
            low[row * 180 + col], high[row * 180 + col] = t, h
    for item, col, row, count in OBJECTS:
        for i in range(count):
            objects[row * 180 + col + i] = item + 1
    for figure, col, row in FIGURES:
        layer0[row * 180 + col], layer1[row * 180 + col] = 18, figure
    creatures = b"".join(bytes([ord(kind), item + 1, col, row, speed, first])
                         for kind, item, col, row, speed, first in CREATURES)
    return low, high, layer0, layer1, objects, creatures


def read_items():
    """items.txt as 120 records of 40 bytes (see OptionScreen.loadItemTables)."""
    def value(text, none):
        return none if text == "-" else int(text)
    def recipe(text):
        row = []
        for part in ([] if text == "-" else text.split(",")):
            row += [int(n) for n in part.split("*")]
        return row + [0] * (12 - len(row))
    lines = {}
    with open(os.path.join(HERE, "items.txt"), encoding="utf-8") as f:
        for line in f:
            if line.strip() and not line.startswith("#"):
                fields = line.split(None, 15)
                lines[int(fields[0])] = fields[1:15]
    data = bytearray()
    for item in range(120):
        sprite, cat, on_map, take, use, game, food, water, health, skill, warmth, fire, materials, \
            tools = lines.get(item, ["4.%d" % item, "0"] + ["-"] * 12)
        sheet, index = (int(n) for n in sprite.split("."))
        record = [sheet, index, int(cat), item + 1 if on_map == "y" else 17, value(fire, -1),
                  value(take, -1), value(use, -1), value(game, -1), value(food, -1),
                  value(water, -1), value(health, 0), value(skill, 0), value(warmth, 0), -1, -1, 0]
        data += bytes(v & 255 for v in record + recipe(materials) + recipe(tools))
    return bytes(data)


def read_texts():
    texts = []
    for language in LANGUAGES:
        items = {}
        with open(os.path.join(HERE, "text", language + ".txt"), encoding="utf-8") as f:
            for line in f:
                line = line.rstrip("\n")
                if not line or line.startswith("#"):
                    continue
                key, text = line.split("=", 1)
                page, item = key.split(".")
                items[(int(page), int(item))] = text
        texts.append(items)
    return texts


def main(out):
    os.makedirs(os.path.join(out, "data"), exist_ok=True)
    def write(name, data):
        with open(os.path.join(out, "data", name), "wb") as f:
            f.write(data)

    d0 = bytearray(struct.pack("<15H", *([FRAMES] * 15)))
    for slot in range(15):
        for index in range(FRAMES):
            w, h, ax, ay = frame(slot, index)
            d0 += struct.pack("<6H", 0, 0, w, h, ax & 0xFFFF, ay & 0xFFFF)
        w = max(frame(slot, i)[0] for i in range(FRAMES))
        h = max(frame(slot, i)[1] for i in range(FRAMES))
        write("BS%d.png" % slot, png(w, h, COLOURS[slot]))
    assert len(d0) <= TABLE_END
    d0 += bytes(TABLE_END - len(d0)) + b"\0"

    texts = read_texts()
    for page in range(PAGES):
        count = 1 + max([item for items in texts for (p, item) in items if p == page] + [-1])
        d0 += struct.pack("<H", count) + b"".join(LOCALES)
        for variant, items in enumerate(texts):
            data = bytearray()
            for item in range(count):
                encoded = items.get((page, item), "").encode("utf-8")
                data += struct.pack(">H", len(encoded)) + encoded
            write("bf%d_%d.text" % (page, variant), bytes(data))
    write("D0", bytes(d0))

    low, high, layer0, layer1, objects, creatures = island()
    write("island.terrain", bytes(low))
    write("island.flood", bytes(high))
    write("island.layer0", bytes(layer0))
    write("island.layer1", bytes(layer1))
    write("BIGislandObjects", bytes(objects))
    write("island.creatures", creatures)
    write("island.items", read_items())


if __name__ == "__main__":
    main(sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "..", "..", "..", "target", "generated-resources"))
