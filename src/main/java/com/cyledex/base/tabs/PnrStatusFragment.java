/*
 * Gives TabsFragment two new pages and their tab titles, and needs no arguments.
 */
package com.cyledex.base.tabs;

import android.support.v4.app.Fragment;

import com.cyledex.base.input.InputPnrFragment;
import com.cyledex.base.trainlists.PnrListFragment;
import com.irobotz.pnrstatuspro.R;

/**
 * PNR enquiry: the PNR entry page, then the saved PNRs.
 */
public class PnrStatusFragment extends TabsFragment {

    public static PnrStatusFragment newInstance() {
        return new PnrStatusFragment();
    }

    @Override
    protected Fragment[] createPages() {
        // The order must match pageTitles(): entry page first, saved list second.
        return new Fragment[]{new InputPnrFragment(), new PnrListFragment()};
    }

    @Override
    protected int[] pageTitles() {
        return new int[]{R.string.tab_check_pnr, R.string.tab_saved_pnrs};
    }

    @Override
    protected int toolbarTitle() {
        return R.string.toolbar_title_pnr_status;
    }
}
