/*
 * Starts the purchase flow for the SKU chosen in the billing list. It stores the product and its
 * type in BillingSession, then opens the billing activity for a result, which returns through
 * MainActivity.onActivityResult to the plugins.
 */
package com.solsatra.android.GloftBEHP;

import android.content.Intent;
import android.view.View;

import com.buongiorno.wrapper.MainApplication;
import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.billing.BillingActivity_;
import com.buongiorno.wrapper.billing.BillingSession;

class BillingClickListener implements View.OnClickListener {
    final MainActivity activity;

    @Override
    public void onClick(View v) {
        // If no list row has been tapped yet, the click does nothing.
        if (MainActivity.getSelectedSku(activity) == null) return;
        Intent intent = new Intent(MainApplication
                .context, BillingActivity_.class);
        // The product travels through BillingSession rather than the intent, which has no extras,
        // so this call has to come before the activity starts.
        BillingSession.setInfo(3, "com.buongiorno.android.billingtest.trivialdrivesample.huawei", MainActivity.getSelectedSku(activity).productId,
                MainActivity.getSelectedSku(activity).type, "d3v3l0p3r");
        // Plugins receive request code 0 in onActivityResult.
        StartActivity.startActivityForResult(activity, intent, 0);
    }

    BillingClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
