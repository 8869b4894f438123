/*
 * Stand-in for the DBFlow 3 runtime (not served): only the members the app uses, doing the work
 * over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/** Finds the adapter of each model class. */
public class DatabaseHolder {
    final Map<Class<?>, ModelAdapter> adapters = new HashMap<>();
}
