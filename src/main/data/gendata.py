#!/usr/bin/env python3
"""Generates the game's data files into <out>/data (run by the Maven build).

D0          sprite frame tables for the 15 slots and the text page table (little-endian)
BS<n>.png   the sprite sheet of slot n: blank placeholder art, one flat colour per slot
bf<p>_<v>   text page p in language variant v, items written as DataOutputStream.writeUTF
            from text/<language>.txt, whose lines are "<page>.<item>=<text>"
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


def png(width, height, rgb):
    row = b"\0" + bytes([rgb >> 16, (rgb >> 8) & 255, rgb & 255]) * width
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * height)) + chunk(b"IEND", b""))


def frame(slot, index):
    return SIZES.get((slot, index), (16, 16, 0, 0))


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


if __name__ == "__main__":
    main(sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "..", "..", "..", "target", "generated-resources"))
