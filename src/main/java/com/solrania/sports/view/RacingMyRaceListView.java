/*
 * Both constructors only delegate to BaseListView; the class adds no fields or methods.
 */
package com.solrania.sports.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 我的赛事列表
 * 
 */
public class RacingMyRaceListView extends BaseListView {
	public RacingMyRaceListView(Context context) {
		super(context);
	}

	public RacingMyRaceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
