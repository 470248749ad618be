/*
 * Answers a pull-to-refresh by setting the shared static refresh flag and asking the detail
 * activity to reload its sports data.
 */
package com.solrania.sports.childActivity;

import com.solrania.sports.view.RefreshCallback;

class FriendsDetailRefreshListener implements RefreshCallback {
	final FriendsDetailActivity activity;

	FriendsDetailRefreshListener(final FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
        FriendsDetailActivity.isRefreshing = true;
        // This is the same start count load-more computes while fewer than 30 rows are listed.
        int startCount = 30;
        activity.loadSportsData(startCount);
	}

}
