package com.solrania.sports.childActivity;

import com.solrania.sports.wheelWidget.OnWheelScrollListener;
import com.solrania.sports.wheelWidget.WheelView;

/**
 * Sets the activity's isWheelScrolling flag while a wheel is scrolling and clears it when the scroll stops.
 */
class UserInfoWheelScrollListener implements OnWheelScrollListener {
	final UserInfoSettingActivity activity;
	UserInfoWheelScrollListener(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	@Override
	public void onScrollStarted(WheelView wheel) {
		activity.isWheelScrolling = true;
	}

	@Override
	public void onScrollFinished(WheelView wheel) {
		activity.isWheelScrolling = false;
	}
}
