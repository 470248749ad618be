/*
 * Pull-to-refresh callback for the sorted friend list; it starts a FriendsSyncListTask with count
 * "0".
 */
package com.solrania.sports.fragment;

import com.solrania.sports.view.ActionCallback;

/**
 *需要刷新的监听
 */
class SortRefreshListener implements ActionCallback {
	final SortFragment sort;
	SortRefreshListener(SortFragment sortFragment) {
		this.sort = sortFragment;
	}
	@Override
	public void onRefresh() {
		sort.loadSortData(String.valueOf(0));
	}
}
