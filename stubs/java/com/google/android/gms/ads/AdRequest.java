/* Stand-in for the Google Mobile Ads SDK (not served by the registries here): only the members the app calls. */
package com.google.android.gms.ads;

import android.os.Bundle;

/** A request; with no ad network here its test devices and extras change nothing. */
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
