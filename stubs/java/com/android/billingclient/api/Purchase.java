/* Stand-in for Google Play Billing (not served by the registries here, and not rebuilt): only the members the app calls. With no store on this device every purchase ends unpaid. */
package com.android.billingclient.api;

/** A bought product. */
public class Purchase {
    private final String mSku;

    public Purchase(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
