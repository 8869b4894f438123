/*
 * Follows PNR reminders from the detail screen to the notification tap and back into MainActivity.
 * The first test turns on the toggle for a fetched PNR and reads the repeating alarm and its saved
 * intent from Robolectric's alarm shadow. It then hands that intent to PNRNotificationReceiver,
 * runs PNRStatusNotificationService directly and opens a new MainActivity from the notification's
 * tap intent. The second test feeds the receiver intents made by alarm and checks which ones start
 * the service and which leave an alarm scheduled. The helpers read shadows of the shared
 * application, so they see everything done earlier in the same test.
 */
package com.cyledex.base.domain.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.cyledex.base.AppRun;
import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.receivers.PNRNotificationReceiver;
import com.cyledex.core.AppController;
import com.cyledex.core.models.PNR;
import com.cyledex.core.utils.Preferences;
import com.irobotz.pnrstatuspro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** J4: the detail's notification toggle, the reminder alarm, the receiver, the service and the tap. */
@RunWith(RobolectricTestRunner.class)
public class PnrNotificationTest {

    /**
     * Only the first test sets this; the second needs no screen, so stop checks for null.
     */
    private AppRun app;

    @After
    public void stop() {
        if (app != null) {
            app.stop();
        }
    }

    /**
     * A null value leaves the extra out altogether; any other value is stored under the receiver's
     * alarmAction key.
     */
    private static Intent alarm(String value) {
        Intent intent = new Intent();
        if (value != null) {
            intent.putExtra(PNRNotificationReceiver.alarmAction, value);
        }
        return intent;
    }

    /**
     * True once any service started on the application names PNRStatusNotificationService; intents
     * with no component are skipped.
     */
    private static boolean serviceStarted() {
        return shadowOf(AppController.getInstance()).getAllStartedServices().stream().anyMatch(intent ->
                intent.getComponent() != null && intent.getComponent().getClassName().equals(PNRStatusNotificationService.class.getName()));
    }

    /**
     * The next alarm scheduled on the application's AlarmManager, or null if there is none.
     */
    private ShadowAlarmManager.ScheduledAlarm scheduledAlarm() {
        return shadowOf((AlarmManager) AppController.getInstance().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
    }

    @Test
    public void notifiedPnrsAreCheckedAndTheNotificationOpensTheDetail() throws Exception {
        app = new AppRun();
        AppRun.await(() -> !Preferences.getString("cookieinfo").isEmpty());
        app.openFeature(R.string.feature_pnr_enquiry);
        app.type(R.id.autoCompleteTextViewPnr, "4512345678");
        app.click(R.id.buttonGetDetails);
        // The toggle item exists only once the detail fragment has built its menu, so await checks
        // for both.
        AppRun.await(() -> app.fragment("ViewPNRStatusFragment") != null
                && ((Toolbar) app.view(R.id.toolbar)).getMenu().findItem(R.id.action_notification) != null);
        MenuItem toggle = ((Toolbar) app.view(R.id.toolbar)).getMenu().findItem(R.id.action_notification);
        app.fragment("ViewPNRStatusFragment").onOptionsItemSelected(toggle);

        // Turning on the toggle adds exactly one PNR to the notified list.
        assertEquals(1, PNR.getNotifiedPnrs().size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduledAlarm();
        // The alarm repeats every 3 hours: 3 × 3,600,000 = 10,800,000 ms.
        assertEquals(3 * AlarmManager.INTERVAL_HOUR, alarm.getIntervalMs());
        Intent alarmIntent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PNRNotificationReceiver.alarmAction, alarmIntent.getStringExtra(PNRNotificationReceiver.alarmAction));

        // The receiver's start request is only recorded, so the service is built and
        // onHandleIntent called by hand to post the notification.
        new PNRNotificationReceiver().onReceive(AppController.getInstance(), alarmIntent);
        assertTrue(serviceStarted());
        Intent started = new Intent(AppController.getInstance(), PNRStatusNotificationService.class);
        Robolectric.buildService(PNRStatusNotificationService.class, started).create().get().onHandleIntent(started);

        NotificationManager manager = (NotificationManager) AppController.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("PNR 4512345678 - Mumbai Rajdhani", shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The tap intent carries notification_type pnr_notification, which the new activity below
        // is built from.
        assertEquals("pnr_notification", tap.getStringExtra("notification_type"));

        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        // Waits until the PNR number field of the opened activity has text before comparing it.
        AppRun.await(() -> opened.findViewById(R.id.fragment_view_pnr_journey_pnr_number) != null
                && ((TextView) opened.findViewById(R.id.fragment_view_pnr_journey_pnr_number)).getText().length() > 0);
        assertEquals("4512345678", ((TextView) opened.findViewById(R.id.fragment_view_pnr_journey_pnr_number)).getText().toString());
    }

    @Test
    public void theReceiverStartsTheServiceOnlyForItsOwnAlarm() {
        // A different extra value must neither start the service nor schedule an alarm.
        new PNRNotificationReceiver().onReceive(AppController.getInstance(), alarm("some other alarm"));
        assertFalse(serviceStarted());
        assertNull(scheduledAlarm());

        // With no extra the service is still not started, but an alarm is now scheduled.
        new PNRNotificationReceiver().onReceive(AppController.getInstance(), alarm(null));
        assertFalse(serviceStarted());
        assertNotNull(scheduledAlarm());

        // With notification_interval set to 0, the same call leaves no alarm, clearing the one
        // scheduled just before.
        Preferences.setInt("notification_interval", 0);
        new PNRNotificationReceiver().onReceive(AppController.getInstance(), alarm(null));
        assertNull(scheduledAlarm());
    }
}
