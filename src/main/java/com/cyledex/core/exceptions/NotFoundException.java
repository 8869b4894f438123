/*
 * Constructing it broadcasts a NOT_FOUND error before it is thrown.
 */
package com.cyledex.core.exceptions;

import android.content.Context;

public class NotFoundException extends ApiException {
    public NotFoundException(Context context) {
        super(context, ErrorType.NOT_FOUND);
    }
}
