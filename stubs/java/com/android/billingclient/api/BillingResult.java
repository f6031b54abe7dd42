/* Stand-in for Google Play Billing (not served by the registries here, and not rebuilt): only the members the app calls. With no store on this device every purchase ends unpaid. */
package com.android.billingclient.api;

/** The store's answer: one of BillingClient.BillingResponseCode. */
public class BillingResult {
    private final int mResponseCode;

    public BillingResult(int responseCode) {
        mResponseCode = responseCode;
    }

    public int getResponseCode() {
        return mResponseCode;
    }
}
