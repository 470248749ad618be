/*
 * Both constructors simply forward to BaseListView, which provides all list behaviour for this
 * view.
 */
package com.solrania.sports.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 所有赛事列表
 * 
 */
public class RacingAllRaceListView extends BaseListView {
	public RacingAllRaceListView(Context context) {
		super(context);
	}

	public RacingAllRaceListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
