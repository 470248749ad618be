/*
 * Caches the current user's notices in notify_info_table. saveNotifies upserts each DeviceInfo
 * under AppConfig.userId, keyed by (uid, act_id), and stamps the save time. loadNotifies reads the
 * notices back and sets each one's type from its race id, and clearNotifies removes the user's
 * notices. Errors are printed and swallowed.
 */
package com.solrania.sports.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.DeviceInfo;
import com.solrania.sports.utils.MyApplication;
import com.solrania.sports.utils.ScreenTimeUtils;

import java.util.ArrayList;

public class NotifyDao
{
	public NotifyDao()
	{

	}

	/**
	 * 清空提醒列表
	 */
	public void clearNotifies()
	{
		try
		{
			MyApplication.database.getWritableDatabase().delete("notify_info_table", "uid =?", new String[] { AppConfig.userId });
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 保存提醒列表
	 * 
	 * @param notifies
	 */
	public synchronized void saveNotifies(ArrayList<?> notifies)
	{
		try
		{
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();

			Cursor cursor = null;

			ContentValues contentValues = new ContentValues();

			// Each upsert commits on its own; an exception on one notice, such as a non-DeviceInfo
			// element, keeps the earlier rows and skips the later ones.
			for (int i = 0; i < notifies.size(); i++)
			{
				DeviceInfo notice = (DeviceInfo) notifies.get(i);
				contentValues.clear();

				// The avatar address is stored in head_url after going through blankIfZeroFileName.
				String headUrl = notice.getHeadUrl();
				headUrl = ScreenTimeUtils.blankIfZeroFileName(headUrl);

				contentValues.put("uid", AppConfig.userId);
				contentValues.put("head_url", headUrl);
				contentValues.put("flower_or_fromuser_id", notice.getFromUserId());
				contentValues.put("name", notice.getName());
				contentValues.put("act_id", notice.getRaceId());
				contentValues.put("dateDpt", notice.getRaceStatus());
				contentValues.put("racename", notice.getRaceName());
				// The save time in milliseconds since the epoch; loadNotifies does not read this
				// column back.
				contentValues.put("time", System.currentTimeMillis());

				// Upsert key is act_id, filled from getRaceId().
				cursor = db.query("notify_info_table", null, "uid =? and  act_id = ?", new String[] { AppConfig.userId, "" + notice.getRaceId() }, null, null, null);

				// Because the key is (uid, act_id), two notices with the same race id, including
				// two with id 0, end up as one row that holds the later notice's fields.
				if (cursor.getCount() > 0)
				{
					db.update("notify_info_table", contentValues, "uid =? and act_id = ?", new String[] { AppConfig.userId, "" + notice.getRaceId() });

					cursor.close();
				} else
				{
					db.insert("notify_info_table", null, contentValues);

					cursor.close();
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 读取提醒列表
	 * 
	 * @return
	 */
	public ArrayList<DeviceInfo> loadNotifies()
	{
		ArrayList<DeviceInfo> notices = new ArrayList<DeviceInfo>();

		try
		{
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();

			// There is no orderBy, so the list follows SQLite's row order rather than the stored
			// time.
			Cursor cursor = db.query("notify_info_table", null, "uid =?", new String[] { AppConfig.userId }, null, null, null);

			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					DeviceInfo notice = new DeviceInfo();

					notice.setOwnerUid(cursor.getString(cursor.getColumnIndex("uid")));
					notice.setHeadUrl(cursor.getString(cursor.getColumnIndex("head_url")));
					notice.setFromUserId(cursor.getInt(cursor.getColumnIndex("flower_or_fromuser_id")));
					notice.setName(cursor.getString(cursor.getColumnIndex("name")));
					notice.setRaceId(cursor.getInt(cursor.getColumnIndex("act_id")));
					notice.setRaceStatus(cursor.getString(cursor.getColumnIndex("dateDpt")));
					notice.setRaceName(cursor.getString(cursor.getColumnIndex("racename")));

					// A race id above zero gives type 1, and zero or a negative id gives type 0;
					// act_id 15 yields 1 and act_id 0 yields 0.
					if (notice.getRaceId() > 0)
					{
						notice.type = 1;
					} else
					{
						notice.type = 0;
					}

					notices.add(notice);
				}
			}

			cursor.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return notices;
	}

}
