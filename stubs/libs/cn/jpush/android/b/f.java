package cn.jpush.android.b;

import android.content.Context;

/** Stand-in for JPushInterface (not served): a(boolean) = setDebugMode, a(Context) = init; no push service here. */
public class f {

	public static void a(boolean debug) {
	}

	public static void a(Context context) {
	}
}
