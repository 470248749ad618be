package com.sina.weibo.sdk.api.share;

import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's IWeiboShareAPI (not served). No Weibo app is installed here: the
 * checks say so, the download offer is declined (its listener's cancel), and nothing is sent.
 */
public class IWeiboShareAPI {

	private IWeiboDownloadListener downloadListener;

	public boolean isWeiboAppInstalled() {
		return false;
	}

	public void registerWeiboDownloadListener(IWeiboDownloadListener listener) {
		downloadListener = listener;
	}

	/** Without the app the download is offered, here declined. */
	public boolean checkEnvironment(boolean showDownloadDialog) {
		if (showDownloadDialog && downloadListener != null)
			downloadListener.onCancel();
		return false;
	}

	public boolean registerApp() {
		return false;
	}

	public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
		return false;
	}

	public boolean sendRequest(SendMessageToWeiboRequest request) {
		return false;
	}
}
