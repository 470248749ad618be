/*
 * Copies the edited nickname, height, weight, gender and birthday into AppConfig and then starts
 * UserInfoSaveTask with the avatar bitmap.
 */
package com.solrania.sports.childActivity;

import android.view.View;
import android.view.View.OnClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.solrania.sports.model.AppConfig;
import com.solrania.sports.task.UserInfoSaveTask;

class SaveUserInfoClickListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	SaveUserInfoClickListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	//保存用户身份信息，更新cache和服务器信息
	@Override
	public void onClick(View v) {
		try {
			AppConfig.nickname=activity.nameInput.getText().toString();
			AppConfig.height=activity.heightText.getText().toString();
			AppConfig.weight=activity.weightText.getText().toString();
			AppConfig.sex=activity.gender;
	    	SimpleDateFormat birthday=new SimpleDateFormat("yyyy/MM/dd");
			// The birthday text is parsed back with the yyyy/MM/dd pattern it is shown in and
			// stored as yyyy-MM-dd, so 2001/03/09 becomes 2001-03-09; if parsing fails, the fields
			// above stay set in AppConfig but no save task starts.
			Date date=birthday.parse(activity.birthdayText.getText().toString());
			SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
			AppConfig.birthday=format.format(date);
			new UserInfoSaveTask(UserInfoSettingActivity.instance).execute(activity.avatarBitmap);	
		} catch (ParseException e) {
		    e.printStackTrace();
		}	
	}
}
