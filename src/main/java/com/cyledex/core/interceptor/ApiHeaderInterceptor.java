package com.cyledex.core.interceptor;

import b.aa;
import b.q;
import b.s;
import b.y;

import com.cyledex.core.AppController;
import com.cyledex.core.enums.ConfigKey;
import com.cyledex.core.exceptions.NetworkException;
import com.cyledex.core.exceptions.UnknownException;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.HttpErrorHandler;
import com.cyledex.core.utils.Preferences;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ApiHeaderInterceptor implements s {
    @Override
    public aa a(s.a_2 chain) throws IOException {
        y originalRequest = chain.a();

        q.a_2 headerBuilder = new q.a_2();
        headerBuilder.a("Content-Type", "application/json");
        headerBuilder.a("cookie-info", Preferences.getString("cookieinfo"));
        headerBuilder.a("random-param", Preferences.getString("randomQueryStringParameter"));
        headerBuilder.a("version-code", String.valueOf(1611131727));

        String apiKey = AppCache.apiKey;

        // No cached API key yet: initialise it before sending the header
        if (apiKey == null || apiKey.isEmpty()) {
            AppCache.setConfigUrl("com.cyledex.core", "Indian Rail","x2lYiGqQh5AmisF4qD6TuCaPdhGuDgMBoGRh/vjvPpVKozYgFk2pE+n9uQCb45y+","7a61fbc09517ddbaaf7d3a2fc43f59c44af7a6b64fac05c6", ConfigKey.API_KEY);
        }

        headerBuilder.a("x-api-key", AppCache.apiKey);

        y request = originalRequest.e().a(headerBuilder.a()).b();

        aa response;

        try {
            response = chain.a(request);

            if (response != null) {
                HttpErrorHandler.checkResponse(response.b(), "BaseRequestInterceptor");
            }

            if (response == null) {
                throw new NetworkException(AppController.getInstance());
            }

            return response;
        } catch (Throwable t) {
            if (t instanceof SocketTimeoutException) {
                throw new NetworkException(AppController.getInstance());
            } else if (t instanceof UnknownHostException) {
                throw new NetworkException(AppController.getInstance());
            } else if (t instanceof ConnectException) {
                throw new NetworkException(AppController.getInstance());
            } else {
                throw new UnknownException(AppController.getInstance());
            }
        }
    }
}
