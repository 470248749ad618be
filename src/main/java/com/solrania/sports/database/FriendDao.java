/*
 * Stores the current user's friend list in friends_table and reads it back sorted. saveFriends
 * upserts each SportRecord under AppConfig.userId, keyed by (uid, fuid). Both loaders return only
 * rows owned by that user, one ordered by calories and one by pinyin, and deleteFriend removes a
 * single friend. The two loaders map columns identically, so a column change has to be made in
 * saveFriends and in both loaders together.
 */
package com.solrania.sports.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.SportRecord;
import com.solrania.sports.utils.MyApplication;
import com.solrania.sports.utils.ScreenTimeUtils;

import java.util.ArrayList;

public class FriendDao
{
	public FriendDao()
	{

	}
	
	/**
	 * 保存好友列表
	 * @param friends
	 * @return 始终为 -1
	 */
	public synchronized long saveFriends(ArrayList<?> friends)
	{
		try
		{
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			
			// Local to the call, so saves running on different FriendDao instances never share it.
			ContentValues contentValues = new ContentValues();
			Cursor cursor = null;
			
			// Rows are written one at a time without a transaction; an exception on any friend,
			// such as a non-SportRecord element or a null pinyin, keeps the rows already written
			// and skips the rest.
			for (int i = 0; i < friends.size(); i ++)
			{
				SportRecord friend = (SportRecord) friends.get(i);
				contentValues.clear();
				
				String headUrl = friend.getHeadUrl();
				
				// Null or empty headUrl stores "" rather than passing it to blankIfZeroFileName.
				if(headUrl != null && !headUrl.equals("")){
					headUrl = ScreenTimeUtils.blankIfZeroFileName(headUrl);
				}else{
					headUrl = "";
				}
				
				contentValues.put("uid", AppConfig.userId);
				contentValues.put("headurl", headUrl);
				contentValues.put("sex", friend.getSex());
				// fuid is taken from getFriendUid() and is also the upsert key in the query below;
				// keep both in sync.
				contentValues.put("fuid", friend.getFriendUid());
				contentValues.put("distance", friend.getDistance());
				contentValues.put("steps", friend.getSteps());
				contentValues.put("calorie", friend.getCalories());
				contentValues.put("name", friend.getName());
				// getPinyin() must be non-null or toLowerCase throws and the loop stops; lowercase
				// keeps pinyin ordering case-insensitive.
				contentValues.put("pinyin", friend.getPinyin().toLowerCase());
				contentValues.put("taskStaus", friend.getTargetType());
				contentValues.put("taskValue", friend.getTargetValue());
				
				cursor = db.query("friends_table", null, "uid=? and fuid=?", new String[]{AppConfig.userId, "" + friend.getFriendUid()}, null, null, null);
				// An existing (uid, fuid) row gets every column overwritten; otherwise a row is
				// inserted. For friend uid 42 the key arguments are AppConfig.userId and "42".
				if(cursor.getCount() > 0)
				{
					db.update("friends_table", contentValues, "uid=? and fuid=?", new String[]{AppConfig.userId, "" + friend.getFriendUid()});
					cursor.close();
				}
				else
				{
					db.insert("friends_table", null, contentValues);
					cursor.close();
				}
			}
			
			return -1;
		}catch(Exception e)
		{
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * 按卡路里降序读取
	 * @return
	 */
	public synchronized ArrayList<SportRecord> loadFriendsByCalorie()
	{
		ArrayList<SportRecord> friends = new ArrayList<SportRecord>();
		
		try
		{
			SQLiteDatabase db = MyApplication.database.getReadableDatabase();
			// Descending calorie order puts the highest total first, e.g. 300, 120, 80; rows with
			// equal calories have no defined order.
			Cursor cursor = db.query("friends_table", null, "uid=?", new String[]{AppConfig.userId}, null, null, "calorie desc");
			
			if(cursor != null && cursor.getCount() > 0)
			{
				while(cursor.moveToNext())
				{
					SportRecord friend = new SportRecord();
					
					friend.setOwnerUid(cursor.getString(cursor.getColumnIndex("uid")));
					friend.setHeadUrl(cursor.getString(cursor.getColumnIndex("headurl")));
					friend.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
					friend.setFriendUid(cursor.getInt(cursor.getColumnIndex("fuid")));
					friend.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
					friend.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
					friend.setCalories(cursor.getInt(cursor.getColumnIndex("calorie")));
					friend.setName(cursor.getString(cursor.getColumnIndex("name")));
					friend.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
					friend.setTargetType(cursor.getString(cursor.getColumnIndex("taskStaus")));
					friend.setTargetValue(cursor.getString(cursor.getColumnIndex("taskValue")));
					
					friends.add(friend);
				}
			}
			
			cursor.close();

		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return friends;
	}
	
	/**
	 * 删除好友
	 * @param userID
	 */
	public void deleteFriend(int userID)
	{
		try
		{
			// Only the current user's row for that friend is removed, and the same fuid stored
			// under another uid stays. No matching row is not an error; the delete simply affects
			// zero rows.
			MyApplication.database.getWritableDatabase().delete("friends_table", "uid=? and fuid=?", new String[]{AppConfig.userId, "" + userID});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 按拼音排序
	 * @return
	 */
	public synchronized ArrayList<SportRecord> loadFriendsByPinyin()
	{
		ArrayList<SportRecord> friends = new ArrayList<SportRecord>();
		
		try
		{
			SQLiteDatabase db = MyApplication.database.getReadableDatabase();
			// Ascending text order on the stored lowercase pinyin, so "li" comes before "wang" no
			// matter how the names were cased in the records passed to saveFriends.
			Cursor cursor = db.query("friends_table", null, "uid=?", new String[]{AppConfig.userId}, null, null, "pinyin");
			
			if(cursor != null && cursor.getCount() > 0)
			{
				while(cursor.moveToNext())
				{
					SportRecord friend = new SportRecord();
					
					friend.setOwnerUid(cursor.getString(cursor.getColumnIndex("uid")));
					friend.setHeadUrl(cursor.getString(cursor.getColumnIndex("headurl")));
					friend.setSex(cursor.getInt(cursor.getColumnIndex("sex")));
					friend.setFriendUid(cursor.getInt(cursor.getColumnIndex("fuid")));
					friend.setDistance(cursor.getInt(cursor.getColumnIndex("distance")));
					friend.setSteps(cursor.getInt(cursor.getColumnIndex("steps")));
					friend.setCalories(cursor.getInt(cursor.getColumnIndex("calorie")));
					friend.setName(cursor.getString(cursor.getColumnIndex("name")));
					friend.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
					friend.setTargetType(cursor.getString(cursor.getColumnIndex("taskStaus")));
					friend.setTargetValue(cursor.getString(cursor.getColumnIndex("taskValue")));
					
					friends.add(friend);
				}
			}
			
			cursor.close();

		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return friends;
	}
}
