/*
 * Shows a fare enquiry for one train journey and lets the user share it, copy it, add the train to
 * favorites or open related train features. The FareEnquiry and optional InputBundle arrive in the
 * fragment arguments, are restored from saved state after recreation, and are read by both inner
 * AsyncTasks. FareLoadTask fills the header views and the fare list on the main thread, while
 * ShareTask builds a text summary in the background and passes it to ShareHelper. Both tasks call
 * runTask when they start and endTask when they finish, and onPause cancels them. The host must be
 * a MainActivity that implements ResultCallback and TrainRequestListener.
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
import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.adapters.FareAdapter;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.callbacks.TrainRequestListener;
import com.cyledex.base.fragment.BaseFragment;
import com.cyledex.base.helpers.StringHelper;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.util.ErrorHandler;
import com.cyledex.base.util.ShareHelper;
import com.cyledex.base.util.TaskUtils;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.AppController;
import com.cyledex.core.enums.ShareAction;
import com.cyledex.core.enums.TrainType;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.ResourceHelper;
import com.cyledex.core.models.InputBundle;
import com.cyledex.core.models.responses.FareEnquiry;
import com.cyledex.core.models.responses.TrainHeader;
import com.irobotz.pnrstatuspro.R;

public class ViewFareEnquiryFragment extends BaseFragment
{
    /**
     * Host activity as a ResultCallback, set in onAttach and cleared in onDetach. The dialog
     * checks it for null so that a click after detaching does nothing.
     */
    private ResultCallback listener;
    /**
     * Data shown by FareLoadTask and summarised by ShareTask. It comes from the arguments or,
     * after recreation, from saved state under the key "fare_enquiry".
     */
    private FareEnquiry fareEnquiry;

    private FareAdapter faresAdapter;

    /**
     * Kept across view recreation, so onCreateView inflates the layout only once per fragment
     * instance.
     */
    private View rootView;
    private TextView trainNoView, trainNameView, journeyDateView, srcStationView, dstnStationView,
            quotaView, trainTypeView, distanceView, fareLabelView, classLabelView;
    private RecyclerView faresList;
    private FloatingActionButton moreButton;
    /**
     * Seat availability input. It comes from the arguments or saved state, or the feature dialog
     * builds it from fareEnquiry when it is missing.
     */
    private InputBundle inputBundle;

    /**
     * Both task references are kept so onPause can cancel them and onResume can see whether the
     * load was cancelled.
     */
    private FareLoadTask loadTask;
    private ShareTask shareTask;
    private TrainRequestListener apiCallback;

    /**
     * Stops onViewCreated from starting a second initial load when the view is created again in
     * the same instance. onCreate resets it to false.
     */
    private boolean loadStarted = false;

    /**
     * Callers put the FareEnquiry under the R.string.fareEnquiry key. They may also add an
     * InputBundle under "inputBundle".
     */
    public static ViewFareEnquiryFragment newInstance(Bundle args)
    {
        ViewFareEnquiryFragment fragment = new ViewFareEnquiryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);

        setLoadStarted(false);

        if (getArguments() != null)
        {
            if (getArguments().containsKey("inputBundle"))
            {
                inputBundle = getArguments().getParcelable("inputBundle");
            }

            // getString needs the fragment to be attached, and it is by the time onCreate runs. A
            // missing entry leaves fareEnquiry null, and the task then fills no views.
            fareEnquiry = getArguments().getParcelable(getString(R.string.fareEnquiry));
        }
    }

    private void setLoadStarted(boolean loadStarted)
    {
        this.loadStarted = loadStarted;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_view_fare_enquiry, container, false);
        }

        // Each call binds again, but bindViews only looks up fields that are still null, so they
        // keep pointing into the first inflated rootView.
        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // A fresh start loads here. A restore skips this step because onActivityCreated, which
        // runs later, reloads after it has read the saved state.
        if (savedInstanceState == null && !loadStarted)
        {
            setLoadStarted(true);
            loadFares();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null)
        {
            // These keys match the ones written in onSaveInstanceState. They are not the argument
            // keys read in onCreate.
            fareEnquiry = savedInstanceState.getParcelable("fare_enquiry");

            inputBundle = savedInstanceState.getParcelable("inputBundle");

            reloadFares();
        }
    }

    private void reloadFares()
    {
        loadFares();
    }

    public void loadFares()
    {
        loadTask = new FareLoadTask();
        loadTask.execute();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The context must implement both interfaces. If either cast fails, attaching ends with a
        // RuntimeException.
        try
        {
            listener = (ResultCallback) context;
            apiCallback = (TrainRequestListener) context;
        }
        catch (ClassCastException e)
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener or OnApiCall");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();

        listener = null;
        apiCallback = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first drops items that the activity or other fragments added, so only the menus
        // inflated below are shown.
        menu.clear();

        // Inflating the favorites menu first puts its items ahead of the main menu items.
        if (AppConfig.favoritesEnabled)
        {
            // Create the Favorites Menu Items
            inflater.inflate(R.menu.add_to_favorite_option_menu, menu);
        }

        inflater.inflate(R.menu.menu_main, menu);

        // Remove the Search Action
        UiHelper.removeMenuItems(menu, new int[]{R.id.action_search});
    }

    private void startShareTask(ShareAction action)
    {
        shareTask = new ShareTask(action);
        shareTask.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.action_copy)
        {
            startShareTask(ShareAction.COPY);
        }
        else if (id == R.id.action_share_status)
        {
            startShareTask(ShareAction.SHARE);
        }
        else if (id == R.id.action_add_to_favorite)
        {
            TrainHeader train = new TrainHeader();
            // The header is filled only when both number and name are present. addToFavorites is
            // then called only if the header reports both as non-null.
            if (fareEnquiry != null && fareEnquiry.getTrainNo() != null && fareEnquiry.getTrainName() != null)
            {
                train.setTrainNo(fareEnquiry.getTrainNo());
                train.setTrainName(fareEnquiry.getTrainName());
            }

            if (train.getTrainNo() != null && train.getTrainName() != null)
            {
                addToFavorites(train);
            }
        }

        // Every branch falls through to the superclass result, so handling an item here does not
        // by itself mark the event as consumed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // A load that onPause cancelled runs again.
        if (loadTask != null && loadTask.isCancelled())
            loadFares();

        // The cast means the host activity must be a MainActivity, or resuming throws
        // ClassCastException.
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(),
                getString(R.string.toolbar_title_fare_enq) ,
                true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha,
                (MainActivity) getActivity());
    }

    public void bindViews(View v)
    {
        if (trainNoView == null)
            trainNoView = v.findViewById(R.id.textViewTrainNo);
        if (trainNameView == null)
            trainNameView = v.findViewById(R.id.textViewTrainName);
        if (journeyDateView == null)
            journeyDateView = v.findViewById(R.id.textViewJourneyDate);
        if (srcStationView == null)
            srcStationView = v.findViewById(R.id.textViewSrcStation);
        if (dstnStationView == null)
            dstnStationView = v.findViewById(R.id.textViewDstnStation);
        if (quotaView == null)
            quotaView = v.findViewById(R.id.textViewQuotaCode);
        if (trainTypeView == null)
            trainTypeView = v.findViewById(R.id.textViewTrainType);
        if (distanceView == null)
            distanceView = v.findViewById(R.id.textViewDistance);
        if (fareLabelView == null)
            fareLabelView = v.findViewById(R.id.textViewFareLabel);
        if (classLabelView == null)
            classLabelView = v.findViewById(R.id.textViewClassLabel);

        if (moreButton == null)
            moreButton = v.findViewById(R.id.floatingActionButtonMore);

        if (faresList == null)
            faresList = v.findViewById(R.id.recyclerViewFares);
        // The RecyclerView's own size does not depend on how many fares the adapter holds. Each
        // call installs a new LinearLayoutManager built on the application instance from
        // AppController.
        faresList.setHasFixedSize(true);

        // use a linear layout manager
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AppController.getInstance());
        faresList.setLayoutManager(layoutManager);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // fareEnquiry and inputBundle are saved so that onActivityCreated can restore them and
        // reload without the original arguments.
        outState.putParcelable("fare_enquiry", fareEnquiry);
        outState.putParcelable("inputBundle", inputBundle);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        TaskUtils.cancelTasks(new AsyncTask[]{loadTask, shareTask});
        AppCache.hideKeyboard(getView());
    }

    public void showFeatureDialog(final FareEnquiry fareEnquiry)
    {
        // The click handler matches on these label strings, not on the position. If two labels
        // resolved to the same text, the earlier branch would win.
        final CharSequence options[] = {
                ResourceHelper.getString(R.string.feature_train_running_status),
                ResourceHelper.getString(R.string.feature_train_schedule),
                ResourceHelper.getString(R.string.feature_seat_availability),
                ResourceHelper.getString(R.string.feature_seat_map)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(fareEnquiry.getTrainNo() + " - " + fareEnquiry.getTrainName());
        builder.setItems(options, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int position)
            {
                // When no InputBundle was supplied, one is built from the enquiry, labelled
                // "trainNo - trainName", and stored in the field for later clicks.
                if (inputBundle == null)
                {
                    inputBundle = new InputBundle(fareEnquiry.getTrainNo() + " - " + fareEnquiry.getTrainName(),
                            fareEnquiry.getSrcStn(), fareEnquiry.getDstnStn(), fareEnquiry.getDate());
                }

                if (options[position].equals(ResourceHelper.getString(R.string.feature_train_running_status)))
                {
                    // Running status and schedule build the same request. They differ only in the
                    // TrainRequestListener method that receives it.
                    TrainInfoRequest request = new TrainInfoRequest();
                    request.setAction(getString(R.string.getTrainData));
                    // Only the leading code extracted from the train number is sent, not the full
                    // train number string.
                    request.setTrainNo(StringHelper.extractLeadingCode(fareEnquiry.getTrainNo()));
                    if (apiCallback != null)
                    {
                        apiCallback.showTrainInfo(request);
                    }
                }
                else if (options[position].equals(ResourceHelper.getString(R.string.feature_train_schedule)))
                {
                    TrainInfoRequest request = new TrainInfoRequest();
                    request.setAction(getString(R.string.getTrainData));
                    request.setTrainNo(StringHelper.extractLeadingCode(fareEnquiry.getTrainNo()));
                    if (apiCallback != null)
                    {
                        apiCallback.showTrainSchedule(request);
                    }
                }
                else if (options[position].equals(ResourceHelper.getString(R.string.feature_seat_availability)))
                {
                    if (listener != null)
                    {
                        listener.onSeatAvailInput(inputBundle);
                    }
                }
                else if (options[position].equals(ResourceHelper.getString(R.string.feature_seat_map)))
                {
                    if (listener != null)
                    {
                        listener.onSeatMap();
                    }
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Loads on the main thread only: doInBackground delegates to fetchFares, and showFares fills
     * the views from the fareEnquiry field.
     */
    class FareLoadTask extends AsyncTask<Void, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Starts the task under the fare enquiry title. Every path through showFares ends it
            // again with endTask.
            runTask(getString(R.string.toolbar_title_fare_enq) , this);
        }

        @Override
        protected String doInBackground(Void... params)
        {
            return fetchFares(params);
        }

        protected String fetchFares(Void... params)
        {
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            showFares(result);
        }

        protected void showFares(String result)
        {
            // Runs on the main thread after doInBackground. It reads the fareEnquiry field, not
            // the passed result.
            super.onPostExecute(result);

            try
            {
                if (fareEnquiry != null)
                {
                    trainNoView.setText(fareEnquiry.getTrainNo());
                    trainNameView.setText(fareEnquiry.getTrainName());

                    journeyDateView.setText(fareEnquiry.getDate());
                    srcStationView.setText(fareEnquiry.getSrcStn());
                    dstnStationView.setText(fareEnquiry.getDstnStn());
                    quotaView.setText(fareEnquiry.getQuota());
                    // valueOf needs the exact name of a TrainType constant. An unknown name throws
                    // IllegalArgumentException and a null throws NullPointerException; both are
                    // reported below, and the finally still ends the task.
                    trainTypeView.setText(TrainType.valueOf(fareEnquiry.getTrainType()).toString());
                    // Reached only when the train type parses. Otherwise the distance, labels and
                    // fare list keep their earlier values.
                    distanceView.setText(fareEnquiry.getDistance());
                    fareLabelView.setText(fareEnquiry.getFareTitle());
                    classLabelView.setText(fareEnquiry.getClassTitle());

                    // With a null or empty fare list, no adapter is set and the more button gets
                    // no click listener from this pass.
                    if (fareEnquiry.getFares() != null && !fareEnquiry.getFares().isEmpty())
                    {
                        faresAdapter = new FareAdapter(fareEnquiry.getFares(), AppController.getInstance());

                        if (faresAdapter != null)
                        {
                            faresList.setAdapter(faresAdapter);

                            moreButton.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    // The listener captures the current fareEnquiry field and
                                    // opens the four-option feature dialog.
                                    showFeatureDialog(fareEnquiry);
                                }
                            });
                        }
                    }
                }


            }
            catch (Exception e)
            {
                ErrorHandler.reportError(e, null);
            }
            finally
            {
                endTask();
            }
        }
    }


    /**
     * Builds the share text in the background, then shares it or copies it on the main thread,
     * depending on the action given to the constructor.
     */
    class ShareTask extends AsyncTask<Void, Void, StringBuilder>
    {
        /**
         * Set in buildShareText on the worker thread and read in shareOrCopy. AsyncTask makes
         * writes from doInBackground visible in onPostExecute.
         */
        private String shareTitle;
        private ShareAction action;

        public ShareTask(ShareAction action)
        {
            this.action = action;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            runTask(getString(R.string.title_share_status), this);
        }

        @Override
        protected StringBuilder doInBackground(Void... params)
        {
            return buildShareText(params);
        }

        protected StringBuilder buildShareText(Void... params)
        {
            // The text is built in this order: status header, optional train header, fare section,
            // footer. For two fares that gives header, train line, fare title line, two fare lines
            // and footer. With a null enquiry, only the header and footer are included.
            StringBuilder buffer = new StringBuilder();
            buffer.append(getString(R.string.share_status_header));

            // The title is the toolbar title alone. It gains " - trainNo - trainName" when an
            // enquiry exists.
            shareTitle = getString(R.string.toolbar_title_fare_enq);
            if (fareEnquiry != null)
            {
                shareTitle += " - " + fareEnquiry.getTrainNo() + " - " + fareEnquiry.getTrainName();

                // An unknown or missing train type leaves the header out of the shared text.
                try
                {
                    buffer.append(String.format(getString(R.string.share_fare_enquiry_header),
                            fareEnquiry.getTrainNo() + " - " + fareEnquiry.getTrainName(),
                            fareEnquiry.getSrcStn(),
                            fareEnquiry.getDstnStn(),
                            fareEnquiry.getQuota(),
                            TrainType.valueOf(fareEnquiry.getTrainType()).toString(),
                            fareEnquiry.getDistance()
                    ));
                }
                catch (Exception e)
                {
                    ErrorHandler.reportError(e, null);
                }
            }

            // A non-null but empty fare list still adds the fare title line, with no fare lines
            // under it.
            if (fareEnquiry != null && fareEnquiry.getFares() != null)
            {
                buffer.append(String.format(getString(R.string.share_fare_enquiry),
                        fareEnquiry.getFareTitle(), fareEnquiry.getClassTitle()));

                for (FareEnquiry.Fare fare : fareEnquiry.getFares())
                {
                    buffer.append(String.format(getString(R.string.share_fare_enquiry_body),
                            fare.getTitle(), fare.getAmount()));
                }
            }

            buffer.append(getString(R.string.share_status_footer));

            // Never null, so shareOrCopy can call toString without a check.
            return buffer;
        }

        @Override
        protected void onPostExecute(StringBuilder shareableText)
        {
            shareOrCopy(shareableText);
        }

        protected void shareOrCopy(StringBuilder shareableText)
        {
            super.onPostExecute(shareableText);

            // There is no catch here, so a failure in ShareHelper still ends the task through
            // finally and then propagates. An action other than SHARE or COPY does neither.
            try
            {
                if (action == ShareAction.SHARE)
                {
                    ShareHelper.shareText(getActivity(), shareTitle, shareableText.toString());
                }
                else if (action == ShareAction.COPY)
                {
                    ShareHelper.copyToClipboard(getActivity(), shareTitle, shareableText.toString());
                }
            }
            finally
            {
                endTask();
            }
        }
    }

}
