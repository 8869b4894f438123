/*
 * Fills one item_rescheduled_trains row per RescheduledTrain through RowAdapter. setTrains only
 * forwards to setItems, which copies the list and redraws it.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.view.View;

import com.cyledex.core.enums.TrainType;
import com.cyledex.core.models.responses.RescheduledTrain;
import com.cyledex.core.utils.ScheduleFormatter;
import com.irobotz.pnrstatuspro.R;

import java.util.List;

/**
 * One row per rescheduled run: its new departure from its source and the delay.
 */
public class RescheduledTrainsAdapter extends RowAdapter<RescheduledTrain> {

    public RescheduledTrainsAdapter(List<RescheduledTrain> trains, Context context) {
        super(trains, context, R.layout.item_rescheduled_trains);
    }

    public void setTrains(List<RescheduledTrain> trains) {
        setItems(trains);
    }

    @Override
    protected void bindRow(View row, RescheduledTrain train) {
        setText(row, R.id.textViewTrainNo, train.getTrainNo() + " - " + train.getTrainName());
        // The train type string must match a TrainType constant name exactly. Any other value
        // throws IllegalArgumentException while the row binds.
        setText(row, R.id.textViewTrainType, TrainType.valueOf(train.getTrainType()).toString());
        setText(row, R.id.textViewDate, train.getStartDate());
        // This template is fixed English text, not a string resource. The last part is whatever
        // ScheduleFormatter.formatDuration returns for the delay with the word "late".
        setText(row, R.id.textViewNewStartTime, String.format("Departs %s at %s, %s", train.getTrainSrcName(),
                train.getNewStartTime(), ScheduleFormatter.formatDuration(train.getDelay(), "late")));
    }
}
