/*
 * Checks that IGPFreemiumActivity loads the intent's data URL into a WebView placed first in
 * webViewContainer. It must show a progress dialog between page start and page finish, then clear
 * its field. Once resumed it calls the page's onResume script. On destroy it destroys the WebView,
 * nulls the field and empties the container.
 */
package com.solsatra.igp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class IGPFreemiumActivityTest {
  static final String URL = "https://offers.example/free";

  // The screen stays unlocked: ShadowKeyguardManager's lock flag is a plain static that the
  // resumer's busy loop, once JIT-compiled, no longer re-reads.
  @Test
  public void showsPageResumesOnUnlockedScreenAndDestroysOnFinish() throws Exception {
    ActivityController<IGPFreemiumActivity> c = Robolectric.buildActivity(IGPFreemiumActivity.class,
        new Intent(Intent.ACTION_VIEW, Uri.parse(URL))).create().start();
    IGPFreemiumActivity a = c.get();
    WebView web = a.webView;
    ShadowWebView sw = shadowOf(web);
    assertSame(web, a.webViewContainer.getChildAt(0));
    assertEquals(URL, sw.getLastLoadedUrl());
    sw.getWebViewClient().onPageStarted(web, URL, null);
    Dialog progress = a.progressDialog;
    assertTrue(progress.isShowing());
    sw.getWebViewClient().onPageFinished(web, URL);
    assertFalse(progress.isShowing());
    // Finishing the page both hides the dialog and drops the reference to it.
    assertNull(a.progressDialog);

    c.resume();
    // Resume takes effect asynchronously, so the loop polls up to 50 times at 100 ms, about five
    // seconds. It idles the main looper each round so that posted work runs.
    for (int i = 0; i < 50 && !sw.wasOnResumeCalled(); i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals("javascript:onResume()", sw.getLastLoadedUrl());

    c.pause().stop().destroy();
    // Destroy reaches the WebView only after the full pause, stop and destroy sequence.
    assertTrue(sw.wasDestroyCalled());
    assertNull(a.webView);
    assertEquals(0, a.webViewContainer.getChildCount());
  }
}
