/*
 * Stores and reads daily step, distance, calorie and sleep data in two SQLite tables reached
 * through MyApplication.database: one for the signed-in user and one for friends. Writers take
 * HealthRecord lists, JSON strings or sleep arrays and upsert one row per key: they first query
 * for a match, then update or insert. saveSportsRecords only inserts. Readers return either a
 * single HealthRecord or a flat history list built by walking years, months and days, newest
 * first. The static recordCount and maxSteps keep their last values for callers to read after
 * countRecords or a history call. Most methods catch every Exception and only print it, while four
 * catch only JSONException.
 */
package com.solrania.sports.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.HealthRecord;
import com.solrania.sports.utils.MyApplication;
import com.solrania.sports.utils.ScreenTimeUtils;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads and writes sports_data_table (own records, keyed by uid and pedtime) and
 * friends_sports_data_table (friend records, keyed by uid and pedID), always scoped to
 * AppConfig.userId or a given friend id.
 */
public class SportsDataDao {

	/**
	 * Aliases given to the sum() columns in the year and month aggregate queries; they must match
	 * the "as" names used there, or the lookups by column name fail.
	 */
	private String totalDistanceColumn = "totaldistance";
	private String totalStepColumn = "totalstep";
	private String totalCalorieColumn = "totalcalorie";
	/**
	 * Static, so every instance shares it; when countRecords hits an exception it returns the
	 * count left by the previous successful call.
	 */
	public static int recordCount = 0;
	/**
	 * Static largest single-day step count, written by whichever history method ran last, for the
	 * user or for a friend.
	 */
	public static int maxSteps = 0;
	/**
	 * Per-iteration flags of the year and month loops in both history methods; each loop resets
	 * its flag before querying, so no value carries over from a previous year or month.
	 */
	private boolean yearHasData;
	private boolean monthHasData;

