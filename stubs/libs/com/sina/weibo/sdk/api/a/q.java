package com.sina.weibo.sdk.api.a;

import android.content.Context;

/** Stand-in for the Weibo SDK's WeiboShareSDK (not served): a(Context, String) = createWeiboAPI. */
public class q {

	public static i a(Context context, String appKey) {
		return new i();
	}
}
