/*
 * Has two tabs, the schedule input page and the offline schedule list. The toolbar keeps the
 * schedule title whichever tab is open.
 */
package com.cyledex.base.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyledex.base.input.InputTrainScheduleFragment;
import com.cyledex.base.trainlists.TrainListFragment;
import com.irobotz.pnrstatuspro.R;

/**
 * Train schedule: the train entry page (prefilled from the arguments' "inputBundle"), then the
 * schedules saved offline.
 */
public class TrainScheduleFragment extends TabsFragment {

    public static TrainScheduleFragment newInstance(Bundle args) {
        TrainScheduleFragment fragment = new TrainScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Fragment[] createPages() {
        Fragment input = new InputTrainScheduleFragment();
        // The input page gets this fragment's own argument Bundle, so whatever the caller put
        // there, such as the prefill, reaches it unchanged.
        input.setArguments(getArguments());
        return new Fragment[]{input, new TrainListFragment()};
    }

    @Override
    protected int[] pageTitles() {
        return new int[]{R.string.toolbar_title_train_schedule, R.string.toolbar_title_offline_train_schedule};
    }

    @Override
    protected int toolbarTitle() {
        return R.string.toolbar_title_train_schedule;
    }
}
