/*
 * Forwards a click to the activity's animateSelection with the clicked view's id, option 1 and the
 * value 10 used by the My listeners.
 */
package com.solrania.sports.childActivity;

import android.view.View;

class MyEveryoneClickListener implements View.OnClickListener{
	MyEveryoneClickListener(PrivateSettingActivity activity) {
		this.activity = activity;
	}

	PrivateSettingActivity activity;

	@Override
	public void onClick(View v) {
		activity.animateSelection(v.getId(), 1, 10);
	}

}
