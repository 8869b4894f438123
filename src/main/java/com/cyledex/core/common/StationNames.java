/*
 * Two shared static maps, empty until they are filled, and a lookup on the station map.
 */
package com.cyledex.core.common;

import java.util.HashMap;

/**
 * Lookups filled from the local database when AppCache builds its adapters: station code to name
 * and train number to name.
 */
public class StationNames {
    public static HashMap<String, String> names = new HashMap<>();
    public static HashMap<String, String> trainNumberToName = new HashMap<>();

    /**
     * The name of a station code, or the code itself when the local database does not know it.
     */
    public static String nameOf(String code) {
        String name = names.get(code);
        // A missing or empty name returns the code; for example, an unknown code comes back
        // unchanged, and a null code returns null.
        return name != null && !name.isEmpty() ? name : code;
    }
}
