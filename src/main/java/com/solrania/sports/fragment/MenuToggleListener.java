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
		// Toggles the sliding menu: if e() is true, b() is called, otherwise a().
		SlidingMenu m = ((WXEntryActivity) home.getActivity()).f();
		if (m.e()) {
			m.b();
		} else {
			m.a();
		}
	}
}
