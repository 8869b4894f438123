/*
 * OkHttp interceptor that replaces the headers of every outgoing request with a fixed set built
 * from stored preferences, a constant version code and a cached API key. It then forwards the
 * request and turns failures into the app's own exception types. The API key lives in AppCache and
 * is filled through AppCache.setConfigUrl whenever it is still null or empty, so the header is
 * read from the cache only after that step. Timeouts, unknown hosts and refused connections all
 * become NetworkException, ApiException passes through unchanged, and anything else becomes
 * UnknownException.
 */
package com.cyledex.core.interceptor;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.cyledex.core.AppController;
import com.cyledex.core.enums.ConfigKey;
import com.cyledex.core.exceptions.ApiException;
import com.cyledex.core.exceptions.NetworkException;
import com.cyledex.core.exceptions.UnknownException;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.HttpErrorHandler;
import com.cyledex.core.utils.Preferences;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ApiHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // The headers(...) call below replaces all headers of the original request, so any header
        // a caller set is dropped unless it is added here.
        Headers.Builder headerBuilder = new Headers.Builder();
        headerBuilder.add("Content-Type", "application/json");
        headerBuilder.add("cookie-info", Preferences.getString("cookieinfo"));
        headerBuilder.add("random-param", Preferences.getString("randomQueryStringParameter"));
        headerBuilder.add("version-code", String.valueOf(1611131727));

        String apiKey = AppCache.apiKey;

        // No cached API key yet: initialise it before sending the header
        if (apiKey == null || apiKey.isEmpty()) {
            AppCache.setConfigUrl("com.cyledex.core", "Indian Rail","x2lKuAsBi8DfcbR6pR5ZkWjWlwRdYeIIyQNs/cgeOpQAggIkSv4rL+o7tGCs48v+","7a0ff3236c65181e0dfecfb2a917cf797c0ffc61ebf20e8b", ConfigKey.API_KEY);
        }

        // Read from AppCache again rather than from apiKey, so a value stored by the setConfigUrl
        // call above is the one that gets sent.
        headerBuilder.add("x-api-key", AppCache.apiKey);

        Request request = originalRequest.newBuilder().headers(headerBuilder.build()).build();

        Response response;

        try {
            response = chain.proceed(request);

            if (response != null) {
                // Runs for every status code. Any exception it raises is caught below, and if it
                // is an ApiException it is rethrown unchanged.
                HttpErrorHandler.checkResponse(response.code(), "BaseRequestInterceptor");
            }

            if (response == null) {
                throw new NetworkException(AppController.getInstance());
            }

            return response;
        } catch (Throwable t) {
            // An ApiException has already been broadcast with its own type, so it passes as it is.
            if (t instanceof ApiException) {
                throw (ApiException) t;
            } else if (t instanceof SocketTimeoutException) {
                throw new NetworkException(AppController.getInstance());
            } else if (t instanceof UnknownHostException) {
                throw new NetworkException(AppController.getInstance());
            } else if (t instanceof ConnectException) {
                throw new NetworkException(AppController.getInstance());
            } else {
                // The catch takes every Throwable, so runtime exceptions and errors also end up
                // here.
                throw new UnknownException(AppController.getInstance());
            }
        }
    }
}
