/*
 * Shows the saved PNRs from PNR.getAllPnrs() in a RecyclerView and fetches a row's status again on
 * tap, by running InputPnrFragment.PnrStatusTask with the row index. The host activity must
 * implement ResultCallback and receives the result with that index. Through PnrCallback, a caller
 * can replace one row with onPnrSelected or reload the whole list with onPnrRefresh. Both
 * callbacks may arrive when no view or list exists yet, so each checks first.
 */
package com.cyledex.base.trainlists;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyledex.base.adapters.PnrAdapter;
import com.cyledex.base.callbacks.PnrCallback;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.input.InputPnrFragment;
import com.cyledex.core.models.PNR;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;

/**
 * The saved PNRs; tapping one fetches its status again, and each row can be deleted.
 */
public class PnrListFragment extends BaseFragment implements PnrCallback {

    private RecyclerView recyclerView;
    private ArrayList<PNR> pnrs;
    private ResultCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_pnr, container, false);
        recyclerView = rootView.findViewById(R.id.fragment_list_pnr_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fills the list now that recyclerView is set.
        onPnrRefresh();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (ResultCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPnrSelected(int position, PNR pnr) {
        // Out-of-range positions are ignored, including -1, which the entry page uses.
        if (pnrs != null && position >= 0 && position < pnrs.size()) {
            pnrs.set(position, pnr);
            recyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    @Override
    public void onPnrRefresh() {
        // Returns early if called before onCreateView has set the RecyclerView.
        if (recyclerView == null) {
            return;
        }
        // A new list and adapter are built on every call, so any change to the saved PNRs shows
        // up.
        pnrs = PNR.getAllPnrs();
        PnrAdapter adapter = new PnrAdapter(pnrs);
        adapter.setListener(new ViewClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // The row index goes along as the position, so the result handed to the listener
                // carries this row's index.
                new InputPnrFragment.PnrStatusTask(PnrListFragment.this, listener,
                        pnrs.get(position).getNumber(), position).execute();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
