/* Stand-in for the Google Mobile Ads SDK (not served by the registries here): only the members the app calls. */
package com.google.android.gms.ads.mediation;

import java.util.Date;
import java.util.Set;

/** What the SDK hands a mediation adapter about the request. */
public interface MediationAdRequest {
    Date getBirthday();

    int getGender();

    Set<String> getKeywords();
}
