package com.solrania.sports.childActivity;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * Shows the height wheel popup when none is shown and dismisses it otherwise.
 */
class HeightPopupToggleListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	HeightPopupToggleListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// The popup is built again whenever none is shown, also after it closed itself on an
		// outside touch or Back.
		if (activity.heightPopup == null || !activity.heightPopup.isShowing()) {
			// The wheel is set up again before every new popup, because each new PopupWindow
			// reuses the same heightView.
			UserInfoSettingActivity.initHeightWheel(activity, activity.heightWheel);
			activity.heightPopup = new PopupWindow(activity.heightView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Focusable, so the popup takes key events such as Back.
			activity.heightPopup.setFocusable(true);
			activity.heightPopup.showAtLocation(activity.heightText, Gravity.CENTER, 0,
					0);
		} else {
			activity.dismissHeightPopup();
		}
	}
}
