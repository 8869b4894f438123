/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.d.a.a;

/** A long column. */
public class d_2 extends e<Long> {
    public d_2(Class<?> table, String name) {
        super(table, name);
    }
}
