/*
 * Shows a searchable list of rescheduled trains that is loaded once per fragment instance by
 * RescheduledTrainsTask and kept across saved state. fetchRescheduledTrains starts the task, and
 * its handleResponse stores the result in trains and binds a new adapter. onSaveInstanceState and
 * onActivityCreated carry trains through recreation, so a restored list is bound again without
 * another request. The search view narrows the adapter to trains whose number, name or type
 * matches, and losing focus brings back the full list. Tapping a row opens a dialog, and the
 * chosen option is sent to the host activity, which must implement TrainRequestListener, as a
 * TrainInfoRequest.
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
import com.cyledex.base.adapters.RescheduledTrainsAdapter;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.callbacks.TrainRequestListener;
import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.enquiry.TrainEnquiryClient;
import com.cyledex.base.requests.ExceptionalTrainsRequest;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.util.ErrorHandler;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.AppController;
import com.cyledex.core.enums.TrainType;
import com.cyledex.core.events.ErrorEvent;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.responses.RescheduledTrain;
import com.cyledex.core.models.responses.RescheduledTrainsResponse;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

public class RescheduledTrainsFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    /**
     * The full list from the last successful load or from saved state, where null means nothing
     * has loaded yet; the adapter may be showing only a filtered subset of it.
     */
    private ArrayList<RescheduledTrain> trains;
    /**
     * Replaced every time a list is bound; onQueryTextChange and the focus listener call it
     * whenever trains is non-null, which holds because the two are always set together.
     */
    private RescheduledTrainsAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Inflated once and returned again by later onCreateView calls, so a rebuilt view keeps the
     * rows already bound to recyclerView.
     */
    private View rootView;
    /**
     * The host activity, set in onAttach and cleared in onDetach; dialog clicks check it for null
     * before calling it.
     */
    private TrainRequestListener listener;

    /**
     * The most recent load; each fetch overwrites it.
     */
    private RescheduledTrainsTask task;
    /**
     * Set when the first fetch starts so that a view rebuilt for the same instance does not load
     * again; only onCreate resets it.
     */
    private boolean loadRequested = false;

    public RescheduledTrainsFragment() {
    }

    public static RescheduledTrainsFragment newInstance(){
        RescheduledTrainsFragment fragment = new RescheduledTrainsFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setLoadRequested(false);

    }

    private void setLoadRequested(final boolean loadRequested)
    {
        this.loadRequested = loadRequested;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates; later calls hand back the same view instead of a blank
        // one.
        if(rootView==null)
        {
            rootView = inflater.inflate(R.layout.fragment_list_rescheduled_trains, container, false);
        }

        // Runs on every call: recyclerView is looked up only once, but it is given a new
        // LinearLayoutManager each time.
        setupRecyclerView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only a fresh start loads here. With saved state the decision is left to
        // onActivityCreated, and loadRequested stops a second load when the view is rebuilt for
        // the same instance.
        if (savedInstanceState == null && !loadRequested)
        {
            setLoadRequested(true);
            this.fetchRescheduledTrains();
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(savedInstanceState!=null)
        {
            // The key must match the one written in onSaveInstanceState; trains comes back null if
            // no load had finished before the state was saved, and is then fetched again.
            trains = savedInstanceState.getParcelableArrayList("list_rescheduled_trains");
            if(trains!=null)
                this.setupList();
            else
                this.fetchRescheduledTrains();
        }
    }


    private void setupList() {

        this.createAdapter();

    }

    /**
     * Binds trains to a new adapter and routes row taps to the options dialog; trains and
     * recyclerView must already be set.
     */
    private void createAdapter() {
        adapter = new RescheduledTrainsAdapter(trains, AppController.getInstance());

        if(adapter!=null)
        {
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new ViewClickListener() {
                @Override
                public void onItemClick(final int position, final View view) {
                    showTrainOptions(adapter.getItem(position));
                }
            });
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement TrainRequestListener; any other context makes the cast fail,
            // and that failure is rethrown as a RuntimeException.
            listener = (TrainRequestListener) context;
        }
        catch (ClassCastException e)
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener or OnApiCall");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a dialog still open after detaching does not call into the old activity.
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppCache.hideKeyboard(getView());
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already happens on each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        List<RescheduledTrain> filteredModelList;

        // Typing before a list has loaded changes nothing. trains itself is never replaced by the
        // filtered result, so each query filters the full set.
        if(trains!=null)
        {
            filteredModelList = filterTrains(trains, newText);
            adapter.setTrains(filteredModelList);
        }

        return true;
    }

    private List<RescheduledTrain> filterTrains(final List<RescheduledTrain> models, final String query) {
        // The query and every field are lowercased before contains, so matching ignores case; for
        // example the query EXP becomes exp and matches a train named Mail Express through its
        // name.
        final String lowerCaseQuery = query.toLowerCase();

        final List<RescheduledTrain> filteredModelList = new ArrayList<>();
        // Matches keep their original order. The type field is converted to a TrainType constant
        // by name and compared through that constant's toString text.
        for (final RescheduledTrain model : models) {
            // later fields are only read when the earlier ones do not match
            if (model.getTrainNo().toLowerCase().contains(lowerCaseQuery)
                    || model.getTrainName().toLowerCase().contains(lowerCaseQuery)
                    || TrainType.valueOf(model.getTrainType()).toString().toLowerCase().contains(lowerCaseQuery)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first means the main menu is not inflated a second time on top of items already
        // in the menu.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);

        // Share and copy are removed from the shared main menu, and only search is wired up for
        // this list.
        UiHelper.removeMenuItems(menu, new int[]{R.id.action_share_status, R.id.action_copy});

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);

        // When the search field loses focus the adapter is handed the full trains list again,
        // undoing any filter.
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b)
                {
                    if(trains!=null)
                    {
                        adapter.setTrains(trains);
                    }
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast assumes the host is MainActivity, and it throws otherwise; the toolbar title
        // and back icon are set again on every resume.
        UiHelper.configureToolbar(((MainActivity)getActivity()).getToolbar(), getString(R.string.toolbar_title_rescheduled_trains), true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, (MainActivity)getActivity());

    }

    public void setupRecyclerView(View rootView)
    {
        if(recyclerView==null)
        {
            recyclerView = (RecyclerView)rootView.findViewById(R.id.recyclerViewRescheduledTrains);
        }
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(AppController.getInstance());
        recyclerView.setLayoutManager(mLayoutManager);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the full list, or null if none has loaded, so onActivityCreated can choose
        // between rebinding and fetching.
        outState.putParcelableArrayList("list_rescheduled_trains", this.trains);
    }

    public void fetchRescheduledTrains()
    {
        ExceptionalTrainsRequest request = new ExceptionalTrainsRequest();
        request.setAction(getString(R.string.showAllRescheduledTrains));

        // Each call starts a new task and overwrites task; nothing here stops a task that is
        // already running.
        this.task = new RescheduledTrainsTask();
        this.task.execute(request);
    }

    public void showTrainOptions(final RescheduledTrain train)
    {
        // Two choices are offered, and onClick tells them apart by comparing the clicked text with
        // the same resource strings.
        final CharSequence[] items = {ResourceHelper.getString(R.string.feature_train_running_status), ResourceHelper.getString(R.string.feature_train_schedule)};

        // Creating and Building the Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(train.getTrainNo() + " - " + train.getTrainName());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if(items[item].equals(ResourceHelper.getString(R.string.feature_train_running_status)))
                {
                    TrainInfoRequest trainInfoRequest = new TrainInfoRequest();
                    trainInfoRequest.setAction(getString(R.string.getTrainData));
                    // Both choices build the same TrainInfoRequest from the train number passed
                    // through StringHelper.extractLeadingCode; only the listener method called
                    // differs.
                    trainInfoRequest.setTrainNo(StringHelper.extractLeadingCode(train.getTrainNo()));

                    if(listener!=null)
                    {
                        listener.showTrainInfo(trainInfoRequest);
                    }

                }
                else if(items[item].equals(ResourceHelper.getString(R.string.feature_train_schedule)))
                {
                    TrainInfoRequest trainInfoRequest = new TrainInfoRequest();
                    trainInfoRequest.setAction(getString(R.string.getTrainData));
                    trainInfoRequest.setTrainNo(StringHelper.extractLeadingCode(train.getTrainNo()));

                    if(listener!=null)
                    {
                        listener.showTrainSchedule(trainInfoRequest);
                    }

                }

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The request runs off the main thread and the result is bound on it. runTask receives this
     * task before the work starts, and handleResponse calls endTask exactly once on every path.
     */
    public class RescheduledTrainsTask extends AsyncTask<ExceptionalTrainsRequest,Void,RescheduledTrainsResponse>
    {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            runTask(getString(R.string.toolbar_title_rescheduled_trains), this);
        }

        @Override
        protected RescheduledTrainsResponse doInBackground(ExceptionalTrainsRequest... params) {

            // params[0] is the single request passed in by fetchRescheduledTrains.
            RescheduledTrainsResponse response = TrainEnquiryClient.fetchRescheduledTrains(params[0]);
            return response;
        }

        @Override
        protected void onPostExecute(RescheduledTrainsResponse response) {
            handleResponse(response);

        }

        protected void handleResponse(final RescheduledTrainsResponse response) {

            // A null response ends the task without posting any error event.
            if(response==null)
            {
                endTask();
                return;
            }

            try
            {

                if (response.getStatus() == 200)
                {
                    // A 200 status with a null or empty list is reported as no data found and is
                    // not shown as an empty list.
                    if (response.getTrains() != null && !response.getTrains().isEmpty())
                    {
                        trains = response.getTrains();

                        adapter = new RescheduledTrainsAdapter(response.getTrains(), AppController.getInstance());

                        if(adapter!=null)
                        {
                            recyclerView.setAdapter(adapter);
                            adapter.setOnItemClickListener(new ViewClickListener() {
                                @Override
                                public void onItemClick(final int position, final View view) {
                                    showTrainOptions(adapter.getItem(position));
                                }
                            });
                        }

                    } else
                    {
                        getEventBus().post(new ErrorEvent(ResourceHelper.getString(R.string.no_data_found_error_message)));
                    }
                } else
                {
                    // Any status other than 200 posts the response's own error message together
                    // with its status code.
                    getEventBus().post(new ErrorEvent(response.getErrorMessage(), response.getStatus()));
                }

            } catch (Exception e)
            {
                // Exceptions raised while binding are reported and not rethrown, and the finally
                // block still ends the task.
                ErrorHandler.reportError(e, null);
            }
            finally {
                endTask();
            }
        }

    }

}
