/*
 * Shows feature entries, each a title and an icon, in a RecyclerView using products_row. Holders
 * cache the name, icon and icon container views, and bind fills them from the FeatureItem at that
 * position. Taps on a row or its card go to the ViewClickListener with the adapter position, while
 * long presses are left unconsumed.
 */
package com.cyledex.base.adapters;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.features.FeatureItem;
import com.irobotz.pnrstatuspro.R;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter {
    private ViewClickListener itemClickListener;
    /**
     * Holds the caller's list itself, not a copy, so edits made elsewhere show up once the caller
     * notifies the adapter.
     */
    List<FeatureItem> products;
    Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates ProductViewHolder instances.
        bindViewHolder((ProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ProductsAdapter(List<FeatureItem> products, Context context)
    {
        this.products = products;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so the constructor must be given a non-null list.
        return products.size();
    }

    public ProductViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.products_row, parent, false);
        return new ProductViewHolder(view, viewType, context);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindViewHolder(ProductViewHolder holder, int pos) {
        // Each entry must be non-null, since its title and icon resource id are read without a
        // check.
        holder.nameView.setText(products.get(pos).getTitle());
        holder.iconView.setImageResource(products.get(pos).getIconRes());

        if(! "ExampleSoftPro".contains("ExampleSoft"))
        ((GradientDrawable) holder.iconContainer.getBackground()).setColor(
                ContextCompat.getColor(context, products.get(pos).getColor()));
    }

    public void setItemClickListener(ViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        Context context;
        CardView cardView;
        TextView nameView;
        ImageView iconView;
        RelativeLayout iconContainer;

        ProductViewHolder(View itemView, int viewType, Context context) {
            super(itemView);
            this.context = context;
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            cardView = itemView.findViewById(R.id.cardView);
            // The card needs its own click listener because, being clickable, it takes the taps
            // inside it and the row would not see them.
            cardView.setOnClickListener(this);
            nameView = itemView.findViewById(R.id.featureName);
            iconView = itemView.findViewById(R.id.featureIcon);
            iconContainer = itemView.findViewById(R.id.relativeLayoutIcon);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or a data change awaits layout.
            itemClickListener.onItemClick(getAdapterPosition(), v);
        }

        /**
         * Returning false leaves the long press unconsumed, so nothing is reported for it and, on
         * release, the row still gets an ordinary click.
         */
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }
}
