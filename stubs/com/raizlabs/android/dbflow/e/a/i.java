/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.e.a;

/** Opens a database and gives its wrapper. */
public interface i {
    g a();
}
