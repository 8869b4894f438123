/*
 * Shows one PNR booking status: journey details, a passenger list, and an options menu for
 * favorites, sharing, copying and a notification toggle. Its inputs come from arguments (a status
 * response, a stored PNR item, that item's list position and an offline flag) and live in fields
 * that the lifecycle callbacks, the menu handlers and two inner AsyncTasks share. LoadPnrTask does
 * no background work and binds the held response to the views on the UI thread. ShareStatusTask
 * builds a text summary in the background, then shares it or copies it to the clipboard. The host
 * activity must implement PnrCallback and TrainRequestListener, and it receives train info
 * requests and the updated PNR item after a notification change.
 */
package com.cyledex.base.content;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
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
import com.cyledex.base.adapters.PassengerAdapter;
import com.cyledex.base.callbacks.PnrCallback;
import com.cyledex.base.callbacks.TrainRequestListener;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.util.ReminderScheduler;
import com.cyledex.base.util.ShareHelper;
import com.cyledex.base.util.TaskUtils;
import com.cyledex.core.AppController;
import com.cyledex.core.enums.NotificationState;
import com.cyledex.core.enums.PnrChartStatus;
import com.cyledex.core.enums.ShareAction;
import com.cyledex.core.events.MessageEvent;
import com.cyledex.core.models.OfflinePnr;
import com.cyledex.core.models.PNR;
import com.cyledex.core.models.responses.PNRStatusResponse;
import com.cyledex.core.models.responses.Passenger;
import com.cyledex.core.models.responses.TrainHeader;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.google.gson.Gson;
import com.irobotz.pnrstatuspro.R;

public class PnrStatusDetailFragment extends BaseFragment {

    /**
     * Both listeners point at the host activity from onAttach until onDetach, so every use checks
     * them for null.
     */
    private PnrCallback listener;
    private TrainRequestListener apiListener;

    private View rootView;

    private TextView pnrNumberView;
    private TextView trainNameView;
    private TextView ticketFromView;
    private TextView ticketToView;
    private TextView boardingPointView;
    private TextView reservedUptoView;
    private TextView boardingDateView;
    private TextView coachClassView;
    private TextView chartStatusView;

    private FloatingActionButton moreButton;

    /**
     * The status being shown comes from the "pnr_status" argument, from saved state under
     * "pnr_status_response", or from the locally stored response parsed in onCreateOptionsMenu
     * while it is still null.
     */
    private PNRStatusResponse pnrStatusResponse;

    /**
     * The stored PNR entry used by the notification toggle; when no item was passed in, the first
     * toggle builds one from pnrStatusResponse.
     */
    private PNR pnrItem;

    /**
     * -1 means no list position was passed, and then the host is not told about notification
     * changes.
     */
    private int pnrPosition = -1;

    private PassengerAdapter passengerAdapter;
    private RecyclerView passengerRecyclerView;

    private ShareStatusTask shareTask;
    private LoadPnrTask loadTask;

    /**
     * When true, each bind of a non-null status posts the loaded-offline message.
     */
    private boolean offlineMode;

    public static PnrStatusDetailFragment newInstance(Bundle extras) {

        PnrStatusDetailFragment pnrStatusDetailFragment = new PnrStatusDetailFragment();
        pnrStatusDetailFragment.setArguments(extras);

        return pnrStatusDetailFragment;
    }

    /**
     * Guards the first load against a second onViewCreated on the same instance, which happens
     * when the view is recreated with a null saved state, for example on return from the back
     * stack.
     */
    private boolean dataRequested = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        // Resets the guard so that a newly created instance loads once in onViewCreated.
        setDataRequested(false);

