/*
 * Persists the current user's race statistics and the races they joined. saveMyRaceInfo copies the
 * AppConfig race counters into that user's single my_race_info_table row. saveMyJoinedRaces
 * upserts StepRecords into my_joined_race_info_table, keyed by (uid, act_id). loadMyRaceInfo
 * restores the counters into AppConfig and then returns the joined races. Every query is keyed on
 * AppConfig.userId, so it must be set before any of these calls.
 */
package com.solrania.sports.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.StepRecord;
import com.solrania.sports.utils.MyApplication;

import java.util.ArrayList;

public class MyRaceDao
{
	/**
	 * Shared by saveMyRaceInfo and saveMyJoinedRaces; both are synchronized on the instance, so
	 * they never fill it at the same time.
	 */
	private ContentValues contentValues = new ContentValues();
	
	public MyRaceDao()
	{

	}
	
	/**
	 * 保存我的参赛信息
	 */
	public synchronized void saveMyRaceInfo()
	{
		try
		{
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			contentValues.clear();
			
			contentValues.put("uid", AppConfig.userId);
			contentValues.put("rwin", AppConfig.raceWins);
			contentValues.put("rnum", AppConfig.raceCount);
			contentValues.put("rlevel", AppConfig.raceLevel);
			contentValues.put("rlost", AppConfig.raceLosses);
			
			// uid is this table's primary key, so the check finds zero or one row, and the update
			// or insert leaves exactly one statistics row for the user.
			Cursor cursor = db.query("my_race_info_table", null, "uid = ?", new String[]{AppConfig.userId + ""}, null, null, null);
			
			if(cursor.getCount() > 0)
			{
				db.update("my_race_info_table", contentValues, "uid = ?", new String[]{AppConfig.userId + ""});
				cursor.close();
			}
			else
			{
				db.insert("my_race_info_table", null, contentValues);
				cursor.close();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存我参加过的赛事
	 * @param races
	 */
	public synchronized void saveMyJoinedRaces(ArrayList<?> races)
	{
		try
		{
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			
			Cursor cursor = null;
			
			// Each row commits on its own; an exception partway through the list keeps the races
			// already written and skips the rest.
			for(int i = 0; i < races.size(); i ++)
			{
				StepRecord race = (StepRecord) races.get(i);

				contentValues.clear();
				contentValues.put("uid", AppConfig.userId);
				contentValues.put("start_date", race.getStartTime());
				contentValues.put("act_img", race.getImageUrl());
				contentValues.put("is_del", race.getDelFlag());
				contentValues.put("act_title", race.getTitle());
				contentValues.put("act_num", race.getMemberCount());
				contentValues.put("end_date", race.getEndTime());
				contentValues.put("act_id", race.getRaceId());
				contentValues.put("act_day", race.getDays());
				contentValues.put("act_model", race.getMode());
				contentValues.put("date_dpt", race.getStatusText());
				contentValues.put("act_type", race.getType());

				// Upsert on (uid, act_id), with act_id coming from getRaceId().
				cursor = db.query("my_joined_race_info_table", null, "uid=? and act_id = ?", new String[] { AppConfig.userId, "" + race.getRaceId() }, null, null, null);

				// An existing (uid, act_id) row has all columns overwritten; for example,
				// re-saving race 7 with a new member count updates that row instead of adding a
				// second one.
				if (cursor.getCount() > 0)
				{
					db.update("my_joined_race_info_table", contentValues, "uid=? and act_id = ?", new String[] { AppConfig.userId, "" + race.getRaceId() });
					
					cursor.close();
				} else
				{
					db.insert("my_joined_race_info_table", null, contentValues);	
					
					cursor.close();
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 清空我参加过的赛事
	 */
	public void clear()
	{
		// Not wrapped in try, so a database error reaches the caller; rows belonging to other
		// users are kept.
		MyApplication.database.getWritableDatabase().delete("my_joined_race_info_table", "uid = ?", new String[]{AppConfig.userId});
	}
	
	/**
	 * 读取我的参赛信息
	 * @return
	 */
	public ArrayList<StepRecord> loadMyRaceInfo()
	{
		// The database is opened outside the try, so a failure here propagates instead of
		// producing an empty list.
		SQLiteDatabase db = MyApplication.database.getReadableDatabase();
		
		ArrayList<StepRecord> races = new ArrayList<StepRecord>();
		
		try
		{
			Cursor mainCursor = db.query("my_race_info_table", null, "uid=? ", new String[]{AppConfig.userId}, null, null, null);
			
			// Only the first row is read, and the primary key makes it the only one; with no row,
			// the AppConfig counters keep their current values and the joined races are still
			// read.
			if(mainCursor != null && mainCursor.getCount() > 0)
			{
				mainCursor.moveToNext();
				AppConfig.raceLevel =  mainCursor.getString(mainCursor.getColumnIndex("rlevel"));
				AppConfig.raceWins =  mainCursor.getInt(mainCursor.getColumnIndex("rwin"));
				AppConfig.raceCount =  mainCursor.getInt(mainCursor.getColumnIndex("rnum"));
				AppConfig.raceLosses = mainCursor.getInt(mainCursor.getColumnIndex("rlost"));
			}

			mainCursor.close();
			
			Cursor cursor = db.query("my_joined_race_info_table", null, "uid=? ", new String[]{AppConfig.userId}, null, null, null);
			
			if(cursor != null && cursor.getCount() > 0)
			{
				while(cursor.moveToNext())
				{
					StepRecord race = new StepRecord();
					race.setOwnerUid(cursor.getString(cursor.getColumnIndex("uid")));
					race.setStartTime(cursor.getLong(cursor.getColumnIndex("start_date")));
					race.setImageUrl(cursor.getString(cursor.getColumnIndex("act_img")));
					race.setDelFlag(cursor.getInt(cursor.getColumnIndex("is_del")));
					race.setTitle(cursor.getString(cursor.getColumnIndex("act_title")));
					race.setMemberCount(cursor.getInt(cursor.getColumnIndex("act_num")));
					race.setEndTime(cursor.getLong(cursor.getColumnIndex("end_date")));
					race.setRaceId(cursor.getInt(cursor.getColumnIndex("act_id")));
					race.setDays(cursor.getInt(cursor.getColumnIndex("act_day")));
					race.setMode(cursor.getInt(cursor.getColumnIndex("act_model")));
					race.setStatusText(cursor.getString(cursor.getColumnIndex("date_dpt")));
					race.setType(cursor.getInt(cursor.getColumnIndex("act_type")));
					
					races.add(race);
				}
			}
			
			cursor.close();

		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return races;
	}
}
