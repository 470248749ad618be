package com.solrania.sports.childActivity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.HttpHelper;

/**
 * Loads recommended friends for the current user into the activity's friends list.
 */
class RecommendLoadTask extends AsyncTask<Void, String, JSONArray> {
	
	final RecommendRefreshListener owner;
	RecommendLoadTask(RecommendRefreshListener owner) {
	    this.owner = owner;   
	}
	/**
	 * 加载推荐好友
	 */
	protected JSONArray loadRecommendations(Void... params) {
		try {
			// 连接网络获取推荐好友列表
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("uid", AppConfig.userId));
			list.add(new BasicNameValuePair("token", AppConfig.getDailyToken()));
			// The fct parameter is always sent as "0".
			list.add(new BasicNameValuePair("fct", "0"));
			String url = HttpHelper.server + "/friends/recommend";
			HttpEntity entity = HttpHelper.post(url, list);
			if (entity != null) {
				String recommend = EntityUtils.toString(entity, "UTF-8");
				// The body must be a JSON array; unlike the search task, an err_code body is not
				// checked for and fails as a JSONException.
				JSONArray ranking = new JSONArray(recommend);
				// parsed on the UI thread, in updateRecommendations, as the list view reads it
				return ranking;
			}
			else {
				publishProgress("网络不给力");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Exceptions only print their trace, and the refresh indicator is still stopped in
		// onPostExecute.
		return null;
	}
	
	/**
	 * 更新推荐好友视图
	 */
	protected void updateRecommendations(JSONArray ranking) {
		// 解析好友数据
		try {
			if (ranking != null) {
				owner.activity.parseFriends(ranking);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// 更新视图
		owner.activity.friendsAdapter.updateData(owner.activity.friends);
		// Ends the pull-to-refresh on every path, including after a failed load.
		owner.activity.friendsListView.hideLoading();
	}
	/**
	 * 错误处理
	 */
	protected void showMessage(String... error) {
		Toast.makeText(SearchFriendActivity.instance, error[0], Toast.LENGTH_SHORT).show();
	}
	@Override
	protected JSONArray doInBackground(Void... params) {
		return loadRecommendations(params);
	}

	@Override
	protected void onPostExecute(JSONArray result) {
		updateRecommendations(result);
	}
	@Override
	protected void onProgressUpdate(String... values) {
		showMessage(values);
	}
}
