/*
 * Lists heritage trains in a RecyclerView using item_heritage_trains. Each row shows the number
 * and name, the days it runs, source and destination names, and scheduled departure and arrival.
 * Holders cache their views once and are filled by position. Taps and long presses go to the
 * ViewClickListener with the adapter position, and setItems replaces the list with a copy and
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
import com.cyledex.core.models.responses.HeritageTrain;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

public class HeritageTrainAdapter extends RecyclerView.Adapter {
    private ViewClickListener itemClickListener;
    /**
     * Read directly by getItemCount and bindViewHolder, so it must be non-null; only getItem
     * allows null.
     */
    private List<HeritageTrain> trains;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates HeritageTrainViewHolder
        // instances.
        bindViewHolder((HeritageTrainViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public HeritageTrainAdapter(List<HeritageTrain> trains, Context context) {
        this.trains = trains;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return trains.size();
    }

    public HeritageTrain getItem(int position) {
        return trains == null ? null : trains.get(position);
    }

    public HeritageTrainViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_heritage_trains, parent, false);
        return new HeritageTrainViewHolder(view, viewType, context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindViewHolder(HeritageTrainViewHolder holder, int pos) {
        HeritageTrain train = trains.get(pos);
        // A null entry is skipped, leaving the recycled holder with its previous text.
        if (train != null) {
            holder.trainNoView.setText(train.getTrainNo() + " - " + train.getTrainName());
            holder.runsOnView.setText(train.getRunsOnFromStn());
            holder.sourceView.setText(train.getSrcName());
            holder.destinationView.setText(train.getDstnName());
            // Only scheduled times are shown; this list has no delay labels or colouring.
            holder.depInfoView.setText(train.getSchDep());
            holder.arrInfoView.setText(train.getSchArr());
        }
    }


    public void setItemClickListener(ViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<HeritageTrain> items) {
        this.trains = new ArrayList<>();
        // Copies into a new list so the caller's later edits do not reach the adapter; a null
        // argument makes addAll throw.
        this.trains.addAll(items);
        notifyDataSetChanged();
    }

    public class HeritageTrainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private Context context;
        private CardView cardView;
        private TextView trainNoView;
        private TextView runsOnView;
        private TextView sourceView;
        private TextView destinationView;
        private TextView depInfoView;
        private TextView arrInfoView;

        HeritageTrainViewHolder(View itemView, int viewType, Context context) {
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
            runsOnView = itemView.findViewById(R.id.textViewRunsOn);
            sourceView = itemView.findViewById(R.id.textViewSource);
            destinationView = itemView.findViewById(R.id.textViewDestination);
            depInfoView = itemView.findViewById(R.id.textViewDepInfo);
            arrInfoView = itemView.findViewById(R.id.textViewArrInfo);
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
