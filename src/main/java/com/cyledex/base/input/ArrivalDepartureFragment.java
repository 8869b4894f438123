/*
 * Collects a via station, a destination, a time window and a train type, runs a background train
 * enquiry, and passes the resulting train list to the host activity. Views are bound once into
 * fields and reused. Listeners and prefilled text are set in onViewCreated. validateInputs must
 * run before searchTrains, because it fills the string fields that the request reads. FetchTask
 * either hands the trains to the host's ResultCallback or posts an ErrorEvent on the event bus,
 * and it ends its task in a finally block; onPause stops a pending task.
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
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.helpers.EncodingUtils;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.enquiry.TrainEnquiryClient;
import com.cyledex.base.requests.ArrivalDepartureRequest;
import com.cyledex.base.util.ErrorHandler;
import com.cyledex.base.util.TaskUtils;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.events.ErrorEvent;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.InputBundle;
import com.cyledex.core.models.Station;
import com.cyledex.core.models.responses.ArrivalDepartureResponse;
import com.irobotz.pnrstatuspro.R;

import java.io.UnsupportedEncodingException;

public class ArrivalDepartureFragment extends BaseFragment {
    /**
     * The four input strings below are only assigned in validateInputs, so they hold the values
     * from the last validation, or null if none has run yet.
     */
    private String sourceStation;
    private String destinationStation;
    private String withinHours;
    private String trainType;
    private AutoCompleteTextView sourceStationView;
    private AutoCompleteTextView destinationStationView;
    private TextInputLayout sourceStationLayout;
    private TextInputLayout destinationStationLayout;
    private Spinner withinHoursSpinner;
    private Spinner trainTypesSpinner;
    private Button getDetailsButton;
    private FloatingActionButton swapButton;
    // Host activity that receives the results
    private ResultCallback listener;

    /**
     * Only the most recently started task is kept, so onPause can act on just that one.
     */
    private FetchTask fetchTask;
    /**
     * Kept across view recreation so the layout is inflated once and the view fields bound by
     * bindViews stay valid.
     */
    private View rootView;
    /**
     * Shared by both station fields' item listeners, so it holds whichever station was picked
     * last, source or destination.
     */
    private Station selectedStation;
    private InputBundle inputBundle;

    /**
     * onCreate calls containsKey on the arguments, so args must not be null.
     */
    public static ArrivalDepartureFragment newInstance(Bundle args) {
        ArrivalDepartureFragment fragment = new ArrivalDepartureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The bundle is optional; without it, prefillFields leaves both fields empty.
        if (getArguments().containsKey("inputBundle")) {
            inputBundle = getArguments().getParcelable("inputBundle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the fragment's view is recreated, for example on returning from the back stack, the
        // existing rootView is returned and no new layout is inflated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_input_arr_dep,
                    container, false);
        }
        bindViews();
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save current state
        outState.putString("source_station", sourceStation);
        outState.putString("destination_station", destinationStation);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListeners();
        prefillFields();
        setAdapters();
    }

    private void prefillFields() {
        if (inputBundle != null) {
            if (inputBundle.getSourceStation() != null) {
                sourceStationView.setText(inputBundle.getSourceStation());
            }
            if (inputBundle.getDestinationStation() != null) {
                destinationStationView.setText(inputBundle.getDestinationStation());
            }
        }
    }

    private void setAdapters() {
        sourceStationView.setAdapter(AppCache.stationAdapter);
        destinationStationView.setAdapter(AppCache.stationAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initialize from saved state
        if (savedInstanceState != null) {
            sourceStation = savedInstanceState.getString("source_station");
            destinationStation = savedInstanceState.getString("destination_station");
            sourceStationView.setText(sourceStation);
            destinationStationView.setText(destinationStation);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement ResultCallback fails here at attach time instead of
        // later, when results are delivered.
        try {
            // Ensure that host activity has implemented listener
            listener = (ResultCallback) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener or "
                    + "OnApiCall");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a task finishing after detach finds a null listener, and handleResponse skips
        // delivery.
        listener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items left by a previous menu before this fragment's items are
        // inflated and trimmed.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        UiHelper.removeMenuItems(menu, new int[] { R.id.action_share_status,
                R.id.action_search, R.id.action_copy });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts the host to MainActivity, so this fragment only works inside that activity.
        UiHelper.configureToolbar(((MainActivity)getActivity()).getToolbar(),
                getString(R.string.toolbar_title_arr_dep),
                true, true, true, R.drawable
                        .abc_ic_ab_back_mtrl_am_alpha, (MainActivity)getActivity());
    }

    /**
     * Each view is looked up only while its field is null, so repeated calls after a cached
     * rootView reuse the first bindings.
     */
    public void bindViews() {
        if (sourceStationView == null) {
            sourceStationView = (AutoCompleteTextView) rootView
                    .findViewById(R.id.autoCompleteTextViewSrcStation);
        }
        if (destinationStationView == null) {
            destinationStationView = (AutoCompleteTextView) rootView
                    .findViewById(R.id.autoCompleteTextViewDstnStation);
        }
        if (sourceStationLayout == null) {
            sourceStationLayout = (TextInputLayout) rootView
                    .findViewById(R.id.textInputLayoutSrcStation);
        }
        if (destinationStationLayout == null) {
            destinationStationLayout = (TextInputLayout) rootView
                    .findViewById(R.id.textInputLayoutDstnStation);
        }
        if (withinHoursSpinner == null) {
            withinHoursSpinner = (Spinner) rootView
                    .findViewById(R.id.spinnerWithinHours);
        }
        if (trainTypesSpinner == null) {
            trainTypesSpinner = (Spinner) rootView
                    .findViewById(R.id.spinnerTrainTypes);
        }
        if (getDetailsButton == null) {
            getDetailsButton = (Button) rootView
                    .findViewById(R.id.buttonGetDetails);
        }
        if (swapButton == null) {
            swapButton = (FloatingActionButton) rootView
                    .findViewById(R.id.floatingActionButtonSwap);
        }
    }

    public void setListeners() {
        sourceStationView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters only at 4 or 5 characters. For example, "ABCD" filters, while "ABC" and
                // "ABCDEF" do not. Both fields share one adapter, so filtering here also changes
                // the suggestions in the destination field.
                if(s.length() > 3 && s.length()<6 && AppCache.stationAdapter !=null) {
                    AppCache.stationAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        destinationStationView.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same 4–5 character rule as the source field, applied to the same shared adapter.
                if(s.length() > 3 && s.length()<6 && AppCache.stationAdapter !=null) {
                    AppCache.stationAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        sourceStationView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Remember the picked station
                        selectedStation = (Station) AppCache.stationAdapter.getItem(position);
                        sourceStationView.setText(selectedStation.toString());
                    }

                });
        destinationStationView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Remember the picked station
                        selectedStation = (Station) AppCache.stationAdapter.getItem(position);
                        destinationStationView.setText(selectedStation.toString());
                    }

                });
        getDetailsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search runs only after validation passes, because validation fills the
                // fields the request uses. If encoding fails, the stack trace is printed and no
                // request is sent.
                if (validateInputs()) {
                    try {
                        searchTrains();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        swapButton.setOnClickListener(new View.OnClickListener() {
            // A field of the listener object, so it keeps the last swapped value between clicks.
            String tempText = null;
            @Override
            public void onClick(View v) {
                // Swaps the two texts through tempText. For example, source "A" and destination
                // "B" become destination "A" and source "B".
                if (sourceStationView.getText() != null) {
                    tempText = destinationStationView.getText().toString();

                    destinationStationView.setText(sourceStationView.getText().toString());

                    if (tempText != null)
                        sourceStationView.setText(tempText);
                }
            }
        });
    }

    /**
     * Reads trimmed field text and maps each spinner position into a parallel value array, so each
     * value array needs at least as many entries as its spinner. Only the source station is
     * checked for emptiness.
     */
    public boolean validateInputs() {
        boolean valid = true;

        clearErrors();

        sourceStation = sourceStationView.getText().toString()
                .trim();
        destinationStation = destinationStationView.getText()
                .toString().trim();

        withinHours = getResources().getStringArray(
                R.array.within_hours_value)[withinHoursSpinner
                .getSelectedItemPosition()];
        trainType = getResources().getStringArray(
                R.array.train_types_value)[trainTypesSpinner
                .getSelectedItemPosition()];

        // Check if source station is blank
        if (sourceStation.isEmpty()) {
            sourceStationLayout.setError(ResourceHelper.getString(R.string.error_src_station_empty));
            valid = false;
        }

        return valid;
    }

    public void clearErrors() {
        // Turns off error display on both layouts so a message from the previous attempt does not
        // remain while the inputs are revalidated.
        UiHelper.setErrorsEnabled(
                new TextInputLayout[] { sourceStationLayout,
                        destinationStationLayout }, false);
    }
    /**
     * The source text goes into the via-station field and the destination into the to-station
     * field, each passed through EncodingUtils.encode. The action name comes from a string
     * resource. Each call starts a new FetchTask and replaces the stored one.
     */
    public void searchTrains() throws UnsupportedEncodingException {
        ArrivalDepartureRequest request = new ArrivalDepartureRequest();
        request.setViaStn(EncodingUtils.encode(sourceStation));
        request.setToStn(EncodingUtils.encode(destinationStation));
        request.setWithinHrs(withinHours);
        request.setTrainType(trainType);
        request.setAction(getString(R.string.getTrainsViaStn));

        fetchTask = new FetchTask();
        fetchTask.execute(request);
    }

    /**
     * Inner class, so it reads the fragment's listener and event bus when the result arrives.
     */
    public class FetchTask extends AsyncTask<ArrivalDepartureRequest, Void, ArrivalDepartureResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Registers this task with the base fragment's runTask before the request starts;
            // handleResponse's endTask is the matching call.
            runTask(getString(R.string.toolbar_title_arr_dep), this);
        }

        @Override
        protected ArrivalDepartureResponse doInBackground(ArrivalDepartureRequest... params) {
            // Runs on a background thread, so the enquiry call stays off the UI thread.
            return fetchTrains(params);
        }

        public ArrivalDepartureResponse fetchTrains(ArrivalDepartureRequest... params) {
            // Only the first request is used; the task is always executed with exactly one.
            return TrainEnquiryClient.getArrivalDeparture(params[0]);
        }

        @Override
        protected void onPostExecute(ArrivalDepartureResponse response) {
            handleResponse(response);
        }

        /**
         * Outcomes: a null response posts nothing; status 200 with a non-empty train list goes to
         * the listener; status 200 with no trains posts a no-data ErrorEvent; any other status
         * posts the server's message and code. Exceptions are reported, and endTask runs in every
         * case.
         */
        protected void handleResponse(ArrivalDepartureResponse response) {
            try {
                if (response != null) {
                    if (response.getStatus() == 200) {
                        if (response.getAllTrains() != null && !response.getAllTrains().isEmpty()) {
                            // Call listener to show results
                            if (listener != null)
                                listener.onArrivalDepartures(response.getAllTrains());
                        } else {
                            getEventBus().post(new ErrorEvent(ResourceHelper.getString(R.string.no_data_found_error_message)));
                        }
                    } else {
                        getEventBus().post(new ErrorEvent(response.getErrorMessage(), response.getStatus()));
                    }
                }
            } catch (Exception e) {
                ErrorHandler.reportError(e, null);
            } finally {
                endTask();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hands the pending fetch task to TaskUtils and hides the keyboard for this fragment's
        // view when it leaves the foreground.
        TaskUtils.cancelTasks(fetchTask);
        AppCache.hideKeyboard(getView());
    }
}
