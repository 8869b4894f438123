/*
 * Stand-in for the DBFlow 3 runtime (not served), under the shrunk names the app calls: only
 * the members it uses, doing the work over android.database.sqlite.
 */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.e.f;

import java.util.HashMap;
import java.util.Map;

/** Finds the adapter of each model class. */
public class c_2 {
    final Map<Class<?>, f> adapters = new HashMap<>();
}
