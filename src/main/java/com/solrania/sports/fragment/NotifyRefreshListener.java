/*
 * Pull-to-refresh callback for the notification list; it always starts a new server load, whatever
 * the value of firstLoad.
 */
package com.solrania.sports.fragment;

import com.solrania.sports.view.ActionCallback;

/**
 *需要刷新的监听
 */
class NotifyRefreshListener implements ActionCallback {
	final NotifyFragment notify;
	NotifyRefreshListener(NotifyFragment notifyFragment) {
		this.notify = notifyFragment;
	}
	@Override
	public void onRefresh() {
		notify.loadFromServer();
	}
}
