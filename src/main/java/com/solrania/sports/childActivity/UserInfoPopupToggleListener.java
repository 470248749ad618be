package com.solrania.sports.childActivity;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * Shows the height wheel popup the first time it is tapped and dismisses it on later taps.
 */
class UserInfoPopupToggleListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	UserInfoPopupToggleListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The popup is built only once, so the wheel setup runs only on the first tap.
		if (activity.heightPopup == null) {
			UserInfoSettingActivity.initHeightWheel(activity, activity.heightWheel);
			activity.heightPopup = new PopupWindow(activity.heightView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			activity.heightPopup.setFocusable(true);
			activity.heightPopup.showAtLocation(activity.heightText, Gravity.CENTER, 0,
					0);
		} else {
			activity.dismissHeightPopup();
		}
	}
}
