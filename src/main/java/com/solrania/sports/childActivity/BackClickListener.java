/*
 * Closes the friend detail screen when the attached view is clicked, by finishing the activity it
 * holds.
 */
package com.solrania.sports.childActivity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FriendsDetailActivity activity;

	BackClickListener(final FriendsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
