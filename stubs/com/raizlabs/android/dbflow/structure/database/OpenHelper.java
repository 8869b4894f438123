/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure.database;

/** Opens a database and gives its wrapper. */
public interface OpenHelper {
    DatabaseWrapper getDatabase();
}
