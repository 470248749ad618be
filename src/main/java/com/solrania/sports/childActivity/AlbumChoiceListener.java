/*
 * Handles the album choice of a dialog by opening the system image picker on the external images
 * store. The owning listener's activity starts it with request code 1, so that activity's result
 * callback receives the picked image.
 */
package com.solrania.sports.childActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 相册: picks an image (request 1)
 */
class AlbumChoiceListener implements DialogInterface.OnClickListener {
	/**
	 * The dialog listener that built this one; only its activity is used, as the host for the
	 * picker.
	 */
	final AvatarPickerClickListener listener;

	AlbumChoiceListener(AvatarPickerClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		listener.activity.startActivityForResult(intent, 1);
	}
}
