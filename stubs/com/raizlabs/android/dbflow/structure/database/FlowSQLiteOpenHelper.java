/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens NAME.db, first copying a prepackaged assets/NAME.db when the file does not exist yet, and
 * creates every registered table that is missing.
 */
public class FlowSQLiteOpenHelper implements OpenHelper {
    private final DatabaseDefinition databaseDefinition;
    private DatabaseWrapper wrapper;

    /**
     * The listener is ignored here; DBFlow calls it on open, create and upgrade.
     */
    public FlowSQLiteOpenHelper(DatabaseDefinition databaseDefinition, DatabaseHelperListener listener) {
        this.databaseDefinition = databaseDefinition;
    }

    @Override
    public synchronized DatabaseWrapper getDatabase() {
        if (wrapper == null) {
            Context context = FlowManager.getContext();
            String fileName = databaseDefinition.getDatabaseName() + ".db";
            copyPrepackagedDatabase(context, fileName);
            // The version is fixed at 1 and both callbacks are empty, so no migration ever runs;
            // DBFlow passes the database's declared version and runs its migrations on upgrade.
            SQLiteOpenHelper openHelper = new SQLiteOpenHelper(context, fileName, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            SQLiteDatabase database = openHelper.getWritableDatabase();
            for (ModelAdapter adapter : databaseDefinition.getModelAdapters()) {
                database.execSQL(adapter.getCreationQuery());
            }
            wrapper = new DatabaseWrapper(database);
        }
        return wrapper;
    }

    private static void copyPrepackagedDatabase(Context context, String fileName) {
        File file = context.getDatabasePath(fileName);
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(fileName);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException noPrepackagedDatabase) {
            file.delete();
        }
    }
}
