/* Stand-in for the Ubee ads SDK (not served by the registries here): only the members NorneRaAdapter calls. */
package in.ubee.api.ads;

import in.ubee.api.profile.UserProfile;

import java.util.Set;

/** What an ad is requested with; with no ad network here nothing reads it. */
public class AdRequest {
    public AdRequest setUserProfile(UserProfile userProfile) {
        return this;
    }

    public AdRequest setKeywords(Set<String> keywords) {
        return this;
    }

    public AdRequest setRequestAgent(String requestAgent) {
        return this;
    }
}
