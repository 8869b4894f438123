/*
 * Constructing it broadcasts a NETWORK error before it is thrown.
 */
package com.cyledex.core.exceptions;

import android.content.Context;

public class NetworkException extends ApiException {
    public NetworkException(Context context) {
        super(context, ErrorType.NETWORK);
    }
}
