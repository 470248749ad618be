package com.solrania.sports.childActivity;

import android.view.View;

class PrivateSettingLevelOneTenClickListener implements View.OnClickListener{
	PrivateSettingLevelOneTenClickListener(PrivateSettingActivity activity) {
		this.activity = activity;
	}

	PrivateSettingActivity activity;

	@Override
	public void onClick(View v) {
		activity.animateSelection(v.getId(), 1, 10);
	}

}
