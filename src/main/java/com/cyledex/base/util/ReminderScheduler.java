/*
 * Schedules or cancels the repeating broadcast to PNRNotificationReceiver; both paths take their
 * PendingIntent from alarmIntent, and scheduling with an interval of 0 turns into a cancel.
 */
package com.cyledex.base.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.cyledex.base.receivers.PNRNotificationReceiver;
import com.cyledex.core.AppController;
import com.cyledex.core.utils.Preferences;

/**
 * Repeating alarm that makes PNRNotificationReceiver check the PNRs with notifications on, every
 * "notification_interval" hours as Settings stores it (0 = off).
 */
public class ReminderScheduler {

    /**
     * The same receiver, request code 0 and FLAG_UPDATE_CURRENT on every call give a matching
     * PendingIntent, which lets cancelReminders remove the alarm and lets a second
     * scheduleReminders replace it instead of adding one.
     */
    private static PendingIntent alarmIntent(Context context) {
        Intent intent = new Intent(context, PNRNotificationReceiver.class);
        intent.putExtra(PNRNotificationReceiver.alarmAction, PNRNotificationReceiver.alarmAction);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void scheduleReminders() {
        // 3 hours is used when the preference is unset.
        int hours = Preferences.getInt("notification_interval", 3);
        if (hours == 0) {
            cancelReminders();
            return;
        }
        Context context = AppController.getInstance();
        // The multiplication widens the int hours to long; 3 hours gives 3 × 3,600,000 =
        // 10,800,000 ms, and the first alarm fires one interval from now, not immediately.
        long interval = hours * AlarmManager.INTERVAL_HOUR;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval,
                interval, alarmIntent(context));
    }

    public static void cancelReminders() {
        Context context = AppController.getInstance();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context));
    }
}
