/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/** Holds the databases set up from the app's config and the adapter of each model class. */
public class FlowManager {
    static Context context;
    static final DatabaseHolder holder = new DatabaseHolder();
    static final Map<String, DatabaseDefinition> databases = new HashMap<>();

    /** Builds each configured database: its definition class takes the holder and registers its adapters. */
    public static void init(FlowConfig config) {
        context = config.context;
        for (DatabaseConfig databaseConfig : config.databaseConfigs) {
            try {
                DatabaseDefinition definition = (DatabaseDefinition) databaseConfig.databaseClass.getConstructor(DatabaseHolder.class).newInstance(holder);
                // Without a creator in the config this throws NullPointerException; DBFlow instead
                // opens its own FlowSQLiteOpenHelper.
                definition.helper = databaseConfig.openHelperCreator.createHelper(definition, null);
                databases.put(definition.getDatabaseName(), definition);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("Cannot set up " + databaseConfig.databaseClass, ex);
            }
        }
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition definition = databases.get(databaseName);
        if (definition == null) {
            throw new IllegalStateException("Database " + databaseName + " is not set up");
        }
        return definition;
    }

    public static Context getContext() {
        return context;
    }

    public static ModelAdapter getModelAdapter(Class<?> modelClass) {
        // An unregistered class gives null here; DBFlow throws instead.
        return holder.adapters.get(modelClass);
    }
}
