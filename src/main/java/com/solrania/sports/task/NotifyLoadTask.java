package com.solrania.sports.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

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
import org.json.JSONObject;

public class NotifyLoadTask extends AsyncTask<Void, String, String>{
	private Context context;
	com.solrania.sports.database.NotifyDao noticeStore = new com.solrania.sports.database.NotifyDao();
	private com.solrania.sports.fragment.NotifyFragment screen;
	
	public NotifyLoadTask(WXEntryActivity context, com.solrania.sports.fragment.NotifyFragment screen) {
		this.context = context;
		this.screen = screen;
	}
	
	@Override
	protected void onPreExecute() {
		this.screen.notifyList.showLoading();
	}

	@Override
	protected String doInBackground(Void... params) {
		String flag = null;
		try {
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("token",AppConfig.getDailyToken()));
			values.add(new BasicNameValuePair("uid",AppConfig.userId));
			
			String url = HttpHelper.server + "/notice/show";
			HttpEntity entity = HttpHelper.post(url, values);
			if(entity != null){
				String responseJson = EntityUtils.toString(entity,"UTF-8");
				JSONObject noticeObject = new JSONObject(responseJson);
				if(noticeObject.has("err_code")){
					publishProgress(noticeObject.getString("msg"));
					flag = "get_notice_failure";
				}else {
					screen.parseNotify(noticeObject);
					noticeStore.saveNotifies(screen.notifyData);
					screen.notifyData.clear();
					flag = "get_notice_success";
				}
			}else{
				publishProgress(MyApplication.networkErrorMessage);
				flag = "get_notice_failure";
			}
		} catch (Exception e) {
			e.printStackTrace();
			publishProgress("background_exception");
			flag = null;
		}
		return flag;
	}

	@Override
	protected void onProgressUpdate(String... message) {
		if(message[0].equals("background_exception")){
			screen.notifyList.hideLoading();
		}else {
			Toast.makeText(context, message[0], Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPostExecute(String flag) {
		try {
			AppConfig.noticeList.clear();
			AppConfig.noticeList =noticeStore.loadNotifies();
			screen.adapter.updateNotifies(AppConfig.noticeList);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			this.screen.notifyList.hideLoading();
		}
	}
}
