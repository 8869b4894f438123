/*
 * Fetches the list of diverted trains from the server through TrainEnquiryClient in
 * LoadDivertedTrainsTask, then binds it to a RecyclerView with a DivertedTrainAdapter. trains and
 * adapter are set only after a successful, non-empty response, or when a saved list is restored. A
 * restore binds the saved list directly without a network call. Typing in the search box filters
 * the adapter's items, and clearing focus restores the full list. Tapping a row offers running
 * status or schedule, which go to the host's TrainRequestListener.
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

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.adapters.DivertedTrainAdapter;
import com.cyledex.base.callbacks.TrainRequestListener;
import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.enquiry.TrainEnquiryClient;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.requests.ExceptionalTrainsRequest;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.util.ErrorHandler;
import com.cyledex.base.util.TaskUtils;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.AppController;
import com.cyledex.core.enums.TrainType;
import com.cyledex.core.events.ErrorEvent;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.responses.DivertedTrain;
import com.cyledex.core.models.responses.DivertedTrainsResponse;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

public class DivertedTrainsFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    private RecyclerView recyclerView;
    /**
     * Null until a status-200 response with a non-empty list arrives or a saved list is restored;
     * it is also what onSaveInstanceState writes.
     */
    private ArrayList<DivertedTrain> trains;
    private DivertedTrainAdapter adapter;
    private View rootView;
    private TrainRequestListener apiListener;
    /**
     * Stops a second fetch when onViewCreated runs again for the same instance with no saved
     * state.
     */
    private boolean dataLoaded = false;
    private LoadDivertedTrainsTask loadTask;

    /**
     * Takes no arguments; every list comes from the network or from saved state.
     */
    public static DivertedTrainsFragment newInstance() {
        return new DivertedTrainsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setDataLoaded(false);
    }

    private void setDataLoaded(boolean flag) {
        this.dataLoaded = flag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once per fragment instance and reused when the view is recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_diverted_trains, container, false);
        }
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh creation fetches here; a restored instance is handled in onActivityCreated.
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
            // A restore reuses the saved list and binds it directly, with no network call. A list
            // saved before any load finished is null, so it is fetched again.
            this.trains = savedInstanceState.getParcelableArrayList("list_diverted_trains");
            if (trains != null)
                restoreTrains();
            else
                loadData();
        }
    }

    private void restoreTrains() {
        bindAdapter();
    }

    /**
     * Needs recyclerView to be set already, which holds because onCreateView runs initViews before
     * onActivityCreated. The click listener reads from the adapter, so a tap resolves to the row
     * as currently filtered.
     */
    private void bindAdapter() {
        adapter = new DivertedTrainAdapter(trains, AppController.getInstance());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ViewClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                showTrainOptions(adapter.getItem(position));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Only TrainRequestListener is required here, despite the interface names in the
            // message.
            this.apiListener = (TrainRequestListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener or OnApiCall");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        apiListener = null;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (trains != null) {
            List<DivertedTrain> filteredTrains = filterTrains(trains, newText);
            // The filtered result goes only to the adapter, so trains keeps the full list for
            // later queries.
            adapter.setItems(filteredTrains);
        }
        return true;
    }

    private List<DivertedTrain> filterTrains(List<DivertedTrain> trains, String query) {
        // The match is case-insensitive over seven fields. For example, "del" matches a train
        // whose diverted-to name is "New Delhi", and an empty query keeps every train.
        // TrainType.valueOf throws IllegalArgumentException unless getTrainType is an exact
        // constant name.
        query = query.toLowerCase();
        List<DivertedTrain> filteredTrains = new ArrayList<>();
        for (DivertedTrain train : trains) {
            if (train.getTrainNo().toLowerCase().contains(query) || train.getTrainName()
                    .toLowerCase().contains(query) || train.getDivertedFromName().toLowerCase()
                    .contains(query) || train.getDivertedToName().toLowerCase().contains(query) ||
                    train.getDivertedFrom().toLowerCase().contains(query) || train.getDivertedTo()
                    .toLowerCase().contains(query) || TrainType.valueOf(train.getTrainType()).toString().toLowerCase().contains(query)) {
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
                if (!hasFocus) {
                    // Losing focus puts the unfiltered list back into the adapter.
                    if (trains != null)
                        adapter.setItems(trains);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that onPause cancelled runs again.
        if (loadTask != null && loadTask.isCancelled())
            loadData();
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(),
                getString(R.string.toolbar_title_diverted_trains), true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, (MainActivity) getActivity());
    }



    public void initViews(View rootView) {
        if (recyclerView == null) {
            // Looked up only once per kept rootView; the layout manager below is replaced on every
            // onCreateView.
            recyclerView = rootView.findViewById(R.id.recyclerViewDivertedTrains);
        }
        recyclerView.setHasFixedSize(true);
        AppController appController = AppController.getInstance();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(appController);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes null if no load has succeeded yet, and onActivityCreated then fetches again
        // instead of binding.
        outState.putParcelableArrayList("list_diverted_trains", trains);
    }

    public void loadData() {
        // The action string tells the enquiry client which list to return; each call replaces
        // loadTask without cancelling the earlier task.
        ExceptionalTrainsRequest request = new ExceptionalTrainsRequest();
        request.setAction(getString(R.string.showAllDivertedTrains));
        loadTask = new LoadDivertedTrainsTask();
        loadTask.execute(request);
    }

    public class LoadDivertedTrainsTask extends AsyncTask<ExceptionalTrainsRequest, Void, DivertedTrainsResponse> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Starts the progress state that handleResponse closes with endTask in its finally
            // block.
            runTask(getString(R.string.toolbar_title_diverted_trains), this);
        }

        @Override
        public DivertedTrainsResponse doInBackground(ExceptionalTrainsRequest... params) {
            // Runs off the UI thread; only the first request passed to execute is used.
            return fetchTrains(params);
        }

        public DivertedTrainsResponse fetchTrains(ExceptionalTrainsRequest... params) {
            return TrainEnquiryClient.fetchDivertedTrains(params[0]);
        }

        @Override
        protected void onPostExecute(DivertedTrainsResponse response) {
            // Runs on the UI thread, where touching the RecyclerView is allowed.
            handleResponse(response);
        }

        protected void handleResponse(DivertedTrainsResponse response) {
            try {
                // A null response posts no event; only endTask runs.
                if (response != null) {
                    // Any status other than 200 posts an ErrorEvent carrying the server's message
                    // and status code, and leaves the current list as it was.
                    if (response.getStatus() == 200) {
                        // A null or empty list posts a no-data error instead of clearing the
                        // screen, so any earlier results stay visible.
                        if (response.getTrains() != null && !response.getTrains().isEmpty()) {
                            if (!response.getTrains().isEmpty()) {
                                // trains and the adapter take the same response list, so saving,
                                // filtering and the focus reset all see this data.
                                trains = response.getTrains();
                                adapter = new DivertedTrainAdapter(response.getTrains(), AppController.getInstance());
                                recyclerView.setAdapter(adapter);
                                adapter.setItemClickListener(new ViewClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        showTrainOptions(adapter.getItem(position));
                                    }
                                });
                            }
                        } else {
                            getEventBus().post(new ErrorEvent(getString(R.string.no_data_found_error_message)));
                        }
                    } else {
                        getEventBus().post(new ErrorEvent(response.getErrorMessage(), response.getStatus()));
                    }
                }
            } catch (Exception e) {
                // Any exception while binding is reported and not rethrown, and the finally block
                // still runs.
                ErrorHandler.reportError(e, null);
            } finally {
                endTask();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled task skips onPostExecute, so the list is not bound until onResume starts a
        // new fetch.
        TaskUtils.cancelTasks(loadTask);
        AppCache.hideKeyboard(getView());
    }

    public void showTrainOptions(final DivertedTrain train) {
        // Only two actions are offered here, both handled by TrainRequestListener.
        final CharSequence[] options = {ResourceHelper.getString(R.string.feature_train_running_status),
                ResourceHelper.getString(R.string.feature_train_schedule)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(train.getTrainNo() + " - " + train.getTrainName());
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The choice is matched by label text, not by position in the options array.
                if (options[which].equals(ResourceHelper.getString(R.string.feature_train_running_status))) {
                    TrainInfoRequest trainRequest = new TrainInfoRequest();
                    trainRequest.setAction(getString(R.string.getTrainData));
                    // Only the code returned by StringHelper.extractLeadingCode is sent, not the
                    // combined number and name label.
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
                }
            }
        });
        builder.create().show();
    }

}
