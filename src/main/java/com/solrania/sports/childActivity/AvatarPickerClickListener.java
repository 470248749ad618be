/*
 * Opens a two-button dialog when the avatar view is clicked: the positive button hands off to
 * TakePhotoChoiceListener and the negative one to AlbumChoiceListener, each given this listener.
 */
package com.solrania.sports.childActivity;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class AvatarPickerClickListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	AvatarPickerClickListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		//弹出提示框选择
		AlertDialog.Builder dialog=new AlertDialog.Builder(UserInfoSettingActivity.instance);
		dialog.setTitle("选择照片");
		dialog.setPositiveButton("拍照", new TakePhotoChoiceListener(this));
		dialog.setNegativeButton("相册", new AlbumChoiceListener(this));
		// The dialog is built on UserInfoSettingActivity.instance rather than on the stored
		// activity field.
		dialog.create().show();
	}
}
