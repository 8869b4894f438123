/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.d.a;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.g;

/** SELECT COUNT(*) FROM the model's table WHERE the conditions. */
public class o {
    private String table;
    private e where = e.h();

    public o(k count) {
    }

    public o a(Class<?> modelClass) {
        table = FlowManager.getModelAdapter(modelClass).b();
        return this;
    }

    public o a(e conditions) {
        where.a(conditions);
        return this;
    }

    public long a(g wrapper) {
        String sql = "SELECT COUNT(*) FROM " + table;
        if (!where.toString().isEmpty()) {
            sql += " WHERE " + where;
        }
        try (Cursor cursor = wrapper.rawQuery(sql, where.getArgs())) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }
}
