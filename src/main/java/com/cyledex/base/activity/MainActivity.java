/*
 * Main screen of the app, hosting its fragments in container_body and routing messages and list
 * callbacks to them. onCreate sets the layout and initialises ads and rating, then starts a config
 * task. That task sets up the toolbar and shake detector on the UI thread, then loads
 * configuration and initialises the network client in the background. onCreate next either reports
 * the device as offline or starts a CookieTask that refreshes the session. It then adds the home
 * fragment and, for a notification intent, the PNR detail above it. While resumed, the activity
 * receives error, message and network events from the bus. The callback methods forward list
 * events to the fragment at pager position 1 of a tab fragment found by tag.
 */
package com.cyledex.base.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.squareup.otto.Subscribe;
import com.braledor.ads.AdManager;
import com.braledor.ads.AdType;
import com.braledor.ads.rating.AppRateHelper;
import com.cyledex.base.callbacks.PnrCallback;
import com.cyledex.base.callbacks.PositionCallback;
import com.cyledex.base.callbacks.RefreshCallback;
import com.cyledex.base.content.PnrStatusDetailFragment;
import com.cyledex.base.trainlists.PnrListFragment;
import com.cyledex.base.trainlists.TrainListFragment;
import com.cyledex.base.fragment.HomeFragment;
import com.cyledex.base.fragment.SettingsFragment;
import com.cyledex.base.tabs.PnrStatusFragment;
import com.cyledex.base.tabs.TrainScheduleFragment;
import com.cyledex.base.util.AppInitializer;
import com.cyledex.base.util.ShareHelper;
import com.cyledex.base.util.UiHelper;
import com.cyledex.base.enquiry.TrainEnquiryClient;
import com.cyledex.core.enums.ConfigKey;
import com.cyledex.core.events.ErrorEvent;
import com.cyledex.core.events.MessageEvent;
import com.cyledex.core.events.NetworkStatusEvent;
import com.cyledex.core.models.PNR;
import com.cyledex.core.models.responses.CookieResponse;
import com.cyledex.core.interceptor.ApiHeaderInterceptor;
import com.cyledex.core.sensor.ShakeDetector;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.BusProvider;
import com.cyledex.core.utils.NetworkUtil;
import com.cyledex.core.utils.Preferences;
import com.cyledex.core.utils.ResourceHelper;
import com.irobotz.pnrstatuspro.R;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends TaskActivity
        implements PositionCallback, PnrCallback, RefreshCallback {

    /**
     * Set by setupToolbar and null until then; isReady and getToolbar test it.
     */
    private Toolbar toolbar;
    /**
     * These three are created only when the shake preference was on during setup; onResume and
     * onPause use them only while the preference is still on.
     */
    private SensorManager sensorManager;
    private ShakeDetector shakeDetector;
    private Sensor sensor;


    @Override
    public void onBackPressed() {
        // An empty back stack means home is showing. Back then shows an ad instead of closing. If
        // showing the ad throws, the activity finishes and the process exits.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            try {
                AdManager.showAd(AdType.CUSTOM);
            } catch (Exception e) {
                finish();
                System.exit(0);
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        setContentView(R.layout.activity_main);


        AppRateHelper.setConfig(1611131727, "4.2.1 pro");
        AdManager.initialize(this, null, false);
        ShareHelper.showWhatsNew(this);


        // onPreExecute runs on the calling UI thread before execute returns, so the toolbar and
        // shake detector exist by the time onCreate continues and onResume runs. doInBackground
        // and loadConfig run on a worker thread.
        final AsyncTask asyncTask = new AsyncTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                setupToolbar();
                setupShakeDetector();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                // The cast holds because execute is given a Void[] array. An execute call with no
                // arguments would build an Object[] instead, and this cast would throw.
                return loadConfig((Void[]) params);
            }

            protected Void loadConfig(Void... params) {
                // Crash reporting is started with its core enabled before the cache and config
                // values are prepared.
                Crashlytics config = new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build();
                Fabric.with(MainActivity.this, config);
                AppCache.initAdapters();
                AppCache.setActivity(MainActivity.this);
                // set up each configuration value that is still missing
                if (AppCache.baseApiUrl == null || AppCache.baseApiUrl.isEmpty()) {
                    AppCache.setConfigUrl("com.irobotz.pnrstatuspro", "Indian Rail Info Pro",
                            "aP8ArRbL3F5S7tUHT/02kyp5Dnd5XNnxqwcfB0mVOsg=",
                            "c61de1d020e0b4081df06adfa1bcb7f293b6fe7cbacb3081", ConfigKey.BASE_API_URL);
                }
                // Each value is requested only when its cached copy is null or empty. Static
                // fields last as long as the process, so a value filled earlier in the same
                // process is reused.
                if (AppCache.baseUrl == null || AppCache.baseUrl.isEmpty()) {
                    AppCache.setConfigUrl("com.irobotz.pnrstatuspro", "Indian Rail Info Pro",
                            "EZdP5WX+c7lA1Pq+Lslag8AzEKR/rpxDagH8YIcCWm8=",
                            "0136aec540f271046e2e5ff16a5808e6d6dd20518f5e72ab", ConfigKey.BASE_URL);
                }
                if (AppCache.apiKey == null || AppCache.apiKey.isEmpty()) {
                    AppCache.setConfigUrl("com.cyledex.core", "Indian Rail Info Pro",
                            "x2lVsTnTf5ZuzcL4lM5EgZwYttZkCxKExVFo/cghFkLBtmTfMq9qR+l1ySZx58n+",
                            "7a0ff3236c65181e0dfecfb2a917cf797c0ffc61ebf20e8b", ConfigKey.API_KEY);
                }
                // Must come after the fills above, because it reads AppCache.baseApiUrl at this
                // point.
                AppInitializer.initWithSetup(AppCache.baseApiUrl, new ApiHeaderInterceptor());
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                onConfigDone((Void) result);
            }

            // Only forwards to AsyncTask's default, so no further UI work follows the config load.
            protected void onConfigDone(Void result) {
                super.onPostExecute(result);
            }
        };

        asyncTask.execute(new Void[0]);
        // When offline, the network snackbar is shown directly through the same handler the bus
        // uses, and no session request is made. When online, the session is refreshed in parallel
        // with the config load.
        if (!NetworkUtil.isOnline(this)) {
            updateNetworkStatusChangeMessage(new NetworkStatusEvent(false));
        } else {
            new CookieTask().execute(new Void[0]);
        }
        // Home is added only on first creation. After recreation the fragment manager restores the
        // existing fragments, and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container_body, HomeFragment.newInstance(), "CoreFragment")
                    .commit();
        }
        // A pnr_notification intent opens the PNR detail above home. It is put on the back stack,
        // so back returns to home. After recreation the fragment manager restores it instead.
        if (savedInstanceState == null && intent != null && intent.getExtras() != null && intent.getExtras().containsKey("notification_type")) {
            // Home was just committed, so this replace puts the detail on top of it.
            if (intent.getStringExtra("notification_type").equals("pnr_notification")) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container_body,
                                PnrStatusDetailFragment.newInstance(getIntent().getExtras()),
                                "ViewPNRStatusFragment")
                        .addToBackStack("ViewPNRStatusFragment")
                        .commit();
            }
        }
    }

    public void setupToolbar() {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar);
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.app_name));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Only builds the detector and attaches its listener; registration with the sensor manager
     * happens in onResume. When the preference is off, all three fields stay null.
     */
    public void setupShakeDetector() {
        if (Preferences.getBoolean("shake_to_send_feedback")) {
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            shakeDetector = new ShakeDetector();
            shakeDetector.setListener(new ShakeDetector.OnShakeListener() {
                @Override
                public void onShake(int count) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this,
                            R.style.AppCompatAlertDialogStyle);
                    builder.setTitle("Shake to send feedback");
                    builder.setIcon(R.drawable.ic_vibration);
                    builder.setMessage(ResourceHelper.getString(R.string.shake_to_share_feedback_message));
                    builder.setPositiveButton("Send feedback", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ShareHelper.sendFeedback(MainActivity.this);
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    // Disable turns the preference off and unregisters at once. Later onPause and
                    // onResume calls then skip the sensor, since they check the same preference.
                    builder.setNeutralButton("Disable", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Preferences.setBoolean("shake_to_send_feedback", false);
                            sensorManager.unregisterListener(shakeDetector);
                            dialog.dismiss();
                        }
                    });
                    builder.show();

                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps repeated menu invalidations from inflating duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // These four items from the shared menu resource are removed from this screen's menu.
        UiHelper.removeMenuItems(menu, new int[]{R.id.action_share_status,
                R.id.action_search,
                R.id.action_home,
                R.id.action_copy
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean isHandled = true;
        int id = item.getItemId();
        // Settings replaces the body and goes on the back stack, so back or the toolbar home arrow
        // returns to the previous fragment.
        if (id == R.id.action_settings) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container_body, SettingsFragment.newInstance(), "SettingsFragment")
                    .addToBackStack(SettingsFragment.class.getName())
                    .commit();
        } else if (id == R.id.action_share_app) {
            ShareHelper.shareApp(this);
        } else if (id == android.R.id.home) {
            // Pops one entry; with an empty back stack this does nothing.
            getSupportFragmentManager().popBackStack();
        } else if (id == R.id.action_home) {
            // A null name with INCLUSIVE pops every back stack entry, leaving the fragment added
            // in onCreate, which is home.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (id == R.id.action_rate_app) {
            ShareHelper.rateApp(this);
        } else if (id == R.id.action_like) {
            // Opens the page URL from string resources in whatever app handles a view intent for
            // it.
            Intent facebook = new Intent(Intent.ACTION_VIEW);
            facebook.setData(Uri.parse(ResourceHelper.getString(R.string.facebook_page_url)));
            startActivity(facebook);
        } else if (id == R.id.action_send_feedback) {
            ShareHelper.sendFeedback(this);
        } else {
            // Ids not matched above go to the superclass, and its answer is returned.
            isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is on the bus only while it is in the foreground: registered here,
        // unregistered in onPause.
        BusProvider.register(this);
        // Uses the sensor fields set by setupShakeDetector, which runs during onCreate when the
        // preference is on.
        if (Preferences.getBoolean("shake_to_send_feedback")) {
            sensorManager.registerListener(shakeDetector, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        // The sensor listener and the bus are released before the superclass pause, mirroring the
        // order used in onResume.
        if (Preferences.getBoolean("shake_to_send_feedback")) {
            sensorManager.unregisterListener(shakeDetector);
        }
        BusProvider.unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onError(ErrorEvent event) {
        // A status of 105 also starts a fresh session request before the message is shown.
        if (event.getStatus() == 105) {
            new CookieTask().execute(new Void[0]);
        }
        // The snackbar is shown for every error, whatever its status.
        UiHelper.showSnackbar(event.getMessage(), findViewById(R.id.widget_snackbar_message_control), Snackbar.LENGTH_LONG);
    }

    @Subscribe
    public void onDisplayMessage(MessageEvent event) {
        // Indefinite length, so the message stays until it is dismissed.
        UiHelper.showDismissSnackbar(event.getMessage(), findViewById(R.id.widget_snackbar_message_control), Snackbar.LENGTH_INDEFINITE);
    }

    @Subscribe
    public void updateNetworkStatusChangeMessage(NetworkStatusEvent event) {
        // Losing the connection shows an indefinite snackbar built with this activity as context.
        // Regaining it shows a long snackbar that can be dismissed.
        if (!event.isConnected()) {
            UiHelper.showSettingsSnackbar(this, ResourceHelper.getString(R.string.internet_connection_not_available),
                    findViewById(R.id.widget_snackbar_message_control), Snackbar.LENGTH_INDEFINITE);
        } else {
            UiHelper.showDismissSnackbar(ResourceHelper.getString(R.string.internet_connection_available),
                    findViewById(R.id.widget_snackbar_message_control), Snackbar.LENGTH_LONG);

        }
    }

    @Override
    public void onPnrSelected(int position, PNR pnr) {
        // Does nothing unless the PNR tab fragment is found by its tag. The event goes to its
        // pager item 1, which is cast to the list fragment.
        PnrStatusFragment pnrStatusFragment = (PnrStatusFragment) getSupportFragmentManager().findFragmentByTag("PNRStatusFragment");
        if (pnrStatusFragment != null) {
            PnrListFragment pnrListFragment = (PnrListFragment) pnrStatusFragment.getPagerAdapter().getItem(1);
            if (pnrListFragment != null) {
                pnrListFragment.onPnrSelected(position, pnr);
            }
        }
    }

    @Override
    public void onPnrRefresh() {
        // Same lookup as onPnrSelected: tab fragment by tag, then pager item 1.
        PnrStatusFragment pnrStatusFragment = (PnrStatusFragment) getSupportFragmentManager().findFragmentByTag("PNRStatusFragment");
        if (pnrStatusFragment != null) {
            PnrListFragment pnrListFragment = (PnrListFragment) pnrStatusFragment.getPagerAdapter().getItem(1);
            if (pnrListFragment != null) {
                pnrListFragment.onPnrRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Looks up the schedule tab by tag and refreshes the list fragment at its pager position
        // 1; nothing happens if the tab is not attached.
        TrainScheduleFragment trainScheduleFragment = (TrainScheduleFragment) getSupportFragmentManager().findFragmentByTag("TrainScheduleFragment");
        if (trainScheduleFragment != null) {
            TrainListFragment trainListFragment = (TrainListFragment) trainScheduleFragment.getPagerAdapter().getItem(1);
            if (trainListFragment != null) {
                trainListFragment.onRefresh();
            }
        }
    }

    @Override
    public void onPosition(int i) {
        String message = null;
        // Zero selects the notifications-off text. Any other value fills the enabled text's
        // placeholder; for example, 3 produces that message formatted with 3.
        if (i == 0) {
            message = getString(R.string.notification_off_message);
        } else {
            message = String.format(getString(R.string.notification_enabled_message), i);
        }
        if (message != null) {
            UiHelper.showSnackbarWithAction(message,
                    findViewById(R.id.widget_snackbar_message_control),
                    Snackbar.LENGTH_INDEFINITE, getString(R.string.ok_title));
        }
    }

    /**
     * Ready once the config load has set the toolbar up, while the activity is not finishing.
     */
    public boolean isReady() {
        return toolbar != null && !isFinishing();
    }

    /**
     * Returns to the home screen, as the toolbar's home action does.
     */
    public void resetActivity() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public Toolbar getToolbar() {
        // Sets the toolbar up on demand, so callers get it even before the config task has run.
        if (toolbar == null) {
            setupToolbar();
        }
        return toolbar;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // api call in new thread
    public class CookieTask extends AsyncTask {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Object doInBackground(Object[] params) {
            return loadCookie((Void[]) params);
        }

        public CookieResponse loadCookie(Void... params) {
            // Runs on the worker thread. The session response it returns reaches onPostExecute on
            // the UI thread.
            return TrainEnquiryClient.refreshSession();
        }

        @Override
        protected void onPostExecute(Object result) {
            onCookieLoaded((CookieResponse) result);
        }

        /**
         * The response is not read; loading the session only closes any progress dialog that is
         * showing.
         */
        protected void onCookieLoaded(CookieResponse result) {
            hideProgressDialog();
        }
    }
}
