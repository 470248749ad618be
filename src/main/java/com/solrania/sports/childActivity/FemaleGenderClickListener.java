/*
 * Marks the gender as female by setting the activity's gender to "0", then shows the choice with
 * the girl button opaque and the boy button at half alpha.
 */
package com.solrania.sports.childActivity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.View.OnClickListener;

class FemaleGenderClickListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	FemaleGenderClickListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if(activity.gender!="0"){
			activity.gender = "0";	
		}
		activity.girlButton.setAlpha((float) 1.0);
		activity.boyButton.setAlpha((float) 0.5);
	}
	
}
