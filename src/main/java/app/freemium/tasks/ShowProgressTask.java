package app.freemium.tasks;

import android.app.ProgressDialog;

import com.solsatra.igp.IGPFreemiumActivity;

/**
 * Task for showing a progress dialog.
 */
public class ShowProgressTask implements Runnable {

    /**
     * The ShowProgressTask's owner - an IGPFreemiumActivity.
     */
    public final IGPFreemiumActivity activity;

    /**
     * The message displayed on the progress dialog.
     */
    public final String message;

    /**
     * Constructs a ShowProgressTask.
     *
     * @param activity The owner - an IGPFreemiumActivity.
     */
    public ShowProgressTask(final IGPFreemiumActivity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * @see {@link Runnable#run()}.
     */
    @Override
    public void run() {
        // The old dialog is prepared before a new one replaces progressDialog. A null title shows
        // only the message. Cancelable lets Back close it. Exceptions are dropped.
        try {
            activity.prepareProgressDialog();
            activity.progressDialog = ProgressDialog.show(
                    activity, null, message
            );
            activity.progressDialog.setCancelable(true);
        } catch (final Exception e) {
        }
    }
}
