/*
 * Keeps the app's local SQLite store of user profiles, friends, friend requests, hello requests
 * and synced phone numbers behind one process-wide DBUtil obtained from getInstace, which creates
 * the instance once and reopens the shared static connection whenever it is missing or closed.
 * Every query method uses that static db directly, so getInstace must run before them and again
 * after close. Write methods map POJOs to ContentValues or build SQL strings. Read methods run a
 * query and hand the Cursor to a private ConvertTo helper that maps rows back to POJOs and closes
 * the cursor itself. The nested open helper creates the tables from the DB_CREATE strings and
 * drops and recreates all of them whenever DB_VERSION changes.
 */
package com.talvorix.thesocialmovie.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvorix.thesocialmovie.pojo.FriendRequest;
import com.talvorix.thesocialmovie.pojo.HelloRequest;
import com.talvorix.thesocialmovie.pojo.SimNumList;
import com.talvorix.thesocialmovie.pojo.UserObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作的类函数
 */
public class DBUtil {
	/**
	 * Table names, used both in the create statements and in every query. The album, tag and
	 * back-list tables are created and dropped here but read or written by no method of this
	 * class.
	 */
	private static final String DB_ALBUM = "user_album";
	private static final String DB_BACK_LIST = "back_list";
	private static final String DB_FRIEND = "user_friend";
	private static final String DB_PHONE_NUM = "user_sim";
	private static final String DB_TAG = "user_tag";
	
	/**
	 * user_list holds full profiles with password and token columns, which are read back by
	 * ConvertToUserObject. user_friend holds a reduced copy of friend profiles.
	 */
	private static final String DB_USER = "user_list";
	private static final String DB_REQUEST = "friend_request";
	private static final String DB_HELLO = "swipe_hello";
	/**
	 * 数据库的版本*
	 */
	private static final int DB_VERSION = 26;
	
	/**
	 * Static, so every DBUtil shares one connection. close() sets it back to null, and getInstace
	 * tests it for that case.
	 */
	private static SQLiteDatabase db = null;
	/**
	 * The singleton built lazily in getInstace. It keeps the Context passed on the first call, and
	 * later calls ignore their context argument for construction.
	 */
	private static DBUtil dBUtil = null;
	private final Context context;
	/**
	 * Replaced with a new helper on every open(), so the helper and db always come from the same
	 * open call.
	 */
	private DBOpenHelper dbOpenHelper;

	
	/**
	 * 好友请求数据库列表Constants for request
	 * ************************************
	 */
	public static final String KEY_FRIENDID = "friendId";
	/**
	 * These KEY_ strings are the column names themselves. Renaming one without changing the create
	 * SQL makes getColumnIndex return -1 for it in the converters.
	 */
	public static final String KEY_USERID = "userId";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_DATE = "date";
	public static final String KEY_DES = "des";


	/**
	 * The constructor only stores the Context; nothing is opened until open() runs, which
	 * getInstace does when db is null or closed.
	 */
	public DBUtil(Context context) {
		this.context = context;
	}

	/**
	 * Double-checked creation under the class lock makes only one instance even with concurrent
	 * first calls. The open check below runs outside the lock, so two threads can both call open
	 * when the connection is missing.
	 */
	public static DBUtil getInstace(Context context) {
		if (dBUtil == null) {
			synchronized (DBUtil.class) {
				if (dBUtil == null) {
					dBUtil = new DBUtil(context);
				}
			}
		}
		// Because db is static and close() nulls it, a caller that closed the database gets a
		// fresh connection the next time it asks for the instance.
		if (db == null || !db.isOpen()) {
			dBUtil.open();
		}
		return dBUtil;
	}


	/**
	 * 判断数据库是否打开*
	 */
	public boolean isOpen() {
		// A null db means open() has never run or close() has run since, and both cases count as
		// not open.
		if (db != null) {
			return db.isOpen();
		}
		return false;
	}

