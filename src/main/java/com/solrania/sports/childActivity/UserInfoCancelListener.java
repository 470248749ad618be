/*
 * Cancels editing by finishing UserInfoSettingActivity.instance, the static instance rather than
 * the stored activity field, without saving anything.
 */
package com.solrania.sports.childActivity;

import android.view.View;
import android.view.View.OnClickListener;

class UserInfoCancelListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	UserInfoCancelListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	//取消信息
	  	    @Override
		    public void onClick(View v) {	
		    	UserInfoSettingActivity.instance.finish();	
	    }
}
