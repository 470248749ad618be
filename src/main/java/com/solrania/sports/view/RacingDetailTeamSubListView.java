/*
 * A subclass with no behaviour of its own: the code and XML-inflation constructors only forward to
 * BaseListView.
 */
package com.solrania.sports.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 赛事详情里面的子列表，团队版详情列表里内嵌的列表
 * 
 */
public class RacingDetailTeamSubListView extends BaseListView {
	public RacingDetailTeamSubListView(Context context) {
		super(context);
	}

	public RacingDetailTeamSubListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
