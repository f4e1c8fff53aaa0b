/*
 * Records the tapped list row as MainActivity's selected SKU, which the buy and consume buttons
 * read. The row is also marked as selected.
 */
package com.solsatra.android.GloftBEHP;

import android.view.View;
import android.widget.AdapterView;

import com.buongiorno.wrapper.billing.SkuDetail;

class SkuSelectionListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        view.setSelected(true);
        // The cast holds because populateList builds the adapter over SkuDetail items.
        MainActivity.setSelectedSku(activity, (SkuDetail) parent.getItemAtPosition(position));
    }

    final MainActivity activity;

    SkuSelectionListener(MainActivity activity) {
        this.activity = activity;
    }
}
