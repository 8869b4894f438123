/*
 * Talks to the railway enquiry service. Each public method builds nothing itself: it hands a
 * request object to post, together with the model class its answer should be read into. post
 * serialises the request with Gson and sends it as a JSON POST to the base URL from
 * AppInitializer, using AppInitializer's shared client. It blocks until the response has been
 * parsed. refreshSession also stores the session values that later calls depend on.
 */
package com.cyledex.base.enquiry;

import android.util.Log;

import com.cyledex.base.requests.ArrivalDepartureRequest;
import com.cyledex.base.requests.ExceptionalTrainsRequest;
import com.cyledex.base.requests.FareEnquiryRequest;
import com.cyledex.base.requests.PnrStatusRequest;
import com.cyledex.base.requests.SeatAvailRequest;
import com.cyledex.base.requests.TrainBetweenStationRequest;
import com.cyledex.base.requests.TrainInfoRequest;
import com.cyledex.base.util.AppInitializer;
import com.cyledex.core.models.responses.ArrivalDepartureResponse;
import com.cyledex.core.models.responses.CancelledTrainsResponse;
import com.cyledex.core.models.responses.CookieResponse;
import com.cyledex.core.models.responses.DivertedTrainsResponse;
import com.cyledex.core.models.responses.FareEnquiry;
import com.cyledex.core.models.responses.HeritageTrainsResponse;
import com.cyledex.core.models.responses.PNRStatusResponse;
import com.cyledex.core.models.responses.Rake;
import com.cyledex.core.models.responses.RescheduledTrainsResponse;
import com.cyledex.core.models.responses.SeatAvail;
import com.cyledex.core.models.responses.SpecialTrainsResponse;
import com.cyledex.core.models.responses.TrainBetweenStationsResponse;
import com.cyledex.core.models.responses.TrainInfoResponse;
import com.cyledex.core.utils.Preferences;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The railway enquiry service: each call posts its request as JSON to the base API URL and reads
 * the answer into its response model. Runs on a background thread; on an I/O failure it returns
 * null (the interceptor has already broadcast the error).
 */
public class TrainEnquiryClient {

    private static final MediaType JSON = MediaType.parse("application/json");
    /**
     * One Gson instance, shared by all calls, both writes the requests and reads the responses.
     */
    private static final Gson gson = new Gson();

    /**
     * Every request goes to the same URL. The action field inside the JSON body is what tells the
     * service which operation to run.
     */
    static <T> T post(Object request, Class<T> responseType) {
        Request httpRequest = new Request.Builder()
                .url(AppInitializer.getBaseApiUrl())
                .post(RequestBody.create(JSON, gson.toJson(request)))
                .build();
        // execute blocks the calling thread until the response arrives. try-with-resources closes
        // the response, and its connection, even when parsing fails.
        try (Response response = AppInitializer.getClient().newCall(httpRequest).execute()) {
            // Only I/O failures become null. A body that Gson cannot read as responseType throws
            // to the caller.
            return gson.fromJson(response.body().string(), responseType);
        } catch (IOException e) {
            Log.d("TrainEnquiryClient", "Request failed: " + e);
            return null;
        }
    }

    /**
     * Starts a session and keeps its cookie and random parameter for the interceptor to send.
     */
    public static CookieResponse refreshSession() {
        // A TrainInfoRequest is used here only to carry the action name "refreshSession".
        TrainInfoRequest request = new TrainInfoRequest();
        request.setAction("refreshSession");
        CookieResponse response = post(request, CookieResponse.class);
        // The session values are stored only on status 200. The response is returned in every
        // case, so callers can check the status themselves.
        if (response != null && response.getStatus() == 200) {
            Preferences.setString("cookieinfo", response.cookie);
            Preferences.setString("randomQueryStringParameter", response.randomQueryStringParameter);
        }
        return response;
    }

    public static TrainInfoResponse getTrainInfo(TrainInfoRequest request) {
        return post(request, TrainInfoResponse.class);
    }

    /**
     * The rake's answer comes from the same endpoint and is read as a single Rake.
     */
    public static Rake fetchRake(TrainInfoRequest request) {
        return post(request, Rake.class);
    }

    public static TrainBetweenStationsResponse getTrainsBetweenStations(TrainBetweenStationRequest request) {
        return post(request, TrainBetweenStationsResponse.class);
    }

    public static ArrivalDepartureResponse getArrivalDeparture(ArrivalDepartureRequest request) {
        return post(request, ArrivalDepartureResponse.class);
    }

    public static CancelledTrainsResponse fetchCancelledTrains(ExceptionalTrainsRequest request) {
        return post(request, CancelledTrainsResponse.class);
    }

    public static DivertedTrainsResponse fetchDivertedTrains(ExceptionalTrainsRequest request) {
        return post(request, DivertedTrainsResponse.class);
    }

    public static RescheduledTrainsResponse fetchRescheduledTrains(ExceptionalTrainsRequest request) {
        return post(request, RescheduledTrainsResponse.class);
    }

    public static SpecialTrainsResponse fetchSpecialTrains(ExceptionalTrainsRequest request) {
        return post(request, SpecialTrainsResponse.class);
    }

    public static HeritageTrainsResponse fetchHeritageTrains(ExceptionalTrainsRequest request) {
        return post(request, HeritageTrainsResponse.class);
    }

    public static PNRStatusResponse getPnrStatus(PnrStatusRequest request) {
        return post(request, PNRStatusResponse.class);
    }

    public static FareEnquiry getFare(FareEnquiryRequest request) {
        return post(request, FareEnquiry.class);
    }

    public static SeatAvail getSeatAvailability(SeatAvailRequest request) {
        return post(request, SeatAvail.class);
    }
}
