/*
 * Stand-in for the crash-report SDK (not served), under the shrunk names MainActivity and
 * TaskActivity call. It records nothing remote: reported throwables go to the log.
 */
package com.a.a;

import com.a.a.c.f;

/** The crash-report kit, configured with its core. */
public class a_2 {

    public static class a_3 {
        public a_3 a(f core) {
            return this;
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
