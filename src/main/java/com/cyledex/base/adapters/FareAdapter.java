/*
 * Shows fare lines, each a title and an amount, in a RecyclerView using item_fare. Rows have no
 * click handling, and the list given to the constructor is the one shown, since there is no method
 * to replace it.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyledex.core.models.responses.FareEnquiry;
import com.irobotz.pnrstatuspro.R;

import java.util.List;

public class FareAdapter extends RecyclerView.Adapter {
    private List<FareEnquiry.Fare> fares;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FareViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public FareAdapter(List<FareEnquiry.Fare> fares, Context context) {
        this.fares = fares;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the constructor must be given a non-null list.
        return fares.size();
    }

    public FareViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fare, parent, false);
        return new FareViewHolder(view, viewType, context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindViewHolder(FareViewHolder holder, int pos) {
        FareEnquiry.Fare fare = fares.get(pos);
        // A null entry is skipped, leaving the recycled holder with its previous text.
        if (fare != null) {
            holder.titleView.setText(fare.getTitle());
            holder.amountView.setText(fare.getAmount());
        }
    }


    /**
     * Static nested class, unlike the clickable holders, because it needs no access to the adapter
     * or a listener.
     */
    public static class FareViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private TextView titleView;
        private TextView amountView;

        FareViewHolder(View itemView, int viewType, Context context) {
            super(itemView);
            this.context = context;
            titleView = itemView.findViewById(R.id.textViewTitle);
            amountView = itemView.findViewById(R.id.textViewAmount);
        }
    }
}
