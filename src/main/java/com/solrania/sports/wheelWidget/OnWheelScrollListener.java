/*
 * Told once when a wheel's scroll begins and once when it ends.
 */
package com.solrania.sports.wheelWidget;

/**
 * 滚轮滚动开始/结束监听
 */
public interface OnWheelScrollListener {
	void onScrollStarted(WheelView wheel);

	void onScrollFinished(WheelView wheel);
}
