package app.freemium.tasks;

import android.app.KeyguardManager;
import android.content.Context;

import com.solsatra.igp.IGPFreemiumActivity;

/**
 * Waits until the screen is unlocked, then resumes the player and the WebView on the UI thread.
 */
public class WebViewResumer extends Thread {

    /**
     * The WebViewResumer's owner - an IGPFreemiumActivity.
     */
    public final IGPFreemiumActivity activity;

    /**
     * Constructs a WebViewResumer.
     *
     * @param activity The WebViewResumer's owner - an IGPFreemiumActivity.
     */
    public WebViewResumer(final IGPFreemiumActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on its own thread because the loop below blocks until the keyguard is gone. The view
     * work is then posted to the UI thread.
     */
    @Override
    public void run() {
        // Check if the screen is locked.
        final KeyguardManager keyguard =
                (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);

        // If the screen is locked, block until it is unlocked.
        while (keyguard.inKeyguardRestrictedInputMode()) {
        }

        // The screen is not locked or it has just been unlocked.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Resume the player.
                if (activity.resumePlayer && activity.player != null) {
                    // The player resumes only when resumePlayer is set. A failure there is dropped
                    // so the WebView still resumes.
                    try {
                        activity.player.resume();
                    } catch (final Exception e) {
                    }
                }

                // Resume WebView.
                if (activity.webView != null) {
                    // resumeTimers affects every WebView in the process. The page's onResume()
                    // script is called last.
                    activity.webView.onResume();
                    activity.webView.resumeTimers();
                    activity.webView.loadUrl("javascript:onResume()");
                }
            }
        });
    }
}
