/*
 * A base fragment that turns ApiException broadcasts into user-facing error events. The receiver
 * is built in onCreate and registered for the exception action only while the fragment is resumed.
 * It decodes the error kind, and handleException posts an ErrorEvent with a localized message on
 * the shared bus: a network error gets a timeout message, any other kind a generic one. Subclasses
 * can override either handler.
 */
package com.cyledex.core.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.cyledex.core.R;
import com.cyledex.core.events.ErrorEvent;
import com.cyledex.core.exceptions.ApiException;
import com.cyledex.core.utils.BusProvider;
import com.cyledex.core.utils.ResourceHelper;

public abstract class CoreFragment extends Fragment {

    protected ExceptionReceiver exceptionReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exceptionReceiver = new ExceptionReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so exceptions broadcast while the fragment is
        // paused are not delivered here.
        getActivity().registerReceiver(exceptionReceiver, new IntentFilter("action_broadcast_exception"));
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(exceptionReceiver);
    }

    public class ExceptionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // getStringExtra returns null when the sender put no message; the message only
                // reaches the log.
                String errorMessage = intent.getStringExtra("broadcast_exception_message");
                // A missing type extra defaults to UNKNOWN's ordinal, and fromOrdinal maps any
                // unexpected value to UNKNOWN too.
                ApiException.ErrorType errorType = ApiException.ErrorType.fromOrdinal
                        (intent.getIntExtra("broadcast_exception_type", ApiException.ErrorType.UNKNOWN.ordinal()));
                handleException(errorType, errorMessage);
            }
        }
    }

    public void onNetworkException(String errorMessage) {
        // some network exception
        Log.d("CoreFragment", "Network exception: " + errorMessage);
        BusProvider.getBus().post(new ErrorEvent
                (getString(R.string.connection_time_out_error_message)));
    }

    public void handleException(ApiException.ErrorType errorType, String errorMessage) {
        switch (errorType) {
            case NETWORK:
                onNetworkException(errorMessage);
                break;
            default:
                Log.d("CoreFragment", "Exception: " + errorMessage);
                BusProvider.getBus().post(new ErrorEvent
                        (ResourceHelper.getString(R.string.something_went_wrong_error_message)));
        }
    }
}
