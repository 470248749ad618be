/*
 * Shares a screenshot to Weixin. Any failure is printed, and the share popup is dismissed either
 * way.
 */
package com.solrania.sports.fragment;

import android.view.View;

class WeixinShareListener implements View.OnClickListener {
	final HomeFragment home;

	WeixinShareListener(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public void onClick(View v) {
		try {
			home.shareToWeixin();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			home.dismissSharePopup();
		}
	}
}
