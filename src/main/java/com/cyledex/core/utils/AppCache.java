/*
 * A process-wide static holder for autocomplete adapters, decrypted configuration values and small
 * UI helpers. Each init method creates its adapter once, empty and on the application context, and
 * fills the matching StationNames lookup map at the same time; later calls do nothing while the
 * adapter exists. The configuration strings start empty and stay empty until setConfigUrl runs for
 * that key, so code reading them must run after it.
 */
package com.cyledex.core.utils;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cyledex.core.AppController;
import com.cyledex.core.R;
import com.cyledex.core.adapters.GenericArrayAdapter;
import com.cyledex.core.common.StationNames;
import com.cyledex.core.crypto.CryptoUtils;
import com.cyledex.core.enums.ConfigKey;
import com.cyledex.core.models.Station;
import com.cyledex.core.models.Train;

import java.util.ArrayList;

public class AppCache {

    public static GenericArrayAdapter trainAdapter;
    public static GenericArrayAdapter stationAdapter;
    public static String apiKey = "";
    public static String baseApiUrl = "";
    public static String baseUrl = "";

    public static void initTrainAdapter() {
        if(trainAdapter == null) {
            trainAdapter = new GenericArrayAdapter<>(AppController.getInstance(), R.layout.array_adapter_gineric_item,
                    new ArrayList<>(), "Train");
            StationNames.trainNumberToName = Train.getNumberToNameMap();
        }
    }

    public static void initStationAdapter() {
        if(stationAdapter == null) {
            stationAdapter = new GenericArrayAdapter<>(AppController.getInstance(), R.layout.array_adapter_gineric_item,
                    new ArrayList<>(), "Station");
            StationNames.names = Station.getCodeToNameMap();
        }
    }

    public static void initAdapters() {
        initTrainAdapter();
        initStationAdapter();
    }

    public static void setActivity(AppCompatActivity activity) {
        AppController.currentActivity = activity;
    }

    public static void hideKeyboard(View view) {
        if (view != null) {
            // This uses the application context's input method service, with the view's window
            // token naming the window to hide the keyboard from; clearFocus then drops the view's
            // focus. A null view does nothing.
            final android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) AppController.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    // derives a key from hashKey, secretKey and salt, then decrypts encKey with it into the chosen setting
    public static void setConfigUrl(String hashKey, String secretKey, String encKey, String salt, ConfigKey key) {
        // The derived key is computed before the branch, and only the field named by key is
        // overwritten; the other fields keep their values.
        String hashValue = CryptoUtils.hashValue(hashKey, secretKey, salt);
            if (ConfigKey.API_KEY == key) {
                apiKey = CryptoUtils.decrypt(encKey, hashValue);
            } else if (ConfigKey.BASE_API_URL == key) {
                baseApiUrl = CryptoUtils.decrypt(encKey, hashValue);
            } else if (ConfigKey.BASE_URL == key) {
                baseUrl = CryptoUtils.decrypt(encKey, hashValue);
        }
    }
}
