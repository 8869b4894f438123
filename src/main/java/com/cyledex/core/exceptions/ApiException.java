/*
 * Base for the HTTP failure exceptions. Constructing any subclass immediately broadcasts its error
 * kind as an ordinal, so receivers such as CoreFragment's learn of the error even if the exception
 * is later caught.
 */
package com.cyledex.core.exceptions;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public abstract class ApiException extends IOException {

    protected ErrorType errorType;

    public ApiException(Context context, ErrorType errorType) {
        this.errorType = errorType;

        // This action string must match the IntentFilter registered in CoreFragment.onResume;
        // sendBroadcast needs a non-null context.
        Intent intent = new Intent("action_broadcast_exception");
        intent.putExtra("broadcast_exception_type", this.errorType.ordinal());

        context.sendBroadcast(intent);
    }

    public enum ErrorType {
        UNKNOWN,
        NETWORK,
        UNAUTHORIZED,
        FORBIDDEN,
        INTERNAL_SERVER,
        BAD_REQUEST,
        NOT_FOUND;

        /**
         * The inverse of ordinal(), so the cases must follow the declaration order above. Any
         * value outside 1..6, including 0 and negatives, yields UNKNOWN; for example 3 gives
         * FORBIDDEN.
         */
        public static ErrorType fromOrdinal(int ordinal) {
            ErrorType errorType;
            switch (ordinal) {

                case 1:
                    errorType = NETWORK;
                    break;
                case 2:
                    errorType = UNAUTHORIZED;
                    break;
                case 3:
                    errorType = FORBIDDEN;
                    break;
                case 4:
                    errorType = INTERNAL_SERVER;
                    break;
                case 5:
                    errorType = BAD_REQUEST;
                    break;
                case 6:
                    errorType = NOT_FOUND;
                    break;
                default:
                    errorType = UNKNOWN;
            }
            return errorType;
        }
    }
}
