/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.d.a;

import com.raizlabs.android.dbflow.d.a.a.b_2;

/** COUNT(*) over the given properties (none: all rows). */
public class k {
    public static k a(b_2... properties) {
        return new k();
    }
}
