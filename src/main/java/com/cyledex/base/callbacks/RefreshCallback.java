/*
 * Asks a screen to reload the rows of its list.
 */
package com.cyledex.base.callbacks;

/**
 * Asks a list to reload its rows.
 */
public interface RefreshCallback {

    void onRefresh();
}
