package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's WeiboMessage (not served): b = mediaObject. */
public class h {

	public ImageObject b;
}
