package com.solrania.sports.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.DeviceInfo;
import com.solrania.sports.utils.MyApplication;
import com.solrania.sports.utils.ScreenTimeUtils;

import java.util.ArrayList;

/**
 * DAO over notify_info_table, scoped to the current AppConfig.userId.
 */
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

			for (int i = 0; i < notifies.size(); i++)
			{
				DeviceInfo deviceInfo = (DeviceInfo) notifies.get(i);
				contentValues.clear();

				// The MAC address is stored in head_url after going through blankIfZeroFileName.
				String head_url = deviceInfo.getHeadUrl();
				head_url = ScreenTimeUtils.blankIfZeroFileName(head_url);

				contentValues.put("uid", AppConfig.userId);
				contentValues.put("head_url", head_url);
				contentValues.put("flower_or_fromuser_id", deviceInfo.getFromUserId());
				contentValues.put("name", deviceInfo.getName());
				contentValues.put("act_id", deviceInfo.getRaceId());
				contentValues.put("dateDpt", deviceInfo.getRaceStatus());
				contentValues.put("racename", deviceInfo.getRaceName());
				// Stamped with save time on every upsert, so an update refreshes it.
				contentValues.put("time", System.currentTimeMillis());

				// Upsert key is act_id, filled from getRaceId().
				cursor = db.query("notify_info_table", null, "uid =? and  act_id = ?", new String[] { AppConfig.userId, "" + deviceInfo.getRaceId() }, null, null, null);

				if (cursor.getCount() > 0)
				{
					db.update("notify_info_table", contentValues, "uid =? and act_id = ?", new String[] { AppConfig.userId, "" + deviceInfo.getRaceId() });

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
		ArrayList<DeviceInfo> myRaceInfos = new ArrayList<DeviceInfo>();

		try
		{
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();

			Cursor cursor = db.query("notify_info_table", null, "uid =?", new String[] { AppConfig.userId }, null, null, null);

			if (cursor != null && cursor.getCount() > 0)
			{
				while (cursor.moveToNext())
				{
					DeviceInfo deviceInfo = new DeviceInfo();

					deviceInfo.setOwnerUid(cursor.getString(cursor.getColumnIndex("uid")));
					deviceInfo.setHeadUrl(cursor.getString(cursor.getColumnIndex("head_url")));
					deviceInfo.setFromUserId(cursor.getInt(cursor.getColumnIndex("flower_or_fromuser_id")));
					deviceInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
					deviceInfo.setRaceId(cursor.getInt(cursor.getColumnIndex("act_id")));
					deviceInfo.setRaceStatus(cursor.getString(cursor.getColumnIndex("dateDpt")));
					deviceInfo.setRaceName(cursor.getString(cursor.getColumnIndex("racename")));

					// type is derived from act_id: positive gives 1, zero or negative gives 0.
					if (deviceInfo.getRaceId() > 0)
					{
						deviceInfo.type = 1;
					} else
					{
						deviceInfo.type = 0;
					}

					myRaceInfos.add(deviceInfo);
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
