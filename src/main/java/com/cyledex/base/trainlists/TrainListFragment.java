/*
 * Lists the saved offline schedules in a RecyclerView and, on a row tap, rebuilds a header from
 * the cached train info and passes the header, rakes and stations to the host activity through
 * ResultCallback. The host is captured in onAttach and dropped in onDetach. onCreateView sets the
 * layout manager and then loads the list itself; after that, onRefresh rebuilds the list from
 * storage each time it is called.
 */
package com.cyledex.base.trainlists;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyledex.base.adapters.TrainAdapter;
import com.cyledex.base.callbacks.RefreshCallback;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.core.enums.TrainType;
import com.cyledex.core.models.Train;
import com.cyledex.core.models.responses.TrainHeader;
import com.cyledex.core.models.responses.TrainInfoResponse;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;

/**
 * The train schedules saved offline; tapping one opens it from the stored response, without the
 * network, and each row can be deleted.
 */
public class TrainListFragment extends BaseFragment implements RefreshCallback {

    /**
     * Null until onCreateView runs, which is how onRefresh knows there is no view yet.
     */
    private RecyclerView recyclerView;
    /**
     * The list the current adapter was built from; row clicks index into it, so it is replaced
     * together with the adapter.
     */
    private ArrayList<Train> trains;
    private ResultCallback listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ResultCallback, or this cast throws ClassCastException
        // when the fragment attaches.
        listener = (ResultCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list_train, container, false);
        recyclerView = rootView.findViewById(R.id.fragment_list_train_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        onRefresh();
        return rootView;
    }

    @Override
    public void onRefresh() {
        // A refresh requested before the view exists is ignored; onCreateView performs the first
        // load itself.
        if (recyclerView == null) {
            return;
        }
        trains = Train.getOfflineSchedules();
        TrainAdapter adapter = new TrainAdapter(trains) {
            @Override
            protected void deleteTrain(Train train) {
                train.deleteOfflineSchedule();
            }
        };
        adapter.setListener(new ViewClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // When no cached info exists for the tapped code, or the fragment is detached, the
                // tap does nothing.
                TrainInfoResponse response = Train.getCachedTrainInfo(trains.get(position).getCode());
                if (response != null && listener != null) {
                    TrainHeader header = new TrainHeader();
                    header.setTrainNo(response.getTrainNo());
                    header.setTrainName(response.getTrainName());
                    // valueOf throws IllegalArgumentException if the stored type string names no
                    // TrainType constant.
                    header.setTrainType(TrainType.valueOf(response.getTrainType()).toString());
                    header.setRunsOn(response.getRunsOn());
                    listener.onScheduleResult(header, response.getRakes(), response.getTrainSchedule().getStations());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
