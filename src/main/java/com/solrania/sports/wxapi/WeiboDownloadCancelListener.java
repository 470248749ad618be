/*
 * Shows a short toast when the user cancels downloading the Weibo app; the toast uses
 * WXEntryActivity's activeInstance, not the stored activity.
 */
package com.solrania.sports.wxapi;

import android.widget.Toast;

import com.solrania.sports.R;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;

class WeiboDownloadCancelListener implements IWeiboDownloadListener {
	final WXEntryActivity activity;

	WeiboDownloadCancelListener(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		Toast.makeText(WXEntryActivity.activeInstance, R.string.weibosdk_cancel_download_weibo, Toast.LENGTH_SHORT).show();
	}
}
