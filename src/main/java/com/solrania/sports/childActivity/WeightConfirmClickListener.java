/*
 * Confirms the weight popup: the activity applies the chosen weight first, then the popup is
 * dismissed.
 */
package com.solrania.sports.childActivity;

import android.view.View;
import android.view.View.OnClickListener;

class WeightConfirmClickListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	WeightConfirmClickListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.applyWeight();
		activity.dismissWeightPopup();
	}
}
