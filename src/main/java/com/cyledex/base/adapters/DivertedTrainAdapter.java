/*
 * Lists diverted trains in a RecyclerView using item_diverted_trains. Each row shows the number
 * and name, start date, train type, and one sentence naming the stations the route was diverted
 * between. Holders cache their views once and are filled by position, and taps and long presses go
 * to the ViewClickListener with the adapter position. setItems replaces the list with a copy and
 * redraws every row.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.core.enums.TrainType;
import com.cyledex.core.models.responses.DivertedTrain;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

public class DivertedTrainAdapter extends RecyclerView.Adapter {
    private ViewClickListener itemClickListener;
    /**
     * Read directly by getItemCount and bindViewHolder, so it must be non-null; only getItem
     * allows null.
     */
    private List<DivertedTrain> trains;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates DivertedTrainViewHolder
        // instances.
        bindViewHolder((DivertedTrainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public DivertedTrainAdapter(List<DivertedTrain> trains, Context context) {
        this.trains = trains;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return trains.size();
    }

    public DivertedTrain getItem(int position) {
        return trains == null ? null : trains.get(position);
    }

    public DivertedTrainViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_diverted_trains, parent, false);
        return new DivertedTrainViewHolder(view, viewType, context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindViewHolder(DivertedTrainViewHolder holder, int pos) {
        DivertedTrain train = trains.get(pos);
        // A null entry is skipped, leaving the recycled holder with its previous text.
        if (train != null) {
            holder.trainNoView.setText(train.getTrainNo() + " - " + train.getTrainName());
            holder.dateView.setText(train.getStartDate());
            // The type string must exactly match a TrainType constant name, or valueOf throws
            // IllegalArgumentException.
            holder.trainTypeView.setText(TrainType.valueOf(train.getTrainType()).toString());
            // Both station names go into one line, so A and B give "Diverted from A to B"; a null
            // name is printed as "null" by String.format.
            holder.divertedFromView.setText(String.format("Diverted from %s to %s", train.getDivertedFromName(), train.getDivertedToName()));
        }
    }


    public void setItemClickListener(ViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<DivertedTrain> items) {
        this.trains = new ArrayList<>();
        // Copies into a new list so the caller's later edits do not reach the adapter; a null
        // argument makes addAll throw.
        this.trains.addAll(items);
        notifyDataSetChanged();
    }

    public class DivertedTrainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private Context context;
        private CardView cardView;
        private TextView trainNoView;
        private TextView trainTypeView;
        private TextView dateView;
        private TextView divertedFromView;

        DivertedTrainViewHolder(View itemView, int viewType, Context context) {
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
            dateView = itemView.findViewById(R.id.textViewDate);
            divertedFromView = itemView.findViewById(R.id.textViewDivertedFrom);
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
