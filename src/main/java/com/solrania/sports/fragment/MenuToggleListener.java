/*
 * Opens or closes the host activity's secondary sliding menu from the title bar's right button.
 * The cast needs the fragment's activity to be a WXEntryActivity.
 */
package com.solrania.sports.fragment;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.solrania.sports.wxapi.WXEntryActivity;

class MenuToggleListener implements View.OnClickListener {
	final HomeFragment home;

	MenuToggleListener(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public void onClick(View v) {
		// Toggles the right (secondary) menu.
		SlidingMenu slidingMenu = ((WXEntryActivity) home.getActivity()).getSlidingMenu();
		if (slidingMenu.isSecondaryMenuShowing()) {
			slidingMenu.showContent();
		} else {
			slidingMenu.showSecondaryMenu();
		}
	}
}
