/*
 * Contributes nothing beyond its two constructors, which pass straight through to BaseListView.
 */
package com.solrania.sports.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 赛事详情列表
 * 
 */
public class RacingDetailListView extends BaseListView {
	public RacingDetailListView(Context context) {
		super(context);
	}

	public RacingDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
