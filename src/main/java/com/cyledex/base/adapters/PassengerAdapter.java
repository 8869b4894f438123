/*
 * Lists a PNR's passengers in a RecyclerView, one row for each entry of the list given to the
 * constructor, showing the passenger number, booking status and current status. onCreateViewHolder
 * inflates the row and looks up its three text views, and onBindViewHolder passes the holder to
 * bindPassenger to fill them.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyledex.core.models.responses.Passenger;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;

/**
 * This class controls the passenger list in the PNR view.
 */
public class PassengerAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<Passenger> passengers;

    public PassengerAdapter(ArrayList<Passenger> passengerList, Context context) {
        super();
        // The list is held by reference, so changes the caller makes to it show up only after a
        // notify call on this adapter.
        passengers = passengerList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    @Override
    public PassengerViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // RecyclerView passes the view type in this argument; without a getItemViewType override
        // it is always 0.
        return inflateViewHolder(parent, position);
    }

    public PassengerViewHolder inflateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.fragment_view_pnr_status_passenger_list_item, parent, false);
        return new PassengerViewHolder(view, position, context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class PassengerViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        public TextView passengerNoView;
        public TextView seatNumberView;
        public TextView seatStatusView;

        PassengerViewHolder(View view, int index, Context context) {
            super(view);
            this.context = context;
            // The views are found once per holder and reused each time RecyclerView rebinds the
            // holder to another row.
            passengerNoView = view.findViewById(R.id.viewPNRFragmentPassengerNumberTextView);
            seatNumberView = view.findViewById(R.id.viewPNRFragmentSeatNumberTextView);
            seatStatusView = view.findViewById(R.id.viewPNRFragmentSeatStatusTextView);
        }

        public TextView getPassengerNoView() {
            return passengerNoView;
        }

        public TextView getSeatNumberView() {
            return seatNumberView;
        }

        public TextView getSeatStatusView() {
            return seatStatusView;
        }
    }

    /**
     * This method binds the value to the corresponding text field in pnr view.
     *
     * @param holder The view holder of the passenger row.
     * @param index  The item number in the array to inflate.
     */
    public void bindPassenger(PassengerViewHolder holder, int index) {
        Passenger p = passengers.get(index);
        // A null entry skips binding. The booking status goes into the seat number view and the
        // current status into the seat status view.
        if (p != null) {
            holder.getPassengerNoView().setText(p.getPassengerNo());
            holder.getSeatNumberView().setText(p.getBookingStatus());
            holder.getSeatStatusView().setText(p.getCurrentStatus());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindPassenger((PassengerViewHolder) holder, i);
    }

}
