/*
 * onCreate builds the container and the WebView, then sets a client that shows and hides the
 * progress dialog through tasks run on the UI thread. It then loads the URL from the intent. Every
 * onResume starts a WebViewResumer, and onDestroy runs a WebViewDestroyer before the activity
 * itself is torn down.
 */
package com.solsatra.igp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.solsatra.android.GloftBEHP.R;

import app.freemium.tasks.HideProgressTask;
import app.freemium.tasks.ShowProgressTask;
import app.freemium.tasks.WebViewDestroyer;
import app.freemium.tasks.WebViewResumer;

/**
 * Freemium page: shows the URL of its intent in a WebView inside webViewContainer, with a
 * progress dialog while a page loads. The page is resumed once the screen is unlocked; the
 * WebView is destroyed with the activity.
 */
public class IGPFreemiumActivity extends Activity {

    /**
     * The progress dialog shown while a page loads; null when none is shown.
     */
    public ProgressDialog progressDialog;

    public FrameLayout webViewContainer;

    public WebView webView;

    /**
     * A video the page plays over the WebView, resumed with it when resumePlayer is set.
     */
    public VideoView player;

    public boolean resumePlayer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webViewContainer = new FrameLayout(this);
        webView = new WebView(this);
        // The page's onResume() script is called on resume.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                // Posted through runOnUiThread, so the dialog is only touched on the UI thread, on
                // every page start, including redirects.
                runOnUiThread(new ShowProgressTask(IGPFreemiumActivity.this,
                        getString(R.string.string_page_loading)));
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                runOnUiThread(new HideProgressTask(IGPFreemiumActivity.this));
            }
        });
        webViewContainer.addView(webView);
        setContentView(webViewContainer);
        // Loading comes last, after the client is set, so the first page's start and finish also
        // reach the progress tasks.
        webView.loadUrl(getIntent().getDataString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate.
        new WebViewResumer(this).start();
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the activity and its views are still in place.
        new WebViewDestroyer(this).run();
        super.onDestroy();
    }

    /**
     * Dismisses a progress dialog that is still shown, before a new one replaces it.
     */
    public void prepareProgressDialog() {
        // The field is not cleared, so afterwards it still refers to the dismissed dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
