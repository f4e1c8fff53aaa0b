/*
 * Consumes the selected SKU's product on a background executor thread. MainActivity then reloads
 * the purchase list into the shared ListView on the UI thread.
 */
package com.solsatra.android.GloftBEHP;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class ConsumeClickListener implements View.OnClickListener {
    final ListView listView;
    final MainActivity activity;

    @Override
    public void onClick(View v) {
        // With nothing selected, the click is ignored and no task is queued.
        if (MainActivity.getSelectedSku(activity) == null) return;
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // The title and product id are read from the selection when the task runs, not
                // when the click happens.
                activity.consumePurchase("com.buongiorno.android.billingtest.trivialdrivesample.huawei", MainActivity.getSelectedSku(activity).title,
                        MainActivity.getSelectedSku(activity).productId, listView);
            }
        });
    }

    ConsumeClickListener(MainActivity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
    }
}
