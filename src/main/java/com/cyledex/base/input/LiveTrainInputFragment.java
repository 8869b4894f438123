/*
 * Reuses the train schedule input page with its own toolbar title. Instead of fetching a schedule,
 * it builds a train info request from the inherited trainNo field and hands it to the listener's
 * showTrainInfo.
 */
package com.cyledex.base.input;

import android.os.Bundle;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.util.UiHelper;
import com.irobotz.pnrstatuspro.R;

/**
 * Input screen for a train's running status: the train entry of the schedule screen, whose
 * request goes to the live status instead.
 */
public class LiveTrainInputFragment extends InputTrainScheduleFragment {

    public static LiveTrainInputFragment newInstance(Bundle args) {
        LiveTrainInputFragment fragment = new LiveTrainInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        // Runs after super.onResume(), so this title replaces any set there.
        super.onResume();
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(), getString(R.string.toolbar_title_live_train),
                true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, (MainActivity) getActivity());
    }

    @Override
    protected void fetchTrainInfo() {
        TrainInfoRequest request = new TrainInfoRequest();
        request.setAction(getString(R.string.getTrainData));
        request.setTrainNo(StringHelper.extractLeadingCode(trainNo));
        // Without an attached listener the request is dropped silently.
        if (listener != null)
            listener.showTrainInfo(request);
    }
}
