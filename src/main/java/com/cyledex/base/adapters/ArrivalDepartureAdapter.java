/*
 * Shows trains arriving at and departing from a station in a RecyclerView, one card per entry.
 * onCreateViewHolder inflates item_arr_dep into a holder that caches its TextViews, and
 * onBindViewHolder fills them from the entry at that position, colouring delay labels green when
 * on time and red otherwise. Taps and long presses on a row go, with the adapter position, to the
 * ViewClickListener given to setItemClickListener. setItems swaps in a copy of a new list and
 * redraws every row.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.core.enums.TrainType;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.responses.ArrivalDeparture;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

public class ArrivalDepartureAdapter extends RecyclerView.Adapter {
    /**
     * Called from both the tap and long-press handlers without a null check, so it must be set
     * before rows can be touched.
     */
    private ViewClickListener itemClickListener;
    private List<ArrivalDeparture> departures;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ArrivalDepartureViewHolder
        // instances.
        bindViewHolder((ArrivalDepartureViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ArrivalDepartureAdapter(List<ArrivalDeparture> departures, Context context) {
        this.departures = departures;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the constructor must be given a non-null list even though
        // getItem tolerates null.
        return departures.size();
    }

    public ArrivalDeparture getItem(int position) {
        return departures == null ? null : departures.get(position);
    }

    public ArrivalDepartureViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout parameters but not attached, since RecyclerView
        // attaches rows itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_arr_dep, parent, false);
        return new ArrivalDepartureViewHolder(view, viewType, context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindViewHolder(ArrivalDepartureViewHolder holder, int pos) {
        ArrivalDeparture arrivalDeparture = departures.get(pos);
        // A null entry is skipped, leaving the recycled holder with its previous text.
        if (arrivalDeparture != null) {
            holder.trainNoView.setText(arrivalDeparture.getTrainNo() + " - " + arrivalDeparture.getTrainName());
            // Matches case-insensitively: "Right Time" shows the short label RT in green, while
            // any other text, such as a delay string, is shown unchanged in red; the scheduled
            // time is shown either way.
            if (arrivalDeparture.getDelayArr().equalsIgnoreCase("right time")) {
                holder.arrTimeView.setText(arrivalDeparture.getSchArr());
                holder.arrDelayView.setText("RT");
                holder.arrDelayView.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else {
                holder.arrTimeView.setText(arrivalDeparture.getSchArr());
                holder.arrDelayView.setText(arrivalDeparture.getDelayArr());
                holder.arrDelayView.setTextColor(ContextCompat.getColor(context, R.color.red));
            }

            // Departure uses the same rule as arrival.
            if (arrivalDeparture.getDelayDep().equalsIgnoreCase("right time")) {
                holder.depTimeView.setText(arrivalDeparture.getSchDep());
                holder.depDelayView.setText("RT");
                holder.depDelayView.setTextColor(ContextCompat.getColor(context, R.color.green));
            } else {
                holder.depTimeView.setText(arrivalDeparture.getSchDep());
                holder.depDelayView.setText(arrivalDeparture.getDelayDep());
                holder.depDelayView.setTextColor(ContextCompat.getColor(context, R.color.red));
            }
            // 0 means no platform and shows the R.string.empty resource; platform 3 shows "PF -
            // 3".
            if (arrivalDeparture.getPfNo() != 0)
                holder.platformView.setText(String.format("PF - %d", arrivalDeparture.getPfNo()));
            else holder.platformView.setText(ResourceHelper.getString(R.string.empty));
            // Html.fromHtml bolds the joining word, so source A and destination B render as "A to
            // B" with only "to" in bold.
            holder.sourceDestView.setText(Html.fromHtml(String.format("%s <b>to</b> %s", arrivalDeparture.getTrainSrcName(), arrivalDeparture.getTrainDstnName())));
            // The type string must exactly match a TrainType constant name, or valueOf throws
            // IllegalArgumentException.
            holder.trainTypeView.setText(TrainType.valueOf(arrivalDeparture.getTrainType()).toString());
        }
    }


    public void setItemClickListener(ViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<ArrivalDeparture> items) {
        // Copies into a new list so later changes to the caller's list do not reach the adapter; a
        // null argument makes addAll throw.
        this.departures = new ArrayList<>();
        this.departures.addAll(items);
        notifyDataSetChanged();
    }

    public class ArrivalDepartureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private Context context;
        private CardView cardView;
        private TextView trainNoView;
        private TextView arrTimeView;
        private TextView depTimeView;
        private TextView sourceDestView;
        private TextView arrDelayView;
        private TextView depDelayView;
        private TextView platformView;
        private TextView trainTypeView;

        ArrivalDepartureViewHolder(View itemView, int viewType, Context context) {
            super(itemView);
            this.context = context;
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            cardView = itemView.findViewById(R.id.cardView);
            // The card gets its own click listener because, once clickable, it takes the taps
            // inside it and the row would not see them; long presses are wired only on the row.
            cardView.setOnClickListener(this);
            trainNoView = itemView.findViewById(R.id.textViewTrainNo);
            arrTimeView = itemView.findViewById(R.id.textViewArrTime);
            depTimeView = itemView.findViewById(R.id.textViewDepTime);
            sourceDestView = itemView.findViewById(R.id.textViewSourceDestination);
            arrDelayView = itemView.findViewById(R.id.fragment_list_item_arr_dep_arr_delay_label);
            depDelayView = itemView.findViewById(R.id.fragment_list_item_arr_dep_dep_delay_label);
            platformView = itemView.findViewById(R.id.textViewPlatform);
            trainTypeView = itemView.findViewById(R.id.textViewTrainType);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before a pending data change is laid out.
            itemClickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            // Reports a long press as an ordinary item click; returning true consumes the event,
            // so no click follows on release.
            itemClickListener.onItemClick(getAdapterPosition(), v);
            return true;
        }
    }
}
