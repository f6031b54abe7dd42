/*
 * Creates and manages the app's SQLite database with seven tables: Messages, MyMessages, Comments,
 * MyComments, Likes, MyLikes and SendAction. Each SQL statement is built from small type and
 * keyword pieces when the class loads. onCreate runs the seven create statements, and if any of
 * them fails it drops all seven tables. Any version change, up or down, drops and recreates every
 * table, so stored rows are lost whenever DATABASE_VERSION changes.
 */
package br.com.syvivik.general.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper calls onCreate, onUpgrade or onDowngrade the first time the database is opened.
 * It picks one by comparing the stored version with DATABASE_VERSION.
 */
public class DBHelper extends SQLiteOpenHelper {

	// If you change the database schema, you must increment the database
	// version.
	public static final int DATABASE_VERSION = 6;
	/**
	 * SQLiteOpenHelper stores the database under this file name in the app's database directory.
	 */
	public static final String DATABASE_NAME = "SyvivikRequests.db";

	/**
	 * Because of IF EXISTS, dropping a table that was never created is not an error. So onUpgrade
	 * and the catch in onCreate can drop all seven tables no matter how far creation got.
	 */
	private static final String DROP_TABLE = "DROP TABLE IF EXISTS ";

	// Drop statements
	private static final String SQL_DROP_MESSAGES_TABLE = DROP_TABLE + "Messages";
	private static final String SQL_DROP_MY_MESSAGES_TABLE = DROP_TABLE + "MyMessages";
	private static final String SQL_DROP_COMMENTS_TABLE = DROP_TABLE + CommentsHelperEntry.TABLE_NAME;
	private static final String SQL_DROP_MY_COMMENTS_TABLE = DROP_TABLE + "MyComments";
	private static final String SQL_DROP_LIKES_TABLE = DROP_TABLE + "Likes";
	private static final String SQL_DROP_MY_LIKES_TABLE = DROP_TABLE + "MyLikes";
	private static final String SQL_DROP_SEND_ACTION_TABLE = DROP_TABLE + "SendAction";

	/**
	 * Each piece begins with a space so it can go straight after a column name, e.g. "mm_msg_id" +
	 * INTEGER + PRIMARY_KEY gives "mm_msg_id INTEGER PRIMARY KEY".
	 */
	private static final String DEFAULT_0 = " DEFAULT 0";
	private static final String INTEGER = " INTEGER";
	/**
	 * SQLite does not enforce varchar lengths, so these sizes are only declared and longer text is
	 * still stored.
	 */
	private static final String VARCHAR_2 = " varchar(2)";
	private static final String VARCHAR_11 = " varchar(11)";
	private static final String VARCHAR_255 = " varchar(255)";
	private static final String VARCHAR_1000 = " varchar(1000)";
	private static final String PRIMARY_KEY = " PRIMARY KEY";
	/**
	 * Only SendAction uses AUTOINCREMENT, so its ids are not reused after rows are deleted. In the
	 * other tables the INTEGER PRIMARY KEY is the rowid: it takes the given value, or SQLite picks
	 * one when none is given.
	 */
	private static final String AUTO_INCREMENT = " AUTOINCREMENT";
	private static final String COMMA = ", ";

	private static final String CREATE_TABLE = "CREATE TABLE ";

	// Messages Table Create
	private static final String SQL_CREATE_MESSAGES_TABLE = CREATE_TABLE
			+ "Messages" 
			+ " ("
			+ "mm_msg_id" + INTEGER + PRIMARY_KEY + COMMA
			+ "mm_user_id" + INTEGER + COMMA 
			+ "mm_name" + VARCHAR_255 + COMMA 
			+ "mm_city" + VARCHAR_255 + COMMA 
			+ "mm_msg_message" + VARCHAR_1000 + COMMA
			+ "mm_msg_date" + VARCHAR_11 + COMMA
			+ "mm_msg_del" + INTEGER + DEFAULT_0 + COMMA
			+ "mm_msg_spam" + INTEGER + DEFAULT_0 + COMMA
			+ "mm_msg_icon" + INTEGER + DEFAULT_0 + COMMA 
			+ "mm_msg_premium" + INTEGER + DEFAULT_0 
			+ ");";

	// MyMessages Table Create
		private static final String SQL_CREATE_MY_MESSAGES_TABLE = CREATE_TABLE
					+ "MyMessages" 
					+ " ("
					+ "mm_msg_id" + INTEGER + PRIMARY_KEY + COMMA 
					+ "mm_last_cmt_id" + INTEGER + DEFAULT_0 + COMMA 
					+ "mm_msg_message" + VARCHAR_1000 + COMMA
					+ "mm_msg_deleted" + INTEGER + DEFAULT_0 + COMMA 
					+ "mm_msg_date" + VARCHAR_11 
					+ ");";

	// Comments Table Create
	private static final String SQL_CREATE_COMMENTS_TABLE = CREATE_TABLE
			+ CommentsHelperEntry.TABLE_NAME 
			+ " ("
			+ CommentsHelperEntry.COLUMN_CMT_ID + INTEGER + PRIMARY_KEY + COMMA 
			+ CommentsHelperEntry.COLUMN_CMT_MSG_ID + INTEGER + COMMA 
			+ CommentsHelperEntry.COLUMN_CMT_USER_ID + INTEGER + COMMA 
			+ CommentsHelperEntry.COLUMN_CMT_NAME + VARCHAR_255 + COMMA 
			+ CommentsHelperEntry.COLUMN_CMT_CITY + VARCHAR_255 + COMMA
			+ CommentsHelperEntry.COLUMN_CMT_MESSAGE + VARCHAR_1000 + COMMA
			+ CommentsHelperEntry.COLUMN_CMT_DATE + VARCHAR_11 + COMMA 
			+ CommentsHelperEntry.COLUMN_CMT_DEL + INTEGER + DEFAULT_0 + COMMA
			+ CommentsHelperEntry.COLUMN_CMT_SPAM + INTEGER + DEFAULT_0 + COMMA 
			+ CommentsHelperEntry.COLUMN_CMT_ICON + INTEGER + DEFAULT_0 
			+ ");";

