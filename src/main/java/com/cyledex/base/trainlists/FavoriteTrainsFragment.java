/*
 * Lists the trains returned by Train.getFavoriteTrains and lets a tapped train be sent to the host
 * for its running status or schedule. On a fresh start onViewCreated starts LoadTrainsTask, and
 * after recreation onActivityCreated starts it. The task reads the trains on a worker thread, then
 * builds and attaches a TrainAdapter with a click listener on the main thread. The host must
 * implement ResultCallback and TrainRequestListener, and onResume casts it to MainActivity to set
 * the toolbar. There is no search: the search item is removed from the menu.
 */
package com.cyledex.base.trainlists;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyledex.base.adapters.TrainAdapter;
import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.callbacks.TrainRequestListener;
import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.util.TaskUtils;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.AppController;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.Train;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;

public class FavoriteTrainsFragment extends BaseFragment {

    private RecyclerView recyclerView;
    /**
     * Kept after the first inflation and returned again when the view is recreated.
     */
    private View rootView;
    /**
     * Written on the worker thread in fetchTrains and read on the main thread in applyTrains;
     * saved in onSaveInstanceState.
     */
    private ArrayList<Train> trains;
    private ResultCallback listener;
    private TrainRequestListener apiListener;
    private TrainAdapter adapter;
    /**
     * Reset in onCreate and set before the first load, so a view recreated for the same instance
     * does not load again.
     */
    private boolean loaded = false;
    private LoadTrainsTask loadTask;

    public static FavoriteTrainsFragment newInstance() {
        return new FavoriteTrainsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setLoaded(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_train, container, false);
        }

        setupRecyclerView(rootView);

        return rootView;
    }

    private void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After recreation savedInstanceState is non-null and onActivityCreated starts the load
        // instead, so each path loads once.
        if (savedInstanceState == null && !loaded) {
            setLoaded(true);
            loadTrains();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            // The restored list is short-lived: reloadTrains starts LoadTrainsTask, whose
            // fetchTrains overwrites trains with the result of Train.getFavoriteTrains.
            trains = savedInstanceState.getParcelableArrayList("list_trains");
            reloadTrains();
        }
    }

    private void reloadTrains() {
        loadTrains();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // Both casts must succeed; a host missing either interface gets a RuntimeException
            // here.
            listener = (ResultCallback) context;
            apiListener = (TrainRequestListener) context;

        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener or OnApiCall");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        apiListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();

        inflater.inflate(R.menu.menu_main, menu);

        // Search is removed along with share and copy, as this screen filters nothing.
        UiHelper.removeMenuItems(menu, new int[]{R.id.action_search, R.id.action_share_status, R.id.action_copy});
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that onPause cancelled runs again.
        if (loadTask != null && loadTask.isCancelled())
            loadTrains();
        // The host must be a MainActivity here, or the cast throws a ClassCastException; the
        // toolbar is configured on every resume.
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(), getString(R.string.toolbar_title_favorite_trains), true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, (MainActivity) getActivity());
    }

    public void setupRecyclerView(View rootView) {
        // Found once; since rootView is reused, the same RecyclerView keeps the adapter that an
        // earlier load attached.
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(R.id.fragment_list_train_recycler_view);
        }

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AppController.getInstance());
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("list_trains", trains);
    }

    public void loadTrains() {
        // A fresh task each time, because an AsyncTask instance can be executed only once.
        loadTask = new LoadTrainsTask();
        // The raw AsyncTask passes this array to doInBackground unchanged, which is what lets its
        // (Void[]) cast succeed.
        loadTask.execute(new Void[0]);
    }

    public void showTrainOptions(final Train train) {
        final CharSequence[] options = {ResourceHelper.getString(R.string.feature_train_running_status), ResourceHelper.getString(R.string.feature_train_schedule)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(train.getCode() + " - " + train.getName());
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The choice is found by comparing the tapped text with the same resource strings;
                // a text matching neither option does nothing.
                if (options[which].equals(ResourceHelper.getString(R.string.feature_train_running_status))) {
                    TrainInfoRequest request = new TrainInfoRequest();
                    request.setAction(ResourceHelper.getString(R.string.getTrainData));
                    // Both options build the same request from the train code via
                    // StringHelper.extractLeadingCode; only the host method called differs.
                    request.setTrainNo(StringHelper.extractLeadingCode(train.getCode()));
                    // apiListener is null after onDetach, so a tap arriving then is ignored.
                    if (apiListener != null) {
                        apiListener.showTrainInfo(request);
                    }
                } else if (options[which].equals(ResourceHelper.getString(R.string.feature_train_schedule))) {
                    TrainInfoRequest request = new TrainInfoRequest();
                    request.setAction(ResourceHelper.getString(R.string.getTrainData));
                    request.setTrainNo(StringHelper.extractLeadingCode(train.getCode()));
                    if (apiListener != null) {
                        apiListener.showTrainSchedule(request);
                    }
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void onPause() {
        super.onPause();

        TaskUtils.cancelTasks(loadTask);
    }

    class LoadTrainsTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchTrains((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            applyTrains((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String fetchTrains(Void... params) {
            // Runs off the main thread; a null result leaves trains null, and applyTrains then
            // keeps whatever adapter was built before.
            trains = Train.getFavoriteTrains();
            return null;
        }

        protected void applyTrains(String err) {
            super.onPostExecute(err);

            if (trains != null) {
                // A new adapter per load, so the list shows what fetchTrains just read.
                adapter = new TrainAdapter(trains);
            }

            // If no load has ever returned a list, adapter is null and the view is left empty.
            if (adapter != null && recyclerView != null) {
                recyclerView.setAdapter(adapter);
                adapter.setListener(new ViewClickListener() {
                    @Override
                    public void onItemClick(final int position, View view) {
                        showTrainOptions(adapter.getTrain(position));
                    }
                });
            }
        }
    }
}
