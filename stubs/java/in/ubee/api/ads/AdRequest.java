/* Stand-in for the Ubee ads SDK (not served by the registries here): only the members NorneRaAdapter calls. */
package in.ubee.api.ads;

import in.ubee.api.profile.UserProfile;

import java.util.Set;

/** What an ad is requested with: the user's profile, keywords and the requesting agent. */
public class AdRequest {
    private UserProfile mUserProfile;
    private Set<String> mKeywords;
    private String mRequestAgent;

    public AdRequest setUserProfile(UserProfile userProfile) {
        mUserProfile = userProfile;
        return this;
    }

    public AdRequest setKeywords(Set<String> keywords) {
        mKeywords = keywords;
        return this;
    }

    public AdRequest setRequestAgent(String requestAgent) {
        mRequestAgent = requestAgent;
        return this;
    }
}
