/*
 * Called by a pulling list once its refresh should begin.
 */
package com.solrania.sports.view;

/**
 * 下拉刷新回调
 */
public interface RefreshCallback {
	public void onRefresh();
}
