/*
 * Stand-in for the crash-report SDK (not served), under the shrunk names MainActivity and
 * TaskActivity call. It records nothing remote: reported throwables go to the log.
 */
package a.a.a.a;

import android.content.Context;

/** Starts the kits; there is nothing to start here. */
public class c_2 {
    public static void a(Context context, com.a.a.a_2 kit) {
    }
}
