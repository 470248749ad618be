package com.solrania.sports.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.StepRecord;
import com.solrania.sports.utils.MyApplication;

import java.util.ArrayList;

/**
 * DAO over all_race_info_table; every row is stamped with the current AppConfig.userId, though
 * loadAllRaces reads rows of every uid.
 */
public class AllRaceDao
{
	/**
	 * Shared across calls and cleared per record; saveAllRaces is synchronized so concurrent saves
	 * do not interleave puts on it.
	 */
	private ContentValues contentValues = new ContentValues();
	
	public AllRaceDao()
	{

	}
	
	/**
	 * 清空所有赛事
	 */
	public void clearAllRaces()
	{
		try
		{
			MyApplication.database.getWritableDatabase().delete("all_race_info_table", null, null);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 保存所有赛事
	 * 
	 * @param myRaceInfos
	 */
	public synchronized void saveAllRaces(ArrayList<?> myRaceInfos)
	{
		try
		{
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();

			Cursor cursor = null;

			// Upsert keyed on (uid, act_id): existing rows are updated in place, new ones
			// inserted, so saving the same list twice leaves no duplicates.
			for (int i = 0; i < myRaceInfos.size(); i++)
			{
				// Each element must be a StepRecord; any other type throws ClassCastException,
				// caught below, and records before it stay saved.
				StepRecord stepRecord = (StepRecord) myRaceInfos.get(i);

				contentValues.clear();
				contentValues.put("uid", AppConfig.userId);
				contentValues.put("start_date", stepRecord.getStartTime());
				contentValues.put("act_img", stepRecord.getCode());
				contentValues.put("is_del", stepRecord.getSessionCount());
				contentValues.put("act_title", stepRecord.getPlace());
				contentValues.put("act_num", stepRecord.getLevel());
				contentValues.put("end_date", stepRecord.getEndTime());
				// act_id comes from getHour(); the same value is the lookup key in the query
				// below, so both must change together.
				contentValues.put("act_id", stepRecord.getHour());
				contentValues.put("act_day", stepRecord.getMinute());
				contentValues.put("act_model", stepRecord.getSecond());
				contentValues.put("date_dpt", stepRecord.getLabel());
				contentValues.put("act_type", stepRecord.getVersion());

				// act_id is bound as text, e.g. hour 7 becomes "7"; SQLite compares it against the
				// integer column by affinity.
				cursor = db.query("all_race_info_table", null, "uid=? and act_id = ?", new String[] { AppConfig.userId, "" + stepRecord.getHour() }, null, null, null);

				if (cursor.getCount() > 0)
				{
					db.update("all_race_info_table", contentValues, "uid=? and act_id = ?", new String[] { AppConfig.userId, "" + stepRecord.getHour() });

					cursor.close();
				} else
				{
					db.insert("all_race_info_table", null, contentValues);

					cursor.close();
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 读取所有赛事
	 * 
	 * @return
	 */
	public ArrayList<StepRecord> loadAllRaces()
	{
		ArrayList<StepRecord> myRaceInfos = new ArrayList<StepRecord>();

		try
		{
			SQLiteDatabase db = MyApplication.database.getReadableDatabase();
			// No uid filter, unlike the other loaders: rows saved under any user are returned.
			Cursor cursor = db.query("all_race_info_table", null, null, null, null, null, null);

			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					StepRecord stepRecord = new StepRecord();
					// The stored uid ends up in the record's name field.
					stepRecord.setName(cursor.getString(cursor.getColumnIndex("uid")));
					stepRecord.setStartTime(cursor.getLong(cursor.getColumnIndex("start_date")));
					stepRecord.setCode(cursor.getString(cursor.getColumnIndex("act_img")));
					stepRecord.setSessionCount(cursor.getInt(cursor.getColumnIndex("is_del")));
					stepRecord.setPlace(cursor.getString(cursor.getColumnIndex("act_title")));
					stepRecord.setLevel(cursor.getInt(cursor.getColumnIndex("act_num")));
					stepRecord.setEndTime(cursor.getLong(cursor.getColumnIndex("end_date")));
					stepRecord.setHour(cursor.getInt(cursor.getColumnIndex("act_id")));
					stepRecord.setMinute(cursor.getInt(cursor.getColumnIndex("act_day")));
					stepRecord.setSecond(cursor.getInt(cursor.getColumnIndex("act_model")));
					stepRecord.setLabel(cursor.getString(cursor.getColumnIndex("date_dpt")));
					stepRecord.setVersion(cursor.getInt(cursor.getColumnIndex("act_type")));

					myRaceInfos.add(stepRecord);
				}
			}

			cursor.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return myRaceInfos;
	}
	
}
