/*
 * Handles the async HTTP reply for the friends list: the list view shows its loading state on
 * start, a JSON array reply is parsed into the activity's friends and pushed to the adapter, and
 * loading is hidden on failure, on success and on finish.
 */
package com.solrania.sports.childActivity;

import org.json.JSONArray;

/**
 * 加载好友列表回调
 */
class FriendListCallback extends com.loopj.android.http.JsonHttpResponseHandler {
	final SearchFriendActivity activity;

	FriendListCallback(SearchFriendActivity activity) {
		this.activity = activity;
	}

	/**
	 * 开始执行
	 */
	@Override
	public void onStart() {
		super.onStart();
		activity.friendsListView.showLoading();
	}

	/**
	 * 加载失败
	 */
	@Override
	public void onFailure(Throwable error, String content) {
		super.onFailure(error, content);
		activity.friendsListView.hideLoading();
	}

	/**
	 * 加载成功,解析数据
	 */
	@Override
	public void onSuccess(JSONArray json) {
		super.onSuccess(json);
		try {
			activity.parseFriends(json);
			activity.friendsAdapter.updateData(activity.friends);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.friendsListView.hideLoading();
		}
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.friendsListView.hideLoading();
	}
}
