/*
 * Shows the live status of one rake of a train: its stations with the current one marked, the
 * train header, the total journey and a status line. The rake list, index, stations and header
 * come from the arguments and go through the saved instance state. StationsLoadTask builds a
 * LiveStationAdapter for a rake in the background, sets selectedRake and binds both on the main
 * thread; search, sharing and refresh all read selectedRake. Refresh fetches the rake again with
 * RefreshTrainTask and passes it back to StationsLoadTask, and a tapped station opens a dialog
 * that routes to the ResultCallback host or to ShareStatusTask.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyledex.base.AppConfig;
import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.adapters.LiveStationAdapter;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.enquiry.TrainEnquiryClient;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.util.ErrorHandler;
import com.cyledex.base.util.ShareHelper;
import com.cyledex.base.util.TaskUtils;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.AppController;
import com.cyledex.core.enums.ShareAction;
import com.cyledex.core.events.ErrorEvent;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.DateFormatter;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.utils.ScheduleFormatter;
import com.cyledex.core.models.InputBundle;
import com.cyledex.core.models.responses.LiveStation;
import com.cyledex.core.models.responses.Rake;
import com.cyledex.core.models.responses.Station;
import com.cyledex.core.models.responses.TrainHeader;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

public class LiveTrainStationsFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    private ArrayList<Station> stations;
    private ArrayList<Rake> rakes;
    /**
     * Null until the first StationsLoadTask finishes its background step; search, the focus
     * listener, refresh and sharing each check it for null before use.
     */
    private Rake selectedRake;
    /**
     * Replaced on each load; search and the focus listener call setStations on it instead of
     * building a new adapter.
     */
    private LiveStationAdapter stationsAdapter;
    private TrainHeader trainHeader;

    private TextView trainTitleView;
    private TextView trainRunsOnView;
    private TextView trainTypeView;
    private TextView statusView;
    private TextView totalJourneyView;


    private RecyclerView stationsRecyclerView;

    // index of the rake in rakes whose stations are shown
    private int position = 0;

    private View rootView;
    private ResultCallback listener;
    private RefreshTrainTask refreshTask;
    private ShareStatusTask shareTask;
    private StationsLoadTask loadTask;
    private boolean loaded = false;
    /**
     * Replaced on each setupViews call; showStations scrolls through this field, which holds the
     * manager set on the RecyclerView most recently.
     */
    LinearLayoutManager layoutManager;

    public static LiveTrainStationsFragment newInstance(Bundle extras) {
        LiveTrainStationsFragment fragment = new LiveTrainStationsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setLoaded(false);

        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, so the first rake is shown by default.
            // rakes must be non-null and have an entry at this index, because onViewCreated reads
            // rakes.get(position) without a check.
            position = getArguments().getInt("position");
            rakes = getArguments().getParcelableArrayList("list_rakes");
            trainHeader = getArguments().getParcelable("trainHeader");
            stations = getArguments().getParcelableArrayList("list_stations");
        }
    }

    private void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept across onCreateView calls, so a recreated view reuses this layout and the views
        // setupViews already found.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_train_stations, container, false);
        }
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a first creation loads here; after a restore, onActivityCreated runs later,
        // restores the fields and starts the load itself.
        if (savedInstanceState == null && !loaded) {
            setLoaded(true);
            startStationsLoad(rakes.get(position));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            rakes = savedInstanceState.getParcelableArrayList("list_rakes");
            stations = savedInstanceState.getParcelableArrayList("list_stations");
            trainHeader = savedInstanceState.getParcelable("trainHeader");
            position = savedInstanceState.getInt("position");
            // After a restore the bundle's position, not the argument's, chooses the rake to load.
            refreshSelected();
        }
    }

    private void refreshSelected() {
        startStationsLoad(rakes.get(position));
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host must implement ResultCallback or attaching fails with a RuntimeException.
            listener = (ResultCallback) activity;
        } catch (ClassCastException e) {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener or OnApiCall");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the station dialog, which checks for null before each call, stops routing to
        // a detached activity.
        listener = null;
    }


    @Override
    public void onResume() {
        // A reload started here always uses rakes.get(position), so a rake fetched by
        // RefreshTrainTask, which is kept only in selectedRake, gives way to the list entry again.
        super.onResume();
        // A load that onPause cancelled runs again.
        if (loadTask != null && loadTask.isCancelled())
            refreshSelected();
        // Both casts require the host activity to be a MainActivity.
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(), getString(R.string.toolbar_title_live_train),
                true, true, true,
                R.drawable.abc_ic_ab_back_mtrl_am_alpha,
                ((MainActivity) getActivity()));
    }


    public void setupViews(View rootView) {

        if (trainTitleView == null)
            trainTitleView = rootView.findViewById(R.id.textViewTrain);

        if (trainRunsOnView == null)
            trainRunsOnView = rootView.findViewById(R.id.textViewRunsOn);

        if (trainTypeView == null)
            trainTypeView = rootView.findViewById(R.id.textViewTrainType);

        if (statusView == null)
            statusView = rootView.findViewById(R.id.textViewStatus);


        if (totalJourneyView == null)
            totalJourneyView = rootView.findViewById(R.id.textViewTotalJourney);


        if (stationsRecyclerView == null)
            stationsRecyclerView = rootView.findViewById(R.id.recyclerViewStations);

        stationsRecyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(AppController.getInstance());
        stationsRecyclerView.setLayoutManager(layoutManager);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("list_rakes", rakes);
        outState.putParcelableArrayList("list_stations", stations);
        outState.putParcelable("trainHeader", trainHeader);
        // position is saved with the lists so that a restore selects the same rake.
        outState.putInt("position", position);
    }

    /**
     * A new task is created on each call because an AsyncTask runs only once; the previous task is
     * replaced without being cancelled here. Both the first load and a refresh result go through
     * this method.
     */
    private void startStationsLoad(Rake rake) {
        loadTask = new StationsLoadTask();
        loadTask.execute(rake);
    }

    class StationsLoadTask extends AsyncTask<Rake, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // runTask here and endTask in showStations bracket the load; a task cancelled by
            // onPause gets onCancelled instead of onPostExecute, so endTask is then not reached
            // through showStations.
            runTask(getString(R.string.toolbar_title_live_train), this);
        }

        @Override
        protected String doInBackground(Rake... params) {
            return loadStationData(params);
        }

        protected String loadStationData(Rake... params) {
            try {

                // selectedRake is written on the background thread and read later by the UI
                // handlers, search and sharing. The adapter for it is built first, so a handler
                // that sees the new rake also finds its adapter.
                stationsAdapter = new LiveStationAdapter(trainHeader, params[0], AppController.getInstance());

                selectedRake = params[0];
            } catch (Exception e) {
                // Exceptions are swallowed, so both fields keep their previous values and
                // showStations binds those, or nothing on a first load.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            showStations(result);
        }

        protected void showStations(String result) {
            super.onPostExecute(result);
            try {
                if (trainHeader != null) {
                    trainTitleView.setText(String.format("%s - %s", trainHeader.getTrainNo(), trainHeader.getTrainName()));
                    trainTypeView.setText(trainHeader.getTrainType());
                    trainRunsOnView.setText(ScheduleFormatter.binaryToDays(trainHeader.getRunsOn()));
                }

                if (stationsAdapter != null) {
                    stationsRecyclerView.setAdapter(stationsAdapter);

                    // Mark the rake's current station and scroll to it
                    for (int i = 0; i < selectedRake.getLiveStations().size(); i++) {
                        if (selectedRake.getLiveStations().get(i).getStnCode().equalsIgnoreCase(selectedRake.getCurStnCode())) {
                            // Codes are compared ignoring case and the loop does not stop at a
                            // match, so if a code appears twice the later index is the one marked.
                            stationsAdapter.setSelectedPosition(i);
                        }
                    }

                    // Index 0 is already at the top, so only a later selected position scrolls the
                    // list.
                    if (stationsAdapter.getSelectedPosition() > 0) {
                        layoutManager.scrollToPosition(stationsAdapter.getSelectedPosition());
                    }
                    stationsAdapter.setListener(new ViewClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                            // Opens the enquiry dialog for the station at the tapped row.
                            showStationMenu(stationsAdapter.getStation(position));
                        }
                    });

                    totalJourneyView.setText(String.format("Total journey: %s", selectedRake.totalJourney));

                    // Departed and not terminated shows the last updated station; departed and
                    // terminated shows reached destination; neither shows yet to start. The last
                    // branch can only be reached when the train has not departed but is
                    // terminated, and it shows the cancellation only if getCncldFrmStn is
                    // non-empty; otherwise statusView keeps its earlier text.
                    if (selectedRake.isDeparted() && !selectedRake.isTerminated()) {
                        statusView.setText(Html.fromHtml(String.format("Last updated station: %s<br><i>Train is running</i>", selectedRake.getCurStn())));
                    } else if (selectedRake.isDeparted() && selectedRake.isTerminated()) {
                        statusView.setText(Html.fromHtml(String.format("Reached destination<br>")));
                    } else if (!selectedRake.isDeparted() && !selectedRake.isTerminated()) {
                        statusView.setText(Html.fromHtml(String.format("Yet to start from source<br>")));
                    } else if (!selectedRake.isDeparted() && !selectedRake.getCncldFrmStn().isEmpty()) {
                        statusView.setText(Html.fromHtml(String.format("This train is cancelled from %s<br>", selectedRake.getCncldFrmStn())));
                    }
                }

            } finally {
                // endTask sits in the finally block so it runs even if binding the views throws.
                endTask();
            }

        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling; filtering is done on
        // each text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Each change filters the rake's full station list, not the previous result, so deleting
        // characters widens the list again. stationsAdapter is non-null whenever selectedRake is,
        // because loadStationData assigns the adapter first. Returning true marks the change as
        // handled.
        if (selectedRake != null)
            if (selectedRake.getLiveStations() != null) {
                List<LiveStation> filteredStationList = filterStations(selectedRake.getLiveStations(), s);
                stationsAdapter.setStations(filteredStationList);
            }
        return true;
    }

    private List<LiveStation> filterStations(ArrayList<LiveStation> stations, String query) {
        // Matches on name or code, ignoring case. For example, the query "Del" becomes "del": a
        // station named "New Delhi" with code "NDLS" passes on its name, and a station with a null
        // name is tested on its code alone. An empty query keeps every station, since every string
        // contains the empty string.
        final String lowerCaseQuery = query.toLowerCase();
        final List<LiveStation> filteredList = new ArrayList<>();

        for (LiveStation station : stations) {
            if (station.getStnName() != null && station.getStnName().toLowerCase().contains(lowerCaseQuery)
                    || station.getStnCode().toLowerCase().contains(lowerCaseQuery)) {
                filteredList.add(station);
            }
        }

        return filteredList;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();

        // The favorites item appears only when AppConfig enables favorites.
        if (AppConfig.favoritesEnabled)
            inflater.inflate(R.menu.add_to_favorite_option_menu, menu);

        inflater.inflate(R.menu.refresh_option_menu, menu);
        inflater.inflate(R.menu.menu_main, menu);
        // Search stays in the menu; share status and copy are removed.
        UiHelper.removeMenuItems(menu, R.id.action_share_status, R.id.action_copy);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        // This fragment receives the query callbacks, which drive the filtering in
        // onQueryTextChange.
        searchView.setOnQueryTextListener(this);

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus restores the rake's full station list, once a rake has been loaded.
                if (!hasFocus) {
                    if (selectedRake != null && selectedRake.getLiveStations() != null) {
                        stationsAdapter.setStations(selectedRake.getLiveStations());
                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Refetches the same train for the shown rake's start date, once a rake and the train
        // header are there.
        if (id == R.id.action_refresh && trainHeader != null && selectedRake != null) {
            refreshTask = new RefreshTrainTask();
            refreshTask.execute();
        } else if (id == R.id.action_add_to_favorite) {
            // Favorites needs both number and name to be present; addToFavorites receives the
            // whole header.
            if (trainHeader != null)
                if ((trainHeader.getTrainNo() != null) && (trainHeader.getTrainName() != null)) {
                    addToFavorites(trainHeader);
                }
        }
        // super is called for every item, including the two handled above, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    public void showStationMenu(final LiveStation station) {
        // The click handler finds the chosen entry by comparing its text with these same
        // resources, so if two labels had equal text, both would resolve to the earlier branch.
        final CharSequence[] items = {ResourceHelper.getString(R.string.feature_train_schedule),
                ResourceHelper.getString(R.string.feature_seat_availability),
                ResourceHelper.getString(R.string.feature_fare_enquiry),
                ResourceHelper.getString(R.string.feature_train_between_stations),
                ResourceHelper.getString(R.string.feature_arrival_departures),
                ResourceHelper.getString(R.string.feature_share_status)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(trainHeader.getTrainNo() + " - " + trainHeader.getTrainName());

        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                // Built for every choice, with the train as "number - name" and the station as
                // "code - name": code "NDLS" and name "New Delhi" give "NDLS - New Delhi". Only
                // the seat, fare, between-stations and arrival/departure routes use it.
                InputBundle inputBundle = new InputBundle(trainHeader.getTrainNo() + " - " + trainHeader.getTrainName(), station.getStnCode() + " - " + station.getStnName(), null, null);

                if (items[item].equals(ResourceHelper.getString(R.string.feature_train_schedule))) {
                    // The schedule route passes the whole header, rakes and stations, not the
                    // tapped station.
                    if (listener != null)
                        listener.onScheduleResult(trainHeader, rakes, stations);

                } else if (items[item].equals(ResourceHelper.getString(R.string.feature_seat_availability))) {
                    if (listener != null)
                        listener.onSeatAvailInput(inputBundle);

                } else if (items[item].equals(ResourceHelper.getString(R.string.feature_fare_enquiry))) {
                    if (listener != null)
                        listener.onFareInput(inputBundle);

                } else if (items[item].equals(ResourceHelper.getString(R.string.feature_train_between_stations))) {
                    if (listener != null)
                        listener.onTrainBetweenStationsInput(inputBundle);

                } else if (items[item].equals(ResourceHelper.getString(R.string.feature_arrival_departures))) {
                    if (listener != null)
                        listener.onArrivalDepartureInput(inputBundle);

                } else if (items[item].equals(ResourceHelper.getString(R.string.feature_share_status))) {
                    // Kept in shareTask so that onPause can cancel it.
                    shareTask = new ShareStatusTask(ShareAction.SHARE);
                    shareTask.execute(station);
                }
            }
        });
        builder.create().show();
    }

    class ShareStatusTask extends AsyncTask<LiveStation, Void, StringBuilder> {

        /**
         * Only SHARE sends the text; with any other mode the text is built in the background and
         * then not used.
         */
        private ShareAction shareMode;
        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes writes from the
         * background step visible to onPostExecute.
         */
        private String shareTitle;

        public ShareStatusTask(ShareAction action) {
            shareMode = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected StringBuilder doInBackground(LiveStation... params) {
            return buildShareText(params);
        }

        @Override
        protected void onPostExecute(StringBuilder result) {
            shareStatus(result);
        }

        protected void shareStatus(StringBuilder result) {
            super.onPostExecute(result);
            if (shareMode == ShareAction.SHARE)
                ShareHelper.shareText(getActivity(), shareTitle, result.toString());
        }

        protected StringBuilder buildShareText(LiveStation... params) {

            StringBuilder sb = new StringBuilder();

            // The text is the header string, then the train block, then the station block, then
            // the footer. Each block is left out when its inputs are null, but the header and
            // footer are always there.
            sb.append(getString(R.string.share_status_header));


            //Title
            shareTitle = getString(R.string.toolbar_title_live_train);
            if ((trainHeader != null) && (selectedRake != null)) {
                // The title becomes the toolbar title, then " - ", the train number, " - " and the
                // train name.
                shareTitle += " - " + trainHeader.getTrainNo() + " - " + trainHeader.getTrainName();

                sb.append(String.format(
                        getString(R.string.share_live_train_header),
                        trainHeader.getTrainNo() + " - " +
                                trainHeader.getTrainName(),
                        trainHeader.getTrainType(),
                        selectedRake.getStartDate(),
                        selectedRake.getLastUpdated()
                ));
            }

            //Station
            if (params[0] != null) {
                // Actual arrival and departure each join date and time with ", ", so a date D and
                // a time T become "D, T" before formatting.
                sb.append(String.format(
                        getString(R.string.share_live_train_body),
                        params[0].getStnName(),
                        params[0].getSchArrTime(),
                        params[0].getActArrDate() + ", " + params[0].getActArr(),
                        params[0].getSchDepTime(),
                        params[0].getActDepDate() + ", " + params[0].getActDep(),
                        params[0].getDelayArr(),
                        params[0].getPfNo()
                        )

                );
            }
            return sb.append(getString(R.string.share_status_footer));
        }
    }


    public class RefreshTrainTask extends AsyncTask<Void, Void, Rake> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            runTask(ResourceHelper.getString(R.string.toolbar_title_refreshing), this);
        }

        @Override
        public Rake doInBackground(Void... params) {
            return fetchTrain(params);
        }

        @Override
        protected void onPostExecute(Rake result) {
            handleResult(result);
        }

        public Rake fetchTrain(Void... params) {

            TrainInfoRequest request = new TrainInfoRequest();
            request.action = getString(R.string.get_train_for_date);
            // onOptionsItemSelected starts this task only when trainHeader and selectedRake are
            // non-null. The train number is trimmed and reduced to its leading code, and the
            // rake's start date is converted by DateFormatter for the request.
            request.trainNo = StringHelper.extractLeadingCode(trainHeader.getTrainNo().trim());
            request.train_start_date = DateFormatter.convertDateFormat(selectedRake.getStartDate());

            return TrainEnquiryClient.fetchRake(request);
        }

        protected void handleResult(Rake result) {
            try {
                // A null result ends the task without an error event. Status 200 loads the
                // returned rake through a new StationsLoadTask, and any other status posts an
                // ErrorEvent with the result's message and status.
                if (result != null) {
                    if (result.getStatus() == 200) {
                        // The fetched rake is shown, but rakes and position stay as they were.
                        startStationsLoad(result);
                    } else
                        getEventBus().post(new ErrorEvent(result.getErrorMessage(), result.getStatus()));
                }
            } catch (Exception e) {
                // Exceptions are reported, and endTask in the finally block runs on every path.
                ErrorHandler.reportError(e, null);
            } finally {
                endTask();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // All three tasks are passed for cancelling, but onResume restarts only the station load,
        // so an interrupted refresh or share is not repeated.
        TaskUtils.cancelTasks(refreshTask, shareTask, loadTask);
        AppCache.hideKeyboard(getView());
    }
}
