/*
 * Constructing it broadcasts an INTERNAL_SERVER error before it is thrown.
 */
package com.cyledex.core.exceptions;

import android.content.Context;

public class ServerException extends ApiException {
    public ServerException(Context context) {
        super(context, ErrorType.INTERNAL_SERVER);
    }
}
