/*
 * Forwards a click to the activity's animateSelection with the clicked view's id, option 3 and the
 * value 20 used by the invite listeners.
 */
package com.solrania.sports.childActivity;

import android.view.View;

class InviteMyselfClickListener implements View.OnClickListener{
	InviteMyselfClickListener(PrivateSettingActivity activity) {
		this.activity = activity;
	}

	PrivateSettingActivity activity;

	@Override
	public void onClick(View v) {
		activity.animateSelection(v.getId(), 3, 20);
	}

}
