package com.solrania.sports.childActivity;

import android.view.View;

class PrivateSettingLevelTwoTwentyClickListener implements View.OnClickListener{
	PrivateSettingLevelTwoTwentyClickListener(PrivateSettingActivity activity) {
		this.activity = activity;
	}

	PrivateSettingActivity activity;

	@Override
	public void onClick(View v) {
		activity.animateSelection(v.getId(), 2, 20);
	}

}
