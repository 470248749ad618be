package com.sina.weibo.sdk.api.a;

import android.content.Intent;

/**
 * Stand-in for the Weibo SDK's IWeiboShareAPI (not served). No Weibo app is installed here: the
 * checks say so, the download offer is declined (its listener's cancel), and nothing is sent.
 */
public class i {

	private f downloadListener;

	/** isWeiboAppInstalled */
	public boolean a() {
		return false;
	}

	/** registerWeiboDownloadListener */
	public void a(f listener) {
		downloadListener = listener;
	}

	/** checkEnvironment: without the app the download is offered, here declined. */
	public boolean a(boolean showDownloadDialog) {
		if (showDownloadDialog && downloadListener != null)
			downloadListener.a();
		return false;
	}

	/** registerApp */
	public boolean b() {
		return false;
	}

	/** handleWeiboResponse */
	public boolean a(Intent intent, h handler) {
		return false;
	}

	/** sendRequest */
	public boolean a(k request) {
		return false;
	}
}
