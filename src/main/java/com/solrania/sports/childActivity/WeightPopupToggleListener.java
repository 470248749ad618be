/*
 * Toggles the weight wheel popup from the weight text: when none is shown, it sets up the wheel
 * and shows a new focusable popup centred in the window; otherwise it dismisses the current one.
 */
package com.solrania.sports.childActivity;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * Shows the weight wheel popup when none is shown and dismisses it otherwise.
 */
class WeightPopupToggleListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	WeightPopupToggleListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// A popup that has already closed counts as not shown, so the next click builds a fresh
		// one.
		if (activity.weightPopup == null || !activity.weightPopup.isShowing()) {
			activity.setupWeightWheel(activity.weightWheel);
			activity.weightPopup = new PopupWindow(activity.weightView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			activity.weightPopup.setFocusable(true);
			activity.weightPopup.showAtLocation(activity.weightText, Gravity.CENTER, 0,
					0);
		} else {
			activity.dismissWeightPopup();
		}
	}
}
