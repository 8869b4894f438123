/*
 * Shows saved trains as RecyclerView rows holding a number, a name and a delete icon. bindTrain
 * fills a row and wires the icon to confirmDelete, whose dialog on AppController.currentActivity
 * calls removeTrain when confirmed. removeTrain runs the deleteTrain hook, which by default
 * removes the favorite, then drops the entry and animates the row out. Taps and long presses on a
 * row go to the ViewClickListener from setListener, along with the holder's adapter position.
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
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.Train;
import com.irobotz.pnrstatuspro.R;

import java.util.List;

/**
 * Adapter to display train in a list.
 */
public class TrainAdapter extends RecyclerView.Adapter {

    private List<Train> trains;
    private ViewClickListener listener;

    public TrainAdapter(List<Train> trains) {
        // The list is held by reference, so removeTrain also removes the entry from the caller's
        // list.
        this.trains = trains;

    }

    @Override
    public int getItemCount() {
        return trains.size();
    }

    public Train getTrain(int index) {
        // Returns null only when no list is held; an index outside the list still throws
        // IndexOutOfBoundsException.
        return trains == null ? null : trains.get(index);
    }

    @Override
    public TrainViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The second argument is the view type, which is 0 for every row here.
        return inflateViewHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindTrain((TrainViewHolder) holder, i);
    }

    public void removeTrain(Train train) {
        // indexOf finds the first entry equal to the given train. Calling deleteTrain rather than
        // removeFavorite directly lets an overriding subclass decide what is deleted before the
        // entry leaves the list.
        int position = trains.indexOf(train);
        if (trains.get(position) != null) {
            deleteTrain(trains.get(position));
            trains.remove(position);
            // notifyItemRemoved animates just this row and shifts the ones below it up, without
            // rebinding every row.
            notifyItemRemoved(position);
        }
    }

    /**
     * Deletes the stored row behind a list entry; a list of saved schedules overrides it.
     */
    protected void deleteTrain(Train train) {
        train.removeFavorite();
    }

    public TrainViewHolder inflateViewHolder(ViewGroup parent, int position) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.fragment_list_train_item, parent, false);
        return new TrainViewHolder(view);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void bindTrain(TrainViewHolder holder, int position) {
        final Train train = trains.get(position);
        if (train != null) {
            holder.trainNumberLabel.setText(train.getCode());
            holder.trainNameLabel.setText(train.getName());
            // The listener is set again on each bind because holders are recycled, and it captures
            // this row's Train rather than its position.
            holder.deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirmDelete(train);
                }
            });
        }
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one row's views. Taps on the row, taps on its card and long presses all report the
     * holder's present adapter position to the listener, which must be set through setListener
     * before any tap.
     */
    public class TrainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private CardView cardView;
        private TextView trainNumberLabel, trainNameLabel;
        private ImageView deleteImage;

        TrainViewHolder(View itemView) {
            super(itemView);
            itemView.setClickable(true);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            cardView = itemView.findViewById(R.id.cardView);
            cardView.setOnClickListener(this);
            trainNumberLabel = itemView.findViewById(R.id.fragment_list_train_item_train_number);
            trainNameLabel = itemView.findViewById(R.id.fragment_list_train_item_train_name);
            deleteImage = itemView.findViewById(R.id.fragment_list_train_item_delete_image_view);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(this.getAdapterPosition(), v);
        }

        @Override
        public boolean onLongClick(View v) {
            listener.onItemClick(this.getAdapterPosition(), v);
            // Returning true consumes the long press, so no normal click follows when the press
            // is released.
            return true;
        }
    }

    public void confirmDelete(final Train train) {
        // The dialog is built on whichever activity AppController.currentActivity holds when the
        // icon is tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(AppController.currentActivity);
        String title = ResourceHelper.getString(R.string.alert_dialog_delete_train_message),
                subTitle = ResourceHelper.getString(R.string.alert_dialog_delete_train_title);

        // The _message string becomes the body text and the _title string the title. Cancel only
        // dismisses the dialog, and setCancelable(true) also lets the back key or an outside tap
        // close it.
        builder.setMessage(title)
                .setTitle(subTitle)
                .setCancelable(true)
                .setNegativeButton(ResourceHelper.getString(R.string.alert_dialog_cancel_button_label),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }
                )
                .setPositiveButton(ResourceHelper.getString(R.string.alert_dialog_delete_button_label),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Only a confirmed delete reaches removeTrain, so deleteTrain
                                // never runs for a dismissed dialog.
                                removeTrain(train);
                            }
                        }
                );

        AlertDialog alert = builder.create();
        alert.show();
    }
}
