/*
 * Input screen for a fare enquiry. onCreate reads an optional "inputBundle" argument, and
 * onCreateView uses it to prefill the fields, with the date defaulting to today. The button runs
 * validateInput, then a new SearchTask. The task calls runTask before it starts and calls request
 * on the worker thread. Its onPostExecute either passes a status-200 result to deliver or posts an
 * ErrorEvent for any other status. toolbarTitle, validateInput, request and deliver are protected
 * so that a subclass can reuse the same layout for another enquiry.
 */
package com.cyledex.base.input;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.enquiry.TrainEnquiryClient;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.requests.FareEnquiryRequest;
import com.cyledex.base.util.TaskUtils;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.events.ErrorEvent;
import com.cyledex.core.models.InputBundle;
import com.cyledex.core.models.responses.FareEnquiry;
import com.cyledex.core.models.responses.IndianRailError;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.irobotz.pnrstatuspro.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Input screen for a fare enquiry: train, from and to stations, journey date (dd/MM/yyyy), class
 * and quota. The fares open in ViewFareEnquiryFragment through the host's onFareResult.
 */
public class FareEnquiryInputFragment extends BaseFragment {

    protected AutoCompleteTextView trainView, srcStationView, dstnStationView, dateView;
    private TextInputLayout trainLayout, srcStationLayout, dstnStationLayout, dateLayout;
    protected Spinner quotaSpinner, classSpinner, class2Spinner;
    protected View rootView;
    protected ResultCallback listener;
    /**
     * This stays null when the fragment has no "inputBundle" argument. The fields then start
     * empty, except for the date.
     */
    private InputBundle inputBundle;
    /**
     * Holds the most recent search only. onPause cancels it.
     */
    private SearchTask searchTask;

    public static FareEnquiryInputFragment newInstance(Bundle args) {
        FareEnquiryInputFragment fragment = new FareEnquiryInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null && getArguments().containsKey("inputBundle"))
            inputBundle = getArguments().getParcelable("inputBundle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_input_fare_seat, container, false);
        trainView = rootView.findViewById(R.id.autoCompleteTextViewTrainNo);
        srcStationView = rootView.findViewById(R.id.autoCompleteTextViewSrcStation);
        dstnStationView = rootView.findViewById(R.id.autoCompleteTextViewDstnStation);
        dateView = rootView.findViewById(R.id.autoCompleteTextViewDate);
        trainLayout = rootView.findViewById(R.id.textInputLayoutTrainNo);
        srcStationLayout = rootView.findViewById(R.id.textInputLayoutSrcStation);
        dstnStationLayout = rootView.findViewById(R.id.textInputLayoutDstnStation);
        dateLayout = rootView.findViewById(R.id.textInputLayoutDate);
        quotaSpinner = rootView.findViewById(R.id.spinnerQuota);
        classSpinner = rootView.findViewById(R.id.spinnerClass);
        class2Spinner = rootView.findViewById(R.id.spinnerClass2);
        // This shared layout also has a find-trains button and a second class spinner, and this
        // screen hides both.
        rootView.findViewById(R.id.buttonFindTrains).setVisibility(View.GONE);
        class2Spinner.setVisibility(View.GONE);

        if (inputBundle != null) {
            trainView.setText(inputBundle.getTrainNo());
            srcStationView.setText(inputBundle.getSourceStation());
            dstnStationView.setText(inputBundle.getDestinationStation());
        }
        // Locale.ENGLISH keeps the digits ASCII, so today's date always passes the
        // \d{2}/\d{2}/\d{4} check in validateInput.
        dateView.setText(inputBundle != null && inputBundle.getDate() != null ? inputBundle.getDate()
                : new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date()));
        // The suggestion adapters come from AppCache, and both station fields share the same one.
        trainView.setAdapter(AppCache.trainAdapter);
        srcStationView.setAdapter(AppCache.stationAdapter);
        dstnStationView.setAdapter(AppCache.stationAdapter);