        // Each key is optional, and a missing key leaves its field at the default: null, -1 or
        // false.
        if (getArguments() != null) {
            if (getArguments().containsKey("pnr_status"))
                pnrStatusResponse = getArguments().getParcelable("pnr_status");

            if (getArguments().containsKey("pnr_status_item"))
                pnrItem = getArguments().getParcelable("pnr_status_item");

            if (getArguments().containsKey("pnr_status_item_pos"))
                pnrPosition = getArguments().getInt("pnr_status_item_pos");

            if (getArguments().containsKey("offline_pnr_status"))
                offlineMode = getArguments().getBoolean("offline_pnr_status");
        }
    }

    private void setDataRequested(boolean value) {
        this.dataRequested = value;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // The key differs from the "pnr_status" argument key, and onActivityCreated reads back
        // this one.
        savedInstanceState.putParcelable("pnr_status_response", pnrStatusResponse);
    }

    /**
     * Each call starts a new LoadPnrTask and replaces the field, so onPause and onResume act on
     * the latest one.
     */
    public void loadPnrStatus() {
        loadTask = new LoadPnrTask();
        loadTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and returned again on later calls, so a recreated
        // view keeps the text already bound to it.
        if (rootView == null)
            rootView = layoutInflater.inflate(R.layout.fragment_view_pnr_status, container, false);

        // Runs on every call; bindViews looks up only the views that are still null but sets a new
        // layout manager each time.
        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Load only once per fresh fragment instance
        if (savedInstanceState == null && !dataRequested) {
            setDataRequested(true);
            loadPnrStatus();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After recreation the saved response replaces the one from arguments and a load binds it,
        // because onViewCreated skips loading whenever saved state exists.
        if (savedInstanceState != null) {
            pnrStatusResponse = savedInstanceState.getParcelable("pnr_status_response");

            reloadPnrStatus();
        }
    }

    private void reloadPnrStatus() {
        loadPnrStatus();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            listener = (PnrCallback) context;
            apiListener = (TrainRequestListener) context;
        } catch (ClassCastException e) {
            // A host that lacks either interface fails here on attach rather than later on first
            // use.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener or OnApiCall");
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

        // Clears the items already in the menu so repeated calls don't add the favorite and status
        // items twice.
        menu.clear();

        // The favorite item exists only when AppConfig.favoritesEnabled is set, while
        // onOptionsItemSelected still handles its id.
        if (AppConfig.favoritesEnabled)
            inflater.inflate(R.menu.add_to_favorite_option_menu, menu);

        inflater.inflate(R.menu.pnr_status_options_menu, menu);

        // Its checked state mirrors the stored notification status, and onOptionsItemSelected
        // flips it by hand.
        MenuItem notificationItem = menu.findItem(R.id.action_notification);

        // Fall back to the locally stored response when no status was passed in
        if (pnrStatusResponse == null && pnrItem != null && pnrItem.getNumber() != null) {
            OfflinePnr offlinePnr = new OfflinePnr();
            offlinePnr.setPnrNumber(pnrItem.getNumber());

            // The stored response for this PNR number is parsed with Gson, and its notification
            // status is then taken from the stored PNR item instead of the parsed text.
            pnrStatusResponse = new Gson().fromJson(offlinePnr.fetchResponse(), PNRStatusResponse.class);

            pnrStatusResponse.setNotificationStatus(pnrItem.fetchNotificationStatus());

            getEventBus().post(new MessageEvent(ResourceHelper.getString(R.string.pnr_status_loaded_offline)));
        }

        // The status is kept as an enum ordinal: only DISABLED leaves the item unchecked, and any
        // other value checks it.
        if (pnrStatusResponse.getNotificationStatus() == NotificationState.DISABLED.ordinal())
            notificationItem.setChecked(false);
        else
            notificationItem.setChecked(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load that onPause cancelled runs again.
        if (loadTask != null && loadTask.isCancelled())
            loadPnrStatus();
    }

    /**
     * Each view field is looked up only while it is null, so views are found once per fragment
     * instance; this relies on onCreateView passing the same cached rootView every time.
     */
    public void bindViews(View rootView) {
        if (pnrNumberView == null)
            pnrNumberView = rootView.findViewById(R.id.fragment_view_pnr_journey_pnr_number);

        if (trainNameView == null)
            trainNameView = rootView.findViewById(R.id.fragment_view_pnr_journey_train_name);

        if (ticketFromView == null)
            ticketFromView = rootView.findViewById(R.id.fragment_view_pnr_journey_ticket_from);

        if (ticketToView == null)
            ticketToView = rootView.findViewById(R.id.fragment_view_pnr_journey_ticket_to);

        if (boardingPointView == null)
            boardingPointView = rootView.findViewById(R.id.fragment_view_pnr_journey_boarding_point);

        if (reservedUptoView == null)
            reservedUptoView = rootView.findViewById(R.id.fragment_view_pnr_journey_reserved_upto);

        if (boardingDateView == null)
            boardingDateView = rootView.findViewById(R.id.fragment_view_pnr_journey_boarding_date);

        if (coachClassView == null)
            coachClassView = rootView.findViewById(R.id.fragment_view_pnr_journey_class);

        if (chartStatusView == null)
            chartStatusView = rootView.findViewById(R.id.fragment_view_pnr_journey_chart_status);

        if (moreButton == null)
            moreButton = rootView.findViewById(R.id.floatingActionButtonMore);

        if (passengerRecyclerView == null)
            passengerRecyclerView = rootView.findViewById(R.id.fragment_view_pnr_passenger_recycler_view);

        // Built from the application context in AppController rather than from the activity.
        LinearLayoutManager passengerLayoutManager = new LinearLayoutManager(AppController.getInstance());

        // A fixed size lets the RecyclerView skip relayout of itself when the adapter content
        // changes.
        passengerRecyclerView.setHasFixedSize(true);
        passengerRecyclerView.setLayoutManager(passengerLayoutManager);
    }

    public void showTrainInfoDialog() {
        // The click handler maps by index: 0 goes to showTrainInfo and 1 to showTrainSchedule.
        // Reordering these options requires changing the handler too.
        final CharSequence options[] = new CharSequence[]{
                ResourceHelper.getString(R.string.feature_train_running_status),
                ResourceHelper.getString(R.string.feature_train_schedule)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final TrainInfoRequest trainInfoRequest = new TrainInfoRequest();
        trainInfoRequest.setAction(getString(R.string.getTrainData));
        // The train number is read when the dialog opens, so pnrStatusResponse must be set by
        // then; the floating button opens this dialog only after a bind that had journey data and
        // passengers.
        trainInfoRequest.setTrainNo(pnrStatusResponse.getTrainNumber());

        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int optionIndex) {

                if (optionIndex == 0) {

                    // apiListener is null after onDetach, so a tap on a dialog still showing at
                    // that point does nothing.
                    if (apiListener != null)
                        apiListener.showTrainInfo(trainInfoRequest);
                } else if (optionIndex == 1) {
                    if (apiListener != null)
                        apiListener.showTrainSchedule(trainInfoRequest);
                }
            }
        });

        builder.create().show();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both tasks go to TaskUtils.cancelTasks. A cancelled AsyncTask skips onPostExecute, so
        // the load's binding and its endTask don't run. onResume restarts only the load.
        TaskUtils.cancelTasks(loadTask, shareTask);
        // Hides the soft keyboard for this fragment's view.
        AppCache.hideKeyboard(getView());
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_add_to_favorite:
                TrainHeader trainHeader = new TrainHeader();

                // The train number and name are copied only when the journey holds both.
                if (pnrStatusResponse != null && pnrStatusResponse.getJourney() != null
                        && pnrStatusResponse.getJourney().getTrainNo() != null
                        && pnrStatusResponse.getJourney().getTrainName() != null) {
                    trainHeader.setTrainNo(pnrStatusResponse.getJourney().getTrainNo());
                    trainHeader.setTrainName(pnrStatusResponse.getJourney().getTrainName());
                }

                // addToFavorites runs only when both values are set; otherwise the item does
                // nothing.
                if (trainHeader.getTrainNo() != null && trainHeader.getTrainName() != null)
                    addToFavorites(trainHeader);

                break;
            case R.id.action_share_status:

                shareStatus(ShareAction.SHARE);

                break;

            case R.id.action_copy:

                shareStatus(ShareAction.COPY);

                break;

            case R.id.action_notification:
                // With no stored item, one is built from the response fields and given the id from
                // loadId(), so later toggles act on it; this needs the response and its journey to
                // be non-null.
                if (pnrItem == null) {
                    //create new..
                    pnrItem = new PNR(pnrStatusResponse.getTrainNumber(), pnrStatusResponse.getTrainName(),
                            pnrStatusResponse.getPnrNumber(), pnrStatusResponse.getFromStationDetails(),
                            pnrStatusResponse.getToStationDetails(), pnrStatusResponse.getJourney().getBoardingDate(),
                            pnrStatusResponse.isChartPrepared());

                    pnrItem.setId(pnrItem.loadId());
                }

                // isChecked is the state before this tap, and the code flips it itself because
                // checkable menu items are not toggled automatically.
                if (item.isChecked()) {
                    item.setChecked(false);

                    // Disabling writes DISABLED to both the item and the response, then asks the
                    // item to drop its notification.
                    pnrItem.setNotificationStatus(NotificationState.DISABLED.ordinal());
                    pnrStatusResponse.setNotificationStatus(NotificationState.DISABLED.ordinal());

                    pnrItem.disableNotification();
                }
                else {
                    item.setChecked(true);
                    // Enabling writes ENABLED only to the response, and reminders are scheduled
                    // only when enableNotification() returns true.
                    pnrStatusResponse.setNotificationStatus(NotificationState.ENABLED.ordinal());

                    if (pnrItem.enableNotification())
                        ReminderScheduler.scheduleReminders();
                }

                // The host gets the changed item at its list position, for example position 2, so
                // its list can update; with the default -1 it is not called.
                if (listener != null && pnrPosition != -1)
                    listener.onPnrSelected(pnrPosition, pnrItem);

                break;

        }

        // Every case, handled or not, returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    private void shareStatus(ShareAction shareAction) {
        shareTask = new ShareStatusTask(shareAction);
        shareTask.execute();
    }

    /**
     * Builds the share text off the UI thread, then shares it or copies it on the UI thread;
     * shareStatus creates one instance for each menu tap.
     */
    class ShareStatusTask extends AsyncTask<Void, Void, StringBuilder> {

        private ShareAction shareAction;
        /**
         * Set in buildStatusText and read in onPostExecute as the share or clipboard title.
         */
        private String title;

        public ShareStatusTask(ShareAction shareAction) {
            this.shareAction = shareAction;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Paired with endTask in the finally block of onPostExecute.
            runTask(getString(R.string.title_share_status), this);
        }

        /**
         * The text is assembled in this order: header, journey block, passenger column titles, one
         * row per passenger, footer.
         */
        protected StringBuilder buildStatusText(Void... mp) {
            StringBuilder statusBuilder = new StringBuilder();

            statusBuilder.append(getString(R.string.share_status_header));

            title = getString(R.string.toolbar_title_pnr_status);

            if (pnrStatusResponse != null) {

                // The PNR number and the journey are added only when journey data exists; without
                // it the title stays as the plain toolbar title.
                if (pnrStatusResponse.getJourney() != null) {
                    // For example, PNR number 1234567890 makes the title the toolbar title
                    // followed by " - 1234567890".
                    title += " - " + pnrStatusResponse.getPnrNumber();

                    // The format string takes nine arguments in this order, and the train goes in
                    // as one argument made of number, " - " and name.
                    statusBuilder.append(String.format(getString(R.string.share_pnr_status_header),
                            pnrStatusResponse.getPnrNumber(),
                            pnrStatusResponse.getJourney().getTrainNo() + " - " + pnrStatusResponse.getJourney().getTrainName(),
                            pnrStatusResponse.getJourney().getFromStationName(),
                            pnrStatusResponse.getJourney().getToStationName(),
                            pnrStatusResponse.getJourney().getBoardingPointStationName(),
                            pnrStatusResponse.getJourney().getReservedUptoStationName(),
                            pnrStatusResponse.getJourney().getBoardingDate(),
                            pnrStatusResponse.getJourney().getCoachClass(),
                            PnrChartStatus.values()[pnrStatusResponse.isChartPrepared()].toString()));
                }
            }

            // Passenger rows are added whenever the list exists, even without journey data, and an
            // empty list still adds the column titles.
            if (pnrStatusResponse.getPassengers() != null) {

                statusBuilder.append(String.format(getString(R.string.share_pnr_status_passenger),
                        getString(R.string.viewPNRFragmentPassengerNumberTitle),
                        getString(R.string.viewPNRFragmentPassengerBookingStatusTitle),
                        getString(R.string.viewPNRFragmentPassengerCurrentStatusTitle)));

                for (Passenger passenger : pnrStatusResponse.getPassengers()) {
                    statusBuilder.append(String.format(getString(R.string.share_pnr_passenger_body),
                            passenger.getPassengerNo(),
                            passenger.getBookingStatus(),
                            passenger.getCurrentStatus()));
                }

            }

            statusBuilder.append(getString(R.string.share_status_footer));

            return statusBuilder;
        }

        @Override
        protected StringBuilder doInBackground(Void... mp) {
            return buildStatusText(mp);
        }

        @Override
        protected void onPostExecute(StringBuilder statusBuilder) {
            super.onPostExecute(statusBuilder);

            try {
                // Any other action does nothing beyond endTask.
                if (shareAction == ShareAction.SHARE)
                    ShareHelper.shareText(getActivity(), title, statusBuilder.toString());
                else if (shareAction == ShareAction.COPY)
                    ShareHelper.copyToClipboard(getActivity(), title, statusBuilder.toString());
            } finally {
                // Placed in finally so endTask runs even when sharing or copying throws.
                endTask();
            }
        }
    }

    /**
     * Shows the held status in the views; runTask starts it, and endTask in bindPnrDetails
     * finishes it.
     */
    class LoadPnrTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            runTask(getString(R.string.toolbar_title_pnr_status), this);
        }

        @Override
        protected void onPostExecute(String resultCode) {

            // resultCode is always null here, since loadInBackground returns null.
            bindPnrDetails(resultCode);
        }

        @Override
        protected String doInBackground(String... params) {
            return loadInBackground(params);
        }

        // The status is already held by the fragment; nothing to fetch here
        protected String loadInBackground(String... params) {
            return null;
        }

        // Fills the journey views and the passenger list from the current status
        protected void bindPnrDetails(String resultCode) {
            // Calls AsyncTask's own onPostExecute, not the override that called this method.
            super.onPostExecute(resultCode);

            try {


                // With no status, nothing is bound and no offline message is posted.
                if (pnrStatusResponse != null) {

                    // When the journey is missing, the views keep any text they already had.
                    if (pnrStatusResponse.getJourney() != null) {
                        pnrNumberView.setText(pnrStatusResponse.getPnrNumber());

                        // Each field uses a shared format: the train number with its name, or a
                        // station code with the station name.
                        trainNameView.setText(String.format(
                                ResourceHelper.getString(R.string.trainNameAutoCompleteFormat),
                                pnrStatusResponse.getJourney().getTrainNo(),
                                pnrStatusResponse.getJourney().getTrainName()));

                        ticketFromView.setText(String.format(
                                ResourceHelper.getString(R.string.stationNameAutoCompleteFormat),
                                pnrStatusResponse.getJourney().getFromStnCode(),
                                pnrStatusResponse.getJourney().getFromStationName()));

                        ticketToView.setText(String.format(
                                ResourceHelper.getString(R.string.stationNameAutoCompleteFormat),
                                pnrStatusResponse.getJourney().getToStnCode(),
                                pnrStatusResponse.getJourney().getToStationName()));

                        boardingPointView.setText(String.format(
                                ResourceHelper.getString(R.string.stationNameAutoCompleteFormat),
                                pnrStatusResponse.getJourney().getBoardingPointStnCode(),
                                pnrStatusResponse.getJourney().getBoardingPointStationName()));

                        reservedUptoView.setText(String.format(
                                ResourceHelper.getString(R.string.stationNameAutoCompleteFormat),
                                pnrStatusResponse.getJourney().getReservedUptoStnCode(),
                                pnrStatusResponse.getJourney().getReservedUptoStationName()));

                        boardingDateView.setText(pnrStatusResponse.getJourney().getBoardingDate());
                        coachClassView.setText(pnrStatusResponse.getJourney().getCoachClass());
                        // isChartPrepared() is used as an index into PnrChartStatus.values(), so
                        // it must lie between 0 and the number of constants minus one; 0 picks the
                        // first constant.
                        chartStatusView.setText(PnrChartStatus.values()[
                                pnrStatusResponse.isChartPrepared()].toString());

                        // The adapter and the floating button's listener are set only when there
                        // is at least one passenger; with none, the button gets no listener here.
                        if (pnrStatusResponse.getPassengers() != null && !pnrStatusResponse.getPassengers().isEmpty()) {
                            passengerAdapter = new PassengerAdapter(pnrStatusResponse.getPassengers(), AppController.getInstance());


                            if (passengerAdapter != null) {
                                passengerRecyclerView.setAdapter(passengerAdapter);


                                moreButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        showTrainInfoDialog();
                                    }
                                });
                            }
                        }
                    }

                    // Posted whether or not journey data was present.
                    if (offlineMode)
                        getEventBus().post(new MessageEvent(ResourceHelper.getString(R.string.pnr_status_loaded_offline)));
                }

            } finally {
                // Placed in finally so endTask runs even if binding throws.
                endTask();
            }
        }
    }

}
