/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language.property;

/** A long column. */
public class LongProperty extends Property<Long> {
    public LongProperty(Class<?> table, String name) {
        super(table, name);
    }
}
