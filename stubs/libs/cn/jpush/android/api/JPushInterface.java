package cn.jpush.android.api;

import android.content.Context;

/** Stand-in for JPushInterface (not served); no push service here. */
public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Empty here, while JPush itself starts its push service.
	 */
	public static void init(Context context) {
	}
}
