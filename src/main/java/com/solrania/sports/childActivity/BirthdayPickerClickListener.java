/*
 * Opens a date picker seeded from the activity's calendar, so it starts at the last date set
 * there; the chosen date goes to the activity's dateSetListener.
 */
package com.solrania.sports.childActivity;

import android.app.DatePickerDialog;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.Calendar;

class BirthdayPickerClickListener implements OnClickListener {
	final UserInfoSettingActivity activity;
	BirthdayPickerClickListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		 activity.datePicker=new DatePickerDialog(UserInfoSettingActivity.instance, activity.dateSetListener, activity.calendar.get(Calendar.YEAR), activity.calendar.get(Calendar.MONTH), activity.calendar.get(Calendar.DAY_OF_MONTH));   
		 activity.datePicker.show();
	}
}
