/*
 * Describes the home-screen tiles. getFeatures turns the fixed FEATURES table into a new list of
 * FeatureItem objects. Each title is a string resolved at the time of the call, each icon is a
 * drawable id, and every tile gets the same colour resource. The public no-argument constructor
 * gives an empty item whose only use is calling getFeatures.
 */
package com.cyledex.base.features;

import com.cyledex.core.utils.ResourceHelper;
import com.irobotz.pnrstatuspro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tile of the home screen: its title (one of the feature strings HomeFragment matches), icon
 * and colour.
 */
public class FeatureItem {

    /**
     * Each entry holds a title string id and an icon drawable id. The order of entries is the
     * order of the tiles.
     */
    private static final int[][] FEATURES = {
            {R.string.feature_pnr_enquiry, R.drawable.ic_feature_pnr_enquiry},
            {R.string.feature_train_running_status, R.drawable.ic_feature_train_running_status},
            {R.string.feature_train_schedule, R.drawable.ic_feature_train_schedule},
            {R.string.feature_train_between_stations, R.drawable.ic_feature_train_between_stations},
            {R.string.feature_arrival_departures, R.drawable.ic_feature_arrival_departures},
            {R.string.feature_fare_enquiry, R.drawable.ic_feature_fare_enquiry},
            {R.string.feature_seat_availability, R.drawable.ic_feature_seat_availability},
            {R.string.feature_cancelled_trains, R.drawable.ic_feature_cancelled_trains},
            {R.string.feature_diverted_trains, R.drawable.ic_feature_diverted_trains},
            {R.string.feature_rescheduled_trains, R.drawable.ic_feature_rescheduled_trains},
            {R.string.feature_special_trains, R.drawable.ic_feature_special_trains},
            {R.string.feature_heritage_trains, R.drawable.ic_feature_heritage_trains},
            {R.string.feature_seat_map, R.drawable.ic_feature_seat_map},
            {R.string.feature_favorite_trains, R.drawable.ic_feature_favorite_trains},
    };

    private String title;
    private int iconRes;
    /**
     * This field holds a colour resource id, not a colour value. Resolve it before drawing with
     * it.
     */
    private int color;

    public FeatureItem() {
    }

    private FeatureItem(String title, int iconRes, int color) {
        this.title = title;
        this.iconRes = iconRes;
        this.color = color;
    }

    /**
     * The tiles in home-screen order.
     */
    public List<FeatureItem> getFeatures() {
        // A new list is built on every call, so callers may change the returned list freely.
        List<FeatureItem> features = new ArrayList<>();
        for (int[] feature : FEATURES) {
            // The title is resolved when this method runs, so it follows the current locale. Every
            // tile gets R.color.primary.
            features.add(new FeatureItem(ResourceHelper.getString(feature[0]), feature[1], R.color.primary));
        }
        return features;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getColor() {
        return color;
    }
}
