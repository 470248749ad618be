/*
 * Relays database-update broadcasts to the home fragment. A sports update reloads the history list
 * and recomputes the progress circle, while a sleep update reloads only the list.
 */
package com.solrania.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DbUpdateReceiver extends BroadcastReceiver {
	final HomeFragment home;

	DbUpdateReceiver(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.solrania.action.db_updated_sports"
				.equals(intent.getAction())) {
			home.reloadList();
			home.updateCircleAngle();
		} else if ("com.solrania.action.db_updated_sleep"
				.equals(intent.getAction())) {
			home.reloadList();
		}
	}
}
