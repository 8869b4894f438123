/*
 * Called by the list adapters with the adapter position of the tapped row and the view that was
 * tapped, either the row or its card.
 */
package com.cyledex.base.callbacks;

import android.view.View;

/**
 * A tap on the row at a position of a list.
 */
public interface ViewClickListener {

    void onItemClick(int position, View view);
}
