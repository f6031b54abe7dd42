/* Stand-in for the Ubee ads SDK (not served by the registries here): only the members NorneRaAdapter calls. */
package in.ubee.api.profile;

import java.util.Date;

/** The user's birthday and gender sent with a request. */
public class UserProfile {
    public enum Gender { MALE, FEMALE, UNDEFINED }

    public UserProfile(Date birthdate, Gender gender) {
    }
}
