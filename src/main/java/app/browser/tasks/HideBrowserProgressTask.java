package app.browser.tasks;

import com.solsatra.ingamebrowser.InGameBrowser;

/**
 * Task for hiding the progress dialog.
 */
public class HideBrowserProgressTask implements Runnable {

    /**
     * The HideBrowserProgressTask's owner - an InGameBrowser.
     */
    public final InGameBrowser browser;

    /**
     * Constructs a HideBrowserProgressTask.
     *
     * @param browser The HideBrowserProgressTask's owner - an InGameBrowser.
     */
    public HideBrowserProgressTask(final InGameBrowser browser) {
        this.browser = browser;
    }

    /**
     * @see {@link Runnable#run()}.
     */
    @Override
    public void run() {
        try {
            // Safe to run when nothing is shown. The field is cleared either way, and exceptions
            // are dropped.
            if (browser.progressDialog != null) {
                browser.progressDialog.dismiss();
            }

            browser.progressDialog = null;
        } catch (final Exception e) {
        }
    }
}
