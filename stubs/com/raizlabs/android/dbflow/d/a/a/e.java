/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.d.a.a;

/** A typed column: its name, and the condition "column = value". */
public class e<T> implements b_2 {
    private final String name;

    public e(Class<?> table, String name) {
        this.name = name;
    }

    @Override
    public String d() {
        return name;
    }

    public com.raizlabs.android.dbflow.d.a.e a(T value) {
        return com.raizlabs.android.dbflow.d.a.e.equalTo(name, value);
    }
}
