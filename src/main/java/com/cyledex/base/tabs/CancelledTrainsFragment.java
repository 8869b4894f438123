/*
 * Shows one tab, holding the list screen of the same simple name from trainlists. createPages
 * reads the CancelledTrainsResponse parcelled under "cancelledTrainsPayload" and passes on only
 * its fully cancelled list, under "allFullyCancelledTrains".
 */
package com.cyledex.base.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyledex.core.models.responses.CancelledTrainsResponse;
import com.irobotz.pnrstatuspro.R;

/**
 * Cancelled trains: the list of fully cancelled trains from the arguments' "cancelledTrainsPayload".
 */
public class CancelledTrainsFragment extends TabsFragment {

    public static CancelledTrainsFragment newInstance(Bundle args) {
        CancelledTrainsFragment fragment = new CancelledTrainsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Fragment[] createPages() {
        // The arguments must hold this payload, or the next line throws NullPointerException.
        CancelledTrainsResponse response = getArguments().getParcelable("cancelledTrainsPayload");
        Bundle args = new Bundle();
        args.putParcelableArrayList("allFullyCancelledTrains", response.getAllFullyCancelledTrains());
        // Fully qualified because it shares this class's simple name.
        Fragment fullyCancelled = new com.cyledex.base.trainlists.CancelledTrainsFragment();
        fullyCancelled.setArguments(args);
        return new Fragment[]{fullyCancelled};
    }

    @Override
    protected int[] pageTitles() {
        return new int[]{R.string.toolbar_title_cancelled_trains};
    }

    @Override
    protected int toolbarTitle() {
        return R.string.toolbar_title_cancelled_trains;
    }
}
