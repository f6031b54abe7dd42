/* Stand-in for the Ubee ads SDK (not served by the registries here): only the members NorneRaAdapter calls. */
package in.ubee.api;

import android.content.Context;

/** SDK entry point; with no ad network here there is nothing to start. */
public final class Ubee {
    public static void init(Context context, UbeeOptions options) {
    }
}
