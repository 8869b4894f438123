/*
 * Displays a train's header fields and its list of stations, taken from parcelable arguments or,
 * after recreation, from saved state. On a fresh start onViewCreated runs LoadScheduleTask once.
 * When state was saved, onActivityCreated restores the three values and reloads instead. The task
 * builds a StationAdapter in the background, then fills the text views and list on the main thread
 * between runTask and endTask. A search view narrows the adapter's stations by name or code. The
 * copy and share menu items build a plain-text schedule in ShareScheduleTask and hand it to
 * ShareHelper.
 */
package com.cyledex.base.content;

import android.content.Context;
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
import android.widget.TextView;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.adapters.StationAdapter;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.util.ShareHelper;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.AppController;
import com.cyledex.core.enums.ShareAction;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ScheduleFormatter;
import com.cyledex.core.models.responses.Rake;
import com.cyledex.core.models.responses.Station;
import com.cyledex.core.models.responses.TrainHeader;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

public class TrainScheduleFragment extends BaseFragment implements SearchView.OnQueryTextListener {

    /**
     * Stops onViewCreated from loading twice when the view is recreated within the same fragment
     * instance; onCreate resets it to false.
     */
    private boolean loadStarted = false;

    private RecyclerView.LayoutManager layoutManager;
    private View rootView;

    private ResultCallback listener;

    /**
     * These three fields use the keys "list_rakes", "list_stations" and "trainHeader" for both the
     * arguments and the saved state; rakes is only checked for null before the adapter is built.
     */
    private ArrayList<Rake> rakes;
    private ArrayList<Station> stations;
    private TrainHeader trainHeader;

    private RecyclerView recyclerView;
    private StationAdapter adapter;
    private TextView trainNoText, trainNameText, runsOnText, trainTypeText;

    public TrainScheduleFragment() {
        // Required empty public constructor
    }

    public static TrainScheduleFragment newInstance(Bundle args) {
        TrainScheduleFragment fragment = new TrainScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setLoadStarted(false);
        if (getArguments() != null) {
            rakes = getArguments().getParcelableArrayList("list_rakes");
            stations = getArguments().getParcelableArrayList("list_stations");
            trainHeader = getArguments().getParcelable("trainHeader");
        }
    }

