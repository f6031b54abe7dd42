/*
 * Declares six private string constants, each equal to its own name, and an empty constructor; it
 * has no fields to set and no methods.
 */
package br.com.syvivik.general.settings;

public class SettingsModel {
    private static final String SETTINGS_SOUND_ENABLED = "SETTINGS_SOUND_ENABLED";
    private static final String SETTINGS_KEEP_SCREEN = "SETTINGS_KEEP_SCREEN";
    private static final String SETTINGS_AUTO_PRAY = "SETTINGS_AUTO_PRAY";
    private static final String SETTINGS_DONOR = "SETTINGS_DONOR";
    private static final String SETTINGS_REMOVE_ADS = "SETTINGS_REMOVE_ADS";
    private static final String SETTINGS_LEGACY = "SETTINGS_LEGACY";
    public SettingsModel() {
    }
}
