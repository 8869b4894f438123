/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.e;

/** A row object that a model adapter maps. */
public interface e {
    void save();

    void delete();
}
