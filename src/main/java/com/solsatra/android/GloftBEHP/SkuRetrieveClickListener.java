/*
 * Fetches the SKU details on a background executor thread when clicked.
 * MainActivity.retrieveSkuDetails posts them to the UI thread, where the list is refilled and its
 * rows become selectable for buying or consuming.
 */
package com.solsatra.android.GloftBEHP;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class SkuRetrieveClickListener implements View.OnClickListener {
    final MainActivity activity;
    final ListView listView;

    SkuRetrieveClickListener(MainActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                activity.retrieveSkuDetails("com.buongiorno.android.billingtest.trivialdrivesample.huawei", listView);
            }
        });
    }
}
