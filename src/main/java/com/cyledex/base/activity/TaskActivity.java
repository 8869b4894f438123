/*
 * Hosts the app's screens in a single container and fetches train data in the background. Most
 * navigation callbacks pack their inputs into a Bundle and replace whatever fragment sits in
 * R.id.container_body, pushing a back stack entry named after the new fragment's class so Back
 * returns to the previous screen. Three AsyncTask inner classes call TrainEnquiryClient on a
 * worker thread and show the BaseActivity progress dialog while they run. When a task finishes, it
 * either opens a result screen or posts an ErrorEvent on the Otto bus from BusProvider. The
 * live-train and schedule tasks share one request and one response type but differ in what they
 * require and in whether they cache the result.
 */
package com.cyledex.base.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.crashlytics.android.core.CrashlyticsCore;
import com.cyledex.base.content.AboutFragment;
import com.cyledex.base.content.PnrStatusDetailFragment;
import com.cyledex.base.content.SeatAvailFragment;
import com.cyledex.base.content.SeatMapFragment;
import com.cyledex.base.content.ViewFareEnquiryFragment;
import com.cyledex.base.dialog.SearchTrainsDialog;
import com.cyledex.base.tabs.CancelledTrainsFragment;
import com.cyledex.base.tabs.PnrStatusFragment;
import com.cyledex.base.tabs.TrainScheduleFragment;
import com.cyledex.base.input.FareEnquiryInputFragment;
import com.cyledex.base.input.InputTrainBetweenStationsFragment;
import com.cyledex.base.input.LiveTrainInputFragment;
import com.cyledex.base.input.SeatAvailabilityInputFragment;
import com.cyledex.base.trainlists.ArrivalDepartureFragment;
import com.cyledex.base.trainlists.DivertedTrainsFragment;
import com.cyledex.base.trainlists.HeritageTrainsFragment;
import com.cyledex.base.trainlists.LiveTrainRakesFragment;
import com.cyledex.base.trainlists.LiveTrainStationsFragment;
import com.cyledex.base.trainlists.RescheduledTrainsFragment;
import com.cyledex.base.trainlists.SpecialTrainsFragment;
import com.cyledex.base.trainlists.TrainBetweenStationsFragment;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.callbacks.TrainRequestListener;
import com.cyledex.base.enquiry.TrainEnquiryClient;
import com.cyledex.base.requests.TrainBetweenStationRequest;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.core.enums.TrainType;
import com.cyledex.core.events.ErrorEvent;
import com.cyledex.core.models.InputBundle;
import com.cyledex.core.models.OfflineTrainSchedule;
import com.cyledex.core.models.PNR;
import com.cyledex.core.models.responses.ArrivalDeparture;
import com.cyledex.core.models.responses.CancelledTrainsResponse;
import com.cyledex.core.models.responses.FareEnquiry;
import com.cyledex.core.models.responses.PNRStatusResponse;
import com.cyledex.core.models.responses.Rake;
import com.cyledex.core.models.responses.SeatAvail;
import com.cyledex.core.models.responses.Station;
import com.cyledex.core.models.responses.TrainBetweenStation;
import com.cyledex.core.models.responses.TrainBetweenStationsResponse;
import com.cyledex.core.models.responses.TrainHeader;
import com.cyledex.core.models.responses.TrainInfoResponse;
import com.cyledex.core.utils.BusProvider;
import com.cyledex.core.utils.ResourceHelper;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;

