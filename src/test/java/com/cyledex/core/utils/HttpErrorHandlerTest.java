/*
 * Checks how HttpErrorHandler.checkResponse maps an HTTP status to an exception and to an app-wide
 * broadcast. Robolectric records the broadcasts sent through the application, and
 * exceptionBroadcasts reads them back filtered by action. Each error case looks at the newest one,
 * whose int extra holds an ErrorType ordinal decoded with fromOrdinal.
 */
package com.cyledex.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.cyledex.core.AppController;
import com.cyledex.core.exceptions.ApiException;
import com.cyledex.core.exceptions.BadRequestException;
import com.cyledex.core.exceptions.ForbiddenException;
import com.cyledex.core.exceptions.NotFoundException;
import com.cyledex.core.exceptions.ServerException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HttpErrorHandlerTest {

    /**
     * Gives every exception broadcast sent so far in this test, in send order, so the caller takes
     * the last one.
     */
    private static List<Intent> exceptionBroadcasts() {
        return Shadows.shadowOf(AppController.getInstance()).getBroadcastIntents().stream()
                .filter(intent -> "action_broadcast_exception".equals(intent.getAction()))
                .collect(Collectors.toList());
    }

    private void assertThrowsAndBroadcasts(int status, Class<? extends ApiException> type, ApiException.ErrorType errorType) {
        try {
            HttpErrorHandler.checkResponse(status, "test");
            // Reached only if checkResponse returns. fail throws AssertionError, which is not an
            // Exception, so the catch below does not swallow it.
            fail("status " + status + " should throw");
        } catch (Exception e) {
            assertTrue(type.isInstance(e));
        }
        List<Intent> broadcasts = exceptionBroadcasts();
        Intent last = broadcasts.get(broadcasts.size() - 1);
        // -1 is the fallback when the extra is missing, and fromOrdinal turns it into UNKNOWN, so
        // a missing extra fails this comparison instead of throwing.
        assertEquals(errorType, ApiException.ErrorType.fromOrdinal(last.getIntExtra("broadcast_exception_type", -1)));
    }

    @Test
    public void errorStatusesThrowTheirTypeAndBroadcastIt() {
        assertThrowsAndBroadcasts(404, NotFoundException.class, ApiException.ErrorType.NOT_FOUND);
        assertThrowsAndBroadcasts(400, BadRequestException.class, ApiException.ErrorType.BAD_REQUEST);
        assertThrowsAndBroadcasts(403, ForbiddenException.class, ApiException.ErrorType.FORBIDDEN);
        assertThrowsAndBroadcasts(500, ServerException.class, ApiException.ErrorType.INTERNAL_SERVER);
        // Both server statuses are expected to give the same exception type and INTERNAL_SERVER.
        assertThrowsAndBroadcasts(503, ServerException.class, ApiException.ErrorType.INTERNAL_SERVER);
    }

    @Test
    public void successAndUnauthorizedPassWithoutBroadcast() throws Exception {
        HttpErrorHandler.checkResponse(200, "ok");
        HttpErrorHandler.checkResponse(401, "unauthorized");
        HttpErrorHandler.checkResponse(302, "moved");
        // Robolectric starts each test with a fresh application, so an empty list means none of
        // the three statuses sent a broadcast.
        assertTrue(exceptionBroadcasts().isEmpty());
    }

    @Test
    public void errorTypeFromOrdinalFollowsDeclarationOrderAndDefaultsToUnknown() {
        for (ApiException.ErrorType type : ApiException.ErrorType.values()) {
            assertEquals(type, ApiException.ErrorType.fromOrdinal(type.ordinal()));
        }
        assertEquals(ApiException.ErrorType.UNKNOWN, ApiException.ErrorType.fromOrdinal(-1));
        // Values below zero or past the last constant are expected to fall back to UNKNOWN instead
        // of throwing.
        assertEquals(ApiException.ErrorType.UNKNOWN, ApiException.ErrorType.fromOrdinal(7));
    }
}
