/*
 * Base for the simple list adapters. The subclass gives the row layout in its constructor and
 * fills each row in bindRow. RowAdapter owns the item list, creates the holders and sends taps to
 * one shared listener. The holder keeps a reference to its adapter, so the listener is looked up
 * at tap time rather than at creation.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyledex.base.callbacks.ViewClickListener;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared part of the simple list adapters: one row layout per item, taps on the row and on its
 * card go to the same listener, and the subclass fills the row's text views.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.RowViewHolder> {

    /**
     * This list may be null until setItems is called. getItemCount reports 0 in that case, so an
     * empty screen works before data arrives.
     */
    private List<T> items;
    protected Context context;
    private final int layoutResId;
    private ViewClickListener itemClickListener;

    protected RowAdapter(List<T> items, Context context, int layoutResId) {
        this.items = items;
        this.context = context;
        this.layoutResId = layoutResId;
    }

    /**
     * Fills one row from its item.
     */
    protected abstract void bindRow(View row, T item);

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        // get throws IndexOutOfBoundsException for a position outside the list.
        return items.get(position);
    }

    public void setOnItemClickListener(ViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Shows a copy of the given items in place of the current ones.
     */
    public void setItems(List<T> items) {
        // The list is copied, so later edits to the caller's list do not appear until setItems is
        // called again. A null argument throws here.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new RowViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false), this);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        // Holders are reused for other positions, so bindRow must set every view it fills.
        // Otherwise a row could show an earlier item's text.
        bindRow(holder.itemView, items.get(position));
    }

    /**
     * The view is looked up on every call. The id must name a TextView in the row layout, or the
     * cast throws.
     */
    protected static void setText(View row, int viewId, CharSequence text) {
        ((TextView) row.findViewById(viewId)).setText(text);
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * This class is static, so it keeps its adapter explicitly in order to read the listener
         * when tapped.
         */
        private final RowAdapter<?> adapter;

        RowViewHolder(View itemView, RowAdapter<?> adapter) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
            View cardView = itemView.findViewById(R.id.cardView);
            // Layouts without a cardView id still work. In that case only the row itself listens
            // for taps.
            if (cardView != null) {
                cardView.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (adapter.itemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while the row is being
                // removed. The value is passed on as it is.
                adapter.itemClickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }
}
