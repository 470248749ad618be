/*
 * Fetches a number of days of sleep records from the sleep-data endpoint, stores the raw reply
 * through saveSleepJson, and reloads HomeFragment's list when that succeeds. It shows no loading
 * indicator. Only a null reply produces a toast (the network error message). Server error replies
 * and exceptions end silently with no reload.
 */
package com.solrania.sports.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.database.SportsDataDao;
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

public class SleepDataFetchTask extends AsyncTask<Void, String, String> {

	private Context context;
	private HomeFragment sportsView;
	/**
	 * Sent unchanged as the dct request parameter.
	 */
	private String dayCount;

	public SleepDataFetchTask(WXEntryActivity context, HomeFragment sportsView, String dayCount) {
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
					.post(HttpHelper.server + "/users/sleep-data", paramList);
			if (entity != null) {
				String content = EntityUtils.toString(entity, "UTF-8");
				// An error reply only sets the failure status. Its msg is not shown to the user.
				if (content.contains("err_code")) {
					status = "get_sleep_data_failure";
				}  else {
					// The body goes to saveSleepJson as text, without being parsed here.
					dao.saveSleepJson(content);
					status = "get_sleep_data_success";
				}
			} else {
				publishProgress(MyApplication.networkErrorMessage);
				status = "get_sleep_data_failure";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	@Override
	protected void onPostExecute(String status) {
		// Exceptions thrown by reloadList are caught and printed, so a failing reload does not end
		// the callback abruptly.
		try {
			if (status != null && status.equals("get_sleep_data_success")) {
				sportsView.reloadList();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} 
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		Toast.makeText(context, progress[0], Toast.LENGTH_SHORT).show();
	}

}
