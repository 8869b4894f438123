/*
 * Adds nothing of its own; filtering and display come from BaseFilterAdapter, which receives the
 * layout, items and filterType unchanged.
 */
package com.cyledex.core.adapters;

import android.content.Context;

import java.util.List;

/**
 * The autocomplete adapter AppCache builds for trains and stations (and screens for PNRs).
 */
public class GenericArrayAdapter<T> extends BaseFilterAdapter<T> {

    public GenericArrayAdapter(Context context, int layoutResId, List<T> items, String filterType) {
        super(context, layoutResId, items, filterType);
    }
}
