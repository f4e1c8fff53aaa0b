/*
 * Checks under Robolectric that InGameBrowser loads the URL of the VIEW intent it starts with and
 * keeps one progress dialog up while a page loads. The test calls the WebView's client by hand for
 * page start and finish, idling the main looper after each call so that work posted there runs
 * before progressDialog is read. A second start must dismiss the first dialog, and finishing must
 * dismiss the last one and clear the field.
 */
package com.solsatra.ingamebrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InGameBrowserTest {
  static final String URL = "https://news.example/today";

  @Test
  public void showsIntentUrlWithProgressWhileLoading() {
    InGameBrowser b = Robolectric.buildActivity(InGameBrowser.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse(URL))).setup().get();
    // The WebView must be the first child of the content view, or this cast fails.
    WebView web = (WebView) ((ViewGroup) b.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(URL, shadowOf(web).getLastLoadedUrl());
    WebViewClient client = shadowOf(web).getWebViewClient();
    client.onPageStarted(web, URL, null);
    shadowOf(Looper.getMainLooper()).idle();
    Dialog first = b.progressDialog;
    assertTrue(first.isShowing());
    // A second page starting while the first dialog is up replaces it.
    client.onPageStarted(web, URL, null);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(first.isShowing());
    Dialog second = b.progressDialog;
    client.onPageFinished(web, URL);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(second.isShowing());
    assertNull(b.progressDialog);
  }
}
