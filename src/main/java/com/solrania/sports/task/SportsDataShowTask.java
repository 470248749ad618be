package com.solrania.sports.task;

import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.childActivity.DaySportShowActivity;
import com.solrania.sports.database.SportsDataDao;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.HttpHelper;
import com.solrania.sports.utils.MyApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面显示项目数据获取异步任务类
 * 
 */
public class SportsDataShowTask extends AsyncTask<Void, String, String> {

	private DaySportShowActivity testActivity;
	private int sportId = 0;
	private ArrayList records;

	public SportsDataShowTask(DaySportShowActivity context, int id) {
		this.testActivity = context;
		this.sportId = id;
	}

	@Override
	protected String doInBackground(Void... params) {
		String status = null;
		try {
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("token", AppConfig
					.getDailyToken()));
			paramList.add(new BasicNameValuePair("uid", AppConfig.userId));
			paramList.add(new BasicNameValuePair("sid", String
					.valueOf(sportId)));
			HttpEntity entity = HttpHelper.post(HttpHelper.server + "/users/sports-data-show",
					paramList);
			if (entity != null && !entity.equals("")) {
				String content = EntityUtils.toString(entity, "UTF-8");
				JSONObject object = new JSONObject(content);

				if (object.has("err_code")) {
					publishProgress(object.get("msg").toString());

				} else {
					ArrayList<String> list = new ArrayList<String>();
					list.add(object.toString());
					// 先缓存返回的数据
					new SportsDataDao().saveSportsJsonRecords(list);
					
					String d = object.getString("d");
					records = testActivity.parseHistogram(d);
					status = "7";
				}
			} else {
				status = "8";
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return status;
	}

	@Override
	protected void onPostExecute(String status) {
		if (status != null && status.equals("7")) {
			testActivity.setHistogramData(records);
		} else {
			Toast.makeText(testActivity, MyApplication.networkErrorMessage, Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		Toast.makeText(testActivity, progress[0], Toast.LENGTH_LONG).show();
	}

}
