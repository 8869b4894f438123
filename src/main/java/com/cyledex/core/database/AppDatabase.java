/*
 * Declares the DBFlow database named by NAME and registers one model adapter per table with the
 * holder, which is how DBFlow finds the table for each model class.
 */
package com.cyledex.core.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The local database "cyleDex" and its six tables; the stations and trains tables come filled
 * from the prepackaged assets/cyleDex.db.
 */
public class AppDatabase extends DatabaseDefinition {

    public static final String NAME = "cyleDex";

    public AppDatabase(DatabaseHolder holder) {
        addModelAdapter(new PnrAdapter(holder, this), holder);
        addModelAdapter(new OfflinePnrAdapter(holder, this), holder);
        // This TrainAdapter is the database adapter from this package, not the list adapter in
        // com.cyledex.base.adapters.
        addModelAdapter(new TrainAdapter(holder, this), holder);
        addModelAdapter(new StationAdapter(holder, this), holder);
        addModelAdapter(new OfflineTrainScheduleAdapter(holder, this), holder);
        addModelAdapter(new FavoriteTrainAdapter(holder, this), holder);
    }

    @Override
    public String getDatabaseName() {
        return NAME;
    }
}
