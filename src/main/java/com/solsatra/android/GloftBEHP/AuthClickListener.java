/*
 * Runs the billing session's authentication actions when the view is clicked. The work goes to a
 * shared AsyncTask executor thread, not the UI thread, with the main activity passed in.
 */
package com.solsatra.android.GloftBEHP;

import android.os.AsyncTask;
import android.view.View;

import com.buongiorno.wrapper.billing.BillingSession;

class AuthClickListener implements View.OnClickListener {
    final MainActivity activity;

    AuthClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // Exceptions from the auth actions are caught here, so none reach the executor
                // thread.
                try {
                    BillingSession.doAuthActions(MainActivity.getAuthActivity(activity));
                } catch (Exception e) {
                }
            }
        });
    }
}
