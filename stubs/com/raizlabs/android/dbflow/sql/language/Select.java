/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/** SELECT COUNT(*) FROM the model's table WHERE the conditions. */
public class Select {
    private String table;
    private ConditionGroup where = ConditionGroup.clause();

    /**
     * The method is ignored: this Select can only count rows, where DBFlow's selects the given
     * columns.
     */
    public Select(Method count) {
    }

    public Select from(Class<?> modelClass) {
        table = FlowManager.getModelAdapter(modelClass).getTableName();
        return this;
    }

    public Select where(ConditionGroup conditions) {
        where.and(conditions);
        return this;
    }

    public long count(DatabaseWrapper wrapper) {
        String sql = "SELECT COUNT(*) FROM " + table;
        if (!where.toString().isEmpty()) {
            sql += " WHERE " + where;
        }
        try (Cursor cursor = wrapper.rawQuery(sql, where.getArgs())) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }
}
