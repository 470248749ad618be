/*
 * Reloads the home fragment's header avatar from its stored file path when a broadcast reports
 * that the head image has finished saving.
 */
package com.solrania.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadSaveReceiver extends BroadcastReceiver {
	final HomeFragment home;

	HeadSaveReceiver(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.solrania.action.save_sdcard_head_finish"
				.equals(intent.getAction())) {
			home.loadHeadImage();
		}
	}
}
