/* Stand-in for Google Play Billing (not served by the registries here, and not rebuilt): only the members the app calls. With no store on this device every purchase ends unpaid. */
package com.android.billingclient.api;

/** What to buy; with no store here nothing reads it. */
public class BillingFlowParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder setSku(String sku) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
