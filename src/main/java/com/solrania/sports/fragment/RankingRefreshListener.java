/*
 * Pull-to-refresh callback for the ranking list; it starts a new friends sync with count "0",
 * whatever the value of firstLoad.
 */
package com.solrania.sports.fragment;

import com.solrania.sports.view.ActionCallback;

/**
 *需要刷新的监听
 */
class RankingRefreshListener implements ActionCallback {
	final RankingFragment ranking;
	RankingRefreshListener(RankingFragment rankingFragment) {
		this.ranking = rankingFragment;
	}
	@Override
	public void onRefresh() {
		ranking.loadRankingData(String.valueOf(0));
	}
}
