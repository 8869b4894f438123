/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Holds the databases set up from the app's config and the adapter of each model class. */
public class FlowManager {
    static Context context;
    static final c_2 holder = new c_2();
    static final Map<String, b_2> databases = new HashMap<>();

    /** Builds each configured database: its definition class takes the holder and registers its adapters. */
    public static void a(e config) {
        context = config.context;
        for (com.raizlabs.android.dbflow.config.a_2 databaseConfig : config.databaseConfigs) {
            try {
                b_2 definition = (b_2) databaseConfig.databaseClass.getConstructor(c_2.class).newInstance(holder);
                definition.helper = databaseConfig.openHelperCreator.a(definition, null);
                databases.put(definition.getDatabaseName(), definition);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("Cannot set up " + databaseConfig.databaseClass, ex);
            }
        }
    }

    public static b_2 a(String databaseName) {
        b_2 definition = databases.get(databaseName);
        if (definition == null) {
            throw new IllegalStateException("Database " + databaseName + " is not set up");
        }
        return definition;
    }

    public static Context getContext() {
        return context;
    }

    public static com.raizlabs.android.dbflow.e.f getModelAdapter(Class<?> modelClass) {
        return holder.adapters.get(modelClass);
    }
}
