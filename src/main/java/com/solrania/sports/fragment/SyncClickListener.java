package com.solrania.sports.fragment;

import android.view.View;

/**
 * Sync from the settings icon.
 */
class SyncClickListener implements View.OnClickListener {
	final HomeFragment home;

	SyncClickListener(HomeFragment h) {
		home = h;
	}

	@Override
	public void onClick(View arg0) {
		home.syncData();
	}
}
