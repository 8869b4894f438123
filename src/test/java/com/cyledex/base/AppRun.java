/*
 * Starts the enquiry server, points AppCache at it and builds MainActivity through a Robolectric
 * controller, then gives tests ways to act as a user and to wait. All waiting goes through await,
 * which idles the main looper in a loop until a condition holds or ten seconds pass. holdTasks
 * parks the serial AsyncTask executor on a latch, so lifecycle changes can happen while requests
 * are pending. stop releases that latch and shuts the server. recreate replaces the activity
 * field, so a reference read before it goes stale.
 */
package com.cyledex.base;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.cyledex.base.activity.MainActivity;
import com.cyledex.base.features.FeatureItem;
import com.cyledex.core.utils.AppCache;
import com.cyledex.core.utils.Preferences;

import com.irobotz.pnrstatuspro.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import enquiryserver.EnquiryServer;

/**
 * Starts the stand-in enquiry server, points the app at it and launches MainActivity, as the
 * start example does; then lets the app's background tasks and main looper run until a condition
 * holds.
 */
public class AppRun {

    public final EnquiryServer server;
    public final ActivityController<MainActivity> controller;
    public MainActivity activity;

    public AppRun() throws Exception {
        this(0);
    }

    public AppRun(int port) throws Exception {
        // The URL and key must be set before the controller builds the activity, because setup
        // runs the activity's lifecycle at once.
        server = EnquiryServer.start(port);
        AppCache.baseApiUrl = server.url();
        AppCache.apiKey = "local-test-key";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Launched, with the session from the server stored.
     */
    public static AppRun ready() throws Exception {
        AppRun app = new AppRun();
        await(() -> !Preferences.getString("cookieinfo").isEmpty());
        return app;
    }

    /**
     * Idles the main looper until the condition holds (at most ten seconds).
     */
    public static void await(BooleanSupplier condition) {
        // Wall-clock time bounds the wait, since the server and the background tasks run on real
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the first check means a condition that already holds returns without
            // any sleep.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                // The pause gives background threads time to post their results before the next
                // idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Taps the Home tile with the given title, as a user would.
     */
    public void openFeature(int titleRes) {
        String title = activity.getString(titleRes);
        List<FeatureItem> features = new FeatureItem().getFeatures();
        for (int i = 0; i < features.size(); i++) {
            // The matching title's index is used as the Home list's adapter position; a title not
            // in the list fails with an AssertionError.
            if (features.get(i).getTitle().equals(title)) {
                row(R.id.recyclerViewProduct, i).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /**
     * The row at a position of a list on screen, scrolled into view; where the screen leaves the
     * list no room, the row as its adapter binds it.
     */
    public View row(int listId, int position) {
        RecyclerView list = view(listId);
        // Scrolling followed by an idle lays the row out when the list has room on screen.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        if (list.getHeight() > 0) {
            await(() -> list.findViewHolderForAdapterPosition(position) != null);
            return list.findViewHolderForAdapterPosition(position).itemView;
        }
        // The fallback holder is created and bound anew on every call and is never attached to the
        // list, so changes made on it do not appear on screen.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public <T extends View> T view(int id) {
        // The return type is inferred at the call site: a wrong type fails there with
        // ClassCastException, and a missing id gives null.
        return activity.findViewById(id);
    }

    public String shown(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Waits until the screen with the given tag shows its list with an adapter.
     */
    public void awaitList(String tag, int listId) {
        await(() -> fragment(tag) != null && view(listId) != null
                && ((RecyclerView) view(listId)).getAdapter() != null);
    }

    public void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /**
     * Only the latest latch is kept, and stop releases that one.
     */
    private static CountDownLatch held;

    /**
     * Holds the app's background tasks, which run one after another, behind the one running now
     * until the returned latch is counted down (at the latest by stop).
     */
    public static CountDownLatch holdTasks() {
        CountDownLatch held = new CountDownLatch(1);
        AppRun.held = held;
        // SERIAL_EXECUTOR runs one task at a time, so this blocking task keeps every task queued
        // after it waiting until the latch opens.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the task ends, which also frees the queue.
                Thread.currentThread().interrupt();
            }
        });
        return held;
    }

    /**
     * The user leaves the app and comes back while the held tasks wait, then they run.
     */
    public void leaveAndReturn(CountDownLatch held) {
        controller.pause();
        // countDown only unblocks the executor. Results the tasks post reach the activity when the
        // main looper is next idled, which happens after the resume.
        held.countDown();
        controller.resume();
    }

    /**
     * The activity is recreated, as on rotation, while the held tasks wait; then they run.
     */
    public void recreate(CountDownLatch held) {
        controller.recreate();
        // recreate builds a new activity instance, so the field must follow it before the tasks
        // are released.
        activity = controller.get();
        held.countDown();
    }

    /**
     * Holds a finger on the view past the long-press timeout, then lifts it.
     */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The looper is idled past the tap and long-press timeouts with 100 ms to spare, so the
        // long-press fires before the finger lifts. Both events share one down time, so they form
        // one gesture.
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    public void click(int id) {
        view(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The text of the snackbar showing now, or null.
     */
    public String snackbar() {
        // Looks up the design library's snackbar text view in the activity's hierarchy; the result
        // is null when no snackbar is showing.
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    public void back() {
        // popBackStack is asynchronous; the idle carries it out.
        activity.getSupportFragmentManager().popBackStack();
        ShadowLooper.idleMainLooper();
    }

    public Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public void stop() {
        // The executor is shared by every test, so a latch left closed would stall the tests that
        // follow.
        if (held != null) {
            held.countDown();
        }
        server.stop();
    }
}
