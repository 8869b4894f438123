/*
 * Constructing it broadcasts a BAD_REQUEST error before it is thrown.
 */
package com.cyledex.core.exceptions;

import android.content.Context;

public class BadRequestException extends ApiException {
    public BadRequestException(Context context) {
        super(context, ErrorType.BAD_REQUEST);
    }
}