    private void setLoadStarted(boolean flag) {
        loadStarted = flag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_view_train_schedule, container, false);
        }
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With saved state the load is left to onActivityCreated, so the two lifecycle paths do
        // not both start a task.
        if (savedInstanceState == null && !loadStarted) {
            setLoadStarted(true);
            loadSchedule();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Values saved by onSaveInstanceState replace those read from the arguments in
            // onCreate.
            rakes = savedInstanceState.getParcelableArrayList("list_rakes");
            stations = savedInstanceState.getParcelableArrayList("list_stations");
            trainHeader = savedInstanceState.getParcelable("trainHeader");
            reloadSchedule();
        }
    }

    private void reloadSchedule() {
        loadSchedule();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (ResultCallback) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener or OnApiCall");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    class LoadScheduleTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // runTask gets the toolbar title and this task; onPostExecute calls endTask in a
            // finally block, so each runTask is paired with endTask even if filling the views
            // throws.
            runTask(getString(R.string.toolbar_title_train_schedule), this);
        }

        @Override
        protected String doInBackground(Void... params) {

            // The adapter is built only when all three values are present; otherwise it keeps its
            // earlier value, which is null on the first load, so no list is shown and search
            // filtering is skipped.
            if (rakes != null && stations != null && trainHeader != null) {
                adapter = new StationAdapter(stations, AppController.getInstance());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                if (trainHeader != null) {
                    trainNoText.setText(trainHeader.getTrainNo());
                    trainNameText.setText(trainHeader.getTrainName());
                    trainTypeText.setText(trainHeader.getTrainType());
                    // runsOn is passed through ScheduleFormatter.binaryToDays before display.
                    runsOnText.setText(ScheduleFormatter.binaryToDays(trainHeader.getRunsOn()));
                }

                if (adapter != null) {
                    recyclerView.setAdapter(adapter);
                    // The item click listener is empty, so tapping a station has no effect.
                    adapter.setOnItemClickListener(new ViewClickListener() {
                        @Override
                        public void onItemClick(int position, View view) {
                        }
                    });
                }
            } finally {
                endTask();
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to SearchView's default handling; filtering is done on
        // each change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering always starts from the full station list, so deleting characters widens the
        // results again. Nothing is filtered while no adapter has been built.
        if (stations != null && adapter != null) {
            List<Station> filteredStations = filterStations(stations, newText);
            adapter.setStations(filteredStations);
        }
        return true;
    }

    /**
     * Matching is a case-insensitive substring test on name or code, using the default locale. For
     * example, "y" becomes "y" and matches a station whose code is "XYZ". An empty query matches
     * every station, because contains("") is true. The input list is never modified.
     */
    private List<Station> filterStations(List<Station> values, String text) {
        text = text.toLowerCase();
        List<Station> stations = new ArrayList<Station>();

        for (Station station : values) {
            if (station.getStnName().toLowerCase().contains(text) || station.getStnCode().toLowerCase().contains(text)) {
                stations.add(station);
            }
        }
        return stations;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The search menu item must have a SearchView as its action view, or the listener setup
        // below fails.
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(this);

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the search field loses focus, the full station list is put back, undoing
                // any filter.
                if (!hasFocus) {
                    if (stations != null && adapter != null) {
                        adapter.setStations(stations);
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Both items start a ShareScheduleTask that differs only in its action; the super call's
        // result is returned, so the selection is not marked as handled here.
        if (id == R.id.action_copy) {
            new ShareScheduleTask(ShareAction.COPY).execute();
        } else if (id == R.id.action_share_status) {
            new ShareScheduleTask(ShareAction.SHARE).execute();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(),
                getString(R.string.toolbar_title_offline_train_schedule), true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, ((MainActivity) getActivity()));

    }

    public void bindViews(View rootView) {

        if (trainNoText == null) {
            trainNoText = rootView.findViewById(R.id.textViewTrainNo);
        }
        if (trainNameText == null) {
            trainNameText = rootView.findViewById(R.id.textViewTrainName);
        }
        if (runsOnText == null) {
            runsOnText = rootView.findViewById(R.id.textViewRunsOn);
        }
        if (trainTypeText == null) {
            trainTypeText = rootView.findViewById(R.id.textViewTrainType);
        }
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(R.id.recyclerViewTrainSchedule);
        }

        // A new layout manager is attached on every bind, even when the RecyclerView was already
        // looked up; setHasFixedSize tells it that adapter changes do not alter its own size.
        layoutManager = new LinearLayoutManager(AppController.getInstance());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match those read back in onActivityCreated.
        outState.putParcelableArrayList("list_rakes", rakes);
        outState.putParcelableArrayList("list_stations", stations);
        outState.putParcelable("trainHeader", trainHeader);
    }

    public void loadSchedule() {

        // Each call starts a new task; it is reached from onViewCreated and from reloadSchedule.
        new LoadScheduleTask().execute();
    }

    /**
     * title is written during doInBackground and read in onPostExecute; AsyncTask runs these in
     * that order, so the value is set before it is used.
     */
    class ShareScheduleTask extends AsyncTask<Void, Void, StringBuilder> {

        private ShareAction action;
        private String title;

        public ShareScheduleTask(ShareAction action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected StringBuilder doInBackground(Void... params) {

            return buildShareText();
        }

        /**
         * The text is the status header, then an optional train section (number and name joined by
         * " - ", type, running days), then one body line per station (name, arrival, departure,
         * day count), then the footer. With no header and no stations, only the header and footer
         * strings remain.
         */
        protected StringBuilder buildShareText() {
            StringBuilder text = new StringBuilder();
            text.append(getString(R.string.share_status_header));
            title = getString(R.string.toolbar_title_train_schedule);

            if (trainHeader != null) {
                title += " - " + trainHeader.getTrainNo()+ " - " + trainHeader.getTrainName();
                text.append(String.format(getString(R.string.share_train_schedule_header),
                                trainHeader.getTrainNo() + " - " + trainHeader.getTrainName(),
                                trainHeader.getTrainType(),
                                ScheduleFormatter.binaryToDays(trainHeader.getRunsOn())
                        )
                );
            }

            if (stations != null && !stations.isEmpty()) {
                for (Station station : stations) {
                    text.append(String.format(getString(R.string.share_train_schedule_body),
                                    station.getStnName(),
                                    station.getArrTime(),
                                    station.getDepTime(),
                                    station.getDayCnt()
                            )
                    );
                }
            }
            return text.append(getString(R.string.share_status_footer));
        }

        @Override
        protected void onPostExecute(StringBuilder builder) {
            super.onPostExecute(builder);

            // Any action other than SHARE or COPY discards the built text.
            if (action == ShareAction.SHARE) {
                ShareHelper.shareText(getActivity(), title, builder.toString());
            } else if (action == ShareAction.COPY) {
                ShareHelper.copyToClipboard(getActivity(), title, builder.toString());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard that the search view may have opened before the fragment leaves
        // the screen.
        AppCache.hideKeyboard(getView());
    }
}
