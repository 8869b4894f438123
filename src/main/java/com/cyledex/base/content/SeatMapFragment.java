/*
 * Displays a zoomable seat map image picked from bundled assets through a spinner, and shows up to
 * two preference-gated hint dialogs each time the view is created. Selecting a spinner entry calls
 * updateSeatMap, which maps the selected position into the seatmap_values array to get the asset
 * path. The root view and its bound widgets are kept across back-stack returns because the layout
 * is inflated only once.
 */
package com.cyledex.base.content;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.util.ShareHelper;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.utils.Preferences;
import com.cyledex.core.utils.ResourceHelper;
import com.irobotz.pnrstatuspro.R;

public class SeatMapFragment extends BaseFragment {

    private ResultCallback fragmentCallbacks;
    private View rootView;
    private SubsamplingScaleImageView seatMapImage;
    private Spinner seatMapSpinner;

    public static SeatMapFragment newInstance() {
        SeatMapFragment fragment = new SeatMapFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Each hint shows only while its preference flag is true. The same key is passed to the dialog
     * helper along with the text, and both hints can appear in a single view creation.
     */
    public void showEducationHints() {
        /**
         * Uses preferences for displaying the education dialogs
         */
        if (Preferences.getBoolean("educate_how_change_seatmap")) {
            ShareHelper.showHtmlDialog(getActivity(), ResourceHelper.getString(
                            R.string.educate_how_change_seatmap_layout_title),
                    ResourceHelper.getString(R.string.educate_change_seatmap_layout_message),
                    "educate_how_change_seatmap", false);
        }
        if (Preferences.getBoolean("educate_zoom_in_feature_seatmap")) {
            ShareHelper.showHtmlDialog(getActivity(), ResourceHelper.getString(
                            R.string.educate_zoom_in_feature_seatmap_layout_title),
                    ResourceHelper.getString(R.string.educate_zoom_in_feature_seatmap_layout_message),
                    "educate_zoom_in_feature_seatmap",
                    false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_view_seatmap, container, false);
        }
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showEducationHints();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only ResultCallback is required here; a host without it fails at attach time.
        try {
            fragmentCallbacks = (ResultCallback) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener or OnApiCall");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fragmentCallbacks = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Cleared first, then filled with menu_main minus the share, search and copy items.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        UiHelper.removeMenuItems(menu, new int[]{R.id.action_share_status,
        R.id.action_search, R.id.action_copy});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host is MainActivity; the cast fails for any other host.
        UiHelper.configureToolbar(((MainActivity)getActivity()).getToolbar(),
                getString(R.string.toolbar_title_seat_map), true, true, true,
                R.drawable.abc_ic_ab_back_mtrl_am_alpha, (MainActivity)getActivity());
    }

    /**
     * Spinner position n must line up with entry n of R.array.seatmap_values; for position 2 the
     * third array entry is loaded as an asset path. seatMapImage must already be bound, since only
     * the spinner is checked for null.
     */
    public void updateSeatMap() {
        if (seatMapSpinner != null) {
            seatMapImage.setImage(ImageSource.asset(
                    getResources().getStringArray(
                            R.array.seatmap_values)[seatMapSpinner.getSelectedItemPosition()]));
        }
    }

    /**
     * Each widget is looked up only while its field is still null, so the retained rootView keeps
     * the same instances; the selection listener is set again on every call and replaces the
     * previous one.
     */
    public void bindViews(View rootView) {
        if (seatMapSpinner == null) {
            seatMapSpinner = rootView.findViewById(R.id.seatmap_spinner);
        }
        if (seatMapImage == null) {
            seatMapImage = rootView.findViewById(R.id.imageViewSeatMap);
        }
        seatMapSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner reports its initial selection through this callback once laid out,
                // so the first map appears without a separate updateSeatMap call.
                updateSeatMap();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
