/*
 * Fills one item_arr_dep row per TrainBetweenStation through RowAdapter. updateList replaces the
 * rows with a copy of the given trains.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.view.View;

import com.cyledex.core.models.responses.TrainBetweenStation;
import com.irobotz.pnrstatuspro.R;

import java.util.List;

/**
 * One row per direct train: number and name, its own ends, and its times at the asked stations.
 */
public class TrainBetweenStationsAdapter extends RowAdapter<TrainBetweenStation> {

    public TrainBetweenStationsAdapter(List<TrainBetweenStation> trains, Context context) {
        super(trains, context, R.layout.item_arr_dep);
    }

    public void updateList(List<TrainBetweenStation> trains) {
        setItems(trains);
    }

    @Override
    protected void bindRow(View row, TrainBetweenStation train) {
        setText(row, R.id.textViewTrainNo, train.getTrainNo() + " - " + train.getTrainName());
        // These are the train's own source and destination, which can differ from the two stations
        // the search asked for.
        setText(row, R.id.textViewSourceDestination, train.getSrc() + " to " + train.getDstn());
        // Departure and arrival are shown at the searched stations, each as its station code
        // followed by a time.
        setText(row, R.id.textViewDepTime, "Dep " + train.getFromStnCode() + " " + train.getDepTime());
        setText(row, R.id.textViewArrTime, "Arr " + train.getToStnCode() + " " + train.getArrTime());
    }
}
