package com.solrania.sports.childActivity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Finishes the settings screen that the listener belongs to.
 */
class UserInfoBackListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	UserInfoBackListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
