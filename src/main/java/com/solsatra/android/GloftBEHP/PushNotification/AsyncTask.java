/*
 * Base for cancellable push tasks. cancelled is volatile, so a cancel set on one thread is seen by
 * a task running on another.
 */
package com.solsatra.android.GloftBEHP.PushNotification;

public abstract class AsyncTask {

    protected volatile boolean cancelled;

    public static boolean isCancelled(AsyncTask task)
    {
        return task.cancelled;
    }

    public abstract void onPostExecute();
}
