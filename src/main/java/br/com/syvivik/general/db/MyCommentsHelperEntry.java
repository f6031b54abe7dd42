/*
 * Names the MyComments table for comments on the user's own messages. Its column strings match the
 * literals DBManager uses for the Comments table, so both tables share the same column names.
 */
package br.com.syvivik.general.db;

public abstract class MyCommentsHelperEntry {

    public static final String TABLE_NAME = "MyComments";

    public static final String COLUMN_CMT_ID = "mm_cmt_id";
    public static final String COLUMN_CMT_MSG_ID = "mm_msg_id";
    public static final String COLUMN_CMT_USER_ID = "mm_user_id";
    public static final String COLUMN_CMT_NAME = "mm_name";
    public static final String COLUMN_CMT_CITY = "mm_city";
    public static final String COLUMN_CMT_MESSAGE = "mm_msg_message";
    public static final String COLUMN_CMT_DATE = "mm_msg_date";
    /**
     * myMessageList attaches only comments with 0 here and in the spam column; getMyLastCommentId
     * checks this column only.
     */
    public static final String COLUMN_CMT_DEL = "mm_cmt_del";
    public static final String COLUMN_CMT_SPAM = "mm_cmt_spam";
    public static final String COLUMN_CMT_ICON = "mm_cmt_icon";

    public static final String[] TABLE_COLUMNS = new String[]{
            COLUMN_CMT_ID,
            COLUMN_CMT_MSG_ID,
            COLUMN_CMT_USER_ID,
            COLUMN_CMT_NAME,
            COLUMN_CMT_CITY,
            COLUMN_CMT_MESSAGE,
            COLUMN_CMT_DATE,
            COLUMN_CMT_DEL,
            COLUMN_CMT_SPAM,
            COLUMN_CMT_ICON
    };
}
