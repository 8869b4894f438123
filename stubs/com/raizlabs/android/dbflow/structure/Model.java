/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure;

/** A row object that a model adapter maps. */
public interface Model {
    void save();

    void delete();
}
