/*
 * Runs TrainEnquiryClient against a local EnquiryServer started on a free port for each test.
 * AppCache is pointed at that server and the client is set up through AppInitializer.initWithSetup
 * with an ApiHeaderInterceptor. Tests check that a refreshed session's values go out as headers on
 * the next call, that an HTTP error leads to one broadcast of its ApiException type, and that an
 * unreachable server gives null and a NETWORK broadcast. Error broadcasts are read from the
 * application shadow and filtered by the action_broadcast_exception action.
 */
package com.cyledex.base.enquiry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.util.AppInitializer;
import com.cyledex.core.AppController;
import com.cyledex.core.exceptions.ApiException;
import com.cyledex.core.interceptor.ApiHeaderInterceptor;
import com.cyledex.core.models.responses.CookieResponse;
import com.cyledex.core.models.responses.TrainInfoResponse;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.Preferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import enquiryserver.EnquiryServer;

/** The client's own rules against the running stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TrainEnquiryClientTest {

    private EnquiryServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; url() then gives the address used as the base
        // URL.
        server = EnquiryServer.start(0);
        AppCache.baseApiUrl = server.url();
        AppCache.apiKey = "test-key";
        // Setup runs after baseApiUrl is assigned, because that same value is passed in.
        AppInitializer.initWithSetup(AppCache.baseApiUrl, new ApiHeaderInterceptor());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static TrainInfoRequest trainRequest(String number) {
        TrainInfoRequest request = new TrainInfoRequest();
        request.setAction("getTrainData");
        request.setTrainNo(number);
        return request;
    }

    @Test
    public void sessionHeadersReachTheServerAfterRefresh() {
        CookieResponse session = TrainEnquiryClient.refreshSession();
        // The cookie that refreshSession returns must also be stored under the cookieinfo
        // preference.
        assertEquals(session.cookie, Preferences.getString("cookieinfo"));

        TrainInfoResponse info = TrainEnquiryClient.getTrainInfo(trainRequest("12951"));

        assertEquals(200, info.getStatus());
        assertEquals("Mumbai Rajdhani", info.getTrainName());
        // The last header map recorded by the server belongs to getTrainInfo, so it shows what was
        // sent after the refresh.
        Map<String, String> headers = server.received.get(server.received.size() - 1);
        assertEquals(session.cookie, headers.get("cookie-info"));
        assertEquals(session.randomQueryStringParameter, headers.get("random-param"));
        assertEquals("1611131727", headers.get("version-code"));
        assertEquals("test-key", headers.get("x-api-key"));
        // Only the media type before any ';' is compared, so a charset parameter makes no
        // difference.
        assertEquals("application/json", headers.get("Content-Type").split(";")[0]);
    }

    @Test
    public void anHttpErrorIsBroadcastOnceWithItsOwnType() throws Exception {
        // A separate HttpServer answers every path with 403 and no body, which is what length -1
        // means.
        HttpServer forbidding = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        forbidding.createContext("/", exchange -> {
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        forbidding.start();
        try {
            // The client is set up again against this server for this test only; finally stops the
            // server even if the assertion fails.
            AppInitializer.initWithSetup("http://127.0.0.1:" + forbidding.getAddress().getPort() + "/", new ApiHeaderInterceptor());
            assertNull(TrainEnquiryClient.refreshSession());
        } finally {
            forbidding.stop(0);
        }
        List<Integer> types = Shadows.shadowOf(AppController.getInstance()).getBroadcastIntents().stream()
                .filter(intent -> "action_broadcast_exception".equals(intent.getAction()))
                .map(intent -> intent.getIntExtra("broadcast_exception_type", -1)).collect(Collectors.toList());
        // Exactly one broadcast, carrying FORBIDDEN's ordinal, is allowed; any second broadcast
        // fails the list comparison.
        assertEquals(Collections.singletonList(ApiException.ErrorType.FORBIDDEN.ordinal()), types);
    }

    @Test
    public void serverDownGivesNullAndANetworkBroadcast() {
        // With the server stopped before the call, the connection fails and refreshSession returns
        // null.
        server.stop();
        assertNull(TrainEnquiryClient.refreshSession());
        List<Intent> broadcasts = Shadows.shadowOf(AppController.getInstance()).getBroadcastIntents();
        Intent error = broadcasts.stream().filter(intent -> "action_broadcast_exception".equals(intent.getAction()))
                .findFirst().orElse(null);
        assertNotNull(error);
        assertEquals(ApiException.ErrorType.NETWORK,
                ApiException.ErrorType.fromOrdinal(error.getIntExtra("broadcast_exception_type", -1)));
    }
}
