/*
 * Finishes the team racing detail screen when its back control is clicked, returning to the screen
 * below it.
 */
package com.solrania.sports.childActivity;

import android.view.View;
import android.view.View.OnClickListener;

class RacingDetailBackListener implements OnClickListener {
	final RacingDetailTeamSubActivity activity;
	RacingDetailBackListener(RacingDetailTeamSubActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
