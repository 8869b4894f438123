/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;

/** A typed column: its name, and the condition "column = value". */
public class Property<T> implements IProperty {
    private final String name;

    public Property(Class<?> table, String name) {
        // The table is ignored; DBFlow uses it to qualify the column name.
        this.name = name;
    }

    @Override
    public String getCursorKey() {
        return name;
    }

    public ConditionGroup eq(T value) {
        return ConditionGroup.equalTo(name, value);
    }
}
