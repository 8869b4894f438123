/*
 * Builds the intents for sharing, copying, rating, the developer page and feedback mail, all from
 * string resources, and shows HTML dialogs that a boolean preference suppresses. showHtmlDialog
 * writes false to its key only when OK is tapped, and showWhatsNew shows the dialog only while
 * that key reads true, so together they keep the what's-new notes appearing until acknowledged.
 */
package com.cyledex.base.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Html;

import com.cyledex.core.utils.Preferences;
import com.irobotz.pnrstatuspro.R;

/**
 * Share, copy, rate and feedback intents, and the one-time hint dialogs.
 */
public class ShareHelper {

    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the user pick an app each time and shows the title as its heading.
        context.startActivity(Intent.createChooser(intent, title));
    }

    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held; the label is metadata, and the text is what gets
        // pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
    }

    public static void shareApp(Context context) {
        // The shared text is the description, a newline, then the link, all from resources.
        shareText(context, context.getString(R.string.app_name),
                context.getString(R.string.share_app_description) + "\n" + context.getString(R.string.share_app_url));
    }

    public static void rateApp(Context context) {
        openUrl(context, context.getString(R.string.rate_app_url));
    }

    public static void openDeveloperPage(Context context) {
        openUrl(context, context.getString(R.string.more_apps_url));
    }

    public static void sendFeedback(Context context) {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps; the address comes from
        // resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        // feedback_subject is a format string that receives the app name as its argument.
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject, context.getString(R.string.app_name)));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.feedback_title)));
    }

    private static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Shows the what's-new notes once for this version.
     */
    public static void showWhatsNew(Activity activity) {
        if (Preferences.getBoolean("whats_new_4.2.1")) {
            showHtmlDialog(activity, activity.getString(R.string.whats_new_title),
                    activity.getString(R.string.whats_new_message), "whats_new_4.2.1", true);
        }
    }

    /**
     * Shows an HTML message; OK sets the preference prefKey false, which callers check so that it
     * shows once.
     */
    public static void showHtmlDialog(Activity activity, String title, String message,
                                      final String prefKey, boolean cancelable) {
        // Dismissing by back or by an outside touch, which cancelable allows, skips the OK
        // handler, so the key keeps its value and callers show the dialog again.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(Html.fromHtml(message))
                .setCancelable(cancelable)
                .setPositiveButton(R.string.ok_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Preferences.setBoolean(prefKey, false);
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
