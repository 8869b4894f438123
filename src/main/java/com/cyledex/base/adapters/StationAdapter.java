/*
 * Fills one item_schedule_station row per stop of a schedule through RowAdapter. setStations
 * replaces the stops with a copy.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.view.View;

import com.cyledex.core.models.responses.Station;
import com.irobotz.pnrstatuspro.R;

import java.util.List;

/**
 * One row per stop of a train's schedule: station, arrival, departure and day.
 */
public class StationAdapter extends RowAdapter<Station> {

    public StationAdapter(List<Station> stations, Context context) {
        super(stations, context, R.layout.item_schedule_station);
    }

    public void setStations(List<Station> stations) {
        setItems(stations);
    }

    @Override
    protected void bindRow(View row, Station station) {
        // A stop with name X and code ABC shows as "X (ABC)".
        setText(row, R.id.textViewStation, station.getStnName() + " (" + station.getStnCode() + ")");
        setText(row, R.id.textViewArrTime, "Arr " + station.getArrTime());
        setText(row, R.id.textViewDepTime, "Dep " + station.getDepTime());
        // getDayCnt counts from zero, so a stop with day count 0 shows "Day 1" and one with 1
        // shows "Day 2".
        setText(row, R.id.textViewDay, "Day " + (station.getDayCnt() + 1));
    }
}
