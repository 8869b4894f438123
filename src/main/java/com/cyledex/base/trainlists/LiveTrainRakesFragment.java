/*
 * Shows the rakes of one live train as a list under the train's number and name, and passes a
 * tapped rake on to the host activity. The rakes, stations and train header come from the
 * fragment's arguments and are saved and restored through the instance state bundle under the same
 * three keys. RakesLoadTask builds a RakesAdapter from those fields in the background and binds it
 * and the header text on the main thread. A load starts from onViewCreated on a first creation or
 * from onActivityCreated after a restore. onPause cancels it and onResume starts a new one if it
 * was cancelled.
 */
package com.cyledex.base.trainlists;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.adapters.RakesAdapter;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.callbacks.ViewClickListener;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.util.TaskUtils;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.AppController;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.models.responses.Rake;
import com.cyledex.core.models.responses.Station;
import com.cyledex.core.models.responses.TrainHeader;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;

public class LiveTrainRakesFragment extends BaseFragment {

    private ArrayList<Rake> rakes;
    private ArrayList<Station> stations;
    /**
     * Assigned only in the background step and never reset, so a later load that builds nothing
     * binds the adapter from the earlier load again.
     */
    private RakesAdapter rakesAdapter;
    private TrainHeader trainHeader;

    private TextView trainNoView;
    private TextView trainNameView;

    private RecyclerView rakesList;
    /**
     * Kept across onCreateView calls, so a recreated view reuses the same inflated layout and the
     * views that setupViews already found in it.
     */
    private View rootView;
    private ResultCallback listener;
    /**
     * Only the most recently started task is held here; loadRakes overwrites it, and onPause and
     * onResume look at this one alone.
     */
    private RakesLoadTask loadTask;
    /**
     * onCreate sets this false once per instance and onViewCreated sets it true when it starts the
     * first load, so a later onViewCreated on the same instance with no saved state starts no
     * second load.
     */
    private boolean loaded = false;

    public LiveTrainRakesFragment() {
    }

    public static LiveTrainRakesFragment newInstance(Bundle extras) {
        LiveTrainRakesFragment fragment = new LiveTrainRakesFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setLoaded(false);

        // Without arguments all three fields stay null, so the load builds no adapter and leaves
        // the header views untouched.
        if (getArguments() != null) {
            rakes = getArguments().getParcelableArrayList("list_rakes");
            stations = getArguments().getParcelableArrayList("list_stations");
            trainHeader = getArguments().getParcelable("trainHeader");
        }
    }

    private void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_train_rakes, container, false);
        }
        // Runs on every call: the view lookups inside happen only once, but a new
        // LinearLayoutManager is set each time.
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a first creation loads here; with a saved state the load is left to
        // onActivityCreated, which runs after this and restores the fields from that bundle first.
        if (savedInstanceState == null && !loaded) {
            setLoaded(true);
            loadRakes();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            rakes = savedInstanceState.getParcelableArrayList("list_rakes");
            stations = savedInstanceState.getParcelableArrayList("list_stations");
            trainHeader = savedInstanceState.getParcelable("trainHeader");
            reloadRakes();
        }
    }

    private void reloadRakes() {
        loadRakes();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try {
            // The host must implement ResultCallback; any other context fails here with a
            // RuntimeException rather than later at a rake tap.
            listener = (ResultCallback) activity;
        } catch (ClassCastException e) {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener or OnApiCall");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the rake click handler, which checks for null, stops calling into a detached
        // activity.
        listener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops any items already in the menu, so only menu_main minus search,
        // share status and copy is shown.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        UiHelper.removeMenuItems(menu, R.id.action_search, R.id.action_share_status, R.id.action_copy);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that onPause cancelled runs again.
        if (loadTask != null && loadTask.isCancelled())
            loadRakes();
        // Both casts require the host activity to be a MainActivity.
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(), getString(R.string.toolbar_title_live_train),
                true, true, true,
                R.drawable.abc_ic_ab_back_mtrl_am_alpha,
                ((MainActivity) getActivity()));
    }

    public void setupViews(View rootView) {

        if (trainNoView == null)
            trainNoView = rootView.findViewById(R.id.textViewTrainNo);

        if (trainNameView == null)
            trainNameView = rootView.findViewById(R.id.textViewTrainName);

        if (rakesList == null)
            rakesList = rootView.findViewById(R.id.recyclerViewRakes);

        rakesList.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppController.getInstance());
        rakesList.setLayoutManager(linearLayoutManager);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("list_rakes", rakes);
        outState.putParcelableArrayList("list_stations", stations);
        outState.putParcelable("trainHeader", trainHeader);
    }


    /**
     * A new task is created on each call because an AsyncTask runs only once; the previous task is
     * replaced in loadTask without being cancelled here.
     */
    public void loadRakes() {

        loadTask = new RakesLoadTask();
        loadTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The current load task is passed to TaskUtils.cancelTasks on every pause, even one that has
        // already finished.
        TaskUtils.cancelTasks(loadTask);
        AppCache.hideKeyboard(getView());
    }

    class RakesLoadTask extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // runTask here and endTask in showRakes bracket the load; AsyncTask calls onCancelled
            // instead of onPostExecute for a cancelled task, so endTask is then not reached
            // through showRakes.
            runTask(getString(R.string.toolbar_title_live_train), this);
        }

        @Override
        protected String doInBackground(Void... params) {
            return buildAdapter(params);
        }

        protected String buildAdapter(Void... params) {
            try {

                // A missing or empty list or a missing header builds no adapter. The returned
                // string is null in every case and is only passed to the base onPostExecute.
                if ((rakes != null) && (trainHeader != null) && (!rakes.isEmpty()))
                    rakesAdapter = new RakesAdapter(rakes, trainHeader, AppController.getInstance());

            } catch (Exception e) {
                // Exceptions are printed and swallowed, so the screen still shows the header with
                // whichever adapter was there before.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            showRakes(result);
        }

        protected void showRakes(String result) {
            super.onPostExecute(result);
            try {

                // The header text and adapter are set in the finally block, so they are filled in
                // even if endTask throws.
                endTask();
            } finally {
                if (trainHeader != null) {

                    trainNoView.setText(trainHeader.getTrainNo());
                    trainNameView.setText(trainHeader.getTrainName());
                }


                if (rakesAdapter != null) {
                    rakesList.setAdapter(rakesAdapter);
                    rakesAdapter.setListener(new ViewClickListener() {
                        @Override
                        public void onItemClick(int position, View v) {
                            // position is the tapped row's index in the adapter and is sent with
                            // the full rakes list, so tapping the third row passes index 2 and the
                            // receiver picks that rake.
                            if (listener != null)
                                listener.onRakeDetailsWithIndex(trainHeader, rakes, position, stations);
                        }
                    });
                }
            }
        }
    }
}
