/*
 * Moves the signed-in user's profile and band binding between AppConfig static fields and two
 * tables. saveUser and saveHardwareBinding write AppConfig into user_info_table and
 * bind_hardware_table, keyed by uid and, for bindings, the hard_type literal "11". loadUserInfo
 * picks the row flagged is_default_user = 1, fills AppConfig from it, including userId, and then
 * reads the band serial for that uid. The other methods key on AppConfig.userId, so it must be
 * set, for example by loadUserInfo, before they are called.
 */
package com.solrania.sports.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.MyApplication;

public class UserDao
{
	public UserDao()
	{

	}
	
	/**
	 * 保存用户信息
	 */
	public void saveUser()
	{
			// There is no try/catch here, so database errors propagate to the caller, unlike in
			// the binding save and load.
			ContentValues contentValues = new ContentValues();
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			
			contentValues.put("is_default_user", AppConfig.defaultUser);
			contentValues.put("uaccount", AppConfig.accountEmail);
			contentValues.put("upwd", AppConfig.passwordMd5);
			contentValues.put("head_url", AppConfig.headImageUrl);
			contentValues.put("uid", AppConfig.userId);
			contentValues.put("sex", AppConfig.sex);
			contentValues.put("weight", AppConfig.weight);
			contentValues.put("heigh", AppConfig.height);
			contentValues.put("birthday", AppConfig.birthday);
			contentValues.put("uname", AppConfig.nickname);
			contentValues.put("taskStaus", AppConfig.targetType);
			contentValues.put("taskValue", AppConfig.targetValue);
			
			// Upsert on uid: an existing profile row is overwritten in full, including
			// is_default_user; otherwise a new row is added. The table has no key, so this check
			// alone keeps one row per uid.
			Cursor cursor = db.query("user_info_table", null, "uid = ?", new String[]{AppConfig.userId + ""}, null, null, null);
			
			if(cursor.getCount() > 0)
			{
				db.update("user_info_table", contentValues, "uid = ?", new String[]{AppConfig.userId + ""});
				cursor.close();
			}
			else
			{
				db.insert("user_info_table", null, contentValues);
				cursor.close();
			}
			
	}
	
	/**
	 * 保存硬件绑定信息
	 */
	public void saveHardwareBinding()
	{
		try
		{
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			
			values.put("uid", AppConfig.userId);
			values.put("pedcode", AppConfig.bandSerial);
			values.put("hard_type", "11");
			values.put("bdtime", AppConfig.bindDate);
			
			// The fixed hard_type "11" appears in save, load, delete and loadUserInfo; all of them
			// must use the same value or the binding row is no longer found.
			Cursor cursor = db.query("bind_hardware_table", null, "uid =? and hard_type=?", new String[]{AppConfig.userId, "11"}, null, null, null);
			if(cursor.getCount() > 0)
			{
				db.update("bind_hardware_table", values, "uid = ? and hard_type=?", new String[]{AppConfig.userId, "11"});
				cursor.close();
			}
			else
			{
				db.insert("bind_hardware_table", null, values);
				cursor.close();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 读取硬件绑定信息
	 */
	public void loadHardwareBinding()
	{
		// The stored bdtime comes back into AppConfig.bindDate, mirroring saveHardwareBinding.
		try
		{
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			Cursor cursor = db.query("bind_hardware_table", null, "uid=? and hard_type=?", new String[]{AppConfig.userId, "11"}, null, null, null);
			
			// Only the first matching row is read; with none, AppConfig.bandSerial and bindDate
			// keep their current values.
			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToNext();
				AppConfig.bandSerial = cursor.getString(cursor.getColumnIndex("pedcode"));
				AppConfig.bindDate = cursor.getString(cursor.getColumnIndex("bdtime"));
			}
			
			cursor.close();

		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除硬件绑定信息
	 */
	public void deleteHardwareBinding()
	{
		// There is no try/catch, so errors reach the caller; a missing row just deletes nothing.
		MyApplication.database.getWritableDatabase().delete("bind_hardware_table", "uid=? and hard_type=?", new String[]{AppConfig.userId, "11"});
	}
	
	/**
	 * 读取用户信息
	 * @return
	 */
	public boolean loadUserInfo()
	{
		boolean loggedIn = true;
		
		try
		{
			SQLiteDatabase db = MyApplication.database.getReadableDatabase();
			
			// Only the first row with is_default_user = 1 is used; if several rows carry the flag,
			// which one is picked depends on SQLite's row order.
			Cursor cursor = db.query("user_info_table", null, "is_default_user=?", new String[]{1 + ""}, null, null, null);
			
			if(cursor != null && cursor.getCount() > 0)
			{
				cursor.moveToNext();
				
				AppConfig.defaultUser = cursor.getInt(cursor.getColumnIndex("is_default_user"));
				AppConfig.headImageUrl = cursor.getString(cursor.getColumnIndex("head_url"));
				AppConfig.userId = cursor.getString(cursor.getColumnIndex("uid"));
				AppConfig.sex = cursor.getString(cursor.getColumnIndex("sex"));
				AppConfig.weight = cursor.getString(cursor.getColumnIndex("weight"));
				AppConfig.height = cursor.getString(cursor.getColumnIndex("heigh"));
				AppConfig.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
				AppConfig.accountEmail = cursor.getString(cursor.getColumnIndex("uaccount"));
				AppConfig.nickname = cursor.getString(cursor.getColumnIndex("uname"));
				AppConfig.passwordMd5 = cursor.getString(cursor.getColumnIndex("upwd"));
				AppConfig.targetType = cursor.getString(cursor.getColumnIndex("taskStaus"));
				AppConfig.targetValue = cursor.getString(cursor.getColumnIndex("taskValue"));
				// The avatar path is derived from the loaded uid: userId "1024" gives
				// AppConfig.appDir + "1024.jpg".
				AppConfig.headImagePath = AppConfig.appDir + AppConfig.userId + ".jpg";
				
				cursor.close();
				
				// Only pedcode is restored here; AppConfig.bindDate is left unchanged and is
				// restored by loadHardwareBinding.
				Cursor bindCursor = db.query("bind_hardware_table", null, "uid=? and hard_type=?", new String[]{AppConfig.userId, "11"}, null, null, null);

				if(bindCursor != null && bindCursor.getCount() > 0)
				{
					bindCursor.moveToNext();
					AppConfig.bandSerial = bindCursor.getString(bindCursor.getColumnIndex("pedcode"));
				bindCursor.close();
				}else {
					bindCursor.close();
				}
			}else
			{
				// No flagged user means there is no stored session to restore; AppConfig is left
				// untouched in this branch.
				loggedIn = false;
				
				cursor.close();
			}
		}catch(Exception e)
		{
			// An exception after some fields were assigned leaves AppConfig partly filled while
			// the method returns false.
			loggedIn = false;
			e.printStackTrace();
		}
		
		return loggedIn;
		
	}
}
