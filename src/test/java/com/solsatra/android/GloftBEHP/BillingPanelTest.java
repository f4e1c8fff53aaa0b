/*
 * Robolectric tests for MainActivity's billing panel. Its buttons fetch SKUs, buy, list purchases,
 * consume, authenticate and manage subscriptions, and the results fill a ListView of SkuDetail
 * rows. BillingSession is shared static state: owned holds the owned product ids and is cleared
 * before each test, while productId, productType and authActivity record what the panel passed on.
 * The tests also check the orientation buttons and that the panel stays on top of rootLayout.
 */
package com.solsatra.android.GloftBEHP;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.buongiorno.wrapper.billing.BillingActivity_;
import com.buongiorno.wrapper.billing.BillingSession;
import com.buongiorno.wrapper.billing.SkuDetail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class BillingPanelTest {
    MainActivity activity;
    ListView list;

    @Before
    public void setUp() {
        BillingSession.owned.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each test uses the list from a fresh activity, so rows from one test do not carry over.
        list = activity.findViewById(R.id.billing_list);
    }

    // Taps a button, lets the AsyncTask pool (serial) finish, then runs the posted list update.
    void tap(int id) throws Exception {
        activity.findViewById(id).performClick();
        CountDownLatch done = new CountDownLatch(1);
        // A no-op queued after the click's task on the serial executor runs only once that task is
        // done, so waiting on it waits for the click.
        AsyncTask.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Then the list update that the task posted to the main thread is run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    SkuDetail row(int i) {
        // The adapter holds the SkuDetail objects themselves, so rows can be compared by identity.
        return (SkuDetail) list.getItemAtPosition(i);
    }

    @Test
    public void fetchSkusFillsListAndRowClickSelects() throws Exception {
        tap(R.id.btn_billing_skus);
        // Every product gets one row, in the same order as BillingSession.products.
        assertEquals(BillingSession.products.size(), list.getCount());
        assertSame(BillingSession.products.get(0), row(0));
        shadowOf(list).performItemClick(1);
        // A row click stores that row as the selection that getSelectedSku returns.
        assertSame(row(1), MainActivity.getSelectedSku(activity));
    }

    @Test
    public void buyStartsBillingOnlyWithSelectionAndAnswersUnpaid() throws Exception {
        tap(R.id.btn_billing_buy);
        // Buy with no selection starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        tap(R.id.btn_billing_skus);
        shadowOf(list).performItemClick(2);
        tap(R.id.btn_billing_buy);
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(0, started.requestCode);
        assertEquals(BillingActivity_.class.getName(), started.intent.getComponent().getClassName());
        // Buy copies the selected row's product id and type into BillingSession before it starts
        // BillingActivity_ with request code 0.
        assertEquals(row(2).productId, BillingSession.productId);
        assertEquals(row(2).type, BillingSession.productType);
        Activity billing = Robolectric.buildActivity(BillingActivity_.class, started.intent).setup().get();
        // Started with the same intent, BillingActivity_ finishes right away with RESULT_CANCELED,
        // the answer for an unpaid purchase.
        assertTrue(billing.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
    }

    @Test
    public void consumePurchasesAuthAndManageSubs() throws Exception {
        tap(R.id.btn_billing_consume);
        // Consume with nothing selected leaves the list without an adapter.
        assertNull(list.getAdapter());
        tap(R.id.btn_billing_purchases);
        // With nothing owned, the purchases list is empty but has an adapter.
        assertEquals(0, list.getCount());
        BillingSession.owned.add("no_ads");
        tap(R.id.btn_billing_purchases);
        assertEquals(1, list.getCount());
        // Each owned id becomes one row carrying that product id.
        assertEquals("no_ads", row(0).productId);
        shadowOf(list).performItemClick(0);
        tap(R.id.btn_billing_consume);
        // Consuming the selected owned row removes it from both the list and owned.
        assertEquals(0, list.getCount());
        assertTrue(BillingSession.owned.isEmpty());
        tap(R.id.btn_billing_auth);
        // Auth hands the activity itself to BillingSession.
        assertSame(activity, BillingSession.authActivity);
        tap(R.id.btn_billing_subs);
        // Subscriptions starts BillingActivity_ without asking for a result.
        assertEquals(BillingActivity_.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orientationButtonsRequestTheirOrientation() {
        // The expected orientations are listed in the order of the seven buttons.
        int[] expected = {ActivityInfo.SCREEN_ORIENTATION_LOCKED, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR};
        for (int i = 0; i < expected.length; i++) {
            // The buttons are taken to have consecutive ids starting at this literal, one for each
            // expected value.
            activity.findViewById(2131296349 + i).performClick();
            assertEquals(expected[i], activity.getRequestedOrientation());
        }
    }

    @Test
    public void panelStaysAboveViewsAddedLater() {
        // The panel is the auth button's grandparent.
        View panel = (View) activity.findViewById(R.id.btn_billing_auth).getParent().getParent();
        activity.rootLayout.addView(new View(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // After a view is added and the looper is drained, the panel must be moved back to the
        // last, topmost child.
        assertSame(panel, activity.rootLayout.getChildAt(activity.rootLayout.getChildCount() - 1));
        // The surface view must stay first.
        assertSame(activity.surfaceView, activity.rootLayout.getChildAt(0));
    }
}
