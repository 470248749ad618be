package com.solrania.sports.childActivity;

import org.json.JSONArray;

/**
 * 加载好友列表回调
 */
class FriendListCallback extends com.c.a.a.i {
	/**
	 * Callback for the friend list request; every end path stops the list's refreshing indicator.
	 */
	final SearchFriendActivity activity;

	FriendListCallback(SearchFriendActivity activity) {
		this.activity = activity;
	}

	/**
	 * 开始执行
	 */
	@Override
	public void a() {
		super.a();
		activity.friendsListView.showRefreshing();
	}

	/**
	 * 加载失败
	 */
	@Override
	public void a(Throwable error, String content) {
		super.a(error, content);
		activity.friendsListView.onRefreshComplete();
	}

	/**
	 * 加载成功,解析数据
	 */
	@Override
	public void a(JSONArray json) {
		super.a(json);
		try {
			// A parse failure is printed and the adapter keeps its old data, but the finally block
			// still ends the refresh.
			activity.parseFriends(json);
			activity.friendsAdapter.updateData(activity.friends);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			activity.friendsListView.onRefreshComplete();
		}
	}

	@Override
	public void b() {
		super.b();
		activity.friendsListView.onRefreshComplete();
	}
}
