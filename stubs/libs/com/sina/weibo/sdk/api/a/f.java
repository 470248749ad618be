package com.sina.weibo.sdk.api.a;

/** Stand-in for the Weibo SDK's IWeiboDownloadListener (not served): a() = onCancel. */
public interface f {

	void a();
}
