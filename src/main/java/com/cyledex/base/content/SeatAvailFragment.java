/*
 * Shows a train's seat availability, taken from the fragment arguments or restored from saved
 * state, in header text views and a RecyclerView list, and builds a text version of it for sharing
 * or copying. Loading goes through AvailabilityLoadTask, which computes nothing in the background
 * and fills the views on the main thread from the shared seatAvail field. ShareTask reads the same
 * field to build its text. The host activity must implement ResultCallback and
 * TrainRequestListener, which carry the options-dialog choices out of the fragment. onPause
 * cancels both tasks and onResume restarts a cancelled load.
 */
package com.cyledex.base.content;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyledex.base.AppConfig;
import com.cyledex.base.adapters.SeatAvailAdapter;
import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.callbacks.TrainRequestListener;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.util.ShareHelper;
import com.cyledex.base.util.TaskUtils;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.AppController;
import com.cyledex.core.enums.ShareAction;
import com.cyledex.core.models.InputBundle;
import com.cyledex.core.models.responses.SeatAvail;
import com.cyledex.core.models.responses.TrainHeader;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.irobotz.pnrstatuspro.R;

public class SeatAvailFragment extends BaseFragment {

    private ResultCallback fragmentCallbacks;
    /**
     * May be null from the arguments; showOptionsDialog then builds one from the shown
     * availability and keeps it, so that bundle is also written to the saved state.
     */
    private InputBundle inputBundle;
    private View rootView;
    private AvailabilityLoadTask loadTask;
    private ShareTask shareTask;
    private RecyclerView seatsRecycler;
    private TextView trainNoText, trainNameText, journeyDateText, srcStationText, dstnStationText, quotaText,
            class1LabelText, class2LabelText;
    private FloatingActionButton moreButton;
    private SeatAvailAdapter seatAdapter;
    /**
     * Stops a second load when the view is recreated from the back stack without saved state; the
     * retained rootView already holds the filled views then.
     */
    private boolean loadStarted = false;
    /**
     * Single source for both tasks and the options dialog, set from the arguments in onCreate or
     * from saved state in onActivityCreated; when it stays null the load fills nothing and sharing
     * emits only the header and footer.
     */
    private SeatAvail seatAvail;
    private TrainRequestListener apiListener;

    public static SeatAvailFragment newInstance(Bundle bundle) {
        SeatAvailFragment fragment = new SeatAvailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setLoadStarted(false);

        if (getArguments() != null) {
            if (getArguments().containsKey("inputBundle")) {
                inputBundle = getArguments().getParcelable("inputBundle");
            }
            // The argument key is a string resource, unlike the literal "seat_availability" key
            // used for saved state; a missing key leaves seatAvail null.
            seatAvail = getArguments().getParcelable(getString(R.string.seatAvail));
        }
    }