	// MyComments Table Create
	private static final String SQL_CREATE_MY_COMMENTS_TABLE = CREATE_TABLE
				+ "MyComments" 
				+ " ("
				+ "mm_cmt_id" + INTEGER + PRIMARY_KEY + COMMA 
				+ "mm_msg_id" + INTEGER + COMMA
				+ "mm_user_id" + INTEGER + COMMA
				+ "mm_name" + VARCHAR_255 + COMMA
				+ "mm_city" + VARCHAR_255 + COMMA
				+ "mm_msg_message" + VARCHAR_1000 + COMMA
				+ "mm_msg_date" + VARCHAR_11 + COMMA
				+ "mm_cmt_del" + INTEGER + DEFAULT_0 + COMMA
				+ "mm_cmt_spam" + INTEGER + DEFAULT_0 + COMMA
				+ "mm_cmt_icon" + INTEGER + DEFAULT_0
				+ ");";

	// Likes Table Create
	private static final String SQL_CREATE_LIKES_TABLE = CREATE_TABLE
			+ "Likes" 
			+ " ("
			+ "mm_like_id" + INTEGER + PRIMARY_KEY + COMMA
			+ "mm_msg_id" + INTEGER + COMMA
			+ "mm_like_user_id" + INTEGER 
			+ ");";

	// MyLikes Table Create
	private static final String SQL_CREATE_MY_LIKES_TABLE = CREATE_TABLE
				+ "MyLikes" 
				+ " ("
				+ "mm_like_id" + INTEGER + PRIMARY_KEY + COMMA 
				+ "mm_msg_id" + INTEGER + COMMA
				+ "mm_like_user_id" + INTEGER 
				+ ");";

	// Send Action Table Create
	private static final String SQL_CREATE_SEND_ACTION_TABLE = CREATE_TABLE
			+ "SendAction" 
			+ " ("
			+ "mm_action_id" + INTEGER + PRIMARY_KEY + AUTO_INCREMENT + COMMA
			+ "mm_action_cmd" + VARCHAR_2 + COMMA
			+ "mm_action_type" + VARCHAR_2 + COMMA
			+ "mm_action_ref" + INTEGER + COMMA
			+ "mm_action_message" + VARCHAR_1000
			+ ");";
	

	public DBHelper(Context context) {
		// Passing null for the factory gives default cursors. The database is not opened until
		// getWritableDatabase or getReadableDatabase is called.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// No table declares a foreign key, so the create order has no dependencies.
		try {
			sqLiteDatabase.execSQL(SQL_CREATE_MY_MESSAGES_TABLE);
			sqLiteDatabase.execSQL(SQL_CREATE_MY_COMMENTS_TABLE);
			sqLiteDatabase.execSQL(SQL_CREATE_MY_LIKES_TABLE);
			sqLiteDatabase.execSQL(SQL_CREATE_MESSAGES_TABLE);
			sqLiteDatabase.execSQL(SQL_CREATE_COMMENTS_TABLE);
			sqLiteDatabase.execSQL(SQL_CREATE_LIKES_TABLE);
			sqLiteDatabase.execSQL(SQL_CREATE_SEND_ACTION_TABLE);
		} catch (Exception e) {
			// After a failure all seven tables are dropped, leaving an empty database. The
			// exception is swallowed, so the open still succeeds and the new version is recorded,
			// which means onCreate will not run again by itself.
			sqLiteDatabase.execSQL(SQL_DROP_MESSAGES_TABLE);
			sqLiteDatabase.execSQL(SQL_DROP_COMMENTS_TABLE);
			sqLiteDatabase.execSQL(SQL_DROP_LIKES_TABLE);
			sqLiteDatabase.execSQL(SQL_DROP_SEND_ACTION_TABLE);
			sqLiteDatabase.execSQL(SQL_DROP_MY_MESSAGES_TABLE);
			sqLiteDatabase.execSQL(SQL_DROP_MY_COMMENTS_TABLE);
			sqLiteDatabase.execSQL(SQL_DROP_MY_LIKES_TABLE);
		}
	}

	/**
	 * This runs for any version increase, whatever oldVersion is. The drop order does not matter
	 * because no table refers to another.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// The upgrade policy is to discard the data and start over
		sqLiteDatabase.execSQL(SQL_DROP_MY_MESSAGES_TABLE);
		sqLiteDatabase.execSQL(SQL_DROP_MY_COMMENTS_TABLE);
		sqLiteDatabase.execSQL(SQL_DROP_MY_LIKES_TABLE);
		sqLiteDatabase.execSQL(SQL_DROP_MESSAGES_TABLE);
		sqLiteDatabase.execSQL(SQL_DROP_COMMENTS_TABLE);
		sqLiteDatabase.execSQL(SQL_DROP_LIKES_TABLE);
		sqLiteDatabase.execSQL(SQL_DROP_SEND_ACTION_TABLE);
		// The tables are recreated empty and no rows are carried over. If creation fails, the
		// catch in onCreate applies here too.
		onCreate(sqLiteDatabase);
	}

	/**
	 * Downgrades take the same drop-and-recreate path. So lowering DATABASE_VERSION also wipes the
	 * data, instead of throwing the exception that SQLiteOpenHelper's default onDowngrade would.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		onUpgrade(sqLiteDatabase, oldVersion, newVersion);
	}
}
