/*
 * Collects a source, destination and optional via station plus a train type, then runs a
 * background search for trains between the stations and hands the direct trains to the host
 * activity. The view is inflated once and kept in rootView, and bindViews, setListeners and
 * setAdapters wire the three station fields to the shared AppCache.stationAdapter. A button click
 * copies the trimmed field text into the string fields, validates it and starts a
 * TrainBetweenStationsTask. The task's result goes either to the ResultCallback host or, as an
 * ErrorEvent, to the event bus, and onPause cancels any search still running.
 */
package com.cyledex.base.input;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.Spinner;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.enquiry.TrainEnquiryClient;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.requests.TrainBetweenStationRequest;
import com.cyledex.base.util.TaskUtils;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.events.ErrorEvent;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.InputBundle;
import com.cyledex.core.models.Station;
import com.cyledex.core.models.responses.TrainBetweenStationsResponse;
import com.irobotz.pnrstatuspro.R;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

public class InputTrainBetweenStationsFragment extends BaseFragment {

    private AutoCompleteTextView srcStationView;
    private AutoCompleteTextView dstnStationView;
    private AutoCompleteTextView viaStationView;
    private Button getDetailsButton;
    private Spinner trainTypesSpinner;
    private FloatingActionButton swapButton;
    private TextInputLayout srcStationLayout;
    private TextInputLayout dstnStationLayout;
    private TextInputLayout viaStationLayout;

    /**
     * These four hold the values read at the last Get Details click, not the live field text;
     * onSaveInstanceState stores them, so they stay null until the first click.
     */
    private String sourceStation;
    private String destinationStation;
    private String viaStation;
    private String trainType;
    /**
     * Shared by all three item-click listeners, so it holds whichever station was picked last in
     * any field.
     */
    private Station selectedStation;
    /**
     * Set in onAttach and cleared in onDetach; handleResponse checks it for null, so a result
     * arriving after detach is dropped.
     */
    private ResultCallback listener;
    private View rootView;
    /**
     * Only the most recent task is kept, and onPause cancels this one.
     */
    private TrainBetweenStationsTask searchTask;
    private InputBundle inputBundle;
    /**
     * Never reset, so once true this instance does not call setListeners again.
     */
    private boolean listenersSet;

    public InputTrainBetweenStationsFragment() {
    }

