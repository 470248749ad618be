package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Stand-in for the Weibo SDK's ImageObject (not served). */
public class ImageObject {

	public void setImageObject(Bitmap bitmap) {
	}
}