    private void setLoadStarted(boolean started) {
        loadStarted = started;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated once per fragment instance and reused when the fragment returns from the back
        // stack, so the filled views keep their content.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_view_seat_availability, container, false);
        }
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /** Only load if we haven't already started */
        if (savedInstanceState == null) {
            // A fresh start loads here, while a restore with saved state loads from
            // onActivityCreated instead, so a single creation does not start both loads.
            if (!loadStarted) {
                setLoadStarted(true);
                loadSeatAvailability();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores under the keys written in onSaveInstanceState and reloads here, because
        // onViewCreated skips its load whenever saved state exists.
        if (savedInstanceState != null) {
            seatAvail = savedInstanceState.getParcelable("seat_availability");
            inputBundle = savedInstanceState.getParcelable("inputBundle");
            reloadSeatAvailability();
        }
    }

    /** Shows the restored seat availability again. */
    private void reloadSeatAvailability() {
        loadSeatAvailability();
    }

    /**
     * Each call creates a new task because an AsyncTask instance can run only once; the previous
     * task reference is replaced, not cancelled.
     */
    public void loadSeatAvailability() {
        loadTask = new AvailabilityLoadTask();
        loadTask.execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement both interfaces, so a host missing either one fails at attach
        // time rather than later, when a menu or dialog choice is made.
        try {
            fragmentCallbacks = (ResultCallback) context;
            apiListener = (TrainRequestListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener or OnApiCall");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that dialog clicks arriving after detach skip the callbacks through their
        // null checks.
        fragmentCallbacks = null;
        apiListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Cleared first so items from the activity or an earlier fragment do not pile up with this
        // menu; the favorites menu is present only when AppConfig.favoritesEnabled is set.
        menu.clear();
        if (AppConfig.favoritesEnabled) {
            inflater.inflate(R.menu.add_to_favorite_option_menu, menu);
        }
        inflater.inflate(R.menu.menu_main, menu);
        UiHelper.removeMenuItems(menu, new int[]{R.id.action_search});
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    private void startShareTask(ShareAction action) {
        shareTask = new ShareTask(action);
        shareTask.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_copy) {
            startShareTask(ShareAction.COPY);
        } else if (id == R.id.action_share_status) {
            startShareTask(ShareAction.SHARE);
        } else if (id == R.id.action_add_to_favorite) {
            // The header gets values only when both number and name are present, so a half-filled
            // header never reaches addToFavorites; with seatAvail null the item does nothing.
            TrainHeader header = new TrainHeader();
            if (seatAvail != null) {
                if (seatAvail.getTrainNo() != null && seatAvail.getTrainName() != null) {
                    header.setTrainNo(seatAvail.getTrainNo());
                    header.setTrainName(seatAvail.getTrainName());
                }
            }
            if (header.getTrainNo() != null && header.getTrainName() != null) {
                addToFavorites(header);
            }
        }
        // The return value comes from the superclass in every branch, including the branches
        // handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that onPause cancelled runs again.
        if (loadTask != null && loadTask.isCancelled())
            loadSeatAvailability();
        // Assumes the host is MainActivity; the cast fails for any other host.
        UiHelper.configureToolbar(((MainActivity)getActivity()).getToolbar(),
                getString(R.string.toolbar_title_seat_avail), true, true, true,
                R.drawable.abc_ic_ab_back_mtrl_am_alpha, (MainActivity)getActivity());
    }

    /**
     * Lookups run only for fields that are still null, so repeated calls with the retained
     * rootView keep the same view references; the recycler's layout manager is still replaced on
     * every call, built on the application context from AppController.
     */
    public void bindViews(View rootView) {
        if (trainNoText == null) {
            trainNoText = rootView.findViewById(R.id.textViewTrainNo);
        }
        if (trainNameText == null) {
            trainNameText = rootView.findViewById(R.id.textViewTrainName);
        }
        if (journeyDateText == null) {
            journeyDateText = rootView.findViewById(R.id.textViewJourneyDate);
        }
        if (srcStationText == null) {
            srcStationText = rootView.findViewById(R.id.textViewSrcStation);
        }
        if (dstnStationText == null) {
            dstnStationText = rootView.findViewById(R.id.textViewDstnStation);
        }
        if (quotaText == null) {
            quotaText = rootView.findViewById(R.id.textViewQuotaCode);
        }
        if (class1LabelText == null) {
            class1LabelText = rootView.findViewById(R.id.textViewClass1Label);
        }
        if (class2LabelText == null) {
            class2LabelText = rootView.findViewById(R.id.textViewClass2Label);
        }
        if (moreButton == null) {
            moreButton = rootView.findViewById(R.id.floatingActionButtonMore);
        }
        if (seatsRecycler == null) {
            seatsRecycler = rootView.findViewById(R.id.recyclerViewSeats);
        }

        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself.
        seatsRecycler.setHasFixedSize(true);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(AppController.getInstance());

        seatsRecycler.setLayoutManager(layoutManager);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys must match the reads in onActivityCreated.
        savedInstanceState.putParcelable("seat_availability", seatAvail);
        savedInstanceState.putParcelable("inputBundle", inputBundle);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled AsyncTask never runs onPostExecute, so the views stay unfilled until
        // onResume sees the cancelled load and starts a new one; the share task is not restarted.
        TaskUtils.cancelTasks(new AsyncTask[]{shareTask, loadTask});
        AppCache.hideKeyboard(getView());
    }

    /**
     * Offers four follow-up actions for the shown train. The click handler finds the choice by
     * comparing the chosen label with the same string resources rather than by index, so
     * reordering the labels array needs no other change.
     */
    public void showOptionsDialog(final SeatAvail avail) {
        final CharSequence[] labels = {
                ResourceHelper.getString(R.string.feature_train_running_status),
                ResourceHelper.getString(R.string.feature_train_schedule),
                ResourceHelper.getString(R.string.feature_fare_enquiry),
                ResourceHelper.getString(R.string.feature_seat_map)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(avail.getTrainNo() + " - " + avail.getTrainName());
        builder.setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Falls back to a bundle built from the availability itself, holding the train as
                // "number - name", the source, the destination and the date; it is kept in the
                // field and reused on later clicks.
                if (inputBundle == null) {
                    inputBundle = new InputBundle(avail.getTrainNo() + " - " + avail.getTrainName(),
                            avail.getSrcStn(), avail.getDstnStn(), avail.getDate());
                }
                if (labels[which].equals(ResourceHelper.getString(R.string.feature_train_running_status))) {
                    // Running status and schedule build the same request, the getTrainData action
                    // plus the leading code extracted from the train number, and differ only in
                    // which listener method receives it.
                    TrainInfoRequest request = new TrainInfoRequest();
                    request.setAction(getString(R.string.getTrainData));
                    request.setTrainNo(StringHelper.extractLeadingCode(avail.getTrainNo()));
                    if (apiListener != null) {
                        apiListener.showTrainInfo(request);
                    }
                } else if (labels[which].equals(ResourceHelper.getString(R.string.feature_train_schedule))) {
                    TrainInfoRequest request = new TrainInfoRequest();
                    request.setAction(getString(R.string.getTrainData));
                    request.setTrainNo(StringHelper.extractLeadingCode(avail.getTrainNo()));
                    if (apiListener != null) {
                        apiListener.showTrainSchedule(request);
                    }
                } else if (labels[which].equals(ResourceHelper.getString(R.string.feature_fare_enquiry))) {
                    // The listener null checks cover clicks that arrive after onDetach cleared the
                    // callbacks.
                    if (fragmentCallbacks != null) {
                        fragmentCallbacks.onFareInput(inputBundle);
                    }
                } else if (labels[which]
                        .equals(ResourceHelper.getString(R.string.feature_seat_map))) {
                    if (fragmentCallbacks != null) {
                        fragmentCallbacks.onSeatMap();
                    }
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows the seat availability held by this fragment; nothing is fetched
     * in the background. The views are populated in the post execute.
     */
    class AvailabilityLoadTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // runTask and endTask from the base fragment are paired per task: runTask starts here
            // with the toolbar title and this task, and populateViews ends it in its finally
            // block.
            runTask(getString(R.string.toolbar_title_seat_avail), this);
        }

        @Override
        protected String doInBackground(Void... pnrRequests) {
            // Always yields null, so the string handed to populateViews carries no data; the
            // content comes from the seatAvail field.
            return fetchInBackground(pnrRequests);
        }

        @Override
        protected void onPostExecute(String s) {
            populateViews(s);
        }

        protected String fetchInBackground(Void... arg0) {
          return null;
        }

        protected void populateViews(String s) {
            super.onPostExecute(s);
            // endTask() is called in all cases
            try {
                // Views are filled only for a non-empty availability list; otherwise the header
                // stays as inflated and the more button gets no click handler.
                if (seatAvail != null) {
                    if (!seatAvail.getAvailabilities().isEmpty()) {
                        trainNoText.setText(seatAvail.getTrainNo());
                        trainNameText.setText(seatAvail.getTrainName());
                        journeyDateText.setText(seatAvail.getDate());
                        srcStationText.setText(seatAvail.getSrcStn());
                        dstnStationText.setText(seatAvail.getDstnStn());
                        quotaText.setText(seatAvail.getQuota());
                        class1LabelText.setText(seatAvail.getClass1title());
                        class2LabelText.setText(seatAvail.getClass2title());

                        seatAdapter = new SeatAvailAdapter(seatAvail.getAvailabilities(),
                                getActivity().getApplicationContext());
                        if (seatAdapter != null) {
                            seatsRecycler.setAdapter(seatAdapter);
                            // The more button opens the options dialog for the current seatAvail,
                            // and only after a successful fill.
                            moreButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showOptionsDialog(seatAvail);
                                }
                            });
                        }
                    }
                }
            } finally {
                endTask();
            }
        }
    }

    /**
     * This inner AsyncTask forms a text from the seat availability
     * which can be shared or copied
     */
    class ShareTask extends AsyncTask<Void, Void, StringBuilder> {

        /**
         * Written in buildShareText on the background thread and read in deliverShareText as the
         * label for the share sheet or clipboard entry.
         */
        private String title;
        private ShareAction action;

        public ShareTask(ShareAction action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            runTask(getString(R.string.title_share_status), this);
        }

        @Override
        protected StringBuilder doInBackground(Void... arg0) {
            return buildShareText(arg0);
        }

        @Override
        protected void onPostExecute(StringBuilder result) {
            deliverShareText(result);
        }

        /**
         * Builds the text in this order: the share header; a train line with number and name,
         * source, destination and quota; a column header with the journey-date label and both
         * class titles; one row per availability with its date and two class values; then the
         * footer. With seatAvail null only the header and footer remain.
         */
        protected StringBuilder buildShareText(Void... arg0) {

            StringBuilder result = new StringBuilder();

            result.append(getString(R.string.share_status_header));

            title = getString(R.string.toolbar_title_seat_avail);

            if (seatAvail != null) {
                // For example, train number 12345 named Express gives the toolbar title followed
                // by " - 12345 - Express".
                title += " - " + seatAvail.getTrainNo() + " - " + seatAvail.getTrainName();
                result.append(String.format(getString(R.string.share_seat_avail_header),
                        seatAvail.getTrainNo() + " - " + seatAvail.getTrainName(),
                        seatAvail.getSrcStn(), seatAvail.getDstnStn(), seatAvail.getQuota()));
            }

            if (seatAvail != null && seatAvail.getAvailabilities() != null) {
                result.append(String.format(getString(R.string.share_seat_avail_availability),
                        getString(R.string.label_journey_date),
                        seatAvail.getClass1title(), seatAvail.getClass2title()));
                for (SeatAvail.Availability availability : seatAvail.getAvailabilities()) {
                    result.append(String.format(getString(R.string.share_seat_avail_body),
                            availability.getDate(), availability.getClass1(), availability.getClass2()));
                }
            }
            result.append(getString(R.string.share_status_footer));
            return result;
        }

        protected void deliverShareText(StringBuilder result) {
            super.onPostExecute(result);
            // endTask() is called in all cases
            try {
                // Any action other than SHARE or COPY produces no output but still ends the task.
                if (action == ShareAction.SHARE) {
                    ShareHelper.shareText(getActivity(), title, result.toString());
                } else if (action == ShareAction.COPY) {
                    ShareHelper.copyToClipboard(getActivity(), title, result.toString());
                }
            } finally {
                endTask();
            }
        }
    }
}
