/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.e.a;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.config.b_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens NAME.db, first copying a prepackaged assets/NAME.db when the file does not exist yet, and
 * creates every registered table that is missing.
 */
public class h implements i {
    private final b_2 databaseDefinition;
    private g wrapper;

    public h(b_2 databaseDefinition, e listener) {
        this.databaseDefinition = databaseDefinition;
    }

    @Override
    public synchronized g a() {
        if (wrapper == null) {
            Context context = FlowManager.getContext();
            String fileName = databaseDefinition.getDatabaseName() + ".db";
            copyPrepackagedDatabase(context, fileName);
            SQLiteOpenHelper openHelper = new SQLiteOpenHelper(context, fileName, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
            SQLiteDatabase database = openHelper.getWritableDatabase();
            for (com.raizlabs.android.dbflow.e.f adapter : databaseDefinition.getModelAdapters()) {
                database.execSQL(adapter.d());
            }
            wrapper = new g(database);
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
