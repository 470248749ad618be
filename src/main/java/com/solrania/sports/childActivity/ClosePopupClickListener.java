package com.solrania.sports.childActivity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Applies the chosen height before the popup is closed.
 */
class ClosePopupClickListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	ClosePopupClickListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.applyHeight();
		activity.dismissHeightPopup();
	}
}
