/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.e.a.i;

/** One database: its definition class and the creator of its open helper. */
public class a_2 {
    final Class<?> databaseClass;
    final b_2 openHelperCreator;

    a_2(a_3 builder) {
        databaseClass = builder.databaseClass;
        openHelperCreator = builder.openHelperCreator;
    }

    public interface b_2 {
        i a(com.raizlabs.android.dbflow.config.b_2 databaseDefinition, com.raizlabs.android.dbflow.e.a.e listener);
    }

    public static class a_3 {
        final Class<?> databaseClass;
        b_2 openHelperCreator;

        public a_3(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        public a_3 a(b_2 openHelperCreator) {
            this.openHelperCreator = openHelperCreator;
            return this;
        }

        public com.raizlabs.android.dbflow.config.a_2 a() {
            return new com.raizlabs.android.dbflow.config.a_2(this);
        }
    }
}
