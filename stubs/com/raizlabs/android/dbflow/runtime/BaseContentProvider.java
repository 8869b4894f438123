/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.runtime;

/** Only its nested hook type is used: the generated tables declare one each. */
public abstract class BaseContentProvider {
    /**
     * Empty here; DBFlow's declares fromName(String).
     */
    public interface PropertyConverter {
    }
}
