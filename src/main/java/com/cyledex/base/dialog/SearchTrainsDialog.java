/*
 * Shows the direct trains passed in its arguments in a TrainBetweenStationsAdapter list. A tap on
 * a train sends that train to the target fragment's onActivityResult, with the target request
 * code, and then closes the dialog. Callers must call setTargetFragment before showing the dialog,
 * or the pick is discarded.
 */
package com.cyledex.base.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyledex.base.adapters.TrainBetweenStationsAdapter;
import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.fragment.BaseDialogFragment;
import com.cyledex.core.models.responses.TrainBetweenStation;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;

/**
 * Lists the direct trains between two stations; the one picked goes back to the target fragment
 * as the extra "train" of a RESULT_OK result.
 */
public class SearchTrainsDialog extends BaseDialogFragment {

    public static SearchTrainsDialog newInstance(Bundle args) {
        SearchTrainsDialog dialog = new SearchTrainsDialog();
        // Callers build the arguments themselves. They must hold a parcelable list of trains under
        // the key given by R.string.direct.
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.title_pick_train);
        View rootView = inflater.inflate(R.layout.dialog_search_trains, container, false);
        // If the key is missing, trains is null and the list shows no rows, because RowAdapter
        // counts a null list as empty.
        ArrayList<TrainBetweenStation> trains = getArguments().getParcelableArrayList(getString(R.string.direct));
        final TrainBetweenStationsAdapter adapter = new TrainBetweenStationsAdapter(trains, getActivity());
        adapter.setOnItemClickListener(new ViewClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Intent result = new Intent();
                // The picked TrainBetweenStation is stored as the extra "train", which the target
                // reads back in its onActivityResult.
                result.putExtra("train", adapter.getItem(position));
                if (getTargetFragment() != null) {
                    // The target's onActivityResult is called directly, not through the activity,
                    // so the result arrives before the dialog closes.
                    getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
                }
                // The dialog is dismissed even when no target fragment is set.
                dismiss();
            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerViewTrains);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
