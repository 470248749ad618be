/*
 * Fetches the friend list from the friends/show endpoint, stores it through FriendDao and
 * refreshes a SortFragment. The fragment serves as parser and buffer: parseFriends fills its
 * friendsList, the DAO saves that list, and it is cleared before onPostExecute calls refreshList.
 * A loading indicator is shown in onPreExecute and hidden in onPostExecute's finally block. Server
 * messages and network errors reach the user as toasts.
 */
package com.solrania.sports.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solrania.sports.database.FriendDao;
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

/**
 * 获取好友数据的异步任务
 * 
 */
public class FriendsSyncListTask extends AsyncTask<Void, String, String> {

	private Context context;

	private com.solrania.sports.fragment.SortFragment friendsView;

	/**
	 * Sent as the fct parameter. The empty default is always replaced by the constructor.
	 */
	private String friendCount = "";
	
	/**
	 * Each task instance creates its own DAO.
	 */
	FriendDao friendDao = new FriendDao();
	
	public FriendsSyncListTask(WXEntryActivity context, com.solrania.sports.fragment.SortFragment friendsView,
			String friendCount) {
		this.context = context;
		this.friendsView = friendsView;
		this.friendCount = friendCount;
	}

	@Override
	protected String doInBackground(Void... params) {
		String status = null;
		try {
			// 需携带参数
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("uid", AppConfig.userId));
			paramList.add(new BasicNameValuePair("token", AppConfig
					.getDailyToken()));
			paramList.add(new BasicNameValuePair("fct", friendCount));
			HttpEntity entity = HttpHelper
					.post(HttpHelper.server + "/friends/show", paramList);
			if (entity != null) {
				String content = EntityUtils.toString(entity, "UTF-8");
				if (content.contains("err_code")) {
					JSONObject error = new JSONObject(content);
					publishProgress(error.getString("msg"));
					status = "get_friends_data_failure";
				}  else {
					// A reply without err_code must be a JSON array. Anything else throws
					// JSONException, which the catch below turns into the exception marker.
					JSONArray friendsArray = new JSONArray(content);
					friendsView.parseFriends(friendsArray);
					// Saving and then clearing friendsList means the next sync starts from an
					// empty buffer and does not save these entries again.
					friendDao.saveFriends(friendsView.friendsList);
					friendsView.friendsList.clear();
					status = "get_friends_data_success";
				}
			} else {
				publishProgress(MyApplication.networkErrorMessage);
				status = "get_friends_data_failure";
			}
		} catch (Exception e) {
			e.printStackTrace();
			publishProgress("doInBackgroundException");
		}
		return status;
	}

	@Override
	protected void onPreExecute() {
		friendsView.sortListView.showLoading();
	}

	@Override
	protected void onPostExecute(String status) {
		try {
			if (status != null && status.equals("get_friends_data_success")) {
				friendsView.refreshList();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} finally {
			friendsView.sortListView.hideLoading();
		}
	}

	@Override
	protected void onProgressUpdate(String... progress) {
		// Only the exception marker is handled specially. Every other value is a server or network
		// message and becomes a short toast.
		if (progress[0] != null && progress[0].equals("doInBackgroundException")) {
			friendsView.sortListView.hideLoading();
		} else {
			Toast.makeText(context, progress[0], Toast.LENGTH_SHORT).show();
		}

	}

}
