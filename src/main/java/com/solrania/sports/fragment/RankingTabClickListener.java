/*
 * Handles a tap on the ranking tab of FriendsFragment. If ranking is not yet selected, it styles
 * the ranking button as selected, sets the flag and replaces the friends content frame with the
 * shared RankingFragment. If sort is selected, the sort button is then styled as unselected.
 */
package com.solrania.sports.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.solrania.sports.R;

/**
 *好友排行切换点击监听
 */
class RankingTabClickListener implements View.OnClickListener {

	final FriendsFragment fragment;

	RankingTabClickListener(FriendsFragment friendsFragment) {
		this.fragment = friendsFragment;
	}

	@SuppressLint("ResourceAsColor") 
	@Override
	public void onClick(View v) {
		// A second tap while ranking is already selected runs no transaction, so the page is not
		// rebuilt.
		if (!fragment.isRankingSelected) {
			fragment.rankingButton.setBackgroundResource(R.drawable.category_left_button_selected);
			fragment.rankingButton.setTextColor(fragment.getResources().getColor(R.color.white));
			fragment.isRankingSelected = true;
			fragment.fragmentManager.beginTransaction().replace(R.id.friends_frame_content, RankingFragment.getInstance())
					.commit();
		}
		// This check runs whether or not the first block ran.
		if (fragment.isSortSelected) {
			fragment.sortButton.setBackgroundResource(R.drawable.category_right_button);
			fragment.sortButton.setTextColor(fragment.getResources().getColor(R.color.text_no_select));
			fragment.isSortSelected = false;
		}
	}

}
