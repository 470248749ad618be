/*
 * Starts a new RecommendLoadTask on each refresh callback, so every refresh reloads the
 * recommendations from the server.
 */
package com.solrania.sports.childActivity;

import com.solrania.sports.view.ActionCallback;

class RecommendRefreshListener implements ActionCallback {
	final SearchFriendActivity activity;
	RecommendRefreshListener(SearchFriendActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh() {
        new RecommendLoadTask(this).execute();
	}
}
