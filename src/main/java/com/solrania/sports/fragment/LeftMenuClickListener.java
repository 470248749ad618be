/*
 * Turns a click on one of the left menu rows into the content fragment to show, and passes it to
 * the owning LeftMenuFragment. Home, notice and settings reuse the shared instances from
 * getInstance, while friends and races get a new fragment on each click.
 */
package com.solrania.sports.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.solrania.sports.R;

/**
 *左侧菜单点击监听器
 */
class LeftMenuClickListener implements View.OnClickListener {
	final LeftMenuFragment menu;

	LeftMenuClickListener(LeftMenuFragment leftMenuFragment) {
		this.menu = leftMenuFragment;
	}

	@Override
	public void onClick(View v) {
		Fragment newContent = null;
		switch (v.getId()) {
		// The user row opens the same home fragment as the home row.
		case R.id.left_frame_list_item_user:
			newContent = HomeFragment.getInstance();
			break;
		case R.id.left_frame_list_item_home:
			newContent = HomeFragment.getInstance();
			break;
		case R.id.left_frame_list_item_friends:
			newContent = new FriendsFragment();
			break;
		case R.id.left_frame_list_item_race:
			newContent = new RacesFragment();
			break;
		case R.id.left_frame_list_item_notice:
			newContent = NotifyFragment.getInstance();
			break;
		case R.id.left_frame_list_item_settings:
			newContent = SettingsFragment.getInstance();
			break;
		}
		// An id not matched above leaves newContent null, and that null is still passed on.
		menu.showFragment(newContent);
	}

}
