package com.solrania.sports.childActivity;

import com.solrania.sports.view.ActionCallback;

class TeamJoinButtonListener implements ActionCallback {

	TeamJoinButtonListener(RacingDetailTeamSubActivity activity) {
		this.activity = activity;
	}

	RacingDetailTeamSubActivity activity;

	@Override
	public void onRefresh() {
		GroupInfoLoadTask task = new GroupInfoLoadTask(this);
		task.execute();
	}
}
