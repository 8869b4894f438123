/*
 * Lets the host activity run train lookups itself: running status and schedule from a
 * TrainInfoRequest, and direct trains between two stations on behalf of a given fragment.
 */
package com.cyledex.base.callbacks;

import android.support.v4.app.Fragment;

import com.cyledex.base.requests.TrainBetweenStationRequest;
import com.cyledex.base.requests.TrainInfoRequest;

/**
 * Requests the host activity runs itself: a train's running status, its schedule, and the direct
 * trains between two stations for a fragment to pick from.
 */
public interface TrainRequestListener {

    void showTrainInfo(TrainInfoRequest request);

    void showTrainSchedule(TrainInfoRequest request);

    void showTrainBetweenStations(Fragment fragment, TrainBetweenStationRequest request);
}
