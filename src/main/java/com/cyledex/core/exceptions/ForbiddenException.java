/*
 * Constructing it broadcasts a FORBIDDEN error before it is thrown.
 */
package com.cyledex.core.exceptions;

import android.content.Context;

public class ForbiddenException extends ApiException {
    public ForbiddenException(Context context) {
        super(context, ErrorType.FORBIDDEN);
    }
}
