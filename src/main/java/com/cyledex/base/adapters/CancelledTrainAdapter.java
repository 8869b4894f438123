/*
 * Lists cancelled trains in a RecyclerView using item_cancelled_trains, one row per entry. Each
 * row shows the number and name, train type, start date and the stations between which the train
 * is cancelled. Holders cache their views once and are filled by position. Taps and long presses
 * go to the ViewClickListener with the adapter position, and setItems replaces the list with a
 * copy and redraws every row.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.core.enums.TrainType;
import com.cyledex.core.models.responses.CancelledTrain;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

public class CancelledTrainAdapter extends RecyclerView.Adapter {
    private ViewClickListener itemClickListener;
    /**
     * Read directly by getItemCount and bindViewHolder, so it must be non-null; only getItem
     * allows null.
     */
    private List<CancelledTrain> trains;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CancelledTrainViewHolder
        // instances.
        bindViewHolder((CancelledTrainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CancelledTrainAdapter(List<CancelledTrain> trains, Context context) {
        this.trains = trains;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return trains.size();
    }

    public CancelledTrain getItem(int position) {
        return trains == null ? null : trains.get(position);
    }

    public CancelledTrainViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cancelled_trains, parent, false);
        return new CancelledTrainViewHolder(view, viewType, context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindViewHolder(CancelledTrainViewHolder holder, int pos) {
        CancelledTrain train = trains.get(pos);
        // A null entry is skipped, leaving the recycled holder with its previous text.
        if (train != null) {
            holder.trainNoView.setText(train.getTrainNo() + " - " + train.getTrainName());
            // The type string must exactly match a TrainType constant name, or valueOf throws
            // IllegalArgumentException.
            holder.trainTypeView.setText(TrainType.valueOf(train.getTrainType()).toString());
            holder.startDateView.setText(train.getStartDate());
            holder.cancelledFromView.setText(train.getTrainSrcName());
            holder.cancelledToView.setText(train.getTrainDstnName());
        }
    }


    public void setItemClickListener(ViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<CancelledTrain> items) {
        this.trains = new ArrayList<>();
        // Copies into a new list so the caller's later edits do not reach the adapter; a null
        // argument makes addAll throw.
        this.trains.addAll(items);
        notifyDataSetChanged();
    }

    public class CancelledTrainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private Context context;
        private CardView cardView;
        private TextView trainNoView;
        private TextView trainTypeView;
        private TextView startDateView;
        private TextView cancelledFromView;
        private TextView cancelledToView;

        CancelledTrainViewHolder(View itemView, int viewType, Context context) {
            super(itemView);
            this.context = context;
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            cardView = itemView.findViewById(R.id.cardView);
            // The card needs its own click listener because, being clickable, it takes the taps
            // inside it and the row would not see them.
            cardView.setOnClickListener(this);
            trainNoView = itemView.findViewById(R.id.textViewTrainNo);
            trainTypeView = itemView.findViewById(R.id.textViewTrainType);
            startDateView = itemView.findViewById(R.id.textViewStartDate);
            cancelledFromView = itemView.findViewById(R.id.textViewCancelledFrom);
            cancelledToView = itemView.findViewById(R.id.textViewCancelledTo);

            // ORs the strike-through flag into the existing paint flags so the others, such as
            // anti-aliasing, are kept; it is set once when the holder is made, so every start date
            // in this list is drawn struck through.
            startDateView.setPaintFlags(startDateView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or a data change awaits layout.
            itemClickListener.onItemClick(getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            // Long presses reach the listener as clicks and are consumed, so no click follows.
            itemClickListener.onItemClick(getAdapterPosition(), v);
            return true;
        }
    }
}
