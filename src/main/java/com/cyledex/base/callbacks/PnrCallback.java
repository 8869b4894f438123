/*
 * Lets a screen report a PNR chosen or changed at a position in the saved-PNR list, or ask for
 * that list to be reloaded.
 */
package com.cyledex.base.callbacks;

import com.cyledex.core.models.PNR;

/**
 * Reaches the saved-PNR list: a PNR picked or changed at a list position, or the list to reload.
 */
public interface PnrCallback {

    void onPnrSelected(int position, PNR pnr);

    void onPnrRefresh();
}
