/*
 * Maps an HTTP status code to the matching ApiException subclass and throws it. Because those
 * constructors broadcast, a throw here also notifies any registered exception receiver.
 */
package com.cyledex.core.utils;

import com.cyledex.core.AppController;
import com.cyledex.core.exceptions.BadRequestException;
import com.cyledex.core.exceptions.ForbiddenException;
import com.cyledex.core.exceptions.NotFoundException;
import com.cyledex.core.exceptions.ServerException;

import java.io.IOException;

import static java.net.HttpURLConnection.HTTP_BAD_REQUEST;
import static java.net.HttpURLConnection.HTTP_FORBIDDEN;
import static java.net.HttpURLConnection.HTTP_INTERNAL_ERROR;
import static java.net.HttpURLConnection.HTTP_NOT_FOUND;
import static java.net.HttpURLConnection.HTTP_UNAUTHORIZED;

public class HttpErrorHandler {
    public static void checkResponse(int statusCode, String responseMessage) throws IOException {
        // Each exception is built with the application instance, so this works without an
        // activity.
        if (statusCode == HTTP_NOT_FOUND) {
            throw new NotFoundException(AppController.getInstance());
        } else if (statusCode == HTTP_BAD_REQUEST) {
            throw new BadRequestException(AppController.getInstance());
        } else if (statusCode == HTTP_UNAUTHORIZED) {
            // unauthorized responses are not turned into an exception
        } else if (statusCode == HTTP_FORBIDDEN) {
            throw new ForbiddenException(AppController.getInstance());
        } else if (statusCode >= HTTP_INTERNAL_ERROR) {
            throw new ServerException(AppController.getInstance());
        }
    }
}
