/*
 * Draws a day's activity histogram: a background bitmap at the top-left, then one bar per entry of
 * the list passed to setList, with time labels under a few bars. Each bar is cut from the lower
 * part of a bar image, so its height follows the entry's percentage. setList swaps the list and
 * invalidates, so the next onDraw reads the new values. Sizes come from dimension resources when
 * the fields are initialised. Each constructor builds the label paint before any drawing happens.
 */
package com.solrania.sports.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrania.sports.R;

import java.util.ArrayList;
import java.util.List;

public class DaySportScrollViewContent extends View {

	/**
	 * Entries are cast to Integer in onDraw and read as percentages of the full bar height, so any
	 * other element type makes that cast throw.
	 */
	private List histogramValues = new ArrayList();
	private Paint labelPaint = null;
	
	/**
	 * Field initialisers run after the super constructor, so getResources() already works here.
	 * timeXStart is used both as the label x origin and as the bars' bottom margin.
	 */
	private float timeXStart = getResources().getDimension(
			R.dimen.day_sport_timeXStart);

	private float timeTextSize = getResources().getDimension(
			R.dimen.day_sport_time_text_size);
	private float imgXStart = getResources().getDimension(
			R.dimen.day_sport_imgXStart);
	private float defaultBarHeight = getResources().getDimension(
			R.dimen.day_sport_default_bar_height);

	public DaySportScrollViewContent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		initPaint();
	}

	public DaySportScrollViewContent(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public DaySportScrollViewContent(Context context) {
		super(context);
		initPaint();
	}

	/**
	 * The text is centred, so each label's x position is the middle of its text. timeTextSize is
	 * already set, because field initialisers run before the constructor body.
	 */
	public void initPaint() {
		labelPaint = new Paint();
		labelPaint.setAntiAlias(true);
		labelPaint.setTextSize(timeTextSize);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setColor(Color.WHITE);
	}

	// 绘制显示的图片
	@Override
	protected void onDraw(Canvas canvas) {

		Paint bgPaint = new Paint();

		
		Bitmap bitmapBg = BitmapFactory.decodeResource(getResources(),
				R.drawable.day_sport_show_bg);

		// Source and destination rectangles are the same size, so the background is drawn
		// unscaled.
		Rect src = new Rect(0, 0,
				(int) getResources().getDimension(
						R.dimen.day_sport_show_bg_width), (int) getResources()
						.getDimension(R.dimen.day_sport_show_bg_heigh));
		RectF dst = new RectF(0, 0, getResources().getDimension(
				R.dimen.day_sport_show_bg_width), getResources()
				.getDimension(R.dimen.day_sport_show_bg_heigh));

		canvas.drawBitmap(bitmapBg, src, dst, bgPaint);
		
		float barWidth = getResources().getDimension(
				R.dimen.day_sport_show_histogram_bar_width);
		float barHeight = getResources().getDimension(
				R.dimen.day_sport_show_histogram_bar_heigh);

		// Rounds to the nearest pixel, for example 12.6 becomes 13.
		int barHeightPx = (int) (barHeight + 0.5f);
		int barWidthPx = (int) (barWidth + 0.5f);

		for (int i = 0; i < histogramValues.size(); i++) {

			int value = (Integer) histogramValues.get(i);
			// Inverts the percentage so cropTop skips the unused top of the image. With
			// barHeightPx 200 and value 30, value becomes 70, cropTop is 140 and cropHeight is 60,
			// the lower 30 percent.
			value = 100 - value;
			int cropTop = barHeightPx * value / 100;

			int cropHeight = barHeightPx - cropTop;

			// Only indices 0, 35, 71, 107 and 143 get a label. Each label sits at timeXStart plus
			// i bar widths, with its baseline defaultBarHeight above the view bottom.
			if (i == 0) {
				canvas.drawText("0:00", timeXStart, getHeight()
						- defaultBarHeight, labelPaint);
			} else if (i == 35) {
				canvas.drawText("6:00", timeXStart + i * barWidthPx, getHeight()
						- defaultBarHeight, labelPaint);
			} else if (i == 71) {
				canvas.drawText("12:00", timeXStart + i * barWidthPx,
						getHeight() - defaultBarHeight, labelPaint);
			} else if (i == 107) {
				canvas.drawText("18:00", timeXStart + i * barWidthPx,
						getHeight() - defaultBarHeight, labelPaint);
			} else if (i == 143) {
				canvas.drawText("24:00", timeXStart + i * barWidthPx,
						getHeight() - defaultBarHeight, labelPaint);
			}

			// Keeps a minimum visible bar. With value 0 and barHeightPx 200, cropTop is 200 and
			// cropHeight is 0, so the crop becomes 200 minus defaultBarHeight with height
			// defaultBarHeight.
			if (cropHeight <= defaultBarHeight) {
				cropTop = cropTop - (int) defaultBarHeight;
				cropHeight = (int) defaultBarHeight;
			}

			// Crops the lower part of the bar image; cropTop plus cropHeight must stay within
			// the image height or createBitmap throws.
			Bitmap bitmap = Bitmap.createBitmap(
					BitmapFactory.decodeResource(getResources(),
							R.drawable.histogram_bar), 0, cropTop,
					barWidthPx, cropHeight);

			// Bars start at imgXStart rather than timeXStart. The top is chosen so the bar's
			// bottom sits timeXStart above the view's bottom edge.
			canvas.drawBitmap(bitmap, imgXStart + barWidthPx * i, getHeight()
					- timeXStart - cropHeight, null);
		}
		super.onDraw(canvas);
	}
	
	/**
	 * Stores the caller's list itself, so later changes to it appear at the next redraw.
	 */
	public void setList(List list) {
		this.histogramValues = list;
		invalidate();
	}
}
