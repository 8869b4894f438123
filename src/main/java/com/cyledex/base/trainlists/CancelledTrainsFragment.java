/*
 * Shows a searchable list of fully cancelled trains that is passed in ready-made through the
 * fragment arguments, so loading only builds an adapter for it. On a fresh start onViewCreated
 * starts LoadCancelledTrainsTask, and after recreation onActivityCreated starts it on the saved
 * list. The task builds the adapter on a worker thread and attaches it with a click listener on
 * the main thread. Search text and focus changes swap the adapter's items between a filtered copy
 * and the full list in cancelledTrains. A tapped train opens a dialog, and the choice goes to the
 * host activity as a TrainInfoRequest.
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

import com.cyledex.base.adapters.CancelledTrainAdapter;
import com.cyledex.base.callbacks.TrainRequestListener;
import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.util.TaskUtils;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.AppController;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.responses.CancelledTrain;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

public class CancelledTrainsFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    /**
     * Kept after the first inflation and returned again whenever the view is recreated, so the
     * same RecyclerView is reused.
     */
    View rootView;
    private RecyclerView recyclerView;
    /**
     * The full, unfiltered list: read from the arguments, replaced by the saved copy after
     * recreation, and the only list written to the saved state. It stays null when the argument is
     * absent.
     */
    private ArrayList<CancelledTrain> cancelledTrains;
    private TrainRequestListener apiListener;
    private CancelledTrainAdapter adapter;
    /**
     * Replaced on every loadCancelledTrains call, so onPause and onResume only ever see the latest
     * task.
     */
    private LoadCancelledTrainsTask loadTask;

    /**
     * Reset in onCreate and set before the first load in onViewCreated, so a view recreated for
     * the same instance does not load again.
     */
    private boolean loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setLoaded(false);

        // Without arguments cancelledTrains stays null, and then loading builds no adapter and
        // searching does nothing.
        if (getArguments() != null) {
            cancelledTrains = getArguments().getParcelableArrayList("allFullyCancelledTrains");
        }
    }

    private void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list_fully_cancelled_trains, container, false);
        }
        setupRecyclerView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // After recreation savedInstanceState is non-null and onActivityCreated starts the load
        // instead, so each path loads once.
        if (savedInstanceState == null && !loaded) {
            setLoaded(true);
            loadCancelledTrains();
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
            // The saved copy replaces the list read from the arguments in onCreate; it is null if
            // nothing was saved.
            cancelledTrains = savedInstanceState.getParcelableArrayList("list_fully_cancelled_trains");
            restoreCancelledTrains();
        }
    }

    private void restoreCancelledTrains() {
        loadCancelledTrains();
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
        // Every query filters the full cancelledTrains list, which is never modified. Deleting
        // characters therefore widens the results again. Nothing is filtered until the load task
        // has built the adapter.
        if (cancelledTrains != null && adapter != null) {
            List<CancelledTrain> temp = filterTrains(cancelledTrains, newText);
            adapter.setItems(temp);
        }
        return true;
    }

    private List<CancelledTrain> filterTrains(List<CancelledTrain> trains, String query) {
        // Case-insensitive substring match over number, name, source and destination names and
        // codes, and type; null station names are skipped. For example the query "Exp" becomes
        // "exp" and keeps a train named "Express", and an empty query matches at the first test
        // because any string contains "".
        String lower = query.toLowerCase();
        final List<CancelledTrain> filteredModelList = new ArrayList<>();
        for (CancelledTrain temp : trains) {
            if (temp.getTrainNo().toLowerCase().contains(lower)
                    || temp.getTrainName().toLowerCase().contains(lower)
                    || (temp.getTrainSrcName() != null && temp.getTrainSrcName().toLowerCase().contains(lower))
                    || (temp.getTrainDstnName() != null && temp.getTrainDstnName().toLowerCase().contains(lower))
                    || temp.getTrainSrc().toLowerCase().contains(lower)
                    || temp.getTrainDstn().toLowerCase().contains(lower)
                    || temp.getTrainType().toLowerCase().contains(lower)) {
                filteredModelList.add(temp);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves the menu with only menu_main's items, minus the two removed below.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);

        // Share and copy are removed but action_search stays, since its SearchView drives the
        // filtering.
        UiHelper.removeMenuItems(menu, new int[]{R.id.action_share_status, R.id.action_copy});

        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);

        // Leaving the search box shows the full list again even if query text remains.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (cancelledTrains != null && adapter != null) {
                        adapter.setItems(cancelledTrains);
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
            loadCancelledTrains();
    }

    public void setupRecyclerView(View rootView) {
        // Looked up once; later calls reuse it together with the kept rootView.
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(R.id.recyclerViewFullyCancelledTrains);
        }

        // adapter is null on the first call and is attached later by the load task; when the view
        // is recreated, the adapter built earlier is attached again at once.
        recyclerView.setAdapter(adapter);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AppController.getInstance());
        recyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onPause() {
        super.onPause();

        TaskUtils.cancelTasks(loadTask);
    }

    public void loadCancelledTrains() {
        // A fresh task each time, because an AsyncTask instance can be executed only once.
        loadTask = new LoadCancelledTrainsTask();
        // The raw AsyncTask passes this array to doInBackground unchanged, which is what lets its
        // (Void[]) cast succeed.
        loadTask.execute(new Void[0]);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the full list is saved, not the query or filtered items, so the whole list is shown
        // after recreation.
        outState.putParcelableArrayList("list_fully_cancelled_trains", cancelledTrains);
    }

    public void showTrainOptions(final CancelledTrain train) {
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
     * runTask in onPreExecute is paired with endTask at the end of applyCancelledTrains.
     */
    class LoadCancelledTrainsTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchCancelledTrains((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {
            applyCancelledTrains((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            runTask(getString(R.string.toolbar_title_cancelled_trains), this);
        }

        /**
         * Fetches nothing, since the list already came from the arguments or the saved state; it
         * only builds the adapter off the main thread and always returns null.
         */
        protected String fetchCancelledTrains(Void... params) {
            try {
                if (cancelledTrains != null) {
                    adapter = new CancelledTrainAdapter(cancelledTrains, AppController.getInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void applyCancelledTrains(String err) {
            super.onPostExecute(err);
            try {
                // adapter stays null when cancelledTrains was null, leaving the list empty.
                if (adapter != null) {
                    recyclerView.setAdapter(adapter);
                    adapter.setItemClickListener(new ViewClickListener() {
                        @Override
                        public void onItemClick(final int position, View view) {
                            showTrainOptions(adapter.getItem(position));
                        }
                    });
                }
            } finally {
                // In finally so that, once this method runs, endTask is reached even if attaching
                // the adapter throws.
                endTask();
            }
        }

    }
}
