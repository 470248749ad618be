/*
 * Closes the share popup through the fragment's dismissSharePopup when its cancel button is
 * pressed.
 */
package com.solrania.sports.fragment;

import android.view.View;

class ShareCancelListener implements View.OnClickListener {
	final HomeFragment home;

	ShareCancelListener(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public void onClick(View v) {
		home.dismissSharePopup();
	}
}
