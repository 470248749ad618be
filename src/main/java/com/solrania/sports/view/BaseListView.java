/*
 * ListView with pull-to-refresh. Its header is measured once and kept off screen by a top padding
 * equal to minus its height. onScroll records the first visible item, and onTouchEvent uses that
 * record to pull the header in while the list is at its top. Releasing past the header height
 * shows the spinner and calls onRefresh. The owner then calls hideLoading to hide the header again
 * and stamp the update time.
 */
package com.solrania.sports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrania.sports.R;

import java.util.Date;

/**
 * 下拉刷新ListView: its pull header is the one first, non-selectable header
 */
public class BaseListView extends ListView implements AbsListView.OnScrollListener {

	private LinearLayout refreshHeader;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private TextView refreshTipsView, lastUpdatedView;
	private ActionCallback refreshListener;
	// 0 release to refresh, 1 pulling, 2 refreshing, 3 idle
	private int refreshState = 3, headerHeight, firstVisibleItem, touchStartY;
	/**
	 * Set by the first down or move event seen while the list is at its top, and cleared when the
	 * finger lifts. touchStartY holds the Y of that event.
	 */
	private boolean pullTracking;

	public BaseListView(Context context) {
		super(context);
		initViews(context);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		refreshHeader = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.pull_home_refresh_head, null);
		arrowImageView = (ImageView) refreshHeader.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) refreshHeader.findViewById(R.id.head_progressBar);
		refreshTipsView = (TextView) refreshHeader.findViewById(R.id.head_tipsTextView);
		lastUpdatedView = (TextView) refreshHeader.findViewById(R.id.head_lastUpdatedTextView);
		// Measuring with UNSPECIFIED before the header is attached gives its natural height, which
		// both the hiding padding and the release threshold use.
		refreshHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = refreshHeader.getMeasuredHeight();
		// Being a header makes getAdapter return a HeaderViewListAdapter around whatever adapter
		// is set later.
		addHeaderView(refreshHeader, null, false);
		setOnScrollListener(this);
		updateHeaderState();
	}

	private void updateHeaderState() {
		boolean refreshing = refreshState == 2;
		progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
		arrowImageView.setVisibility(refreshing ? View.GONE : View.VISIBLE);
		refreshTipsView.setText(refreshing ? "正在刷新..." : refreshState == 0 ? "松开刷新" : "下拉刷新");
		// In the pulling and release states the padding is left to onTouchEvent, which sets it
		// from the finger's distance.
		if (refreshState == 3) {
			refreshHeader.setPadding(0, -1 * headerHeight, 0, 0);
		} else if (refreshing) {
			refreshHeader.setPadding(0, 0, 0, 0);
		}
	}

	public void setonRefreshListener(ActionCallback callback) {
		refreshListener = callback;
	}

	public void showLoading() {
		refreshState = 2;
		updateHeaderState();
	}

	public void hideLoading() {
		refreshState = 3;
		lastUpdatedView.setText("最近更新:" + new Date().toLocaleString());
		updateHeaderState();
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Touches are passed through untouched while a refresh runs or when no listener is set, so
		// a second pull cannot start a second refresh.
		if (refreshListener != null && refreshState != 2) {
			int currentY = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				if (!pullTracking && firstVisibleItem == 0) {
					pullTracking = true;
					touchStartY = currentY;
				}
				// The header follows the finger at a third of its speed.
				int scrollHeight = (currentY - touchStartY) / 3;
				// With headerHeight 60, a finger 240 px down gives 80: state 0 and padding 20. At
				// 90 px it gives 30: state 1 and padding -30.
				if (pullTracking && scrollHeight > 0) {
					refreshState = scrollHeight >= headerHeight ? 0 : 1;
					updateHeaderState();
					refreshHeader.setPadding(0, scrollHeight - headerHeight, 0, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
				pullTracking = false;
				if (refreshState == 0) {
					showLoading();
					refreshListener.onRefresh();
				} else {
					// The finger was released short of the threshold, or never pulled, so the
					// header is hidden again.
					refreshState = 3;
					updateHeaderState();
				}
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
