/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.OpenHelper;

import java.util.ArrayList;
import java.util.List;

/** A database: its name, its model adapters and its open helper. */
public abstract class DatabaseDefinition {
    final List<ModelAdapter> adapters = new ArrayList<>();
    OpenHelper helper;

    public abstract String getDatabaseName();

    /** Registers an adapter with this database and with the holder that finds it by model class. */
    protected void addModelAdapter(ModelAdapter adapter, DatabaseHolder holder) {
        adapters.add(adapter);
        holder.adapters.put(adapter.getModelClass(), adapter);
    }

    public List<ModelAdapter> getModelAdapters() {
        return adapters;
    }

    public DatabaseWrapper getWritableDatabase() {
        return helper.getDatabase();
    }
}
