package com.sina.weibo.sdk.api.a;

/** Stand-in for the Weibo SDK's IWeiboHandler.Response (not served): a(e) = onResponse. */
public interface h {

	void a(e response);
}
