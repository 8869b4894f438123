/*
 * Fills one item_rake row per Rake through RowAdapter: the run's start date and one status line
 * chosen from the rake's departed and terminated flags. Taps go to the listener given to
 * setListener, which only forwards it to RowAdapter.setOnItemClickListener.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.view.View;

import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.core.models.responses.Rake;
import com.cyledex.core.models.responses.TrainHeader;
import com.cyledex.core.utils.ResourceHelper;
import com.irobotz.pnrstatuspro.R;

import java.util.List;

/**
 * One row per run of a train: its start date and where it is now.
 */
public class RakesAdapter extends RowAdapter<Rake> {

    public RakesAdapter(List<Rake> rakes, TrainHeader trainHeader, Context context) {
        super(rakes, context, R.layout.item_rake);
    }

    public void setListener(ViewClickListener listener) {
        setOnItemClickListener(listener);
    }

    @Override
    protected void bindRow(View row, Rake rake) {
        setText(row, R.id.textViewStartDate, rake.getStartDate());
        String status;
        // The departed flag is checked first. A rake that has not departed always shows
        // not_started_yet, whatever its terminated flag says. A departed, terminated rake shows
        // reached_destination. Any other departed rake shows the current_station string, then ":
        // ", then getCurStn().
        if (!rake.isDeparted()) {
            status = ResourceHelper.getString(R.string.not_started_yet);
        } else if (rake.isTerminated()) {
            status = ResourceHelper.getString(R.string.reached_destination);
        } else {
            status = ResourceHelper.getString(R.string.current_station) + ": " + rake.getCurStn();
        }
        setText(row, R.id.textViewStatus, status);
    }
}
