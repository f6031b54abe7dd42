package br.com.syvivik.terco;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The user's switches for sound, screen, auto-pray and notifications (res/xml/preferences.xml),
 * stored in the default preferences that Settings and TercoSettings read.
 */
public class SettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
