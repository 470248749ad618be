/*
 * On pull-to-refresh, starts a new GroupInfoLoadTask built with this listener. A new task is
 * created each time because an AsyncTask instance can execute only once.
 */
package com.solrania.sports.childActivity;

import com.solrania.sports.view.ActionCallback;

class TeamRefreshListener implements ActionCallback {

	TeamRefreshListener(RacingDetailTeamSubActivity activity) {
		this.activity = activity;
	}

	RacingDetailTeamSubActivity activity;

	@Override
	public void onRefresh() {
		GroupInfoLoadTask task = new GroupInfoLoadTask(this);
		task.execute();
	}
}
