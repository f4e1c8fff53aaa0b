/*
 * Activity that builds a WebView in code and loads the URL given as its intent's data. The WebView
 * client posts ShowBrowserProgressTask with the loading text to the UI thread when a page starts,
 * and HideBrowserProgressTask when it finishes. Both tasks get this activity, and
 * prepareProgressDialog closes any dialog still showing in the public progressDialog field.
 */
package com.solsatra.ingamebrowser;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solsatra.android.GloftBEHP.R;

import app.browser.tasks.HideBrowserProgressTask;
import app.browser.tasks.ShowBrowserProgressTask;

/**
 * In-game browser: shows the URL of its intent in a WebView, with a progress dialog while a
 * page loads.
 */
public class InGameBrowser extends Activity {

    /**
     * The progress dialog shown while a page loads; null when none is shown.
     */
    public ProgressDialog progressDialog;

    /**
     * The client must be set before loadUrl so that the first page also fires onPageStarted and
     * onPageFinished.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
                // runOnUiThread runs the task at once when it is already on the UI thread and
                // posts it otherwise.
                runOnUiThread(new ShowBrowserProgressTask(InGameBrowser.this,
                        getString(R.string.string_page_loading)));
            }

            @Override
            public void onPageFinished(final WebView view, final String url) {
                runOnUiThread(new HideBrowserProgressTask(InGameBrowser.this));
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getDataString());
    }

    /**
     * Dismisses a progress dialog that is still shown, before a new one replaces it.
     */
    public void prepareProgressDialog() {
        // The field keeps its reference after the dismiss. A null field or a dialog already hidden
        // makes this do nothing, so it can be called more than once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
