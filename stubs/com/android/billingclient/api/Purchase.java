// Stand-in for Google Play Billing (not served here): a purchase of one product, only ever made
// by a test (BillingClient.addTestPurchase).
package com.android.billingclient.api;

import java.util.ArrayList;

public class Purchase {
    private final ArrayList<String> skus = new ArrayList<>();
    boolean acknowledged;

    Purchase(String sku) {
        skus.add(sku);
    }

    public ArrayList<String> getSkus() {
        return skus;
    }

    /** 1: purchased. */
    public int getPurchaseState() {
        return 1;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public String getPurchaseToken() {
        // Made from the product id, so repeated products share one token.
        return "token-" + skus.get(0);
    }
}
