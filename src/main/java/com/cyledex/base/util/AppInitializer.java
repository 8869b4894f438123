/*
 * Static holder for the one OkHttpClient and the base URL; both are null until initWithSetup runs,
 * and a later call replaces them, rebuilding the client with the new header interceptor.
 */
package com.cyledex.base.util;

import com.cyledex.core.interceptor.ApiHeaderInterceptor;

import okhttp3.OkHttpClient;

/**
 * Holds the HTTP client and the enquiry server's address that TrainEnquiryClient sends through;
 * MainActivity sets them up after the config load.
 */
public class AppInitializer {

    static OkHttpClient client;
    static String baseApiUrl;

    public static void initWithSetup(String baseApiUrl, ApiHeaderInterceptor interceptor) {
        AppInitializer.baseApiUrl = baseApiUrl;
        client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
    }

    public static OkHttpClient getClient() {
        return client;
    }

    public static String getBaseApiUrl() {
        return baseApiUrl;
    }
}
