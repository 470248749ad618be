/*
 * Fetches a number of days of sports records from the sports-data endpoint, updates the user's
 * goal settings, stores the records and ends HomeFragment's pull-to-refresh or load-more state. In
 * doInBackground the goal fields go into AppConfig and the user is saved. Each sportdata entry is
 * then fed to parseRecord, which fills dataItems; that buffer is saved and cleared. On success
 * onPostExecute reloads the list, updates the circle and starts the sleep fetch with the same day
 * count, so sleep data always follows sports data. The fragment's refreshing and loadingMore flags
 * are shared with this task, which clears whichever one is set.
 */
package com.solrania.sports.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.database.SportsDataDao;
import com.solrania.sports.database.UserDao;
import com.solrania.sports.fragment.HomeFragment;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.HttpHelper;
import com.solrania.sports.utils.MyApplication;
import com.solrania.sports.wxapi.WXEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SportsDataFetchTask extends AsyncTask<Void, String, String> {

	private Context context;
	private HomeFragment sportsView;
	/**
	 * Sent as dct and reused by onPostExecute for the sleep fetch.
	 */
	private String dayCount = "";

	public SportsDataFetchTask(WXEntryActivity context, HomeFragment sportsView, String dayCount) {
		this.context = context;
		this.sportsView = sportsView;
		this.dayCount = dayCount;
	}

	@Override
	protected String doInBackground(Void... params) {
		String status = null;
		try {
			SportsDataDao dao = new SportsDataDao();
			// 需携带参数
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("uid", AppConfig.userId));
			paramList.add(new BasicNameValuePair("token", AppConfig
					.getDailyToken()));
			paramList.add(new BasicNameValuePair("dct", dayCount));
			HttpEntity entity = HttpHelper
					.post(HttpHelper.server + "/users/sports-data", paramList);
			if (entity != null) {
				String content = EntityUtils.toString(entity, "UTF-8");
				JSONObject response = new JSONObject(content);
				// Unlike the other tasks, an error is recognised by a msg key in a JSON object. A
				// body that is not a JSON object throws and goes to the catch.
				if (response.has("msg")) {
					publishProgress(response.getString("msg"));
					status = "get_sports_data_failure";
				}  else {
					// The goal type and value from the reply are written into AppConfig before
					// saveUser is called.
					AppConfig.targetType = response.getString("taskStaus");
					AppConfig.targetValue = response.getString("taskValue");
					new UserDao().saveUser();
					
					JSONArray sportsData = response.getJSONArray("sportdata");
					// Each array entry is passed to parseRecord, which fills the fragment's
					// dataItems read below.
					for (int i = 0; i < sportsData.length(); i++) {
						JSONObject object = sportsData.getJSONObject(i);
						sportsView.parseRecord(object);
					}
					// The records are saved in one batch, then dataItems is cleared so the next
					// fetch does not save them twice.
					dao.saveSportsRecords(sportsView.dataItems);
					sportsView.dataItems.clear();
					status = "get_sports_data_success";
				}
			} else {
				publishProgress(MyApplication.networkErrorMessage);
				status = "get_sports_data_failure";
			}
		} catch (Exception e) {
			// status stays null, so no reload happens. The marker makes onProgressUpdate reset the
			// refresh and load-more state.
			e.printStackTrace();
			publishProgress("doInBackgroundException");
		}
		return status;
	}

	@Override
	protected void onPreExecute() {
		// During load-more the refresh indicator is not started, so it appears only for a normal
		// fetch or a pull-to-refresh.
		if (!sportsView.loadingMore) {
			sportsView.listView.startLoading();
		}
	}

	@Override
	protected void onPostExecute(String status) {
		try {
			if (status != null && status.equals("get_sports_data_success")) {
				sportsView.reloadList();
				
				sportsView.updateCircleAngle();
				
				// Passing the same dayCount keeps the sleep range aligned with the sports range
				// just loaded.
				sportsView.fetchSleepData(dayCount);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			// Only one flag is cleared per run, and refreshing wins if both are set. The load-more
			// end is signalled by posting message 1 to the fragment's uiHandler. finishRefresh
			// after the branch runs for every outcome, so it runs twice when refreshing.
			if (sportsView.refreshing) {
				sportsView.refreshing = false;
				sportsView.listView.finishRefresh();
			} else if (sportsView.loadingMore) {
				sportsView.loadingMore = false;
				sportsView.uiHandler.sendMessage(sportsView.uiHandler.obtainMessage(1));
			}
			sportsView.listView.finishRefresh();
		}
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		// The marker repeats the state reset from onPostExecute's finally block. That block then
		// runs again with a null status, calling finishRefresh once more.
		if (progress[0].equals("doInBackgroundException")) {
			if (sportsView.refreshing) {
				sportsView.refreshing = false;
				sportsView.listView.finishRefresh();
			} else if (sportsView.loadingMore) {
				sportsView.loadingMore = false;
				sportsView.uiHandler.sendMessage(sportsView.uiHandler.obtainMessage(1));
			}
			sportsView.listView.finishRefresh();
		} else {
			Toast.makeText(context, progress[0], Toast.LENGTH_SHORT).show();
		}
	}

}
