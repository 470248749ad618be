package com.solrania.sports.fragment;

import android.view.View;

/**
 * Sync from a tap on the circle.
 */
class SyncIconListener implements View.OnClickListener {
	final HomeFragment home;

	SyncIconListener(HomeFragment h) {
		home = h;
	}

	@Override
	public void onClick(View v) {
		home.syncData();
	}
}
