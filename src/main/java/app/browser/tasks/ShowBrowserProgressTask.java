package app.browser.tasks;

import android.app.ProgressDialog;

import com.solsatra.ingamebrowser.InGameBrowser;

/**
 * Task for showing a progress dialog.
 */
public class ShowBrowserProgressTask implements Runnable {

    /**
     * The ShowBrowserProgressTask's owner - an InGameBrowser.
     */
    public final InGameBrowser browser;

    /**
     * The message displayed on the progress dialog.
     */
    public final String message;

    /**
     * Constructs a ShowBrowserProgressTask.
     *
     * @param browser The ShowBrowserProgressTask's owner - an InGameBrowser.
     */
    public ShowBrowserProgressTask(final InGameBrowser browser, final String message) {
        this.browser = browser;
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
            browser.prepareProgressDialog();
            browser.progressDialog = ProgressDialog.show(
                    browser, null, message
            );
            browser.progressDialog.setCancelable(true);
        } catch (final Exception e) {
        }
    }
}
