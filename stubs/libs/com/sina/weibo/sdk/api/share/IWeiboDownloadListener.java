package com.sina.weibo.sdk.api.share;

/** Stand-in for the Weibo SDK's IWeiboDownloadListener (not served). */
public interface IWeiboDownloadListener {

	void onCancel();
}
