/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.e;

import com.raizlabs.android.dbflow.config.FlowManager;

/** Base of the row classes: saves and deletes itself through its registered adapter. */
public abstract class a_2 implements e {
    @Override
    public void save() {
        FlowManager.getModelAdapter(getClass()).save(this);
    }

    @Override
    public void delete() {
        FlowManager.getModelAdapter(getClass()).delete(this);
    }
}
