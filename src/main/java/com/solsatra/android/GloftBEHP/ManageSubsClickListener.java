/*
 * Opens the billing session's subscription management for the main activity when clicked. The call
 * runs directly on the UI thread.
 */
package com.solsatra.android.GloftBEHP;

import android.view.View;

class ManageSubsClickListener implements View.OnClickListener {
    final MainActivity activity;

    ManageSubsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.manageSubs();
    }
}
