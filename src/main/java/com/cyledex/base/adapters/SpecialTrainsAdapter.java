/*
 * Fills one row per special train through RowAdapter: number and name, source and destination,
 * times, running days and validity. setTrains forwards to setItems, which copies the list.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.view.View;

import com.cyledex.core.models.responses.SpecialTrain;
import com.cyledex.core.utils.ScheduleFormatter;
import com.irobotz.pnrstatuspro.R;

import java.util.List;

/**
 * One row per special train: its ends, times, running days and validity.
 */
public class SpecialTrainsAdapter extends RowAdapter<SpecialTrain> {

    public SpecialTrainsAdapter(List<SpecialTrain> trains, Context context) {
        // This adapter reuses the item_heritage_trains row layout, so its view ids must exist in
        // that layout.
        super(trains, context, R.layout.item_heritage_trains);
    }

    public void setTrains(List<SpecialTrain> trains) {
        setItems(trains);
    }

    @Override
    protected void bindRow(View row, SpecialTrain train) {
        setText(row, R.id.textViewTrainNo, train.getTrainNo() + " - " + train.getTrainName());
        setText(row, R.id.textViewSource, train.getSrcName());
        setText(row, R.id.textViewDestination, train.getDstnName());
        setText(row, R.id.textViewDepInfo, "Dep " + train.getDepTime());
        // With arrival 18:00 and travel time 12:30, this row reads "Arr 18:00 (12:30 hours)".
        setText(row, R.id.textViewArrInfo, "Arr " + train.getArrTime() + " (" + train.getTravelTime() + " hours)");
        // The running-days field from the response is turned into text by
        // ScheduleFormatter.binaryToDays. The validity range follows it after a comma.
        setText(row, R.id.textViewRunsOn, ScheduleFormatter.binaryToDays(train.getRunsFromStn())
                + ", " + train.getValidFrom() + " to " + train.getValidTo());
    }
}
