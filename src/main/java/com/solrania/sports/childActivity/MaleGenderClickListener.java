/*
 * Sets the activity's gender to "1" for male, then shows the boy button fully opaque and the girl
 * button at half alpha, mirroring the female listener.
 */
package com.solrania.sports.childActivity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.View.OnClickListener;

class MaleGenderClickListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	MaleGenderClickListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if(activity.gender!="1")	{
			activity.gender = "1";	
		}
		activity.boyButton.setAlpha((float) 1.0);
		activity.girlButton.setAlpha((float) 0.5);
	}
}
