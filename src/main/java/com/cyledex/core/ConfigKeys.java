/*
 * Gathers resource ids from this package's R under plain constant names, so callers refer to them
 * without touching R; the values are int ids, not the strings themselves.
 */
package com.cyledex.core;

/**
 * Resource ids of the settings read through ResourceHelper and of the views found by id, like
 * AppResources.
 */
public final class ConfigKeys {

    public static final class ParamKeys {
        public static final int facebook_param_m = R.string.facebook_param_m;
        public static final int mParamD = R.string.mParamD;
        public static final int stnCountsParam = R.string.stnCountsParam;
        public static final int facebook_param_a = R.string.facebook_param_a;
        public static final int mParamE = R.string.mParamE;
        public static final int trainNameAutoCompleteFormat = R.string.trainNameAutoCompleteFormat;
        /**
         * This one and the train format are String.format patterns; Station.toString passes code,
         * then name, to the station one.
         */
        public static final int stationNameAutoCompleteFormat = R.string.stationNameAutoCompleteFormat;
    }

    public static final class ViewIds {
        public static final int adapterItemText = R.id.adapterItemText;
    }
}
