/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/** Base of the row classes: saves and deletes itself through its registered adapter. */
public abstract class BaseModel implements Model {
    @Override
    public void save() {
        FlowManager.getModelAdapter(getClass()).save(this);
    }

    @Override
    public void delete() {
        FlowManager.getModelAdapter(getClass()).delete(this);
    }
}
