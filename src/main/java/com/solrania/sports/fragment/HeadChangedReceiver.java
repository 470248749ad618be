/*
 * Broadcast receiver that, when the head-image save finished action arrives, asks its owning left
 * menu fragment to reload the avatar; it ignores any other action.
 */
package com.solrania.sports.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HeadChangedReceiver extends BroadcastReceiver {

	final LeftMenuFragment owner;

	HeadChangedReceiver(LeftMenuFragment leftMenuFragment) {

		super();
		this.owner = leftMenuFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.solrania.action.save_sdcard_head_finish".equals(action)) {
			this.owner.refreshAvatar();
		}
	}
}
