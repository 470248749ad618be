/*
 * Supplies the integers from minValue to maxValue, both ends included, as labels. For example, 1
 * to 12 gives 12 items, and index 0 shows "1".
 */
package com.solrania.sports.wheelWidget;

/**
 * 数字滚轮适配器: min..max（含两端）
 */
public class NumericWheelAdapter {
	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public String getItem(int index) {
		return String.valueOf(minValue + index);
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}
}
