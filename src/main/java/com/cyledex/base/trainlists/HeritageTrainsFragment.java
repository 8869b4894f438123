/*
 * Requests the heritage train list through TrainEnquiryClient and shows it in a searchable
 * RecyclerView whose items open a running-status or schedule dialog. LoadHeritageTrainsTask sends
 * an ExceptionalTrainsRequest on a worker thread. On the main thread it then either stores the
 * trains and attaches a HeritageTrainAdapter, or posts an ErrorEvent on the event bus for empty
 * data or a status other than 200. After recreation the saved list is shown without a new request.
 * The host must implement TrainRequestListener and, for the toolbar set in onResume, be a
 * MainActivity.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.adapters.HeritageTrainAdapter;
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
import com.cyledex.core.events.ErrorEvent;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.responses.HeritageTrain;
import com.cyledex.core.models.responses.HeritageTrainsResponse;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

public class HeritageTrainsFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    private RecyclerView recyclerView;
    /**
     * Kept after the first inflation and returned again when the view is recreated.
     */
    private View rootView;
    /**
     * Full list from the last non-empty response or from the saved state; null until one of them
     * arrives.
     */
    private ArrayList<HeritageTrain> heritageTrains;
    private TrainRequestListener apiListener;
    private HeritageTrainAdapter adapter;
    /**
     * Reset in onCreate and set before the first load, so a view recreated for the same instance
     * does not request again.
     */
    private boolean loaded = false;
    private LoadHeritageTrainsTask loadTask;

    public static HeritageTrainsFragment newInstance() {
        return new HeritageTrainsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setLoaded(false);
    }

    private void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_heritage_trains, container, false);
        }
        setupRecyclerView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After recreation savedInstanceState is non-null and onActivityCreated decides instead,
        // so each path acts once.
        if (savedInstanceState == null && !loaded) {
            setLoaded(true);
            loadHeritageTrains();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After recreation the saved list is shown directly, with no new request. A list saved
        // before the first load finished is null, so it is requested again.
        if (savedInstanceState != null) {
            heritageTrains = savedInstanceState.getParcelableArrayList("list_heritage_trains");
            if (heritageTrains != null)
                restoreHeritageTrains();
            else
                loadHeritageTrains();
        }
    }

    private void restoreHeritageTrains() {
        showHeritageTrains();
    }

    /**
     * Called from onActivityCreated, which runs after onCreateView has found recyclerView, so
     * recyclerView is set here.
     */
    private void showHeritageTrains() {
        // A fresh adapter over the restored list, with the same click handling that the load task
        // installs.
        adapter = new HeritageTrainAdapter(heritageTrains, AppController.getInstance());
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new ViewClickListener() {
            @Override
            public void onItemClick(final int position, View view) {
                showTrainOptions(adapter.getItem(position));
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement TrainRequestListener is rejected here with a
            // RuntimeException instead of failing later from the dialog.
            apiListener = (TrainRequestListener) context;

        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener or OnApiCall");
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
        // Only heritageTrains is checked: both places that assign it build adapter in the
        // following step.
        if (heritageTrains != null) {
            List<HeritageTrain> temp = filterTrains(heritageTrains, newText);
            adapter.setItems(temp);
        }
        return true;
    }

    private List<HeritageTrain> filterTrains(List<HeritageTrain> trains, String query) {
        // Case-insensitive substring match over number, name, and source and destination names and
        // codes. For example the query "12" keeps every train whose number, name or station text
        // contains "12".
        String lower = query.toLowerCase();
        final List<HeritageTrain> filteredModelList = new ArrayList<>();
        for (HeritageTrain t : trains) {
            if (t.getTrainNo().toLowerCase().contains(lower)
                    || t.getTrainName().toLowerCase().contains(lower)
                    || t.getSrcName().toLowerCase().contains(lower)
                    || t.getDstnName().toLowerCase().contains(lower)
                    || t.getSrc().toLowerCase().contains(lower)
                    || t.getDstn().toLowerCase().contains(lower)) {
                filteredModelList.add(t);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);

        // Share and copy are removed but action_search stays, since its SearchView drives the
        // filtering.
        UiHelper.removeMenuItems(menu, new int[]{R.id.action_share_status, R.id.action_copy});

        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Leaving the search box shows the full list again even if query text remains.
                if (!hasFocus) {
                    if (heritageTrains != null) {
                        adapter.setItems(heritageTrains);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that onPause cancelled runs again.
        if (loadTask != null && loadTask.isCancelled())
            loadHeritageTrains();
        // The host must be a MainActivity here, or the cast throws a ClassCastException; the
        // toolbar is configured on every resume.
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(), getString(R.string.toolbar_title_heritage_trains), true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, ((MainActivity) getActivity()));
    }

    public void setupRecyclerView(View rootView) {
        if (recyclerView == null) {
            // Found once; since rootView is reused, the same RecyclerView keeps the adapter
            // attached earlier.
            recyclerView = rootView.findViewById(R.id.recyclerViewHeritageTrains);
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
        // Only the full list is saved, not the query, so the whole list is shown after recreation.
        outState.putParcelableArrayList("list_heritage_trains", heritageTrains);
    }

    public void loadHeritageTrains() {
        // The request is built here and handed to the task as its only parameter, which
        // fetchHeritageTrains reads back as requests[0].
        ExceptionalTrainsRequest request = new ExceptionalTrainsRequest();
        request.setAction(getString(R.string.heritageTrains));
        request.setSubAction(getString(R.string.masterTrainList));
        // A fresh task each time, because an AsyncTask instance can be executed only once.
        loadTask = new LoadHeritageTrainsTask();
        // A typed ExceptionalTrainsRequest[] is passed so that the (ExceptionalTrainsRequest[])
        // cast in doInBackground succeeds; the raw AsyncTask hands this array through unchanged.
        loadTask.execute(new ExceptionalTrainsRequest[]{request});
    }

    @Override
    public void onPause() {
        super.onPause();
        TaskUtils.cancelTasks(loadTask);
        // Hides the soft keyboard for this fragment's view as it pauses.
        AppCache.hideKeyboard(getView());
    }

    public void showTrainOptions(final HeritageTrain train) {
        final CharSequence[] options = {ResourceHelper.getString(R.string.feature_train_running_status), ResourceHelper.getString(R.string.feature_train_schedule)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(train.getTrainNo() + " - " + train.getTrainName());
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The choice is found by comparing the tapped text with the same resource strings;
                // a text matching neither option does nothing.
                if (options[which].equals(ResourceHelper.getString(R.string.feature_train_running_status))) {
                    TrainInfoRequest request = new TrainInfoRequest();
                    request.setAction(getString(R.string.getTrainData));
                    // Both options build the same request from the train number via
                    // StringHelper.extractLeadingCode; only the host method called differs.
                    request.setTrainNo(StringHelper.extractLeadingCode(train.getTrainNo()));
                    // apiListener is null after onDetach, so a tap arriving then is ignored.
                    if (apiListener != null) {
                        apiListener.showTrainInfo(request);
                    }
                } else if (options[which].equals(ResourceHelper.getString(R.string.feature_train_schedule))) {
                    TrainInfoRequest request = new TrainInfoRequest();
                    request.setAction(getString(R.string.getTrainData));
                    request.setTrainNo(StringHelper.extractLeadingCode(train.getTrainNo()));
                    if (apiListener != null) {
                        apiListener.showTrainSchedule(request);
                    }
                }
            }
        });
        builder.create().show();
    }

    /**
     * onPreExecute calls runTask titled with the heritage trains title, fetchHeritageTrains runs
     * on a worker thread, and applyHeritageTrains ends with endTask on the main thread.
     */
    public class LoadHeritageTrainsTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {
            return fetchHeritageTrains((ExceptionalTrainsRequest[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            applyHeritageTrains((HeritageTrainsResponse) o);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            runTask(getString(R.string.toolbar_title_heritage_trains), this);
        }

        public HeritageTrainsResponse fetchHeritageTrains(ExceptionalTrainsRequest... requests) {
            // Only the first request is sent; loadHeritageTrains always passes exactly one.
            return TrainEnquiryClient.fetchHeritageTrains(requests[0]);
        }

        protected void applyHeritageTrains(HeritageTrainsResponse response) {
            try {
                // A null response shows nothing and posts no error, but endTask still runs.
                if (response != null) {
                    if (response.getStatus() == 200) {
                        // A 200 status with a null or empty list posts the no-data message and
                        // leaves any list already shown in place.
                        if (response.getTrains() != null && !response.getTrains().isEmpty()) {
                            heritageTrains = response.getTrains();
                            adapter = new HeritageTrainAdapter(response.getTrains(), AppController.getInstance());
                            recyclerView.setAdapter(adapter);
                            adapter.setItemClickListener(new ViewClickListener() {
                                @Override
                                public void onItemClick(final int position, View view) {
                                    showTrainOptions(adapter.getItem(position));
                                }
                            });
                        } else {
                            getEventBus().post(new ErrorEvent(ResourceHelper.getString(R.string.no_data_found_error_message)));
                        }
                    } else {
                        // Any other status posts the response's own error message together with
                        // the status code.
                        getEventBus().post(new ErrorEvent(response.getErrorMessage(), response.getStatus()));
                    }
                }
            } catch (Exception e) {
                // Exceptions from applying the response, such as from building the adapter, are
                // reported instead of propagating.
                ErrorHandler.reportError(e, null);
            } finally {
                // In finally so that, once this method runs, endTask is reached on every branch,
                // matching the runTask from onPreExecute.
                endTask();
            }
        }
    }
}
