package com.cyledex.core.database;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.config.c_2;

/**
 * The local database "cyleDex" and its six tables; the stations and trains tables come filled
 * from the prepackaged assets/cyleDex.db.
 */
public class AppDatabase extends b_2 {

    public static final String NAME = "cyleDex";

    public AppDatabase(c_2 holder) {
        addModelAdapter(new PnrAdapter(holder, this), holder);
        addModelAdapter(new OfflinePnrAdapter(holder, this), holder);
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
