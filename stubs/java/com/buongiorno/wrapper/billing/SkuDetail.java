// Stand-in for the billing wrapper's SKU description (com.buongiorno.wrapper.billing.SkuDetail): one product of the store.
package com.buongiorno.wrapper.billing;

public class SkuDetail {
    public final String productId;
    public final String type;
    public final String title;

    public SkuDetail(String productId, String type, String title) {
        this.productId = productId;
        this.type = type;
        this.title = title;
    }

    // The text a list row shows.
    @Override
    public String toString() {
        return title + " (" + productId + ", " + type + ")";
    }
}
