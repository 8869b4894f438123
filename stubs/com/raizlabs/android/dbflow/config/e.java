/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Configuration: the application context and its databases. */
public class e {
    final Context context;
    final List<com.raizlabs.android.dbflow.config.a_2> databaseConfigs;

    e(a_2 builder) {
        context = builder.context;
        databaseConfigs = builder.databaseConfigs;
    }

    public static class a_2 {
        final Context context;
        final List<com.raizlabs.android.dbflow.config.a_2> databaseConfigs = new ArrayList<>();

        public a_2(Context context) {
            this.context = context.getApplicationContext();
        }

        public a_2 a(com.raizlabs.android.dbflow.config.a_2 databaseConfig) {
            databaseConfigs.add(databaseConfig);
            return this;
        }

        public e a() {
            return new e(this);
        }
    }
}
