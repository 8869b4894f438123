package com.cyledex.core.utils;

import com.cyledex.core.AppController;

/**
 * Resolves string resources through the application instance, so callers need no Context.
 */
public class ResourceHelper {
    public static String getString(int resId) {
        return AppController.getInstance().getString(resId);
    }
}
