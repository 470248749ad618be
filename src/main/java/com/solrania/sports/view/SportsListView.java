package com.solrania.sports.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrania.sports.R;
import com.solrania.sports.model.AppConfig;
import com.solrania.sports.utils.ImageLoaderHelper;

import java.util.Date;

/**
 * 自定义下拉刷新ListView
* 
*/
public class SportsListView extends ListView implements AbsListView.OnScrollListener {

	// 刷新主页运动信息headView
	public View sportHeadView;
	public LinearLayout loadLayout;
	public TextView moreTextView;
	public ImageView shareImageView, settingsImageView;
	private RotateAnimation flipUpAnimation, flipDownAnimation;
	private LinearLayout refreshHeader;
	private ImageView iconView;
	private TextView statusView, valueView;
	private TextView refreshTipsView;
	private TextView lastUpdatedView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	private LayoutInflater inflater;
	private RefreshCallback refreshListener;
	private View footerView, itemHeadView;
	private int refreshState, headerHeight, firstVisibleItem;
	private boolean pullTracking, flipped,refreshEnabled;
	private int touchStartY;

	public SportsListView(Context context) {
		super(context);
		initViews(context);
	}

	public SportsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context) {
		this.setCacheColorHint(context.getResources().getColor(
				R.color.transparent));
		inflater = LayoutInflater.from(context);
		refreshHeader = (LinearLayout) inflater.inflate(
				R.layout.pull_home_refresh_head, null);
		refreshHeader.setBackgroundColor(0);
		arrowImageView = (ImageView) refreshHeader
				.findViewById(R.id.head_arrowImageView);
		progressBar = (ProgressBar) refreshHeader
				.findViewById(R.id.head_progressBar);
		refreshTipsView = (TextView) refreshHeader
				.findViewById(R.id.head_tipsTextView);
		lastUpdatedView = (TextView) refreshHeader
				.findViewById(R.id.head_lastUpdatedTextView);
		measureView(refreshHeader);
		headerHeight = refreshHeader.getMeasuredHeight();
		// A negative top padding equal to the header height keeps the pull header hidden until it
		// is dragged.
		refreshHeader.setPadding(0, -1 * headerHeight, 0, 0);
		refreshHeader.invalidate();
		sportHeadView = inflater.inflate(
				R.layout.content_frame_home_item_head_of_head, null);
		statusView = (TextView) sportHeadView.findViewById(R.id.headview_status);
		valueView = (TextView) sportHeadView.findViewById(R.id.headview_value);
		settingsImageView = (ImageView) sportHeadView.findViewById(R.id.sport_data_settings_img);
		shareImageView = (ImageView) sportHeadView.findViewById(R.id.sport_data_share_img);
		// The refresh header is added first and is not selectable, so it stays at position 0 above
		// the other headers.
		addHeaderView(refreshHeader, null, false);
		addHeaderView(sportHeadView);

		 itemHeadView = inflater.inflate(
		 R.layout.content_frame_home_item_head, null);
		 iconView = (ImageView) itemHeadView.findViewById(R.id.home_item_head_icon);
		 addHeaderView(itemHeadView);

		footerView = inflater.inflate(R.layout.home_load_footer, null);
		moreTextView = (TextView) footerView.findViewById(R.id.more_id);
		loadLayout = (LinearLayout) footerView.findViewById(R.id.load_id);
		addFooterView(footerView);

		this.setOnScrollListener(this);

		flipUpAnimation = new RotateAnimation(0.0f, -180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250L);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200L);
		flipDownAnimation.setFillAfter(true);
		// Starts idle, and pull-to-refresh stays off until a refresh listener is set.
		refreshState = 3;
		refreshEnabled = false;
	}

	private void measureView(View view) {
		ViewGroup.LayoutParams p = view.getLayoutParams();
		if (p == null) {
			// layoutparams is null
			p = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
		}
		// Measures before layout so headerHeight is known; a height that is not positive is
		// measured unconstrained.
		int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int height = p.height;
		int tempHeight;
		if (height > 0) {
			// height greate than zero
			tempHeight = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			tempHeight = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		view.measure(width, tempHeight);
	}

	private void updateHeaderState() {
		switch (refreshState) {
		case 0:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			refreshTipsView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(flipUpAnimation);
			refreshTipsView.setText("松开刷新");
			refreshTipsView.setTextColor(getResources().getColor(
					R.color.white));
			break;
		case 1:
			progressBar.setVisibility(View.GONE);
			refreshTipsView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// Flips the arrow back only when coming from the release state.
			if (flipped) {
				flipped = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(flipDownAnimation);
				refreshTipsView.setText("下拉刷新");
				refreshTipsView.setTextColor(getResources().getColor(
						R.color.white));
				return;
			}
			refreshTipsView.setText("下拉刷新");
			refreshTipsView.setTextColor(getResources().getColor(
					R.color.white));
			break;
		case 2:
			refreshHeader.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			refreshTipsView.setText("正在刷新...");
			refreshTipsView.setTextColor(getResources().getColor(
					R.color.white));
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
		case 3:
			refreshHeader.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView
					.setImageResource(R.drawable.pull_to_refresh_home_arrow);
			refreshTipsView.setText("下拉刷新");
			refreshTipsView.setTextColor(getResources().getColor(
					R.color.white));
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null)
			refreshListener.onRefresh();
	}

	public void hideShareButtons() {
		settingsImageView.setVisibility(View.GONE);
		shareImageView.setVisibility(View.GONE);
	}
	
	//加载用户头像
	public void loadIcon(Context context, String url) {
		ImageLoaderHelper.displayFriendAvatar(url, iconView, context);
			
	}
	
	public void setIconBitmap(Bitmap bm) {
		iconView.setImageBitmap(bm);
	}
	
	/**
	 * The sport type is read from AppConfig.targetType; a value that is not numeric is logged and
	 * the value text is left unchanged.
	 */
	public void setSportValue(String unit) {
		try {
			if (AppConfig.targetType == null || AppConfig.targetType.equals("")) {
				return;
			}
			switch (Integer.valueOf(AppConfig.targetType)) {
			case 1:
				statusView.setText("大卡");
				break;
			case 2:
				statusView.setText("步");
				break;
			case 3:
				statusView.setText("公里");
				break;
			}
			valueView.setText(unit);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}
	
	public void setSportDataWithType(String type, String data) {
		try {
			if (type == null || type.equals("")) {
				return;
			}
			switch (Integer.valueOf(type)) {
			case 1:
				statusView.setText("大卡");
				break;
			case 2:
				statusView.setText("步");
				break;
			case 3:
				statusView.setText("公里");
				break;
			}
			valueView.setText(data);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

	public void startLoading() {
		refreshState = 2;
		updateHeaderState();
	}

	public void finishRefresh() {
		refreshState = 3;
		lastUpdatedView.setText("最近更新:" + new Date().toLocaleString());
		lastUpdatedView.setTextColor(getResources().getColor(
				R.color.white));
		updateHeaderState();
	}

	public void onScroll(AbsListView arg0, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (firstVisibleItem == 0 && !pullTracking) {
					pullTracking = true;
					touchStartY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// On release a refresh starts only from state 0; a pull that did not reach the
				// threshold returns to idle.
				if (refreshState != 2 && refreshState != 4) {
					if (refreshState == 1) {
						refreshState = 3;
						updateHeaderState();
					}
					if (refreshState == 0) {
						refreshState = 2;
						updateHeaderState();
						notifyRefresh();
					}
				}

				pullTracking = false;
				flipped = false;
				break;
			// Tracking can begin mid-gesture once the list reaches the top, so a scroll up can
			// turn into a pull.
			case MotionEvent.ACTION_MOVE:
				int currentY = (int) event.getY();
				if (!pullTracking && firstVisibleItem == 0) {
					pullTracking = true;
					touchStartY = currentY;
				}
				if (refreshState == 2) {
					break;
				}
				if (pullTracking && refreshState != 4) {

					if (refreshState == 0) {
						setSelection(0);

						// Moves are divided by 3 so the header follows the finger at a third of
						// its speed, e.g. a 300 pixel drag reveals 100.
						int scrollHeight = (currentY - touchStartY) / 3;
						if (scrollHeight < headerHeight
								&& currentY - touchStartY > 0) {
							refreshState = 1;
							updateHeaderState();
						} else if (currentY - touchStartY <= 0) {
							refreshState = 3;
							updateHeaderState();
						}
					}
					if (refreshState == 1) {
						setSelection(0);

						int scrollHeight = (currentY - touchStartY) / 3;
						if (scrollHeight >= headerHeight) {
							refreshState = 0;
							flipped = true;
							updateHeaderState();
						} else if (currentY - touchStartY <= 0) {
							refreshState = 3;
							updateHeaderState();
						}

					}
					// Any downward drag while idle starts the pulling state.
					if (refreshState == 3 && currentY - touchStartY > 0) {
						refreshState = 1;
						updateHeaderState();
					}

					int scrollHeight = (currentY - touchStartY) / 3;
					if (refreshState == 1) {
						refreshHeader.setPadding(0, -1 * headerHeight
								+ scrollHeight, 0, 0);
					}
					if (refreshState == 0) {
						refreshHeader.setPadding(0, scrollHeight - headerHeight,
								0, 0);
					}
				}
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Fills in the last-updated text before the adapter is set.
	 */
	public void setAdapter(BaseAdapter adapter) {
		lastUpdatedView.setText("最近更新:" + new Date().toLocaleString());
		lastUpdatedView.setTextColor(getResources().getColor(R.color.white));
		super.setAdapter(adapter);
	}

	/**
	 * Setting the listener is what enables pull-to-refresh.
	 */
	public void setonRefreshListener(RefreshCallback refreshcallback) {
		refreshListener = refreshcallback;
		refreshEnabled = true;
	}
}
