/*
 * Starts DBFlow for AppDatabase with DatabaseOpenHelper as its open helper, and returns the
 * writable database wrapper on request. initialize must run first, as AppController.onCreate does,
 * or getDatabase has no configured database to return.
 */
package com.cyledex.core.database.config;

import android.content.Context;

import com.cyledex.core.database.AppDatabase;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseHelperListener;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

/**
 * Description: Connects to the database
 */
public class DatabaseManager {

    public static void initialize(Context context) {
        // The OpenHelperCreator makes DBFlow open AppDatabase through DatabaseOpenHelper rather
        // than its default helper.
        FlowManager.init(new FlowConfig.Builder(context)
                .addDatabaseConfig(new DatabaseConfig.Builder(AppDatabase.class).openHelper(
                        new DatabaseConfig.OpenHelperCreator() {
                            @Override
                            public OpenHelper createHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
                                return new DatabaseOpenHelper(databaseDefinition, listener);
                            }
                        }
                ).build())
                .build());
    }

    /**
     * Each call looks the database up again and returns the writable wrapper, even for callers
     * that only read.
     */
    public static DatabaseWrapper getDatabase() {
        // Looked up by the literal name "cyleDex"; renaming the database requires changing this
        // string.
        return FlowManager.getDatabase("cyleDex").getWritableDatabase();
    }
}
