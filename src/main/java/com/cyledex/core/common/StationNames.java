package com.cyledex.core.common;

import java.util.HashMap;

/**
 * Lookups filled from the local database when AppCache builds its adapters: station code to name
 * and train number to name.
 */
public class StationNames {
    public static HashMap<String, String> names = new HashMap<>();
    public static HashMap<String, String> trainNumberToName = new HashMap<>();
}
