/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.runtime;

/** Only its nested hook type is used: the generated tables declare one each. */
public abstract class BaseContentProvider {
    public interface a_2 {
    }
}
