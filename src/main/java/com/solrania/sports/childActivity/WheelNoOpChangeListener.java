/*
 * Implements the wheel change callback with an empty body, so a wheel given this listener does
 * nothing when its value changes.
 */
package com.solrania.sports.childActivity;

import com.solrania.sports.wheelWidget.OnWheelChangedListener;
import com.solrania.sports.wheelWidget.WheelView;

class WheelNoOpChangeListener implements OnWheelChangedListener {
	final UserInfoSettingActivity activity;
	WheelNoOpChangeListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
		
	}
}
