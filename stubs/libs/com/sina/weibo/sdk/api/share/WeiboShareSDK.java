package com.sina.weibo.sdk.api.share;

import android.content.Context;

/** Stand-in for the Weibo SDK's WeiboShareSDK (not served). */
public class WeiboShareSDK {

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI();
	}
}
