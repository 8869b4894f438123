/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** COUNT(*) over the given properties (none: all rows). */
public class Method {
    /**
     * The properties are ignored; DBFlow counts the given column.
     */
    public static Method count(IProperty... properties) {
        return new Method();
    }
}
