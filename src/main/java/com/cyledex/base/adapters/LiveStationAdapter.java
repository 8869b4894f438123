/*
 * Shows each station of a live train run as a RecyclerView row, taking the station list from the
 * Rake given to the constructor or from setStations, which replaces it. onCreateViewHolder
 * inflates a row with its holder, and onBindViewHolder hands the row to bindStation. bindStation
 * fills in the name, platform, day, distance, scheduled and actual times, the arrival and
 * departure delays with a colour, and a status note. The note depends on the rake's current
 * station code and its departed and terminated flags. Taps and long presses on a row go to the
 * ViewClickListener set through setListener, along with the holder's adapter position.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.utils.ScheduleFormatter;
import com.cyledex.core.models.responses.LiveStation;
import com.cyledex.core.models.responses.Rake;
import com.cyledex.core.models.responses.TrainHeader;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to display stations in a train.
 */
public class LiveStationAdapter extends RecyclerView.Adapter {

    /**
     * This is the constructor's context, not the parent view's. It is used for the colour lookups
     * in bindStation and is handed to every view holder.
     */
    Context context;

    //An array of all the stations on a train route.
    private ArrayList<LiveStation> liveStations;
    //The train to which the stations belongs to.
    private Rake rake;
    //Train details
    private TrainHeader trainHeader;
    //List selection listener.
    private ViewClickListener listener;
    //Tracks the current selected position
    private int selectedPosition = -1;

    /**
     * Starts at -1 until setSelectedPosition stores a row index.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * The rake must be non-null, because its live station list is read at once. That list is held
     * by reference, not copied, and the rake is kept for the current-station note in bindStation.
     */
    public LiveStationAdapter(TrainHeader trainHeader, Rake rake, Context context) {
        this.rake = rake;
        liveStations = rake.getLiveStations();
        this.context = context;
        this.trainHeader = trainHeader;
    }

    @Override
    public int getItemCount() {
        return liveStations.size();
    }

    public LiveStation getStation(int index) {
        // Returns null only when no list is held; an index outside the list still throws
        // IndexOutOfBoundsException.
        return liveStations == null ? null : liveStations.get(index);
    }

