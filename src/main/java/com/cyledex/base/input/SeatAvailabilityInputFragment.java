/*
 * Extends the fare enquiry input with a second class spinner and a find-trains button, and
 * replaces the request and delivery steps with seat availability ones. The find-trains button
 * checks the fields, sends the two station codes to the host's showTrainBetweenStations, and the
 * chosen train comes back through onActivityResult into trainView. request() builds a
 * SeatAvailRequest from the same fields, and deliver() passes the result to the listener as
 * SeatAvail.
 */
package com.cyledex.base.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyledex.base.callbacks.TrainRequestListener;
import com.cyledex.base.enquiry.TrainEnquiryClient;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.requests.SeatAvailRequest;
import com.cyledex.base.requests.TrainBetweenStationRequest;
import com.cyledex.core.models.InputBundle;
import com.cyledex.core.models.responses.IndianRailError;
import com.cyledex.core.models.responses.SeatAvail;
import com.cyledex.core.models.responses.TrainBetweenStation;
import com.cyledex.core.utils.ResourceHelper;
import com.irobotz.pnrstatuspro.R;

/**
 * Input screen for seat availability: the fare screen's fields with a second class, and the train
 * picked from the direct trains between the two stations (SearchTrainsDialog, request code 1).
 */
public class SeatAvailabilityInputFragment extends FareEnquiryInputFragment {

    public static SeatAvailabilityInputFragment newInstance(Bundle args) {
        SeatAvailabilityInputFragment fragment = new SeatAvailabilityInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Shown because request() reads class2 from this spinner.
        class2Spinner.setVisibility(View.VISIBLE);
        View findTrainsButton = view.findViewById(R.id.buttonFindTrains);
        findTrainsButton.setVisibility(View.VISIBLE);
        findTrainsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is requested if validateInput(false) fails.
                if (validateInput(false)) {
                    TrainBetweenStationRequest request = new TrainBetweenStationRequest();
                    request.setAction(getString(R.string.getTrnBwStns));
                    // Only the station fields are used, so viaStn and trainType stay unset in the
                    // request.
                    request.setStn1(StringHelper.extractLeadingCode(text(srcStationView)));
                    request.setStn2(StringHelper.extractLeadingCode(text(dstnStationView)));
                    ((TrainRequestListener) getActivity()).showTrainBetweenStations(SeatAvailabilityInputFragment.this, request);
                }
            }
        });
        return view;
    }

    /**
     * The train picked in SearchTrainsDialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, cancelled results and missing data leave trainView unchanged; the
        // super call still runs for them.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            TrainBetweenStation train = data.getParcelableExtra("train");
            // Written as number, " - ", name, and request() later sends only the leading code of
            // this text.
            trainView.setText(train.getTrainNo() + " - " + train.getTrainName());
        }
    }

    @Override
    protected int toolbarTitle() {
        return R.string.toolbar_title_seat_avail;
    }

    @Override
    protected IndianRailError request() {
        SeatAvailRequest request = new SeatAvailRequest();
        request.setAction(ResourceHelper.getString(R.string.getSeatAvail));
        // Train and station texts are reduced by extractLeadingCode, while the date field's text
        // is sent as typed.
        request.setTrainNo(StringHelper.extractLeadingCode(text(trainView)));
        request.setSrcStn(StringHelper.extractLeadingCode(text(srcStationView)));
        request.setDstnStn(StringHelper.extractLeadingCode(text(dstnStationView)));
        request.setDate(text(dateView));
        // selectedValue maps each spinner to its code array: quota codes for the quota, class
        // codes for both classes.
        request.setQuota(selectedValue(quotaSpinner, R.array.quota_codes));
        request.setClass1(selectedValue(classSpinner, R.array.class_codes));
        request.setClass2(selectedValue(class2Spinner, R.array.class_codes));
        return TrainEnquiryClient.getSeatAvailability(request);
    }

    @Override
    protected void deliver(InputBundle inputBundle, IndianRailError result) {
        // The cast relies on the result coming from getSeatAvailability in request().
        listener.onSeatAvailResult(inputBundle, (SeatAvail) result);
    }
}
