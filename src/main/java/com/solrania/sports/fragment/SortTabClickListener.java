/*
 * Handles a tap on the sort tab of FriendsFragment. If sort is not yet selected, it styles the
 * sort button as selected, sets the flag and replaces the friends content frame with the shared
 * SortFragment. If ranking is selected, the ranking button is then styled as unselected.
 */
package com.solrania.sports.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.solrania.sports.R;

/**
 *好友排序切换点击监听
 */
class SortTabClickListener implements View.OnClickListener {

	final FriendsFragment fragment;

	SortTabClickListener(FriendsFragment friendsFragment) {
		this.fragment = friendsFragment;
	}

	@SuppressLint("ResourceAsColor") 
	@Override
	public void onClick(View v) {
		// A second tap while sort is already selected runs no transaction, so the page is not
		// rebuilt.
		if (!fragment.isSortSelected) {
			fragment.sortButton.setBackgroundResource(R.drawable.category_right_button_selected);
			fragment.sortButton.setTextColor(fragment.getResources().getColor(R.color.white));
			fragment.isSortSelected = true;
			fragment.fragmentManager.beginTransaction().replace(R.id.friends_frame_content, SortFragment.getInstance())
					.commit();
		}
		// This check runs whether or not the first block ran.
		if (fragment.isRankingSelected) {
			fragment.rankingButton.setBackgroundResource(R.drawable.category_left_button);
			fragment.rankingButton.setTextColor(fragment.getResources().getColor(R.color.text_no_select));
			fragment.isRankingSelected = false;
		}
	}

}
