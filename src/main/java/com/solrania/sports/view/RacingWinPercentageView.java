/*
 * Draws a filled pie wedge in the win_progress colour that starts at twelve o'clock and grows
 * clockwise as setProgress is called. Its square bounds come from the race_offset and race_dimen
 * dimensions, read once in initPaint.
 */
package com.solrania.sports.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrania.sports.R;

/**
 * 赛事返回的win百分比view
 * 
 */
public class RacingWinPercentageView extends View {
	private float progressAngle = 0f;
	private Paint arcPaint;
	private RectF arcRect;
	private float offset;
	private float arcRectEnd;
	
	
	public RacingWinPercentageView(Context context) {
		super(context);
		initPaint();
	}
	
	public RacingWinPercentageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}
	
	/**
	 * 初始化画扇形使用的paint
	 */
	private void initPaint() {
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setDither(true);
		arcPaint.setColor(getResources().getColor(R.color.win_progress));
		arcPaint.setStyle(Paint.Style.FILL);
		offset = getResources().getDimension(R.dimen.race_offset);
		arcRectEnd = getResources().getDimension(R.dimen.race_dimen);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		arcRect = new RectF(offset, offset, arcRectEnd, arcRectEnd);
		// Starting at -90 puts the wedge's start at the top, and useCenter true fills it as a
		// slice to the centre.
		canvas.drawArc(arcRect, -90, progressAngle, true, arcPaint);
	}
	
	/**
	 * Progress is a percentage, so 25 gives 90 degrees and 100 a full circle. Values outside 0 to
	 * 100 are not clamped.
	 */
	public void setProgress(float progress) {
		progressAngle = 360 * (progress / 100f);
		invalidate();
	}
}
