/*
 * Names the MyMessages table holding the user's own messages and its columns, used as the
 * projection by myMessageList and getMyMessagesId.
 */
package br.com.syvivik.general.db;

public class MyMessagesHelperEntry {

    public static final String TABLE_NAME = "MyMessages";

    public static final String COLUMN_MSG_ID = "mm_msg_id";
    public static final String COLUMN_MSG_MESSAGE = "mm_msg_message";
    public static final String COLUMN_MSG_DATE = "mm_msg_date";
    /**
     * Its text differs from the Messages table's deleted column, so any filter on this table must
     * use this constant.
     */
    public static final String COLUMN_MSG_DEL = "mm_msg_deleted";
    public static final String COLUMN_LAST_CMT_ID = "mm_last_cmt_id";

    public static final String[] TABLE_COLUMNS = new String[]{
            COLUMN_MSG_ID,
            COLUMN_MSG_MESSAGE,
            COLUMN_MSG_DATE,
            COLUMN_MSG_DEL,
            COLUMN_LAST_CMT_ID
    };
}
