/* Stand-in for Google Play Billing (not served by the registries here, and not rebuilt): only the members the app calls. With no store on this device every purchase ends unpaid. */
package com.android.billingclient.api;

/** What to buy. */
public class BillingFlowParams {
    private final String mSku;

    private BillingFlowParams(String sku) {
        mSku = sku;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String mSku;

        public Builder setSku(String sku) {
            mSku = sku;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(mSku);
        }
    }
}
