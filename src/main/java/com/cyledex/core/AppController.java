/*
 * Application subclass that stores a static reference to itself in onCreate. At that point it also
 * initializes the Facebook SDK and the DBFlow database through DatabaseManager.
 */
package com.cyledex.core;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;

import com.cyledex.core.database.config.DatabaseManager;
import com.facebook.FacebookSdk;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController instance;

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return instance;
    }

    public static AppCompatActivity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FacebookSdk.sdkInitialize(getApplicationContext());
        DatabaseManager.initialize(this);
    }
}
