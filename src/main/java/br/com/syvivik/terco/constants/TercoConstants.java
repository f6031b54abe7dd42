package br.com.syvivik.terco.constants;

/**
 * Centralized string constants for the Terço
 */
public class TercoConstants {
	
	/*
	 * The PREF_ strings are the keys stored in SharedPreferences. Renaming one makes values saved
	 * under the old key unreachable, so change only the constant name.
	 */

	// Shared Preferences Keys - General Settings
	public static final String PREF_LAST_DAY = "pref_last_day";
	public static final String PREF_LAST_REQUEST_ID = "pref_last_request_id";
	public static final String PREF_LAST_PRAYED_ID = "pref_last_prayed_id";
	
	// Shared Preferences Keys - Notifications
	/**
	 * The stored key is "pref_notify_intention", in the singular, although the constant is plural.
	 * Existing data depends on that exact string.
	 */
	public static final String PREF_NOTIFY_INTENTIONS = "pref_notify_intention";
	public static final String PREF_NOTIFY_NEW_COMMENT = "pref_notify_new_comment";
	public static final String PREF_NOTIFY_REMINDER = "pref_notify_reminder";
	
	// Shared Preferences Keys - In-App Purchases
	public static final String PREF_IN_APP_DONOR = "pref_in_app_donor";
	public static final String PREF_IN_APP_PREMIUM = "pref_in_app_premium";
	
	// Shared Preferences Keys - Audio Settings
	public static final String PREF_AUTO_PRAY = "pref_auto_pray";
	public static final String PREF_DELETE_PRAY_AUDIO = "pref_delete_pray_audio";
	public static final String PREF_SEND_PRAY_AUDIO = "pref_send_pray_audio";
	
	// Intent Extras
	public static final String INTENT_EXTRA_COMMENT_POSITION = "INTENT_EXTRA_COMMENT_POSITION";
	
	// Intent Actions
	/*
	 * Each action string must match exactly between the notification that sends the intent and
	 * MainActivity, which receives it.
	 */
	public static final String ACTION_NEW_COMMENT_NOTIFICATION = "ACTION_NEW_COMMENT_NOTIFICATION";
	public static final String ACTION_INTENTION_NOTIFICATION = "ACTION_INTENTION_NOTIFICATION";
	
	// File Constants
	public static final String IN_APP_PRODUCTS_FILE = "in_app_products";
}
