package app.freemium.tasks;

import com.solsatra.igp.IGPFreemiumActivity;

/**
 * Task for hiding the progress dialog.
 */
public class HideProgressTask implements Runnable {

    /**
     * The HideProgressTask's owner - an IGPFreemiumActivity.
     */
    public final IGPFreemiumActivity activity;

    /**
     * Constructs a HideProgressTask.
     *
     * @param activity The HideProgressTask's owner - an IGPFreemiumActivity.
     */
    public HideProgressTask(final IGPFreemiumActivity activity) {
        this.activity = activity;
    }

    /**
     * @see {@link Runnable#run()}.
     */
    @Override
    public void run() {
        try {
            // Safe to run when nothing is shown. The field is cleared either way, so the next show
            // starts fresh.
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }

            activity.progressDialog = null;

            // This is only a hint to run collection.
            System.gc();
        } catch (final Exception e) {
        }
    }
}
