/*
 * Confirms the height popup: the activity applies the wheel's height first, then the popup is
 * dismissed.
 */
package com.solrania.sports.childActivity;

import android.view.View;
import android.view.View.OnClickListener;

class HeightConfirmClickListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	HeightConfirmClickListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.applyHeight();
		activity.dismissHeightPopup();
	}
}
