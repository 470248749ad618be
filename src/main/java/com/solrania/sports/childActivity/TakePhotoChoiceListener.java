/*
 * Handles the photo choice of a dialog by starting the camera app with request code 0.
 * EXTRA_OUTPUT asks the camera to write the full picture to the file at
 * AppConfig.tempHeadImagePath, so the shot lands there.
 */
package com.solrania.sports.childActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.solrania.sports.model.AppConfig;

import java.io.File;

/**
 * 拍照: the shot is written to tempHeadImagePath (request 0)
 */
class TakePhotoChoiceListener implements DialogInterface.OnClickListener {
	final AvatarPickerClickListener listener;

	TakePhotoChoiceListener(AvatarPickerClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The same fixed path is used on every call, so a new shot replaces the previous one.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.tempHeadImagePath)));
		listener.activity.startActivityForResult(intent, 0);
	}
}
