/*
 * On pull-to-refresh, marks the activity as refreshing and reloads the race data with 10 as the
 * count.
 */
package com.solrania.sports.childActivity;

import com.solrania.sports.view.ActionCallback;

class RacingDetailRefreshListener implements ActionCallback{

	RacingDetailRefreshListener(RacingDetailActivity activity) {
		this.activity = activity;
	}

	RacingDetailActivity activity;

	@Override
	public void onRefresh() {
		activity.isRefreshing = true;
		activity.loadRaceData(10);
	}

}
