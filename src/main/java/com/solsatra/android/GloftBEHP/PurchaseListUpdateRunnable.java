package com.solsatra.android.GloftBEHP;

import android.widget.ListView;

import java.util.ArrayList;

/**
 * Captures the activity, list and raw item list so populateList can be run later, posted as a
 * Runnable.
 */
class PurchaseListUpdateRunnable implements Runnable {
    final MainActivity activity;
    final ListView listView;
    final ArrayList skuList;

    PurchaseListUpdateRunnable(MainActivity activity, ListView listView, ArrayList skuList) {
        this.activity = activity;
        this.listView = listView;
        this.skuList = skuList;
    }

    @Override
    public void run() {
        MainActivity.populateList(activity, listView, skuList);
    }
}