    @Override
    public LiveStationViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // RecyclerView passes the view type in this argument. Because getItemViewType is not
        // overridden, it is 0 for every row.
        return inflateViewHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindStation((LiveStationViewHolder) holder, i);
    }

    public LiveStationViewHolder inflateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // that the layout's own layout params are applied.
        View view = inflater.inflate(R.layout.item_live_train_stations, parent, false);
        return new LiveStationViewHolder(view, position, context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindStation(LiveStationViewHolder holder, int position) {
        LiveStation station = liveStations.get(position);
        // Null entries in the list are allowed and skip all binding for that row.
        if (station != null) {
            //Set station details.
            holder.nameLabel.setText(String.format("%s (%s)", station.getStnName(), station.getStnCode()));
            // A platform number of 0 is shown as "PF " followed by the dash string, while 3 gives
            // "PF 3".
            if (station.getPfNo() != 0)
                holder.platformLabel.setText("PF " + String.format("%d",station.getPfNo()));
            else
                holder.platformLabel.setText("PF " + ResourceHelper.getString(R.string.dash));
            // The day count is zero-based, so 0 shows "Day 1" and 1 shows "Day 2".
            holder.dayLabel.setText("Day " + String.valueOf(station.getDayCnt() + 1));
            holder.distanceLabel.setText(String.valueOf(station.getDistance())+" Km");
            // Each date string is split on runs of whitespace and only its first two tokens are
            // shown, joined by one space. Each one must therefore hold at least two tokens, or the
            // index [1] below throws ArrayIndexOutOfBoundsException.
            String[] journeyDate = station.getJourneyDate().split("\\s+");
            String[] schArrDate = station.getActArrDate().split("\\s+");
            String[] schDepDate = station.getActDepDate().split("\\s+");
            // Both scheduled labels pair the journey date tokens with the scheduled times. The
            // actual labels pair the tokens of the actual arrival and departure dates with the
            // actual times.
            holder.schArrLabel.setText(String.format("%s %s, %s", journeyDate[0].trim(), journeyDate[1].trim(), station.getSchArrTime()));
            holder.schDepLabel.setText(String.format("%s %s, %s", journeyDate[0].trim(), journeyDate[1].trim(), station.getSchDepTime()));
            holder.actArrLabel.setText(String.format("%s %s, %s", schArrDate[0].trim(), schArrDate[1].trim(), station.getActArr()));
            holder.actDepLabel.setText(String.format("%s %s, %s", schDepDate[0].trim(), schDepDate[1].trim(), station.getActDep()));

            //Set delay details.
            String arrDelay = ScheduleFormatter.formatDuration(station.getDelayArr() >= 0 ? station.getDelayArr() : station.getDelayArr() * -1, station.getDelayArr() >= 0 ? "late" : "early");
            // The line above passes formatDuration the absolute delay with a word by sign, so -5
            // becomes 5 with "early" and 0 becomes 0 with "late". A star is appended only when the
            // station is flagged as neither arrived nor departed.
            arrDelay = !station.isDep() && !station.isArr() ?  String.format("%s*", arrDelay) : String.format("%s", arrDelay);
            holder.arrDelayLabel.setText(arrDelay);
            // The colour follows the sign of the delay: 0 is green, a negative (early) value is
            // orange and a positive one is red.
            if (station.getDelayArr() == 0)
                holder.arrDelayLabel.setTextColor(ContextCompat.getColor(context, (R.color.green))); // set's color dynamically
            else if (station.getDelayArr() < 0)
                holder.arrDelayLabel.setTextColor(ContextCompat.getColor(context, (R.color.orange))); // set's color dynamically
            else
                holder.arrDelayLabel.setTextColor(ContextCompat.getColor(context, (R.color.red))); // set's color dynamically

            // The departure delay follows the same rules as arrival: the absolute value, the late
            // or early word, a star when neither flag is set, and green, orange or red by sign.
            String depDelay = ScheduleFormatter.formatDuration(station.getDelayDep() >= 0 ? station.getDelayDep() : station.getDelayDep() * -1, station.getDelayDep() >= 0 ? "late" : "early");
            depDelay = !station.isArr() && !station.isDep() ? String.format("%s*", depDelay) : String.format("%s", depDelay);
            holder.depDelayLabel.setText(depDelay);
            if (station.getDelayDep() == 0)
                holder.depDelayLabel.setTextColor(ContextCompat.getColor(context, (R.color.green))); // set's color dynamically
            else if (station.getDelayDep() < 0)
                holder.depDelayLabel.setTextColor(ContextCompat.getColor(context, (R.color.orange))); // set's color dynamically
            else
                holder.depDelayLabel.setTextColor(ContextCompat.getColor(context, (R.color.red))); // set's color dynamically

            String note;
            // The status note is written only for the row whose station code matches the rake's
            // current station code, ignoring case; every other row gets the empty string resource.
            if (station.getStnCode().equalsIgnoreCase(rake.getCurStnCode())) {
                // While the train is running, a station it passes without stopping shows "passed"
                // once departed and "not stopping here" before that. A stopping station shows
                // "departed" or "current station".
                if (rake.isDeparted() && !rake.isTerminated()) {
                    if (!station.isStoppingStn()) {
                        if ((station.isDep()))
                            holder.noteLabel.setText(ResourceHelper.getString(R.string.passed_title));
                        else
                            holder.noteLabel.setText(ResourceHelper.getString(R.string.not_stopping_here));
                    } else {
                            if ((station.isStoppingStn())) {
                            if (station.isDep()){
                                holder.noteLabel.setText(ResourceHelper.getString(R.string.departed));
                            }
                            else
                                {holder.noteLabel.setText(ResourceHelper.getString(R.string.current_station));}
                        }
                        else
                            holder.noteLabel.setText(ResourceHelper.getString(R.string.empty));
                    }
                } else if (rake.isDeparted() && rake.isTerminated()) {
                    // A terminated run shows that it reached its destination, and a run not yet
                    // departed shows that it has not started; both appear only on the
                    // current-station row.
                    note = ResourceHelper.getString(R.string.reached_destination);
                    holder.noteLabel.setText(note);
                } else if (!rake.isDeparted()) {
                    note = ResourceHelper.getString(R.string.not_started_yet);
                    holder.noteLabel.setText(note);
                } else {
                    holder.noteLabel.setText(ResourceHelper.getString(R.string.empty));
                }
            } else {
                holder.noteLabel.setText(ResourceHelper.getString(R.string.empty));
            }
        }
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }


    /**
     * Looks up the row's views once and sends taps on the row, taps on its card and long presses
     * to the adapter's listener. setListener must be called before any tap, because the listener
     * is used without a check.
     */
    public class LiveStationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private Context context;

        private CardView cardView;
        private TextView nameLabel, platformLabel, distanceLabel, schArrLabel, schDepLabel, actArrLabel, actDepLabel;
        private TextView arrDelayLabel, depDelayLabel, dayLabel, noteLabel;

        LiveStationViewHolder(View itemView, int index, Context context) {
            super(itemView);
            this.context = context;
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            cardView = itemView.findViewById(R.id.cardView);
            cardView.setOnClickListener(this);

            nameLabel = itemView.findViewById(R.id.fragment_list_item_live_train_stations_name_label);
            platformLabel = itemView.findViewById(R.id.fragment_list_item_live_train_stations_platform_label);
            distanceLabel = itemView.findViewById(R.id.fragment_list_item_live_train_stations_distance_label);
            schArrLabel = itemView.findViewById(R.id.fragment_list_item_live_train_stations_sch_arr);
            schDepLabel = itemView.findViewById(R.id.fragment_list_item_live_train_stations_sch_dep);
            actArrLabel = itemView.findViewById(R.id.fragment_list_item_live_train_stations_act_arr);
            actDepLabel = itemView.findViewById(R.id.fragment_list_item_live_train_stations_act_dep);
            arrDelayLabel = itemView.findViewById(R.id.fragment_list_item_live_train_stations_arr_delay_label);
            depDelayLabel = itemView.findViewById(R.id.fragment_list_item_live_train_stations_dep_delay_label);
            dayLabel = itemView.findViewById(R.id.fragment_list_item_live_train_stations_day_label);
            noteLabel = itemView.findViewById(R.id.fragment_list_item_live_train_stations_note_label);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's present position in the adapter, which can differ
            // from the position it was bound at after the list changes.
            listener.onItemClick(this.getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            listener.onItemClick(this.getAdapterPosition(), v);
            // Returning true consumes the long press, so no normal click follows when it is
            // released.
            return true;
        }
    }

    /**
     * Copies the given list into a fresh ArrayList, so later changes to the caller's list do not
     * reach the adapter, then redraws every row. A null argument throws in addAll. The rake is
     * unchanged, so the note still uses its current station.
     */
    public void setStations(List<LiveStation> arrayList) {
        liveStations = new ArrayList<>();
        liveStations.addAll(arrayList);
        notifyDataSetChanged();
    }
}
