/*
 * Builds the settings screen. Its rows open app sharing, rating, the about and terms pages and the
 * developer page. A spinner picks the notification interval. Facebook SDK like, share and send
 * widgets share a link built from string resources. bindViews looks up each view once per fragment
 * instance and must run before setClickListeners, which onViewCreated calls after onCreateView.
 * Share results reach the widgets' callbacks through onActivityResult and callbackManager.
 * Interval choices are saved in Preferences, schedule or cancel reminders, and are reported to the
 * host, which must implement both ResultCallback and PositionCallback.
 */
package com.cyledex.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.callbacks.PositionCallback;
import com.cyledex.base.callbacks.ResultCallback;
import com.cyledex.base.util.ReminderScheduler;
import com.cyledex.base.util.ShareHelper;
import com.cyledex.base.util.UiHelper;
import com.cyledex.core.utils.Preferences;
import com.cyledex.core.utils.ResourceHelper;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.LikeView;
import com.facebook.share.widget.SendButton;
import com.facebook.share.widget.ShareButton;
import com.facebook.share.widget.ShareDialog;
import com.irobotz.pnrstatuspro.R;

public class SettingsFragment extends BaseFragment {

    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    private View rootView;
    private LikeView likeView;
    private ShareButton shareButton;
    private SendButton sendButton;

    private LinearLayout shareLayout;
    private LinearLayout rateLayout;
    private LinearLayout aboutLayout;
    private LinearLayout moreAppsLayout;
    private LinearLayout versionLayout;
    private LinearLayout termsLayout;

    private TextView versionText;
    private ResultCallback listener;
    private Spinner intervalSpinner;

    /**
     * Receives the raw array value of each user selection in the interval spinner.
     */
    private PositionCallback apiListener;
    // Skips the selection event fired by the spinner's initial setSelection.
    private boolean ignoreSelection;

    public SettingsFragment() {
    }

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        }
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void bindViews(View rootView) {
        // Set on every bind so the next selection event is skipped; onItemSelected clears it after
        // handling any event.
        ignoreSelection = true;
        if (shareLayout == null)
            shareLayout = rootView.findViewById(R.id.linearLayoutShare);

        if (rateLayout == null)
            rateLayout = rootView.findViewById(R.id.linearLayoutRate);

        if (aboutLayout == null)
            aboutLayout = rootView.findViewById(R.id.linearLayoutAbout);

        if (moreAppsLayout == null)
            moreAppsLayout = rootView.findViewById(R.id.linearLayoutMoreApps);

        if (versionLayout == null)
            versionLayout = rootView.findViewById(R.id.linearLayoutVersion);

        if (termsLayout == null)
            termsLayout = rootView.findViewById(R.id.linearLayoutTerms);

        if (intervalSpinner == null) {
            intervalSpinner = rootView.findViewById(R.id.spinnerInterval);

            // The stored preference minus one is used as the spinner position: the default 3
            // selects position 2. This runs only the first time the spinner is looked up.
            intervalSpinner.setSelection(Preferences.getInt("notification_interval", 3) - 1);
        }

        if (versionText == null) {
            versionText = rootView.findViewById(R.id.textViewVersionName);
            versionText.setText("4.2.1 pro");
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
        }
        if (callbackManager == null) {
            // One CallbackManager serves both share and send buttons; onActivityResult forwards to
            // it, so their callbacks fire after the dialog returns.
            callbackManager = CallbackManager.Factory.create();
        }
        if (likeView == null) {
            likeView = rootView.findViewById(R.id.likeViewFacebook);
        }
        likeView.setObjectIdAndType(getString(R.string.facebook_page_url), LikeView.ObjectType.PAGE);

        // The link content is rebuilt on every bind, but it is applied only when the buttons are
        // first looked up.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(getString(R.string.app_name))
                .setContentDescription(getString(R.string.share_app_description))
                .setContentUrl(Uri.parse(getString(R.string.share_app_url)))
                .build();
        if (shareButton == null) {
            shareButton = rootView.findViewById(R.id.shareButtonFacebook);
            shareButton.setShareContent(content);

            // Only success shows a toast; cancel and error are handled silently.
            shareButton.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Toast.makeText(getActivity(), ResourceHelper.getString(R.string.thank_you_message), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {

                }
            });
        }
        if (sendButton == null) {
            sendButton = rootView.findViewById(R.id.sendButtonFacebook);
            sendButton.setShareContent(content);
            sendButton.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    Toast.makeText(getActivity(), ResourceHelper.getString(R.string.thank_you_message), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {

                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setClickListeners();
    }

    public void setClickListeners() {

        // These listeners dereference fields set in bindViews, so calling this before bindViews
        // would throw.
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareApp(getActivity());
            }
        });

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.rateApp(getActivity());
            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The key is passed through onAboutPage and matches the pageKey values that
                // AboutFragment checks.
                if (listener != null) {
                    listener.onAboutPage("about_app");
                }
            }
        });

        moreAppsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ShareHelper.openDeveloperPage(getActivity());
            }
        });

        termsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onAboutPage("terms_of_use");
                }
            }
        });
        intervalSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The selected position indexes the integer array. A value of 0 stores 0 and
                // cancels reminders; any other value stores value+1 and schedules them. For
                // example, a value of 2 stores 3, and the next bind selects position 3-1 = 2.
                int value = getResources().getIntArray(R.array.notification_interval_values)[position];

                if (value == 0) {
                    if(!ignoreSelection) {
                        Preferences.setInt("notification_interval", value);
                        ReminderScheduler.cancelReminders();
                    }
                } else {
                    if(!ignoreSelection) {
                        Preferences.setInt("notification_interval", value+1);
                        ReminderScheduler.scheduleReminders();
                    }
                }
                if (apiListener != null && !ignoreSelection) {
                    // The host receives the array value itself, not the stored number.
                    apiListener.onPosition(value);
                }
                // Clearing it here means that only the first event after binding is skipped; later
                // user choices are all saved.
                ignoreSelection = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        UiHelper.removeMenuItems(menu, new int[]{
                R.id.action_settings,
                R.id.action_share_app,
                R.id.action_share_status,
                R.id.action_search,
                R.id.action_copy
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        UiHelper.configureToolbar(((MainActivity) getActivity()).getToolbar(),
                getString(R.string.toolbar_title_settings), true, true, true, R.drawable.abc_ic_ab_back_mtrl_am_alpha, ((MainActivity) getActivity()));

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (ResultCallback) context;
            // Both casts must succeed; if either fails, attaching throws a RuntimeException.
            apiListener = (PositionCallback) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener or OnApiCall");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling both references makes the null-guarded click and selection handlers stop calling
        // into the detached activity.
        listener = null;
        apiListener = null;
    }
}
