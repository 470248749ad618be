/*
 * Closes the activity it was built with when it receives either the user-info-saved or the
 * head-image-saved action and ignores any other action. Which of the two it gets depends on the
 * filter each activity registers it with.
 */
package com.solrania.sports.loginAndDeviceActivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录和注册 完成 广播 接收器 
 * 
 */
public class UserInfoReceiver extends BroadcastReceiver{
	
	private Activity activity;
	
	public UserInfoReceiver(Activity activity){
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// user info modify success
		if ("com.solrania.action.user_info_modify_success".equals(intent.getAction())){

			// close the activity
			activity.finish();

		// sd卡同步头像完成
		} else if("com.solrania.action.save_sdcard_head_finish".equals(intent.getAction())){
			// Same outcome as the first branch; the two actions are kept apart only to be matched.
			activity.finish();
		}
	}
}
