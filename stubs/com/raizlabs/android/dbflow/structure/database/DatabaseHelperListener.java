/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure.database;

/** Listener of an open helper; the app passes none. */
public interface DatabaseHelperListener {
}
