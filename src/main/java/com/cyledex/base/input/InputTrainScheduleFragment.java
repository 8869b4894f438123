/*
 * Takes a train number, checks that it is not blank, and passes a TrainInfoRequest to the host
 * activity's TrainRequestListener; no network call is made here. The view is inflated once and
 * kept, bindViews binds its views, and setListeners wires the Done key and the Get Details button
 * to the same validate-then-fetch path. Typing four or five characters filters the shared
 * AppCache.trainAdapter for suggestions. The number read at the last validation is saved and
 * restored when state is lost.
 */
package com.cyledex.base.input;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.callbacks.TrainRequestListener;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.InputBundle;
import com.irobotz.pnrstatuspro.R;

import java.io.UnsupportedEncodingException;

public class InputTrainScheduleFragment extends BaseFragment {

    private AutoCompleteTextView trainNoView;
    private Button getDetailsButton;
    private TextInputLayout trainNoLayout;

    /**
     * Set only by validateInput, so it holds the trimmed text from the last check and is null
     * before any check; onSaveInstanceState stores it.
     */
    protected String trainNo;
    /**
     * The host activity, cast in onAttach and cleared in onDetach; fetchTrainInfo skips the call
     * while it is null.
     */
    protected TrainRequestListener listener;
    private View rootView;
    private InputBundle inputBundle;

    public InputTrainScheduleFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Arguments are optional here; without an "inputBundle" entry nothing is prefilled.
        if(getArguments() != null && getArguments().containsKey("inputBundle"))
            inputBundle = getArguments().getParcelable("inputBundle");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reused across view recreation, so bindViews keeps the views it found the first time.
        if(rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_input_train_schedule, container, false);
        }
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListeners();
        prefillFields();
        setAdapter();
    }

    private void prefillFields() {
        if(inputBundle != null && inputBundle.getTrainNo() != null)
            trainNoView.setText(inputBundle.getTrainNo());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored text replaces any number prefilled from the bundle; a null saved value leaves
        // the field empty.
        if (savedInstanceState != null) {
            trainNo = savedInstanceState.getString("train_no");
            trainNoView.setText(trainNo);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement TrainRequestListener, or attaching fails with a
            // RuntimeException.
            listener = (TrainRequestListener) context;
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
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        UiHelper.removeMenuItems(menu, new int[] {R.id.action_share_status, R.id.action_search, R.id.action_copy});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requires the host to be a MainActivity.
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(), getString(R.string.toolbar_title_train_schedule),
                true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, (MainActivity)getActivity());
    }

    public void bindViews(View rootView) {
        if(trainNoView == null)
            trainNoView = rootView.findViewById(R.id.autoCompleteTextViewTrainNo);
        if(getDetailsButton == null)
            getDetailsButton = rootView.findViewById(R.id.buttonGetDetails);
        if(trainNoLayout == null)
            trainNoLayout = rootView.findViewById(R.id.textInputLayoutTrainNo);
    }

    public void setListeners() {
        trainNoView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action triggers a fetch. Returning false leaves the event
                // unconsumed, so the keyboard's default handling, such as hiding itself, still
                // runs.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    if(validateInput()) {
                        try {
                            fetchTrainInfo();
                        } catch (UnsupportedEncodingException uee) {
                            uee.printStackTrace();
                        }
                    }
                }
                return false;
            }
        });

        getDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validateInput()) {
                    try {
                        fetchTrainInfo();
                    } catch (UnsupportedEncodingException uee) {
                        uee.printStackTrace();
                    }
                }
            }
        });

        trainNoView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters only at four or five characters: "123" does nothing, "1234" and "12345"
                // filter, and a sixth character leaves the last results.
                if(s.length() > 3 && s.length() < 6 && AppCache.trainAdapter!= null)
                    AppCache.trainAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if ("AcmeAppsPro".contains("AcmeApps")) {
            Button saveOfflineButton = rootView.findViewById(R.id.button_save_offline_schedule);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("train_no", trainNo);
    }

    public boolean validateInput() {
        boolean valid = true;
        clearErrors();
        // Reads and trims the field here, so both triggers check the current text; whitespace-only
        // input counts as empty.
        trainNo = trainNoView.getText().toString().trim();
        if(trainNo.isEmpty()) {
            valid = false;
            trainNoLayout.setError(ResourceHelper.getString(R.string.error_train_no_empty));
        }
        return valid;
    }

    public void clearErrors() {
        UiHelper.setErrorsEnabled(new TextInputLayout[] {trainNoLayout}, false);
    }

    /**
     * Builds the request from the leading code of trainNo and hands it to the listener. It relies
     * on validateInput having set trainNo first.
     */
    protected void fetchTrainInfo() throws UnsupportedEncodingException {
        TrainInfoRequest request = new TrainInfoRequest();
        request.setAction(getString(R.string.getTrainData));
        request.setTrainNo(StringHelper.extractLeadingCode(trainNo));
        if (listener != null)
            listener.showTrainSchedule(request);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when leaving the screen.
        AppCache.hideKeyboard(getView());
    }

    /**
     * Uses the one adapter instance AppCache holds, so suggestions come from its current filtered
     * list.
     */
    private void setAdapter() {
        trainNoView.setAdapter(AppCache.trainAdapter);
    }
}
