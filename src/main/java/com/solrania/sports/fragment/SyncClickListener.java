/*
 * Starts a band sync through the fragment's syncData when the list's settings icon is tapped.
 */
package com.solrania.sports.fragment;

import android.view.View;

class SyncClickListener implements View.OnClickListener {
	final HomeFragment home;

	SyncClickListener(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public void onClick(View v) {
		home.syncData();
	}
}
