/*
 * Pull-to-refresh callback: it marks the fragment as refreshing and fetches the first INITSIZE
 * (30) day records again.
 */
package com.solrania.sports.fragment;

import com.solrania.sports.view.RefreshCallback;

class RefreshListener implements RefreshCallback {
	final HomeFragment home;

	RefreshListener(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public void onRefresh() {
		home.refreshing = true;// true 表示向下拉动
		home.fetchDayRecords(String.valueOf(HomeFragment.INITSIZE));
	}
}
