/*
 * Fills one item_seat_avail row per date through RowAdapter, with the text of both classes'
 * availability.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.view.View;

import com.cyledex.core.models.responses.SeatAvail;
import com.irobotz.pnrstatuspro.R;

import java.util.List;

/**
 * One row per date: the availability in each of the two classes.
 */
public class SeatAvailAdapter extends RowAdapter<SeatAvail.Availability> {

    public SeatAvailAdapter(List<SeatAvail.Availability> availabilities, Context context) {
        super(availabilities, context, R.layout.item_seat_avail);
    }

    @Override
    protected void bindRow(View row, SeatAvail.Availability availability) {
        setText(row, R.id.textViewDate, availability.getDate());
        // Both values are shown exactly as the response gives them, with no formatting added.
        setText(row, R.id.textViewClass1, availability.getClass1());
        setText(row, R.id.textViewClass2, availability.getClass2());
    }
}
