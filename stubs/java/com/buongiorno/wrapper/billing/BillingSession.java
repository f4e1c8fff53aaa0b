// Stand-in for the billing wrapper's session (com.buongiorno.wrapper.billing.BillingSession): a store with a few products of
// its own that owns none of them unless a caller adds a product id to `owned`.
package com.buongiorno.wrapper.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BillingSession {
    public static final List<SkuDetail> products = Collections.unmodifiableList(Arrays.asList(
            new SkuDetail("coins_500", "inapp", "500 coins"),
            new SkuDetail("no_ads", "inapp", "No ads"),
            new SkuDetail("vip_month", "subs", "VIP month")));

    // Product ids the user owns.
    public static final Set<String> owned = Collections.synchronizedSet(new LinkedHashSet<String>());

    // The activity the last auth ran for.
    public static volatile Activity authActivity;

    // The purchase the billing screen is about.
    public static volatile int storeType;
    public static volatile String packageName;
    public static volatile String productId;
    public static volatile String productType;
    public static volatile String developerPayload;

    public static void setInfo(int storeType, String packageName, String productId, String productType,
            String developerPayload) {
        BillingSession.storeType = storeType;
        BillingSession.packageName = packageName;
        BillingSession.productId = productId;
        BillingSession.productType = productType;
        BillingSession.developerPayload = developerPayload;
    }

    public static void doAuthActions(Activity activity) {
        authActivity = activity;
    }

    public static ArrayList<SkuDetail> getSkuDetails(String packageName) {
        return new ArrayList<>(products);
    }

    public static ArrayList<SkuDetail> getPurchases(String packageName) {
        ArrayList<SkuDetail> purchases = new ArrayList<>();
        for (SkuDetail product : products) {
            if (owned.contains(product.productId)) purchases.add(product);
        }
        return purchases;
    }

    public static void consumePurchase(String packageName, String productId) {
        owned.remove(productId);
    }

    // Opens the store's subscription screen.
    public static void manageSubscriptions(Activity activity) {
        activity.startActivity(new Intent(activity, BillingActivity_.class));
    }
}
