/*
 * Base class for MySoundPrayFragment and RezarFragment. Its onResume only calls Fragment's.
 */
package br.com.syvivik.terco;

import androidx.fragment.app.Fragment;

public class TrackedFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
    }
}
