/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.e.a.g;
import com.raizlabs.android.dbflow.e.a.i;
import com.raizlabs.android.dbflow.e.f;

import java.util.ArrayList;
import java.util.List;

/** A database: its name, its model adapters and its open helper. */
public abstract class b_2 {
    final List<f> adapters = new ArrayList<>();
    i helper;

    public abstract String getDatabaseName();

    /** Registers an adapter with this database and with the holder that finds it by model class. */
    protected void addModelAdapter(f adapter, c_2 holder) {
        adapters.add(adapter);
        holder.adapters.put(adapter.a(), adapter);
    }

    public List<f> getModelAdapters() {
        return adapters;
    }

    public g f() {
        return helper.a();
    }
}
