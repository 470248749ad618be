/*
 * Closes the PrivateSettingActivity by calling its finish method when the bound view is clicked.
 */
package com.solrania.sports.childActivity;

import android.view.View;

class PrivateSettingFinishClickListener implements View.OnClickListener {
	
	PrivateSettingActivity activity;

	PrivateSettingFinishClickListener(PrivateSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
	
	
}