	/**
	 * Opening the file runs DBOpenHelper.onCreate on the first open and onUpgrade when the stored
	 * version differs from DB_VERSION, both inside getWritableDatabase.
	 */
	public void open() {
		dbOpenHelper = new DBOpenHelper(context, "db_tsm.db", null, DB_VERSION);
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			// If the writable open fails with SQLiteException, the code falls back to a read-only
			// handle; inserts, updates and deletes on that handle then fail with an exception from
			// SQLite.
			db = dbOpenHelper.getReadableDatabase();
		}
	}

	/**
	 * 关闭数据库*
	 */
	public void close() {
		// Nulling db after closing is what lets isOpen report false and getInstace reopen. Calling
		// another method of this class before getInstace would dereference null.
		if (db != null) {
			db.close();
			db = null;
		}
	}

	/**
	 * User Constants
	 * ************************************************
	 */
	public static final String KEY_ISUSER = "isuser";
	public static final String KEY_USERS_USERPERFECT = "userperfect";
	public static final String KEY_USERNUM = "usernum";
	public static final String KEY_FRIENDNUM = "friendnum";
	public static final String KEY_REMARKNAME = "remarkname";
	public static final String KEY_STATUS = "status";
	public static final String KEY_LOCATION = "location";
	public static final String KEY_FILMID = "filmid";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_PHONE = "phone";
	public static final String KEY_AGE = "age";
	public static final String KEY_CPTYPE = "cptype";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_SEX = "sex";
	public static final String KEY_FILMNAME = "filmname";
	public static final String KEY_TYPE = "type";
	public static final String KEY_STATE = "state";
	public static final String KEY_ID_SINA = "sinaid";
	public static final String KEY_ID_TENCENT = "tencentid";
	public static final String KEY_ID_SINA_TOKEN = "sinaid_token";
	public static final String KEY_ID_TENCENT_TOKEN = "tencent_token";
	public static final String KEY_NICKNAME_TENCENT = "nicknametencent";
	public static final String KEY_NICKNAME_SINA = "nicknamesina";
	public static final String KEY_NAME_TENCENT = "nametencent";
	public static final String KEY_NAME_SINA = "namesina";
	public static final String KEY_FACE = "face";
	public static final String KEY_FACETHUMB = "facethumb";
	public static final String KEY_FACE_SINA = "facesina";
	public static final String KEY_FACE_TENCENT = "facetencent";
	public static final String KEY_BGPIC = "bgpic";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_LOGINTIME = "logintime";
	public static final String KEY_COORD = "coord";
	public static final String KEY_ISFRIEND = "isFriend";
	public static final String KEY_INTEGRAL = "integral";
	public static final String KEY_INTEGRAL_SUM_MAX = "integralsummax";
	public static final String KEY_GRADE_NAME = "gradename";
	public static final String KEY_GRADE = "grade";
	public static final String KEY_USERTYPE = "usertype";		
	public static final String KEY_IS_CONSUME = "isconsume";
	public static final String KEY_WANTTOWATCHCOUNT = "wanttowatchcount";
	public static final String KEY_COMMENTCOUNT = "commentcount";
	public static final String KEY_INVITECOUNT = "invitecount";
	public static final String KEY_QQ_OPEN_ID = "qq_id";
	public static final String KEY_QQ_TOKEN = "qq_Token";
	public static final String KEY_QQ_NICKNAME = "qq_Name";
	/**
	 * The column name is the literal back_fiend_id. It is only used by the back_list create
	 * statement.
	 */
	public static final String KEY_BACK_UID = "back_fiend_id";
	/**
	 * Backup columns are general slots; KEY_BACKUP6 in user_list carries the birthday, as
	 * insertUser, updateUserById and ConvertToUserObject all map it to BIRTHDAY.
	 */
	public static final String KEY_BACKUP4 = "backup4";
	public static final String KEY_BACKUP5 = "backup5";
	public static final String KEY_BACKUP6 = "backup6";
	public static final String KEY_BACKUP7 = "backup7";
	public static final String KEY_BACKUP8 = "backup8";
	public static final String KEY_BACKUP9 = "backup9";
	public static final String KEY_BACKUP10 = "backup10";
	public static final String KEY_BACKUP11 = "backup11";
	public static final String KEY_BACKUP12 = "backup12";
	public static final String KEY_TAG = "tags";
	/**
	 * 通讯录列表************************************
	 */
	public static final String KEY_SIM_NAME = "sim_name";
	/**
	 * Phone number column of user_sim; get_sim_num joins it over all rows and searchSimIsFriend
	 * matches on it exactly.
	 */
	public static final String KEY_SIM_PHONE_NUM = "sim_num";
	public static final String KEY_SIM_ISFRIEND = "sim_isfriend";
	public static final String KEY_SIM_ISINVITE = "sim_isinvite";
	/**
	 * 相册列表Constants for album
	 * ***********************************
	 */
	public static final String KEY_ALBUM_ID = "albumid";
	public static final String KEY_ALBUM_URL_THUMB = "albumurlthumb";
	/**
	 * Album columns exist only in the user_album create statement; no method here reads or writes
	 * them.
	 */
	public static final String KEY_ALBUM_URL = "albumurl";
	
	/**
	 * 创建数据库列表*
	 */
	private static final String DB_CREATE2 = "create table " + DB_REQUEST + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ KEY_USERID + " VARCHAR not null, " 
			+ KEY_FRIENDID + " VARCHAR not null, " 
			+ KEY_DATE + " text," 
			+ KEY_LOCATION + " text," 
			+ KEY_FILMNAME + " text,"
			+ KEY_FILMID   + " text,"
			+ KEY_CPTYPE   + " text," 
			+ KEY_TYPE+" text," 
			+ KEY_STATE+" integer"
			+");";

	/**
	 * user_list schema. userId is an integer here but VARCHAR in friend_request and swipe_hello,
	 * so id lookups there bind strings while searchUserById concatenates an int.
	 */
	private static final String DB_CREATE3 = "create table " + DB_USER + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ KEY_USERID + " integer," 
			+ KEY_PASSWORD + " text,"
			+ KEY_ISUSER + " integer," 
			+ KEY_USERNUM + " integer," 
			+ KEY_FRIENDNUM + " integer," 
			+ KEY_STATUS + " text," 
			+ KEY_REMARKNAME + " text," 
			+ KEY_BGPIC + " text," 
			+ KEY_USERNAME + " text," 
			+ KEY_PHONE + " text,"
			+ KEY_SEX + " text," 
			+ KEY_AGE + " text," 
			+ KEY_ID_TENCENT + " text," 
			+ KEY_ID_SINA + " text," 
			+ KEY_BACKUP4 + " text,"
			+ KEY_BACKUP5 + " text," 
			+ KEY_BACKUP6 + " text," 
			+ KEY_NICKNAME_TENCENT + " text," 
			+ KEY_NICKNAME_SINA + " text," 
			+ KEY_NAME_TENCENT + " text," 
			+ KEY_NAME_SINA + " text," 
			+ KEY_FACE + " text," 
			+ KEY_FACE_SINA + " text," 
			+ KEY_FACE_TENCENT + " text," 
			+ KEY_FACETHUMB + " text," 
			+ KEY_DES + " text," 
			+ KEY_LOGINTIME + " text," 
			+ KEY_EMAIL + " text," 
			+ KEY_COORD + " text," 
			+ KEY_ISFRIEND + " text,"
			+ KEY_INTEGRAL + " integer," 
			+ KEY_INTEGRAL_SUM_MAX + " integer," 
			+ KEY_GRADE_NAME + " text," 
			+ KEY_IS_CONSUME + " integer,"
			+ KEY_GRADE + " integer," 
			+ KEY_WANTTOWATCHCOUNT + " integer," 
			+ KEY_COMMENTCOUNT + " integer," 
			+ KEY_INVITECOUNT + " integer,"
			+ KEY_QQ_OPEN_ID + " text," 
			+ KEY_QQ_TOKEN + " text,"
			+ KEY_QQ_NICKNAME + " text," 
			+ KEY_ID_SINA_TOKEN + " text," 
			+ KEY_USERTYPE + " integer," 
			+ KEY_ID_TENCENT_TOKEN + " text, "
			+ KEY_USERS_USERPERFECT + " text " 
			+ ");";

	/**
	 * Spells the table name as a literal rather than DB_ALBUM. The two must stay equal, or
	 * onUpgrade would drop a different name than onCreate creates and re-running onCreate would
	 * fail on the existing table.
	 */
	private static final String DB_CREATE4 = "create table user_album" + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ KEY_USERID + " integer,"
			+ KEY_ALBUM_ID + " integer," 
			+ KEY_ALBUM_URL_THUMB + " text," 
			+ KEY_ALBUM_URL 
			+ " text);";

	/**
	 * user_friend has no password, token, bgpic, platform-face, birthday or counter columns.
	 * ConvertToFriends_two and ConvertToFriends therefore read only the columns listed here.
	 */
	private static final String DB_CREATE5 = "create table " + DB_FRIEND + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ KEY_USERID   + " integer," 
			+ KEY_ISUSER   + " integer," 
			+ KEY_USERNUM  + " integer," 
			+ KEY_FRIENDNUM + " integer," 
			+ KEY_REMARKNAME + " text,"
			+ KEY_STATUS    + " text," 
			+ KEY_USERNAME  + " text," 
			+ KEY_PHONE     + " text,"
			+ KEY_SEX       + " text," 
			+ KEY_AGE       + " text," 
			+ KEY_ID_TENCENT + " text," 
			+ KEY_ID_SINA   + " text,"
			+ KEY_NICKNAME_TENCENT + " text,"
			+ KEY_BACKUP7   + " text," 
			+ KEY_BACKUP8   + " text," 
			+ KEY_BACKUP9   + " text," 
			+ KEY_NICKNAME_SINA + " text," 
			+ KEY_NAME_TENCENT  + " text," 
			+ KEY_NAME_SINA     + " text," 
			+ KEY_FACE          + " text," 
			+ KEY_FACETHUMB     + " text," 
			+ KEY_DES           + " text,"
			+ KEY_LOGINTIME     + " text," 
			+ KEY_EMAIL         + " text," 
			+ KEY_COORD         + " text," 
			+ KEY_ISFRIEND      + " text,"
			+ KEY_INTEGRAL      + " integer," 
			+ KEY_INTEGRAL_SUM_MAX + " integer," 
			+ KEY_GRADE_NAME       + " text,"
			+ KEY_GRADE +" integer"
			+");";

	/**
	 * user_tag keeps one row per tag string with its userId; it is only created and dropped here.
	 */
	private static final String DB_CREATE6 = "create table " + DB_TAG + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ KEY_BACKUP10  + " text," 
			+ KEY_BACKUP11  + " text,"
			+ KEY_BACKUP12  + " text," 
			+ KEY_USERID    + " integer," 
			+ KEY_TAG       + " text"
			+");";

	/**
	 * This table and back_list use a key column named id, not _id, which is why updateTables skips
	 * the first reported column rather than a named one.
	 */
	private static final String DB_CREATE7 = "create table " + DB_PHONE_NUM + " ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ KEY_SIM_NAME + " text," 
			+ KEY_SIM_PHONE_NUM + " text ," 
			+ KEY_SIM_ISFRIEND + " text," 
			+ KEY_SIM_ISINVITE + " text ," 
			+ KEY_USERID + " text"
			+ ");";

	private static final String DB_CREATE8 = "create table " + DB_BACK_LIST + " ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ KEY_BACK_UID + " text," 
			+ KEY_USERID + " text"
			+ ");";

	/**
	 * swipe_hello stores each hello with a status text. Methods here write unread on insert and
	 * update, and read on the mark-as-read calls.
	 */
	private static final String DB_CREATE9 = "create table " + DB_HELLO + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ KEY_USERID    + " VARCHAR not null, " 
			+ KEY_FRIENDID  + " VARCHAR not null, "
			+ KEY_USERNAME  + " text," 
			+ KEY_FACE      + " text," 
			+ KEY_DATE      + " text," 
			+ KEY_LOCATION  + " text," 
			+ KEY_FILMNAME  + " text," 
			+ KEY_STATUS    + " text,"
			+ KEY_FILMID    + " integer," 
			+ KEY_CONTENT    + " text"
			+");";

	/**
	 * Parallel arrays: index i of the names must be the table that index i of the SQL creates.
	 * updateTables relies on this pairing to rebuild a single table.
	 */
	private static final String DB_TABLE_LIST_NAME[] = new String[] 
			{ DB_REQUEST,DB_USER, DB_ALBUM, DB_FRIEND, DB_TAG, DB_PHONE_NUM, DB_BACK_LIST, DB_HELLO};
	/**
	 * The friend_request statement (DB_CREATE2) comes first. Its cptype column acts as the read
	 * flag, holding "1" after insert or updateRequest and 'read' after updateRequestState.
	 */
	private static final String DB_TABLE_LIST_SQL[] = new String[] 
			{ DB_CREATE2,DB_CREATE3, DB_CREATE4, DB_CREATE5, DB_CREATE6, DB_CREATE7, DB_CREATE8,DB_CREATE9};


	/**
	 * 关闭数据库的光标*
	 */
	public void CloseCursor(Cursor cursor) {
		// The isClosed check makes a second close harmless; the ConvertTo helpers close the cursor
		// and the public callers close it again. A null cursor would throw here.
		if (!cursor.isClosed()) {
			cursor.close();
		}
	}

	/**
	 * 转义SQL字符串常量中的单引号*
	 */
	private static String escape(String value) {
		// Doubles single quotes so a value can sit inside a '...' literal in hand-built SQL, e.g.
		// O'Neil becomes O''Neil. Null passes through, and String.format then prints it as the
		// text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 根据当前光标转换单个好友 *
	 */
	private UserObject ConvertToFriends_two(Cursor cursor) {
		// Maps only the first row of a user_friend cursor, or returns null for an empty result.
		// The cursor is closed on both paths, so callers must not read it afterwards.
		UserObject friend = null;
		if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
			CloseCursor(cursor);
			return friend;
		} else {
			friend = new UserObject();
			friend.setUser(cursor.getInt(cursor.getColumnIndex(KEY_ISUSER)));
			friend.setID(cursor.getInt(cursor.getColumnIndex(KEY_USERID)));
			friend.setUSERNUM(cursor.getInt(cursor.getColumnIndex(KEY_USERNUM)));
			friend.setFRIENDNUM(cursor.getInt(cursor.getColumnIndex(KEY_FRIENDNUM)));
			friend.setSTATUS(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
			friend.setUSERNAME(cursor.getString(cursor.getColumnIndex(KEY_USERNAME)));
			friend.setPHONE(cursor.getString(cursor.getColumnIndex(KEY_PHONE)));
			friend.setAGE(cursor.getString(cursor.getColumnIndex(KEY_AGE)));
			friend.setSEX(cursor.getString(cursor.getColumnIndex(KEY_SEX)));
			friend.setQQID(cursor.getString(cursor.getColumnIndex(KEY_ID_TENCENT)));
			friend.setSINAID(cursor.getString(cursor.getColumnIndex(KEY_ID_SINA)));
			friend.setQQNICKNAME(cursor.getString(cursor.getColumnIndex(KEY_NICKNAME_TENCENT)));
			friend.setSINANICKNAME(cursor.getString(cursor.getColumnIndex(KEY_NICKNAME_SINA)));
			friend.setQQNAME(cursor.getString(cursor.getColumnIndex(KEY_NAME_TENCENT)));
			friend.setSINANAME(cursor.getString(cursor.getColumnIndex(KEY_NAME_SINA)));
			friend.setREMARKNAME(cursor.getString(cursor.getColumnIndex(KEY_REMARKNAME)));
			friend.setHEADPIC(cursor.getString(cursor.getColumnIndex(KEY_FACE)));
			friend.setHEADPICTHUMB(cursor.getString(cursor.getColumnIndex(KEY_FACETHUMB)));
			friend.setDES(cursor.getString(cursor.getColumnIndex(KEY_DES)));
			friend.setLASTLOGINTIME(cursor.getString(cursor.getColumnIndex(KEY_LOGINTIME)));
			friend.setEMAIL(cursor.getString(cursor.getColumnIndex(KEY_EMAIL)));
			friend.setLASTCOORD(cursor.getString(cursor.getColumnIndex(KEY_COORD)));
			friend.setISFRIEND(cursor.getString(cursor.getColumnIndex(KEY_ISFRIEND)));
			friend.setJIFEN(cursor.getInt(cursor.getColumnIndex(KEY_INTEGRAL)));
			friend.setLEVELMAX(cursor.getInt(cursor.getColumnIndex(KEY_INTEGRAL_SUM_MAX)));
			friend.setLEVELNAME(cursor.getString(cursor.getColumnIndex(KEY_GRADE_NAME)));
			friend.setLEVEL(cursor.getInt(cursor.getColumnIndex(KEY_GRADE)));
			CloseCursor(cursor);
			return friend;
		}
	}
	/**
	 * 根据当前光标转换用户对象 *
	 */
	private UserObject ConvertToUserObject(Cursor cursor) {
		// Same first-row mapping as ConvertToFriends_two but for user_list. It also reads
		// password, both token columns, platform faces, bgpic, birthday (backup6), counters, the
		// QQ open fields, usertype and userperfect.
		UserObject friend = null;
		if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
			CloseCursor(cursor);
			return friend;
		} else {
			friend = new UserObject();
			friend.setUser(cursor.getInt(cursor.getColumnIndex(KEY_ISUSER)));
			friend.setID(cursor.getInt(cursor.getColumnIndex(KEY_USERID)));
			friend.setPASSWORD(cursor.getString(cursor.getColumnIndex(KEY_PASSWORD)));
			friend.setUSERNUM(cursor.getInt(cursor.getColumnIndex(KEY_USERNUM)));
			friend.setFRIENDNUM(cursor.getInt(cursor.getColumnIndex(KEY_FRIENDNUM)));
			friend.setSTATUS(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
			friend.setUSERNAME(cursor.getString(cursor.getColumnIndex(KEY_USERNAME)));
			friend.setPHONE(cursor.getString(cursor.getColumnIndex(KEY_PHONE)));
			friend.setAGE(cursor.getString(cursor.getColumnIndex(KEY_AGE)));
			friend.setSEX(cursor.getString(cursor.getColumnIndex(KEY_SEX)));
			friend.setQQID(cursor.getString(cursor.getColumnIndex(KEY_ID_TENCENT)));
			friend.setSINAID(cursor.getString(cursor.getColumnIndex(KEY_ID_SINA)));
			friend.setSINAACCESSTOKEN(cursor.getString(cursor.getColumnIndex(KEY_ID_SINA_TOKEN)));
			friend.setQQACCESSTOKEN(cursor.getString(cursor.getColumnIndex(KEY_ID_TENCENT_TOKEN)));
			friend.setQQNICKNAME(cursor.getString(cursor.getColumnIndex(KEY_NICKNAME_TENCENT)));
			friend.setSINANICKNAME(cursor.getString(cursor.getColumnIndex(KEY_NICKNAME_SINA)));
			friend.setQQNAME(cursor.getString(cursor.getColumnIndex(KEY_NAME_TENCENT)));
			friend.setSINANAME(cursor.getString(cursor.getColumnIndex(KEY_NAME_SINA)));
			friend.setHEADPIC(cursor.getString(cursor.getColumnIndex(KEY_FACE)));
			friend.setFACESINA(cursor.getString(cursor.getColumnIndex(KEY_FACE_SINA)));
			friend.setFACEQQ(cursor.getString(cursor.getColumnIndex(KEY_FACE_TENCENT)));
			friend.setHEADPICTHUMB(cursor.getString(cursor.getColumnIndex(KEY_FACETHUMB)));
			friend.setBGPIC(cursor.getString(cursor.getColumnIndex(KEY_BGPIC)));
			friend.setDES(cursor.getString(cursor.getColumnIndex(KEY_DES)));
			friend.setLASTLOGINTIME(cursor.getString(cursor.getColumnIndex(KEY_LOGINTIME)));
			friend.setEMAIL(cursor.getString(cursor.getColumnIndex(KEY_EMAIL)));
			friend.setLASTCOORD(cursor.getString(cursor.getColumnIndex(KEY_COORD)));
			friend.setISFRIEND(cursor.getString(cursor.getColumnIndex(KEY_ISFRIEND)));
			friend.setBIRTHDAY(cursor.getString(cursor.getColumnIndex(KEY_BACKUP6)));
			friend.setJIFEN(cursor.getInt(cursor.getColumnIndex(KEY_INTEGRAL)));
			friend.setLEVELMAX(cursor.getInt(cursor.getColumnIndex(KEY_INTEGRAL_SUM_MAX)));
			friend.setLEVELNAME(cursor.getString(cursor.getColumnIndex(KEY_GRADE_NAME)));
			friend.setLEVEL(cursor.getInt(cursor.getColumnIndex(KEY_GRADE)));
			friend.setWANTTOWATCHCOUNT(cursor.getInt(cursor.getColumnIndex(KEY_WANTTOWATCHCOUNT)));
			friend.setCOMMENTCOUNT(cursor.getInt(cursor.getColumnIndex(KEY_COMMENTCOUNT)));
			friend.setINVITECOUNT(cursor.getInt(cursor.getColumnIndex(KEY_INVITECOUNT)));
			friend.setTC_QQID(cursor.getString(cursor.getColumnIndex(KEY_QQ_OPEN_ID)));
			friend.setTC_QQACCESSTOKEN(cursor.getString(cursor.getColumnIndex(KEY_QQ_TOKEN)));
			friend.setTC_QQNICKNAME(cursor.getString(cursor.getColumnIndex(KEY_QQ_NICKNAME)));
			friend.setUSERTYPE(cursor.getInt(cursor.getColumnIndex(KEY_USERTYPE)));
			friend.setUSERPERFECT(cursor.getString(cursor.getColumnIndex(KEY_USERS_USERPERFECT)));
			CloseCursor(cursor);
			return friend;
		}
	}
	/**
	 * A single-row conversion for user_sim. Any exception while reading is swallowed, so the
	 * result can be a SimNumList with only the fields set before the failure. The finally block
	 * closes the cursor either way.
	 */
	private SimNumList ConvertToSimNumList(Cursor cursor) {
		SimNumList friend = null;
		if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
			CloseCursor(cursor);
			return friend;
		} else {
			friend = new SimNumList();
			try {
				friend.setSim_name(cursor.getString(cursor.getColumnIndex(KEY_SIM_NAME)));
				friend.setSim_num(cursor.getString(cursor.getColumnIndex(KEY_SIM_PHONE_NUM)));
				friend.setSim_isfriend(cursor.getString(cursor.getColumnIndex(KEY_SIM_ISFRIEND)));
				friend.setSim_isinvite(cursor.getString(cursor.getColumnIndex(KEY_SIM_ISINVITE)));
				friend.setUser_id(cursor.getString(cursor.getColumnIndex(KEY_USERID)));
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return friend;
		}
	}

	/**
	 * Returns null, not an empty list, when there are no rows. Otherwise it walks exactly count
	 * rows from the first, adding one UserObject per row, so a result with 3 rows yields a list of
	 * size 3.
	 */
	private List<UserObject> ConvertToFriends(Cursor cursor) {
		List<UserObject> friendList = null;
		final int count = cursor.getCount();
		if (count == 0 || !cursor.moveToFirst()) {
			CloseCursor(cursor);
			return friendList;
		}
		friendList = new ArrayList<UserObject>();
		for (int i = 0; i < count; i++) {
			UserObject friend = new UserObject();
			friend.setUser(cursor.getInt(cursor.getColumnIndex(KEY_ISUSER)));
			friend.setID(cursor.getInt(cursor.getColumnIndex(KEY_USERID)));
			friend.setUSERNUM(cursor.getInt(cursor.getColumnIndex(KEY_USERNUM)));
			friend.setFRIENDNUM(cursor.getInt(cursor.getColumnIndex(KEY_FRIENDNUM)));
			friend.setSTATUS(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
			friend.setUSERNAME(cursor.getString(cursor.getColumnIndex(KEY_USERNAME)));
			friend.setREMARKNAME(cursor.getString(cursor.getColumnIndex(KEY_REMARKNAME)));
			friend.setPHONE(cursor.getString(cursor.getColumnIndex(KEY_PHONE)));
			friend.setAGE(cursor.getString(cursor.getColumnIndex(KEY_AGE)));
			friend.setSEX(cursor.getString(cursor.getColumnIndex(KEY_SEX)));
			friend.setQQID(cursor.getString(cursor.getColumnIndex(KEY_ID_TENCENT)));
			friend.setSINAID(cursor.getString(cursor.getColumnIndex(KEY_ID_SINA)));
			friend.setQQNICKNAME(cursor.getString(cursor.getColumnIndex(KEY_NICKNAME_TENCENT)));
			friend.setSINANICKNAME(cursor.getString(cursor.getColumnIndex(KEY_NICKNAME_SINA)));
			friend.setQQNAME(cursor.getString(cursor.getColumnIndex(KEY_NAME_TENCENT)));
			friend.setSINANAME(cursor.getString(cursor.getColumnIndex(KEY_NAME_SINA)));
			friend.setHEADPIC(cursor.getString(cursor.getColumnIndex(KEY_FACE)));
			friend.setHEADPICTHUMB(cursor.getString(cursor.getColumnIndex(KEY_FACETHUMB)));
			friend.setDES(cursor.getString(cursor.getColumnIndex(KEY_DES)));
			friend.setLASTLOGINTIME(cursor.getString(cursor.getColumnIndex(KEY_LOGINTIME)));
			friend.setEMAIL(cursor.getString(cursor.getColumnIndex(KEY_EMAIL)));
			friend.setLASTCOORD(cursor.getString(cursor.getColumnIndex(KEY_COORD)));
			friend.setISFRIEND(cursor.getString(cursor.getColumnIndex(KEY_ISFRIEND)));
			friend.setJIFEN(cursor.getInt(cursor.getColumnIndex(KEY_INTEGRAL)));
			friend.setLEVELMAX(cursor.getInt(cursor.getColumnIndex(KEY_INTEGRAL_SUM_MAX)));
			friend.setLEVELNAME(cursor.getString(cursor.getColumnIndex(KEY_GRADE_NAME)));
			friend.setLEVEL(cursor.getInt(cursor.getColumnIndex(KEY_GRADE)));
			friendList.add(friend);
			cursor.moveToNext();
		}
		CloseCursor(cursor);
		return friendList;
	}


	/**
	 * 根据当前好友请求光标转换请求ID的内容列表*
	 */
	private List<FriendRequest> ConvertToFriendsRequest(Cursor cursor) {
		
		// Rows whose type column is null are skipped. Example: 3 rows with one null type give a
		// list of 2. If every row lacks a type, the result is an empty list rather than null.
		List<FriendRequest> requestList = null;
		final int count = cursor.getCount();
		if (count == 0 || !cursor.moveToFirst()) {
			CloseCursor(cursor);
			return requestList;
		}
		requestList = new ArrayList<FriendRequest>();
		for (int i = 0; i < count; i++) {
			if(cursor.getString(cursor.getColumnIndex(KEY_TYPE))!=null){
				FriendRequest request = new FriendRequest();
				request.setFriendId(cursor.getString(cursor.getColumnIndex(KEY_FRIENDID)));
				request.setUserId(cursor.getString(cursor.getColumnIndex(KEY_USERID)));
				request.setState(cursor.getInt(cursor.getColumnIndex(KEY_STATE)));
				request.setType(cursor.getString(cursor.getColumnIndex(KEY_TYPE)));	
				request.setFilmId(cursor.getString(cursor.getColumnIndex(KEY_FILMID)));
				request.setCpType(cursor.getString(cursor.getColumnIndex(KEY_CPTYPE)));					
				request.setFilmName(cursor.getString(cursor.getColumnIndex(KEY_FILMNAME)));	
				request.setLoginLocate(cursor.getString(cursor.getColumnIndex(KEY_LOCATION)));
				request.setDate(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
				requestList.add(request);					
			}
			// 没有类型的记录也要跳过，继续读取下一行
			cursor.moveToNext();

		}
		CloseCursor(cursor);
		return requestList;
	}

	/**
	 * 根据您当前的消息请求转换的ID内容列表*
	 */
	private List<HelloRequest> ConvertToHelloRequest(Cursor cursor) {

		// filmId is read with getInt because swipe_hello declares that column integer, unlike
		// friend_request where it is text. Returns null for no rows.
		List<HelloRequest> requestList = null;
		final int count = cursor.getCount();
		if (count == 0 || !cursor.moveToFirst()) {
			CloseCursor(cursor);
			return requestList;
		}
		requestList = new ArrayList<HelloRequest>();
		for (int i = 0; i < count; i++) {
			HelloRequest request = new HelloRequest();
			request.setFriendId(cursor.getString(cursor.getColumnIndex(KEY_FRIENDID)));
			request.setUserId(cursor.getString(cursor.getColumnIndex(KEY_USERID)));
			request.setFriendName(cursor.getString(cursor.getColumnIndex(KEY_USERNAME)));
			request.setFriendPic(cursor.getString(cursor.getColumnIndex(KEY_FACE)));
			request.setFilmId(cursor.getInt(cursor.getColumnIndex(KEY_FILMID)));
			request.setFilmName(cursor.getString(cursor.getColumnIndex(KEY_FILMNAME)));
			request.setContent(cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
			request.setLoginLocate(cursor.getString(cursor.getColumnIndex(KEY_LOCATION)));
			request.setDate(cursor.getString(cursor.getColumnIndex(KEY_DATE)));
			request.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));

			requestList.add(request);
			cursor.moveToNext();

		}
		CloseCursor(cursor);
		return requestList;
	}
	/**
	 * 获取同步后的电话号码*
	 */
	public String get_sim_num(){
		// Joins every stored phone number with commas. Example: rows 123 and 456 give 123,456,,
		// and the substring below trims the trailing comma to 123,456. Returns null when the table
		// is empty.
		String custom_num = null;
		StringBuilder sb = new StringBuilder();
		final String sqlString = "select " + KEY_SIM_PHONE_NUM + " from " + DB_PHONE_NUM
				+ " ";
		Cursor cursor = db.rawQuery(sqlString, null);
		final int count = cursor.getCount();
		if (count == 0 || !cursor.moveToFirst()) {
			CloseCursor(cursor);
			return custom_num;
		}
		for (int i = 0; i < count; i++) {
			String temp = cursor.getString(cursor.getColumnIndex(KEY_SIM_PHONE_NUM))+",";
			if(temp!=null){
				sb.append(temp);
			}
			cursor.moveToNext();
		}
		CloseCursor(cursor);
		custom_num = sb.toString();
		// Safe to cut one character because the count check above guarantees at least one value
		// plus comma was appended.
		custom_num = String.valueOf(custom_num.substring(0,custom_num.length()-1));
		return custom_num;
	}
	/**
	 * 插入打招呼请求*
	 */
	public long insertHelloRequest(HelloRequest request) {
		// The date, location and film fields come straight from the request; status is forced to
		// unread, which is what searchHelloRequestCount treats as not yet read.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_FRIENDID, 	request.getFriendId());
		initialValues.put(KEY_USERID, 		request.getUserId());
		initialValues.put(KEY_CONTENT, 		request.getContent());
		initialValues.put(KEY_FACE,		 	request.getFriendPic());
		initialValues.put(KEY_FILMNAME, 	request.getFilmName());
		initialValues.put(KEY_LOCATION, 	request.getLoginLocate());
		initialValues.put(KEY_FILMID,  		request.getFilmId());
		initialValues.put(KEY_USERNAME,  	request.getFriendName());
		initialValues.put(KEY_DATE, 		request.getDate());
		initialValues.put(KEY_STATUS, 		"unread");
		return db.insert(DB_HELLO, null, initialValues);
	}
	
	/**
	 * 将用户的所有打招呼请求标记为已读*
	 */
	public int updateAllHelloRequestState(String userId) {
		int count   = 0;
		// Runs the UPDATE through rawQuery with userId bound. The return value is the first column
		// of the first result row if the cursor reports one, otherwise 0.
		String sql  = "update "+DB_HELLO+" set  "+KEY_STATUS+"='read' " +" where  "+KEY_USERID +" = ?" ;
		Cursor cursor = db.rawQuery(sql, new String[] { userId });
		if (cursor.getCount() == 0 || !cursor.moveToFirst()) {

			CloseCursor(cursor);
		} else {
			count = cursor.getInt(0);
			CloseCursor(cursor);
		}
		return count;
	}
	
	/**
	 * 将某个好友的打招呼请求标记为已读*
	 */
	public int updateHelloRequestStateByFriendID(String userId , String friendId) {
		int count   = 0;
		// Same as updateAllHelloRequestState but narrowed to one friend by a second bound
		// parameter.
		String sql  = "update "+DB_HELLO+" set  "+KEY_STATUS+"='read' " +" where  "+KEY_USERID +" = ?" + " AND " + KEY_FRIENDID + " = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { userId, friendId });
		if (cursor.getCount() == 0 || !cursor.moveToFirst()) {

			CloseCursor(cursor);
		} else {
			count = cursor.getInt(0);
			CloseCursor(cursor);
		}
		return count;
	}
	/**
	 * 根据用户ID和好友ID查询打招呼请求*
	 */
	public List<HelloRequest> searchHelloRequestById(String userId , String friendId){
		List<HelloRequest> request = null;
		// Matches rows on both ids. ConvertToHelloRequest closes the cursor, and the CloseCursor
		// call after it is skipped by the isClosed check.
		final Cursor cursor = db.query(DB_HELLO, null, KEY_USERID + "=?"
				+" AND "+KEY_FRIENDID+"=?", new String[] { userId, friendId }, null, null, null, null);
		request = ConvertToHelloRequest(cursor);
		CloseCursor(cursor);
		return request;
	}
	
	
	
	/**
	 * 更新打招呼请求*
	 */
	public int updateHelloRequest(HelloRequest request) {
		// Builds the UPDATE by formatting values into quoted literals, so each string value goes
		// through escape first. It also resets status to unread, which makes the friend count
		// again in searchHelloRequestCount.
		final String sql = String
				.format(" update %s set %s = '%s' , %s ='%s',%s = '%s',%s='%s',%s='%s', %s='%s', %s ='%s'  where %s ='%s' and  %s='%s'",
						DB_HELLO, 
						KEY_FACE, escape(request.getFriendPic()), 
						KEY_DATE, escape(request.getDate()),
						KEY_LOCATION, escape(request.getLoginLocate()), 
						KEY_FILMID, request.getFilmId(), 
						KEY_FILMNAME,escape(request.getFilmName()), 
						KEY_CONTENT,escape(request.getContent()), 
						KEY_STATUS, 		"unread",
						KEY_USERID,escape(request.getUserId()), 
						KEY_FRIENDID, escape(request.getFriendId()));

		// The statement goes through rawQuery, and the method returns the row count of that cursor
		// rather than a count of changed rows from SQLite.
		final Cursor cursor = db.rawQuery(sql, null);
		final int count = cursor.getCount();
		CloseCursor(cursor);
		return count;

	}

	/**
	 * 查询有未读打招呼请求的好友数*
	 */
	public int searchHelloRequestCount(String userId) {
		int count = 0;
		// Counts distinct friends with any hello whose status differs from read. Example: rows
		// (f1, unread), (f1, unread), (f2, read) give 1. A row with NULL status is not counted
		// because comparisons with NULL are not true.
		final String sqlString = "select count (distinct(" + KEY_FRIENDID + ")) from " + DB_HELLO
				+ " " + " where " + KEY_USERID + " = ?" + " and "
				+ "  " + KEY_STATUS + " <> " + "'read' ";

		final Cursor cursor = db.rawQuery(sqlString, new String[] { userId });
		if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
			CloseCursor(cursor);
			return count;
		} else {
			count = cursor.getInt(0);
			CloseCursor(cursor);
			return count;
		}
	}

	/**
	 * 添加了一个新的友谊请求*
	 */
	public long insertRequest(FriendRequest request) {
		// Copies the request into friend_request; the table declares userId and friendId not null,
		// so an insert without them fails and insert returns -1.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_FRIENDID, 	request.getFriendId());
		initialValues.put(KEY_USERID, 		request.getUserId());
		initialValues.put(KEY_STATE, 		request.getState());
		initialValues.put(KEY_TYPE, 		request.getType());
		initialValues.put(KEY_FILMNAME, 	request.getFilmName());
		initialValues.put(KEY_LOCATION, 	request.getLoginLocate());
		initialValues.put(KEY_FILMID,  		request.getFilmId());
		initialValues.put(KEY_CPTYPE, 		request.getCpType());
		initialValues.put(KEY_DATE, 		request.getDate());
		// This second put for the same key replaces the cpType stored just above, so every
		// inserted request starts with cptype "1", counted as unread by searchRequestCount.
		initialValues.put(KEY_CPTYPE, 		"1");

		return db.insert(DB_REQUEST, null, initialValues);
	}
	

	/**
	 * 更新友谊请求*
	 */
	public int updateRequest(String userId , String friendId , String type , int state) {
		// The state is formatted without quotes because it is an int; type and the ids are escaped
		// and quoted. Setting cptype to "1" marks the request unread again.
		final String sql = String
				.format(" update %s set %s = '%s' ," +
						"%s='%s',%s=%s " +
						" where %s = '%s' and %s='%s' ",
						DB_REQUEST, 
						KEY_TYPE,escape(type),
						KEY_STATE, state, 
						KEY_CPTYPE, "1",
						KEY_USERID,escape(userId), 
						KEY_FRIENDID, escape(friendId));

		final Cursor cursor = db.rawQuery(sql, null);
		final int count = cursor.getCount();
		CloseCursor(cursor);
		return count;

	}
	/**
	 * 查询未读的好友请求数*
	 */
	public int searchRequestCount(String userId) {
		int count = 0;
		// The lowercase userid still names the userId column because SQLite column names are
		// case-insensitive. Since the WHERE fixes userId, the distinct count is 0 or 1, e.g. two
		// unread rows for one user give 1.
		final String sqlString = "select count (distinct(userid)) from " + DB_REQUEST
				+ " " + " where " + KEY_USERID + " = ?" + " and "
				+ "  " + KEY_CPTYPE + " <> " + "'read' ";

		final Cursor cursor = db.rawQuery(sqlString, new String[] { userId });
		if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
			CloseCursor(cursor);
			return count;
		} else {
			count = cursor.getInt(0);
			CloseCursor(cursor);
			return count;
		}
	}
	/**
	 * 将用户的好友请求标记为已读*
	 */
	public int updateRequestState(String userId) {
		int count   = 0;
		// Marks all of a user's requests read by setting cptype, the flag that searchRequestCount
		// compares against.
		String sql  = "update "+DB_REQUEST+" set  "+KEY_CPTYPE+"='read' " +" where  "+KEY_USERID +" = ?" ;
		Cursor cursor = db.rawQuery(sql, new String[] { userId });
		if (cursor.getCount() == 0 || !cursor.moveToFirst()) {

			CloseCursor(cursor);
		} else {
			count = cursor.getInt(0);
			CloseCursor(cursor);
		}
		return count;
	}
	/**
	 * 查询好友请求ID请求列表内容*
	 */
	public List<FriendRequest> searchRequestById(String userId , String friendId){
		List<FriendRequest> request = null;
		// Returns null when nothing matches, or the requests that have a type;
		// ConvertToFriendsRequest closes the cursor itself.
		final Cursor cursor = db.query(DB_REQUEST, null, KEY_USERID + "=?"
				+" AND "+KEY_FRIENDID+"=?", new String[] { userId, friendId }, null, null, null, null);
		request = ConvertToFriendsRequest(cursor);
		CloseCursor(cursor);
		return request;
	}

	
	
	/**
	 * 查询所有的好友请求列表内容*
	 */
	public List<FriendRequest> searchAllRequest(String userId){
		List<FriendRequest> request = null;
		// All requests of one user in table order; rows with a null type are dropped by the
		// converter.
		final Cursor cursor = db.query(DB_REQUEST, null, KEY_USERID + "=?",
				new String[] { userId }, null, null, null, null);
		request = ConvertToFriendsRequest(cursor);

		CloseCursor(cursor);
		return request;
	}
	/**
	 *查询所有的打招呼请求列表内容*
	 */
	public List<HelloRequest> searchAllHelloRequest(String userId){
		List<HelloRequest> request = null;
		// GROUP BY and ORDER BY are appended to the selection text, so query emits WHERE userId=?
		// group by friendId order by date desc. The result has one row per friend, with the
		// non-grouped columns taken from one of that friend's rows as SQLite chooses.
		final Cursor cursor = db.query(DB_HELLO, null, KEY_USERID + "=?"
				+ " group by "+KEY_FRIENDID +"  order by "+ KEY_DATE +" desc", new String[] { userId }, null, null, null, null);
		request = ConvertToHelloRequest(cursor);

		CloseCursor(cursor);
		return request;
	}
	/**
	 * 删除好友请求*
	 */
	public int deleteRequestById(String userId , String friendId) {
		// Returns the number of rows deleted, 0 when nothing matched.
		return db.delete(DB_REQUEST, KEY_USERID + "=?" +" AND "+KEY_FRIENDID+"=?", new String[] { userId, friendId });
	}

	/**
	 *  插入腾讯用户*
	 */
	public long insertTencentUser(UserObject friend) {
		// Creates a user_list row holding only the Tencent id, nickname, name and face; every
		// other column, userId included, stays null until a later update.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ID_TENCENT, friend.getQQID());
		initialValues.put(KEY_NICKNAME_TENCENT, friend.getQQNICKNAME());
		initialValues.put(KEY_NAME_TENCENT, friend.getQQNAME());
		initialValues.put(KEY_FACE_TENCENT, friend.getFACEQQ());
		return db.insert(DB_USER, null, initialValues);
	}

	/**
	 *  插入新浪用户*
	 */
	public long insertSinaUser(UserObject friend) {
		// Like insertTencentUser but for the Sina id, nickname and face, leaving the Sina name and
		// the rest null.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ID_SINA, friend.getSINAID());
		initialValues.put(KEY_NICKNAME_SINA, friend.getSINANICKNAME());
		initialValues.put(KEY_FACE_SINA, friend.getFACESINA());
		return db.insert(DB_USER, null, initialValues);
	}


	/**
	 * 根据腾讯ID更新用户信息*
	 */
	public void updateFriendByTencentId(String key, UserObject friend) {
		// The key is embedded as an escaped quoted literal instead of a bound argument; all rows
		// with that Tencent id get the new nickname, name and face.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NICKNAME_TENCENT, friend.getQQNICKNAME());
		initialValues.put(KEY_NAME_TENCENT, friend.getQQNAME());
		initialValues.put(KEY_FACE_TENCENT, friend.getFACEQQ());
		db.update(DB_USER, initialValues, KEY_ID_TENCENT + "=" + "'"+escape(key)+"'", null);
	}



	/**
	 * 根据新浪ID更新用户信息*
	 */
	public void updateFriendBySinaId(String key, UserObject friend) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NICKNAME_SINA, friend.getSINANICKNAME());
		initialValues.put(KEY_ID_SINA, friend.getSINAID());
		initialValues.put(KEY_FACE_SINA, friend.getFACESINA());
		// Uses a bound argument and also rewrites the sinaid column itself to the object's id, so
		// a changed id re-keys the matched rows.
		db.update(DB_USER, initialValues, KEY_ID_SINA + "=?", new String[] { key });
	}

	/**
	 * 根据腾讯ID查询用户*
	 */
	public UserObject searchUserByTencentId(String tencentId) {
		// Looks up by escaped literal Tencent id and maps only the first matching row; returns
		// null when none match.
		final Cursor cursor = db.query(DB_USER, null, KEY_ID_TENCENT + "='"
				+ escape(tencentId) + "'", null, null, null, null, null);
		UserObject friend = ConvertToUserObject(cursor);
		CloseCursor(cursor);
		return friend;
	}

	/**
	 * 根据新浪ID查询用户*
	 */
	public UserObject searchUserBySinaId(String  sinaId) {
		// Same first-row lookup keyed on the Sina id, with the id bound as a parameter.
		final Cursor cursor = db.query(DB_USER, null, KEY_ID_SINA + "=?",
				new String[] { sinaId }, null, null, null, null);
		UserObject friend = ConvertToUserObject(cursor);
		CloseCursor(cursor);
		return friend;
	}

	/**
	 * 操作友谊请求清除数据表*
	 */
	public long deleteAllRequest() {
		// Clears every friend request regardless of user and returns the number removed.
		return db.delete(DB_REQUEST, null, null);
	}

	/**
	 * 根据用户ID获取用户列表好友*
	 */
	public UserObject searchUserById(int userid) {
		// An id of 0 returns null without touching the database. For other ids the int is
		// concatenated into the selection, and ConvertToUserObject closes the cursor.
		UserObject friend = null;
		if (userid != 0) {
			final Cursor cursor = db.query(DB_USER, null, KEY_USERID + "="
					+ userid, null, null, null, null, null);
			friend = ConvertToUserObject(cursor);
		}
		return friend;
	}

	/**
	 * 根据用户ID插入用户列表数据表*
	 */
	public long insertUser(UserObject friend) {
		// Writes the full profile into a new user_list row. Integral, integral max and both token
		// columns are not put, so they stay null until updateUserById writes them.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ISUSER, friend.isUser());
		initialValues.put(KEY_USERID, friend.getID());
		initialValues.put(KEY_PASSWORD, friend.getPASSWORD());
		initialValues.put(KEY_USERNUM, friend.getUSERNUM());
		initialValues.put(KEY_FRIENDNUM, friend.getFRIENDNUM());
		initialValues.put(KEY_STATUS, friend.getSTATUS());
		initialValues.put(KEY_USERNAME, friend.getUSERNAME());
		initialValues.put(KEY_PHONE, friend.getPHONE());
		initialValues.put(KEY_AGE, friend.getAGE());
		initialValues.put(KEY_SEX, friend.getSEX());
		initialValues.put(KEY_ID_SINA, friend.getSINAID());
		initialValues.put(KEY_ID_TENCENT, friend.getQQID());
		initialValues.put(KEY_NICKNAME_TENCENT, friend.getQQNICKNAME());
		initialValues.put(KEY_NICKNAME_SINA, friend.getSINANICKNAME());
		initialValues.put(KEY_NAME_TENCENT, friend.getQQNAME());
		initialValues.put(KEY_NAME_SINA, friend.getSINANAME());
		initialValues.put(KEY_FACE, friend.getHEADPIC());
		initialValues.put(KEY_FACE_SINA, friend.getFACESINA());
		initialValues.put(KEY_FACE_TENCENT, friend.getFACEQQ());
		initialValues.put(KEY_FACETHUMB, friend.getHEADPICTHUMB());
		initialValues.put(KEY_DES, friend.getDES());
		initialValues.put(KEY_LOGINTIME, friend.getLASTLOGINTIME());
		initialValues.put(KEY_EMAIL, friend.getEMAIL());
		initialValues.put(KEY_COORD, friend.getLASTCOORD());
		initialValues.put(KEY_ISFRIEND, friend.getISFRIEND());
		initialValues.put(KEY_BGPIC, friend.getBGPIC());
		initialValues.put(KEY_REMARKNAME, friend.getREMARKNAME());
		initialValues.put(KEY_BACKUP6, friend.getBIRTHDAY());
		initialValues.put(KEY_GRADE_NAME, friend.getLEVELNAME());
		initialValues.put(KEY_GRADE, friend.getLEVEL());
		initialValues.put(KEY_WANTTOWATCHCOUNT, friend.getWANTTOWATCHCOUNT());
		initialValues.put(KEY_COMMENTCOUNT, friend.getCOMMENTCOUNT());
		initialValues.put(KEY_INVITECOUNT, friend.getINVITECOUNT());
		initialValues.put(KEY_QQ_OPEN_ID, friend.getTC_QQID());
		initialValues.put(KEY_QQ_TOKEN, friend.getTC_QQACCESSTOKEN());
		initialValues.put(KEY_QQ_NICKNAME, friend.getTC_QQNICKNAME());
		initialValues.put(KEY_USERTYPE, friend.getUSERTYPE());
		initialValues.put(KEY_USERS_USERPERFECT, friend.getUSERPERFECT());
		return db.insert(DB_USER, null, initialValues);
	}

	/**
	 * 根据ID更新用户列表*
	 */
	public int updateUserById(int userid, UserObject initialValues) {
		// Rewrites every mapped column of rows whose userId equals the userid argument. The userId
		// column is also set from getID, so the row takes the object's id even if it differs from
		// the argument.
		ContentValues args = new ContentValues();
		args.put(KEY_ISUSER, initialValues.isUser());
		args.put(KEY_USERID, initialValues.getID());
		args.put(KEY_PASSWORD, initialValues.getPASSWORD());
		args.put(KEY_USERNUM, initialValues.getUSERNUM());
		args.put(KEY_FRIENDNUM, initialValues.getFRIENDNUM());
		args.put(KEY_STATUS, initialValues.getSTATUS());
		args.put(KEY_USERNAME, initialValues.getUSERNAME());
		args.put(KEY_PHONE, initialValues.getPHONE());
		args.put(KEY_AGE, initialValues.getAGE());
		args.put(KEY_SEX, initialValues.getSEX());
		args.put(KEY_ID_SINA, initialValues.getSINAID());
		args.put(KEY_ID_SINA_TOKEN, initialValues.getSINAACCESSTOKEN());
		args.put(KEY_ID_TENCENT, initialValues.getQQID());
		args.put(KEY_ID_TENCENT_TOKEN, initialValues.getQQACCESSTOKEN());
		args.put(KEY_NICKNAME_TENCENT, initialValues.getQQNICKNAME());
		args.put(KEY_NICKNAME_SINA, initialValues.getSINANICKNAME());
		args.put(KEY_NAME_TENCENT, initialValues.getQQNAME());
		args.put(KEY_NAME_SINA, initialValues.getSINANAME());
		args.put(KEY_FACE, initialValues.getHEADPIC());
		args.put(KEY_FACE_SINA, initialValues.getFACESINA());
		args.put(KEY_FACE_TENCENT, initialValues.getFACEQQ());
		args.put(KEY_FACETHUMB, initialValues.getHEADPICTHUMB());
		args.put(KEY_DES, initialValues.getDES());
		args.put(KEY_LOGINTIME, initialValues.getLASTLOGINTIME());
		args.put(KEY_EMAIL, initialValues.getEMAIL());
		args.put(KEY_COORD, initialValues.getLASTCOORD());
		args.put(KEY_ISFRIEND, initialValues.getISFRIEND());
		args.put(KEY_BGPIC, initialValues.getBGPIC());
		args.put(KEY_REMARKNAME, initialValues.getREMARKNAME());
		args.put(KEY_INTEGRAL, initialValues.getJIFEN());
		args.put(KEY_INTEGRAL_SUM_MAX, initialValues.getLEVELMAX());
		args.put(KEY_GRADE_NAME, initialValues.getLEVELNAME());
		args.put(KEY_GRADE, initialValues.getLEVEL());
		args.put(KEY_BACKUP6, initialValues.getBIRTHDAY());
		args.put(KEY_WANTTOWATCHCOUNT, initialValues.getWANTTOWATCHCOUNT());
		args.put(KEY_COMMENTCOUNT, initialValues.getCOMMENTCOUNT());
		args.put(KEY_INVITECOUNT, initialValues.getINVITECOUNT());
		args.put(KEY_QQ_OPEN_ID, initialValues.getTC_QQID());
		args.put(KEY_QQ_TOKEN, initialValues.getTC_QQACCESSTOKEN());
		args.put(KEY_QQ_NICKNAME, initialValues.getTC_QQNICKNAME());
		args.put(KEY_USERTYPE, initialValues.getUSERTYPE());
		args.put(KEY_USERS_USERPERFECT, initialValues.getUSERPERFECT());
		// Returns the number of rows changed, 0 if no row has that userid.
		return db.update(DB_USER, args, KEY_USERID + "=" + userid, null);
	}

	/**
	 * 在好友列表中查询所有朋友*
	 */
	public List<UserObject> searchNewAllFriend(int isUser) {
		// GROUP BY userId collapses duplicate friend rows to one per user, ordered by _id; returns
		// null for no rows.
		final Cursor cursor = db.query(DB_FRIEND, null, KEY_ISUSER + "="
				+ isUser +" group by "+KEY_USERID+" order by _id ", null, null, null, null, null);
		List<UserObject> friendList = ConvertToFriends(cursor);
		CloseCursor(cursor);
		return friendList;
		
		
	}
	
	/**
	 * 根据用户ID获取好友列表数据*
	 */
	public UserObject searchFriendUserById(int isUser, int userId) {
		// Filters by both the isuser flag and the user id, concatenated as ints, and maps only the
		// first matching row.
		final Cursor cursor = db.query(DB_FRIEND, null, KEY_ISUSER + "="
				+ isUser +" AND "+KEY_USERID+"="+userId, null, null, null, null, null);
		UserObject friendList =ConvertToFriends_two(cursor);
		CloseCursor(cursor);
		return friendList;
	}
	
	
	/**
	 * 根据当前ID更新好友列表好友*
	 */
	public void updateListNewFriendById(int userid,List<UserObject> friend) {
		// All updates run in one transaction, so any exception leaves none applied, since
		// setTransactionSuccessful is skipped and endTransaction rolls back. The exception is
		// swallowed and the caller cannot tell.
		int length = friend.size();
		db.beginTransaction();
		try {
			for (int i = 0; i < length; i++) {
				ContentValues args = new ContentValues();
				args.put(KEY_ISUSER, friend.get(i).isUser());
				args.put(KEY_USERID, friend.get(i).getID());
				args.put(KEY_USERNAME, friend.get(i).getUSERNAME());
				args.put(KEY_AGE, friend.get(i).getAGE());
				args.put(KEY_SEX, friend.get(i).getSEX());
				args.put(KEY_FACE, friend.get(i).getHEADPIC());
				args.put(KEY_REMARKNAME, friend.get(i).getREMARKNAME());
				args.put(KEY_FACETHUMB, friend.get(i).getHEADPICTHUMB());
				args.put(KEY_DES, friend.get(i).getDES()); 
				args.put(KEY_LOGINTIME, friend.get(i).getLASTLOGINTIME());
				args.put(KEY_COORD, friend.get(i).getLASTCOORD());
				args.put(KEY_ISFRIEND, friend.get(i).getISFRIEND());
				args.put(KEY_INTEGRAL, friend.get(i).getJIFEN());
				args.put(KEY_INTEGRAL_SUM_MAX, friend.get(i).getLEVELMAX());
				args.put(KEY_GRADE_NAME, friend.get(i).getLEVELNAME());
				args.put(KEY_GRADE, friend.get(i).getLEVEL());
				// Each pass targets the same rows, those whose userId equals userid, so with
				// several list entries the last entry's values are what remain.
				db.update(DB_FRIEND, args, KEY_USERID + "=" + userid, null);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {

		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * 清空打招呼请求表*
	 */
	public long deleteAllHello() {
		// Clears every hello request for all users and returns how many rows were removed.
		return db.delete(DB_HELLO, null, null);
	}
	
	/**
	 * 删除某个好友的打招呼请求*
	 */
	public long deleteHelloRequestById(String userId , String friendId) {
		// Removes all hellos between one user and one friend, matching on both bound ids.
		return db.delete(DB_HELLO, KEY_USERID + "=?" +" AND "+KEY_FRIENDID+"=?", new String[] { userId, friendId });
	}
	/**
	 * 插入好友*
	 */
	public long insertFriendUser(UserObject friend) {
		// Stores one friend in user_friend. Integral and integral max are not put here, unlike in
		// updateListNewFriendById.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_ISUSER, friend.isUser());
		initialValues.put(KEY_USERID, friend.getID());
		initialValues.put(KEY_USERNUM, friend.getUSERNUM());
		initialValues.put(KEY_FRIENDNUM, friend.getFRIENDNUM());
		initialValues.put(KEY_STATUS, friend.getSTATUS());
		initialValues.put(KEY_USERNAME, friend.getUSERNAME());
		initialValues.put(KEY_REMARKNAME, friend.getREMARKNAME());
		initialValues.put(KEY_PHONE, friend.getPHONE());
		initialValues.put(KEY_AGE, friend.getAGE());
		initialValues.put(KEY_SEX, friend.getSEX());
		initialValues.put(KEY_ID_SINA, friend.getSINAID());
		initialValues.put(KEY_ID_TENCENT, friend.getQQID());
		initialValues.put(KEY_NICKNAME_TENCENT, friend.getQQNICKNAME());
		initialValues.put(KEY_NICKNAME_SINA, friend.getSINANICKNAME());
		initialValues.put(KEY_NAME_TENCENT, friend.getQQNAME());
		initialValues.put(KEY_NAME_SINA, friend.getSINANAME());
		initialValues.put(KEY_FACE, friend.getHEADPIC());
		initialValues.put(KEY_FACETHUMB, friend.getHEADPICTHUMB());
		initialValues.put(KEY_DES, friend.getDES());
		initialValues.put(KEY_LOGINTIME, friend.getLASTLOGINTIME());
		initialValues.put(KEY_EMAIL, friend.getEMAIL());
		initialValues.put(KEY_COORD, friend.getLASTCOORD());
		initialValues.put(KEY_ISFRIEND, friend.getISFRIEND());
		initialValues.put(KEY_GRADE_NAME, friend.getLEVELNAME());
		initialValues.put(KEY_GRADE, friend.getLEVEL());
		return db.insert(DB_FRIEND, null, initialValues);
	}



	/**
	 * 从好友表删除好友信息*
	 */
	public int deleteFriendInfo(int isUser, int userId) {
		// Both values are ints concatenated into the WHERE; returns the number of friend rows
		// removed.
		return db.delete(DB_FRIEND, KEY_ISUSER + " = " + isUser +" AND "+KEY_USERID+" = "+userId, null);
	}

	/**
	 * 批量插入好友到好友列表*
	 */
	public void insertListFriend(List<UserObject> friend) {
		// Batches the inserts in one transaction. An exception rolls back every row inserted so
		// far and is swallowed, so the list is stored whole or not at all. Duplicates are not
		// checked, which searchNewAllFriend's GROUP BY absorbs.
		int length = friend.size();
		db.beginTransaction();
		try {
			for (int i = 0; i < length; i++) {
				ContentValues initialValues = new ContentValues();
				initialValues.put(KEY_ISUSER, friend.get(i).isUser());
				initialValues.put(KEY_USERID, friend.get(i).getID());
				initialValues.put(KEY_USERNUM, friend.get(i).getUSERNUM());
				initialValues.put(KEY_FRIENDNUM, friend.get(i).getFRIENDNUM());
				initialValues.put(KEY_STATUS, friend.get(i).getSTATUS());
				initialValues.put(KEY_USERNAME, friend.get(i).getUSERNAME());
				initialValues.put(KEY_REMARKNAME, friend.get(i).getREMARKNAME());
				initialValues.put(KEY_PHONE, friend.get(i).getPHONE());
				initialValues.put(KEY_AGE, friend.get(i).getAGE());
				initialValues.put(KEY_SEX, friend.get(i).getSEX());
				initialValues.put(KEY_ID_SINA, friend.get(i).getSINAID());
				initialValues.put(KEY_ID_TENCENT, friend.get(i).getQQID());
				initialValues.put(KEY_NICKNAME_TENCENT, friend.get(i).getQQNICKNAME());
				initialValues.put(KEY_NICKNAME_SINA, friend.get(i).getSINANICKNAME());
				initialValues.put(KEY_NAME_TENCENT, friend.get(i).getQQNAME());
				initialValues.put(KEY_NAME_SINA, friend.get(i).getSINANAME());
				initialValues.put(KEY_FACE, friend.get(i).getHEADPIC());
				initialValues.put(KEY_FACETHUMB, friend.get(i).getHEADPICTHUMB());
				initialValues.put(KEY_DES, friend.get(i).getDES());
				initialValues.put(KEY_LOGINTIME, friend.get(i).getLASTLOGINTIME());
				initialValues.put(KEY_EMAIL, friend.get(i).getEMAIL());
				initialValues.put(KEY_COORD, friend.get(i).getLASTCOORD());
				initialValues.put(KEY_ISFRIEND, friend.get(i).getISFRIEND());
				initialValues.put(KEY_GRADE_NAME, friend.get(i).getLEVELNAME());
				initialValues.put(KEY_GRADE, friend.get(i).getLEVEL());
				db.insert(DB_FRIEND, null, initialValues);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {

		} finally {
			db.endTransaction();
		}
	}
	/**
	 * 根据查询手机号码，判断是否为好友或邀请号码 *
	 */
	public SimNumList searchSimIsFriend(String sim_num) {
		// Exact match on the stored number; returns null when absent. The converter closes the
		// cursor, so the CloseCursor call here does nothing further.
		final Cursor cursor = db.query(DB_PHONE_NUM, null, KEY_SIM_PHONE_NUM + "=?",
				new String[] { sim_num }, null, null, null, null);
		SimNumList friend = ConvertToSimNumList(cursor);
		CloseCursor(cursor);
		return friend;
	}

	/**
	 * 插入同步通讯录*
	 */
	public long insertPhone(SimNumList friend) {
		// Inserts without checking for an existing row with the same number, so repeated syncs can
		// store duplicates, of which searchSimIsFriend returns one.
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_SIM_NAME, friend.getSim_name());
		initialValues.put(KEY_SIM_PHONE_NUM, friend.getSim_num());
		initialValues.put(KEY_SIM_ISFRIEND, friend.getSim_isfriend());
		initialValues.put(KEY_SIM_ISINVITE, friend.getSim_isinvite());
		initialValues.put(KEY_USERID, friend.getUser_id());
		return db.insert(DB_PHONE_NUM, null, initialValues);
	}

	/**
	 * 数据库表的创建与升级*
	 */
	private static class DBOpenHelper extends SQLiteOpenHelper {

		/**
		 * The name and version come from open(); SQLiteOpenHelper compares the version with the
		 * one stored in the file to decide between onCreate and onUpgrade.
		 */
		public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}
		/**
		 * 获取表的列名*
		 */
		private String [] getTableColumnNames(SQLiteDatabase db, String tabName) {   
			String[] tabCols = null;     
			Cursor c = null;    
			String queryString  = "PRAGMA table_info(" + tabName + ")";
			try{     
				c = db.rawQuery(queryString, null);     
				if(c != null){      
					int colNameIndex = c.getColumnIndex("name");     
					if(-1 != colNameIndex){      
						int colIndex = 0;      
						tabCols = new String[c.getCount()];      
						for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()){       
							tabCols[colIndex] = c.getString(colNameIndex);       
							colIndex++;      
						}     
					}    
				}     

			}catch(Exception e){      
				e.printStackTrace();     
			} finally {    
				if(!c.isClosed()) c.close();    
			}    
			return tabCols;   
		}  
		/**
		 * 更新表格中的所有操作*
		 */
		private void updateTables(SQLiteDatabase db , String tableName ,String [] columns ) {
			
			// Rebuilds one table while keeping its data: rename to name_temp, recreate from the
			// matching create SQL, copy the listed columns across, then drop the temp table, all
			// in one transaction.
			final String TEMP_POSTFIX = "_temp";
			/** Base table */
			String baseTableName = tableName;

			try {
				db.beginTransaction();
				
				String tempTableName = baseTableName + TEMP_POSTFIX;
				db.execSQL("ALTER TABLE " + baseTableName + " RENAME TO "
						+ tempTableName);
				
				// Only the table whose name matches is recreated. For a name not in the list
				// nothing is recreated, the copy fails, and the rollback undoes the rename.
				for (int i = 0; i < DB_TABLE_LIST_NAME.length; i++) {
					if(DB_TABLE_LIST_NAME[i].equals(tableName)){
						db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_LIST_NAME[i]);
						db.execSQL(DB_TABLE_LIST_SQL[i]);
					}
				}
				String columsStr = "";
				// Starts at 1 to skip the first column, the id key in every table here, so copied
				// rows get new autoincrement ids. Example: back_list gives back_fiend_id,userId.
				// Every remaining column must exist in the new schema or the INSERT fails and the
				// transaction rolls back.
				for(int i = 1 ; i<columns.length;i++){
					columsStr += columns[i]+",";	
				}
				// With columns of length 1 or less the string is empty, substring throws, the
				// generic catch prints it, and endTransaction rolls everything back.
				String insertTableSQL = "INSERT INTO " + tableName + " ("
						+ columsStr.substring(0, columsStr.length() - 1)
						+ ") "
						+ " SELECT "
						+ columsStr.substring(0, columsStr.length() - 1)
						+ " FROM "
						+ tempTableName;
				db.execSQL(insertTableSQL);
				db.execSQL("DROP TABLE IF EXISTS " + tempTableName);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}

		/**
		 * Runs once when the file has no tables, creating all eight tables in array order. Each
		 * statement is a plain create table, so it fails if run on an existing table.
		 */
		@Override
		public void onCreate(final SQLiteDatabase db) {		
			db.execSQL(DB_CREATE2);
			db.execSQL(DB_CREATE3);
			db.execSQL(DB_CREATE4);
			db.execSQL(DB_CREATE5);
			db.execSQL(DB_CREATE6);
			db.execSQL(DB_CREATE7);
			db.execSQL(DB_CREATE8);
			db.execSQL(DB_CREATE9);
		}

		/**
		 * Ignores both version numbers: any change of DB_VERSION drops all eight tables and
		 * recreates them, so every stored row is lost on upgrade.
		 */
		@Override
		public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
				final int newVersion) {

			db.execSQL("DROP TABLE IF EXISTS " + DB_REQUEST);
			db.execSQL("DROP TABLE IF EXISTS " + DB_USER);
			db.execSQL("DROP TABLE IF EXISTS " + DB_ALBUM);
			db.execSQL("DROP TABLE IF EXISTS " + DB_FRIEND);
			db.execSQL("DROP TABLE IF EXISTS " + DB_TAG);
			db.execSQL("DROP TABLE IF EXISTS " + DB_PHONE_NUM);
			db.execSQL("DROP TABLE IF EXISTS " + DB_BACK_LIST);
			db.execSQL("DROP TABLE IF EXISTS " + DB_HELLO);
			// Recreating through onCreate keeps the upgraded schema identical to a fresh
			// install's.
			onCreate(db);
		}
	}
}
