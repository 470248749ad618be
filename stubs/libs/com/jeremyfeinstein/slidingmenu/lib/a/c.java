package com.jeremyfeinstein.slidingmenu.lib.a;

import android.support.v4.app.FragmentActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Stand-in for SlidingMenu's SlidingFragmentActivity (not served): the activity's view is its
 * SlidingMenu; setContentView fills the content, a(int) the left menu.
 */
public class c extends FragmentActivity {

	private SlidingMenu slidingMenu;

	/** getSlidingMenu */
	public SlidingMenu f() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
			super.setContentView(slidingMenu);
		}
		return slidingMenu;
	}

	@Override
	public void setContentView(int res) {
		f().setContent(res);
	}

	/** setBehindContentView */
	public void a(int res) {
		f().setMenu(res);
	}
}
