/*
 * Screenshot for sharing: draws the activity's decor view into a bitmap of the same size, then
 * writes it as a full-quality PNG in the app directory.
 */
package com.solrania.sports.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solrania.sports.model.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 分享截图
 */
public class ShareImageUtil {

	/**
	 * Draws the activity's window into a PNG at AppConfig.appDir + "screenShot.png".
	 */
	public static void saveScreenShot(Activity activity) {
		View view = activity.getWindow().getDecorView();
		// The window must already be laid out; a zero width or height makes createBitmap throw
		// before the try block is reached.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try {
			new File(AppConfig.appDir).mkdirs();
			FileOutputStream out = new FileOutputStream(AppConfig.appDir + "screenShot.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs after the write, whether it failed or not, so the bitmap's memory is freed in
			// both cases.
			bitmap.recycle();
		}
	}
}
