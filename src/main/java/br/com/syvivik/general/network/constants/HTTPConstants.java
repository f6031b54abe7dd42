/*
 * Fixed string values used as HTTP POST parameter names, two response marker strings, and the
 * one-letter action and type codes; the class holds constants only and has no behavior.
 */
package br.com.syvivik.general.network.constants;

/**
 * Final and static-only, so there is nothing to subclass or instantiate.
 */
public final class HTTPConstants {


    public static final String HTTP_POST_APP = "app";
    public static final String HTTP_POST_NAME = "name";
    public static final String HTTP_POST_EMAIL = "email";
    public static final String HTTP_POST_EMAIL_OTHER = "other_emails";
    public static final String HTTP_POST_TYPE = "type";
    public static final String HTTP_POST_MESSAGE = "msg";

    public static final String HTTP_POST_USER_ID = "usr_id";
    public static final String HTTP_POST_REF_ID = "ref_id";
    public static final String HTTP_POST_APP_VERSION = "ver";
    public static final String HTTP_POST_LANGUAGE = "lang";
    public static final String HTTP_POST_CITY = "city";
    public static final String HTTP_POST_GENDER = "gender";
    public static final String HTTP_POST_ACTION = "act";
    public static final String HTTP_POST_DONOR = "donor";
    public static final String HTTP_POST_PREMIUM = "premium";
    public static final String HTTP_POST_LEGACY = "legacy";

    /**
     * The success and error markers share the prefix and differ only in their last letter.
     */
    public static final String HTTP_RESPONSE_SUCCESS = "SYVIVIK_S";
    public static final String HTTP_RESPONSE_ERROR = "SYVIVIK_E";

    //Action
    public static final String HTTP_ACTION_REPORT = "r";
    /**
     * The action code "l" is the same string as HTTP_TYPE_LIKE, so a bare code does not show which
     * group it came from; only the constant a caller picks does.
     */
    public static final String HTTP_ACTION_LOAD = "l";
    public static final String HTTP_ACTION_ADD = "a";
    public static final String HTTP_ACTION_EDIT = "e";
    public static final String HTTP_ACTION_DELETE = "d";

    //Type
    public static final String HTTP_TYPE_COMMENT = "c";
    /**
     * All five type codes differ from each other, though "l" repeats an action code.
     */
    public static final String HTTP_TYPE_MESSAGE = "m";
    public static final String HTTP_TYPE_LIKE = "l";
    public static final String HTTP_TYPE_USER = "u";
    public static final String HTTP_TYPE_MY_MESSAGE = "o";

}
