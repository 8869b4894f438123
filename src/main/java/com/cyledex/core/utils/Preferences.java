/*
 * Static wrappers over the app's default SharedPreferences, fetched through the application
 * instance on every call. Writes use apply(), so memory updates at once and the disk write happens
 * asynchronously.
 */
package com.cyledex.core.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cyledex.core.AppController;

public class Preferences {

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences
                (AppController.getInstance());
    }

    public static void setString(String key, String value) {
        // Each setter commits its own separate edit.
        getPrefs().edit().putString(key, value).apply();
    }

    public static void setInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }
    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static String getString(String key) {
        String stringValue = getPrefs().getString(key, null);
        // A missing key yields an empty string, never null.
        if (stringValue == null) {
            stringValue = "";
        }
        return stringValue;
    }

    public static void setBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A boolean that was never stored reads as true.
        return getPrefs().getBoolean(key, true);
    }

}
