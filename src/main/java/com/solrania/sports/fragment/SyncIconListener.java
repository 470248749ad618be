/*
 * Starts a band sync through syncData when the progress circle is tapped.
 */
package com.solrania.sports.fragment;

import android.view.View;

class SyncIconListener implements View.OnClickListener {
	final HomeFragment home;

	SyncIconListener(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public void onClick(View v) {
		home.syncData();
	}
}
