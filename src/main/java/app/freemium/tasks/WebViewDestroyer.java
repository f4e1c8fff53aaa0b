package app.freemium.tasks;

import com.solsatra.igp.IGPFreemiumActivity;

/**
 * Task for destroying a WebView.
 */
public class WebViewDestroyer implements Runnable {

    /**
     * The WebViewDestroyer's owner - an IGPFreemiumActivity.
     */
    public final IGPFreemiumActivity activity;

    /**
     * Constructs a WebViewDestroyer.
     *
     * @param activity The WebViewDestroyer's owner - an IGPFreemiumActivity.
     */
    public WebViewDestroyer(final IGPFreemiumActivity activity) {
        this.activity = activity;
    }

    /**
     * @see {@link Runnable#run()}.
     */
    @Override
    public void run() {
        // The view is detached before destroy(), and the field is cleared last so null checks
        // elsewhere skip it. If any step throws, the field stays set.
        try {
            activity.webViewContainer.removeView(activity.webView);
            activity.webView.destroy();
            activity.webView.destroyDrawingCache();
            activity.webView = null;
        } catch (final Exception e) {
        }
    }
}
