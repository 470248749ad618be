/*
 * Decodes image files at reduced size and writes avatar bitmaps to the app directory on external
 * storage. Decoding reads the file twice, once for its dimensions and once for the scaled pixels.
 * The two save methods differ only in format and target file, and each shows a toast instead of
 * writing when storage is not mounted.
 */
package com.solrania.sports.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.solrania.sports.model.AppConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ImageUtils {

	public static Bitmap decodeSampledBitmap(String path) {

		// Any failure, including a missing file, is caught and leaves the result null.
		Bitmap bitmap = null;

		try {
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
				    new File(path))) ;
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// With inJustDecodeBounds set, this pass fills only outWidth and outHeight and
			// allocates no pixels; the stream is then closed and a fresh one opened, because this
			// pass has consumed it.
			opt.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(bis, null, opt);
			bis.close();

			int widthBeFixed = opt.outWidth;
			int heightBeFixed = opt.outHeight;

			int inSampleSize = 0;

			int smallBound = Math.max(1000, 1000);

			// Finds the smallest power-of-two shift that leaves both sides at most 1000 pixels: a
			// 3000x2000 image stops at shift 2 (750x500), giving inSampleSize 4.
			while (widthBeFixed >> inSampleSize > smallBound
					|| heightBeFixed >> inSampleSize > smallBound) {
				inSampleSize++;
			}


			bis = new BufferedInputStream(new FileInputStream(
				    new File(path))) ;
			opt.inSampleSize = (int)Math.pow(2.0, inSampleSize);
			opt.inJustDecodeBounds = false;
			
			bitmap = BitmapFactory.decodeStream(bis, null, opt);
			bis.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}
	
	public static void saveAvatarPng(Bitmap bitmap, Context context) {
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {

				File dir = new File(AppConfig.appDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				
				File file = new File(AppConfig.headImagePath);
				if (file.exists()) {
					file.delete();
				}

				FileOutputStream fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
				
			} else {
				Toast.makeText(context, "存储卡已拔出，您的头像将暂时不可用",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveAvatarJpeg(Bitmap bitmap, Context context) {
		try {
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {

				File dir = new File(AppConfig.appDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				
				File file = new File(AppConfig.appDir + "tempHeadImg.jpg");
				if (file.exists()) {
					file.delete();
				}

				FileOutputStream fos = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.close();
				
			} else {
				Toast.makeText(context, "存储卡已拔出，您的头像将暂时不可用",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
