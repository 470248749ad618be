/*
 * Starts loading more race rows: it hides the load-more text, shows the loading layout, sets
 * isLoadingMore and requests a larger page.
 */
package com.solrania.sports.childActivity;

import android.view.View;

class RacingDetailMoreClickListener implements View.OnClickListener {

	RacingDetailMoreClickListener(RacingDetailActivity activity) {
		this.activity = activity;
	}

	RacingDetailActivity activity;

	@Override
	public void onClick(View v) {
		activity.loadMoreText.setVisibility(View.GONE);
		activity.loadLayout.setVisibility(View.VISIBLE);
		activity.isLoadingMore = true;

		// Rounds pageSize up to the next multiple of ten. For example, both 10 and 15 become 20.
		activity.pageSize = (activity.pageSize / 10 + 1) * 10;

		activity.loadRaceData(activity.pageSize);
	}

}
