/*
 * Drives MainActivity through settings, the toolbar menu, the shake gesture, the Home screen's
 * dialogs and error reporting. Each test builds its own AppRun, usually through startApp so the
 * session is stored first. It acts through menu items, clicks or posted events and idles the main
 * looper. It then checks preferences, started intents, dialogs, snackbar text or the requests the
 * server recorded. The After method stops the server whenever a test got far enough to start one.
 */
package com.cyledex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyledex.core.AppController;
import com.cyledex.core.events.ErrorEvent;
import com.cyledex.core.exceptions.NetworkException;
import com.cyledex.core.utils.BusProvider;
import com.cyledex.core.utils.Preferences;
import com.irobotz.pnrstatuspro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** J18 settings, J19 about/terms, J20 toolbar menu and shake, J21 back at Home, J22 errors. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    private AppRun app;

    @After
    public void stop() {
        // app stays null when a test fails before building its AppRun.
        if (app != null) {
            app.stop();
        }
    }

    private void startApp(int port) throws Exception {
        app = new AppRun(port);
        AppRun.await(() -> !Preferences.getString("cookieinfo").isEmpty());
    }

    private void menu(int itemId) {
        // The menu item is handed straight to the activity's handler, skipping the toolbar; the
        // idle then runs the fragment transactions and other work the handler posted.
        app.activity.onOptionsItemSelected(new RoboMenuItem(itemId));
        ShadowLooper.idleMainLooper();
    }

    private Intent started() {
        // Each call consumes one recorded intent, so the checks must follow the menu actions one
        // for one and in the same order.
        return shadowOf(app.activity).getNextStartedActivity();
    }

    @Test
    public void settingsStoreTheIntervalAndOpenAboutAndTerms() throws Exception {
        startApp(0);
        menu(R.id.action_settings);
        assertEquals("4.2.1 pro", ((TextView) app.view(R.id.textViewVersionName)).getText().toString());
        assertNotNull(app.view(R.id.likeViewFacebook));

        Spinner interval = app.view(R.id.spinnerInterval);
        // Position 4 stores 5 and leaves an alarm scheduled. Position 0 stores 0 and leaves no
        // alarm, so zero turns the notifications off.
        interval.setSelection(4);
        ShadowLooper.idleMainLooper();
        assertEquals(5, Preferences.getInt("notification_interval", -1));
        assertNotNull(shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
        assertEquals("PNR status notifications are on (interval setting 4).", app.snackbar());
        interval.setSelection(0);
        ShadowLooper.idleMainLooper();
        assertEquals(0, Preferences.getInt("notification_interval", -1));
        assertEquals(null, shadowOf((AlarmManager) app.activity.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());

        app.click(R.id.linearLayoutRate);
        assertEquals(app.activity.getString(R.string.rate_app_url), started().getDataString());

        app.click(R.id.linearLayoutTerms);
        // The terms screen appears after the click and its WebView loads afterwards, so the test
        // waits for both the view and a loaded URL.
        AppRun.await(() -> app.view(R.id.webViewAboutApp) != null
                && shadowOf((WebView) app.view(R.id.webViewAboutApp)).getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/terms.html", shadowOf((WebView) app.view(R.id.webViewAboutApp)).getLastLoadedUrl());
    }

    @Test
    public void theToolbarMenuSendsItsIntentsAndShakingAsksForFeedback() throws Exception {
        // The accelerometer is added to the shadow SensorManager before the app starts, so it is
        // already present when the activity looks for one.
        shadowOf((SensorManager) AppController.getInstance().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        startApp(0);
        menu(R.id.action_like);
        assertEquals(app.activity.getString(R.string.facebook_page_url), started().getDataString());
        menu(R.id.action_share_app);
        assertEquals(Intent.ACTION_SEND, ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        menu(R.id.action_send_feedback);
        assertEquals("mailto:feedback@example.com", ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        menu(R.id.action_settings);
        menu(R.id.action_home);
        // Choosing Home after Settings empties the fragment back stack.
        assertEquals(0, app.activity.getSupportFragmentManager().getBackStackEntryCount());

        SensorManager sensors = (SensorManager) app.activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A single event with 30 on the x axis is enough to bring up the feedback dialog.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{30f, 0f, 0f}).build());
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(feedback.isShowing());
        // The neutral button turns the shake preference off and unregisters every sensor listener,
        // as the two checks below confirm.
        feedback.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(Preferences.getBoolean("shake_to_send_feedback"));
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void backAtHomeShowsTheCustomAdAndTheUpdateDialog() throws Exception {
        // Started on port 8765, as in the start example, the app shows the update dialog by itself
        // once the session is ready.
        startApp(8765);
        AppRun.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Update available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Going back at Home puts the custom ad dialog on top of it.
        app.activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals("Try our other app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void errorsAndOfflineStartShowTheirSnackbars() throws Exception {
        startApp(0);
        // Constructing a NetworkException with the activity is enough to show the timeout
        // snackbar; nothing is thrown.
        new NetworkException(app.activity);
        ShadowLooper.idleMainLooper();
        assertEquals(app.activity.getString(R.string.connection_time_out_error_message), app.snackbar());

        // Counts the session refresh requests sent so far. Posting error code 105 must cause at
        // least one more, and the event's message then shows as the snackbar.
        int sessions = (int) app.server.received.stream().filter(r -> r.get("body").contains("refreshSession")).count();
        BusProvider.getBus().post(new ErrorEvent("Session expired", 105));
        AppRun.await(() -> app.server.received.stream().filter(r -> r.get("body").contains("refreshSession")).count() > sessions);
        assertEquals("Session expired", app.snackbar());
    }

    @Test
    public void startingOfflineShowsTheNetworkSnackbarAndAsksNoSession() throws Exception {
        // The network is removed before the app starts. The plain constructor is used because
        // ready would wait for a session that never comes.
        shadowOf((ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        app = new AppRun();
        ShadowLooper.idleMainLooper();
        assertEquals(app.activity.getString(R.string.internet_connection_not_available), app.snackbar());
        // With no network, the app sends the server nothing.
        assertTrue(app.server.received.isEmpty());
    }
}