    /**
     * onCreate reads the arguments without a null check, so callers should pass a non-null bundle;
     * a prefill InputBundle goes under the "inputBundle" key.
     */
    public static InputTrainBetweenStationsFragment newInstance(Bundle bundle) {
        InputTrainBetweenStationsFragment fragment = new InputTrainBetweenStationsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if(getArguments().containsKey("inputBundle")) {
            inputBundle = getArguments().getParcelable("inputBundle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is reused when the fragment's view is recreated, so earlier text
        // survives, and the null checks in bindViews keep the first bindings.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_input_train_between_stations, container, false);
        }
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners come first so the prefilled text also passes through the text watchers. They
        // are set once, as the kept root view keeps them. Adapters come last so setting the text
        // does not filter a dropdown for the prefilled values.
        if (!listenersSet) {
            setListeners();
            listenersSet = true;
        }
        prefillStations();
        setAdapters();
    }

    /**
     * Only source and destination are prefilled from the bundle; the via field is left as it is,
     * and a null value leaves its field untouched.
     */
    private void prefillStations() {
        if(inputBundle != null) {
            if(inputBundle.getSourceStation() != null)
                srcStationView.setText(inputBundle.getSourceStation());
            if(inputBundle.getDestinationStation() != null)
                dstnStationView.setText(inputBundle.getDestinationStation());
        }
    }

    /**
     * All three fields share one cached adapter, so a filter run from any field changes the
     * suggestions every field shows.
     */
    private void setAdapters() {
        srcStationView.setAdapter(AppCache.stationAdapter);
        dstnStationView.setAdapter(AppCache.stationAdapter);
        viaStationView.setAdapter(AppCache.stationAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the click-time values, which overwrites any prefilled text; a field whose saved
        // value is null ends up empty.
        if (savedInstanceState != null) {
            sourceStation = savedInstanceState.getString("source_station");
            destinationStation = savedInstanceState.getString("destination_station");
            viaStation = savedInstanceState.getString("via_station");

            srcStationView.setText(sourceStation);
            dstnStationView.setText(destinationStation);
            viaStationView.setText(viaStation);
        }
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears whatever was added before, inflates the main menu, then removes the share, search
        // and copy items.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        UiHelper.removeMenuItems(menu, new int[] {R.id.action_share_status, R.id.action_search, R.id.action_copy});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the host to be a MainActivity; the cast fails for any other activity.
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(), getString(R.string.toolbar_title_train_between_stations),
                true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, (MainActivity)getActivity());
    }

    /**
     * Each view is looked up only while its field is null, so after the first call these stay
     * bound to the first root view.
     */
    public void bindViews(View rootView) {
        if(srcStationView == null)
            srcStationView = rootView.findViewById(R.id.autoCompleteTextViewSrcStation);
        if(dstnStationView == null)
            dstnStationView = rootView.findViewById(R.id.autoCompleteTextViewDstnStation);
        if(viaStationView == null)
            viaStationView = rootView.findViewById(R.id.autoCompleteTextViewViaStation);
        if(trainTypesSpinner == null)
            trainTypesSpinner = rootView.findViewById(R.id.spinnerTrainTypes);
        if(getDetailsButton == null)
            getDetailsButton = rootView.findViewById(R.id.buttonGetDetails);
        if(swapButton == null)
            swapButton = rootView.findViewById(R.id.floatingActionButtonSwap);
        if(srcStationLayout == null)
            srcStationLayout = rootView.findViewById(R.id.textInputLayoutSrcStation);
        if(dstnStationLayout == null)
            dstnStationLayout = rootView.findViewById(R.id.textInputLayoutDstnStation);
        if(viaStationLayout == null)
            viaStationLayout = rootView.findViewById(R.id.textInputLayoutViaStation);
    }

    public void setListeners() {
        srcStationView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters only at lengths 4 and 5: typing "ND" does nothing, a fourth character
                // filters, and a sixth stops further filtering, leaving the last results in the
                // adapter.
                if (s.length() > 3 && s.length() < 6 && AppCache.stationAdapter != null) {
                    AppCache.stationAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dstnStationView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same length window as the source field, run against the same shared adapter.
                if (s.length() > 3 && s.length() < 6 && AppCache.stationAdapter != null) {
                    AppCache.stationAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        viaStationView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same window again; filtering from the via field also changes the suggestions in
                // the other two fields.
                if (s.length() > 3 && s.length() < 6 && AppCache.stationAdapter != null) {
                    AppCache.stationAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        srcStationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the shared adapter, whose current filtered list is what the
                // dropdown shows. The typed text is then replaced with the station's toString
                // form.
                selectedStation = (Station) AppCache.stationAdapter.getItem(position);
                srcStationView.setText(selectedStation.toString());
            }
        });

        dstnStationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedStation = (Station) AppCache.stationAdapter.getItem(position);
                dstnStationView.setText(selectedStation.toString());
            }
        });

        viaStationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedStation = (Station) AppCache.stationAdapter.getItem(position);
                viaStationView.setText(selectedStation.toString());
            }
        });

        getDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty in validateInput.
                sourceStation = srcStationView.getText().toString().trim();
                destinationStation = dstnStationView.getText().toString().trim();
                viaStation = viaStationView.getText().toString().trim();
                // An empty via field is sent as "0" rather than an empty string; executeSearch
                // passes it through extractLeadingCode like the other stations.
                if(viaStation.isEmpty())
                    viaStation = "0";
                // The spinner position indexes the train_types_value array, so that array must
                // list its values in the same order and number as the spinner's entries.
                trainType = getResources().getStringArray(R.array.train_types_value)[trainTypesSpinner.getSelectedItemPosition()];
                if(validateInput()) {
                    try {
                        executeSearch();
                    } catch (UnsupportedEncodingException uee) {
                        uee.printStackTrace();
                    }
                }
            }
        });

        swapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps only source and destination text; the via field keeps its value.
                if(srcStationView.getText() != null) {
                    String temp = srcStationView.getText().toString();
                    srcStationView.setText(dstnStationView.getText().toString());
                    if(temp != null)
                        dstnStationView.setText(temp);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the click-time fields, not the current text, so text that was typed but never
        // submitted is not restored by onActivityCreated.
        outState.putString("source_station", sourceStation);
        outState.putString("destination_station", destinationStation);
        outState.putString("via_station", viaStation);
    }

    /**
     * Checks source before destination and stops at the first empty one, so at most one error
     * shows; for example, with both empty only the source error appears. Via is optional and never
     * checked.
     */
    public boolean validateInput() {
        boolean valid = true;
        clearErrors();
        if(sourceStation.isEmpty()) {
            valid = false;
            srcStationLayout.setError(ResourceHelper.getString(R.string.error_src_station_empty));
        } else if(destinationStation.isEmpty()) {
            valid = false;
            dstnStationLayout.setError(ResourceHelper.getString(R.string.error_dstn_station_empty));
        }
        return valid;
    }

    /**
     * Error display is turned off on all three layouts first, so an error from an earlier attempt
     * does not linger once the input passes.
     */
    public void clearErrors() {
        UiHelper.setErrorsEnabled(new TextInputLayout[]{srcStationLayout, dstnStationLayout, viaStationLayout}, false);
    }

    /**
     * Each station string goes through StringHelper.extractLeadingCode before it is set on the
     * request. A new task is made for each search because an AsyncTask instance can run only once.
     */
    public void executeSearch() throws UnsupportedEncodingException {
        TrainBetweenStationRequest trainBetweenStationRequest = new TrainBetweenStationRequest();
        trainBetweenStationRequest.setAction(getString(R.string.getTrnBwStns));
        trainBetweenStationRequest.setStn1(StringHelper.extractLeadingCode(sourceStation));
        trainBetweenStationRequest.setStn2(StringHelper.extractLeadingCode(destinationStation));
        trainBetweenStationRequest.setViaStn(StringHelper.extractLeadingCode(viaStation));
        trainBetweenStationRequest.setTrainType(trainType);
        searchTask = new TrainBetweenStationsTask();
        searchTask.execute(trainBetweenStationRequest);
    }

    /**
     * Runs the search off the main thread: onPreExecute registers the task through runTask,
     * doInBackground calls the enquiry client, and onPostExecute handles the response back on the
     * main thread.
     */
    public class TrainBetweenStationsTask extends AsyncTask<TrainBetweenStationRequest, Void, TrainBetweenStationsResponse> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Paired with the endTask call in handleResponse.
            runTask(getString(R.string.toolbar_title_train_between_stations), this);
        }

        @Override
        public TrainBetweenStationsResponse doInBackground(TrainBetweenStationRequest... params) {
            return fetchTrains(params);
        }

        public TrainBetweenStationsResponse fetchTrains(TrainBetweenStationRequest... params) {
            return TrainEnquiryClient.getTrainsBetweenStations(params[0]);
        }

        @Override
        protected void onPostExecute(TrainBetweenStationsResponse response) {
            handleResponse(response);
        }

        /**
         * There are four outcomes. A null response posts nothing; status 200 with no direct trains
         * posts a no-data ErrorEvent; status 200 with trains passes the direct list to the
         * listener; any other status posts an ErrorEvent with the response's message and status.
         */
        protected void handleResponse(TrainBetweenStationsResponse response) {
            try {
                if (response != null) {
                    if(response.getStatus() == HttpURLConnection.HTTP_OK) {
                        if(response.getTrains() == null || response.getTrains().getDirect() == null || response.getTrains().getDirect().isEmpty()) {
                            getEventBus().post(new ErrorEvent(ResourceHelper.getString(R.string.no_data_found_error_message)));
                        } else {
                            if (listener != null) {
                                listener.onTrainsBetweenStations(response.getTrains().getDirect());
                            }
                        }
                    } else {
                        getEventBus().post(new ErrorEvent(response.getErrorMessage(), response.getStatus()));
                    }
                }
            } finally {
                // Placed in finally so the task registered in onPreExecute is ended even if
                // posting or the callback throws.
                endTask();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A search still running when the screen is left is cancelled here; AsyncTask then skips
        // onPostExecute, so handleResponse is not called for it.
        TaskUtils.cancelTasks(searchTask);
        AppCache.hideKeyboard(getView());
    }
}
