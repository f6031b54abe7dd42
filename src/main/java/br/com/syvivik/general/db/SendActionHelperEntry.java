/*
 * Names the SendAction queue table: SendAction inserts rows, getActions reads them all, and
 * deleteAction removes one by its id.
 */
package br.com.syvivik.general.db;

public abstract class SendActionHelperEntry {

    public static final String TABLE_NAME = "SendAction";

    public static final String COLUMN_ACTION_ID = "mm_action_id";
    /**
     * Holds a single command letter; 'd' and 'r' also trigger local delete and spam updates in
     * DBManager.SendAction.
     */
    public static final String COLUMN_ACTION_CMD = "mm_action_cmd";
    public static final String COLUMN_ACTION_TYPE = "mm_action_type";
    public static final String COLUMN_ACTION_REF = "mm_action_ref";
    public static final String COLUMN_ACTION_MESSAGE = "mm_action_message";

    public static final String[] TABLE_COLUMNS = new String[]{
            COLUMN_ACTION_ID,
            COLUMN_ACTION_CMD,
            COLUMN_ACTION_TYPE,
            COLUMN_ACTION_REF,
            COLUMN_ACTION_MESSAGE
    };
}
