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
import org.json.JSONObject;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.HttpHelper;

/**
 * 好友搜索
 */
class FriendSearchTask extends AsyncTask<Void, String, Void> {
	/**
	 * Searches users by the text in the search box and fills the activity's friends list.
	 */
	final SearchClickListener owner;

	FriendSearchTask(SearchClickListener owner) {
		this.owner = owner;
	}

	/**
	 * 搜索好友
	 */
	protected Void searchFriends(Void... params) {
		try {

			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("token", AppConfig
					.getDailyToken()));
			// The search box is read again here on the background thread, so the text can differ
			// from the value checked on click.
			list.add(new BasicNameValuePair("uname", owner.activity.searchInput
					.getText().toString()));
			String url = HttpHelper.server + "/friends/search";
			HttpEntity entity = HttpHelper.post(url, list);
			// A null entity is taken as a network failure and reported as a toast.
			if (entity != null) {
				String info = EntityUtils.toString(entity, "UTF-8");
				if (info.contains("err_code")) {
					JSONObject curObj = new JSONObject(info);
					String result = curObj.getString("msg");
					publishProgress(result);
				} else {
					JSONArray ranking = new JSONArray(info);
					owner.activity.parseFriends(ranking);
				}
			} else {
				publishProgress("网络不给力");
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// The searchException marker is not shown as a toast; instead the status text is set
			// to search complete.
			publishProgress("searchException");
		} catch (IOException e) {
			e.printStackTrace();
			publishProgress("searchException");
		} catch (JSONException e) {
			e.printStackTrace();
			publishProgress("searchException");
		}
		return null;
	}

	/**
	 * 搜索完毕后更新视图
	 */
	protected void onSearchFinished(Void result) {
		// Runs whether the search succeeded or not; on failure the adapter shows the friends list
		// unchanged.
		owner.activity.friendsAdapter.updateData(owner.activity.friends);
		owner.activity.recommendText.setText("搜索完成");
	}

	/**
	 * 显示搜索进度
	 */
	protected void showSearchProgress(String... prompt) {
		// Only the first published value is read; each publishProgress call here sends exactly
		// one.
		if (prompt[0].equals("searchException")) {
			owner.activity.recommendText.setText("搜索完成");
		} else {
			Toast.makeText(SearchFriendActivity.instance, prompt[0],
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected Void doInBackground(Void... params) {
		return searchFriends(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onSearchFinished(result);
	}

	@Override
	protected void onPreExecute() {
		owner.activity.recommendText.setText("正在搜索...");
	}

	@Override
	protected void onProgressUpdate(String... values) {
		showSearchProgress(values);
	}
}
