/* Stand-in for the Ubee ads SDK (not served by the registries here): only the members NorneRaAdapter calls. */
package in.ubee.api.ads;

import android.content.Context;
import android.view.View;

/** A banner of one AdType; with no ad network here every request is ready at once. */
public class AdView extends View {
    private AdViewListener mListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAutoRefreshDisabled() {
    }

    public void setType(AdType type) {
    }

    public void setAdListener(AdViewListener listener) {
        mListener = listener;
    }

    public void loadAd(AdRequest request) {
        if (mListener != null)
            mListener.onAdViewReady(this);
    }

    public void onDestroy() {
        mListener = null;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
