package com.norroto.Views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round contact picture in chat rows; drawn as CircleImage.
 */
public class CircularIMGview extends CircleImage {

    public CircularIMGview(Context context) {
        super(context);
    }

    public CircularIMGview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
