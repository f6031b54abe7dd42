/* Stand-in for the Ubee ads SDK (not served by the registries here): only the members NorneRaAdapter calls. */
package in.ubee.api;

import android.content.Context;

/** SDK entry point: keeps the options it was started with. */
public final class Ubee {
    private static UbeeOptions sOptions;

    public static void init(Context context, UbeeOptions options) {
        sOptions = options;
    }
}
