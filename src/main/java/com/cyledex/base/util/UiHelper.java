/*
 * Static helpers that screens call with their own views: removing menu items, setting up the
 * action bar, toggling field errors on TextInputLayouts, and snackbars with or without an action.
 * Nothing is kept between calls; each method acts only on the views passed in.
 */
package com.cyledex.base.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

/**
 * Toolbar, menu, field-error and snackbar helpers the screens share. Snackbar durations are
 * Snackbar's own: -2 indefinite, -1 short, 0 long.
 */
public class UiHelper {

    public static void removeMenuItems(Menu menu, int... itemIds) {
        for (int itemId : itemIds) {
            // removeItem ignores an id that is not in the menu, so the same list can be passed for
            // menus that lack some of the items.
            menu.removeItem(itemId);
        }
    }

    /**
     * Titles the activity's toolbar and sets its up button: shown with the given icon when
     * displayHomeAsUp is set.
     */
    public static void configureToolbar(Toolbar toolbar, String title, boolean displayHomeAsUp,
                                        boolean showHome, boolean homeButtonEnabled, int upIconRes,
                                        AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        // getSupportActionBar is null unless the activity installed a support toolbar; in that
        // case only the navigation icon is set.
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setDisplayHomeAsUpEnabled(displayHomeAsUp);
            actionBar.setDisplayShowHomeEnabled(showHome);
            actionBar.setHomeButtonEnabled(homeButtonEnabled);
        }
        if (displayHomeAsUp) {
            toolbar.setNavigationIcon(upIconRes);
        }
    }

    public static void setErrorsEnabled(TextInputLayout[] layouts, boolean enabled) {
        for (TextInputLayout layout : layouts) {
            // The message is cleared first, so disabling leaves no error text on the field.
            if (!enabled) {
                layout.setError(null);
            }
            layout.setErrorEnabled(enabled);
        }
    }

    public static void showSnackbar(String message, View view, int duration) {
        Snackbar.make(view, message, duration).show();
    }

    /**
     * A snackbar that stays until its Dismiss action is tapped (or its duration ends).
     */
    public static void showDismissSnackbar(String message, View view, int duration) {
        showSnackbarWithAction(message, view, duration, "Dismiss");
    }

    public static void showSnackbarWithAction(String message, View view, int duration, String actionLabel) {
        // Declared final so the click listener can refer to this snackbar and dismiss it.
        final Snackbar snackbar = Snackbar.make(view, message, duration);
        snackbar.setAction(actionLabel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    /**
     * A snackbar whose Settings action opens the system's network settings.
     */
    public static void showSettingsSnackbar(final Context context, String message, View view, int duration) {
        Snackbar.make(view, message, duration).setAction("Settings", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the context captured when the snackbar was shown; the Settings label is
                // fixed text, not a resource.
                context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        }).show();
    }
}
