package com.solrania.sports.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 
 * @ClassName: BitmapUtils
 * @Description: Bitmap处理类
 *
 */
public class BitmapUtils
{
	/**
	 * 将Bitmap转化成byte[]
	 * @param bitmap 图片 
	 * @param needRecycle 是否回收Bitmap
	 * @return byte[]
	 * */
	public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Compresses to PNG before any recycle, because a recycled bitmap can no longer be
		// compressed.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bitmap.recycle();
		}
		byte[] bytes = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}

}
