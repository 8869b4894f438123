#!/usr/bin/env python3
"""Writes the placeholder art: one solid shape per image in its own colour (PNG, no text).
Feature icons are circles of distinct colours; back is a triangle, clear a cross, vibration bars,
swap two bars and more three dots; seat maps are one coloured block per coach type. Run once; the
PNGs are committed."""
import os
import struct
import zlib

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main")


def png(path, w, h, pixel):
    rows = b"".join(b"\0" + b"".join(bytes(pixel(x, y)) for x in range(w)) for y in range(h))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    data = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 6, 0, 0, 0)) \
        + chunk(b"IDAT", zlib.compress(rows, 9)) + chunk(b"IEND", b"")
    with open(os.path.join(root, path), "wb") as f:
        f.write(data)


def circle(rgb):
    return lambda x, y: rgb + (255,) if (x - 23.5) ** 2 + (y - 23.5) ** 2 <= 400 else (0, 0, 0, 0)


features = ["pnr_enquiry", "train_running_status", "train_schedule", "train_between_stations",
            "arrival_departures", "fare_enquiry", "seat_availability", "cancelled_trains",
            "diverted_trains", "rescheduled_trains", "special_trains", "heritage_trains", "seat_map",
            "favorite_trains"]
colours = [(0xC6, 0x28, 0x28), (0xAD, 0x14, 0x57), (0x6A, 0x1B, 0x9A), (0x45, 0x27, 0xA0),
           (0x28, 0x35, 0x93), (0x15, 0x65, 0xC0), (0x02, 0x77, 0xBD), (0x00, 0x83, 0x8F),
           (0x00, 0x69, 0x5C), (0x2E, 0x7D, 0x32), (0x55, 0x8B, 0x2F), (0x9E, 0x9D, 0x24),
           (0xEF, 0x6C, 0x00), (0x4E, 0x34, 0x2E)]
for name, rgb in zip(features, colours):
    png("res/drawable/ic_feature_%s.png" % name, 48, 48, circle(rgb))
white = (255, 255, 255, 255)
none = (0, 0, 0, 0)
png("res/drawable/abc_ic_ab_back_mtrl_am_alpha.png", 48, 48,
    lambda x, y: white if 10 <= x <= 38 and abs(y - 24) <= (x - 10) * 0.6 else none)
png("res/drawable/ic_clear.png", 48, 48,
    lambda x, y: (0x75, 0x75, 0x75, 255) if abs(x - y) <= 3 or abs(x + y - 47) <= 3 else none)
png("res/drawable/ic_vibration.png", 48, 48,
    lambda x, y: (0x1A, 0x23, 0x7E, 255) if (x // 6) % 2 == 0 and 8 <= y <= 40 else none)
for name, rgb in [("sleeper", (0x1E, 0x88, 0xE5)), ("ac3", (0x43, 0xA0, 0x47)),
                  ("ac2", (0xFB, 0x8C, 0x00)), ("ac1", (0x8E, 0x24, 0xAA)), ("chair_car", (0xE5, 0x39, 0x35))]:
    png("assets/seatmap_%s.png" % name, 64, 160,
        lambda x, y, rgb=rgb: rgb + (255,) if 4 <= x < 60 and 4 <= y < 156 else white)
png("res/drawable/ic_swap.png", 48, 48,
    lambda x, y: white if (8 <= y <= 18 or 30 <= y <= 40) and 8 <= x <= 40 else none)
png("res/drawable/ic_more.png", 48, 48,
    lambda x, y: white if 20 <= x <= 28 and (y - 2) % 16 <= 8 else none)
