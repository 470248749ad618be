package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for jfeinstein's SlidingMenu (not served): holds the content above a left and a right
 * menu and shows one; a menu slides the content aside by the behind offset. With touch mode full
 * screen a horizontal drag on the content opens a menu and a touch on it closes the open one.
 * Shadows, fade and scroll scale are not drawn.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_FULLSCREEN = 1;

	private final FrameLayout menu, secondary, content;
	private View showing;
	private int touchMode, offset;
	private boolean tracking;
	private float downX, downY;

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		secondary = new FrameLayout(context);
		content = new FrameLayout(context);
		addView(menu);
		addView(secondary);
		addView(content);
		showContent();
	}

	public void setContent(int res) {
		LayoutInflater.from(getContext()).inflate(res, content);
	}

	public void setMenu(int res) {
		LayoutInflater.from(getContext()).inflate(res, menu);
	}

	public void setSecondaryMenu(int res) {
		LayoutInflater.from(getContext()).inflate(res, secondary);
	}

	/**
	 * The mode argument is ignored here, so both menus stay available. The real SlidingMenu uses
	 * it to choose which menus exist, and it throws on a value other than LEFT, RIGHT or
	 * LEFT_RIGHT.
	 */
	public void setMode(int mode) {
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setBehindOffsetRes(int res) {
		offset = getResources().getDimensionPixelSize(res);
		((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
		((LayoutParams) secondary.getLayoutParams()).leftMargin = offset;
		requestLayout();
	}

	public void setShadowWidthRes(int res) {
	}

	public void setShadowDrawable(int res) {
	}

	public void setSecondaryShadowDrawable(int res) {
	}

	public void setFadeDegree(float degree) {
	}

	public void setBehindScrollScale(float scale) {
	}

	public boolean isMenuShowing() {
		return showing != null;
	}

	public boolean isSecondaryMenuShowing() {
		return showing == secondary;
	}

	public void showContent() {
		show(null);
	}

	public void showSecondaryMenu() {
		show(secondary);
	}

	private void show(View v) {
		showing = v;
		menu.setVisibility(v == menu ? VISIBLE : INVISIBLE);
		secondary.setVisibility(v == secondary ? VISIBLE : INVISIBLE);
		content.setTranslationX(v == null ? 0 : (v == menu ? 1 : -1) * (getWidth() - offset));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return drag(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() != MotionEvent.ACTION_DOWN)
			drag(ev);
		return tracking;
	}

	private boolean drag(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			float left = content.getLeft() + content.getTranslationX();
			tracking = touchMode == TOUCHMODE_FULLSCREEN && downX >= left && downX < left + content.getWidth();
			if (tracking && showing != null) {
				tracking = false;
				showContent();
				return true;
			}
		}
		float dx = ev.getX() - downX;
		if (!tracking || Math.abs(dx) < ViewConfiguration.get(getContext()).getScaledTouchSlop()
				|| Math.abs(dx) < Math.abs(ev.getY() - downY))
			return false;
		tracking = false;
		show(dx > 0 ? menu : secondary);
		return true;
	}
}
