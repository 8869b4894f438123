package com.cyledex.base;

/**
 * Switches for optional parts of the screens.
 */
public class AppConfig {

    /**
     * Whether the detail screens offer "add to favourites".
     */
    public static boolean favoritesEnabled = true;
}
