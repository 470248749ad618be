package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's WeiboMessage (not served). */
public class WeiboMessage {

	public ImageObject mediaObject;
}
