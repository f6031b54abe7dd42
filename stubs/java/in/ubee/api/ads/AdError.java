/* Stand-in for the Ubee ads SDK (not served by the registries here): only the members NorneRaAdapter calls. */
package in.ubee.api.ads;

/** Why an ad did not load. */
public enum AdError {
    NETWORK_NOT_AVAILABLE,
    NO_FILL,
    REQUEST_INVALID,
    UNAUTHORIZED,
    INVALID_SDK_VERSION,
    GOOGLE_PLAY_SERVICES_NOT_FOUND,
    TIMEOUT,
    INTERNAL_ERROR
}
