/*
 * Open helper for whatever DatabaseDefinition it is given; it overrides nothing, so creating,
 * opening and upgrading the database all behave as in FlowSQLiteOpenHelper.
 */
package com.cyledex.core.database.config;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.FlowSQLiteOpenHelper;

/**
 * Description: Extends {@link FlowSQLiteOpenHelper} to create own
 * {@link com.raizlabs.android.dbflow.structure.database.OpenHelper} implementation
 */
public class DatabaseOpenHelper extends FlowSQLiteOpenHelper {

    /**
     * Passes both arguments to the superclass unchanged; DatabaseManager creates instances through
     * its factory.
     */
    public DatabaseOpenHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        super(databaseDefinition, listener);
    }

}
