/*
 * Opens hxcontact.db at version 3, which holds one contact table whose column names are public
 * constants that callers can build queries from. A fresh install gets all ten columns from
 * onCreate. An older file reaches the same shape through onUpgrade, which adds the three group
 * columns. SQLiteOpenHelper picks which of the two runs when the database is first opened.
 */
package com.meldarex.meijia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * sqlite3 联系人初始化
 */
public class ContactDbHelper extends SQLiteOpenHelper {

	/**
	 * Raising this runs onUpgrade with the stored version. From 3 upward the current branch adds
	 * nothing, so a new schema change needs its own branch there.
	 */
	public static final int VERSION = 3;
	// 联系人数据库名
	public static final String DB_NAME = "hxcontact.db";
	// 联系人
	public static final String TABLE_CONTACT_NAME = "contact";
	// 联系人id
	public static final String TABLE_CONTACT_HUANXIN = "hx_id";
	// 联系人姓名
	public static final String TABLE_CONTACT_USER_NAME = "user_name";
	// 联系人最近电话时间
	public static final String TABLE_CONTACT_LASTCALL = "last_call";
	// 联系人最近的短信
	public static final String TABLE_CONTACT_MESSAGE = "last_message";

	public static final String TABLE_CONTACT_MEMBER_ID = "member_id";

	public static final String TABLE_CONTACT_PARTNER_ID = "partner_id";

	public static final String TABLE_CONTACT_HEAD = "head";

	public static final String TABLE_CONTACT_IS_GROUP = "is_group";

	public static final String TABLE_CONTACT_GROUP_NAME = "group_name";

	public static final String TABLE_CONTACT_GROUP_HEAD = "group_head";

	/**
	 * Built from the same constants as the upgrade statements, so a table created fresh at version
	 * 3 and one upgraded from 1 or 2 end with the same column names. hx_id is the primary key, so
	 * there is one row per hx_id.
	 */
	private String CREATE_CONTACT_TABLE = "create table " + TABLE_CONTACT_NAME
			+ "("+TABLE_CONTACT_HUANXIN+" String PRIMARY KEY ,"+TABLE_CONTACT_USER_NAME+" text,"+TABLE_CONTACT_LASTCALL+" text,"
			+TABLE_CONTACT_MESSAGE+" text,"+TABLE_CONTACT_MEMBER_ID+" text,"+TABLE_CONTACT_PARTNER_ID+" text,"+TABLE_CONTACT_HEAD+" text,"+TABLE_CONTACT_IS_GROUP+" integer,"
			+TABLE_CONTACT_GROUP_NAME+" text,"+TABLE_CONTACT_GROUP_HEAD+" text)";
	
	// 表重命名
	private String CREATE_TEMP_TABLE = "alter table " + TABLE_CONTACT_NAME + " rename to " + "_temp_" + TABLE_CONTACT_NAME;
	// 新表插入旧表数据
	private String INSERT_DATA = "insert into " + TABLE_CONTACT_NAME + " select *,'' from " + "_temp_" + TABLE_CONTACT_NAME;
	// 删除旧表
	private String DROP_TEMP_TABLE = "drop table " + "_temp_" + TABLE_CONTACT_NAME;

	/**
	 * Same text as "_temp_" + TABLE_CONTACT_NAME.
	 */
	public static final String TEMP_TABLE_CONTACT_NAME = "_temp_contact";
	
	public ContactDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory  cursorFactory, int version) {
		// The name and version arguments are ignored; the file is always hxcontact.db at VERSION.
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		sqLiteDatabase.execSQL(CREATE_CONTACT_TABLE);
	}

	/**
	 * Below version 3 the group columns are added; otherwise a table keeps its old columns.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		// A file at version 1 or 2 gets all three statements. Rows already present get null in the
		// new columns, since no default is given.
		if (oldVersion < 3) {
			sqLiteDatabase.execSQL("alter table " + TABLE_CONTACT_NAME + " add column " + TABLE_CONTACT_IS_GROUP + " integer");
			sqLiteDatabase.execSQL("alter table " + TABLE_CONTACT_NAME + " add column " + TABLE_CONTACT_GROUP_NAME + " text");
			sqLiteDatabase.execSQL("alter table " + TABLE_CONTACT_NAME + " add column " + TABLE_CONTACT_GROUP_HEAD + " text");
		}
	}

}
