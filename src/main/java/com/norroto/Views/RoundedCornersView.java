/*
 * Draws an image and then paints a filled shape in mColor over each of its four corners, so the
 * corners look rounded against a background of that colour. setRadius builds one corner shape at
 * the top-left origin. onDraw reuses that shape by translating and rotating the canvas to each
 * corner in turn.
 */
package com.norroto.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norroto.boopsappss.R;

public class RoundedCornersView extends ImageView {
	/**
	 * Overlay colour; the attribute constructor replaces it with R.color.black.
	 */
	private int mColor = Color.WHITE;
	private Paint mPaint;
	private Path mPath;
	private float mRadius;

	public RoundedCornersView(Context context) {
		super(context);
		init();
	}

	public RoundedCornersView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.RoundedImageView, 0, 0);
		try {
			// The radius is fixed at 10 canvas units here, so each corner shape covers a 10 by 10
			// area.
			setRadius(10);
			setColor(context.getResources().getColor(R.color.black));
		} finally {
			typedArray.recycle();
		}
	}

	private void init() {
		setColor(mColor);
		setRadius(mRadius);
	}

	private void setColor(int color) {
		mColor = color;
		mPaint = new Paint();
		mPaint.setColor(mColor);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setAntiAlias(true);
		invalidate();
	}

	private void setRadius(float radius) {
		mRadius = radius;
		// The arc's bounding square is twice the radius: with a radius of 10 it spans 0 to 20 on
		// each axis, and the 90-degree sweep from 180 degrees runs from (0,10) to (10,0), closing
		// the curved corner wedge.
		RectF r = new RectF(0, 0, mRadius * 2, mRadius * 2);
		mPath = new Path();
		mPath.moveTo(0, 0);
		mPath.lineTo(0, mRadius);
		mPath.arcTo(r, 180, 90);
		mPath.lineTo(0, 0);
		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		// The image is drawn first so that the corner shapes paint over it.
		super.onDraw(canvas);
		canvas.drawPath(mPath, mPaint);
		canvas.save();
		// Each translate and rotate moves the origin to another corner and turns the axes so the
		// same path fits it: 90 degrees for the top-right corner, 180 degrees for the bottom-right
		// and 270 degrees for the bottom-left.
		canvas.translate(w, 0);
		canvas.rotate(90);
		canvas.drawPath(mPath, mPaint);
		canvas.restore();
		canvas.save();
		canvas.translate(w, h);
		canvas.rotate(180);
		canvas.drawPath(mPath, mPaint);
		canvas.restore();
		canvas.translate(0, h);
		canvas.rotate(270);
		canvas.drawPath(mPath, mPaint);
	}
}
