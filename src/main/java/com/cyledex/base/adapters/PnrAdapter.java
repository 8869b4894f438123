/*
 * Shows saved PNR records as RecyclerView rows and lets the user delete one after confirming.
 * bindPnr fills each row from the PNR at that position and wires the delete icon to confirmDelete,
 * which opens an alert dialog on AppController.currentActivity. The dialog's delete button calls
 * removePnr, which has the record delete itself, drops it from the list and animates the row out.
 * Taps and long presses on a row go to the ViewClickListener from setListener.
 */
package com.cyledex.base.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.core.AppController;
import com.cyledex.core.enums.PnrChartStatus;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.PNR;
import com.irobotz.pnrstatuspro.R;

import java.util.List;

/**
 * Adapter to display pnr's in a list
 */
public class PnrAdapter extends RecyclerView.Adapter
{

	private List<PNR> pnrs;
	private ViewClickListener listener;

	public PnrAdapter(List<PNR> pnrs)
	{
		// The list is held by reference, so removePnr also removes the entry from the caller's
		// list.
		this.pnrs = pnrs;
	}

	@Override
	public int getItemCount()
	{
		return pnrs.size();
	}

	@Override
	public PnrViewHolder onCreateViewHolder(ViewGroup parent, int position)
	{
		return inflateViewHolder(parent, position);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
	{
		bindPnr((PnrViewHolder) holder, i);
	}

	public void removePnr(PNR pnr)
	{
		// indexOf finds the first entry equal to the given PNR. The record's own deletePnr runs
		// before the entry leaves the list, and notifyItemRemoved animates only that row instead
		// of redrawing them all.
		int position = pnrs.indexOf(pnr);
		if (pnrs.get(position) != null)
		{
			pnrs.get(position).deletePnr();
			pnrs.remove(position);
			notifyItemRemoved(position);
		}
	}

	public PnrViewHolder inflateViewHolder(ViewGroup parent, int position)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.fragment_list_pnr_item, parent, false);
		return new PnrViewHolder(view);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView)
	{
		super.onAttachedToRecyclerView(recyclerView);
	}

	public void bindPnr(PnrViewHolder holder, int position)
	{
		final PNR pnr = pnrs.get(position);
		if (pnr != null)
		{
			holder.pnrNumberLabel.setText(pnr.getNumber());
			// The format string receives the train number first and the train name second.
			holder.trainDetailsLabel.setText(
					String.format(ResourceHelper.getString(R.string.trainNameAutoCompleteFormat), pnr.getTrainNumber(),
							pnr.getTrainName()));

			holder.ticketFromLabel.setText(pnr.getSourceStation());
			holder.ticketToLabel.setText(pnr.getDestinationStation());
			holder.boardingDateLabel.setText(pnr.getTravelDate());
			// The chart status number is used as an index into PnrChartStatus.values(), so it must
			// be at least 0 and below the number of constants; for example, 0 shows the text of
			// the first constant.
			holder.chartStatusLabel.setText(PnrChartStatus.values()[pnr.getChartStatus()].toString());

			// The listener is set again on every bind because holders are recycled. It captures
			// this row's PNR, not its position, so a later shift in positions still deletes the
			// right record.
			holder.deleteImage.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					confirmDelete(pnr);
				}
			});
		}
	}

	public void setListener(ViewClickListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Holds one row's views. Taps on the row, taps on its card and long presses all report the
	 * holder's present adapter position to the listener from setListener, which must be set before
	 * any tap.
	 */
	public class PnrViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
			View.OnLongClickListener
	{

		private CardView cardView;
		private TextView pnrNumberLabel, trainDetailsLabel, ticketFromLabel, ticketToLabel,
				boardingDateLabel, chartStatusLabel;
		private ImageView deleteImage;

		PnrViewHolder(View itemView)
		{
			super(itemView);
			itemView.setClickable(true);
			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);

			cardView = itemView.findViewById(R.id.cardView);
			cardView.setOnClickListener(this);
			pnrNumberLabel = itemView.findViewById(R.id.fragment_list_pnr_item_pnr_number);
			trainDetailsLabel = itemView.findViewById(R.id.fragment_list_pnr_item_train_details);
			ticketFromLabel = itemView.findViewById(R.id.fragment_list_pnr_item_ticket_from);
			ticketToLabel = itemView.findViewById(R.id.fragment_list_pnr_item_ticket_to);
			boardingDateLabel = itemView.findViewById(R.id.fragment_list_pnr_item_boarding_date);
			chartStatusLabel = itemView.findViewById(R.id.fragment_list_pnr_item_chart_status);
			deleteImage = itemView.findViewById(R.id.fragment_list_pnr_item_delete);
		}

		@Override
		public void onClick(View v)
		{
			listener.onItemClick(this.getAdapterPosition(), v);
		}

		@Override
		public boolean onLongClick(View v)
		{
			listener.onItemClick(this.getAdapterPosition(), v);
			// Returning true consumes the long press, so no normal click follows on release.
			return true;
		}
	}

	public void confirmDelete(final PNR pnr)
	{
		// The dialog is built on whichever activity AppController.currentActivity holds at the
		// time of the tap. The _message string becomes the body text and the _title string the
		// title.
		AlertDialog.Builder builder = new AlertDialog.Builder(AppController.currentActivity);
		String title = ResourceHelper.getString(R.string.alert_dialog_delete_pnr_message),
				subTitle = ResourceHelper.getString(R.string.alert_dialog_delete_pnr_title);

		// Cancel only dismisses the dialog, and setCancelable(true) also lets the back key or an
		// outside tap close it; only the delete button calls removePnr.
		builder.setMessage(title)
				.setTitle(subTitle)
				.setCancelable(true)
				.setNegativeButton(ResourceHelper.getString(R.string.alert_dialog_cancel_button_label),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								dialog.dismiss();
							}
						}
				)
				.setPositiveButton(ResourceHelper.getString(R.string.alert_dialog_delete_button_label),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int id)
							{
								removePnr(pnr);
							}
						}
				);

		AlertDialog alert = builder.create();
		alert.show();
	}
}
