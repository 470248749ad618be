/*
 * Formats dates and sleep data and reads the screen size. Timestamps use the pattern yyyy-MM-dd
 * HH:mm:ss, and sleep efficiency is read from a JSON array of records. The two screen methods
 * share one static DisplayMetrics, which each call refills.
 */
package com.solrania.sports.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class ScreenTimeUtils {

	public static DisplayMetrics displayMetrics = new DisplayMetrics();
	
	@SuppressLint("SimpleDateFormat")
	public static String toDayStart(String dateTime) {

		String dayStart = "";

		SimpleDateFormat formatter;
		try {

			formatter = new SimpleDateFormat("yyyy-MM-dd");
			// parse reads only the leading date part, so a full timestamp reduces to its day with
			// the time set to midnight; input that cannot be parsed leaves the empty string.
			String dateString = formatter.format(formatter.parse(dateTime));

			dayStart = dateString + " 00:00:00";

		} catch (ParseException e) {

			e.printStackTrace();
		}

		return dayStart;
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String[] calcSleepDuration(String beginTime, String endTime) {
		
		String[] info = new String[2];
		
		StringBuilder timeBuilder = new StringBuilder();
		timeBuilder.append("睡眠");
		try {
			
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date begin = formatter.parse(beginTime);
			Date end = formatter.parse(endTime);

			// For 27000 seconds, day is 0, hour is 7 and minute is 30, so the label shows hours
			// then minutes. Zero days and hours are left out, but minutes always appear. On a
			// parse error, both entries stay null.
			long second = (end.getTime() - begin.getTime()) / 1000; // 单位为秒

			long day = second / 24 / 3600; // 天
			long hour = second % (24 * 3600) / 3600; // 小时
			long minute = second % 3600 / 60; // 分钟
			long seconds = second % 60 / 60;

			if (day > 0) {
				timeBuilder.append(day).append("天");
			}
			if (hour > 0) {
				timeBuilder.append(hour).append("小时");
			}
			timeBuilder.append(minute).append("分钟");

			info[0] = timeBuilder.toString();
			info[1] = String.valueOf(second);

		} catch (ParseException e) {

			e.printStackTrace();
		}

		return info;
	}
	
	public static int getScreenHeight(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.heightPixels;
	}
	
	public static int getScreenWidth(Activity activity) {
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}
	
	/**
	 * Returns an empty string when the base name without its extension, if it has one, is "0".
	 */
	public static String blankIfZeroFileName(String fileName) {
		// For "dir/0.png" the base name is "0" and the result is empty; "dir/10.png" is returned
		// unchanged.
		String baseName = fileName.substring(fileName.lastIndexOf("/") + 1);
		baseName = baseName.indexOf(".") < 0 ? baseName : baseName.substring(0, baseName.lastIndexOf("."));

		if ("0".equals(baseName)) {
			return "";
		}
		
		return fileName;
	}
	
	public static String sleepEfficiencyPercent(String sleepInfo) {
		
		int totalTime = 0;
		int deepTime = 0;
		
		try {

			JSONArray info = new JSONArray(sleepInfo);
			
			// Each value in a record's third element that is below 2 counts one, and each record
			// adds 10 to the total. For example, one record with 3 such values gives 3/10, so
			// "30". An empty array gives 0/0, which is NaN, and the int cast turns it into 0.
			for (int i = 0; i < info.length(); i++) {
				JSONArray item = info.getJSONArray(i);
				JSONArray value = item.getJSONArray(2);
				for (int k = 0; k < value.length(); k++) {
					if (Integer.parseInt(value.get(k).toString()) < 2) {
						deepTime += 1;
					}
				}
				totalTime += 10;
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		
		return String.valueOf((int) (((double)deepTime / totalTime) * 100));
	}

}
