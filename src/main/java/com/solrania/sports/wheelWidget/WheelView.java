/*
 * Vertical number picker drawn straight onto the canvas. The current item sits between two lines,
 * with neighbours above and below. Drags and flings arrive through a GestureDetector.
 * handleScrollDelta turns pixel movement into whole item steps and keeps the leftover in
 * scrollingOffset, which onDraw adds to every row. A fling starts the Scroller and sends message 0
 * to scrollHandler. justify snaps leftovers of one pixel or less at once, and for larger ones
 * starts a short scroll and sends message 1. setAdapter must be called before touches reach
 * handleScrollDelta.
 */
package com.solrania.sports.wheelWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字滚轮: 拖动/甩动滚动，停下后对齐到最近一项
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;
	private NumericWheelAdapter adapter;
	private int currentItem;
	private boolean isCyclic;
	private boolean isScrollingPerformed;
	/**
	 * Pixels the rows are shifted from rest; a positive value moves them down. It usually stays
	 * within one item height, but at the ends of a non-cyclic wheel it can be larger.
	 */
	private int scrollingOffset;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private GestureDetector gestureDetector;
	Scroller scroller;
	/**
	 * The fling sets this to the absolute pixel position, currentItem * itemHeight +
	 * scrollingOffset. justify resets it to 0 because its scroll starts at 0.
	 */
	int lastScrollY;
	ScrollHandler scrollHandler = new ScrollHandler(this);
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// At density 2, rows are 80 px tall and the text is 48 px.
		itemHeight = (int) (40 * density);
		paint.setTextSize(24 * density);
		paint.setTextAlign(Paint.Align.CENTER);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			public boolean onDown(MotionEvent e) {
				// A touch down stops any running fling or alignment and drops the pending
				// messages, so the wheel halts under the finger.
				scroller.forceFinished(true);
				scrollHandler.removeMessages(0);
				scrollHandler.removeMessages(1);
				return true;
			}

			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is positive when the finger moves up. Negating it means that dragging
				// down gives a positive delta, which moves the rows down and lowers the index.
				handleScrollDelta((int) -distanceY);
				return true;
			}

			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				lastScrollY = currentItem * itemHeight + scrollingOffset;
				int maxY = isCyclic ? Integer.MAX_VALUE : adapter.getItemsCount() * itemHeight;
				// The velocity is negated and halved. A non-cyclic wheel bounds y between 0 and
				// count * itemHeight; a cyclic one is practically unbounded.
				scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, isCyclic ? -maxY : 0, maxY);
				scrollHandler.sendEmptyMessage(0);
				return true;
			}
		});
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps in both directions: with count 12, an index of -1 becomes 11 and 13 becomes 1.
			index = (index % count + count) % count;
		}
		// Listeners hear only real changes; setting the same index does nothing.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onWheelChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		scroller.forceFinished(true);
		// The gesture callbacks read the field on each event, so they use the new Scroller from
		// now on.
		scroller = new Scroller(getContext(), interpolator);
	}

	public void addChangedListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollStarted(this);
			}
		}
	}

	void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollFinished(this);
			}
		}
		// The offset is zeroed even when no scroll start was reported.
		scrollingOffset = 0;
		invalidate();
	}

	/**
	 * 滚动delta像素: 每满一项高度当前项移动一项
	 */
	void handleScrollDelta(int delta) {
		scrollingOffset += delta;
		// Division truncates toward zero. With itemHeight 80 and item 5, a delta of 170 gives
		// steps 2, item 3 and offset 10. A delta of -100 gives steps -1, item 6 and offset -20.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		int count = adapter.getItemsCount();
		// Clamps at the ends. With item 1 and offset 250, steps 3 becomes 1, the item becomes 0
		// and 170 px remain.
		if (!isCyclic && pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (!isCyclic && pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset;
		setCurrentItem(pos);
		scrollingOffset = offset - steps * itemHeight;
		invalidate();
	}

	/**
	 * 对齐到最近一项
	 */
	void justify() {
		lastScrollY = 0;
		int offset = scrollingOffset;
		// A leftover beyond half a row moves on to the next item. With itemHeight 80, an offset of
		// 50 becomes -30, while 30 stays 30.
		if (Math.abs(offset) > itemHeight / 2) {
			offset += offset < 0 ? itemHeight : -itemHeight;
		}
		// Leftovers of one pixel or less snap at once.
		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, 400);
			scrollHandler.sendEmptyMessage(1);
		} else {
			finishScrolling();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector returns true for the UP event that ends a fling, so this only aligns
		// releases that are not flings.
		if (adapter != null && !gestureDetector.onTouchEvent(event)
				&& event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The preferred size is four rows wide and five rows tall.
		setMeasuredDimension(resolveSize(itemHeight * 4, widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int centerY = getHeight() / 2;
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
		int count = adapter.getItemsCount();
		// One extra row is drawn above and below the five visible rows, so rows sliding in during
		// a scroll are already painted.
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting half of ascent plus descent centres the text on the row's middle.
			float y = centerY + i * itemHeight + scrollingOffset - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(adapter.getItem(index), getWidth() / 2, y, paint);
		}
	}
}
