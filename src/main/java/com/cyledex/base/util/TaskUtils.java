/*
 * Cancels AsyncTasks in bulk and interrupts the running ones; pending tasks are cancelled too,
 * since only FINISHED tasks are skipped.
 */
package com.cyledex.base.util;

import android.os.AsyncTask;

public class TaskUtils {

    /**
     * Cancels each task that is still running; null entries are skipped.
     */
    public static void cancelTasks(AsyncTask... tasks) {
        for (AsyncTask task : tasks) {
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
    }
}
