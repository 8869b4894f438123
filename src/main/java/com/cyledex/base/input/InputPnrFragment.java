/*
 * Lets the user type a PNR number and fetch its status on a background task, handing the result to
 * the host activity through ResultCallback. The click handler only checks that the trimmed text is
 * not empty, then starts PnrStatusTask with position -1; the saved-PNR list runs the same task
 * with a row index. A 200 answer is saved both as a PNR record and as offline JSON, and a later
 * fetch for the same number that gets no answer falls back to that JSON. The host activity must
 * implement ResultCallback, since onAttach casts to it.
 */
package com.cyledex.base.input;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.enquiry.TrainEnquiryClient;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.requests.PnrStatusRequest;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.adapters.GenericArrayAdapter;
import com.cyledex.core.events.ErrorEvent;
import com.cyledex.core.events.MessageEvent;
import com.cyledex.core.models.OfflinePnr;
import com.cyledex.core.models.PNR;
import com.cyledex.core.models.responses.PNRStatusResponse;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.google.gson.Gson;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;

/**
 * PNR entry page of the PNR enquiry tabs; the field suggests saved PNR numbers.
 */
public class InputPnrFragment extends BaseFragment {

    private AutoCompleteTextView pnrView;
    private TextInputLayout pnrLayout;
    /**
     * Host activity set in onAttach and cleared in onDetach; each task keeps the value current
     * when it was created.
     */
    private ResultCallback listener;
    private PnrStatusTask task;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_input_pnr, container, false);
        pnrView = rootView.findViewById(R.id.autoCompleteTextViewPnr);
        pnrLayout = rootView.findViewById(R.id.textInputLayoutPnr);
        pnrView.setAdapter(new GenericArrayAdapter<PNR>(getActivity(), R.layout.array_adapter_gineric_item,
                new ArrayList<PNR>(), "PNR"));
        ((Button) rootView.findViewById(R.id.buttonGetDetails)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pnrNumber = pnrView.getText().toString().trim();
                // Errors are cleared first, so an error from an earlier tap does not remain once
                // valid input is given.
                UiHelper.setErrorsEnabled(new TextInputLayout[]{pnrLayout}, false);
                if (pnrNumber.isEmpty()) {
                    pnrLayout.setError(ResourceHelper.getString(R.string.error_pnr_empty));
                } else {
                    // Position -1 marks a lookup from this page rather than from a row of the
                    // saved list.
                    task = new PnrStatusTask(InputPnrFragment.this, listener, pnrNumber, -1);
                    task.execute();
                }
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement ResultCallback.
        listener = (ResultCallback) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard opened by the PNR field is hidden whenever the page pauses.
        AppCache.hideKeyboard(getView());
    }

    /**
     * Fetches a PNR's status. An answer saves the PNR and keeps its response offline, then opens
     * the detail; without an answer the saved response opens instead, if there is one.
     */
    public static class PnrStatusTask extends AsyncTask<Void, Void, PNRStatusResponse> {
        private final BaseFragment fragment;
        private final ResultCallback listener;
        private final String pnrNumber;
        /**
         * -1 from the entry page, otherwise the index of the tapped saved row; it is passed
         * unchanged to onPnrStatus.
         */
        private final int position;

        public PnrStatusTask(BaseFragment fragment, ResultCallback listener, String pnrNumber, int position) {
            this.fragment = fragment;
            this.listener = listener;
            this.pnrNumber = pnrNumber;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            // Hands this task to the fragment with the PNR status title; the endTask call in
            // onPostExecute is its counterpart.
            fragment.runTask(ResourceHelper.getString(R.string.toolbar_title_pnr_status), this);
        }

        @Override
        protected PNRStatusResponse doInBackground(Void... params) {
            PnrStatusRequest request = new PnrStatusRequest();
            request.setAction(ResourceHelper.getString(R.string.getPnrStatus));
            request.setPnrNumber(pnrNumber);
            // Runs off the main thread; onPostExecute treats a null result as no answer, not as an
            // error.
            return TrainEnquiryClient.getPnrStatus(request);
        }

        @Override
        protected void onPostExecute(PNRStatusResponse response) {
            try {
                PNR pnr = new PNR();
                pnr.setNumber(pnrNumber);
                // No answer: fall back to the JSON stored for this number by an earlier 200
                // answer. If nothing is stored or no listener is attached, nothing is shown and
                // only endTask runs.
                if (response == null) {
                    OfflinePnr offlinePnr = new OfflinePnr();
                    offlinePnr.setPnrNumber(pnrNumber);
                    String stored = offlinePnr.fetchResponse();
                    if (stored != null && listener != null) {
                        PNRStatusResponse offline = new Gson().fromJson(stored, PNRStatusResponse.class);
                        // The notification status in the stored JSON is overwritten with the
                        // current value from the PNR.
                        offline.setNotificationStatus(pnr.fetchNotificationStatus());
                        listener.onPnrStatus(offline, pnr, position);
                        // The message tells the user that the shown status is stored data.
                        fragment.getEventBus().post(new MessageEvent(ResourceHelper.getString(R.string.pnr_status_loaded_offline)));
                    }
                } else if (response.getStatus() == 200) {
                    pnr = new PNR(response.getTrainNumber(), response.getTrainName(), pnrNumber,
                            response.getFromStationDetails(), response.getToStationDetails(),
                            response.getJourney().getBoardingDate(), response.isChartPrepared());
                    pnr.save();
                    // Both records are keyed by the PNR number, and this JSON is what the null
                    // branch reads back for the same number.
                    new OfflinePnr(new Gson().toJson(response), pnrNumber).save();
                    // Set after the JSON is written, so the stored copy does not carry this value.
                    response.setNotificationStatus(pnr.fetchNotificationStatus());
                    if (listener != null) {
                        listener.onPnrStatus(response, pnr, position);
                    }
                } else {
                    // Any other status is reported as an ErrorEvent with the server's message and
                    // status code, and nothing is saved.
                    fragment.getEventBus().post(new ErrorEvent(response.getErrorMessage(), response.getStatus()));
                }
            } finally {
                // In finally, so the task is always ended, even when parsing or a getter above
                // throws.
                fragment.endTask();
            }
        }
    }
}
