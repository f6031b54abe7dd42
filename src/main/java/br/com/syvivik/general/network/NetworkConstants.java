/*
 * Holds the server base URL, two endpoint paths relative to it, and the XML request types, item
 * types and field names for account searches and user accounts. The success result code is kept as
 * the string "0".
 */
package br.com.syvivik.general.network;

/**
 * The paths have no leading slash, so joining one with DEFAULT_SYVIVIK_URL by plain concatenation
 * yields a single slash.
 */
public class NetworkConstants
{
    public final static String DEFAULT_SYVIVIK_URL = "https://www.app-server.example/";
    public final static String ACTION_PHP = "apps/terco/MM_Action_v3.php";
    public final static String DONOR_PHP = "apps/MM_Donor.php";

    // xml definitions
    public final static String XML_SEARCH_ACCOUNT_REQUEST_TYPE = "SEARCH_ACCOUNT";
    public final static String XML_SEARCH_ACCOUNT_ITEM_TYPE = "ACCOUNT";
    public final static String XML_SEARCH_ACCOUNT_ITEM_DATA_USER_NAME = "USER_NAME";
    public final static String XML_SEARCH_ACCOUNT_ITEM_DATA_USER_CITY = "USER_CITY";
    public final static String XML_SEARCH_ACCOUNT_ITEM_DATA_USER_ID = "USER_ID";

    public final static String XML_USER_ACCOUNT_REQUEST_TYPE = "USER_ACCOUNT";
    /**
     * Both the user account item type and its data field use the same name "USER_ID".
     */
    public final static String XML_USER_ACCOUNT_ITEM_TYPE = "USER_ID";
    public final static String XML_USER_ACCOUNT_ITEM_DATA_USER_ID = "USER_ID";

    public final static String XML_REQUEST_RESULT_SUCCESS = "0";
}
