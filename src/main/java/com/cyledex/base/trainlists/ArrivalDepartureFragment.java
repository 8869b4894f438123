/*
 * Shows a list of arrival and departure trains that arrives already loaded in the fragment
 * arguments or in saved state, under the key "list_arrival_departure". No network call is made
 * here. LoadArrivalDepartureTask wraps the list in an ArrivalDepartureAdapter and binds it to the
 * RecyclerView and the count text. The search box filters the adapter's items, and clearing focus
 * restores them. Tapping a row opens a dialog that passes the chosen action to the host activity,
 * which onAttach requires to implement both ResultCallback and TrainRequestListener.
 */
package com.cyledex.base.trainlists;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.adapters.ArrivalDepartureAdapter;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.callbacks.TrainRequestListener;
import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.util.TaskUtils;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.AppController;
import com.cyledex.core.enums.TrainType;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.InputBundle;
import com.cyledex.core.models.responses.ArrivalDeparture;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

public class ArrivalDepartureFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    private ResultCallback listener;
    private RecyclerView recyclerView;
    /**
     * The full, unfiltered list, taken from the arguments or from saved state; filtering never
     * replaces it, so each new query starts from every train.
     */
    private ArrayList<ArrivalDeparture> trains;
    /**
     * Null until the first LoadArrivalDepartureTask builds it, which is why the search and focus
     * handlers check it before use.
     */
    private ArrivalDepartureAdapter adapter;
    /**
     * Kept across view recreation, so a fragment coming back from the back stack reuses the same
     * inflated layout instead of inflating again.
     */
    private View rootView;
    private TextView totalTrainsText;
    private TrainRequestListener apiListener;
    /**
     * Stops a second load when onViewCreated runs again for the same instance with no saved state,
     * for example when the view is rebuilt from the back stack.
     */
    private boolean dataLoaded = false;

    /**
     * The most recently started load; onPause cancels it and onResume checks whether it was
     * cancelled.
     */
    private LoadArrivalDepartureTask loadTask;

    /**
     * The bundle is expected to carry a parcelable list under "list_arrival_departure"; without it
     * trains stays null and loads bind nothing.
     */
    public static ArrivalDepartureFragment newInstance(Bundle bundle) {
        ArrivalDepartureFragment fragment = new ArrivalDepartureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setDataLoaded(boolean flag) {
        this.dataLoaded = flag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setDataLoaded(false);
        if (getArguments() != null) {
            trains = getArguments().getParcelableArrayList("list_arrival_departure");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_arr_dep, container, false);
        }
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a fresh creation loads here; a restored instance loads from onActivityCreated
        // instead, so restore does not start two loads from these callbacks.
        if (savedInstanceState == null) {
            if (!dataLoaded) {
                setDataLoaded(true);
                loadData();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Uses the same key that onSaveInstanceState writes, so the saved list replaces the
            // one from the arguments.
            this.trains = savedInstanceState.getParcelableArrayList("list_arrival_departure");
            reload();
        }
    }

    private void reload() {
        loadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Both casts must succeed, so a host that implements only one of the two interfaces
            // fails at attach with a RuntimeException.
            listener = (ResultCallback) context;
            this.apiListener = (TrainRequestListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener or OnApiCall");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The dialog handlers check these for null, so a choice made after detach does nothing
        // instead of calling a detached host.
        listener = null;
        apiListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that onPause cancelled runs again.
        if (loadTask != null && loadTask.isCancelled())
            loadData();
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(),
                getString(R.string.toolbar_title_arr_dep), true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, (MainActivity) getActivity());
    }



    public void initViews(View rootView) {
        // The null checks mean each view is looked up only once per kept rootView, while the
        // layout manager below is replaced on every onCreateView.
        if (totalTrainsText == null) {
            totalTrainsText = rootView.findViewById(R.id.textViewTotalTrains);
        }
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(R.id.recyclerViewBetweenArrDep);
        }
        recyclerView.setHasFixedSize(true);
        AppController appController = AppController.getInstance();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(appController);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the full list rather than the filtered items, so a restored screen shows every
        // train again.
        outState.putParcelableArrayList("list_arrival_departure", trains);
    }

    /**
     * Each call replaces loadTask without cancelling a task still running, so only the latest task
     * is visible to onPause and onResume.
     */
    public void loadData() {
        loadTask = new LoadArrivalDepartureTask();
        loadTask.execute();
    }

    public void showTrainOptions(final ArrivalDeparture train) {
        // The dispatch below compares the chosen label text, not its index, so reordering this
        // array does not change which action runs.
        final CharSequence[] options = {ResourceHelper.getString(R.string.feature_train_running_status),
                ResourceHelper.getString(R.string.feature_train_schedule), ResourceHelper.getString(R.string.feature_seat_availability),
                ResourceHelper.getString(R.string.feature_fare_enquiry), ResourceHelper.getString(R.string.feature_train_between_stations)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(train.getTrainNo() + " - " + train.getTrainName());
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Built for every choice, but only the seat, fare and between-stations branches
                // pass it on; it pairs the train label with the source code and name.
                InputBundle input = new InputBundle(train.getTrainNo() + " - " + train.getTrainName(), train.getTrainSrc() + " - " + train.getTrainSrcName(), null, null);

                if (options[which].equals(ResourceHelper.getString(R.string.feature_train_running_status))) {
                    TrainInfoRequest trainRequest = new TrainInfoRequest();
                    trainRequest.setAction(getString(R.string.getTrainData));
                    // The request carries only the code returned by
                    // StringHelper.extractLeadingCode, not the combined number and name label
                    // shown in the title.
                    String trnNo = StringHelper.extractLeadingCode(train.getTrainNo());
                    trainRequest.setTrainNo(trnNo);
                    if (apiListener != null)
                        apiListener.showTrainInfo(trainRequest);
                } else if (options[which].equals(ResourceHelper.getString(R.string.feature_train_schedule))) {
                    TrainInfoRequest trainRequest = new TrainInfoRequest();
                    trainRequest.setAction(getString(R.string.getTrainData));
                    String trnNo = StringHelper.extractLeadingCode(train.getTrainNo());
                    trainRequest.setTrainNo(trnNo);
                    if (apiListener != null)
                        apiListener.showTrainSchedule(trainRequest);
                } else if (options[which].equals(ResourceHelper.getString(R.string.feature_seat_availability))) {
                    if (listener != null)
                        listener.onSeatAvailInput(input);
                } else if (options[which].equals(ResourceHelper.getString(R.string.feature_fare_enquiry))) {
                    if (listener != null)
                        listener.onFareInput(input);
                } else if (options[which].equals(ResourceHelper.getString(R.string.feature_train_between_stations))) {
                    if (listener != null)
                        listener.onTrainBetweenStationsInput(input);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Does no fetching; doInBackground only wraps the in-memory list in an adapter, and
     * onPostExecute binds it on the UI thread.
     */
    class LoadArrivalDepartureTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            runTask(getString(R.string.toolbar_title_arr_dep), this);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // With a null list the adapter keeps its earlier value, which is null before any
                // load, so onPostExecute then binds nothing.
                if (trains != null) {
                    adapter = new ArrivalDepartureAdapter(trains, AppController.getInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);
            try {
                if (adapter != null) {
                    // Counts the full list, for example 12 trains gives "12 trains"; the text does
                    // not change when a search narrows the visible rows.
                    totalTrainsText.setText(String.format("%d trains", trains.size()));
                    recyclerView.setAdapter(adapter);

                    adapter.setItemClickListener(new ViewClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                            showTrainOptions(adapter.getItem(position));
                        }
                    });
                }
            } finally {
                // In finally so that endTask runs even if binding throws, closing the runTask
                // started in onPreExecute.
                endTask();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled AsyncTask skips onPostExecute, so a load stopped here leaves the list
        // unbound until onResume loads it again.
        TaskUtils.cancelTasks(loadTask);
        AppCache.hideKeyboard(getView());
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView; filtering already happens as
        // the text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Nothing is filtered until the load task has built the adapter.
        if (trains != null && adapter != null) {
            // The filtered result goes only to the adapter; trains is left untouched.
            List<ArrivalDeparture> filteredTrains = filterTrains(trains, newText);
            adapter.setItems(filteredTrains);
        }
        return true;
    }

    private List<ArrivalDeparture> filterTrains(List<ArrivalDeparture> trains, String query) {
        // Both sides are lowercased, making this a case-insensitive substring match over seven
        // fields; an empty query matches every train, since every string contains "".
        // TrainType.valueOf needs getTrainType to be an exact constant name, or it throws
        // IllegalArgumentException.
        query = query.toLowerCase();
        List<ArrivalDeparture> filteredTrains = new ArrayList<>();
        for (ArrivalDeparture train : trains) {
            if (train.getTrainNo().toLowerCase().contains(query) || train.getTrainName().toLowerCase().contains(query) || train.getTrainSrcName().toLowerCase().contains(query) || train.getTrainDstnName().toLowerCase().contains(query) || train.getTrainSrc().toLowerCase().contains(query) || train.getTrainDstn().toLowerCase().contains(query) || TrainType.valueOf(train.getTrainType()).toString().toLowerCase().contains(query)) {
                filteredTrains.add(train);
            }
        }
        return filteredTrains;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first keeps menu_main's items from being added on top of entries already in the
        // menu.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        UiHelper.removeMenuItems(menu, new int[]{R.id.action_share_status, R.id.action_copy});
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus puts the full list back, undoing any filter typed in the search
                // box.
                if (!hasFocus) {
                    if (trains != null && adapter != null)
                        adapter.setItems(trains);
                }
            }
        });
    }

}
