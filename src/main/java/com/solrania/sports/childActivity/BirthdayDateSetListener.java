/*
 * Receives the date picked in the birthday picker, stores it in the activity's shared calendar and
 * shows it, formatted as yyyy/MM/dd, in the birthday text.
 */
package com.solrania.sports.childActivity;

import android.app.DatePickerDialog.OnDateSetListener;
import android.text.Spannable;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class BirthdayDateSetListener implements OnDateSetListener {
	final UserInfoSettingActivity activity;
	BirthdayDateSetListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDateSet(DatePicker picker, int year,
			int month, int day) {
		 activity.calendar.set(Calendar.YEAR,year);
		 // DatePicker and Calendar both count months from 0, so month passes through unchanged;
		 // March arrives as 2 and is shown as 03.
		 activity.calendar.set(Calendar.MONTH,month);
		 activity.calendar.set(Calendar.DAY_OF_MONTH,day);
		 SimpleDateFormat format=new SimpleDateFormat("yyyy/MM/dd");
		 String timeDate=format.format(activity.calendar.getTime());
		 Spannable text = UserInfoSettingActivity.titleSpannable(activity, timeDate);
		 activity.birthdayText.setText(text);
	}
}