        rootView.findViewById(R.id.buttonGetDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput(true)) {
                    // An AsyncTask can be executed only once, so every tap creates a new task.
                    searchTask = new SearchTask();
                    searchTask.execute();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ResultCallback, or this cast throws ClassCastException
        // at attach time.
        listener = (ResultCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared on detach. onPostExecute checks it, so a search that ends after
        // detach delivers nothing.
        listener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared before inflating menu_main so that items left by earlier screens do
        // not stay. The share, search and copy items are then removed.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        UiHelper.removeMenuItems(menu, R.id.action_share_status, R.id.action_search, R.id.action_copy);
    }

    @Override
    public void onResume() {
        super.onResume();
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(), getString(toolbarTitle()),
                true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, (MainActivity) getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // A cancelled AsyncTask skips onPostExecute, so no result or error from this search
        // arrives after the screen has been left.
        TaskUtils.cancelTasks(searchTask);
        AppCache.hideKeyboard(getView());
    }

    protected int toolbarTitle() {
        return R.string.toolbar_title_fare_enq;
    }

    /**
     * Marks each empty field; the train and date are checked only when withTrain is set.
     */
    protected boolean validateInput(boolean withTrain) {
        // Earlier errors are cleared first, so a field fixed since the last tap stops showing its
        // error.
        UiHelper.setErrorsEnabled(new TextInputLayout[]{trainLayout, srcStationLayout, dstnStationLayout, dateLayout}, false);
        // Every check runs, with no early return, so all bad fields are marked at once.
        boolean valid = true;
        if (withTrain && text(trainView).isEmpty()) {
            trainLayout.setError(ResourceHelper.getString(R.string.error_train_no_empty));
            valid = false;
        }
        if (text(srcStationView).isEmpty()) {
            srcStationLayout.setError(ResourceHelper.getString(R.string.error_src_station_empty));
            valid = false;
        }
        if (text(dstnStationView).isEmpty()) {
            dstnStationLayout.setError(ResourceHelper.getString(R.string.error_dstn_station_empty));
            valid = false;
        }
        // Only the shape is checked: two digits, two digits, four digits. The numbers are not
        // checked against the calendar.
        if (withTrain && !text(dateView).matches("\\d{2}/\\d{2}/\\d{4}")) {
            dateLayout.setError(ResourceHelper.getString(R.string.error_date_invalid));
            valid = false;
        }
        return valid;
    }

    protected static String text(AutoCompleteTextView view) {
        // The text is trimmed, so a field holding only spaces counts as empty.
        return view.getText().toString().trim();
    }

    protected String selectedValue(Spinner spinner, int valuesArray) {
        // The values array must list its codes in the same order as the spinner's entries.
        // Position 2 sends the third code in the array.
        return getResources().getStringArray(valuesArray)[spinner.getSelectedItemPosition()];
    }

    /**
     * Runs on the background thread.
     */
    protected IndianRailError request() {
        FareEnquiryRequest request = new FareEnquiryRequest();
        request.setAction(ResourceHelper.getString(R.string.getFare));
        // Each train and station field goes through StringHelper.extractLeadingCode before it is
        // sent. The date and the two spinner codes are sent as they are.
        request.setTrainNo(StringHelper.extractLeadingCode(text(trainView)));
        request.setSrcStn(StringHelper.extractLeadingCode(text(srcStationView)));
        request.setDstnStn(StringHelper.extractLeadingCode(text(dstnStationView)));
        request.setDate(text(dateView));
        request.setClassCode(selectedValue(classSpinner, R.array.class_codes));
        request.setQuota(selectedValue(quotaSpinner, R.array.quota_codes));
        // The result is null after an I/O failure. onPostExecute then neither delivers a result
        // nor posts an error.
        return TrainEnquiryClient.getFare(request);
    }

    protected void deliver(InputBundle inputBundle, IndianRailError result) {
        // This cast holds only while request returns what getFare returns. An override of request
        // therefore needs a matching deliver.
        listener.onFareResult(inputBundle, (FareEnquiry) result);
    }

    class SearchTask extends AsyncTask<Void, Void, IndianRailError> {

        @Override
        protected void onPreExecute() {
            // The task is registered with BaseFragment under the screen title before it runs. The
            // endTask call in onPostExecute is its pair.
            runTask(getString(toolbarTitle()), this);
        }

        @Override
        protected IndianRailError doInBackground(Void... params) {
            return request();
        }

        @Override
        protected void onPostExecute(IndianRailError result) {
            try {
                // There are three outcomes. Status 200 is delivered if a host is still attached.
                // Any other status becomes an ErrorEvent carrying the service's message. A null
                // result is dropped here.
                if (result != null && result.getStatus() == 200) {
                    if (listener != null)
                        deliver(new InputBundle(text(trainView), text(srcStationView), text(dstnStationView), text(dateView)), result);
                } else if (result != null) {
                    getEventBus().post(new ErrorEvent(result.getErrorMessage(), result.getStatus()));
                }
            } finally {
                // endTask is in finally so that it still runs when deliver throws.
                endTask();
            }
        }
    }
}
