/*
 * Handles the load-more footer: it swaps the "more" text for the loading layout, sets the shared
 * loading flag and requests sports data.
 */
package com.solrania.sports.childActivity;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final FriendsDetailActivity activity;

	LoadMoreClickListener(final FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.moreTextView.setVisibility(View.GONE);
		activity.listView.loadLayout.setVisibility(View.VISIBLE);
		FriendsDetailActivity.isLoadingMore = true;
		// Rounds the row count up to the next multiple of 30: 45 rows give page 2 and a start
		// count of 60, and exactly 30 rows also give 60.
		int page = activity.dataList.size() / 30 + 1;
		int startCount = page * 30;
		activity.loadSportsData(startCount);
	}
}
