/*
 * Constructing it broadcasts an UNKNOWN error before it is thrown.
 */
package com.cyledex.core.exceptions;

import android.content.Context;

public class UnknownException extends ApiException {
    public UnknownException(Context context) {
        super(context, ErrorType.UNKNOWN);
    }
}
