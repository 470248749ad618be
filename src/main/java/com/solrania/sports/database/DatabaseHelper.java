/*
 * Creates the local SQLite schema that the DAO classes in this package read and write: user
 * profile, hardware binding, sports data, friends, friend sports data, race statistics, joined
 * races, all races and notices. Every statement uses "create table if not exists", so running it
 * against an existing file leaves the tables already there untouched.
 */
package com.solrania.sports.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper
{
	public DatabaseHelper(Context context, String dbName)
	{
		// The cursor factory is null and the schema version is fixed at 1; onUpgrade runs only
		// when this number rises, so while it stays 1, tables or columns added here reach only
		// databases created from scratch.
		super(context, dbName, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// 创建用户信息表
		try
		{
			// The column names here, including heigh and taskStaus, are the exact strings the DAOs
			// pass to getColumnIndex and ContentValues, so renaming one here means changing every
			// DAO that uses it.
			String createUserSql = "create table if not exists user_info_table(is_default_user integer,uaccount text,upwd text,head_url text,uid text,sex text,weight text,heigh text,birthday text,taskStaus text,taskValue text,uname text)";
			db.execSQL(createUserSql);
			
			String createBindSql = "create table if not exists bind_hardware_table(uid text,"
					+ " pedcode text,hard_type text,bdtime text)";
			db.execSQL(createBindSql);
			
			db.execSQL("create table if not exists sports_data_table(uid text,"
					+ "distance integer,pedID integer,steps integer,pedtime text,calorie integer," +
					"detail_info text,sleep text)");
			
			db.execSQL("create table if not exists friends_table(uid text,headurl text," +
					"sex integer," +
					"fuid integer,distance integer,steps integer," +
					"calorie integer,name text,taskStaus text," +
					"taskValue text,pinyin text)");
			
			db.execSQL("create table if not exists friends_sports_data_table(uid text,distance " +
					"integer,pedID integer,steps integer,pedtime text,calorie integer)");
			
			// 创建我的赛事信息表
			String createRaceSql = "create table if not exists my_race_info_table(uid text not null primary key,"
					+ " rlevel text,rnum integer,rwin integer,"
					+ "rlost integer)";
			// uid is a primary key only in my_race_info_table, which allows at most one statistics
			// row per user; the other tables have no key and depend on the DAOs' query-then-update
			// to avoid duplicates.
			db.execSQL(createRaceSql);
			
			// 创建我参加过的赛事信息表
			String createJoinedRaceSql = "create table if not exists my_joined_race_info_table(uid text,"
					+ "start_date integer,act_img text,is_del integer,act_title text,act_num" +
							" integer,end_date integer,act_id integer," +
					"act_day integer,act_model integer,date_dpt text,act_type integer)";
			db.execSQL(createJoinedRaceSql);
			
			// 创建所有赛事表
			String createAllRacesSql = "create table if not exists all_race_info_table(uid text,"
					+ "start_date integer,act_img text,is_del integer,act_title text,act_num" +
							" integer,end_date integer,act_id integer," +
					"act_day integer,act_model integer,date_dpt text,act_type integer)";
			db.execSQL(createAllRacesSql);
			
			// 创建提醒列表
			db.execSQL("create table if not exists notify_info_table(uid text," +
					"head_url text,flower_or_fromuser_id integer,name text,act_id integer,dateDpt text," +
					"racename text,time text)");
			
		} catch (SQLException e)
		{
			// An SQLException from any statement lands here and the statements after it are
			// skipped, so the tables after the failing one are not created while the helper still
			// opens normally.
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		
	}

	@Override
	public void onOpen(SQLiteDatabase db)
	{
		super.onOpen(db);
	}

}
