/*
 * Runs each time its start intent arrives, on IntentService's worker thread, so the network calls
 * below can block. For every PNR with notifications on, it fetches the status and saves the raw
 * JSON as an OfflinePnr. It then posts or replaces that PNR's notification. A tap on the
 * notification opens MainActivity with the status and PNR as extras. PNRs whose fetch fails are
 * skipped and keep their earlier notification.
 */
package com.cyledex.base.domain.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.enquiry.TrainEnquiryClient;
import com.cyledex.base.requests.PnrStatusRequest;
import com.cyledex.core.models.OfflinePnr;
import com.cyledex.core.models.PNR;
import com.cyledex.core.models.responses.PNRStatusResponse;
import com.cyledex.core.models.responses.Passenger;
import com.google.gson.Gson;
import com.irobotz.pnrstatuspro.R;

/**
 * Started by PNRNotificationReceiver's alarm: fetches the status of each PNR with notifications on
 * and posts a notification whose tap opens its detail in MainActivity.
 */
public class PNRStatusNotificationService extends IntentService {

    /**
     * The same channel id must be used when creating the channel and when building notifications,
     * or notifications on Android O and later have no channel to post to.
     */
    static final String CHANNEL_ID = "pnr_status";

    public PNRStatusNotificationService() {
        super("PNRStatusNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only on Android O and later. Creating a channel that already
        // exists has no effect, so doing it on every run does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.toolbar_title_pnr_status), NotificationManager.IMPORTANCE_DEFAULT));
        }
        for (PNR pnr : PNR.getNotifiedPnrs()) {
            PnrStatusRequest request = new PnrStatusRequest();
            request.setAction(getString(R.string.getPnrStatus));
            request.setPnrNumber(pnr.getNumber());
            PNRStatusResponse response = TrainEnquiryClient.getPnrStatus(request);
            // A null response, meaning an I/O failure, or any status other than 200 skips this
            // PNR. Its stored copy and its notification are left unchanged.
            if (response == null || response.getStatus() != 200) {
                continue;
            }
            // The full response is stored as JSON under the PNR number.
            new OfflinePnr(new Gson().toJson(response), pnr.getNumber()).save();
            response.setNotificationStatus(pnr.getNotificationStatus());
            // The PNR's id is used as the notification id, so each PNR has one notification that
            // every later run replaces.
            manager.notify(pnr.getId(), buildNotification(pnr, response));
        }
    }

    private android.app.Notification buildNotification(PNR pnr, PNRStatusResponse response) {
        StringBuilder statuses = new StringBuilder();
        if (response.getPassengers() != null) {
            for (Passenger passenger : response.getPassengers()) {
                // Each passenger adds one line of number and current status. Passenger 1 with
                // status S adds "1: S\n". trim later removes the last newline.
                statuses.append(passenger.getPassengerNo()).append(": ").append(passenger.getCurrentStatus()).append('\n');
            }
        }
        Intent open = new Intent(this, MainActivity.class);
        open.putExtra("notification_type", "pnr_notification");
        open.putExtra("pnr_status", response);
        open.putExtra("pnr_status_item", pnr);
        // The position is -1 because this PNR was not picked from a row of the saved list.
        open.putExtra("pnr_status_item_pos", -1);
        // NEW_TASK is needed to start an activity from a service. CLEAR_TOP reuses a running
        // MainActivity and finishes the activities above it.
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The PNR id also serves as the request code. PendingIntents that differ only in their
        // extras would otherwise be treated as one. FLAG_UPDATE_CURRENT puts the newest status
        // into an existing intent.
        PendingIntent tap = PendingIntent.getActivity(this, pnr.getId(), open, PendingIntent.FLAG_UPDATE_CURRENT);
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_feature_pnr_enquiry)
                .setContentTitle("PNR " + pnr.getNumber() + " - " + response.getTrainName())
                .setContentText(statuses.toString().trim())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(statuses.toString().trim()))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
    }
}