	/**
	 * Counts the user's rows by selecting every column of every matching row and reading the
	 * cursor size; the count is also stored in the static recordCount.
	 */
	public int countRecords() {
		try {
			SQLiteDatabase db = MyApplication.database.getReadableDatabase();
			Cursor cursor = db.query("sports_data_table", new String[] { "*" },
					"uid=?", new String[] { AppConfig.userId }, null, null, null);
			if (cursor.getCount() > 0) {
				recordCount = cursor.getCount();
				cursor.close();
			} else {
				recordCount = 0;
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recordCount;
	}

	/**
	 * Removes every row of one friend; the int is turned into text to bind against the uid column.
	 */
	public void deleteFriendRecords(int uid) {
		try {
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			db.delete("friends_sports_data_table", "uid=?", new String[] { uid + "" });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upserts friend rows keyed by friendId and each record's pedID; the uid written is friendId,
	 * not the record's own uid. Returns the result of the last write: a row id for an insert, or
	 * the number of changed rows for an update. Returns -1 for an empty list or an exception
	 * before any write. synchronized guards only this method on one instance.
	 */
	public synchronized long saveFriendRecords(ArrayList records,String friendId) {
		long num = -1;
		try {
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			ContentValues values = new ContentValues();

			HealthRecord record = null;
			for (int i = 0; i < records.size(); i++) {
				record = (HealthRecord) records.get(i);

				values.clear();
				values.put("uid", friendId);
				values.put("distance", record.getDistance());
				values.put("pedID", record.getPedId());
				values.put("steps", record.getSteps());
				values.put("pedtime", record.getDateText());
				values.put("calorie", record.getCalories());

				// The match on pedID decides between update and insert, so a pedID that is sent
				// again for the same friend replaces its row, pedtime included, instead of
				// duplicating it.
				Cursor cursor = db.query("friends_sports_data_table", null,
						"uid=? and pedID = ?",
						new String[] { friendId, record.getPedId() + "" }, null,
						null, null);
				if (cursor.getCount() > 0) {
					num = db.update("friends_sports_data_table", values,
							"uid=? and pedID = ?",
							new String[] { friendId, record.getPedId() + "" });
					cursor.close();
				} else {
					num = db.insert("friends_sports_data_table", null, values);
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * Inserts the user's records but skips any record whose pedtime already has a row, so existing
	 * days are never overwritten here. Returns the row id of the last insert made, or -1 when none
	 * was made or the insert failed.
	 */
	public long saveSportsRecords(ArrayList records) {
		long num = -1;
		try {
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			ContentValues values = new ContentValues();

			HealthRecord record = null;
			for (int i = 0; i < records.size(); i++) {
				record = (HealthRecord) records.get(i);

				values.clear();
				values.put("uid", AppConfig.userId);
				values.put("distance", record.getDistance());
				values.put("pedID", record.getPedId());
				values.put("steps", record.getSteps());
				values.put("pedtime", record.getDateText());
				values.put("calorie", record.getCalories());
				values.put("detail_info", record.getDetailInfo());

				Cursor cursor = db.query("sports_data_table", null,
						"uid=? and pedtime = ?",
						new String[] { AppConfig.userId, record.getDateText() },
						null, null, null);
				// The count is only a presence test; when a row exists for that uid and pedtime,
				// nothing is written for the record.
				if (cursor.getCount() <= 0) {
					num = db.insert("sports_data_table", null, values);
					cursor.close();
				} else {
					cursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return num;
	}

	/**
	 * Reads the row for the user whose pedtime equals the given text exactly. With no row, or on
	 * an exception, the new HealthRecord comes back with its initial field values; pedID and uid
	 * are never copied.
	 */
	public HealthRecord getDetailRecord(String pedTime) {
		HealthRecord record = new HealthRecord();
		try {
			SQLiteDatabase db = MyApplication.database.getReadableDatabase();
			Cursor cursor = db.query("sports_data_table", null,
					"uid=? and pedtime=?",
					new String[] { AppConfig.userId, pedTime }, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				// Only the first matching row is read; the writers keep one row per uid and
				// pedtime.
				cursor.moveToNext();
				record.setDetailInfo(cursor.getString(cursor
								.getColumnIndex("detail_info")));
				record.setCalories(cursor.getInt(cursor
								.getColumnIndex("calorie")));
				record.setDistance(cursor.getInt(cursor
								.getColumnIndex("distance")));
				record.setSteps(cursor.getInt(cursor
								.getColumnIndex("steps")));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return record;
	}

	/**
	 * Matches friend rows by pedtime, although saveFriendRecords keys them by pedID; only
	 * calories, distance and steps are copied.
	 */
	public HealthRecord getFriendRecord(String uid, String pedTime) {
		HealthRecord record = new HealthRecord();
		try {
			SQLiteDatabase db = MyApplication.database.getReadableDatabase();
			Cursor cursor = db.query("friends_sports_data_table", null,
					"uid=? and pedtime=?", new String[] { uid, pedTime }, null,
					null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToNext();
				record.setCalories(cursor.getInt(cursor
								.getColumnIndex("calorie")));
				record.setDistance(cursor.getInt(cursor
								.getColumnIndex("distance")));
				record.setSteps(cursor.getInt(cursor
								.getColumnIndex("steps")));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return record;
	}

	/**
	 * Builds a flat list for the history screen. rowType 0 marks a past year's total, 1 a month total,
	 * 2 a day row and 3 a sleep entry belonging to the day just before it. Returns null when the
	 * max(steps) query yields no row. Only JSONException is caught, so other exceptions reach the
	 * caller.
	 */
	public ArrayList getSportsHistory() {
		ArrayList list = new ArrayList();
		SQLiteDatabase db = MyApplication.database.getReadableDatabase();
		Cursor cursor;
		try {

			// 最大计步
			cursor = db.query("sports_data_table",
					new String[] { "max(steps) as maxsteps" }, "uid=?",
					new String[] { AppConfig.userId }, null, null, null);
			// The max(steps) value is cached in the static maxSteps, and the loop reads only the
			// first row.
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					maxSteps = cursor.getInt(cursor
							.getColumnIndex("maxsteps"));
					break;
				}
				cursor.close();
				// Years are walked from the device's current calendar year down to 2012, newest
				// first; for example, in 2015 the loop visits 2015, 2014, 2013 and 2012.
				int currentYear = currentYear();
				// 查询所有年
				for (int i = currentYear; i > 2011; i--) {

					yearHasData = false;
					String year = String.valueOf(i);

					// 查询所有年数据
					cursor = db
							.query("sports_data_table",
									new String[] {
											"uid",
											"sum(distance) as totaldistance",
											"sum(steps) as totalstep",
											"sum(calorie) as totalcalorie", },
									"uid=? and strftime('%Y', pedtime) = ?",
									new String[] { AppConfig.userId, year },
									null, null, null);
					// The year counts as having data only when its summed steps exceed 0. The
					// match uses strftime('%Y', pedtime), so pedtime must be text that SQLite date
					// functions can parse, such as 2014-03-05 00:00:00.
					if (cursor != null && cursor.getCount() > 0) {
						while (cursor.moveToNext()) {
							// 判断该年是否有数据
							if (cursor.getInt(cursor
									.getColumnIndex(totalStepColumn)) > 0) {

								// The current year is marked as having data but gets no total row,
								// so its months open the list; earlier years get a rowType 0 row
								// whose date text is the four-digit year.
								yearHasData = true;
								// 加入一年数据
								if (i != currentYear) {
									HealthRecord record = new HealthRecord();
									record.rowType = 0;
									record.setUid(cursor.getString(cursor
											.getColumnIndex("uid")));
									record.setDistance(cursor.getInt(cursor
											.getColumnIndex(totalDistanceColumn)));
									record.setSteps(cursor.getInt(cursor
											.getColumnIndex(totalStepColumn)));
									record.setCalories(cursor
											.getInt(cursor
													.getColumnIndex(totalCalorieColumn)));
									// 日期
									record.setDateText(year);
									list.add(record);
								}

							}
						}
					}

					cursor.close();
					// 如果该年有数据，查询所有月份数据，否则查询下一年
					if (yearHasData) {

						// Scanning December down to January, hasDataMonth remembers the first
						// month of this year that has steps. That month gets no rowType 1 total
						// row, and each later month with data does. Example: with data in May and
						// March, May's day rows come with no header, then a "3月" total row, then
						// March's day rows.
						int hasDataMonth = -1;
						// 查询所有月数据
						for (int j = 12; j >= 1; j--) {
							monthHasData = false;
							// padMonth gives two digits, so year + "-" + month, for example
							// "2014-03", matches strftime('%Y-%m').
							String month = padMonth(j);
							cursor = db
									.query("sports_data_table",
											new String[] {
													"uid",
													"sum(distance)  as totaldistance",
													"sum(steps) as totalstep",
													"sum(calorie) as totalcalorie" },
											"uid=? and strftime('%Y-%m', pedtime) = ?",
											new String[] { AppConfig.userId,
													year + "-" + month }, null,
											null, null);
							if (cursor != null && cursor.getCount() > 0) {
								while (cursor.moveToNext()) {
									// 判断该月是否有数据
									if (cursor.getInt(cursor
											.getColumnIndex(totalStepColumn)) > 0) {
										monthHasData = true;
										if (hasDataMonth == -1) {
											hasDataMonth = j;
										}
										// 加入一月数据
										if (j != hasDataMonth) {
											HealthRecord record = new HealthRecord();
											record.rowType = 1;
											String monthString = String.valueOf(j);
											record.setUid(cursor.getString(cursor
													.getColumnIndex("uid")));
											record.setSteps(cursor
													.getInt(cursor
															.getColumnIndex(totalStepColumn)));
											record.setCalories(cursor
													.getInt(cursor
															.getColumnIndex(totalCalorieColumn)));
											record.setDistance(cursor
													.getInt(cursor
															.getColumnIndex(totalDistanceColumn)));
											// 月份
											record.setDateText(monthString + "月");
											list.add(record);
										}

									}
								}
							}
							cursor.close();
							// 如果该月有数据，查询所有日数据，否则查询下一月
							if (monthHasData) {
								// 查询所有日记录
								cursor = db
										.query("sports_data_table",
												new String[] {
														"*",
														"strftime('%d', pedtime) as day",
												},
												"uid=? and strftime('%Y-%m', pedtime) = ?",
												new String[] {
														AppConfig.userId,
														year + "-" + month },
												null, null, "pedtime desc");
								// Day rows come from a plain query ordered by pedtime desc, with
								// the day of the month as a two-digit "day" column, for example
								// "05". Rows with 0 steps are skipped together with their sleep
								// data.
								if (cursor != null && cursor.getCount() > 0) {
									while (cursor.moveToNext()) {
										// 判断该日是否有数据
										if (cursor.getInt(cursor
												.getColumnIndex("steps")) > 0) {
											HealthRecord record = new HealthRecord();
											record.rowType = 2;
											record.setPedId(cursor
													.getInt(cursor
															.getColumnIndex("pedID")));
											record.setUid(cursor.getString(cursor
													.getColumnIndex("uid")));
											record.setSteps(cursor
													.getInt(cursor
															.getColumnIndex("steps")));
											record.setDistance(cursor
													.getInt(cursor
															.getColumnIndex("distance")));
											record.setCalories(cursor
													.getInt(cursor
															.getColumnIndex("calorie")));
											record.setPedTime(cursor
													.getString(cursor
															.getColumnIndex("pedtime")));
											// 日期
											String day = cursor.getString(cursor
													.getColumnIndex("day"));
											// The same day text labels both the day row and each
											// sleep row that follows it.
											record.setDateText(day);
											list.add(record);

											// 添加详细记录
											String sleepString = cursor
													.getString(cursor
															.getColumnIndex("sleep"));
											// The sleep column holds a JSON array written by
											// saveSleepDetail or saveSleepJson; each element
											// becomes a rowType 3 row placed after its day row. A
											// malformed array or a missing ht, st or wt key throws
											// JSONException, which ends the whole walk.
											if (sleepString != null
													&& sleepString.length() > 0) {
												JSONArray jsonArray = new JSONArray(
														sleepString);
												for (int k = 0; k < jsonArray
														.length(); k++) {
													JSONObject object = jsonArray
															.getJSONObject(k);
													HealthRecord sleepRecord = new HealthRecord();
													sleepRecord.rowType = 3;
													sleepRecord.setDateText(day);
													sleepRecord.setSleepQuality(object
															.getString("ht"));
													String[] sleepTimeAndSeconds = ScreenTimeUtils
															.calcSleepDuration(
																	object.getString("st"),
																	object.getString("wt"));
													sleepRecord.setSleepTimeText(sleepTimeAndSeconds[0]);
													sleepRecord.setSleepSeconds(sleepTimeAndSeconds[1]);
													list.add(sleepRecord);
												}

											}

										}
									}
								}
								cursor.close();
							}
						}
					}
				}
			} else
				list = null;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// After a caught JSONException, list still holds every row added before it.
		return list;
	}

	/**
	 * Builds the same year, month and day list as getSportsHistory from friendId's rows, but day
	 * rows carry no pedID and no sleep rows are added. The static maxSteps is overwritten with the
	 * friend's maximum. Every exception is caught, so a failure returns the partial list built so
	 * far; null is returned only when the max query gives no row.
	 */
	public ArrayList getFriendsSportsHistory(String friendId) {
		ArrayList list = new ArrayList();
		Cursor cursor;
		try {
			SQLiteDatabase db = MyApplication.database.getReadableDatabase();
			// 最大计步
			cursor = db.query("friends_sports_data_table",
					new String[] { "max(steps) as maxsteps" }, "uid=?",
					new String[] { friendId }, null, null, null);
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					maxSteps = cursor.getInt(cursor
							.getColumnIndex("maxsteps"));
					break;
				}
				cursor.close();
				int currentYear = currentYear();
				// 查询所有年
				for (int i = currentYear; i > 2011; i--) {

					yearHasData = false;
					String year = String.valueOf(i);

					// 查询所有年数据
					cursor = db
							.query("friends_sports_data_table",
									new String[] {
											"uid",
											"sum(distance) as totaldistance",
											"sum(steps) as totalstep",
											"sum(calorie) as totalcalorie", },
									"uid=? and strftime('%Y', pedtime) = ?",
									new String[] { friendId, year }, null, null,
									null);
					if (cursor != null && cursor.getCount() > 0) {
						while (cursor.moveToNext()) {
							// 判断该年是否有数据
							if (cursor.getInt(cursor
									.getColumnIndex(totalStepColumn)) > 0) {

								yearHasData = true;
								// 加入一年数据
								if (i != currentYear) {
									HealthRecord record = new HealthRecord();
									record.rowType = 0;
									record.setUid(cursor.getString(cursor
											.getColumnIndex("uid")));
									record.setDistance(cursor.getInt(cursor
											.getColumnIndex(totalDistanceColumn)));
									record.setSteps(cursor.getInt(cursor
											.getColumnIndex(totalStepColumn)));
									record.setCalories(cursor
											.getInt(cursor
													.getColumnIndex(totalCalorieColumn)));
									// 日期
									record.setDateText(year);
									list.add(record);
								}

							}
						}
					}

					cursor.close();
					// 如果该年有数据，查询所有月份数据，否则查询下一年
					if (yearHasData) {

						// Same rule as the user history: in each year, the newest month with data
						// has no total row.
						int hasDataMonth = -1;
						// 查询所有月数据
						for (int j = 12; j >= 1; j--) {
							monthHasData = false;
							String month = padMonth(j);
							cursor = db
									.query("friends_sports_data_table",
											new String[] {
													"uid",
													"sum(distance)  as totaldistance",
													"sum(steps) as totalstep",
													"sum(calorie) as totalcalorie" },
											"uid=? and strftime('%Y-%m', pedtime) = ?",
											new String[] { friendId,
													year + "-" + month }, null,
											null, null);
							if (cursor != null && cursor.getCount() > 0) {
								while (cursor.moveToNext()) {
									// 判断该月是否有数据
									if (cursor.getInt(cursor
											.getColumnIndex(totalStepColumn)) > 0) {
										monthHasData = true;
										if (hasDataMonth == -1) {
											hasDataMonth = j;
										}
										// 加入一月数据
										if (j != hasDataMonth) {
											HealthRecord record = new HealthRecord();
											record.rowType = 1;
											String monthString = String.valueOf(j);
											record.setUid(cursor.getString(cursor
													.getColumnIndex("uid")));
											record.setSteps(cursor
													.getInt(cursor
															.getColumnIndex(totalStepColumn)));
											record.setCalories(cursor
													.getInt(cursor
															.getColumnIndex(totalCalorieColumn)));
											record.setDistance(cursor
													.getInt(cursor
															.getColumnIndex(totalDistanceColumn)));
											// 月份
											record.setDateText(monthString + "月");
											list.add(record);
										}

									}
								}
							}
							cursor.close();
							// 如果该月有数据，查询所有日数据，否则查询下一月
							if (monthHasData) {
								// 查询所有日记录
								cursor = db
										.query("friends_sports_data_table",
												new String[] {
														"*",
														"strftime('%d', pedtime) as day",
												},
												"uid=? and strftime('%Y-%m', pedtime) = ?",
												new String[] { friendId,
														year + "-" + month },
												null, null, "pedtime desc");
								if (cursor != null && cursor.getCount() > 0) {
									while (cursor.moveToNext()) {
										// 判断该日是否有数据
										if (cursor.getInt(cursor
												.getColumnIndex("steps")) > 0) {
											HealthRecord record = new HealthRecord();
											record.rowType = 2;
											record.setUid(cursor.getString(cursor
													.getColumnIndex("uid")));
											record.setSteps(cursor
													.getInt(cursor
															.getColumnIndex("steps")));
											record.setDistance(cursor
													.getInt(cursor
															.getColumnIndex("distance")));
											record.setCalories(cursor
													.getInt(cursor
															.getColumnIndex("calorie")));
											record.setPedTime(cursor
													.getString(cursor
															.getColumnIndex("pedtime")));
											// 日期
											record.setDateText(cursor.getString(cursor
													.getColumnIndex("day")));
											list.add(record);

										}
									}
								}
								cursor.close();
							}
						}
					}
				}
			} else
				list = null;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads the year from a GregorianCalendar in the default time zone and locale, so the history
	 * walk starts at the device's current year.
	 */
	private int currentYear() {
		GregorianCalendar calendar = new GregorianCalendar();
		return calendar.get(GregorianCalendar.YEAR);
	}

	/**
	 * Zero-pads months 1 to 9 (3 becomes "03") and leaves 10 to 12 as they are, matching the
	 * strftime('%m') output.
	 */
	private String padMonth(int i) {
		String month = "";
		if (i >= 10)
			month = String.valueOf(i);
		else
			month = "0"+ String.valueOf(i);
		return month;
	}

	/**
	 * Groups sleep entries by the day start of their wake time "wt" and writes one JSON array per
	 * day into the sleep column of the row whose pedtime equals that day. A day that recurs after
	 * another day continues its earlier entries in the map.
	 */
	public void saveSleepDetail(String sleepString) {
		try {
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			ContentValues values = new ContentValues();

			// Every entry is grouped into the map before any write, so an exception while reading
			// or grouping entries leaves the table untouched.
			JSONArray entries = new JSONArray(sleepString);
			// lastDay and dayEntries hold the array of the day being filled, so consecutive
			// entries of one day are appended without parsing its stored string again.
			String lastDay = "";
			JSONObject object = new JSONObject();
			JSONArray dayEntries = new JSONArray();
			HashMap<String, String> hashMap = new HashMap<String, String>();
			for (int i = 0; i < entries.length(); i++) {
				object = entries.getJSONObject(i);
				String day = ScreenTimeUtils.toDayStart(object
						.getString("wt"));
				if (!day.equals(lastDay)) {
					lastDay = day;
					// Switching days reloads that day's array from its stored string. For wake
					// days A, A, B, A, the last entry becomes the third element of A's array.
					dayEntries = hashMap.containsKey(day) ? new JSONArray(hashMap.get(day)) : new JSONArray();
					JSONObject newObject = new JSONObject();
					newObject.put("ht", object.getString("ht"));
					newObject.put("st", object.getString("st"));
					newObject.put("wt", object.getString("wt"));
					newObject.put("d", object.getString("d"));
					dayEntries.put(newObject);
					// The map value is the whole array, serialized again after every append.
					hashMap.put(day, dayEntries.toString());
				} else {
					JSONObject newObject = new JSONObject();
					newObject.put("ht", object.getString("ht"));
					newObject.put("st", object.getString("st"));
					newObject.put("wt", object.getString("wt"));
					newObject.put("d", object.getString("d"));
					dayEntries.put(newObject);
					hashMap.put(day, dayEntries.toString());
				}
			}

			// Days are written in HashMap key order, so no order is set; each day costs one select
			// plus one update or insert.
			Object[] days = hashMap.keySet().toArray();
			for (int i = 0; i < days.length; i++) {
				String date = days[i].toString();
				// 睡觉日记
				String sleepArray = hashMap.get(date).toString();
				values.clear();
				values.put("uid", AppConfig.userId);
				values.put("sleep", sleepArray);
				// pedtime is the key produced by toDayStart, so an existing row is found only when
				// its pedtime text equals that key exactly.
				values.put("pedtime", date);

				Cursor cursor = db.query("sports_data_table", null,
						"uid=? and pedtime = ?",
						new String[] { AppConfig.userId, date }, null, null,
						null);
				// Only uid, sleep and pedtime are set, so an existing row keeps its steps and other
				// columns, and a new row gets only those three columns.
				if (cursor.getCount() > 0) {
					db.update("sports_data_table", values,
							"uid=? and pedtime = ?",
							new String[] { AppConfig.userId, date });
					cursor.close();
				} else {
					db.insert("sports_data_table", null, values);
					cursor.close();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Groups entries by the day start of "wakeup" and upserts them the same way as
	 * saveSleepDetail. The input keys sep, gobed and wakeup are renamed to ht, st and wt, and no d
	 * key is kept. Each append parses the day's stored string again, so entries of one day need
	 * not be adjacent. An update replaces the row's sleep column with the new array, dropping
	 * whatever it held before.
	 */
	public void saveSleepJson(String sleepString) {

		try {
			SQLiteDatabase db;
			db = MyApplication.database.getWritableDatabase();
			ContentValues values = new ContentValues();
			JSONArray entries = new JSONArray(sleepString);
			JSONObject object = null;
			HashMap<String, String> hashMap = new HashMap<String, String>();
			for (int i = 0; i < entries.length(); i++) {
				object = entries.getJSONObject(i);
				// 依据唤醒睡觉天数分天
				String day = ScreenTimeUtils.toDayStart(object
						.getString("wakeup"));
				if (hashMap.containsKey(day)) {
					JSONObject newObject = new JSONObject();
					newObject.put("ht", object.getString("sep"));
					// 睡觉时间
					newObject.put("st", object.getString("gobed"));
					// 唤醒时间
					newObject.put("wt", object.getString("wakeup"));
					JSONArray newArray = new JSONArray(
							hashMap.get(day).toString());
					newArray.put(newObject);
					hashMap.put(day, newArray.toString());
				} else {
					JSONObject newObject = new JSONObject();
					newObject.put("ht", object.getString("sep"));
					// 睡觉时间
					newObject.put("st", object.getString("gobed"));
					// 唤醒时间
					newObject.put("wt", object.getString("wakeup"));
					JSONArray newArray = new JSONArray();
					newArray.put(newObject);
					hashMap.put(day, newArray.toString());
				}
			}
			Object[] days = hashMap.keySet().toArray();
			for (int i = 0; i < days.length; i++) {
				// 日期
				String date = days[i].toString();
				// 睡觉日记
				String sleepArray = hashMap.get(date).toString();
				values.clear();
				values.put("uid", AppConfig.userId);
				values.put("sleep", sleepArray);
				values.put("pedtime", date);

				Cursor cursor = db.query("sports_data_table", null,
						"uid=? and pedtime = ?",
						new String[] { AppConfig.userId, date }, null, null,
						null);
				if (cursor.getCount() > 0) {
					db.update("sports_data_table", values,
							"uid=? and pedtime = ?",
							new String[] { AppConfig.userId, date });
					cursor.close();
				} else {
					db.insert("sports_data_table", null, values);
					cursor.close();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A null where clause deletes the rows of every friend, not just one.
	 */
	public void clearFriendRecords() {
		try {
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			db.delete("friends_sports_data_table", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each element is a JSON object string whose keys a, m, b, k and d feed pedtime, distance,
	 * steps, calorie and detail_info. Rows are upserted on uid and pedtime, so a day sent again
	 * overwrites its totals. pedID is not set, so an update keeps the row's current pedID. Only
	 * JSONException is caught; a non-numeric m or k throws NumberFormatException to the caller. In
	 * either case, rows written before the failing element stay.
	 */
	public void saveSportsJsonRecords(ArrayList sportJsonList) {

		try {
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			ContentValues values = new ContentValues();
			JSONObject object = null;
			for (int i = 0; i < sportJsonList.size(); i++) {
				object = new JSONObject((String) sportJsonList.get(i));

				values.clear();
				values.put("uid", AppConfig.userId);
				// 距离
				values.put("distance", Double.parseDouble((object
						.getString("m")).toString()));
				// 步数
				values.put("steps", object.getString("b"));
				// 计步时间
				values.put("pedtime", object.getString("a") + " 00:00:00");
				// 消耗千卡
				values.put("calorie",
						Double.parseDouble(object.getString("k")) + "");
				// 详细数据
				values.put("detail_info", object.getString("d"));

				// The key appends " 00:00:00" to a, so a value like 2014-03-05 becomes 2014-03-05
				// 00:00:00, the same text stored as pedtime. Calorie is parsed and turned back
				// into text, so "12" is stored as "12.0".
				Cursor cursor = db.query("sports_data_table", null,
						"uid=? and pedtime = ?",
						new String[] { AppConfig.userId,
								object.getString("a") + " 00:00:00" }, null,
						null, null);
				if (cursor.getCount() > 0) {
					db.update("sports_data_table", values,
							"uid=? and pedtime = ?",
							new String[] { AppConfig.userId,
									object.getString("a") + " 00:00:00" });
					cursor.close();
				} else {
					db.insert("sports_data_table", null, values);
					cursor.close();
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reads "bid" from the JSON in response and stores it as the pedID of the row with the given
	 * pedtime; nothing is inserted when no such row exists.
	 */
	public void updatePedId(String response, String date) {
		// A missing "bid" key ends the method through the JSONException catch. The uid put equals
		// the uid being matched, so in effect only pedID changes.
		try {
			JSONObject object = new JSONObject(response);
			String pedID = object.getString("bid");
			ContentValues values = new ContentValues();
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			values.put("uid", AppConfig.userId);
			values.put("pedID", pedID);

			Cursor cursor = db.query("sports_data_table", null,
					"uid=? and pedtime = ?",
					new String[] { AppConfig.userId, date }, null, null, null);
			// date must equal the stored pedtime text, including any " 00:00:00" part, or nothing
			// is updated.
			if (cursor.getCount() > 0) {
				db.update("sports_data_table", values,
						"uid=? and pedtime = ?",
						new String[] { AppConfig.userId, date });
				cursor.close();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same upsert as saveSportsJsonRecords, plus pedID -1, which marks the day as manual for
	 * getManualRecord. An update therefore also replaces any pedID set earlier by updatePedId with
	 * -1. The + "" on m and b only yields a string again, since getString already returns one.
	 */
	public void saveManualSportsRecords(ArrayList manualSportJsonList) {

		try {
			SQLiteDatabase db = MyApplication.database.getWritableDatabase();
			ContentValues values = new ContentValues();
			JSONObject object = null;
			for (int i = 0; i < manualSportJsonList.size(); i++) {
				object = new JSONObject((String) manualSportJsonList.get(i));

				values.clear();
				values.put("uid", AppConfig.userId);
				// 距离
				values.put("distance",
						Double.parseDouble((object.getString("m") + "")));
				// 步数
				values.put("steps", object.getString("b") + "");
				// 计步时间
				values.put("pedtime", object.getString("a") + " 00:00:00");
				// 消耗千卡
				values.put("calorie",
						Double.parseDouble(object.getString("k")) + "");
				// 详细数据
				values.put("detail_info", object.getString("d"));
				// 运动id
				values.put("pedID", -1);

				Cursor cursor = db.query("sports_data_table", null,
						"uid=? and pedtime = ?",
						new String[] { AppConfig.userId,
								object.getString("a") + " 00:00:00" }, null,
						null, null);
				if (cursor.getCount() > 0) {
					db.update("sports_data_table", values,
							"uid=? and pedtime = ?",
							new String[] { AppConfig.userId,
									object.getString("a") + " 00:00:00" });
					cursor.close();
				} else {
					db.insert("sports_data_table", null, values);
					cursor.close();
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns an empty HealthRecord when there is no manual row for pedTime; the sleep column is
	 * copied into sleepJson.
	 */
	public HealthRecord getManualRecord(String pedTime) {
		HealthRecord record = new HealthRecord();
		try {
			SQLiteDatabase db = MyApplication.database.getReadableDatabase();
			// The -1 filter is bound as the text "-1" to match rows written by
			// saveManualSportsRecords; a day whose pedID was later changed by updatePedId no
			// longer matches.
			Cursor cursor = db.query("sports_data_table", null,
					"uid=? and pedtime=? and pedID=?", new String[] {
							AppConfig.userId, pedTime,-1+""}, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToNext();
				record.setPedId(cursor.getInt(cursor
								.getColumnIndex("pedID")));
				record.setUid(cursor.getString(cursor
								.getColumnIndex("uid")));
				record.setDistance(cursor.getInt(cursor
								.getColumnIndex("distance")));
				record.setSteps(cursor.getInt(cursor
								.getColumnIndex("steps")));
				record.setPedTime(cursor.getString(cursor
								.getColumnIndex("pedtime")));
				record.setCalories(cursor.getInt(cursor
								.getColumnIndex("calorie")));
				record.setDetailInfo(cursor.getString(cursor
								.getColumnIndex("detail_info")));
				record.setSleepJson(cursor.getString(cursor
								.getColumnIndex("sleep")));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return record;
	}
	
	
	
}
