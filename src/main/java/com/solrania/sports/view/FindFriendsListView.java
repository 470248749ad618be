/*
 * Adds no behaviour; both constructors, including the one used for XML inflation, only forward to
 * BaseListView.
 */
package com.solrania.sports.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 找朋友列表View
 * */
public class FindFriendsListView extends BaseListView {
	public FindFriendsListView(Context context) {
		super(context);
	}

	public FindFriendsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
