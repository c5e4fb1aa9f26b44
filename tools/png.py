#!/usr/bin/env python3
"""png.py OUT.png [WxH] [RRGGBB] : writes a small solid-colour PNG (placeholder art).
Without a colour, one is derived from the file name so that different things differ."""
import sys, zlib, struct, hashlib, os
out = sys.argv[1]
w, h = (int(x) for x in (sys.argv[2] if len(sys.argv) > 2 else "24x24").split("x"))
if len(sys.argv) > 3:
    rgb = bytes.fromhex(sys.argv[3])
else:
    d = hashlib.md5(os.path.basename(out).encode()).digest()
    rgb = bytes(64 + b % 160 for b in d[:3])
row = b"\x00" + rgb * w
raw = row * h
def chunk(t, data):
    c = struct.pack(">I", len(data)) + t + data
    return c + struct.pack(">I", zlib.crc32(t + data) & 0xffffffff)
png = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0)) + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b"")
os.makedirs(os.path.dirname(out) or ".", exist_ok=True)
open(out, "wb").write(png)
