/*
 * Shows each partially cancelled train as a card row. RecyclerView calls onCreateViewHolder, which
 * inflates item_cancelled_trains into a CancelledTrainViewHolder, then onBindViewHolder, which
 * passes that holder to bindTrain. bindTrain copies one CancelledTrain's number and name, type,
 * start date and two station names into the holder's text views. The row list is shared by
 * getItemCount, getTrain and bindTrain, and setTrains replaces the whole list. Taps and long
 * presses on a row or its card go to the one ViewClickListener set with setListener, along with
 * the row's adapter position.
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

/**
 * Adapter to display partially cancelled trains in list form, with the stretch each is cancelled
 * between.
 */
public class PartiallyCancelledTrainAdapter extends RecyclerView.Adapter
{
	/**
	 * Every view holder gets this context. Inflation uses the parent's context instead.
	 */
	private Context context;

	private List<CancelledTrain> cancelledTrains;
	/**
	 * The view holders read this field when they are tapped, so a listener set after the rows
	 * exist still receives their clicks.
	 */
	private ViewClickListener listener;

	public PartiallyCancelledTrainAdapter(List<CancelledTrain> cancelledTrains, Context context)
	{
		// The list is used as given until setTrains replaces it with a copy. It must be non-null
		// for getItemCount.
		this.cancelledTrains = cancelledTrains;
		this.context = context;
	}

	@Override
	public int getItemCount()
	{
		return cancelledTrains.size();
	}

	public CancelledTrain getTrain(int index)
	{
		// Returns null only when the list is null. An index outside the list still throws.
		return cancelledTrains == null ? null : cancelledTrains.get(index);
	}

	@Override
	public CancelledTrainViewHolder onCreateViewHolder(ViewGroup parent, int position)
	{
		return inflateViewHolder(parent, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
	{
		bindTrain((CancelledTrainViewHolder) holder, i);
	}

	public CancelledTrainViewHolder inflateViewHolder(ViewGroup parent, int position)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// attachToRoot is false because RecyclerView adds the row itself. The parent is passed
		// only so its layout parameters apply to the inflated row.
		View view = inflater.inflate(R.layout.item_cancelled_trains, parent, false);
		return new CancelledTrainViewHolder(view, position, context);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView)
	{
		super.onAttachedToRecyclerView(recyclerView);
	}

	public void bindTrain(CancelledTrainViewHolder holder, int position)
	{
		// get throws for a position outside the list, the same way getTrain does.
		final CancelledTrain train = cancelledTrains.get(position);
		if (train != null)
		{
			// The number and name are joined by " - ", so number 12345 and name X show as "12345 -
			// X".
			holder.trainNoLabel.setText(train.getTrainNo() + " - " + train.getTrainName());
			// The train type string must match a TrainType constant name exactly. Any other value
			// throws IllegalArgumentException.
			holder.trainTypeLabel.setText(TrainType.valueOf(train.getTrainType()).toString());
			holder.startDateLabel.setText(train.getStartDate());
			// The from and to station names go into the cancelled-from and cancelled-to views of
			// the row.
			holder.fromLabel.setText(train.getFromStnName());
			holder.toLabel.setText(train.getToStnName());
		}
	}

    public void setListener(ViewClickListener listener)
    {
        this.listener = listener;
    }

	public void setTrains(List<CancelledTrain> arrayList)
	{
		// setTrains copies the rows, so later changes to the caller's list do not reach the
		// adapter. It then redraws all rows.
		cancelledTrains = new ArrayList<>();
		cancelledTrains.addAll(arrayList);
		// Every row is redrawn, because the new list is not compared with the old one.
		notifyDataSetChanged();
	}

    /**
     * This is an inner class, so it reads the adapter's listener field directly. One instance
     * handles row taps, card taps and long presses.
     */
    public class CancelledTrainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {

        private Context context;

        private CardView cardView;
        private TextView trainNoLabel, trainTypeLabel, startDateLabel, fromLabel, toLabel;

        CancelledTrainViewHolder(View itemView, int index, Context context)
        {
            super(itemView);
            this.context = context;
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            cardView = itemView.findViewById(R.id.cardView);
            // The card takes its own taps. Without this listener, taps on the card would never
            // reach onClick.
            cardView.setOnClickListener(this);

            trainNoLabel = itemView.findViewById(R.id.textViewTrainNo);
            trainTypeLabel = itemView.findViewById(R.id.textViewTrainType);
            startDateLabel = itemView.findViewById(R.id.textViewStartDate);
            fromLabel = itemView.findViewById(R.id.textViewCancelledFrom);
            toLabel = itemView.findViewById(R.id.textViewCancelledTo);

	        //Strike-through the start-date
	        startDateLabel.setPaintFlags(startDateLabel.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void onClick(View v)
        {
            // setListener must have been called before any click. Item and card clicks both report
            // the adapter position.
            listener.onItemClick(this.getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(View v)
        {
            // A long press reports through the same onItemClick as a tap, with the same view, so
            // the listener cannot tell the two apart.
            listener.onItemClick(this.getAdapterPosition(), v);
            // Returning true consumes the long press, so no normal click follows.
            return true;
        }
    }
}
