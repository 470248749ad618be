/*
 * Toggles the challenge-or-add panel between visible and gone each time the attached view is
 * clicked.
 */
package com.solrania.sports.childActivity;

import android.view.View;

class ToggleViewClickListener implements View.OnClickListener {
	final FriendsDetailActivity activity;

	ToggleViewClickListener(final FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// isShown also requires every ancestor to be visible, so a panel under a hidden parent is
		// set VISIBLE rather than GONE.
		if (activity.challengeOrAddLayout.isShown()) {
			activity.challengeOrAddLayout.setVisibility(View.GONE);
		} else {
			activity.challengeOrAddLayout.setVisibility(View.VISIBLE);
		}
	}
}
