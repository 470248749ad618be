/*
 * Downloads an image from the first URL passed to execute, decodes it to a Bitmap and hands it to
 * ImageUtils.saveAvatarPng on the background thread. The finally block publishes progress after a
 * failed download as well as a successful one, so onProgressUpdate sends the save-finished
 * broadcast either way.
 */
package com.solrania.sports.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.solrania.sports.loginAndDeviceActivity.LoginActivity;
import com.solrania.sports.utils.ImageUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AvatarDownloadTask extends AsyncTask<String, Integer, Void> {

	private Context context;


	// 构造函数
	public AvatarDownloadTask(LoginActivity context) {
		this.context = context;
	}

	@Override
	protected Void doInBackground(String... urls) {
		InputStream is = null;
		try {
			// Only urls[0] is read. Calling execute with no argument throws inside the try, and
			// the catch absorbs it.
			URL downloadUrl = new URL(urls[0]);
			HttpURLConnection conn = (HttpURLConnection) downloadUrl
					.openConnection();
			// With both timeouts at 6000 ms, a stalled server ends the download with a caught
			// exception after about six seconds.
			conn.setReadTimeout(6000);
			conn.setConnectTimeout(6000);
			is = conn.getInputStream();
			// decodeStream returns null when the bytes are not a decodable image, and that null is
			// passed on to saveAvatarPng.
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			ImageUtils.saveAvatarPng(bmp, context);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				publishProgress(0);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... current) {
		// The progress value is ignored. Each publishProgress call becomes one broadcast of this
		// action.
		Intent intent = new Intent("com.solrania.action.save_sdcard_head_finish");
		context.sendBroadcast(intent);
	}

}
