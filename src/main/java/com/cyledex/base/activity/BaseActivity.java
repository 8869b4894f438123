/*
 * Supplies the app's activities with one reusable progress dialog, a connectivity check and a
 * no-connection alert. showProgressDialog creates the dialog lazily and keeps it in a field.
 * hideProgressDialog dismisses that same instance. Both post the visible change to the UI thread.
 */
package com.cyledex.base.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

/**
 * Base class of the app's activities.
 */

public class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showProgressDialog call and reused afterwards, so a title or button set
     * on it carries over to later calls.
     */
    private ProgressDialog progressDialog;

    /**
     * Dismissal is posted to the UI thread, so background code may call this, and it follows a
     * show posted before it. It does nothing if no dialog was ever created or it is already hidden.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }

    public void showProgressDialog(String dialogTitle, final AsyncTask asyncTask) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        // A null title leaves whatever title the dialog already has.
        if (dialogTitle != null) {
            progressDialog.setTitle(dialogTitle);
        }
        progressDialog.setMessage("Preparing...");
        // Back presses and outside touches cannot close it; it ends only through
        // hideProgressDialog or the Cancel button.
        progressDialog.setCancelable(false);
        if (asyncTask != null) {
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cancel(true) also interrupts the task's background thread if it is running;
                    // how the work stops is up to the task's own code.
                    asyncTask.cancel(true);
                }
            });
        }
        // The dialog is configured on the calling thread, but showing it is posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
    }


    public boolean isInternetConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when the connectivity service is unavailable or reports no active network; the
        // check looks no further than that.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null;
    }

    public void showNoInternetDialog() {

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("No Internet Connection");
        // Cancelable, so back or an outside touch closes it too; the OK button and cancelling both
        // just dismiss it.
        alertBuilder
                .setMessage(
                        "Internet connection is not available. Please connect to the Internet and try again.")
                .setCancelable(true).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();
    }
}
