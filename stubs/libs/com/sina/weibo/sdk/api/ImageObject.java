package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Stand-in for the Weibo SDK's ImageObject (not served): a(Bitmap) = setImageObject. */
public class ImageObject {

	public void a(Bitmap bitmap) {
	}
}
