/*
 * Caches race listings in all_race_info_table of the app-wide database reached through
 * MyApplication.database. saveAllRaces upserts each StepRecord under the current AppConfig.userId,
 * keyed by (uid, act_id). loadAllRaces maps every stored row back into StepRecord objects, and
 * clearAllRaces empties the table. Failures are printed and swallowed, so callers get no error
 * signal, and a failed load yields an empty or partial list.
 */
package com.solrania.sports.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.StepRecord;
import com.solrania.sports.utils.MyApplication;

import java.util.ArrayList;

public class AllRaceDao
{
	/**
	 * Reused for every row and cleared before each one; saveAllRaces is synchronized, so two saves
	 * on one instance cannot interleave their writes to it.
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
			// A null where clause deletes the rows of every uid, not just those of the current
			// user.
			MyApplication.database.getWritableDatabase().delete("all_race_info_table", null, null);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 保存所有赛事
	 * 
	 * @param races
	 */
	public synchronized void saveAllRaces(ArrayList<?> races)
	{
		// No transaction wraps the loop, so each insert or update commits alone; if item 3 of 5
		// throws, such as a ClassCastException on a non-StepRecord element, items 1 and 2 stay
		// written and items 4 and 5 are skipped.
		try
		{
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();

			Cursor cursor = null;

			for (int i = 0; i < races.size(); i++)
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
				// act_id comes from getRaceId(); the same value is the lookup key in the query
				// below, so both must change together.
				contentValues.put("act_id", race.getRaceId());
				contentValues.put("act_day", race.getDays());
				contentValues.put("act_model", race.getMode());
				contentValues.put("date_dpt", race.getStatusText());
				contentValues.put("act_type", race.getType());

				// act_id is bound as text, e.g. race id 7 becomes "7"; SQLite compares it against the
				// integer column by affinity.
				cursor = db.query("all_race_info_table", null, "uid=? and act_id = ?", new String[] { AppConfig.userId, "" + race.getRaceId() }, null, null, null);

				// Query-then-write upsert: an existing (uid, act_id) row has all twelve columns
				// overwritten, otherwise a new row is added; the table has no unique key, so this
				// check is what keeps one row per pair.
				if (cursor.getCount() > 0)
				{
					db.update("all_race_info_table", contentValues, "uid=? and act_id = ?", new String[] { AppConfig.userId, "" + race.getRaceId() });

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
		ArrayList<StepRecord> races = new ArrayList<StepRecord>();

		try
		{
			SQLiteDatabase db = MyApplication.database.getReadableDatabase();
			// There is no uid filter, so rows saved under every user come back, each with its own
			// uid in ownerUid; the row order is whatever SQLite returns.
			Cursor cursor = db.query("all_race_info_table", null, null, null, null, null, null);

			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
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
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return races;
	}
	
}
