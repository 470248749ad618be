/*
 * Told the old and new index each time a wheel's current item changes.
 */
package com.solrania.sports.wheelWidget;

/**
 * 滚轮当前项改变监听
 */
public interface OnWheelChangedListener {
	void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
