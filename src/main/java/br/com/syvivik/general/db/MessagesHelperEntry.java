/*
 * Names the Messages table that holds the shared feed and its columns; DBManager uses
 * TABLE_COLUMNS as the projection for every Messages query.
 */
package br.com.syvivik.general.db;

import android.provider.BaseColumns;

public abstract class MessagesHelperEntry implements BaseColumns {

    public static final String TABLE_NAME = "Messages";

    public static final String COLUMN_MSG_ID = "mm_msg_id";
    public static final String COLUMN_MSG_USER_ID = "mm_user_id";
    public static final String COLUMN_MSG_NAME = "mm_name";
    public static final String COLUMN_MSG_CITY = "mm_city";
    public static final String COLUMN_MSG_MESSAGE = "mm_msg_message";
    public static final String COLUMN_MSG_DATE = "mm_msg_date";
    /**
     * Set to 1 by deleteMessage, and messageList returns only rows where it is 0.
     */
    public static final String COLUMN_MSG_DEL = "mm_msg_del";
    /**
     * Set to 1 by spamMessage when a report action for a message is applied.
     */
    public static final String COLUMN_MSG_SPAM = "mm_msg_spam";
    public static final String COLUMN_MSG_ICON = "mm_msg_icon";
    public static final String COLUMN_MSG_PREMIUM = "mm_msg_premium";

    public static final String[] TABLE_COLUMNS = new String[]{
            COLUMN_MSG_ID,
            COLUMN_MSG_USER_ID,
            COLUMN_MSG_NAME,
            COLUMN_MSG_CITY,
            COLUMN_MSG_MESSAGE,
            COLUMN_MSG_DATE,
            COLUMN_MSG_DEL,
            COLUMN_MSG_SPAM,
            COLUMN_MSG_ICON,
            COLUMN_MSG_PREMIUM
    };
}
