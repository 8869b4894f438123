#!/usr/bin/env python3
"""Writes src/main/assets/cyleDex.db, the prepackaged stations and trains that the app copies on
first open, from the stand-in server's data (stubs/data/railway.json), so both know the same ones.
The tables use the CREATE text of StationAdapter and TrainAdapter."""
import json
import os
import sqlite3

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
data = json.load(open(os.path.join(root, "stubs/data/railway.json")))
path = os.path.join(root, "src/main/assets/cyleDex.db")
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.execute("CREATE TABLE IF NOT EXISTS `stations`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`code` TEXT);")
db.execute("CREATE TABLE IF NOT EXISTS `trains`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`name` TEXT,`number` TEXT);")
db.executemany("INSERT INTO `stations`(`name`,`code`) VALUES (?,?)", [(n, c) for c, n in data["stations"]])
db.executemany("INSERT INTO `trains`(`name`,`number`) VALUES (?,?)", [(t["name"], t["number"]) for t in data["trains"]])
db.commit()
db.close()
