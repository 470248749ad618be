/*
 * Fetches a larger page of day records when the more text is tapped, showing the loading row while
 * it works.
 */
package com.solrania.sports.fragment;

import android.view.View;

class ShowMoreListener implements View.OnClickListener {
	final HomeFragment home;

	ShowMoreListener(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public void onClick(View v) {
		// 表示更多按钮
		// 设置显示更多文字隐藏起来
		home.listView.moreTextView.setVisibility(View.GONE);
		home.listView.loadLayout.setVisibility(View.VISIBLE);
		home.loadingMore = true;// true 表示点击更多底部按钮
		// Rounds up past the stored count: 45 records gives (45 / 30 + 1) * 30 = 60, and exactly
		// 30 records also gives 60.
		int size = (home.dataManager.countRecords() / HomeFragment.INITSIZE + 1)
				* HomeFragment.INITSIZE;
		home.fetchDayRecords(String.valueOf(size));
	}
}
