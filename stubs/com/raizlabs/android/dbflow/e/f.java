/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.e;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.b_2;
import com.raizlabs.android.dbflow.e.a.g;

/** Maps one model class to its table; the generated subclasses give the SQL and the bindings. */
public abstract class f {
    private final b_2 databaseDefinition;

    protected f(b_2 databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    /** The primary-key condition of a model. */
    public abstract com.raizlabs.android.dbflow.d.a.e a(e model);

    public abstract void a(ContentValues values, e model);

    public abstract void a(com.raizlabs.android.dbflow.e.a.f statement, e model, int start);

    /** Hands a new row id back to the model. */
    public abstract void a(e model, Number id);

    public abstract boolean a(e model, g wrapper);

    public abstract Class<?> a();

    /** The quoted table name. */
    public abstract String b();

    public abstract String c();

    public abstract String d();

    /** Updates the row when it exists, else inserts it and gives the model its new id. */
    public void save(e model) {
        g wrapper = databaseDefinition.f();
        if (a(model, wrapper)) {
            ContentValues values = new ContentValues();
            a(values, model);
            com.raizlabs.android.dbflow.d.a.e condition = a(model);
            wrapper.update(b(), values, condition.toString(), condition.getArgs());
        } else {
            com.raizlabs.android.dbflow.e.a.f statement = wrapper.compileStatement(c());
            a(statement, model, 0);
            a(model, statement.executeInsert());
        }
    }

    public void delete(e model) {
        com.raizlabs.android.dbflow.d.a.e condition = a(model);
        databaseDefinition.f().delete(b(), condition.toString(), condition.getArgs());
    }
}
