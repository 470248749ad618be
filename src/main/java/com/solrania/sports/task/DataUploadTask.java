package com.solrania.sports.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.childActivity.DaySportShowActivity;
import com.solrania.sports.database.SportsDataDao;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.model.HealthRecord;
import com.solrania.sports.utils.HttpHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUploadTask extends AsyncTask<HealthRecord, String, String> {
	private Context context;

	private ProgressDialog progressDialog;

	public DataUploadTask(Context context) {
		this.context = context;
		progressDialog = new ProgressDialog(this.context);
	}

	@Override
	protected String doInBackground(HealthRecord... datas) {
		String result = null;
		try {
			HealthRecord record = datas[0];
			JSONObject json = buildRecordJson(record);
			// 需携带参数
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("uid", AppConfig.userId));
			paramList.add(new BasicNameValuePair("token", AppConfig
					.getDailyToken()));
			paramList
					.add(new BasicNameValuePair("hardcode", AppConfig.bandSerial));
			paramList.add(new BasicNameValuePair("date", record.getPedTime()));
			paramList.add(new BasicNameValuePair("filedata", json.toString()));
			HttpEntity entity = HttpHelper.post(HttpHelper.server + "/datas/up-data",
					paramList);
			if (entity != null && !entity.equals("")) {
				String content = EntityUtils.toString(entity, "UTF-8");
				if (content.contains("err_code")) {
					JSONObject json1 = new JSONObject(content);
					publishProgress(json1.get("msg").toString());
				} else {
					new SportsDataDao().updatePedId(content,
							record.getPedTime());
					result = "9";
				}
			} else {
				result = "10";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = "10";
		} catch (IOException e1) {
			e1.printStackTrace();
			result = "10";
		} finally {
			progressDialog.dismiss();
		}
		return result;
	}

	private JSONObject buildRecordJson(HealthRecord record)
			throws JSONException {
		JSONObject json = new JSONObject();
		json.put("st", "00:00");
		json.put("wt", "00:00");
		json.put("ft", "0");
		json.put("lowst", "0");
		json.put("o", "1");
		json.put("a", record.getPedTime());
		json.put("k", record.getCalories());
		json.put("m", record.getDistance());
		json.put("b", record.getSteps());
		json.put("s", "0");
		json.put("e", "0");
		json.put("u", "0");
		json.put("p", "0");
		json.put("d", record.getDetailInfo());
		return json;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result != null && result.equals("9")) {
			Toast.makeText(context, "数据已上传至星驰云", Toast.LENGTH_LONG).show();
			((DaySportShowActivity) context).updateUploadButton();
		} else if (result != null && result.equals("10")) {
			Toast.makeText(context, "网络不给力，未上传至云端", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		Toast.makeText(context, progress[0], Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onPreExecute() {
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在上传数据，请稍后...");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}
}
