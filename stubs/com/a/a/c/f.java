/*
 * Stand-in for the crash-report SDK (not served), under the shrunk names MainActivity and
 * TaskActivity call. It records nothing remote: reported throwables go to the log.
 */
package com.a.a.c;

import android.util.Log;

/** The core that takes reported throwables. */
public class f {
    private static final f instance = new f();

    public static f f() {
        return instance;
    }

    public void a(Throwable throwable) {
        Log.e("CrashReport", "Reported", throwable);
    }

    public static class a_2 {
        public a_2 a(boolean disabled) {
            return this;
        }

        public f a() {
            return instance;
        }
    }
}
