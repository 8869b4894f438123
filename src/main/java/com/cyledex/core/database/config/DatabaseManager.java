package com.cyledex.core.database.config;

import android.content.Context;

import com.cyledex.core.database.AppDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.e;
import com.raizlabs.android.dbflow.e.a.g;
import com.raizlabs.android.dbflow.e.a.i;

/**
 * Description: Connects to the database
 */
public class DatabaseManager {

    /**
     * Must run before getDatabase; AppController calls it from onCreate.
     */
    public static void initialize(Context context) {
        FlowManager.a(new com.raizlabs.android.dbflow.config.e.a_2(context)
                .a(new com.raizlabs.android.dbflow.config.a_2.a_3(AppDatabase.class).a(
                        new com.raizlabs.android.dbflow.config.a_2.b_2() {
                            @Override
                            public i a(com.raizlabs.android.dbflow.config.b_2 subjectConfig, e subject) {
                                return new DatabaseStatement(subjectConfig, subject);
                            }
                        }
                ).a())
                .a());
    }

    public static g getDatabase() {
        // Looked up by the literal name "cyleDex"; renaming the database requires changing this
        // string.
        return FlowManager.a("cyleDex").f();
    }
}
