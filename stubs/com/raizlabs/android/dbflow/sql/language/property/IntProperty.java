/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

/** An int column. */
public class IntProperty extends Property<Integer> {
    public IntProperty(Class<?> table, String name) {
        super(table, name);
    }
}
