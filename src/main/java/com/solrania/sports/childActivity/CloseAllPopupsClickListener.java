package com.solrania.sports.childActivity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Applies the chosen weight, then closes the weight popup.
 */
class CloseAllPopupsClickListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	CloseAllPopupsClickListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.applyWeight();
		activity.dismissWeightPopup();
	}
}
