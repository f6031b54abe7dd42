/*
 * Keeps the app's local SQLite copy of messages, comments and likes in step with lists fetched as
 * JSON models, queues user actions, and reads the data back as UI models. A single instance,
 * created under a lock on first use, opens one writable database and keeps it for every later
 * call. The populate methods upsert each list item and convert dates to the device's display
 * format on the way in, while the list methods read the newest rows and attach per-message like
 * counts and comments. SendAction records an action in the SendAction table and also applies it at
 * once to local rows; getActions and deleteAction let a caller walk and clear that queue.
 * Messages, Likes and Comments hold the shared feed, the My* tables hold the user's own entries,
 * and clearOldMessages trims the shared feed.
 */
package br.com.syvivik.general.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.model.CommentJSonModel;
import br.com.syvivik.general.model.LikeJSonModel;
import br.com.syvivik.general.model.MessageJSonModel;
import br.com.syvivik.general.model.MessageUIModel;
import br.com.syvivik.general.model.SendActionModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBManager {
    /**
     * Created lazily in getInstance and then reused for every later call.
     */
    private static DBManager sInstance;
    private Context mContext;
    /**
     * Lock object for getInstance, so that check and creation happen as one step across threads.
     */
    private static final Object MUTEX = new Object();
    /**
     * Held for the singleton's lifetime; myMessageList uses its id as the author of every own
     * message.
     */
    private AppUser mAppUser;
    /**
     * Writable handle opened once in the constructor and shared by every method; nothing in this
     * class closes it.
     */
    private SQLiteDatabase mDB;
    private DBHelper mDataBaseHelper;

    /**
     * Private, so instances come only from getInstance; the database is opened here, so any
     * failure to open it surfaces on the first getInstance call.
     */
    private DBManager(Context ctx){
        mContext = ctx;
        mAppUser = AppUser.getInstance(ctx);
        mDataBaseHelper = new DBHelper(ctx);
        mDB = mDataBaseHelper.getWritableDatabase();
    }

    /**
     * Every caller gets the same instance, and only the context passed on the first call is kept;
     * later contexts are ignored. Synchronizing on MUTEX stops two threads from both seeing null
     * and building two managers with two database handles.
     */
    public static DBManager getInstance(Context ctx){
        synchronized (MUTEX) {
            if(sInstance == null){
                sInstance = new DBManager(ctx);
            }
            return sInstance;
        }
    }

    /**
     * Upserts the user's own messages into MyMessages; with CONFLICT_REPLACE a row whose key
     * clashes with an existing one replaces it, so fetching the same messages again does not
     * duplicate them. Returns the row id of the last insert, or 0 for an empty list; an exception
     * stops the loop silently, and rows already written stay.
     */
    public long populateMyMessages(List<MessageJSonModel> list){
        long id = 0L;
        try {

            // The isEmpty check only skips the loop, so an empty list returns 0 without touching
            // the database.
            if(!list.isEmpty()){
                for (MessageJSonModel item : list) {
                    ContentValues cv = new ContentValues();
                    cv.put(MyMessagesHelperEntry.COLUMN_MSG_ID, item.getMsg_id());
                    cv.put(MyMessagesHelperEntry.COLUMN_MSG_MESSAGE, item.getMessage());
                    cv.put(MyMessagesHelperEntry.COLUMN_MSG_DATE, convertDate(item.getDate()));
                    cv.put(MyMessagesHelperEntry.COLUMN_MSG_DEL, item.getDeleted());

                    id = mDB.insertWithOnConflict(MyMessagesHelperEntry.TABLE_NAME,null, cv, SQLiteDatabase.CONFLICT_REPLACE);

                }
            }
        } catch (Exception e){

        }

        return id;
    }

    /**
     * Reads a day-month-year date separated by dashes and rewrites it in the device's short date
     * format. Stored dates are therefore display text, and readers copy them unchanged into the UI
     * models.
     */
    public String convertDate(String string){

        // The pattern fixes the incoming layout: two-digit day, two-digit month and four-digit
        // year, separated by dashes.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date d = null;

        try {
            d = sdf.parse(string);
        } catch (ParseException e) {

        }


        // Android's DateFormat.getDateFormat follows the user's locale and date settings, so the
        // same input is stored as different text on different devices.
        java.text.DateFormat df= DateFormat.getDateFormat(mContext);

        return df.format(d);
    }

    /**
     * Upserts the shared feed in the same way as populateMyMessages, also filling the author,
     * city, report flag, icon and premium columns from the model.
     */
    public long populateMessages(List<MessageJSonModel> list){
        long id = 0L;
        try {

            if(!list.isEmpty()){
                for (MessageJSonModel item : list) {
                    ContentValues cv = new ContentValues();
                    cv.put(MessagesHelperEntry.COLUMN_MSG_ID, item.getMsg_id());
                    cv.put(MessagesHelperEntry.COLUMN_MSG_USER_ID, item.getUsr_id());
                    cv.put(MessagesHelperEntry.COLUMN_MSG_NAME, item.getName());
                    cv.put(MessagesHelperEntry.COLUMN_MSG_CITY, item.getCity());
                    cv.put(MessagesHelperEntry.COLUMN_MSG_MESSAGE, item.getMessage());
                    cv.put(MessagesHelperEntry.COLUMN_MSG_DATE, convertDate(item.getDate()));
                    cv.put(MessagesHelperEntry.COLUMN_MSG_DEL, item.getDeleted());
                    cv.put(MessagesHelperEntry.COLUMN_MSG_SPAM, item.getReport());
                    cv.put(MessagesHelperEntry.COLUMN_MSG_ICON, item.getIcon());
                    cv.put(MessagesHelperEntry.COLUMN_MSG_PREMIUM, item.getPremium());

                    id = mDB.insertWithOnConflict(MessagesHelperEntry.TABLE_NAME,null, cv, SQLiteDatabase.CONFLICT_REPLACE);

                }
            }
        } catch (Exception e){

        }
        return id;
    }

    /**
     * Upserts comments into MyComments; the return value and failure handling match
     * populateMyMessages.
     */
    public long populateMyComments(List<CommentJSonModel> list){
        long id = 0L;
        try {

            if(!list.isEmpty()){
                for (CommentJSonModel item : list) {

                    int cmtId = item.getCmt_id();
                    int msgId = item.getMsg_id();

                    ContentValues cv = new ContentValues();
                    cv.put(MyCommentsHelperEntry.COLUMN_CMT_ID, cmtId);
                    cv.put(MyCommentsHelperEntry.COLUMN_CMT_USER_ID, item.getUsr_id());
                    cv.put(MyCommentsHelperEntry.COLUMN_CMT_MSG_ID, msgId);
                    cv.put(MyCommentsHelperEntry.COLUMN_CMT_NAME, item.getName());
                    cv.put(MyCommentsHelperEntry.COLUMN_CMT_CITY, item.getCity());
                    cv.put(MyCommentsHelperEntry.COLUMN_CMT_MESSAGE, item.getMessage());
                    cv.put(MyCommentsHelperEntry.COLUMN_CMT_DATE, convertDate(item.getDate()));
                    cv.put(MyCommentsHelperEntry.COLUMN_CMT_DEL, item.getDeleted());
                    cv.put(MyCommentsHelperEntry.COLUMN_CMT_SPAM, item.getReport());
                    cv.put(MyCommentsHelperEntry.COLUMN_CMT_ICON, item.getIcon());

                    id = mDB.insertWithOnConflict(MyCommentsHelperEntry.TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

                }
            }
        } catch (Exception e){

        }
        return id;
    }

    /**
     * Writes the shared Comments table using literal column names and table name. These literals
     * must stay identical to the ones in deleteComment, spamComment, clearOldMessages and
     * messageList, or those methods will miss these rows.
     */
    public long populateComments(List<CommentJSonModel> list){
        long id = 0L;
        try {

            if(!list.isEmpty()){
                for (CommentJSonModel item : list) {

                    int cmtId = item.getCmt_id();
                    int msgId = item.getMsg_id();

                    ContentValues cv = new ContentValues();
                    cv.put("mm_cmt_id", cmtId);
                    cv.put("mm_user_id", item.getUsr_id());
                    cv.put("mm_msg_id", msgId);
                    cv.put("mm_name", item.getName());
                    cv.put("mm_city", item.getCity());
                    cv.put("mm_msg_message", item.getMessage());
                    cv.put("mm_msg_date", convertDate(item.getDate()));
                    cv.put("mm_cmt_del", item.getDeleted());
                    cv.put("mm_cmt_spam", item.getReport());
                    cv.put("mm_cmt_icon", item.getIcon());

                    id = mDB.insertWithOnConflict("Comments", null, cv, SQLiteDatabase.CONFLICT_REPLACE);

                }
            }
        } catch (Exception e){

        }
        return id;
    }

    /**
     * Upserts likes into MyLikes; each row is one like, so myMessageList gets a message's total by
     * counting rows with its id.
     */
    public long populateMyLikes(List<LikeJSonModel> list){
        long id = 0L;
        try {

            if(!list.isEmpty()){
                for (LikeJSonModel item : list) {

                    ContentValues cv = new ContentValues();
                    cv.put(MyLikesHelperEntry.COLUMN_LIKE_ID, item.getLike_id());
                    cv.put(MyLikesHelperEntry.COLUMN_LIKE_MSG_ID, item.getMsg_id());
                    cv.put(MyLikesHelperEntry.COLUMN_LIKE_USER_ID, item.getUsr_id());

                    id = mDB.insertWithOnConflict(MyLikesHelperEntry.TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

                }
            }
        } catch (Exception e){

        }
        return id;
    }

    /**
     * Same as populateMyLikes, but for the shared Likes table that messageList counts and
     * clearOldMessages trims.
     */
    public long populateLikes(List<LikeJSonModel> list){
        long id = 0L;
        try {

            if(!list.isEmpty()){
                for (LikeJSonModel item : list) {

                    ContentValues cv = new ContentValues();
                    cv.put(LikesHelperEntry.COLUMN_LIKE_ID, item.getLike_id());
                    cv.put(LikesHelperEntry.COLUMN_LIKE_MSG_ID, item.getMsg_id());
                    cv.put(LikesHelperEntry.COLUMN_LIKE_USER_ID, item.getUsr_id());

                    id = mDB.insertWithOnConflict(LikesHelperEntry.TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

                }
            }
        } catch (Exception e){

        }
        return id;
    }

    /**
     * Queues an action and applies its local effect at once. Command 'd' with type 'm' or 'c'
     * marks a message or comment deleted, and 'r' flags it as spam; any other command or type is
     * only stored. The returned id is that of the queued row.
     */
    public long SendAction(SendActionModel action){
        ContentValues cv = new ContentValues();
        cv.put(SendActionHelperEntry.COLUMN_ACTION_CMD, action.getActionCmd());
        cv.put(SendActionHelperEntry.COLUMN_ACTION_TYPE, action.getType());
        cv.put(SendActionHelperEntry.COLUMN_ACTION_REF, action.getRef());
        cv.put(SendActionHelperEntry.COLUMN_ACTION_MESSAGE, action.getMessage());

        // The queue insert runs before the local update, so the action is recorded even when the
        // referenced row is not present locally.
        long id = mDB.insertWithOnConflict(SendActionHelperEntry.TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);

        // compareTo returning 0 means an exact, case-sensitive match, so only the lower-case
        // letters trigger local changes.
        if(action.getActionCmd().compareTo("d") == 0){
            if(action.getType().compareTo("m") == 0){
                deleteMessage(action.getRef());
            } else if(action.getType().compareTo("c") == 0){
                deleteComment(action.getRef());
            }
        } else if(action.getActionCmd().compareTo("r") == 0){
            if(action.getType().compareTo("m") == 0){
                spamMessage(action.getRef());
            } else if(action.getType().compareTo("c") == 0){
                spamComment(action.getRef());
            }
        }


        return id;
    }

    /**
     * Removes one queued action by its id; returns true when a row was deleted and false when no
     * row had that id.
     */
    public boolean deleteAction(int action_id){
        int doneDelete = mDB.delete(SendActionHelperEntry.TABLE_NAME, SendActionHelperEntry.COLUMN_ACTION_ID + "=" + action_id, null);
        return doneDelete > 0;
    }

    /**
     * Returns every queued action. With no ORDER BY, the order is whatever the database yields,
     * and an empty table gives an empty list.
     */
    public List<SendActionModel> getActions(){
        SendActionModel action;
        Cursor result = mDB.query(
                SendActionHelperEntry.TABLE_NAME,
                SendActionHelperEntry.TABLE_COLUMNS,
                null,
                null,
                null,
                null,
                null
        );

        List<SendActionModel> list = new ArrayList<>();

        if(result != null && result.moveToFirst()) {
            do {
                action = new SendActionModel();
                action.setActionID(result.getInt(result.getColumnIndex(SendActionHelperEntry.COLUMN_ACTION_ID)));
                action.setActionCmd(result.getString(result.getColumnIndex(SendActionHelperEntry.COLUMN_ACTION_CMD)));
                action.setType(result.getString(result.getColumnIndex(SendActionHelperEntry.COLUMN_ACTION_TYPE)));
                action.setRef(result.getInt(result.getColumnIndex(SendActionHelperEntry.COLUMN_ACTION_REF)));
                action.setMessage(result.getString(result.getColumnIndex(SendActionHelperEntry.COLUMN_ACTION_MESSAGE)));
                list.add(action);
            } while(result.moveToNext());
        }

        // The cursor is closed before returning, so callers get a plain list and hold no database
        // resources.
        if (result != null && !result.isClosed()) {
            result.close();
        }

        return list;
    }

    /**
     * Returns the highest message id in Messages, or 0 when the table is empty.
     */
    public int getLastMessageID(){
        int result = 0;
        Cursor rs = mDB.query(
                MessagesHelperEntry.TABLE_NAME,
                MessagesHelperEntry.TABLE_COLUMNS,
                null,
                null,
                null,
                null,
                MessagesHelperEntry.COLUMN_MSG_ID + " DESC",
                "1"
        );

        // Sorting by id descending with limit "1" leaves at most one row, so this loop runs at
        // most once.
        if(rs != null && rs.moveToFirst()) {
            do {
                result = rs.getInt(rs.getColumnIndex(MessagesHelperEntry.COLUMN_MSG_ID));
            } while(rs.moveToNext());
        }

        if (rs != null && !rs.isClosed()) {
            rs.close();
        }

        return result;
    }

    /**
     * Soft-deletes a shared message by setting its deleted flag to 1, which hides it from
     * messageList, and hard-deletes the same id from MyMessages. Returns the number of Messages
     * rows updated: 0 when the id is not in the shared feed, even if a MyMessages row was removed.
     */
    public int deleteMessage(int msgId){

        ContentValues cv = new ContentValues();
        cv.put(MessagesHelperEntry.COLUMN_MSG_DEL, 1);

        int doneUpdate = mDB.update(
                MessagesHelperEntry.TABLE_NAME,
                cv,
                MessagesHelperEntry.COLUMN_MSG_ID + "=" + msgId,
                null
        );

        // This removal happens whatever the update above found, so the user's own copy goes even
        // when the shared feed lacks the message.
        mDB.delete(MyMessagesHelperEntry.TABLE_NAME, MyMessagesHelperEntry.COLUMN_MSG_ID + "=" + msgId, null);

        return doneUpdate;
    }

    /**
     * Sets the spam flag to 1 on a shared message and returns the number of rows updated, 0 when
     * the id is absent.
     */
    public int spamMessage(int msgId){

        ContentValues cv = new ContentValues();
        cv.put(MessagesHelperEntry.COLUMN_MSG_SPAM, 1);

        return mDB.update(
                MessagesHelperEntry.TABLE_NAME,
                cv,
                MessagesHelperEntry.COLUMN_MSG_ID + "=" + msgId,
                null
        );
    }

    /**
     * Marks a comment deleted in Comments so that messageList's comment query skips it; MyComments
     * is not changed, and the update count is discarded.
     */
    public void deleteComment(int cmtId){

        ContentValues cv = new ContentValues();
        cv.put("mm_cmt_del", 1);

        mDB.update(
                "Comments",
                cv,
                "mm_cmt_id=" + cmtId,
                null
        );
    }

    /**
     * Flags a comment as spam in Comments; messageList excludes comments with this flag set.
     */
    public void spamComment(int cmtId){

        ContentValues cv = new ContentValues();
        cv.put("mm_cmt_spam", 1);

        mDB.update(
                "Comments",
                cv,
                "mm_cmt_id=" + cmtId,
                null
        );
    }

    /**
     * Trims the shared feed to its newest messages, deleting each older message's likes and
     * comments before the message row itself. Any exception ends the trim silently, and deletes
     * already done stay because no transaction wraps them.
     */
    public void clearOldMessages(){
        List<Integer> list;
        // Rows are numbered from 0 in descending id order, and only indexes above keepLess are
        // removed, so indexes 0 through 60 stay: the 61 newest. For example, with 100 messages,
        // indexes 61 to 99 go, which is 39 messages.
        int keepLess = 60;
        int msgId;

        try {

        Cursor rs = mDB.query(
                MessagesHelperEntry.TABLE_NAME,
                MessagesHelperEntry.TABLE_COLUMNS,
                null,
                null,
                null,
                null,
                MessagesHelperEntry.COLUMN_MSG_ID + " DESC"
        );

        list = new ArrayList<>();

        int i = 0;

        if(rs != null && rs.moveToFirst()) {
            do {
                if(i>keepLess) {
                    msgId = rs.getInt(rs.getColumnIndex(MessagesHelperEntry.COLUMN_MSG_ID));
                    list.add(msgId);
                }
                i++;
            } while(rs.moveToNext());
        }

        if (rs != null && !rs.isClosed()) {
            rs.close();
        }

            // Ids are collected first and the cursor is closed before any delete, so no delete
            // runs while the query over the same table is still open.
            for (Integer item : list) {
                msgId = item.intValue();
                mDB.delete(LikesHelperEntry.TABLE_NAME, LikesHelperEntry.COLUMN_LIKE_MSG_ID + "=" + msgId, null);
                mDB.delete("Comments", "mm_msg_id=" + msgId, null);
                mDB.delete(MessagesHelperEntry.TABLE_NAME, MessagesHelperEntry.COLUMN_MSG_ID + "=" + msgId, null);
            }

        } catch (Exception e){

        }


    }

    /**
     * Builds the feed view: the 30 newest messages not marked deleted, each with its like count
     * and up to 10 of its oldest comments that are neither deleted nor flagged as spam. It runs
     * two extra queries per message, so a full page of 30 costs 61 queries.
     */
    public List<MessageUIModel> messageList(){

        Cursor rsMsg = mDB.query(
                MessagesHelperEntry.TABLE_NAME,
                MessagesHelperEntry.TABLE_COLUMNS,
                "mm_msg_del=0",
                null,
                null,
                null,
                MessagesHelperEntry.COLUMN_MSG_ID + " DESC",
                "30"
        );

        List<MessageUIModel> list = new ArrayList<>();
        MessageUIModel message;
        CommentJSonModel comment;

        if(rsMsg != null && rsMsg.moveToFirst()) {
            do {
                message = new MessageUIModel();
                int msgId = rsMsg.getInt(rsMsg.getColumnIndex(MessagesHelperEntry.COLUMN_MSG_ID));
                message.setMsg_id(msgId);
                message.setUsr_id(rsMsg.getInt(rsMsg.getColumnIndex(MessagesHelperEntry.COLUMN_MSG_USER_ID)));
                message.setName(rsMsg.getString(rsMsg.getColumnIndex(MessagesHelperEntry.COLUMN_MSG_NAME)));
                message.setCity(rsMsg.getString(rsMsg.getColumnIndex(MessagesHelperEntry.COLUMN_MSG_CITY)));
                message.setMessage(rsMsg.getString(rsMsg.getColumnIndex(MessagesHelperEntry.COLUMN_MSG_MESSAGE)));
                message.setDate(rsMsg.getString(rsMsg.getColumnIndex(MessagesHelperEntry.COLUMN_MSG_DATE)));
                message.setIcon(rsMsg.getInt(rsMsg.getColumnIndex(MessagesHelperEntry.COLUMN_MSG_ICON)));
                message.setPremium(rsMsg.getInt(rsMsg.getColumnIndex(MessagesHelperEntry.COLUMN_MSG_PREMIUM)));

                // Get the likes
                String SQLLikes = "SELECT COUNT(*) AS " + "LIKE_COUNT" + " FROM " + LikesHelperEntry.TABLE_NAME +
                        " WHERE " + LikesHelperEntry.COLUMN_LIKE_MSG_ID + "=" + msgId;
                // COUNT(*) always returns one row, so setLike runs once and receives 0 when the
                // message has no likes.
                Cursor rsLikes = mDB.rawQuery(SQLLikes, null);
                if(rsLikes != null && rsLikes.moveToFirst()) {
                    do {
                        message.setLike(rsLikes.getInt(0));
                    } while(rsLikes.moveToNext());
                }

                if (rsLikes != null && !rsLikes.isClosed()) {
                    rsLikes.close();
                }

                // Get the comments
                Cursor rsComments = mDB.query(
                        "Comments",
                        CommentsHelperEntry.TABLE_COLUMNS,
                        "mm_msg_id=" + msgId + " AND " + "mm_cmt_del" + "=0" + " AND " + "mm_cmt_spam" + "=0",
                        null,
                        null,
                        null,
                        "mm_cmt_id" + " ASC",
                        "10"
                );

                // Comments are sorted by ascending id with a limit of 10, so only the first ten by
                // id are attached to the message.
                if(rsComments != null && rsComments.moveToFirst()) {
                    do {
                        comment = new CommentJSonModel();
                        comment.setCmt_id(rsComments.getInt(rsComments.getColumnIndex("mm_cmt_id")));
                        comment.setUsr_id(rsComments.getInt(rsComments.getColumnIndex("mm_user_id")));
                        comment.setName(rsComments.getString(rsComments.getColumnIndex("mm_name")));
                        comment.setCity(rsComments.getString(rsComments.getColumnIndex("mm_city")));
                        comment.setMessage(rsComments.getString(rsComments.getColumnIndex("mm_msg_message")));
                        // The date is copied as stored, already in display form from convertDate.
                        comment.setDate(rsComments.getString(rsComments.getColumnIndex("mm_msg_date")));
                        comment.setIcon(rsComments.getInt(rsComments.getColumnIndex("mm_cmt_icon")));
                        message.addComments(comment);
                    } while(rsComments.moveToNext());
                }

                if (rsComments != null && !rsComments.isClosed()) {
                    rsComments.close();
                }

                // The message is added after its likes and comments are attached, so list order
                // follows the descending message ids of the outer query.
                list.add(message);

            } while(rsMsg.moveToNext());
        }

        if (rsMsg != null && !rsMsg.isClosed()) {
            rsMsg.close();
        }


        return list;
    }

    /**
     * Every non-deleted row of MyMessages, newest first, with no limit. Name, city and icon are
     * never set here.
     */
    public List<MessageUIModel> myMessageList(){

        Cursor rsMyMsg = mDB.query(
                MyMessagesHelperEntry.TABLE_NAME,
                MyMessagesHelperEntry.TABLE_COLUMNS,
                MyMessagesHelperEntry.COLUMN_MSG_DEL + "=0",
                null,
                null,
                null,
                MyMessagesHelperEntry.COLUMN_MSG_ID + " DESC"
        );

        List<MessageUIModel> list = new ArrayList<>();
        MessageUIModel my_message;
        CommentJSonModel comment;

        if(rsMyMsg != null && rsMyMsg.moveToFirst()) {
            do {
                my_message = new MessageUIModel();
                int msgId = rsMyMsg.getInt(rsMyMsg.getColumnIndex(MyMessagesHelperEntry.COLUMN_MSG_ID));
                my_message.setMsg_id(msgId);
                my_message.setUsr_id(mAppUser.getmUserId()); // It's my entry
                my_message.setMessage(rsMyMsg.getString(rsMyMsg.getColumnIndex(MyMessagesHelperEntry.COLUMN_MSG_MESSAGE)));
                my_message.setDate(rsMyMsg.getString(rsMyMsg.getColumnIndex(MyMessagesHelperEntry.COLUMN_MSG_DATE)));

                // Get the likes
                String SQLLikes = "SELECT COUNT(*) AS " + "LIKE_COUNT" + " FROM " + MyLikesHelperEntry.TABLE_NAME +
                        " WHERE " + MyLikesHelperEntry.COLUMN_LIKE_MSG_ID + "=" + msgId;
                // The count comes from MyLikes, not the shared Likes table.
                Cursor rsMyLikes = mDB.rawQuery(SQLLikes, null);
                if(rsMyLikes != null && rsMyLikes.moveToFirst()) {
                    do {
                        my_message.setLike(rsMyLikes.getInt(0));
                    } while(rsMyLikes.moveToNext());
                }

                if (rsMyLikes != null && !rsMyLikes.isClosed()) {
                    rsMyLikes.close();
                }

                // Get the comments
                Cursor rsMyComments = mDB.query(
                        MyCommentsHelperEntry.TABLE_NAME,
                        MyCommentsHelperEntry.TABLE_COLUMNS,
                        MyCommentsHelperEntry.COLUMN_CMT_MSG_ID + "=" + msgId + " AND " + MyCommentsHelperEntry.COLUMN_CMT_DEL + "=0" + " AND " + MyCommentsHelperEntry.COLUMN_CMT_SPAM + "=0",
                        null,
                        null,
                        null,
                        MyCommentsHelperEntry.COLUMN_CMT_ID + " ASC",
                        "10"
                );

                // Comments come from MyComments with the same rules as the feed: at most 10,
                // oldest id first, skipping deleted and spam-flagged rows.
                if(rsMyComments != null && rsMyComments.moveToFirst()) {
                    do {
                        comment = new CommentJSonModel();
                        comment.setCmt_id(rsMyComments.getInt(rsMyComments.getColumnIndex(MyCommentsHelperEntry.COLUMN_CMT_ID)));
                        comment.setUsr_id(rsMyComments.getInt(rsMyComments.getColumnIndex(MyCommentsHelperEntry.COLUMN_CMT_USER_ID)));
                        comment.setName(rsMyComments.getString(rsMyComments.getColumnIndex(MyCommentsHelperEntry.COLUMN_CMT_NAME)));
                        comment.setCity(rsMyComments.getString(rsMyComments.getColumnIndex(MyCommentsHelperEntry.COLUMN_CMT_CITY)));
                        comment.setMessage(rsMyComments.getString(rsMyComments.getColumnIndex(MyCommentsHelperEntry.COLUMN_CMT_MESSAGE)));
                        comment.setDate(rsMyComments.getString(rsMyComments.getColumnIndex(MyCommentsHelperEntry.COLUMN_CMT_DATE)));
                        comment.setIcon(rsMyComments.getInt(rsMyComments.getColumnIndex(MyCommentsHelperEntry.COLUMN_CMT_ICON)));
                        my_message.addComments(comment);
                    } while(rsMyComments.moveToNext());
                }

                if (rsMyComments != null && !rsMyComments.isClosed()) {
                    rsMyComments.close();
                }

                list.add(my_message);

            } while(rsMyMsg.moveToNext());
        }

        if (rsMyMsg != null && !rsMyMsg.isClosed()) {
            rsMyMsg.close();
        }


        return list;
    }

    /**
     * Ids of the user's own non-deleted messages, newest first.
     */
    public List<Integer> getMyMessagesId(){

        // Uses the same filter and order as myMessageList, so the ids line up one-to-one with that
        // list's entries.
        Cursor rsMyMsg = mDB.query(
                MyMessagesHelperEntry.TABLE_NAME,
                MyMessagesHelperEntry.TABLE_COLUMNS,
                MyMessagesHelperEntry.COLUMN_MSG_DEL + "=0",
                null,
                null,
                null,
                MyMessagesHelperEntry.COLUMN_MSG_ID + " DESC"
        );

        List<Integer> list = new ArrayList<>();
        int msgId;

        if(rsMyMsg != null && rsMyMsg.moveToFirst()) {
            do {
                msgId = rsMyMsg.getInt(rsMyMsg.getColumnIndex(MyMessagesHelperEntry.COLUMN_MSG_ID));
                list.add(msgId);
            } while(rsMyMsg.moveToNext());
        }

        if (rsMyMsg != null && !rsMyMsg.isClosed()) {
            rsMyMsg.close();
        }

        return list;
    }

    /**
     * Returns the largest comment id in MyComments for one message that is not marked deleted, or
     * -1 when there is none. Spam-flagged comments still count here, unlike in myMessageList.
     */
    public int getMyLastCommentId(int msgId){
        int cmtId = -1;

        Cursor rsMyComments = mDB.query(
                MyCommentsHelperEntry.TABLE_NAME,
                MyCommentsHelperEntry.TABLE_COLUMNS,
                MyCommentsHelperEntry.COLUMN_CMT_MSG_ID + "=" + msgId + " AND " + MyCommentsHelperEntry.COLUMN_CMT_DEL + "=0",
                null,
                null,
                null,
                MyCommentsHelperEntry.COLUMN_CMT_ID + " DESC",
                "1"
        );

        if(rsMyComments != null && rsMyComments.moveToFirst()) {
            do {
                cmtId = rsMyComments.getInt(rsMyComments.getColumnIndex(MyCommentsHelperEntry.COLUMN_CMT_ID));
            } while(rsMyComments.moveToNext());
        }

        if (rsMyComments != null && !rsMyComments.isClosed()) {
            rsMyComments.close();
        }

        return cmtId;
    }

    /**
     * Builds one entry per own message, in the order of getMyMessagesId, so position i refers to
     * the message at position i there. A message with no comments contributes -1, and each message
     * costs one more query.
     */
    public List<Integer> getAllMyLastCommentsId(){
        List<Integer> list = new ArrayList<>();

        for (int msgId : getMyMessagesId()) {
            list.add(getMyLastCommentId(msgId));
        }

        return list;
    }

}
