package com.solrania.sports.fragment;

import android.view.View;
import android.widget.Toast;

import com.solrania.sports.wxapi.WXEntryActivity;

class WeiboShareListener implements View.OnClickListener {
	final HomeFragment home;

	WeiboShareListener(HomeFragment homeFragment) {
		home = homeFragment;
	}

	@Override
	public void onClick(View v) {
		try {
			// Sharing happens only when checkEnvironment(true) returns true. The SDK error message is shown as a
			// toast.
			if (WXEntryActivity.weiboApi
					.checkEnvironment(true)) {
				WXEntryActivity.weiboApi.registerApp();
				home.shareToWeibo();
			}
		} catch (com.sina.weibo.sdk.exception.WeiboShareException e1) {
			e1.printStackTrace();
			Toast.makeText(WXEntryActivity.activeInstance, e1.getMessage(),
					Toast.LENGTH_SHORT).show();
		} finally {
			home.dismissSharePopup();
		}

	}
}
