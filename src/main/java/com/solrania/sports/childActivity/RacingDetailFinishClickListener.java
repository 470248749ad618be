/*
 * Closes the RacingDetailActivity by calling its finish method when the bound view is clicked.
 */
package com.solrania.sports.childActivity;

import android.view.View;

class RacingDetailFinishClickListener implements View.OnClickListener {

	RacingDetailActivity activity;

	RacingDetailFinishClickListener(RacingDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
