/*
 * Names the shared Likes table and its columns; populateLikes writes them, and messageList and
 * clearOldMessages query them by message id.
 */
package br.com.syvivik.general.db;

public abstract class LikesHelperEntry {

    public static final String TABLE_NAME = "Likes";

    public static final String COLUMN_LIKE_ID = "mm_like_id";
    public static final String COLUMN_LIKE_MSG_ID = "mm_msg_id";
    public static final String COLUMN_LIKE_USER_ID = "mm_like_user_id";

    public static final String[] TABLE_COLUMNS = new String[]{
            COLUMN_LIKE_ID,
            COLUMN_LIKE_MSG_ID,
            COLUMN_LIKE_USER_ID
    };
}
