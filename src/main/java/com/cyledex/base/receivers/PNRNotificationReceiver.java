/*
 * Broadcast receiver that picks one of two actions from the intent extras. When the extra keyed by
 * alarmAction holds that same string, it starts PNRStatusNotificationService. When the extras or
 * that key are absent, it calls ReminderScheduler.scheduleReminders() instead. Errors go to
 * ErrorHandler.
 */
package com.cyledex.base.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyledex.base.domain.services.PNRStatusNotificationService;
import com.cyledex.base.util.ErrorHandler;
import com.cyledex.base.util.ReminderScheduler;

public class PNRNotificationReceiver extends BroadcastReceiver {

    /**
     * Serves as both the extra's key and its expected value: the service starts only when the
     * value under this key equals the key itself.
     */
    public static String alarmAction = "com.alarammanager.alaram";

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = null;

        // Any exception here is reported, not rethrown, so onReceive always returns normally.
        try {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(alarmAction))
                action = bundle.getString(alarmAction);

            // A non-null action that differs from alarmAction matches neither branch, so nothing
            // happens.
            if (action != null) {
                if (action.equals(alarmAction)) {
                    Intent pnIntent = new Intent(context, PNRStatusNotificationService.class);
                    context.startService(pnIntent);
                }
            } else {
                // no alarm extra: schedule the reminders again
                ReminderScheduler.scheduleReminders();
            }
        } catch (Exception e) {
            ErrorHandler.reportError(e, null);
        }

    }
}
