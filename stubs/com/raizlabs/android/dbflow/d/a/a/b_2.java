/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.d.a.a;

/** A column of a model's table. */
public interface b_2 {
    String d();
}
