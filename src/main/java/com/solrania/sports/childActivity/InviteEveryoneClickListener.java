/*
 * Forwards a click to the activity's animateSelection with the clicked view's id, option 1 and the
 * value 20 used by the invite listeners.
 */
package com.solrania.sports.childActivity;

import android.view.View;

class InviteEveryoneClickListener implements View.OnClickListener{
	InviteEveryoneClickListener(PrivateSettingActivity activity) {
		this.activity = activity;
	}

	PrivateSettingActivity activity;

	@Override
	public void onClick(View v) {
		activity.animateSelection(v.getId(), 1, 20);
	}

}
