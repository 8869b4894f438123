/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.e.a;

import android.database.sqlite.SQLiteStatement;

/** A compiled statement whose arguments the adapters bind by position. */
public class f {
    private final SQLiteStatement statement;

    f(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void a(int index, String value) {
        statement.bindString(index, value);
    }

    public void a(int index, long value) {
        statement.bindLong(index, value);
    }

    /** Binds NULL. */
    public void a(int index) {
        statement.bindNull(index);
    }

    public long executeInsert() {
        return statement.executeInsert();
    }
}
