/*
 * Draws a disc of the stroke colour behind the text, then a smaller disc of the fill colour inside
 * it, which leaves a ring whose width is strokeWidth. The text is drawn on top of both. The
 * setters change the colours or the width and then ask for a redraw.
 */
package com.norroto.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.norroto.boopsappss.R;

/**
 * A TextView drawn on a filled circle with a ring around it, as used for unread counts.
 */
public class CircularTextView extends TextView {
    /**
     * In pixels, converted from dp by setStrokeWidth. It is zero until that setter is called, so
     * the inner disc then covers the outer one.
     */
    private float strokeWidth;
    private int strokeColor = Color.WHITE;
    /**
     * Transparent paints nothing, so until setSolidColor is called the whole disc shows the stroke
     * colour.
     */
    private int solidColor = Color.TRANSPARENT;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // The radius is half the shorter side, so the circle fits a view that is not square.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        paint.setColor(strokeColor);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setColor(solidColor);
        // The ring is the outer radius minus the inner one. In a 40 px view with a 2 px stroke,
        // the radii are 20 and 18.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - strokeWidth, paint);
        // The view's own drawing comes last, so the text sits above both circles.
        super.draw(canvas);
    }

    public void setStrokeWidth(int dp) {
        // Converts dp to pixels with the screen density: 2 dp at density 3.0 gives 6 px.
        strokeWidth = dp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /** Fills the circle with the app's accent colour. */
    public void setSolidColor() {
        solidColor = getResources().getColor(R.color.colorAccent);
        invalidate();
    }
}
