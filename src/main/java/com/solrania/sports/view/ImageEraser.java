/*
 * Shows a ring image that is hidden step by step along an arc. loadSourceBitmap scales a ring
 * drawable to HomeFragment's circle size, and drawSweep strokes an arc onto a transparent mask
 * bitmap. onDraw draws the ring and then the mask with DST_OUT, so every painted mask pixel
 * removes the ring there. initDrawing must run before drawSweep and before onDraw sees a loaded
 * ring, because it creates the bounds, mask canvas, path and paint. After releaseBitmaps the ring
 * is null, so onDraw draws nothing.
 */
package com.solrania.sports.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrania.sports.R;
import com.solrania.sports.fragment.HomeFragment;

public class ImageEraser extends View {

	private Bitmap sourceBitmap = null;
	private Bitmap eraseBitmap = null;
	private Path arcPath = null;
	private Paint arcPaint = null;
	private Canvas maskCanvas = null;

	/**
	 * Set from HomeFragment.circleWidth and circleHeight in loadSourceBitmap, not from layout
	 * measurement, and zero until then.
	 */
	private int viewWidth;
	private int viewHeight;
	private RectF bounds;
	private float scaleX;

	public ImageEraser(Context context) {
		super(context);

	}

	public ImageEraser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The mask is created only once, so strokes from earlier sweeps survive a second initDrawing
	 * unless releaseBitmaps cleared it. Zero sizes make createBitmap throw.
	 */
	private void initMaskCanvas() {
		if (eraseBitmap == null) {
			eraseBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
					Bitmap.Config.ARGB_8888);
			eraseBitmap.eraseColor(Color.TRANSPARENT);
		}
		if (eraseBitmap != null) {
			maskCanvas = new Canvas(eraseBitmap);
		}

	}

	private void initArcPaint() {
		arcPaint = new Paint();
		arcPaint.setAntiAlias(true);
		arcPaint.setDither(true);
		arcPaint.setColor(Color.BLACK);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeJoin(Paint.Join.ROUND);
		arcPaint.setStrokeCap(Paint.Cap.ROUND);
		// Stroke width scales with the view, for example 200 px wide gives about 24.5 px.
		arcPaint.setStrokeWidth(viewWidth * 0.1227f);

	}

	/**
	 * Order matters: loadSourceBitmap sets viewWidth and viewHeight, which the bounds, mask size
	 * and stroke width all read.
	 */
	public void initDrawing() {
		loadSourceBitmap();
		bounds = new RectF(0, 0, viewWidth, viewHeight);
		initMaskCanvas();
		arcPath = new Path();
		initArcPaint();
		arcPaint.setXfermode(null);
		this.invalidate();

	}

	/**
	 * Angles run clockwise from three o'clock, so the arc starts at the bottom. The path is reset
	 * each call, but earlier strokes stay on the mask, so a larger angle extends the hidden part.
	 * A 200 px view gives an inset of about 21.5 px.
	 */
	public void drawSweep(int sweepAngle) {
		float padding = viewWidth * 0.1074f;
		RectF arcBounds = new RectF(padding, padding, viewWidth - padding,
				viewHeight - padding);
		arcPath.reset();
		arcPath.arcTo(arcBounds, 90, sweepAngle);
		maskCanvas.drawPath(arcPath, arcPaint);
		this.invalidate();
	}

	public void loadSourceBitmap() {

		try {
			Bitmap ringBitmap = BitmapFactory.decodeResource(this.getContext()
					.getResources(), R.drawable.circle_progress_white);

			int bitW = ringBitmap.getWidth();
			int bitH = ringBitmap.getHeight();
			// 计算缩放比例
			scaleX = ((float) HomeFragment.circleWidth) / bitW;
			float scaleY = ((float) HomeFragment.circleHeight) / bitH;
			// 取得想要缩放的matrix参数
			Matrix matrix = new Matrix();
			matrix.postScale(scaleX, scaleY);

			sourceBitmap = Bitmap.createBitmap(ringBitmap, 0, 0, bitW, bitH, matrix,
					true);
			viewWidth = HomeFragment.circleWidth;
			viewHeight = HomeFragment.circleHeight;

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 释放绘图操作时使用的位图
	 */
	public void releaseBitmaps() {
		if (sourceBitmap != null) {
			sourceBitmap.recycle();
			sourceBitmap = null;
		}

		if (eraseBitmap != null) {
			eraseBitmap.recycle();
			eraseBitmap = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (sourceBitmap != null) {
			Paint paint = new Paint();
			// Draws into an offscreen layer so DST_OUT clears only ring pixels. Without it, the
			// view behind would be cleared too. restoreToCount then composites the result.
			int saveCount = canvas.saveLayer(bounds.left, bounds.top, bounds.right,
					bounds.bottom, null, Canvas.MATRIX_SAVE_FLAG
							| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
							| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
							| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
			canvas.drawBitmap(sourceBitmap, new Rect(0, 0, viewWidth,
					viewHeight), bounds, null);
			canvas.drawBitmap(eraseBitmap, new Rect(0, 0, viewWidth,
					viewHeight), bounds, paint);
			paint.setXfermode(null);
			canvas.restoreToCount(saveCount);

		}
	}

}