public class TaskActivity extends BaseActivity implements TrainRequestListener,
        ResultCallback {


    @Override
    public void onAboutPage(String pageKey) {
        // The page key travels under the "inputBundle" key, so AboutFragment has to read that key.
        Bundle args = new Bundle();
        args.putString("inputBundle", pageKey);
        // The back stack entry uses the class name, so the whole About screen can be popped later
        // by that name.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, AboutFragment.newInstance(args))
                .addToBackStack(AboutFragment.class.getName()).commit();
    }

    @Override
    public void showTrainInfo(TrainInfoRequest request) {
        // A new task is built on each call because an AsyncTask instance can be executed only
        // once. The result is then delivered on the main thread through onPostExecute.
        LiveTrainTask task = new LiveTrainTask();
        task.execute(request);
    }

    @Override
    public void showTrainSchedule(TrainInfoRequest request) {
        // This sends the same TrainInfoRequest type as showTrainInfo. Only the handling of the
        // response differs, which is decided by the task class.
        TrainScheduleTask task = new TrainScheduleTask();
        task.execute(request);
    }


    @Override
    public void showTrainBetweenStations(Fragment fragment, TrainBetweenStationRequest request) {
        // The calling fragment is kept by the task so that the result dialog can be linked to it
        // as its target.
        TrainsBetweenStationsTask task = new TrainsBetweenStationsTask(fragment);
        task.execute(request);

    }

    /**
     * The work runs in this order: the progress dialog opens, the network call runs off the main
     * thread, then handleTrains either opens the train picker dialog or posts an error. In every
     * case handleTrains closes the progress dialog. Progress values are declared but never
     * published.
     */
    public class TrainsBetweenStationsTask extends AsyncTask<TrainBetweenStationRequest, Integer, TrainBetweenStationsResponse> {

        /**
         * This reference is held from construction until onPostExecute and then handed to
         * SearchTrainsDialog as its target fragment.
         */
        Fragment fragment;

        public TrainsBetweenStationsTask(Fragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The title comes from the activity's own getString, while the other two tasks use
            // ResourceHelper. The task itself is also passed to the dialog.
            showProgressDialog(getString(R.string.title_search_trains), this);
        }

        public TrainBetweenStationsResponse requestTrains(TrainBetweenStationRequest... params) {
            // Only params[0] is used, and any further requests are ignored. Calling execute() with
            // no arguments would throw ArrayIndexOutOfBoundsException on the worker thread.
            return TrainEnquiryClient.getTrainsBetweenStations(params[0]);
        }

        @Override
        public TrainBetweenStationsResponse doInBackground(TrainBetweenStationRequest... params) {
            // This runs on the background thread, so it must not touch views or fragments; UI work
            // waits for onPostExecute.
            return requestTrains(params);
        }

        @Override
        protected void onPostExecute(TrainBetweenStationsResponse response) {
            handleTrains(response);
        }

        /**
         * There are four outcomes. A null response posts nothing and only closes the progress
         * dialog. A status other than 200, for example 503, posts ErrorEvent(errorMessage, 503). A
         * 200 with a null or empty direct list posts the generic no-data message. Any other
         * response opens the picker. Only IllegalStateException is caught, which FragmentManager
         * throws for a commit made after state was saved.
         */
        protected void handleTrains(TrainBetweenStationsResponse response) {
            try {
                if (response != null) {
                    if (response.getStatus() == 200) {
                        if (response.getTrains() != null && response.getTrains().getDirect() != null && !response.getTrains().getDirect().isEmpty()) {
                            // Only the direct trains reach the dialog; any other groups in
                            // getTrains() are not used here.
                            showTrainsBetweenStationsDialog(fragment, response.getTrains().getDirect());
                        } else {
                            getEventBus().post(new ErrorEvent(ResourceHelper.getString(R.string.no_data_found_error_message)));
                        }
                    } else {
                        getEventBus().post(new ErrorEvent(response.getErrorMessage(), response.getStatus()));
                    }
                }
            } catch (IllegalStateException e) {
                handleError(e);
            } finally {
                // The finally block closes the dialog even when an uncaught exception escapes the
                // try.
                hideProgressDialog();
            }
        }
    }

    /**
     * This task fetches the same train info as TrainScheduleTask, but it opens the live rakes
     * screen instead of caching a schedule.
     */
    public class LiveTrainTask extends AsyncTask<TrainInfoRequest, Integer, TrainInfoResponse> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(ResourceHelper.getString(R.string.toolbar_title_live_train), this);
        }


        public TrainInfoResponse requestLiveTrain(TrainInfoRequest... params) {
            return TrainEnquiryClient.getTrainInfo(params[0]);
        }

        @Override
        public TrainInfoResponse doInBackground(TrainInfoRequest... params) {
            return requestLiveTrain(params);
        }

        @Override
        protected void onPostExecute(TrainInfoResponse response) {
            handleLiveTrain(response);
        }

        /**
         * A result opens only when both the rake list and the station list are non-null and
         * non-empty. If either is missing or empty, the no-data error is posted instead. Status
         * handling and the finally block match handleTrains.
         */
        protected void handleLiveTrain(TrainInfoResponse response) {
            try {
                if (response != null) {
                    if (response.getStatus() == 200) {
                        if (response.getRakes() != null && response.getTrainSchedule() != null && response.getTrainSchedule().getStations() != null && !response.getTrainSchedule().getStations().isEmpty() && !response.getRakes().isEmpty()) {
                            TrainHeader header = new TrainHeader();
                            header.setTrainNo(response.getTrainNo());
                            header.setTrainName(response.getTrainName());
                            // The enum lookup needs the response's type string to equal a
                            // TrainType constant name exactly. Any other string throws
                            // IllegalArgumentException and a null throws NullPointerException, and
                            // neither is caught here, although finally still runs. The header
                            // stores the enum's toString form, not the raw string.
                            header.setTrainType(TrainType.valueOf(response.getTrainType()).toString());
                            header.setRunsOn(response.getRunsOn());
                            onRakeDetails(header, response.getRakes(), response.getTrainSchedule().getStations());
                        } else {
                            getEventBus().post(new ErrorEvent(ResourceHelper.getString(R.string.no_data_found_error_message)));
                        }
                    } else {
                        getEventBus().post(new ErrorEvent(response.getErrorMessage(), response.getStatus()));
                    }
                }
            } catch (IllegalStateException e) {
                handleError(e);
            } finally {
                hideProgressDialog();
            }
        }
    }

    /**
     * This task shares its request and network call with LiveTrainTask. Its handler additionally
     * saves the schedule for offline use and opens the schedule view.
     */
    public class TrainScheduleTask extends AsyncTask<TrainInfoRequest, Integer, TrainInfoResponse> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            showProgressDialog(ResourceHelper.getString(R.string.toolbar_title_train_schedule), this);
        }


        public TrainInfoResponse requestSchedule(TrainInfoRequest... params) {
            return TrainEnquiryClient.getTrainInfo(params[0]);
        }

        @Override
        public TrainInfoResponse doInBackground(TrainInfoRequest... params) {
            return requestSchedule(params);
        }

        @Override
        protected void onPostExecute(TrainInfoResponse response) {
            handleSchedule(response);
        }

        /**
         * Progress is hidden first because this handler has no finally. Only IllegalStateException
         * is caught, as in the other handlers. Unlike the live-train path, rakes are neither
         * required nor checked, so an empty or null rake list still opens the schedule.
         */
        protected void handleSchedule(TrainInfoResponse response) {
            hideProgressDialog();
            try {
                if (response != null) {
                    if (response.getStatus() == 200) {
                        // Stations alone decide success here; for example, a 200 response with 20
                        // stations and no rakes still counts as data.
                        if (response.getTrainSchedule() != null && response.getTrainSchedule().getStations() != null && !response.getTrainSchedule().getStations().isEmpty()) {
                            TrainHeader header = new TrainHeader();
                            header.setTrainNo(response.getTrainNo());
                            header.setTrainName(response.getTrainName());
                            header.setTrainType(TrainType.valueOf(response.getTrainType()).toString());
                            header.setRunsOn(response.getRunsOn());
                            // The schedule is built from the train number and the whole response.
                            // It is saved before navigation, so it is stored even if the screen
                            // change below throws.
                            OfflineTrainSchedule schedule = new OfflineTrainSchedule(header.getTrainNo(), response);
                            schedule.save();
                            onScheduleResult(header, response.getRakes(), response.getTrainSchedule().getStations());
                        } else {
                            getEventBus().post(new ErrorEvent(ResourceHelper.getString(R.string.no_data_found_error_message)));
                        }
                    } else {
                        getEventBus().post(new ErrorEvent(response.getErrorMessage(), response.getStatus()));
                    }
                }
            } catch (IllegalStateException e) {
                handleError(e);
            }
        }
    }


    @Override
    public void onPnrStatusInput() {
        // The string tag lets findFragmentByTag locate this screen later. The back stack name is
        // the class name instead, so the two identifiers differ.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, PnrStatusFragment.newInstance(), "PNRStatusFragment")
                .addToBackStack(PnrStatusFragment.class.getName()).commit();
    }

    @Override
    public void onPnrStatus(PNRStatusResponse response, PNR pnr, int position) {
        // PnrStatusDetailFragment must read these three keys. The position identifies which stored
        // PNR item the status belongs to.
        Bundle bundle = new Bundle();
        bundle.putParcelable("pnr_status", response);
        bundle.putParcelable("pnr_status_item", pnr);
        bundle.putInt("pnr_status_item_pos", position);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, PnrStatusDetailFragment.newInstance(bundle), "ViewPNRStatusFragment")
                .addToBackStack(PnrStatusDetailFragment.class.getName()).commit();
    }


    @Override
    public void onLiveTrainInput(InputBundle inputBundle) {
        Bundle args = new Bundle();
        // Every input screen receives its InputBundle under the same "inputBundle" key used by the
        // About page.
        args.putParcelable("inputBundle", inputBundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, LiveTrainInputFragment.newInstance(args), "InputLiveTrainFragment")
                .addToBackStack(LiveTrainInputFragment.class.getName()).commit();
    }

    @Override
    public void onScheduleInput(InputBundle inputBundle) {
        Bundle args = new Bundle();
        args.putParcelable("inputBundle", inputBundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, TrainScheduleFragment.newInstance(args), "TrainScheduleFragment")
                .addToBackStack(TrainScheduleFragment.class.getName()).commit();
    }

    @Override
    public void onTrainBetweenStationsInput(InputBundle inputBundle) {
        Bundle args = new Bundle();
        args.putParcelable("inputBundle", inputBundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, InputTrainBetweenStationsFragment.newInstance(args), "InputTrainBetweenStationsFragment")
                .addToBackStack(InputTrainBetweenStationsFragment.class.getName()).commit();
    }

    @Override
    public void onArrivalDepartureInput(InputBundle inputBundle) {
        Bundle args = new Bundle();
        args.putParcelable("inputBundle", inputBundle);
        // The name is fully qualified because trainlists.ArrivalDepartureFragment is already
        // imported and would otherwise clash; this input screen is a different class.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, com.cyledex.base.input.ArrivalDepartureFragment.newInstance(args), "InputArrivalDepartureFragment")
                .addToBackStack(com.cyledex.base.input.ArrivalDepartureFragment.class.getName()).commit();
    }

    @Override
    public void onSeatAvailInput(InputBundle inputBundle) {
        Bundle args = new Bundle();
        args.putParcelable("inputBundle", inputBundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, SeatAvailabilityInputFragment.newInstance(args), "InputSeatAvailabilityFragment")
                .addToBackStack(SeatAvailabilityInputFragment.class.getName()).commit();
    }

    @Override
    public void onFareInput(InputBundle inputBundle) {
        Bundle args = new Bundle();
        args.putParcelable("inputBundle", inputBundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, FareEnquiryInputFragment.newInstance(args), "InputFareEnquiryFragment")
                .addToBackStack(FareEnquiryInputFragment.class.getName()).commit();
    }


    @Override
    public void onDivertedTrains() {
        // The list screens get no arguments, so each one must load its own data.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, DivertedTrainsFragment.newInstance(), "ListDivertedTrainsFragment")
                .addToBackStack(DivertedTrainsFragment.class.getName()).commit();
    }

    @Override
    public void onRescheduledTrains() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, RescheduledTrainsFragment.newInstance(), "ListRescheduledTrainsFragment")
                .addToBackStack(RescheduledTrainsFragment.class.getName()).commit();
    }

    @Override
    public void onSpecialTrains() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, SpecialTrainsFragment.newInstance(), "ListSpecialTrainsFragment")
                .addToBackStack(SpecialTrainsFragment.class.getName()).commit();
    }

    @Override
    public void onHeritageTrains() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, HeritageTrainsFragment.newInstance(), "ListHeritageTrainsFragment")
                .addToBackStack(HeritageTrainsFragment.class.getName()).commit();
    }


    @Override
    public void onSeatAvailResult(InputBundle inputBundle, SeatAvail seatAvail) {
        Bundle args = new Bundle();
        // This key is read from a string resource, so SeatAvailFragment must look it up through
        // the same resource. Renaming that string changes the key on both sides only if both use
        // it.
        args.putParcelable(getString(R.string.seatAvail), seatAvail);
        args.putParcelable("inputBundle", inputBundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, SeatAvailFragment.newInstance(args), "ViewSeatAvailabilityFragment")
                .addToBackStack(SeatAvailFragment.class.getName()).commit();
    }

    @Override
    public void onFareResult(InputBundle inputBundle, FareEnquiry fareEnquiry) {
        Bundle args = new Bundle();
        args.putParcelable(getString(R.string.fareEnquiry), fareEnquiry);
        args.putParcelable("inputBundle", inputBundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, ViewFareEnquiryFragment.newInstance(args), "ViewFareEnquiryFragment")
                .addToBackStack(ViewFareEnquiryFragment.class.getName()).commit();
    }

    @Override
    public void onRakeDetails(TrainHeader header, ArrayList<Rake> rakes, ArrayList<Station> stations) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("trainHeader", header);
        arguments.putParcelableArrayList("list_rakes", rakes);
        arguments.putParcelableArrayList("list_stations", stations);
        Fragment fragment = LiveTrainRakesFragment.newInstance(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, fragment, "ListLiveTrainRakesFragment")
                .addToBackStack(LiveTrainRakesFragment.class.getName()).commit();
    }


    @Override
    public void onRakeDetailsWithIndex(TrainHeader header, ArrayList<Rake> rakes, int index, ArrayList<Station> stationArrayList) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("trainHeader", header);
        arguments.putParcelableArrayList("list_rakes", rakes);
        // The index the user selected goes under "position", so LiveTrainStationsFragment can tell
        // which rake to show while still receiving the full list.
        arguments.putInt("position", index);
        arguments.putParcelableArrayList("list_stations", stationArrayList);
        Fragment fragment = LiveTrainStationsFragment.newInstance(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, fragment, "ListLiveTrainStationsFragment")
                .addToBackStack(LiveTrainStationsFragment.class.getName()).commit();
    }


    @Override
    public void onScheduleResult(TrainHeader trainHeader, ArrayList<Rake> rakeArrayList, ArrayList<Station> stationArrayList) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("trainHeader", trainHeader);
        arguments.putParcelableArrayList("list_rakes", rakeArrayList);
        arguments.putParcelableArrayList("list_stations", stationArrayList);
        // content.TrainScheduleFragment is qualified because the imported
        // tabs.TrainScheduleFragment is the input screen with the same simple name.
        Fragment fragment = com.cyledex.base.content.TrainScheduleFragment.newInstance(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, fragment, "ViewTrainScheduleFragment")
                .addToBackStack(com.cyledex.base.content.TrainScheduleFragment.class.getName()).commit();
    }

    @Override
    public void onTrainsBetweenStations(ArrayList<TrainBetweenStation> trains) {
        Bundle arguments = new Bundle();
        // The list is keyed by the R.string.direct resource, the same key the picker dialog uses,
        // so both receivers read it the same way.
        arguments.putParcelableArrayList(getString(R.string.direct), trains);
        Fragment fragment = TrainBetweenStationsFragment.newInstance(arguments);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, fragment, "ListTrainBetweenStationsFragment")
                .addToBackStack(TrainBetweenStationsFragment.class.getName()).commit();
    }


    /**
     * This shows the picker as a dialog over the current screen instead of swapping screens.
     * TrainsBetweenStationsTask calls it on a successful search.
     */
    public void showTrainsBetweenStationsDialog(Fragment fragment, ArrayList<TrainBetweenStation> trains) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(getString(R.string.direct), trains);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The lookup uses the same tag passed to show(), so an earlier picker is found and removed
        // in this transaction. Without it, repeated searches would stack one dialog on another.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(SearchTrainsDialog.class.getName());
        if (prev != null) {
            transaction.remove(prev);
        }
        // The unnamed back stack entry lets Back dismiss the dialog and undo the removal of the
        // previous one.
        transaction.addToBackStack(null);
        DialogFragment dialog = SearchTrainsDialog.newInstance(arguments);
        // Request code 1 and the target let the dialog reach the searching fragment through
        // getTargetFragment. The target must still be attached when the dialog uses it.
        dialog.setTargetFragment(fragment, 1);
        // Calling show with a transaction adds the dialog and commits that transaction. No
        // separate commit is needed.
        dialog.show(transaction, SearchTrainsDialog.class.getName());
    }


    @Override
    public void onArrivalDepartures(ArrayList<ArrivalDeparture> arrivalDepartures) {
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("list_arrival_departure", arrivalDepartures);
        Fragment fragment = ArrivalDepartureFragment.newInstance(arguments);
        getSupportFragmentManager().beginTransaction().
                replace(R.id.container_body, fragment, "ListArrivalDepartureFragment")
                .addToBackStack(ArrivalDepartureFragment.class.getName()).commit();
    }


    /**
     * The whole response is passed as one parcelable, leaving CancelledTrainsFragment to unpack
     * its lists.
     */
    @Override
    public void onCancelledTrains(CancelledTrainsResponse cancelledTrainsPayload) {
        Bundle args = new Bundle();
        args.putParcelable("cancelledTrainsPayload", cancelledTrainsPayload);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, CancelledTrainsFragment.newInstance(args), "CancelledTrainsFragment")
                .addToBackStack(CancelledTrainsFragment.class.getName()).commit();
    }

    @Override
    public void onSeatMap() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_body, SeatMapFragment.newInstance(), "ViewSeatMapFragment")
                .addToBackStack(SeatMapFragment.class.getName()).commit();
    }


    /**
     * The user always sees the generic exception message, never the throwable's own text. The
     * throwable itself is then sent to Crashlytics as a non-fatal report.
     */
    public void handleError(Throwable t) {
        getEventBus().post(new ErrorEvent(ResourceHelper.getString(R.string.exception_error_message)));
        CrashlyticsCore.getInstance().logException(t);
    }

    /**
     * The bus is fetched from BusProvider on each call instead of being stored. The task handlers
     * post to it from onPostExecute on the main thread.
     */
    public com.squareup.otto.Bus getEventBus() {
        return BusProvider.getBus();
    }
}
