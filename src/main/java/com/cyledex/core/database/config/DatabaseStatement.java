package com.cyledex.core.database.config;

import com.raizlabs.android.dbflow.e.a.e;
import com.raizlabs.android.dbflow.e.a.h;

/**
 * Description: Extends {@link h} to create own
 * {@link com.raizlabs.android.dbflow.e.a.i} implementation
 */
public class DatabaseStatement extends h {

    /**
     * Passes both arguments to the superclass unchanged; DatabaseManager creates instances through
     * its factory.
     */
    public DatabaseStatement(com.raizlabs.android.dbflow.config.b_2 subjectConfig, e subject) {
        super(subjectConfig, subject);
    }

}
